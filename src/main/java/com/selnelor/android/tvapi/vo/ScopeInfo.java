package com.selnelor.android.tvapi.vo;

/**
 * Mutable holder of a display position and range. Values are stored exactly as given, with no
 * range check.
 */
public class ScopeInfo {
    private int HorPos;
    private int VerPos;
    private int HorRange;
    private int VerRange;

    /**
     * Four ints in the order horizontal position, vertical position, horizontal range, vertical
     * range. Swapping two of them still compiles.
     */
    public ScopeInfo(int hPos, int vPos, int hRange, int vRange) {
        this.HorPos = hPos;
        this.VerPos = vPos;
        this.HorRange = hRange;
        this.VerRange = vRange;
    }

    /**
     * Get Display Hor Position
     *
     * @return
     */
    public int getHorPos() {
        return HorPos;
    }

    /**
     * Set Display HorPos
     *
     * @param horPos
     */
    public void setHorPos(int horPos) {
        HorPos = horPos;
    }


    /**
     * Get Display VerPos
     *
     * @return
     */
    public int getVerPos() {
        return VerPos;
    }

    /**
     * Set Display VerPos
     *
     * @param verPos
     */
    public void setVerPos(int verPos) {
        VerPos = verPos;
    }

    /**
     * Get Display HorRange
     *
     * @return
     */
    public int getHorRange() {
        return HorRange;
    }

    /**
     * Set Display HorRange
     *
     * @param horRange
     */
    public void seHorRange(int horRange) {
        HorRange = horRange;
    }

    /**
     * Get Display VerRange
     *
     * @return
     */
    public int getVerRange() {
        return VerRange;
    }

    /**
     * Set Display VerRange
     *
     * @param verRange
     */
    public void setVerRange(int verRange) {
        VerRange = verRange;
    }


    @Override
    public String toString() {
        return "ScopeInfo [HorPos=" + HorPos + ", VerPos=" + VerPos
                + ", HorRange=" + HorRange + ", VerRange=" + VerRange + "]";
    }
}
