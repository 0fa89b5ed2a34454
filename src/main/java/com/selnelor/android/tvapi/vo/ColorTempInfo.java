/*
 * Holds the same six per-channel gain and offset fields as ADCCalibrationInfo, but all of them
 * must be supplied up front. The only constructor takes rGain, gGain, bGain, rOffset, gOffset and
 * bOffset in that order. Since every argument is an int, swapping gain and offset positions still
 * compiles, so callers must follow that order.
 */
package com.selnelor.android.tvapi.vo;

public class ColorTempInfo {
    private int rGain;
    private int gGain;
    private int bGain;
    private int rOffset;
    private int gOffset;
    private int bOffset;

    public ColorTempInfo(int rGain, int gGain, int bGain, int rOffset, int gOffset, int bOffset) {
        this.rGain = rGain;
        this.gGain = gGain;
        this.bGain = bGain;
        this.rOffset = rOffset;
        this.gOffset = gOffset;
        this.bOffset = bOffset;
    }
    public int getrGain() {
        return rGain;
    }

    public void setrGain(int rGain) {
        this.rGain = rGain;
    }

    public int getgGain() {
        return gGain;
    }

    public void setgGain(int gGain) {
        this.gGain = gGain;
    }

    public int getbGain() {
        return bGain;
    }

    public void setbGain(int bGain) {
        this.bGain = bGain;
    }

    public int getrOffset() {
        return rOffset;
    }

    public void setrOffset(int rOffset) {
        this.rOffset = rOffset;
    }

    public int getgOffset() {
        return gOffset;
    }

    public void setgOffset(int gOffset)  {
        this.gOffset = gOffset;
    }

    public int getbOffset() {
        return bOffset;
    }

    public void setbOffset(int bOffset) {
        this.bOffset = bOffset;
    }

    /**
     * Prints the six values with the same labels and order as ADCCalibrationInfo, differing only
     * in the class name prefix.
     */
    public String  toString() {
        return "ColorTempInfo [rGain=" + rGain + ", gGain=" + gGain + ", bGain=" + bGain + ", rOffset=" + rOffset + ", gOffset=" + gOffset + ", bOffset=" + bOffset + "]";
    }
}
