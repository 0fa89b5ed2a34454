/*
 * Keeps a two-dimensional grid of ColorRGBInfo cells and fills it one cell at a time.
 */
package com.selnelor.android.tvapi.vo;

import java.lang.reflect.Array;

public class EuropeColorRGBInfo {
    private ColorRGBInfo[][] RGB;

    public EuropeColorRGBInfo(){
        // Array.newInstance with dimensions {20, 32} creates a ColorRGBInfo[20][32] with every
        // cell null, so the first index runs 0–19 and the second 0–31.
        int[] length={20,32};
        RGB=(ColorRGBInfo[][])Array.newInstance(ColorRGBInfo.class, length);

    }

    /**
     * Arguments arrive as (vnum, hnum) but index the grid as [hnum][vnum], so hnum must be below
     * 20 and vnum below 32. For example, vnum 31 with hnum 19 reaches the last cell, while hnum 20
     * throws ArrayIndexOutOfBoundsException.
     */
    public void setEuropeColorInfo(int vnum, int hnum, int Red, int Green, int Blue) {
        // cells start out empty; create one on first use
        if (this.RGB[hnum][vnum] == null) {
            this.RGB[hnum][vnum] = new ColorRGBInfo(Red, Green, Blue);
            return;
        }
        this.RGB[hnum][vnum].setRed(Red);
        this.RGB[hnum][vnum].setGreen(Green);
        this.RGB[hnum][vnum].setBlue(Blue);
    }
}
