/*
 * Plain mutable holder of three double metrics that BandwidthChangedDir uses as its video or audio
 * group. All three start at 0.0, and no unit or range is enforced here.
 */
package com.weldenor.browser.mode;

/**
 * Loss, round trip time and jitter of one stream kind.
 */
public class BandwidthChangedGroup {
    private double lost;
    private double rtt;
    private double jitter;

    public double getLost() {
        return lost;
    }

    public void setLost(double lost) {
        this.lost = lost;
    }

    public double getRtt() {
        return rtt;
    }

    public void setRtt(double rtt) {
        this.rtt = rtt;
    }

    public double getJitter() {
        return jitter;
    }

    public void setJitter(double jitter) {
        this.jitter = jitter;
    }
}
