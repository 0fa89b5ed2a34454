package com.weldenor.browser.mode;

/**
 * One item of the engine's bandwidth report: direction ("send" = up), type ("video"/audio), lost, rtt, jitter.
 */
public class BandWidthParam {
    private String direction;
    private String type;
    private double lost;
    private double rtt;
    private double jitter;

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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
