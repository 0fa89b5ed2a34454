/*
 * Top of the report tree: BandwidthChanged carries this object as its params. Each direction
 * points to a BandwidthChangedDir, and both stay null until set.
 */
package com.weldenor.browser.mode;

/**
 * params of notify.media.bandwidthChanged: the up and down directions.
 */
public class BandwidthChangedParam {
    private BandwidthChangedDir up;
    private BandwidthChangedDir down;

    public BandwidthChangedDir getUp() {
        return up;
    }

    public void setUp(BandwidthChangedDir up) {
        this.up = up;
    }

    public BandwidthChangedDir getDown() {
        return down;
    }

    public void setDown(BandwidthChangedDir down) {
        this.down = down;
    }
}
