/*
 * Carries the video or audio parameters that RaknetSender.setStreamInfo hands to native code,
 * reading all nine values through the getters. Three constructors cover a full description, a
 * video-only one and an audio-only one. Every field a constructor skips stays 0, and the setters
 * let a caller fill in or change single values afterwards. The fields are package-private, so code
 * outside this package must use the getters and setters.
 */
package com.weldenor.raknetbase;

/**
 * 流信息
 *
 */
public class NetStreamInfo {

    /**
     * Stream type code, passed first to the native stream setup; RaknetSender.setStreamInfo(int)
     * sends it with every other value set to 0.
     */
    int cStreamType;

    /**
     * 音频采样率
     */
    int sampleRate;
    /**
     * 宽
     */
    int width;
    /**
     * 高
     */
    int height;
    /**
     * 视频帧率
     */
    int fps;
    /**
     * 视频/音频码率
     */
    int bitrate;
    /**
     * 音量
     */
    int volume;

    /**
     * 最小码率
     */
    int minBitrate;

    /**
     * 最大码率
     */
    int maxBitrate;


    /**
     * Leaves all nine values at 0 until the setters are called.
     */
    public NetStreamInfo() {

    }

    /**
     * The argument order is type, fps, width, height, then sampleRate, which differs from the
     * field declaration order, so callers must follow the parameter positions rather than the
     * field order.
     */
    public NetStreamInfo(int cStreamType, int fps, int width, int height, int sampleRate, int bitrate, int volume, int minBitrate, int maxBitrate) {
        this.cStreamType = cStreamType;

        this.fps = fps;
        this.width = width;
        this.height = height;

        this.sampleRate = sampleRate;
        this.bitrate = bitrate;
        this.volume = volume;

        this.minBitrate = minBitrate;
        this.maxBitrate = maxBitrate;
    }

    /**
     * Video form: sampleRate, volume, minBitrate and maxBitrate stay 0.
     */
    public NetStreamInfo(int cStreamType, int fps, int width, int height, int bitrate) {
        this.cStreamType = cStreamType;

        this.fps = fps;
        this.width = width;
        this.height = height;

        this.bitrate = bitrate;
    }

    /**
     * Audio form: fps, width, height and both bitrate limits stay 0.
     */
    public NetStreamInfo(int cStreamType, int sampleRate, int bitrate, int volume) {
        this.cStreamType = cStreamType;

        this.sampleRate = sampleRate;
        this.bitrate = bitrate;
        this.volume = volume;
    }

    public int getcStreamType() {
        return cStreamType;
    }

    public void setcStreamType(int cStreamType) {
        this.cStreamType = cStreamType;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getMinBitrate() {
        return minBitrate;
    }

    public void setMinBitrate(int minBitrate) {
        this.minBitrate = minBitrate;
    }

    public int getMaxBitrate() {
        return maxBitrate;
    }

    public void setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    @Override
    public String toString() {
        return "NetStreamInfo{" +
                "cStreamType=" + cStreamType +
                ", fps=" + fps +
                ", width=" + width +
                ", height=" + height +
                ", sampleRate=" + sampleRate +
                ", bitrate=" + bitrate +
                ", volume=" + volume +
                ", minBitrate=" + minBitrate +
                ", maxBitrate=" + maxBitrate +
                '}';
    }
}
