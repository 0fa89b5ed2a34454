/*
 * Pairs an IntegerGain and a DecimalGain as two separate ints, both required by the only
 * constructor and replaceable later through setters. How the two parts combine into one gain is
 * left to the caller; this class only stores them side by side.
 */
package com.selnelor.android.tvapi.vo;

public class AudioPreScalerInfo {
    private int IntegerGain;
    private int DecimalGain;

    public AudioPreScalerInfo(int IntegerGain, int DecimalGain) {
        this.IntegerGain = IntegerGain;
        this.DecimalGain = DecimalGain;
    }

    public int getIntegerGain() {
        return IntegerGain;
    }
    public void setIntegerGain(int IntegerGain) {
        this.IntegerGain = IntegerGain;
    }
    public int getDecimalGain() {
        return DecimalGain;
    }
    public void setDecimalGain(int DecimalGain) {
        this.DecimalGain = DecimalGain;
    }

    public String  toString() {
        return "AudioPreScalerInfo [IntegerGain=" + IntegerGain + ", DecimalGain=" + DecimalGain + "]";
    }
}
