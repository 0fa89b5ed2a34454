/*
 * Creates encoder-to-network streams whose encoder channel depends on the stream type. A non-zero
 * type from ExtraStreamParams takes channel 0 and then 2; a missing or zero type uses channel 1
 * only. Each new stream pairs a VideoEncoderIPC with a DistSenderDD, links them, and is appended
 * to mArray, and later calls scan that same list to find free channels. No capture object is set
 * here; init only records the camera ID that getCameraID returns.
 */
package com.weldenor.media.stream;

import android.view.WindowManager;

import com.weldenor.media.config.Config;
import com.weldenor.media.config.StreamLevel;
import com.weldenor.media.dispatcher.DistSenderDD;
import com.weldenor.media.encoder.VideoEncoderIPC;
import com.weldenor.media.log.MLog;
import com.weldenor.media.mode.ExtraStreamParams;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.raknetbase.NetManager;

/**
 * 主子码流
 */
public class VideoOutputStreamIPC extends VideoOutputStream {
    protected final String TAG = getClass().getSimpleName();
    /**
     * Recorded by init and returned by getCameraID in place of the base class value.
     */
    private int mCameraID;

    public VideoOutputStreamIPC(int cameraID, WindowManager windowManager, HiVideoView videoPreview, Config config) {

        super(cameraID, windowManager, videoPreview, config);
    }

    @Override
    protected void init(int cameraID, WindowManager windowManager, HiVideoView videoPreview) {

        mCameraID = cameraID;
    }

    @Override
    public void create() {
        super.create();
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    protected int getSupportMaxChn() {

        return 3;
    }


    @Override
    protected void createOutputStreamAndroid(StreamLevel streamLevel, int bitrate, long netID, boolean hardware,
                                             NetManager netManager, ExtraStreamParams extraParams) {
        MLog.d(TAG, "createOutputStreamAndroid level" + streamLevel);
        OutputStream out = new OutputStream();

        // A non-zero stream type selects the channel 0/2 pair; null extras or type 0 fall through
        // to channel 1.
        if (extraParams != null && extraParams.getStreamType() != 0) {
            boolean channel_0_used = false;
            boolean channel_2_used = false;
            // Each encoder in mArray is cast to VideoEncoderIPC to read its channel.
            for (OutputStream outputStream : mArray) {
                int channel = ((VideoEncoderIPC) (outputStream.mEncoder)).getChannel();
                if (channel == 0) {
                    channel_0_used = true;
                } else if (channel == 2) {
                    channel_2_used = true;
                }

            }
            // The lowest free channel wins: with channel 0 taken, the call gets channel 2, and
            // with both taken it logs and adds nothing.
            if (!channel_0_used) {
                out.mEncoder = new VideoEncoderIPC(0, streamLevel.getWidth(), streamLevel.getHeight(), bitrate,
                        streamLevel.getFps(), streamLevel.getI_interval(), streamLevel.getCodec());

                MLog.d(TAG, "createOutputStream channel=0");
            } else if (!channel_2_used) {
                out.mEncoder = new VideoEncoderIPC(2, streamLevel.getWidth(), streamLevel.getHeight(), bitrate,
                        streamLevel.getFps(), streamLevel.getI_interval(), streamLevel.getCodec());
                MLog.d(TAG, "createOutputStream channel=2");
            } else {
                MLog.e(TAG, "createOutputStream more than 3");
                return;
            }
        } else {
            // Channel 1 holds a single stream: if any stream already has it, the call returns
            // without logging.
            for (OutputStream outputStream : mArray) {
                int channel = ((VideoEncoderIPC) (outputStream.mEncoder)).getChannel();
                if (channel == 1) {
                    return;
                }
            }
            out.mEncoder = new VideoEncoderIPC(1, streamLevel.getWidth(), streamLevel.getHeight(), bitrate,
                    streamLevel.getFps(), streamLevel.getI_interval(), streamLevel.getCodec());
            MLog.d(TAG, "createOutputStream channel=1");
        }
        if (out.mEncoder == null) {
            return;
        }

        // Without extras the sender uses stream class index 1.
        int streamClassIndex = extraParams != null ? extraParams.getStreamClassIndex() : 1;
        out.mSender = new DistSenderDD(netID, streamClassIndex, streamLevel.getFps(), streamLevel.getWidth(),
                streamLevel.getHeight(), 0, bitrate, streamLevel.getBmin(), streamLevel.getBmax(),
                streamLevel.getCodec(), netManager);

        DistSenderDD distSenderDD = (DistSenderDD) out.mSender;

        // The encoder feeds the sender at link index 0 before out.create and the add to mArray.
        VideoEncoderIPC videoEncoderIPC = (VideoEncoderIPC) out.mEncoder;
        videoEncoderIPC.link(distSenderDD, 0);


        out.create(streamLevel);
        mArray.add(out);
    }


    @Override
    public int getCameraID() {
        return mCameraID;
    }
}
