/*
 * Holds four int values, LtiGain and the hPeakRatio, vPeakRatio and dPeakRatio ratios, as a plain
 * mutable object with no constructor. A new instance therefore starts with all four at zero until
 * the Set methods are called.
 */
package com.selnelor.android.tvapi.vo;

public class SharpGainInfo {
    private int LtiGain;
    private int hPeakRatio;
    private int vPeakRatio;
    private int dPeakRatio;

    public int getLtiGain() {
        return LtiGain;
    }

    public void SetLtiGain(int ltiGain) {
        LtiGain = ltiGain;
    }

    public int gethPeakRatio() {
        return hPeakRatio;
    }

    public void SethPeakRatio(int hPeakRatio) {
        this.hPeakRatio = hPeakRatio;
    }

    public int getvPeakRatio() {
        return vPeakRatio;
    }

    public void SetvPeakRatio(int vPeakRatio) {
        this.vPeakRatio = vPeakRatio;
    }

    public int getdPeakRatio() {
        return dPeakRatio;
    }

    public void SetdPeakRatio(int dPeakRatio) {
        this.dPeakRatio = dPeakRatio;
    }

    @Override
    public String toString() {
        // Prints every field by name, e.g. gain 5 with ratios 1, 2, 3 gives SharpGainInfo
        // [LtiGain=5, hPeakRatio=1,vPeakRatio=2,dPeakRatio=3].
        return "SharpGainInfo [LtiGain=" + LtiGain + ", hPeakRatio=" + hPeakRatio
                + "," + "vPeakRatio=" + vPeakRatio + "," + "dPeakRatio="
                + dPeakRatio + "]";
    }
}
