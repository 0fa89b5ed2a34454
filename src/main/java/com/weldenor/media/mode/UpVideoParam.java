/*
 * Holds the mutable settings for an outgoing video stream: an id, a bitrate, a type and an
 * EncodeParams reference. The setter stores that reference as given rather than copying it.
 */
package com.weldenor.media.mode;

public class UpVideoParam {
    private long mid;
    private int bitrate;
    private int type;
    private EncodeParams encodeParams;

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public EncodeParams getEncodeParams() {
        return encodeParams;
    }

    public void setEncodeParams(EncodeParams encodeParams) {
        this.encodeParams = encodeParams;
    }

    /**
     * encodeParams is printed through its own toString, and string concatenation prints null when
     * it is unset.
     */
    @Override
    public String toString() {
        return "UpVideoParam{" +
                "mid=" + mid +
                ", bitrate=" + bitrate +
                ", type=" + type +
                ", encodeParams=" + encodeParams +
                '}';
    }
}
