package com.weldenor.media.info;

/**
 * Statistics of one stream as the page gets it in notify.media.streamStatus: mid, type, format,
 * desc, direction ("up"/"down") and bitrate in kbps.
 */
public class StreamInfo {
    private long mid;
    private int type;
    private String format;
    private String desc;
    private String direction;
    private int bitrate;

    /**
     * Strings stay null and the numbers 0 until the setters run.
     */
    public StreamInfo() {
    }

    /**
     * Direction and bitrate are not set here; they stay null and 0.
     */
    public StreamInfo(long mid, int type, String format, String desc) {
        this.mid = mid;
        this.type = type;
        this.format = format;
        this.desc = desc;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }
}
