/*
 * Encodes camera frames to H.264 with the platform MediaCodec on the worker thread that the base
 * class drives, and wraps each compressed frame in a DH frame through a native packager.
 * onCreateEncoder builds the packager, then configures and starts the codec. Each onEncode
 * converts one NV21 frame into a codec input buffer, queues it, and drains ready output. Drained
 * access units are copied into a staging array that keeps the latest SPS/PPS at its front for
 * later IDR frames. onReleaseEncoder stops the codec, frees the packager and drops the scratch
 * buffers, and a ReentrantLock is held around codec creation, release and the live forceIFrame and
 * changeBitrate calls.
 */
package com.weldenor.media.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;

import com.weldenor.media.base.impl.OutDataVideo;
import com.weldenor.media.log.MLog;
import com.weldenor.media.utils.DHMedia;
import com.weldenor.media.utils.VideoEncoderUtil;
import com.libyuv.util.YuvUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 基于 MediaCodec 的视频编码
 */
public class VideoEncoderAndroid extends VideoEncoderBase {
    protected final String TAG = this.getClass().getSimpleName();

    private MediaCodec mediaCodec = null;
    /**
     * Chosen by getPreferColorFormat when the codec is created; swapSizeOfYUV420 reads it to pick
     * an NV12 or an I420 input layout.
     */
    private int m_colorFormat;
    /**
     * Native handle set in onCreateEncoder and passed to makeDHFrame and destroyDHFramePackager.
     */
    private long pDHFramePointer;

    /**
     * Scratch frames for the conversion path: mNewByte holds the raw-size I420 copy and mNewByte2
     * the copy scaled to encoder size; each is allocated only when null, so the size of the first
     * frame that needs it holds until release.
     */
    protected byte[] mNewByte, mNewByte2;
    /**
     * Rotated I420 copy; rotation keeps the pixel count, so raw_w*raw_h*3/2 fits both
     * orientations.
     */
    protected byte[] mNewByteOrientation;

    //编码输出
    private final OutDataVideo outData = new OutDataVideo(new byte[500000]);
    /**
     * Staging array for compressed output: the latest SPS/PPS sit at index 0 for h264InfoLength
     * bytes, and each later frame is copied right after them, so 500000 bytes must hold the
     * parameter sets plus one frame.
     */
    private final byte[] h264 = new byte[500000];
    /**
     * h264offset is where the frame to package starts inside h264: 0 when the parameter sets go
     * with it, h264InfoLength otherwise.
     */
    private int h264InfoLength = 0, h264offset = 0;                    //存储sps pps的长度
    /**
     * Filled by dequeueOutputBuffer and read afterwards for size, flags and presentation time, so
     * it describes only the latest dequeued buffer.
     */
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo(); //媒体信息
    /**
     * Held around every create, release and setParameters call on mediaCodec.
     */
    private final ReentrantLock mLock = new ReentrantLock();

    public VideoEncoderAndroid(int pEncoder_width, int pEncoder_height, int pEncoder_bitrate, int pEncoder_frameRate, int pEncoder_GOP, String pEncoder_format) {
        super(pEncoder_width, pEncoder_height, pEncoder_bitrate, pEncoder_frameRate, pEncoder_GOP, pEncoder_format);
        // onlyH264 is already true here because field initialisers run right after super returns,
        // so the requested format is always replaced with H264.
        if (onlyH264) m_encoder_format = "H264";
    }

    private boolean onlyH264 = true;

    @Override
    public void onCreateEncoder() {
        // The packager type follows the format string; anything other than exactly "H265" gets the
        // H264 type.
        int type = DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264.getValue();
        if ("H265".equals(m_encoder_format))
            type = DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H265.getValue();
        pDHFramePointer = DHMedia.createDHFramePackager(type,
                m_encoder_frameRate,
                m_encoder_width,
                m_encoder_height);
        createEncoder();
    }

