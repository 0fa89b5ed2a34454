package com.weldenor.media.capture;

import android.view.WindowManager;

import com.weldenor.media.ui.HiVideoView;

/**
 * LangGuo TV: preview only, like VideoCaptureHISI. The picture is the TV video plane that the
 * view (HiSurfaceViewLG) selects and positions; the IPC encoder pulls its stream from the camera
 * itself, so no frames pass through here.
 */
public class VideoCaptureLG extends VideoCapture {

    public VideoCaptureLG(int cameraID, WindowManager windowManager, HiVideoView videoView) {
        super(cameraID, videoView);
        setWindowManager(windowManager);
    }

    /**
     * No-op: frames never pass through this class, so there is no capture size or rate to change
     * here.
     */
    @Override
    public void changeCaptureParam(int captureW, int captureH, int fps) {

    }
}
