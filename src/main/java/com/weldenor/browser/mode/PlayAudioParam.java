package com.weldenor.browser.mode;

/**
 * media.playAudio params: the remote audio stream mid and on/off.
 */
public class PlayAudioParam {
    private long mid;
    /**
     * The switch is an int, not a boolean, unlike SetMixParam's enable.
     */
    private int bEnable;

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public int getbEnable() {
        return bEnable;
    }

    public void setBEnable(int bEnable) {
        this.bEnable = bEnable;
    }
}
