/*
 * Turns PTZ requests into native continuous-move, absolute-move and position-read calls; the
 * direction-based move translates a direction constant into pan and tilt codes before calling the
 * same native move as the four-argument overload.
 */
package com.weldenor.sdk.impl;

import com.weldenor.sdk.WeldenorJni;
import com.weldenor.sdk.model.PtzPosition;
import com.weldenor.sdk.ptz.IPtzControl;

/**
 * Singleton that passes PTZ camera commands straight to WeldenorJni.
 */
public class PtzImpl implements IPtzControl {

    private static PtzImpl ins;

    public static PtzImpl getInstance(){
        if(ins == null){
            synchronized (PtzImpl.class){
                if(ins == null){
                    ins = new PtzImpl();
                }
            }
        }
        return ins;
    }

    private PtzImpl(){

    }

    @Override
    public int move(int direction, int speed) {
        // Maps the direction code to pan/tilt directions; unknown codes stop both axes.
        int pan = 0;
        int tilt = 0;
        // UP gives tilt 2, DOWN tilt 1, LEFT pan 2 and RIGHT pan 1; for example move(LEFT, 5)
        // calls _ptzContinueMv(2, 0, 5, 5), using one speed for both axes.
        switch (direction){
            case UP:
                tilt = 2;
                break;
            case DOWN:
                tilt = 1;
                break;
            case LEFT:
                pan = 2;
                break;
            case RIGHT:
                pan = 1;
                break;
        }
        return WeldenorJni._ptzContinueMv(pan,tilt,speed,speed);
    }

    @Override
    public int move(int pan, int tilt, int panSpeed, int tiltSpeed) {
        return WeldenorJni._ptzContinueMv(pan,tilt,panSpeed,tiltSpeed);
    }

    @Override
    public void gotoPosition(PtzPosition position,int speed) {
        // The single speed is used for both axes, and the native status is not returned to the
        // caller.
        WeldenorJni._ptzAbsolutelyMv(position.getX(), position.getY(), speed, speed);
    }

    @Override
    public PtzPosition readCurPosition() {
        PtzPosition position = null;
        // The first two elements become the position; a null array or one with fewer than two
        // elements makes this method return null, so callers must check.
        int res[] = WeldenorJni._ptzReadAbs();
        if(res != null && res.length > 1){
            position = new PtzPosition(res[0], res[1]);
        }
        return position;
    }
}
