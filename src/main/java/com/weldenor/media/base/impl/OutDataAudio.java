package com.weldenor.media.base.impl;

/**
 * Encoded audio frame holder; data[0, length) is the payload. One instance is reused for every
 * frame of a capture.
 */
public class OutDataAudio {

    /**
     * May be longer than length. Read only data[0, length), and copy it before the next frame
     * overwrites the holder.
     */
    public byte[] data;
    public int length;
    public int volume;
    public int payload;

    public OutDataAudio() {

    }
}
