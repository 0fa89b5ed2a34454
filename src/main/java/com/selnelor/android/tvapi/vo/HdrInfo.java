/*
 * Holds a ColorSpace code and a GammaType code as ints, both set by the constructor and changeable
 * through the Set methods. HdrFixModeInfo keeps one of these by reference, so changing an instance
 * here also changes what it reports.
 */
package com.selnelor.android.tvapi.vo;

public class HdrInfo {
    private int ColorSpace;
    private int GammaType;

    public HdrInfo(int ColorSpace, int GammaType) {
        this.ColorSpace = ColorSpace;
        this.GammaType = GammaType;
    }

    public int getColorSpace() {
        return ColorSpace;
    }

    public void SetColorSpace(int ColorSpace) {
        this.ColorSpace = ColorSpace;
    }
    public int getGammaType() {
        return GammaType;
    }

    public void SetGammaType(int GammaType) {
        this.GammaType = GammaType;
    }

    public String  toString() {
        return "HdrInfo [ColorSpace=" + ColorSpace + ", GammaType=" + GammaType + "]";
    }
}
