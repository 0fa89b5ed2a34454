package com.weldenor.browser.mode;

/**
 * Absolute pan/tilt position {"x","y"} (ptz.moveTo params, ptz.getPos result). Kept apart from sdk.model.PtzPosition, whose JSON names are x_abs/y_abs.
 */
public class PtzMoveToParam {
    /**
     * Absolute positions, not speeds as in PtzMoveParam; the same shape serves the request and the
     * result.
     */
    private int x;
    private int y;

    public PtzMoveToParam() {
    }

    public PtzMoveToParam(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
