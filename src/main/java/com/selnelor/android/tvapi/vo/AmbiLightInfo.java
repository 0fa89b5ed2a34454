/*
 * Mutable holder for an enable flag and a rectangle given by X, Y, Width and Height. The only
 * constructor needs all five values, so there is no empty instance. Afterwards the setters
 * overwrite single fields, with no check that Width or Height are positive.
 */
package com.selnelor.android.tvapi.vo;

public class AmbiLightInfo {
    private boolean Enable;
    private int X;
    private int Y;
    private int Width;
    private int Height;
    public AmbiLightInfo(boolean Enable, int X, int Y, int Width, int Height) {
        this.Enable = Enable;
        this.X = X;
        this.Y = Y;
        this.Width = Width;
        this.Height = Height;
    }
    public boolean getEnable() {
        return Enable;
    }

    public void setEnable(boolean Enable) {
        this.Enable = Enable;
    }
    public int getX() {
        return X;
    }

    public void setX(int X) {
        this.X = X;
    }
    public int getY() {
        return Y;
    }

    public void setY(int Y) {
        this.Y = Y;
    }

    public int getWidth() {
        return Width;
    }

    public void setWidth(int Width) {
        this.Width = Width;
    }

    public int getHeight() {
        return Height;
    }

    public void setHeight(int Height) {
        this.Height = Height;
    }

    /**
     * Lists the five values in declaration order, in the same form EuropeAmbiLightInfo uses for
     * its first five.
     */
    public String  toString() {
        return "AmbiLightInfo [Enable=" + Enable + ", X=" + X + ", Y=" + Y + ", Width=" + Width+ ", Height=" + Height + "]";
    }
}
