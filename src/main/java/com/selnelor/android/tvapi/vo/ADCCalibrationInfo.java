/*
 * Mutable holder for six int calibration values: a gain and an offset for each of the red, green
 * and blue channels. There is no constructor, so every field is 0 until its setter runs. Setters
 * store their argument as given, with no range check, and toString renders all six in one
 * bracketed line.
 */
package com.selnelor.android.tvapi.vo;

public class ADCCalibrationInfo {
    private int rGain;
    private int gGain;
    private int bGain;
    private int rOffset;
    private int gOffset;
    private int bOffset;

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
     * Appends each label and value in field order, so an untouched instance prints as
     * ADCCalibrationInfo [rGain=0, gGain=0, bGain=0, rOffset=0, gOffset=0, bOffset=0].
     */
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("ADCCalibrationInfo [rGain=");
        s.append(rGain);

        s.append(", gGain=");
        s.append(gGain);

        s.append(", bGain=");
        s.append(bGain);

        s.append(", rOffset=");
        s.append(rOffset);


        s.append(", gOffset=");
        s.append(gOffset);

        s.append(", bOffset=");
        s.append(bOffset);
        s.append("]");
        return s.toString();
    }
}
