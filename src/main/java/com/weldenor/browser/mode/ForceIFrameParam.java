package com.weldenor.browser.mode;

/**
 * media.forceIFrame params: the sent video stream mid.
 */
public class ForceIFrameParam {
    /**
     * A long, like every mid here; it reads as 0 when the page omits it.
     */
    private long mid;

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }
}
