/*
 * Mutable holder for five int audio parameters: attack time, release time, threshold level, gain
 * and limiter level. Units and valid ranges are not defined here. The fields start at 0, and each
 * setter stores its argument unchanged.
 */
package com.selnelor.android.tvapi.vo;

public class AVCInfo {
    private int attackTime;
    private int releaseTime;
    private int thresholdLevel;
    private int gain;
    private int limiterLevel;

    public int getAttackTime() {
        return attackTime;
    }

    public void setAttackTime(int attackTime) {
        this.attackTime = attackTime;
    }

    public int getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(int releaseTime) {
        this.releaseTime = releaseTime;
    }

    public int getThresholdLevel() {
        return thresholdLevel;
    }

    public void setThresholdLevel(int thresholdLevel) {
        this.thresholdLevel = thresholdLevel;
    }

    public int getGain() {
        return gain;
    }

    public void setGain(int gain) {
        this.gain = gain;
    }

    public int getLimiterLevel() {
        return limiterLevel;
    }

    public void setLimiterLevel(int limiterLevel) {
        this.limiterLevel = limiterLevel;
    }

    /**
     * Concatenates the five values in declaration order into one bracketed line for logging.
     */
    public String toString() {
        return "AVCInfo [attrckTime=" + attackTime + ", releaseTime=" + releaseTime + ", thresholdLevel=" + thresholdLevel + ", gain=" + gain + ", limiterLevel=" + limiterLevel + "]";
    }
}