    @Override
    public int onEncode(OutDataVideo pData) {
        // Input is queued before output is drained, so output for this frame can be picked up in
        // the same call; the returned index is negative when no input buffer came free and the
        // frame was skipped.
        int inputBufferIndex = encode(pData);
        drainOutput();
        return inputBufferIndex;
    }

    /**
     * Packages every output buffer that is ready as a DH frame and sends it on slot 0.
     */
    protected void drainOutput() {
        int length;
        // dequeueOutput returns 0 when nothing is ready or the buffer held only parameter sets,
        // and -1 for a buffer without a start code; either ends the loop, so any further ready
        // output waits for the next call.
        while ((length = dequeueOutput()) > 0) {
            // length bytes of h264 starting at h264offset become a DH frame written into
            // outData.data, and the packager's result becomes outData.size.
            outData.size = DHMedia.makeDHFrame(pDHFramePointer,
                    h264,
                    h264offset,
                    length,
                    bufferInfo.presentationTimeUs,
                    outData.data);
            putOutData(outData);
        }
    }

    @Override
    public void onReleaseEncoder() {
        releaseEncoder();
        DHMedia.destroyDHFramePackager(pDHFramePointer);
        // All scratch buffers are dropped so they are sized again from the next frames.
        mNewByte = mNewByte2 = mNewByteOrientation = null;
    }

