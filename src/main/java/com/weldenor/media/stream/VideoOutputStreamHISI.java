/*
 * Builds network video streams for two cameras on a multi-channel hardware encoder. Each
 * createOutputStreamAndroid call takes the first free channel for the camera, wires a
 * VideoEncoderHISI to a DistSenderDD sender and appends the pair to mArray. Camera 0 uses the even
 * channels 0, 2 and 4, and camera 1 gets a stream only on channel 1. When bHDMIAudio is set, that
 * channel-1 stream also starts HDMI audio input. The audio arrives through onAudioStreamData,
 * which mixes it into the microphone path and, while a debug flag is on, records it to a file;
 * release stops the audio again for camera 1.
 */
package com.weldenor.media.stream;

import android.os.Environment;
import android.view.WindowManager;

import com.weldenor.media.capture.VideoCaptureHISI;
import com.weldenor.media.config.Config;
import com.weldenor.media.config.StreamLevel;
import com.weldenor.media.dispatcher.DistSenderDD;
import com.weldenor.media.encoder.VideoEncoderHISI;
import com.weldenor.media.log.MLog;
import com.weldenor.media.mode.ExtraStreamParams;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.raknetbase.NetManager;
import com.weldenor.sdk.Weldenor;
import com.weldenor.sdk.audio.IAudioControl;
import com.weldenor.webrtcvoe.WebRtcVoe;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * HISI多子码流
 */
public class VideoOutputStreamHISI extends VideoOutputStream implements IAudioControl.IAudioStreamListener {

    /**
     * When true, the stream that takes channel 1 starts HDMI audio input, and release on camera 1
     * stops it.
     */
    private boolean bHDMIAudio;
    /**
     * Applied through setUseIFrame to each encoder this class builds.
     */
    private boolean bUseIFrame;

    /**
     * The two flags are stored after the super constructor returns; they are read later, in
     * createOutputStreamAndroid and release.
     */
    public VideoOutputStreamHISI(int cameraID, WindowManager windowManager, HiVideoView videoPreview, Config config, boolean bHDMIAudio, boolean bUseIFrame) {
        super(cameraID, windowManager, videoPreview, config);
        this.bHDMIAudio = bHDMIAudio;
        this.bUseIFrame = bUseIFrame;
    }

    @Override
    protected void init(int cameraID, WindowManager windowManager, HiVideoView videoPreview) {

        mCapture = new VideoCaptureHISI(cameraID, windowManager, videoPreview, mConfig.mCaptureCapture);
    }

    @Override
    protected int getSupportMaxChn() {

        // Matches the three channel slots scanned per camera in createOutputStreamAndroid.
        return 3;
    }

