/*
 * Holds one direction of a bandwidth report as two group references. BandwidthChangedParam owns
 * one instance for up and one for down. Either group stays null until a constructor or setter
 * supplies it.
 */
package com.weldenor.browser.mode;

/**
 * One direction of notify.media.bandwidthChanged: its video and audio groups.
 */
public class BandwidthChangedDir {
    private BandwidthChangedGroup video;
    private BandwidthChangedGroup audio;

    /**
     * The no-argument constructor leaves video and audio null, so readers of either getter must
     * handle null.
     */
    public BandwidthChangedDir() {
    }

    public BandwidthChangedDir(BandwidthChangedGroup video, BandwidthChangedGroup audio) {
        this.video = video;
        this.audio = audio;
    }

    public BandwidthChangedGroup getVideo() {
        return video;
    }

    public void setVideo(BandwidthChangedGroup video) {
        this.video = video;
    }

    public BandwidthChangedGroup getAudio() {
        return audio;
    }

    public void setAudio(BandwidthChangedGroup audio) {
        this.audio = audio;
    }
}
