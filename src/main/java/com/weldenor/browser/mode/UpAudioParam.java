/*
 * Groups a stream mid, an int on/off flag and a nested EncodeAudioParams. The nested encoding is
 * null until set, so a request that only toggles the stream carries no encoding object.
 */
package com.weldenor.browser.mode;

/**
 * media.upAudio params: the sent audio stream mid, on/off and its encoding.
 */
public class UpAudioParam {
    private long mid;
    private int bEnable;
    private EncodeAudioParams encodeParams;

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

    public EncodeAudioParams getEncodeParams() {
        return encodeParams;
    }

    public void setEncodeParams(EncodeAudioParams encodeParams) {
        this.encodeParams = encodeParams;
    }
}
