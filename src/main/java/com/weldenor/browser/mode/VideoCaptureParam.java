/*
 * Two int dimensions with accessors. Both default to 0 when unset and are not validated here.
 */
package com.weldenor.browser.mode;

/**
 * media.videoCapture params: capture width and height.
 */
public class VideoCaptureParam {
    private int w;
    private int h;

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
}
