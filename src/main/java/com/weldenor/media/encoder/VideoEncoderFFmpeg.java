/*
 * Encodes frames in software through an FFmpeg encoder object from FFmpegJni, driven by the base
 * class worker thread. onCreateEncoder replaces any earlier encoder and keeps the new one only if
 * init succeeds. onEncode converts each NV21 frame to I420, scales it to encoder size when needed
 * and sends any positive-size result on slot 0. The lifecycle methods, forceIFrame and
 * changeBitrate are synchronized on this object, while onEncode only checks mVideoEncoder for
 * null. changeFormat chooses between a live bitrate change and a full restart of the worker.
 */
package com.weldenor.media.encoder;

import com.weldenor.ffmpeg.FFmpegJni;
import com.weldenor.media.base.impl.OutDataVideo;
import com.weldenor.media.log.MLog;
import com.libyuv.util.YuvUtil;

/**
 * 基于 FFmpeg 的视频编码
 */
public class VideoEncoderFFmpeg extends VideoEncoderBase {
    private final String TAG = this.getClass().getSimpleName();
    protected com.weldenor.ffmpeg.VideoEncoder mVideoEncoder;

    protected byte[] mNewByte, mNewByte2;

    /**
     * Reused output buffer; its size is set from each encode result.
     */
    protected OutDataVideo outData = new OutDataVideo(new byte[500000]);

    public VideoEncoderFFmpeg(int pEncoder_width, int pEncoder_height, int pEncoder_bitrate, int pEncoder_frameRate, int pEncoder_GOP, String pEncoder_format) {
        super(pEncoder_width, pEncoder_height, pEncoder_bitrate, pEncoder_frameRate, pEncoder_GOP, pEncoder_format);
    }

    @Override
    public synchronized void onCreateEncoder() {
        // An encoder left from an earlier create is released before being replaced.
        if (mVideoEncoder != null)
            mVideoEncoder.release();

        mVideoEncoder = FFmpegJni.getVideoEncoder();
        // If init fails, the encoder is released and the reference is cleared, so encode calls
        // skip it.
        if (mVideoEncoder.init(m_encoder_width, m_encoder_height, m_encoder_bitrate, m_encoder_frameRate) < 0) {
            mVideoEncoder.release();
            mVideoEncoder = null;
        }
    }

    @Override
    public int onEncode(OutDataVideo pData) {

        // This buffer is sized from the raw frame size, grows for larger frames and is cleared on release.
        if (mNewByte == null || mNewByte.length < pData.raw_w * pData.raw_h * 3 / 2) mNewByte = new byte[pData.raw_w * pData.raw_h * 3 / 2];
        YuvUtil.nv21ToI420(pData.data, pData.raw_w, pData.raw_h, mNewByte);
        // Scaling goes through mNewByte2, allocated at encoder size when null; release clears it,
        // so a size change that restarts the worker resizes it.
        if (m_encoder_width != pData.raw_w || m_encoder_height != pData.raw_h) { //缩放
            if (mNewByte2 == null) mNewByte2 = new byte[m_encoder_width * m_encoder_height * 3 / 2];
            YuvUtil.scaleI420(mNewByte, pData.raw_w, pData.raw_h, mNewByte2, m_encoder_width, m_encoder_height, 0);
            if (mVideoEncoder != null) {
                outData.size = mVideoEncoder.encode(mNewByte2, outData.data);
                if (outData.size > 0)
                    putOutData(outData);
            }
        } else {
            if (mVideoEncoder != null) {
                outData.size = mVideoEncoder.encode(mNewByte, outData.data);
                if (outData.size > 0)
                    putOutData(outData);

            }
        }
        // Always returns 0, whether or not a packet was produced.
        return 0;
    }

    @Override
    public synchronized void onReleaseEncoder() {
        if (mVideoEncoder != null) {
            mVideoEncoder.release();
            mVideoEncoder = null;
        }
        mNewByte = mNewByte2 = null;
    }

    @Override
    public synchronized void forceIFrame() {
        if (mVideoEncoder != null) {
            mVideoEncoder.requestIFrame();
        }
    }

    @Override
    public void changeFormat(int pEncoder_width, int pEncoder_height, int pEncoder_bitrate, int pEncoder_frameRate, int pEncoder_GOP, String pEncoder_format) {
        if (m_encoder_width == pEncoder_width
                && m_encoder_height == pEncoder_height
                && m_encoder_bitrate == pEncoder_bitrate
                && m_encoder_frameRate == pEncoder_frameRate
                && m_encoder_GOP == pEncoder_GOP
                && m_encoder_format.equals(pEncoder_format)) {
            MLog.d("changeFormat but all same");
            return;
        }
        // Parameters are updated inside each branch, so the comparisons below see the old values.

        if (m_encoder_width == pEncoder_width && m_encoder_height == pEncoder_height && m_encoder_bitrate != pEncoder_bitrate
                && m_encoder_frameRate == pEncoder_frameRate) {
            MLog.d(TAG, "changeFormat changeBitrate:" + m_encoder_bitrate + "->" + pEncoder_bitrate);
            super.changeFormat(pEncoder_width, pEncoder_height, pEncoder_bitrate, pEncoder_frameRate, pEncoder_GOP, pEncoder_format);// 先更新参数
            changeBitrate(pEncoder_bitrate);
        } else {
            // stop joins the worker, which calls onReleaseEncoder, and start then runs
            // onCreateEncoder with the new values.
            stop();
            super.changeFormat(pEncoder_width, pEncoder_height, pEncoder_bitrate, pEncoder_frameRate, pEncoder_GOP, pEncoder_format);
            start();
        }
    }

    /**
     * Synchronized with create and release, so the encoder cannot be swapped out during the call.
     */
    private synchronized void changeBitrate(int pEncoder_bitrate) {
        if (mVideoEncoder != null) {
            mVideoEncoder.changeBitrate(pEncoder_bitrate);
        }
    }
}
