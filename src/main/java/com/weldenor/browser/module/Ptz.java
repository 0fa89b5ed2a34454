/*
 * Maps JSON pan-tilt commands onto the PtzImpl singleton. move turns signed x and y speeds into
 * direction codes and capped magnitudes, moveTo drives to an absolute position, and getPos reads
 * the current position back as a Result in JSON. The factor xs, which setXs changes, scales speeds
 * only when the request enables Z adjustment.
 */
package com.weldenor.browser.module;

import com.google.gson.Gson;
import com.weldenor.browser.mode.PtzMoveParam;
import com.weldenor.browser.mode.PtzMoveToParam;
import com.weldenor.browser.mode.Result;
import com.weldenor.sdk.impl.PtzImpl;
import com.weldenor.sdk.model.PtzPosition;
import com.weldenor.sdk.ptz.IPtzControl;

import org.json.JSONObject;

public class Ptz extends BaseModule {
    private Gson mGson;
    private double xs = 1d;

    public Ptz(Gson gson) {
        this.mGson = gson;
    }

    public String move(JSONObject jo) {
        PtzMoveParam param = mGson.fromJson(getParamStr(jo),
                PtzMoveParam.class);
        // X codes: positive gives 1, negative gives 2, zero gives 0; y uses the opposite mapping,
        // with positive giving 2.
        int xd = 0;
        if (param.getXspeed() > 0)
            xd = 1;
        else if (param.getXspeed() < 0)
            xd = 2;
        int yd = 0;
        if (param.getYspeed() > 0)
            yd = 2;
        else if (param.getYspeed() < 0)
            yd = 1;
        int x;
        int y;
        if (param.isEnableZAdjust()) {
            // Example: xspeed 5 with xs 1.5 gives 5*100*1.5 = 750.
            x = (int) (Math.abs(param.getXspeed()) * 100 * xs);
            y = (int) (Math.abs(param.getYspeed()) * 100 * xs);
        } else {
            x = Math.abs(param.getXspeed()) * 100;
            y = Math.abs(param.getYspeed()) * 100;
        }
        // Magnitudes are capped at 100000, e.g. speed 2000 gives 200000, which is cut to 100000.
        if (x > 100000)
            x = 100000;
        if (y > 100000)
            y = 100000;
        PtzImpl.getInstance().move(xd, yd, x, y);
        return null;
    }

    public String moveTo(JSONObject jo) {
        PtzMoveToParam param = mGson.fromJson(getParamStr(jo),
                PtzMoveToParam.class);
        PtzImpl.getInstance().gotoPosition(new PtzPosition(param.getX(),
                param.getY()), IPtzControl.SPEED);
        return null;
    }

    public String getPos(JSONObject jo) {
        PtzPosition ppos = PtzImpl.getInstance().readCurPosition();
        return mGson.toJson(new Result(new PtzMoveToParam(ppos.getX(),
                ppos.getY())));
    }

    /**
     * 设置速度缩放系数，启用缩放调整时乘到移动速度上
     *
     * @param xs 缩放系数，小于等于0时忽略
     */
    public void setXs(double xs) {
        if (xs > 0)
            this.xs = xs;
    }
}
