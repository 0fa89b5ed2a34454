/*
 * Reuses the IPC channel selection and stream wiring unchanged. It only adds a VideoCaptureLG
 * capture, built in init after the parent has recorded the camera ID.
 */
package com.weldenor.media.stream;

import android.view.WindowManager;

import com.weldenor.media.capture.VideoCaptureLG;
import com.weldenor.media.config.Config;
import com.weldenor.media.config.StreamLevel;
import com.weldenor.media.mode.ExtraStreamParams;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.raknetbase.NetManager;

public class VideoOutputStreamLG extends VideoOutputStreamIPC {

    public VideoOutputStreamLG(int cameraID, WindowManager windowManager, HiVideoView videoPreview, Config config) {
        super(cameraID, windowManager, videoPreview, config);
    }

    @Override
    protected void init(int cameraID, WindowManager windowManager, HiVideoView videoPreview) {
        // super.init has to run, because it stores the camera ID that getCameraID returns; without
        // it getCameraID would return 0.
        super.init(cameraID, windowManager, videoPreview);
        mCapture = new VideoCaptureLG(cameraID, windowManager, videoPreview);
    }

    @Override
    protected int getSupportMaxChn() {

        return 3;
    }

    @Override
    protected void createOutputStreamAndroid(StreamLevel streamLevel, int bitrate, long netID, boolean hardware,
                                             NetManager netManager, ExtraStreamParams extraParams) {
        // Delegates fully, so channel choice and wiring are the parent's.
        super.createOutputStreamAndroid(streamLevel, bitrate, netID, hardware, netManager, extraParams);
    }
}
