/*
 * Carries a DimType code with a MinStrength and a MaxStrength, all set by the one constructor and
 * adjustable through the Set methods. The class does not check that MinStrength stays at or below
 * MaxStrength. It also does not check which DimType values are allowed.
 */
package com.selnelor.android.tvapi.vo;

public class DimStrengthInfo {
    private int DimType;
    private int MinStrength;
    private int MaxStrength;

    public DimStrengthInfo(int DimType, int MinStrength, int MaxStrength) {
        this.DimType = DimType;
        this.MinStrength = MinStrength;
        this.MaxStrength = MaxStrength;
    }

    public int getDimType() {
        return DimType;
    }
    public void SetDimType(int DimType) {
        this.DimType = DimType;
    }
    public int getMinStrength() {
        return MinStrength;
    }
    public void SetMinStrength(int MinStrength) {
        this.MinStrength = MinStrength;
    }
    public int getMaxStrength() {
        return MaxStrength;
    }
    public void SetMaxStrength(int MaxStrength) {
        this.MaxStrength = MaxStrength;
    }

    public String  toString() {
        return "DimStrengthInfo [DimType=" + DimType + ", MinStrength=" + MinStrength + ", MaxStrength=" + MaxStrength + "]";
    }
}