    @Override
    protected void createOutputStreamAndroid(StreamLevel streamLevel, int bitrate, long netID, boolean hardware,
                                             NetManager netManager, ExtraStreamParams extraParams) {

        OutputStream out = new OutputStream();

        if (getCameraID() == 0) { // 支持主码流与子码流

            boolean channel_0_used = false;
            boolean channel_2_used = false;
            boolean channel_4_used = false;
            // Each encoder in mArray is cast to VideoEncoderHISI to read its channel, so any other
            // encoder type would throw ClassCastException here.
            for (OutputStream outputStream : mArray) {
                int channel = ((VideoEncoderHISI) (outputStream.mEncoder)).getChannel();
                if (channel == 0) {
                    channel_0_used = true;
                }
                else if (channel == 2) {
                    channel_2_used = true;
                }
                else if (channel == 4) {
                    channel_4_used = true;
                }
            }

            // The lowest free channel wins: with streams already on 0 and 4, the next call gets
            // channel 2.
            if (!channel_0_used) {

                out.mEncoder = new VideoEncoderHISI(0, streamLevel.getWidth(), streamLevel.getHeight(), bitrate,
                        streamLevel.getFps(), streamLevel.getI_interval(), streamLevel.getCodec());

                MLog.d("createOutputStream channel=0");
            }
            else if (!channel_2_used) {

                out.mEncoder = new VideoEncoderHISI(2, streamLevel.getWidth(), streamLevel.getHeight(), bitrate,
                        streamLevel.getFps(), streamLevel.getI_interval(), streamLevel.getCodec());

                MLog.d("createOutputStream channel=2");
            }
            else if (!channel_4_used) {
                out.mEncoder = new VideoEncoderHISI(4, streamLevel.getWidth(), streamLevel.getHeight(), bitrate,
                        streamLevel.getFps(), streamLevel.getI_interval(), streamLevel.getCodec());

                MLog.d("createOutputStream channel=4");
            }
            else {
                // All three even channels are taken, so nothing is added to mArray.
                MLog.e("createOutputStream more than 3");
                return;
            }

        }
        else if (getCameraID() == 1) {

            // 不支持双码流
            boolean channel_1_used = false;
            boolean channel_3_used = false;
            boolean channel_5_used = false;
            // Same scan as for camera 0, over the odd channels 1, 3 and 5.
            for (OutputStream outputStream : mArray) {
                int channel = ((VideoEncoderHISI) (outputStream.mEncoder)).getChannel();
                if (channel == 1) {
                    channel_1_used = true;
                }
                else if (channel == 3) {
                    channel_3_used = true;
                }
                else if (channel == 5) {
                    channel_5_used = true;
                }
            }

            if (!channel_1_used) {

                out.mEncoder = new VideoEncoderHISI(1, streamLevel.getWidth(), streamLevel.getHeight(), bitrate,
                        streamLevel.getFps(), streamLevel.getI_interval(), streamLevel.getCodec());

                MLog.d("createOutputStream channel=1");

                // HDMI audio starts only together with the channel-1 stream.
                if (bHDMIAudio) {
                    startHDMIAudio();
                }
            }
            else if (!channel_3_used) {
                // Channels 3 and 5 are only logged, and the method returns before building an
                // encoder or sender, so camera 1 holds at most the channel-1 stream.
                MLog.d("createOutputStream channel=3");
                return;
            }
            else if (!channel_5_used) {
                MLog.d("createOutputStream channel=5");
                return;
            }
            else {
                MLog.e("createOutputStream more than 3");
                return;
            }
        }

        // Camera IDs other than 0 and 1 leave out.mEncoder null at this point.
        if (out.mEncoder != null) {
            out.mEncoder.setUseIFrame(bUseIFrame);
        }

        // Without extra parameters the sender uses stream class index 1.
        int streamClassIndex = extraParams != null ? extraParams.getStreamClassIndex() : 1;

        // The sender takes frame rate, size, codec and the getBmin and getBmax values from the
        // level, with the requested bitrate as the target.
        out.mSender = new DistSenderDD(netID, streamClassIndex, streamLevel.getFps(), streamLevel.getWidth(),
                streamLevel.getHeight(), 0, bitrate, streamLevel.getBmin(), streamLevel.getBmax(),
                streamLevel.getCodec(), netManager);

        // The encoder feeds the sender at link index 0. out.create then runs with the level, and
        // once the stream is in mArray its channel counts as used by later calls.
        DistSenderDD distSenderDD = (DistSenderDD) out.mSender;
        ((VideoEncoderHISI) out.mEncoder).link(distSenderDD, 0);

        out.create(streamLevel);

        mArray.add(out);
    }

    @Override
    protected StreamLevel getStreamLevel(StreamLevel streamLevel, int bitrate, String codec) {

        // The first argument tells the stream config whether this is camera 0.
        return mConfig.mStreamConfig.getStreamLevelByBitrate(getCameraID() == 0, streamLevel, bitrate, codec);
    }

    @Override
    public void releaseOutStream(long id) {
        super.releaseOutStream(id);
    }

    @Override
    public void release() {
        super.release();

        // Only camera 1 ever starts HDMI audio, so only camera 1 stops it.
        if (getCameraID() == 1 && bHDMIAudio) {
            stopHDMIAudio();
        }
    }

    private void startHDMIAudio() {

        // The listener is registered before input starts, so it is in place for the first data
        // callback.
        Weldenor.getIAudioControl().setHDMIAudioStreamListener(this);

        Weldenor.getIAudioControl().startAudioInputFromHDMI();
    }

    private void stopHDMIAudio() {

        // Input is stopped first, and the listener is cleared only after that.
        Weldenor.getIAudioControl().stopAudioInputFromHDMI();

        Weldenor.getIAudioControl().setHDMIAudioStreamListener(null);
    }

    /**
     * Debug recording of HDMI audio: the file is opened on the first callback while
     * MLog.isSave3519Audio() is true and closed on the first callback after it turns false.
     */
    private FileOutputStream fileOutputStream = null;

    @Override
    public void onAudioStreamData(byte[] data, int offset, int length) {

        if (MLog.isSave3519Audio()) {
            if (fileOutputStream == null) {
                try {
                    // Each recording is a new file under external storage, named with the current
                    // time in milliseconds and opened in append mode. If opening fails, the stream
                    // stays null and the next callback tries again.
                    fileOutputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + "/OUT_HDMI_" + System.currentTimeMillis() + ".opus", true);
                }
                catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.write(data, offset, length);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                fileOutputStream = null;
            }
        }

        // Every callback mixes the data into the microphone channel, whether or not it is
        // recorded.
        WebRtcVoe.putExtChannelMixWithMic(data, length);
    }
}
