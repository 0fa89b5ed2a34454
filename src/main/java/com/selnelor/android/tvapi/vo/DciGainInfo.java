/*
 * Holds LowGain, MiddleGain and HighGain plus a Reserved int. It is laid out like AcmGainInfo,
 * with capitalised Set setters and lower-case get getters. There is no constructor, so all fields
 * start at 0, and the setters accept any value.
 */
package com.selnelor.android.tvapi.vo;

public class DciGainInfo {
    private int LowGain;
    private int MiddleGain;
    private int HighGain;
    private int Reserved;

    public int getLowGain() {
        return LowGain;
    }
    public void SetLowGain(int LowGain) {
        this.LowGain = LowGain;
    }
    public int getMiddleGain() {
        return MiddleGain;
    }
    public void SetMiddleGain(int MiddleGain) {
        this.MiddleGain = MiddleGain;
    }
    public int getHighGain() {
        return HighGain;
    }
    public void SetHighGain(int HighGain) {
        this.HighGain = HighGain;
    }
    public int getReserved() {
        return Reserved;
    }
    public void SetReserved(int Reserved) {
        this.Reserved = Reserved;
    }

    public String  toString() {
        return "DciGainInfo [LowGain=" + LowGain + ", MiddleGain=" + MiddleGain + ", HighGain=" + HighGain + ", Reserved=" + Reserved + "]";
    }
}
