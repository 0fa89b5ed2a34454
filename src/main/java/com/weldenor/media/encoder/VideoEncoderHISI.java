package com.weldenor.media.encoder;

import com.weldenor.media.base.impl.OutDataVideo;
import com.weldenor.media.log.MLog;
import com.weldenor.media.utils.TS2000Helper;
import com.weldenor.sdk.Weldenor;
import com.weldenor.sdk.video.IVideoControl;

/**
 * HISI3798 / 3519A: the board encodes the camera itself. This node sets up one of its encoder
 * channels (IVideoControl.STREAM_CHANNEL_*) and passes the DH frames it pushes on to slot 0.
 */
public class VideoEncoderHISI extends VideoEncoder<OutDataVideo, OutDataVideo> implements IVideoControl.IStreamListener {
    private final String TAG = this.getClass().getSimpleName();

    private final int mChannel;
    private final OutDataVideo mOutData = new OutDataVideo();

    public VideoEncoderHISI(int channel, int pEncoder_width, int pEncoder_height, int pEncoder_bitrate, int pEncoder_frameRate, int pEncoder_GOP, String pEncoder_format) {
        super(pEncoder_width, pEncoder_height, pEncoder_bitrate, pEncoder_frameRate, pEncoder_GOP, pEncoder_format);
        mChannel = channel;
    }

    public int getChannel() {
        return mChannel;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MLog.d(TAG, "start channel=" + mChannel);
        // Order: request, then listener, then stream start, so the first frames find the listener
        // in place.
        TS2000Helper.addRequest(getEncoderData());
        // The channel list holds the listener weakly; this node is kept by its output stream.
        Weldenor.getIVideoControl().addCameraChannel(mChannel, this);
        Weldenor.getIVideoControl().startStream(mChannel);
    }

    @Override
    public void onDestroy() {
        MLog.d(TAG, "stop channel=" + mChannel);
        // Teardown runs the other way: the stream stops before the listener is removed, then the
        // request is dropped by channel.
        Weldenor.getIVideoControl().stopStream(mChannel);
        Weldenor.getIVideoControl().removeCameraChannel(mChannel);
        TS2000Helper.removeRequest(mChannel);
        super.onDestroy();
    }

    /**
     * VideoControlImpl passes (channel, buffer, offset, length, flag), whatever the interface names
     * the two middle ints.
     */
    @Override
    public void onStreamData(int channel, byte[] data, int offset, int length, int flag) {
        // The board's buffer is passed on without a copy, in the one reused holder. Consumers must
        // be done with it before the next frame.
        mOutData.data = data;
        mOutData.offset = offset;
        mOutData.size = length;
        putOut(mOutData, 0);
    }

    /**
     * The board re-targets the running channel: the new values go out as a new request.
     */
    @Override
    public void changeFormat(int newWidth, int newHeight, int newBitrate, int newFps, int newGop, String name) {
        super.changeFormat(newWidth, newHeight, newBitrate, newFps, newGop, name);
        // The request is added again with the new values. removeRequest later removes it by
        // channel only.
        TS2000Helper.addRequest(getEncoderData());
    }

    /**
     * Key-frame requests reach the board only with setUseIFrame(true) (debug key USE_NO_I_FRAME
     * off); otherwise the channel keeps its own GOP.
     */
    @Override
    public void forceIFrame() {
        MLog.d(TAG, "forceIFrame channel=" + mChannel + " use=" + b_use_I_frame);
        // b_use_I_frame comes from the base encoder. When it is false the request is only logged.
        if (b_use_I_frame) {
            Weldenor.getIVideoControl().forceIFrame(mChannel);
        }
    }

    private TS2000Helper.EncoderData getEncoderData() {
        // Only the exact string "H265" selects H.265. Anything else, including null, goes out as
        // H.264.
        String compression = "H265".equals(m_encoder_format) ? TS2000Helper.EncoderData.H265 : TS2000Helper.EncoderData.H264;
        return new TS2000Helper.EncoderData(mChannel, m_encoder_width, m_encoder_height, m_encoder_bitrate,
                m_encoder_frameRate, m_encoder_GOP, compression);
    }
}
