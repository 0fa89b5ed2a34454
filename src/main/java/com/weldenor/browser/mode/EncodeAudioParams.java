package com.weldenor.browser.mode;

import com.weldenor.media.config.AudioLevel;

/**
 * Audio encoding the page asks for: AudioLevel's code and bitrate, plus "codec", which the page
 * may send instead of "code".
 */
public class EncodeAudioParams extends AudioLevel {
    private String codec;

    public EncodeAudioParams() {
        // Starts AudioLevel with null and 0; the page's code and bitrate replace them when set.
        super(null, 0);
    }

    public String getCodec() {
        return codec;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }
}
