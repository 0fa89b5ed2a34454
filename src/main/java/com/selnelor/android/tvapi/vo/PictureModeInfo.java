/*
 * Holds one picture mode's brightness, contrast, saturation and hue as plain ints. CusEx passes it
 * to cus_set_displaymode_para and cus_get_displaymode_para together with an int picture mode.
 */
package com.selnelor.android.tvapi.vo;

/**
 * The class has no range checks or defaults other than zero, so values are passed on exactly as
 * set.
 */
public class PictureModeInfo {
    private int brightness;
    private int contrast;
    private int saturation;
    private int hue;
    public int getBrightness() {
        return brightness;
    }
    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }
    public int getContrast() {
        return contrast;
    }
    public void setContrast(int contrast) {
        this.contrast = contrast;
    }
    public int getSaturation() {
        return saturation;
    }
    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }
    public int getHue() {
        return hue;
    }
    public void setHue(int hue) {
        this.hue = hue;
    }

    /**
     * Produces one line with all four values, for example PictureModeInfo [brightness=50,
     * contrast=50, saturation=50, hue=0].
     */
    @Override
    public String toString() {
        return "PictureModeInfo [brightness=" + brightness + ", contrast=" + contrast
                + ", saturation=" + saturation + ", hue=" + hue + "]";
    }

}
