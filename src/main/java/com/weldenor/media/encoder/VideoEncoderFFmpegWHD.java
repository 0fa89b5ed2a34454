/*
 * Extends the FFmpeg encoder for input that is already planar YU12, so frames skip the NV21
 * conversion and go to encode_yu12, scaled only when the raw size differs from the encoder size.
 * The format is pinned to H264 in both the constructor and changeFormat.
 */
package com.weldenor.media.encoder;

import com.weldenor.media.base.impl.OutDataVideo;
import com.libyuv.util.YuvUtil;

/**
 * FFmpeg 视频编码, 直接编码 YU12 数据
 */
public class VideoEncoderFFmpegWHD extends VideoEncoderFFmpeg {

    public VideoEncoderFFmpegWHD(int pEncoder_width, int pEncoder_height, int pEncoder_bitrate, int pEncoder_frameRate, int pEncoder_GOP, String pEncoder_format) {
        super(pEncoder_width, pEncoder_height, pEncoder_bitrate, pEncoder_frameRate, pEncoder_GOP, pEncoder_format);
        // onlyH264 is already true here, since field initialisers run right after super returns.
        if (onlyH264) m_encoder_format = "H264";
    }

    private boolean onlyH264 = true;

    @Override
    public int onEncode(OutDataVideo pData) {
        if (m_encoder_height != pData.raw_h || m_encoder_width != pData.raw_w) { //缩放
            // mNewByte holds the scaled frame at encoder size; allocated only when null and
            // cleared by the parent's release.
            if (mNewByte == null) mNewByte = new byte[m_encoder_width * m_encoder_height * 3 / 2];
            YuvUtil.scaleYV12(pData.data, pData.raw_w, pData.raw_h, mNewByte, m_encoder_width, m_encoder_height, 0);
            if (mVideoEncoder != null) {
                outData.size = mVideoEncoder.encode_yu12(mNewByte, outData.data);
                if (outData.size > 0)
                    putOutData(outData);
            }
        } else {
            if (mVideoEncoder != null) {
                // Same size: the caller's array goes to the encoder without a copy.
                outData.size = mVideoEncoder.encode_yu12(pData.data, outData.data);
                if (outData.size > 0)
                    putOutData(outData);
            }
        }
        return 0;
    }

    @Override
    public void changeFormat(int pEncoder_width, int pEncoder_height, int pEncoder_bitrate, int pEncoder_frameRate, int pEncoder_GOP, String pEncoder_format) {
        // Passing H264 makes a format-only change look identical to the parent, which then ignores
        // it.
        super.changeFormat(pEncoder_width, pEncoder_height, pEncoder_bitrate, pEncoder_frameRate, pEncoder_GOP, onlyH264 ? "H264" : pEncoder_format);
    }
}
