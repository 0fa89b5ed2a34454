/*
 * Describes a video stream by adding a frame rate and a width and height pair to StreamInfo. Every
 * constructor allocates the Resolution holder, so setResolution can write into it without a null
 * check.
 */
package com.weldenor.media.info;

public class StreamInfoVideo extends StreamInfo {
    public static final String V_H264 = "h264";
    public static final String V_H265 = "h265";

    private int fps;
    private Resolution resolution;

    public StreamInfoVideo() {
        super();
        resolution = new Resolution();
    }

    public StreamInfoVideo(int fps) {
        super();
        resolution = new Resolution();
        this.fps = fps;
    }

    public StreamInfoVideo(long mid, int type, String format, String desc, int fps) {
        super(mid, type, format, desc);
        resolution = new Resolution();

        this.fps = fps;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    /**
     * Stores both values as given, with no check for zero or negative sizes.
     */
    public void setResolution(int w, int h) {
        resolution.w = w;
        resolution.h = h;
    }

    class Resolution {
        int w;
        int h;
    }
}
