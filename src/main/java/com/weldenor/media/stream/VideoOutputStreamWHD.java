/*
 * Builds camera streams as a capture, encoder and sender chain. The stream level's target value
 * chooses between an FFmpeg-based encoder and VideoEncoderWHD. The sender is sized from what the
 * encoder reports rather than from the level. The capture and encoder are linked both ways before
 * the stream is created and added to mArray.
 */
package com.weldenor.media.stream;

import android.view.WindowManager;

import com.weldenor.media.capture.VideoCaptureWHD;
import com.weldenor.media.config.Config;
import com.weldenor.media.config.StreamLevel;
import com.weldenor.media.dispatcher.DistSenderDD;
import com.weldenor.media.encoder.VideoEncoderBase;
import com.weldenor.media.encoder.VideoEncoderFFmpegWHD;
import com.weldenor.media.encoder.VideoEncoderWHD;
import com.weldenor.media.mode.ExtraStreamParams;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.raknetbase.NetManager;

public class VideoOutputStreamWHD extends VideoOutputStream {

    public VideoOutputStreamWHD(int cameraID, WindowManager windowManager, HiVideoView videoPreview, Config config) {

        super(cameraID, windowManager, videoPreview, config);
    }

    @Override
    protected void init(int cameraID, WindowManager windowManager, HiVideoView videoPreview) {

        mCapture = new VideoCaptureWHD(cameraID, windowManager, videoPreview, mConfig.mCaptureCapture);
    }

    @Override
    protected int getSupportMaxChn() {

        return 3;
    }

    @Override
    protected void createOutputStreamAndroid(StreamLevel streamLevel, int bitrate, long netID, boolean hardware,
                                             NetManager netManager, ExtraStreamParams extraParams) {

        // Each call appends a new stream; no channel or count check is done here.
        OutputStream out = new OutputStream();

        // A target of 50 or lower selects FFmpeg: 50 gives VideoEncoderFFmpegWHD, 51 gives
        // VideoEncoderWHD.
        if (streamLevel.getTarget() <= 50) { // FFMPEG

            out.mEncoder = new VideoEncoderFFmpegWHD(streamLevel.getWidth(), streamLevel.getHeight(), bitrate,
                    streamLevel.getFps(), streamLevel.getI_interval(), streamLevel.getCodec());
        }
        else {

            out.mEncoder = new VideoEncoderWHD(streamLevel.getWidth(), streamLevel.getHeight(), bitrate,
                    streamLevel.getFps(), streamLevel.getI_interval(), streamLevel.getCodec());
        }

        int streamClassIndex = extraParams != null ? extraParams.getStreamClassIndex() : 1;
        // Frame rate, size and format are read back from the encoder rather than the level; only
        // the bitrate bounds come from the level.
        out.mSender = new DistSenderDD(netID, streamClassIndex, out.mEncoder.getFps(), out.mEncoder.getEncoderWidth(),
                out.mEncoder.getEncoderHeight(), 0, bitrate, streamLevel.getBmin(),
                streamLevel.getBmax(), out.mEncoder.getFormat(), netManager);

        // The capture links to the encoder, and the encoder links back to the capture at index 1
        // and to the sender at index 0, all before out.create.
        mCapture.link((VideoEncoderBase) out.mEncoder);

        ((VideoEncoderBase) out.mEncoder).link(mCapture, 1);
        ((VideoEncoderBase) out.mEncoder).link((DistSenderDD) out.mSender, 0);

        out.create(streamLevel);

        mArray.add(out);
    }
}
