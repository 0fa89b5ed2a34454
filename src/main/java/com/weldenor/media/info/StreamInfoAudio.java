/*
 * Adds an audio sampling rate, stored as a plain int, to the fields inherited from StreamInfo.
 */
package com.weldenor.media.info;

public class StreamInfoAudio extends StreamInfo {
    private int samplingrate;

    public int getSamplingrate() {
        return samplingrate;
    }

    public void setSamplingrate(int samplingrate) {
        this.samplingrate = samplingrate;
    }
}
