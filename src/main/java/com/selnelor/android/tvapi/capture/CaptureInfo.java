/*
 * Mutable holder describing one capture: type, width w, height h and phyaddr, all ints that start
 * at zero and are stored without checks.
 */
package com.selnelor.android.tvapi.capture;

public class CaptureInfo {
    private int type;
    private int w;
    private int h;
    private int phyaddr;
    /**
     * The accessors for type and phyaddr use lowercase names (gettype, settype, getphyaddr,
     * setphyaddr), unlike getW and getH.
     */
    public int gettype() {
        return type;
    }
    public void settype(int type) {
        this.type = type;
    }
    public int getW() {
        return w;
    }
    public void setW(int w) {
        this.w = w;
    }
    public int getH() {
        return h;
    }
    public void setH(int h) {
        this.h = h;
    }
    public int getphyaddr() {
        return phyaddr;
    }
    public void setphyaddr(int phyaddr) {
        this.phyaddr = phyaddr;
    }

    /**
     * Lists all four fields in a single line, for example CaptureInfo [type=1, w=1920, h=1080,
     * phyaddr=0].
     */
    @Override
    public String toString() {
        return "CaptureInfo [type=" + type + ", w=" + w + ", h=" + h + ", phyaddr=" + phyaddr + "]";
    }

}
