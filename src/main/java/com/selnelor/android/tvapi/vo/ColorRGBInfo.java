/*
 * One colour as three int components, Red, Green and Blue, set together by the constructor and
 * changeable one at a time. No range is enforced. EuropeColorRGBInfo reuses an existing instance
 * by calling these three setters rather than building a new one.
 */
package com.selnelor.android.tvapi.vo;

public class ColorRGBInfo {
    private int Red;
    private int Green;
    private int Blue;

    public ColorRGBInfo(int Red, int Green, int Blue) {
        this.Red = Red;
        this.Green = Green;
        this.Blue = Blue;
    }

    public int getRed() {
        return Red;
    }

    public void setRed(int Red) {
        this.Red = Red;
    }

    public int getGreen() {
        return Green;
    }

    public void setGreen(int Green) {
        this.Green = Green;
    }

    public int getBlue() {
        return Blue;
    }

    public void setBlue(int Blue) {
        this.Blue = Blue;
    }

    public String  toString() {
        return "ColorRGBInfo [Red=" + Red + ", Green=" + Green + ", Blue=" + Blue + "]";
    }
}
