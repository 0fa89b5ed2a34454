/*
 * Couples an InkPos int with an X and Y coordinate, all required at construction and each
 * replaceable later through its setter. Coordinates are plain ints with no bounds check.
 */
package com.selnelor.android.tvapi.vo;

public class DisplayInkAttr {
    private int InkPos;
    private int X;
    private int Y;

    public DisplayInkAttr(int InkPos, int X, int Y) {
        this.InkPos = InkPos;
        this.X = X;
        this.Y = Y;
    }

    public int getInkPos() {
        return InkPos;
    }

    public void setInkPos(int InkPos) {
        this.InkPos = InkPos;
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

    public String  toString() {
        return "DisplayInkAttr [InkPos=" + InkPos + ", X=" + X + ", Y=" + Y + "]";
    }
}
