/*
 * Holds five int values named by the numbers 0, 25, 50, 75 and 100. Each is set separately and
 * starts at 0, and nothing requires them to increase in that order.
 */
package com.selnelor.android.tvapi.vo;

public class NLAPointInfo {
    private int x0;
    private int x25;
    private int x50;
    private int x75;
    private int x100;

    public int getX0() {
        return x0;
    }
    public void setX0(int x0) {
        this.x0 = x0;
    }
    public int getX25() {
        return x25;
    }
    public void setX25(int x25) {
        this.x25 = x25;
    }
    public int getX50() {
        return x50;
    }

    public void setX50(int x50) {
        this.x50 = x50;
    }

    public int getX75() {
        return x75;
    }
    public void setX75(int x75) {
        this.x75 = x75;
    }
    public int getX100() {
        return x100;
    }
    public void setX100(int x100)  {
        this.x100 = x100;
    }

    /**
     * Appends the values in ascending order of their number, so an untouched instance prints
     * NLAPointInfo [x0=0, x25=0, x50=0, x75=0, x100=0].
     */
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("NLAPointInfo [x0=");
        s.append(x0);

        s.append(", x25=");
        s.append(x25);

        s.append(", x50=");
        s.append(x50);

        s.append(", x75=");
        s.append(x75);


        s.append(", x100=");
        s.append(x100);
        s.append("]");
        return s.toString();
    }
}
