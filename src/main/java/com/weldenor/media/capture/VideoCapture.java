/*
 * Abstract video capture node holding the camera ID, preview view, window manager, capture size
 * and frame rate; subclasses do the capture itself and must implement changeCaptureParam.
 */
package com.weldenor.media.capture;

import android.view.WindowManager;

import com.weldenor.media.base.impl.ModuleDDNode;
import com.weldenor.media.config.Config;
import com.weldenor.media.ui.HiVideoView;

public abstract class VideoCapture extends ModuleDDNode {
	public static final int CAPTURE_W = 1280;
	public static final int CAPTURE_H = 720;
	protected int mCameraID;
	protected HiVideoView mVideoView;
	protected WindowManager mWindowManager;
	protected int mCaptureWidth = CAPTURE_W;
	protected int mCaptureHeight = CAPTURE_H;
	protected int mCaptureFPS = 30;

	/**
	 * Takes width and height from config but leaves the frame rate at 30.
	 */
	public VideoCapture(int cameraID, WindowManager windowManager, HiVideoView videoView, Config.CaptureCapture config) {
		this.mCameraID = cameraID;
		this.mWindowManager = windowManager;
		this.mVideoView = videoView;
		this.mCaptureHeight = config.capture_height;
		this.mCaptureWidth = config.capture_width;
	}

	/**
	 * Keeps the 1280x720 default at 30 fps and leaves the window manager null until
	 * setWindowManager is called.
	 */
	public VideoCapture(int cameraID, HiVideoView videoView) {
		this.mCameraID = cameraID;
		this.mVideoView = videoView;
	}

	public int getCameraID() {
		return mCameraID;
	}

	public void setTextureView(HiVideoView view) {
		this.mVideoView = view;
	}

	public HiVideoView getTextureView() {
		return mVideoView;
	}

	public WindowManager getWindowManager() {
		return mWindowManager;
	}

	public void setWindowManager(WindowManager windowManager) {
		this.mWindowManager = windowManager;
	}

	public abstract void changeCaptureParam(int captureW, int captureH, int fps);

	/**
	 * Does nothing by default; subclasses may override it.
	 */
	public void handleDisplayOrientation() {

	}

}
