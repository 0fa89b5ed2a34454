package com.weldenor.media.encoder;

import android.media.MediaCodecInfo;

import com.libyuv.util.YuvUtil;

import java.nio.ByteBuffer;

/**
 * TS1500 WHD 硬件编码: 摄像头给的是 YV12 (Y, V, U 平面), 其余同 VideoEncoderAndroid.
 */
public class VideoEncoderWHD extends VideoEncoderAndroid {

    private int mColorFormat;

    public VideoEncoderWHD(int pEncoder_width, int pEncoder_height, int pEncoder_bitrate, int pEncoder_frameRate, int pEncoder_GOP, String pEncoder_format) {
        super(pEncoder_width, pEncoder_height, pEncoder_bitrate, pEncoder_frameRate, pEncoder_GOP, pEncoder_format);
    }

    @Override
    public int getPreferColorFormat() {
        // Remembers the chosen format so the conversion writes the layout the codec was configured
        // for.
        mColorFormat = super.getPreferColorFormat();
        return mColorFormat;
    }

    /**
     * YV12 becomes I420 by swapping the two chroma planes, is scaled when the height differs (as in
     * the parent), and goes into the codec buffer as NV12 or I420.
     */
    @Override
    protected void swapSizeOfYUV420(byte[] pYUV, int raw_w, int raw_h, int dst_w, int dst_h, ByteBuffer dstBuffer) {
        // For 640x480: ySize 307200 and cSize 76800. YV12 has V at 307200 and U at 384000, 460800
        // bytes in all.
        int ySize = raw_w * raw_h;
        int cSize = ySize / 4;
        // Both buffers are allocated on the first frame and reused. Their sizes come from that
        // frame's dimensions.
        if (mNewByte == null) mNewByte = new byte[ySize * 3 / 2];
        System.arraycopy(pYUV, 0, mNewByte, 0, ySize);
        // U, which follows V in YV12, is copied first, giving the I420 order Y, U, V.
        System.arraycopy(pYUV, ySize + cSize, mNewByte, ySize, cSize);
        System.arraycopy(pYUV, ySize, mNewByte, ySize + cSize, cSize);
        byte[] newByte = mNewByte;
        if (dst_h != raw_h) {
            if (mNewByte2 == null) mNewByte2 = new byte[dst_w * dst_h * 3 / 2];
            YuvUtil.scaleI420(newByte, raw_w, raw_h, mNewByte2, dst_w, dst_h, 0);
            newByte = mNewByte2;
        }
        // Semi-planar means one plane of interleaved U and V after Y.
        if (mColorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
            YuvUtil.yuvI420ToNV12Buffer(newByte, dstBuffer, dst_w, dst_h);
        } else {
            dstBuffer.put(newByte, 0, dst_w * dst_h * 3 / 2);
        }
    }
}
