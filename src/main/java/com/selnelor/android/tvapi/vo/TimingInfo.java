/*
 * Carries the properties of one input timing as a mutable bean that other code fills through
 * setters and reads through getters: width, height, frame value, interlace flag, HDMI and 3D
 * format codes, color space, MHL flag, bit width and audio presence. No value is checked or
 * converted here; each setter stores its argument as given.
 */
package com.selnelor.android.tvapi.vo;

public class TimingInfo {
    private int iWidth;
    private int iHeight;
    private int iFrame;
    private boolean bInterlace;
    private int iHDMIFmt;
    private int i3dFmt;
    private int iColorSpace;
    private boolean bMHL;
    private int iBitWidth;
    private boolean bHasAudio;
    /**
     * With no constructor, every int starts at zero and every boolean at false, so a getter called
     * before its setter returns that default rather than a reading.
     */
    public int getiWidth() {
        return iWidth;
    }
    public void setiWidth(int iWidth) {
        this.iWidth = iWidth;
    }
    public int getiHeight() {
        return iHeight;
    }
    public void setiHeight(int iHeight) {
        this.iHeight = iHeight;
    }
    public int getiFrame() {
        return iFrame;
    }
    public void setiFrame(int iFrame) {
        this.iFrame = iFrame;
    }
    public boolean isbInterlace() {
        return bInterlace;
    }
    public void setbInterlace(boolean bInterlace) {
        this.bInterlace = bInterlace;
    }
    public int getiHDMIFmt() {
        return iHDMIFmt;
    }
    public void setiHDMIFmt(int iHDMIFmt) {
        this.iHDMIFmt = iHDMIFmt;
    }
    public int getI3dFmt() {
        return i3dFmt;
    }
    public void setI3dFmt(int i3dFmt) {
        this.i3dFmt = i3dFmt;
    }
    public int getiColorSpace() {
        return iColorSpace;
    }
    public void setiColorSpace(int iColorSpace) {
        this.iColorSpace = iColorSpace;
    }
    public boolean isbMHL() {
        return bMHL;
    }
    public void setbMHL(boolean bMHL) {
        this.bMHL = bMHL;
    }
    public int getiBitWidth() {
        return iBitWidth;
    }
    public void setiBitWidth(int iBitWidth) {
        this.iBitWidth = iBitWidth;
    }
    public boolean isbHasAudio() {
        return bHasAudio;
    }

    public void setbHasAudio(boolean bHasAudio) {
        this.bHasAudio = bHasAudio;
    }

    @Override
    public String toString() {
        // Builds a one-line summary for logs; the bit width appears under the label bitWidth
        // rather than the field name.
        return "TimingInfo [iWidth=" + iWidth + ", iHeight=" + iHeight
                + ", iFrame=" + iFrame + ", bInterlace=" + bInterlace
                + ", iHDMIFmt=" + iHDMIFmt
                + ", i3dFmt=" + i3dFmt + ", bMHL="+ bMHL +", bitWidth="+iBitWidth+"]";

    }

}
