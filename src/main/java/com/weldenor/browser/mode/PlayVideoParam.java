/*
 * Carries what is needed to show one remote stream: its mid, a window Rect and a bitrate. All
 * three have plain getters and setters, and the Rect reference is stored as given.
 */
package com.weldenor.browser.mode;

import com.weldenor.media.ui.Rect;

/**
 * media.playVideo params: the remote stream mid, its window and bitrate.
 */
public class PlayVideoParam {
    private long mid;
    private Rect rect;
    private int bitrate;

    public PlayVideoParam() {
    }

    /**
     * Sets mid and window only; bitrate stays 0 unless setBitrate is called afterwards.
     */
    public PlayVideoParam(long mid, Rect rect) {
        this.mid = mid;
        this.rect = rect;
    }

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }
}
