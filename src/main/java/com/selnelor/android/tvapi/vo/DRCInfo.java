/*
 * Holds seven numbered int values, DRC0 through DRC6, and a separate Gain. Each has its own field
 * and accessor pair rather than sharing an array, so adding a slot means a new field, a getter, a
 * setter and a toString entry. All start at 0 and accept any value.
 */
package com.selnelor.android.tvapi.vo;

public class DRCInfo {
    private int DRC0;
    private int DRC1;
    private int DRC2;
    private int DRC3;
    private int DRC4;
    private int DRC5;
    private int DRC6;
    private int Gain;

    public int getDRC0() {
        return DRC0;
    }
    public void setDRC0(int DRC0) {
        this.DRC0 = DRC0;
    }
    public int getDRC1() {
        return DRC1;
    }
    public void setDRC1(int DRC1) {
        this.DRC1 = DRC1;
    }
    public int getDRC2() {
        return DRC2;
    }

    public void setDRC2(int DRC2) {
        this.DRC2 = DRC2;
    }
    public int getDRC3() {
        return DRC3;
    }
    public void setDRC3(int DRC3) {
        this.DRC3 = DRC3;
    }
    public int getDRC4() {
        return DRC4;
    }
    public void setDRC4(int DRC4)  {
        this.DRC4 = DRC4;
    }
    public int getDRC5() {
        return DRC5;
    }
    public void setDRC5(int DRC5) {
        this.DRC5 = DRC5;
    }
    public int getDRC6() {
        return DRC6;
    }
    public void setDRC6(int DRC6) {
        this.DRC6 = DRC6;
    }
    public int getGain() {
        return Gain;
    }
    /**
     * The parameter is lower-case gain, so this assignment reaches the field Gain without this.
     * Renaming the parameter to Gain would make the line assign the parameter to itself and leave
     * the field unchanged.
     */
    public void setGain(int gain) {
        Gain = gain;
    }

    /**
     * Writes DRC0 through DRC6 in order and then Gain, so a fresh instance prints as DRCInfo
     * [DRC0=0, DRC1=0, DRC2=0, DRC3=0, DRC4=0, DRC5=0, DRC6=0, Gain=0].
     */
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("DRCInfo [DRC0=");
        s.append(DRC0);

        s.append(", DRC1=");
        s.append(DRC1);

        s.append(", DRC2=");
        s.append(DRC2);

        s.append(", DRC3=");
        s.append(DRC3);


        s.append(", DRC4=");
        s.append(DRC4);

        s.append(", DRC5=");
        s.append(DRC5);

        s.append(", DRC6=");
        s.append(DRC6);

        s.append(", Gain=");
        s.append(Gain);
        s.append("]");
        return s.toString();
    }
}
