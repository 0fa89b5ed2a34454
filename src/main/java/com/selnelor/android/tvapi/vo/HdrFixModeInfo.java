/*
 * Pairs a Fixed flag with an HdrInfo reference that is stored as passed, so later changes made
 * through that same HdrInfo object show up here too. toString reports only Fixed.
 */
package com.selnelor.android.tvapi.vo;

public class HdrFixModeInfo {
    private boolean Fixed;
    private HdrInfo stHdrInfo;

    public HdrFixModeInfo(boolean Fixed, HdrInfo stHdrInfo) {
        this.Fixed = Fixed;
        this.stHdrInfo = stHdrInfo;
    }

    public boolean getFixed() {
        return Fixed;
    }

    public void setFixed(boolean Fixed) {
        this.Fixed = Fixed;
    }
    public HdrInfo getHdrInfo() {
        return stHdrInfo;
    }

    public void SetHdrInfo(HdrInfo stHdrInfo) {
        this.stHdrInfo = stHdrInfo;
    }

    public String  toString() {
        return "HdrFixModeInfo [Fixed=" + Fixed + "]";
    }
}
