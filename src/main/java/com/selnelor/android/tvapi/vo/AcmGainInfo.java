/*
 * Mutable holder for LumGain, HueGain and SatGain, plus a Reserved int. The setters are spelled
 * with a capital S (SetLumGain and so on) while the getters are not, so callers must use that
 * exact casing. All fields start at 0 and accept any value.
 */
package com.selnelor.android.tvapi.vo;

public class AcmGainInfo {
    private int LumGain;
    private int HueGain;
    private int SatGain;
    private int Reserved;

    public int getLumGain() {
        return LumGain;
    }
    public void SetLumGain(int LumGain) {
        this.LumGain = LumGain;
    }
    public int getHueGain() {
        return HueGain;
    }
    public void SetHueGain(int HueGain) {
        this.HueGain = HueGain;
    }
    public int getSatGain() {
        return SatGain;
    }
    public void SetSatGain(int SatGain) {
        this.SatGain = SatGain;
    }
    public int getReserved() {
        return Reserved;
    }
    public void SetReserved(int Reserved) {
        this.Reserved = Reserved;
    }

    public String  toString() {
        return "AcmGainInfo [LumGain=" + LumGain + ", HueGain=" + HueGain + ", SatGain=" + SatGain + ", Reserved=" + Reserved + "]";
    }
}
