package com.weldenor.media.mode;

/**
 * Encoder settings the page may send with media.upVideo: size, bitrate range (kbps), fps, the
 * I-frame interval in frames (GOP) and the codec name.
 */
public class EncodeParams {
    /**
     * The fields have no setters, so values come only from deserialisation by field name. Renaming
     * a field changes the accepted key, and an absent key leaves 0, or null for codec.
     */
    private int width;
    private int height;
    private int minBitrate;
    private int maxBitrate;
    private int fps;
    private int iFrameInterval;
    private String codec;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getMinBitrate() {
        return minBitrate;
    }

    public int getMaxBitrate() {
        return maxBitrate;
    }

    public int getFps() {
        return fps;
    }

    public int getiFrameInterval() {
        return iFrameInterval;
    }

    public String getCodec() {
        return codec;
    }

    @Override
    public String toString() {
        return "EncodeParams{" +
                "width=" + width +
                ", height=" + height +
                ", minBitrate=" + minBitrate +
                ", maxBitrate=" + maxBitrate +
                ", fps=" + fps +
                ", iFrameInterval=" + iFrameInterval +
                ", codec='" + codec + '\'' +
                '}';
    }
}
