/*
 * Holds the parameters of one window move or resize: the target Rect plus its new x, y, w and h as
 * doubles, a z order and a screenId as ints.
 */
package com.weldenor.browser.mode;

import com.weldenor.media.ui.Rect;

/**
 * media.adjustRect params: the window ("rect") and its new place and size.
 */
public class AdjustRectParam {
    /**
     * Identifies which window the new geometry applies to, kept as given.
     */
    private Rect rect;
    /**
     * Position and size are doubles rather than ints, so fractional values are kept as they
     * arrive.
     */
    private double x;
    private double y;
    /**
     * z and screenId are ints and default to 0 when absent, as do the doubles.
     */
    private int z;
    private double w;
    private double h;
    private int screenId;

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public int getZ() {
        return z;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public double getW() {
        return w;
    }

    public void setW(double w) {
        this.w = w;
    }

    public double getH() {
        return h;
    }

    public void setH(double h) {
        this.h = h;
    }

    public int getScreenId() {
        return screenId;
    }

    public void setScreenId(int screenId) {
        this.screenId = screenId;
    }
}
