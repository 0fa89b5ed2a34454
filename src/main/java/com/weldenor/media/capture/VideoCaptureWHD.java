/*
 * Keeps the capture path of VideoCaptureAndroid but switches the preview format to YV12, with six
 * callback buffers.
 */
package com.weldenor.media.capture;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.WindowManager;

import com.weldenor.media.config.Config;
import com.weldenor.media.ui.HiVideoView;

public class VideoCaptureWHD extends VideoCaptureAndroid {

    public VideoCaptureWHD(int mCameraID, WindowManager mWindowManager,
            HiVideoView mVideoView, Config.CaptureCapture mCaptureCapture) {
        super(mCameraID, mWindowManager, mVideoView, mCaptureCapture);
    }

    @Override
    protected int getCameraBufferCount() {
        return 6;
    }

    @Override
    protected void setCameraParameters(Camera.Parameters parameters, Camera.Size size) {
        super.setCameraParameters(parameters, size);
        // Set after the base parameters so it replaces NV21. startCamera reads the format back, so
        // the buffers are sized for YV12.
        parameters.setPreviewFormat(ImageFormat.YV12);
    }

}
