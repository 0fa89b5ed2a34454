/*
 * Abstract base for video encoder nodes that holds the shared encoder settings: size, bitrate,
 * frame rate, GOP, MIME format, rotation and an I-frame flag. The constructors and changeFormat
 * only write these protected fields, and the getters only read them. Subclasses must supply
 * forceIFrame and decide how the fields reach the real codec.
 */
package com.weldenor.media.encoder;

import android.media.MediaFormat;

import com.weldenor.media.base.ModuleNode;

public abstract class VideoEncoder<T, E> extends ModuleNode<T, E> {
    /**
     * Both constants are Android MediaFormat MIME type strings, usable directly as the encoder
     * format.
     */
    public static final String H_264 = MediaFormat.MIMETYPE_VIDEO_AVC;
    public static final String H_265 = MediaFormat.MIMETYPE_VIDEO_HEVC;

    /**
     * Only stored here; nothing in this class reads it.
     */
    protected boolean b_use_I_frame = false;
    protected String m_encoder_format = H_264;
    protected int m_encoder_width;
    protected int m_encoder_height;
    protected int m_encoder_bitrate;
    protected int m_encoder_frameRate;
    protected int m_encoder_GOP;
    protected int mRotation = 0;

    /**
     * This constructor leaves the GOP at its int default of 0 and the format at H_264.
     */
    public VideoEncoder(int encoder_width,
                        int encoder_height,
                        int encoder_bitrate,
                        int encoder_frameRate) {
        m_encoder_width = encoder_width;
        m_encoder_height = encoder_height;
        m_encoder_bitrate = encoder_bitrate;
        m_encoder_frameRate = encoder_frameRate;
    }

    /**
     * The format string is stored unchecked, so null or an unsupported type is kept as given.
     */
    public VideoEncoder(int encoder_width,
                        int encoder_height,
                        int encoder_bitrate,
                        int encoder_frameRate,
                        int encoder_GOP,
                        String encoder_format) {
        m_encoder_width = encoder_width;
        m_encoder_height = encoder_height;
        m_encoder_bitrate = encoder_bitrate;
        m_encoder_frameRate = encoder_frameRate;

        m_encoder_GOP = encoder_GOP;
        m_encoder_format = encoder_format;
    }

    public void setUseIFrame(boolean state) {
        b_use_I_frame = state;
    }

    public abstract void forceIFrame();

    public int getBitrate() {
        return m_encoder_bitrate;
    }

    /**
     * Only the field changes here; nothing in this class applies the new value to a running
     * encoder.
     */
    public void setBitrate(int bitrate) {
        m_encoder_bitrate = bitrate;
    }

    public int getFps() {
        return m_encoder_frameRate;
    }

    public String getFormat() {
        return m_encoder_format;
    }

    /**
     * Replaces all six settings in one call but leaves rotation and the I-frame flag untouched.
     */
    public void changeFormat(int newWidth,
                             int newHeight,
                             int newBitrate,
                             int newFps,
                             int newGop,
                             String name) {
        m_encoder_width = newWidth;
        m_encoder_height = newHeight;
        m_encoder_bitrate = newBitrate;
        m_encoder_frameRate = newFps;
        m_encoder_GOP = newGop;
        m_encoder_format = name;
    }

    public int getEncoderHeight() {
        return m_encoder_height;
    }

    public int getEncoderWidth() {
        return m_encoder_width;
    }

    /**
     * Stored as given with no range check; the default is 0.
     */
    public void setRotation(int rotation) {
        mRotation = rotation;
    }
}