    /**
     * 创建编码器
     */
    private void createEncoder() {

        MLog.d(TAG, "createEncoder start w=" + m_encoder_width + " h=" + m_encoder_height + " fps=" + m_encoder_frameRate);

        mLock.lock();
        try {
            // The MIME type is fixed to video/avc, so the codec produces H.264 whatever
            // m_encoder_format holds.
            MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", m_encoder_width, m_encoder_height);
            m_colorFormat = getPreferColorFormat();
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, m_colorFormat);
            // The field is multiplied by 1000, so it is held in kbit/s; 2000 becomes 2,000,000
            // bit/s.
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, m_encoder_bitrate * 1000);
            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, m_encoder_frameRate);

            // GOP is a frame count while KEY_I_FRAME_INTERVAL is in seconds, so it is divided by
            // the frame rate (which must be non-zero) and clamped to 1..60: GOP 50 at 25 fps gives
            // 2, GOP 60 at 25 fps truncates to 2, and GOP 10 at 25 fps gives 0, raised to 1.
            int value = m_encoder_GOP / m_encoder_frameRate;
            if (value < 1) {
                value = 1;
            } else if (value > 60) {
                value = 60;
            }
            mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, value); //I帧间隔

            //设置编码模式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mediaFormat.setInteger(
                        MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
            }

            // The subclass hook runs after the defaults above, so it can override any of them.
            onConfigMediaFormat(mediaFormat);
            MLog.d(TAG, "mediaFormat=" + mediaFormat + ";Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);

            mediaCodec = MediaCodec.createEncoderByType("video/avc");
            mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            onConfigured(mediaCodec);
            mediaCodec.start();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }

        MLog.d(TAG, "createEncoder end");
    }

    /**
     * 释放编码器
     */
    private void releaseEncoder() {
        MLog.d(TAG, "releaseEncoder start");
        // The unlocked null check skips the lock when nothing is open; the second check under the
        // lock covers a release that happened in between.
        if (mediaCodec != null) {
            mLock.lock();
            try {
                if (mediaCodec != null) {
                    // If stop or release throws, the exception is logged and mediaCodec is not
                    // cleared.
                    mediaCodec.stop();
                    mediaCodec.release();
                    mediaCodec = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mLock.unlock();
            }
        }
        MLog.d(TAG, "releaseEncoder end");
    }

    private int encode(OutDataVideo pData) {
        // Waits up to 30 ms (30000 µs) for a free input buffer; on timeout the frame is not queued
        // and m_frame_count does not advance.
        int inputBufferIndex = mediaCodec.dequeueInputBuffer(30000L);

        try {
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = mediaCodec.getInputBuffers()[inputBufferIndex];

                // YUV 4:2:0 takes 1.5 bytes per pixel, e.g. 640x480 gives 460800.
                int dstInputSize = m_encoder_width * m_encoder_height * 3 / 2;
                inputBuffer.clear();
                swapSizeOfYUV420(pData.data, pData.raw_w, pData.raw_h, m_encoder_width, m_encoder_height, inputBuffer);
                // Position and limit are set explicitly so the queued range is exactly
                // dstInputSize bytes from 0, however the converter left them.
                inputBuffer.position(0);
                inputBuffer.limit(dstInputSize);

                // The pts in microseconds grows only with queued frames and m_frame_count is never
                // reset, so it keeps increasing across restarts; at 25 fps frame 3 gets 120000.
                long pts = (m_frame_count++) * 1000000L / m_encoder_frameRate;   //计算pts
                mediaCodec.queueInputBuffer(inputBufferIndex, 0, dstInputSize /*length*/, pts /*presentationTimeUs*/, 0);
            } else {
                MLog.d(TAG, "dequeueInputBuffer " + inputBufferIndex);
            }
        } catch (Exception e) {
            // Conversion or queue errors are logged and the index is still returned, so the caller
            // drains output anyway.
            e.printStackTrace();
        }
        return inputBufferIndex;
    }


    private int m_frame_count;

    private int dequeueOutput() {
        // Waits at most 100 µs; with no output ready the index is negative and the method returns
        // 0.
        int outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 100L); //有缓冲
        int length = 0;
        if (outputBufferIndex >= 0) {
            ByteBuffer outputBuffer = mediaCodec.getOutputBuffers()[outputBufferIndex];

            // Only buffers that begin with the four-byte start code 00 00 00 01 are parsed, and
            // the NAL type comes from the byte after it.
            if (outputBuffer.get(0) == 0x00
                    && outputBuffer.get(1) == 0x00
                    && outputBuffer.get(2) == 0x00
                    && outputBuffer.get(3) == 0x01) {
                //0x01转化：0x01 & 0x1f = 0x01 ；0x05转化：0x05 & 0x1f = 0x05；
                //P帧不进行Extra Data合并
                if ((outputBuffer.get(4) & 0x1f) == 0x07 || (outputBuffer.get(4) & 0x1f) == 0x08) {
                    if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME) {
                        MLog.d(TAG, "H264Encoder sps+I Frame, size=" + bufferInfo.size + " nal=" + (outputBuffer.get(4) & 0x1f));
                        outputBuffer.get(h264, 0, bufferInfo.size);
                        h264offset = 0;
                        length = bufferInfo.size;
                    } else {
                        MLog.d(TAG, "H264Encoder sps or pps, size=" + bufferInfo.size + " nal=" + (outputBuffer.get(4) & 0x1f));
                        outputBuffer.get(h264, 0, bufferInfo.size);
                        // Kept at the front of h264 and reported as 0 bytes, so nothing is
                        // packaged now and the next IDR carries these bytes.
                        h264InfoLength = bufferInfo.size;
                        h264offset = 0;
                        length = 0;
                    }
                } else if ((outputBuffer.get(4) & 0x1f) == 0x05) {
                    //IDR:5
                    MLog.d(TAG, "H264Encoder I Frame, size=" + bufferInfo.size + " nal=" + (outputBuffer.get(4) & 0x1f));
                    // The IDR is appended after the stored parameter sets and packaged from 0,
                    // e.g. 30 bytes of SPS/PPS plus a 5000-byte IDR gives a 5030-byte frame.
                    outputBuffer.get(h264, h264InfoLength, bufferInfo.size);
                    h264offset = 0;
                    length = h264InfoLength + bufferInfo.size;
                } else {
                    // Other slices are also copied after the parameter sets but packaged from
                    // h264InfoLength, so they go out without them.
                    outputBuffer.get(h264, h264InfoLength, bufferInfo.size);
                    h264offset = h264InfoLength;
                    length = bufferInfo.size;
                }
            } else {
                MLog.d(TAG, "wrong h264 stream");
                length = -1;
            }
            // Every dequeued buffer is handed back unrendered once its bytes are in h264.
            mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
        }
        return length;
    }


    /**
     * Converts NV21 camera data into the codec's input layout. SemiPlanar means NV12 output, and
     * every other format gets I420. The fast path only applies when there is no rotation and the
     * size is the same.
     */
    protected void swapSizeOfYUV420(byte[] pYUV, int raw_w, int raw_h, int dst_w, int dst_h, ByteBuffer dstBuffer) {
        // In the SemiPlanar case, any rotation and scaling happen in I420, and the result is
        // interleaved into NV12 directly in the codec buffer.
        if (m_colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
            //NV21 to NV12
            if (mRotation == 0 && dst_h == raw_h && dst_w == raw_w) {
                YuvUtil.nv21ToNV12Buffer(pYUV, dstBuffer, dst_w, dst_h);
            } else {
                if (mNewByte == null) mNewByte = new byte[raw_w * raw_h * 3 / 2];
                YuvUtil.nv21ToI420(pYUV, raw_w, raw_h, mNewByte);
                //handle orientation
                {
                    byte[] newByte = mNewByte;
                    // A portrait target (width below height) always rotates by mRotation and swaps
                    // raw_w and raw_h; e.g. 1280x720 rotated by 90 becomes 720x1280 and needs no
                    // scaling for a 720x1280 target.
                    if (dst_w < dst_h) {
                        {
                            if (mNewByteOrientation == null) mNewByteOrientation = new byte[raw_w * raw_h * 3 / 2];
                            YuvUtil.rotateI420(newByte, raw_w, raw_h, mNewByteOrientation, mRotation);
                            int tmp = raw_h;
                            raw_h = raw_w;
                            raw_w = tmp;
                            newByte = mNewByteOrientation;
                        }
                    } else if (mRotation == 180) {
                        if (mNewByteOrientation == null) mNewByteOrientation = new byte[raw_w * raw_h * 3 / 2];
                        YuvUtil.rotateI420(newByte, raw_w, raw_h, mNewByteOrientation, mRotation);
                        newByte = mNewByteOrientation;
                    }
                    // Scaling is done whenever the width or the height differs.
                    if (dst_h != raw_h || dst_w != raw_w) {
                        if (mNewByte2 == null) mNewByte2 = new byte[dst_w * dst_h * 3 / 2];
                        YuvUtil.scaleI420(newByte, raw_w, raw_h, mNewByte2, dst_w, dst_h, 0);
                        newByte = mNewByte2;
                    }

                    YuvUtil.yuvI420ToNV12Buffer(newByte, dstBuffer, dst_w, dst_h);
                }
            }
        } else {
            // In the planar case, outside the fast path the last step always scales straight into
            // dstBuffer, even when the sizes already match.
            if (mRotation == 0 && dst_h == raw_h && dst_w == raw_w) {
                YuvUtil.nv21ToI420Buffer(pYUV, dst_w, dst_h, dstBuffer);
            } else {
                if (mNewByte == null) mNewByte = new byte[raw_w * raw_h * 3 / 2];
                YuvUtil.nv21ToI420(pYUV, raw_w, raw_h, mNewByte);
                //handle orientation
                {

                    if (dst_w < dst_h) {
                        byte[] newByte = mNewByte;
                        {
                            if (mNewByteOrientation == null) mNewByteOrientation = new byte[raw_w * raw_h * 3 / 2];
                            YuvUtil.rotateI420(newByte, raw_w, raw_h, mNewByteOrientation, mRotation);
                            int tmp = raw_h;
                            raw_h = raw_w;
                            raw_w = tmp;
                            newByte = mNewByteOrientation;
                        }


                        YuvUtil.scaleI420Buffer(newByte, raw_w, raw_h, dstBuffer, dst_w, dst_h, 0);
                    } else {
                        byte[] newByte = mNewByte;
                        if (mRotation == 180) {
                            if (mNewByteOrientation == null) mNewByteOrientation = new byte[raw_w * raw_h * 3 / 2];
                            YuvUtil.rotateI420(newByte, raw_w, raw_h, mNewByteOrientation, mRotation);
                            newByte = mNewByteOrientation;

                        }

                        YuvUtil.scaleI420Buffer(newByte, raw_w, raw_h, dstBuffer, dst_w, dst_h, 0);
                    }

                }
            }

        }
    }

    @Override
    public void forceIFrame() {
        MLog.d(TAG, "forceIFrame");
        mLock.lock();
        try {
            if (mediaCodec != null) {
                // Asks the running codec for a sync frame; does nothing while no codec exists.
                Bundle params = new Bundle();
                params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                mediaCodec.setParameters(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
    }

    public void changeBitrate(int pEncoder_bitrate) {
        MLog.d(TAG, "changeBitrate " + pEncoder_bitrate);
        mLock.lock();
        try {
            if (mediaCodec != null) {
                Bundle params = new Bundle();
                // Applied to the running codec without a restart, in kbit/s like at creation.
                params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, pEncoder_bitrate * 1000);
                mediaCodec.setParameters(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void changeFormat(int pEncoder_width, int pEncoder_height, int pEncoder_bitrate, int pEncoder_frameRate, int pEncoder_GOP, String pEncoder_format) {
        // The format is forced to H264 before comparing, so a format-only request counts as no
        // change.
        if (onlyH264) pEncoder_format = "H264";
        if (m_encoder_width == pEncoder_width
                && m_encoder_height == pEncoder_height
                && m_encoder_bitrate == pEncoder_bitrate
                && m_encoder_frameRate == pEncoder_frameRate
                && m_encoder_GOP == pEncoder_GOP
                && m_encoder_format.equals(pEncoder_format)) {
            MLog.d(TAG, "changeFormat but nothing");
        } else if (m_encoder_width == pEncoder_width && m_encoder_height == pEncoder_height && m_encoder_bitrate != pEncoder_bitrate
                && m_encoder_frameRate == pEncoder_frameRate && m_encoder_GOP == pEncoder_GOP && m_encoder_format.equals(pEncoder_format)) {
            MLog.d(TAG, "changeFormat changeBitrate:" + m_encoder_bitrate + "->" + pEncoder_bitrate);
            super.changeFormat(pEncoder_width, pEncoder_height, pEncoder_bitrate, pEncoder_frameRate, pEncoder_GOP, pEncoder_format);// 先更新参数
            changeBitrate(pEncoder_bitrate);
        } else {
            MLog.d(TAG, "changeFormat w=" + m_encoder_width + " h=" + m_encoder_height + " bit" + m_encoder_bitrate + " fps" + m_encoder_frameRate + " GOP" + m_encoder_GOP + " format" + m_encoder_format
                    + " -----> w=" + pEncoder_width + " h=" + pEncoder_height + " bit" + pEncoder_bitrate + " fps" + pEncoder_frameRate + " GOP" + pEncoder_GOP + " format" + pEncoder_format);
            // Any other difference rebuilds the codec: stop joins the worker, which releases the
            // codec and packager on its way out, and start launches a new worker that creates them
            // with the new values.
            stop();
            super.changeFormat(pEncoder_width, pEncoder_height, pEncoder_bitrate, pEncoder_frameRate, pEncoder_GOP, pEncoder_format);
            start();
        }
    }

    /**
     * 子类可在此调整 MediaFormat
     */

    protected void onConfigMediaFormat(MediaFormat format) {

    }

    /**
     * 子类可在 configure 之后、start 之前取用编码器 (如 createInputSurface)
     */
    protected void onConfigured(MediaCodec codec) {

    }

    /**
     * The result becomes KEY_COLOR_FORMAT and selects the NV12 or I420 conversion in
     * swapSizeOfYUV420; subclasses can override it.
     */
    public int getPreferColorFormat() {
        return VideoEncoderUtil.getColorFormat();
    }
}
