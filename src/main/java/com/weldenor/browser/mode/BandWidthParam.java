package com.weldenor.browser.mode;

/**
 * One item of the engine's bandwidth report: direction ("send" = up), type ("video"/audio), and
 * the lost, rtt and jitter of BandwidthChangedGroup.
 */
public class BandWidthParam extends BandwidthChangedGroup {
    /**
     * direction "send" marks the up direction; any other value is kept as given.
     */
    private String direction;
    private String type;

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
}
