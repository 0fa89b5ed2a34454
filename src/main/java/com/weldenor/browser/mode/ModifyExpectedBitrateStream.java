/*
 * Pairs a stream mid with its expected bitrate. Both are primitives, so an unset field reads as 0
 * rather than null.
 */
package com.weldenor.browser.mode;

/**
 * One stream of media.modifyExpectedBitrate: mid and expected bitrate.
 */
public class ModifyExpectedBitrateStream {
    private long mid;
    private int bexpect;

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public int getBexpect() {
        return bexpect;
    }

    public void setBexpect(int bexpect) {
        this.bexpect = bexpect;
    }
}
