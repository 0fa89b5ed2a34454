/*
 * Shows a legacy Android camera preview on the video view's surface and hands no frames to any
 * node. The camera is opened directly, with no worker thread, as soon as a TextureView or
 * SurfaceView surface exists or is created, and it is stopped and released when that surface is
 * destroyed or on onDestroy. setTextureView swaps views by stopping the camera and running start
 * again, while capture parameter changes are ignored.
 */
package com.weldenor.media.capture;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.weldenor.media.config.Config;
import com.weldenor.media.log.MLog;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.mediasdk.R;

import java.io.IOException;

public class VideoCaptureHISI extends VideoCapture {

    private final String TAG = this.getClass().getSimpleName();
    private Camera mCamera = null;

    public VideoCaptureHISI(int mCameraID, WindowManager mWindowManager,
            HiVideoView mVideoView, Config.CaptureCapture mCaptureCapture) {
        super(mCameraID, mWindowManager, mVideoView, mCaptureCapture);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        start();
    }

    /**
     * Does nothing when no view is set. Otherwise it starts the preview at once if the surface
     * exists, or waits for the surface callbacks.
     */
    protected void start() {
        if (mVideoView != null) {
            MLog.d(TAG, "startCamera mCameraID=" + mCameraID);
            setPreviewDisplaySurface(mVideoView);
        }
    }

    private void setPreviewDisplaySurface(HiVideoView mVideoView) {
        View view = null;
        if (mVideoView instanceof HiVideoView) {
            view = mVideoView.getVideoView();
        }
        if (view != null) {
            if (view instanceof TextureView) {
                MLog.d(TAG, "setPreviewDisplaySurface");
                TextureView mTextureView = (TextureView) view;
                if (mTextureView.isAvailable()) {
                    MLog.d(TAG, "mVideoView isAvailable");
                    setCameraSurfaceTexture(mTextureView.getSurfaceTexture());
                }
                mTextureView
                        .setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

                            @Override
                            public void onSurfaceTextureUpdated(
                                    SurfaceTexture surface) {
                            }

                            @Override
                            public void onSurfaceTextureSizeChanged(
                                    SurfaceTexture surface, int width,
                                    int height) {
                            }

                            @Override
                            public boolean onSurfaceTextureDestroyed(
                                    SurfaceTexture surface) {
                                // Stops only when the destroyed view is still the current one, or
                                // no view is set, so a view replaced through setTextureView cannot
                                // close the camera its successor now uses. Returning true lets
                                // TextureView release the SurfaceTexture.
                                HiVideoView current = VideoCaptureHISI.this.mVideoView;
                                if (current == null || current.getVideoView() == mTextureView) {
                                    stop();
                                }
                                return true;
                            }

                            @Override
                            public void onSurfaceTextureAvailable(
                                    SurfaceTexture surface, int width,
                                    int height) {
                                MLog.d(TAG, "onSurfaceTextureAvailable");
                                setCameraSurfaceTexture(surface);
                            }
                        });
            } else if (view instanceof SurfaceView) {
                SurfaceView mSurfaceView = (SurfaceView) view;
                if (mSurfaceView.getHolder().getSurface().isValid()) {
                    setCameraSurfaceHolder(mSurfaceView.getHolder());
                }
                mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceChanged(SurfaceHolder arg0, int arg1,
                            int arg2, int arg3) {
                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder arg0) {
                        HiVideoView current = VideoCaptureHISI.this.mVideoView;
                        // Same check as in the TextureView case: a replaced SurfaceView does not
                        // stop the camera.
                        if (current == null || current.getVideoView() == mSurfaceView) {
                            stop();
                        }
                    }

                    @Override
                    public void surfaceCreated(SurfaceHolder arg0) {
                        MLog.d(TAG, "surfaceCreated");
                        setCameraSurfaceHolder(arg0);
                    }
                });
            }
        }

    }

    /**
     * Opens a camera only when none is open, then points the preview at the holder and starts it.
     * An open failure shows a toast if the video view is a View, and leaves mCamera null.
     */
    private void setCameraSurfaceHolder(SurfaceHolder holder) {
        if (mCamera == null) {
            try {
                mCamera = Camera.open(mCameraID);// 开启摄像机
            } catch (Exception e) {
                if (mVideoView != null && mVideoView instanceof View) {
                    Toast.makeText(((View) mVideoView).getContext(),
                            R.string.camera_open_failed, Toast.LENGTH_LONG)
                            .show();
                }
            }
        }
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();// 开始预览
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            MLog.d(TAG, "onSurfaceTextureAvailable mCamera==null");
        }
    }

    /**
     * Same steps as setCameraSurfaceHolder but for a SurfaceTexture, so each new surface
     * re-targets an already open camera.
     */
    private void setCameraSurfaceTexture(SurfaceTexture surface) {
        if (mCamera == null) {
            try {
                mCamera = Camera.open(mCameraID);// 开启摄像机
            } catch (Exception e) {
                if (mVideoView != null && mVideoView instanceof View) {
                    Toast.makeText(((View) mVideoView).getContext(),
                            R.string.camera_open_failed, Toast.LENGTH_LONG)
                            .show();
                }
            }
        }
        if (mCamera != null) {
            try {
                mCamera.setPreviewTexture(surface);
                mCamera.startPreview();// 开始预览
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            MLog.d(TAG, "onSurfaceTextureAvailable mCamera==null");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stop();
    }

    /**
     * Clears the callback and both preview targets, then stops and releases the camera. A second
     * call does nothing, since mCamera is null by then.
     */
    private void stop() {
        try {
            if (mCamera != null) {
                MLog.d(TAG, "stopRecording()");
                mCamera.setPreviewCallback(null);
                mCamera.setPreviewTexture(null);
                mCamera.setPreviewDisplay(null);
                mCamera.stopPreview();// 停止预览
                mCamera.release();// 释放资源
                mCamera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Size and frame rate changes are ignored, because this class never sets camera parameters.
     */
    public void changeCaptureParam(int width, int height, int FrameRate) {
    }

    /**
     * A non-null view stops the current camera first, and start then reopens it for the new view
     * once its surface is ready. A null view skips the stop.
     */
    public void setTextureView(HiVideoView textureView) {
        if (textureView != null) {
            stop();
        }
        super.setTextureView(textureView);
        start();
    }
}
