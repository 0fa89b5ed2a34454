/*
 * Mutable holder for a relative pan/tilt request with three primitive fields. Defaults are zero
 * speed on both axes and no zoom scaling. Each field has a getter and a setter, and nothing here
 * limits the speed values.
 */
package com.weldenor.browser.mode;

/**
 * ptz.move params: signed pan/tilt speeds and whether the zoom factor scales them.
 */
public class PtzMoveParam {
    private int xspeed;
    private int yspeed;
    private boolean enableZAdjust;

    public int getXspeed() {
        return xspeed;
    }

    public void setXspeed(int xspeed) {
        this.xspeed = xspeed;
    }

    public int getYspeed() {
        return yspeed;
    }

    public void setYspeed(int yspeed) {
        this.yspeed = yspeed;
    }

    public boolean isEnableZAdjust() {
        return enableZAdjust;
    }

    public void setEnableZAdjust(boolean enableZAdjust) {
        this.enableZAdjust = enableZAdjust;
    }
}
