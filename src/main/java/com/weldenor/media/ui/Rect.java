package com.weldenor.media.ui;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A video window as the page sends it and gets it back in JSON: x, y, w, h are fractions 0..1 of
 * the layout, z the draw order (above 0 is on top), screenId the screen (above 0 is an auxiliary
 * HDMI screen). Every new Rect takes a winID no other window has; Gson sets the one the JSON
 * carries, so the window keeps its id through the page.
 */
public class Rect {
    /**
     * Starts at 1 and is shared by the whole process. Being atomic, Rects built on different
     * threads never get the same id.
     */
    private static final AtomicInteger NEXT_WIN_ID = new AtomicInteger(1);

    private double x;
    private double y;
    private double w;
    private double h;
    private int z;
    private int winID;
    private int screenId;
    private boolean enableScale;

    public Rect() {
        // Deserialised Rects run this too, then take the JSON's winID, so the counter still moves
        // on.
        winID = NEXT_WIN_ID.getAndIncrement();
    }

    /**
     * z comes third, between y and w. screenId is 0 and scaling is off.
     */
    public Rect(double x, double y, int z, double w, double h) {
        this(x, y, z, w, h, 0, false);
    }

    public Rect(double x, double y, int z, double w, double h, int screenId, boolean enableScale) {
        // Called first so every constructor takes a fresh id.
        this();
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
        this.h = h;
        this.screenId = screenId;
        this.enableScale = enableScale;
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

    public int getZ() {
        return z;
    }

    public void setZ(int z) {
        this.z = z;
    }

    /**
     * There is no setter: only the constructor or deserialisation sets the id.
     */
    public int getWinID() {
        return winID;
    }

    public int getScreenId() {
        return screenId;
    }

    public void setScreenId(int screenId) {
        this.screenId = screenId;
    }

    public boolean isEnableScale() {
        return enableScale;
    }

    @Override
    public String toString() {
        return "Rect{" +
                "x=" + x +
                ", y=" + y +
                ", w=" + w +
                ", h=" + h +
                ", z=" + z +
                ", winID=" + winID +
                ", screenId=" + screenId +
                ", enableScale=" + enableScale +
                '}';
    }
}
