/*
 * Mutable holder for two int ranges: a minimum and maximum gain, and a minimum and maximum offset.
 * Nothing here ties a min to its max, so gainMin may be set above gainMax unless the caller keeps
 * them ordered. All four values are 0 until set.
 */
package com.selnelor.android.tvapi.vo;

public class ADCGainOffsetScope {
    private int gainMin;
    private int gainMax;
    private int offsetMin;
    private int offsetMax;

    public int getGainMin() {
        return gainMin;
    }

    public void setGainMin(int gainMin) {
        this.gainMin = gainMin;
    }

    public int getGainMax() {
        return gainMax;
    }

    public void setGainMax(int gainMax) {
        this.gainMax = gainMax;
    }

    public int getOffsetMin() {
        return offsetMin;
    }

    public void setOffsetMin(int offsetMin) {
        this.offsetMin = offsetMin;
    }

    public int getOffsetMax() {
        return offsetMax;
    }

    public void setOffsetMax(int offsetMax) {
        this.offsetMax = offsetMax;
    }

    /**
     * Produces one bracketed line; for example, setting gainMax to 255 and leaving the rest
     * untouched gives ADCGainOffsetScope [gainMin=0, gainMax=255, offsetMin=0, offsetMax=0].
     */
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("ADCGainOffsetScope [gainMin=");
        s.append(gainMin);

        s.append(", gainMax=");
        s.append(gainMax);

        s.append(", offsetMin=");
        s.append(offsetMin);

        s.append(", offsetMax=");
        s.append(offsetMax);
        s.append("]");
        return s.toString();
    }
}
