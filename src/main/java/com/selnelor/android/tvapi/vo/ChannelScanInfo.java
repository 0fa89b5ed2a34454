/*
 * Snapshot of channel scan progress: the current frequency, the enBand value, how many programs
 * have been found so far, and a percent figure. All four are plain ints that start at 0 and are
 * set one at a time. Nothing clamps percent to 0–100.
 */
package com.selnelor.android.tvapi.vo;

public class ChannelScanInfo {
    private int currFreq;
    private int enBand;
    private int programCount;
    private int percent;

    public int getCurrFreq() {
        return currFreq;
    }
    public void setCurrFreq(int currFreq) {
        this.currFreq = currFreq;
    }
    public int getEnBand() {
        return enBand;
    }
    public void setEnBand(int enBand) {
        this.enBand = enBand;
    }
    public int getProgramCount() {
        return programCount;
    }
    public void setProgramCount(int programCount)  {
        this.programCount = programCount;
    }
    public int getPercent() {
        return percent;
    }
    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String toString() {
        return "ChannelScanInfo [currFreq=" + currFreq + ", enBand=" + enBand+ ", programCount=" + programCount + ", percent=" + percent + "]";
    }
}
