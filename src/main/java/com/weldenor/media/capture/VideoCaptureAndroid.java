/*
 * Runs a legacy Android camera on its own HandlerThread and hands each preview frame, without
 * copying, to the linked downstream nodes. startThread opens the camera once the thread's looper
 * is ready, and the thread's run releases it after the looper quits, so the preview view's surface
 * callbacks and stopThread decide how long the camera lives. Frames arrive in a fixed set of
 * callback buffers, and pooled OutDataVideo wrappers in mDataListOut carry them. Each wrapper
 * holds a count of outstanding nodes, and its buffer goes back to the camera once that count
 * reaches zero. No buffers are queued until a node links, so frames only start flowing after the
 * first link.
 */
package com.weldenor.media.capture;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;

import com.weldenor.media.base.Node;
import com.weldenor.media.base.impl.OutDataVideo;
import com.weldenor.media.config.Config;
import com.weldenor.media.log.MLog;
import com.weldenor.media.ui.HiTextureView;
import com.weldenor.media.ui.HiVideoView;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class VideoCaptureAndroid extends VideoCapture {

    private final String TAG = this.getClass().getSimpleName();

    private Camera mCamera = null;
    private Camera.Size mCameraSize;
    private int mCameraPreviewFormat = ImageFormat.NV21;

    /**
     * Guards opening, configuring and releasing mCamera, queueing the first buffers and changing
     * its display orientation.
     */
    private ReentrantLock mLock = new ReentrantLock();
    /**
     * Guards cameraThread, so starting it, stopping it and posting returned frames to its handler
     * do not overlap.
     */
    private ReentrantLock mLock_thread = new ReentrantLock();
    /**
     * Idle wrappers ready to carry the next frame. Every access synchronizes on the list itself,
     * since readyData can rebuild it from whichever thread calls link while camera frames are
     * using it.
     */
    private final LinkedList<OutDataVideo> mDataListOut = new LinkedList<OutDataVideo>();

    private PreviewCallback mPreviewCallback = new PreviewCallback();

    private HandlerThread cameraThread;
    private Handler childHandler = null;
    /**
     * Set by the first link. Until then startCamera queues no buffers, so the buffer callback
     * receives no frames.
     */
    private boolean isNeedData = false;

    /**
     * Stamped into every wrapper this instance creates, so onDataIn can tell its own wrappers from
     * those of other captures.
     */
    private int captureID = hashCode();
    /**
     * Used unchanged when there is no WindowManager to read the rotation from.
     */
    private int mDisplayRotation = Surface.ROTATION_90;// 当前显示方向
    /**
     * Set by onDestroy. After that, surface and visibility callbacks no longer start or stop the
     * thread.
     */
    private boolean isDestroy = false;

    public VideoCaptureAndroid(int mCameraID, WindowManager mWindowManager,
            HiVideoView mVideoView, Config.CaptureCapture mCaptureCapture) {
        super(mCameraID, mWindowManager, mVideoView, mCaptureCapture);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setPreviewDisplaySurface(mVideoView);
    }

    /**
     * Builds the camera thread on first use and starts it if it is not running. After stopThread
     * the field is null, so a fresh thread is built, because a HandlerThread cannot be started
     * twice.
     */
    public void startThread() {
        Log.d(TAG, "todo startThread");
        mLock_thread.lock();
        try {
            if (cameraThread == null) {
                cameraThread = new HandlerThread("camera capture",
                        Process.THREAD_PRIORITY_FOREGROUND) {
                    @Override
                    protected void onLooperPrepared() {
                        // The handler is bound to this thread's looper, so returned buffers are
                        // re-queued on the same thread that opens the camera and later releases
                        // it.
                        childHandler = new Handler(cameraThread.getLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                // Returned buffers are re-queued only while a camera is open
                                // at their size. Buffers that arrive after stopCamera, or from
                                // a session of another size, are dropped along with their
                                // wrapper.
                                OutDataVideo data = (OutDataVideo) msg.obj;
                                if (mCamera != null && data.raw_w == mCameraSize.width
                                        && data.raw_h == mCameraSize.height) {
                                    mCamera.addCallbackBuffer(data.data);
                                    synchronized (mDataListOut) {
                                        mDataListOut.add(data);
                                    }
                                }
                            }
                        };
                        MLog.d(TAG, "startCamera id=" + mCameraID);
                        // Opening the camera on a thread with a looper makes the Camera API
                        // deliver preview callbacks on this thread.
                        startCamera();
                    }

                    public void run() {
                        // super.run() keeps looping until quit() is called. Only then is the
                        // camera released, on the thread that opened it.
                        super.run();
                        MLog.d(TAG, "stopCamera id=" + mCameraID);
                        stopCamera();
                    }
                };
            }
            if (cameraThread != null && !cameraThread.isAlive()) {
                cameraThread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock_thread.unlock();
        }
    }

    /**
     * Returns only after the camera thread has ended. Clearing the field makes onDataIn stop
     * posting returned frames and lets startThread build a new thread.
     */
    public void stopThread() {
        Log.d(TAG, "todo stopThread");
        if (cameraThread != null) {
            mLock_thread.lock();
            try {
                // Checked again under the lock, because another caller may have stopped the thread
                // in between.
                if (cameraThread != null) {
                    cameraThread.quit();

                    // 等待线程结束，run() 结束时会释放相机
                    try {
                        cameraThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    cameraThread = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mLock_thread.unlock();
            }
        }

    }

    /**
     * Ties the camera thread to the preview surface. It starts at once if the surface already
     * exists, starts again whenever one is created, and stops when it is destroyed. With no view
     * at all, the thread starts straight away and the camera runs with no preview target.
     */
    protected void setPreviewDisplaySurface(HiVideoView mVideoView) {
        View view = null;
        if (mVideoView instanceof HiVideoView) {
            view = mVideoView.getVideoView();
        }
        if (view != null) {
            if (view instanceof TextureView) {
                final TextureView mTextureView = (TextureView) view;
                if (mTextureView.isAvailable()) {
                    if (!isDestroy)
                        startThread();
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
                                Log.d(TAG, "onSurfaceTextureDestroyed "
                                        + isDestroy);
                                if (!isDestroy) {
                                    stopThread();
                                }
                                // Returning false leaves releasing the SurfaceTexture to the app
                                // rather than to TextureView.
                                return false;
                            }

                            @Override
                            public void onSurfaceTextureAvailable(
                                    SurfaceTexture surface, int width,
                                    int height) {
                                Log.d(TAG, "onSurfaceTextureAvailable "
                                        + isDestroy);
                                if (!isDestroy)
                                    startThread();
                            }
                        });
                if (mVideoView instanceof HiTextureView) {
                    ((HiTextureView) mVideoView)
                            .setHiTextureViewCallback(new HiTextureView.HiTextureViewCallback() {

                                @Override
                                public void onWindowVisibilityChanged(int visibility) {
                                    Log.d(TAG, "onWindowVisibilityChanged "
                                            + visibility);
                                    // Only GONE and VISIBLE are acted on, so INVISIBLE leaves the
                                    // camera running. On VISIBLE the thread restarts only if the
                                    // texture still exists; otherwise onSurfaceTextureAvailable
                                    // restarts it.
                                    if (visibility == View.GONE) {
                                        if (!isDestroy)
                                            stopThread();
                                    } else if (visibility == View.VISIBLE) {
                                        if (mTextureView.isAvailable()
                                                && !isDestroy)
                                            startThread();
                                    }
                                }
                            });
                }
            } else if (view instanceof SurfaceView) {
                SurfaceView mSurfaceView = (SurfaceView) view;
                if (mSurfaceView.getHolder().getSurface().isValid()) {
                    if (!isDestroy)
                        startThread();
                }
                mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceChanged(SurfaceHolder arg0, int arg1,
                            int arg2, int arg3) {
                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder arg0) {
                        Log.d(TAG, "surfaceDestroyed " + isDestroy);
                        if (!isDestroy)
                            stopThread();
                    }

                    @Override
                    public void surfaceCreated(SurfaceHolder arg0) {
                        Log.d(TAG, "surfaceCreated " + isDestroy);
                        if (!isDestroy)
                            startThread();
                    }
                });
            }
        } else {
            MLog.d(TAG, "setPreviewDisplaySurface VideoView == null");
            if (!isDestroy)
                startThread();
        }
    }

    /**
     * Runs on the camera thread. It opens and configures a camera only when none is open, then
     * attaches the preview target and starts the preview. Any exception is printed and the lock is
     * still released.
     */
    protected void startCamera() {
        mLock.lock();
        try {
            if (mCamera == null) {
                mCamera = Camera.open(mCameraID);
                if (mCamera == null) {
                    MLog.e(TAG, "Camera.open == null, mCameraID="
                            + mCameraID);
                    return;
                }

                try {
                    // Stops any running preview and clears the buffer callback before configuring.
                    // A failure here skips all configuration.
                    mCamera.stopPreview();
                    mCamera.setPreviewCallbackWithBuffer(null);
                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }

                Camera.Parameters parameters = mCamera.getParameters();

                // Picks the supported preview size closest to the requested capture size. Every
                // buffer and wrapper made later uses this size.
                mCameraSize = getBestViewSize(parameters, mCaptureWidth,
                        mCaptureHeight);
                MLog.d(TAG, "getBestViewSize h=" + mCameraSize.height
                        + " w=" + mCameraSize.width);
                setCameraParameters(parameters, mCameraSize);

                // Read back after setCameraParameters, so a subclass that overrides the preview
                // format also changes the buffer size computed in addCameraBuffer.
                mCameraPreviewFormat = parameters.getPreviewFormat();

                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

                // set white balance
                List<String> mWBModes = parameters
                        .getSupportedWhiteBalance();
                if (mWBModes != null
                        && mWBModes
                                .contains(Camera.Parameters.WHITE_BALANCE_AUTO)) {
                    parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
                }

                // Continuous video focus is set only for a camera that does not face front.
                if (!isFront(mCameraID)) {
                    MLog.d(TAG, "camera is front");
                    parameters
                            .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }

                parameters.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);

                mCamera.setParameters(parameters);

                // The display rotation and the camera's mounting angle together decide the preview
                // orientation.
                if (mWindowManager != null) {
                    mDisplayRotation = mWindowManager.getDefaultDisplay()
                            .getRotation();
                }
                setCameraDisplayOrientation(mDisplayRotation, mCameraID,
                        mCamera);

                // Buffers are queued only once a node has linked; readyData queues them later if
                // the link comes after this point.
                if (isNeedData)
                    addCameraBuffer();
                mCamera.setPreviewCallbackWithBuffer(mPreviewCallback);

                View view = null;
                if (mVideoView instanceof HiVideoView) {
                    view = mVideoView.getVideoView();
                }
                // A TextureView supplies its SurfaceTexture and a SurfaceView its holder; any
                // other view type gets no preview target.
                if (view instanceof TextureView) {
                    mCamera.setPreviewTexture(((TextureView) view)
                            .getSurfaceTexture());
                } else if (view instanceof SurfaceView) {
                    mCamera.setPreviewDisplay(((SurfaceView) view)
                            .getHolder());
                }
                mCamera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Sizes each buffer from the preview size and format: 640x480 NV21 at 12 bits per pixel gives
     * 640*480*12/8 = 460800 bytes. Both callers hold mLock and call this only with a camera open.
     */
    private void addCameraBuffer() {
        MLog.d(TAG, "addCameraBuffer" + this);
        int size = mCameraSize.width * mCameraSize.height
                * ImageFormat.getBitsPerPixel(mCameraPreviewFormat) / 8;
        int nums = getCameraBufferCount();
        // Clears the wrappers left from an earlier camera session. The new list holds one wrapper
        // for each queued buffer. The lock keeps frames that the first buffers already bring from
        // changing the list during the loop.
        synchronized (mDataListOut) {
            mDataListOut.clear();

            for (int i = 0; i < nums; i++) {
                OutDataVideo outDataVideo = new OutDataVideo(mCameraSize.width,
                        mCameraSize.height);
                outDataVideo.setCaptureID(captureID);
                mDataListOut.add(outDataVideo);
                mCamera.addCallbackBuffer(new byte[size]);
            }
        }

    }

    /**
     * Runs on the camera thread after its looper quits. It holds mLock so it cannot overlap
     * readyData or handleDisplayOrientation while they use the camera.
     */
    protected void stopCamera() {
        MLog.d(TAG, "stopCamera");
        mLock.lock();
        try {
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.setPreviewCallbackWithBuffer(null);
                mCamera.setPreviewCallback(null);
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Hands the same wrapper, and so the same camera buffer, to every linked node, with its count
     * set to the number of node slots. Each empty slot lowers the count at once, and a return of 0
     * tells onPreviewFrame to re-queue the buffer itself. Three slots with one empty: the count
     * goes 3 to 2 and 3 is returned. Two empty slots: the count goes 2, 1, 0 and 0 is returned. No
     * slots: the count is 0 and 0 is returned.
     */
    protected int putOutDataAllWithoutCopy(OutDataVideo data) {

        Object[] nodes = mOutQueueList.getArray();
        data.setFlag(nodes.length);
        for (Object node : nodes) {
            if (node != null) {
                ((Node<OutDataVideo, ?>) node).putIn(data);
            } else {
                if (data.decFlag() == 0) {
                    return 0;
                }
            }
        }

        return nodes.length;
    }

    @Override
    public boolean onDataIn(OutDataVideo data) {
        // Every call lowers the count, even for another capture's wrapper. Only when the count
        // reaches zero and the wrapper carries this instance's id is it posted to the camera
        // thread to re-queue its buffer. With no camera thread the wrapper is dropped.
        if (data.decFlag() == 0 && captureID == data.getCaptureID()) {
            mLock_thread.lock();
            try {
                if (cameraThread != null) {
                    childHandler.sendMessage(childHandler.obtainMessage(0,
                            data));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mLock_thread.unlock();
            }
        }
        return false;
    }

    @Override
    public void link(Node<OutDataVideo, ?> mNode, int nodeID) {
        readyData();
        super.link(mNode, nodeID);
    }

    @Override
    public int link(Node<OutDataVideo, ?> mNode) {
        readyData();
        return super.link(mNode);
    }

    /**
     * Turns on frame delivery at the first link. The flag is checked once without the lock and
     * again under mLock, so buffers are queued only once. If no camera is open yet, startCamera
     * queues them when it opens.
     */
    private void readyData() {
        if (!isNeedData) {
            mLock.lock();
            try {
                if (!isNeedData) {
                    isNeedData = true;
                    if (mCamera != null) {
                        addCameraBuffer();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mLock.unlock();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set before stopping, so surface callbacks fired while the view is torn down
        // do not start the thread again.
        isDestroy = true;
        stopThread();
    }

    /**
     * Runs on the camera thread for each filled buffer. It takes a wrapper from the pool, or makes
     * a new one when all are out, attaches the buffer and a timestamp, and hands the wrapper to
     * the nodes.
     */
    private class PreviewCallback implements Camera.PreviewCallback {

        /**
         * Starts at 600 so the first frame is logged; after that every 601st frame is logged, for
         * example frames 1, 602 and 1203.
         */
        private int PreviewIndex = 600;

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {

            if (data == null)
                return;

            PreviewIndex++;
            if (PreviewIndex > 600) {
                PreviewIndex = 0;
                MLog.d(TAG, "onPreviewFrame data.length" + data.length);
            }

            OutDataVideo outDataVideo;
            synchronized (mDataListOut) {
                if (mDataListOut.isEmpty()) {
                    MLog.e(TAG, "onPreviewFrame new OutDataVideo");
                    // A new wrapper gets this instance's id so onDataIn accepts it later. Returned
                    // wrappers rejoin the pool, so the pool can grow past the buffer count.
                    outDataVideo = new OutDataVideo(mCameraSize.width,
                            mCameraSize.height);
                    outDataVideo.setCaptureID(captureID);
                } else {
                    outDataVideo = mDataListOut.removeFirst();
                }
            }
            outDataVideo.data = data;
            outDataVideo.time = System.currentTimeMillis();

            int res = putOutDataAllWithoutCopy(outDataVideo);
            // No node kept the frame, so the buffer is re-queued right away and the wrapper,
            // emptied of it, goes back to the pool.
            if (res == 0) {
                camera.addCallbackBuffer(outDataVideo.data);
                outDataVideo.data = null;
                synchronized (mDataListOut) {
                    mDataListOut.add(outDataVideo);
                }
            }
        }
    };

    @Override
    public void changeCaptureParam(int width, int height, int FrameRate) {
        // A running camera is reopened on a new thread so that startCamera picks the new size;
        // a FrameRate of 0 keeps the current one.
        mCaptureWidth = width;
        mCaptureHeight = height;
        if (FrameRate > 0) {
            mCaptureFPS = FrameRate;
        }
        // Without a running thread the new values are only stored, and they take effect at the
        // next startCamera.
        if (cameraThread != null && !isDestroy) {
            stopThread();
            startThread();
        }
    }

    @Override
    public void handleDisplayOrientation() {
        super.handleDisplayOrientation();
        mLock.lock();
        if (mCamera != null && mWindowManager != null) {
            mDisplayRotation = mWindowManager.getDefaultDisplay().getRotation();
            MLog.d(TAG, "handleDisplayOrientation getRotation="
                    + mDisplayRotation);
            setCameraDisplayOrientation(mDisplayRotation, mCameraID, mCamera);
        }
        mLock.unlock();
    }

    /**
     * Accepts a view only when none is set yet; otherwise the call is logged and ignored.
     */
    public void setTextureView(HiVideoView textureView) {
        if (mVideoView == null) {
            super.setTextureView(textureView);
            setPreviewDisplaySurface(textureView);
        } else {
            MLog.e(TAG, "all ready has mVideoView");
        }
    }

    /**
     * The requested fps is scaled by 1000 because Camera preview fps ranges are in thousandths of
     * a frame per second, so 15 fps looks for ranges near 15000. The format and size set here can
     * be overridden by subclasses afterwards.
     */
    protected void setCameraParameters(Camera.Parameters parameters,
            Camera.Size size) {

        // 预览图像fps范围
        MLog.d(TAG, "setCameraParameters " + mCaptureFPS);
        final int[] range = findClosestEnclosingFpsRange(
                mCaptureFPS * 1000, parameters.getSupportedPreviewFpsRange());
        parameters.setPreviewFpsRange(range[0], range[1]);

        // 预览图像size
        MLog.d(TAG, "width from size is " + size.width + " height from size is " + size.height);
        parameters.setPreviewFormat(ImageFormat.NV21);
        parameters.setPreviewSize(size.width, size.height);
    }

    /**
     * Scores each range by how far both of its ends lie from the target and keeps the lowest
     * score, or the earlier range on a tie. For a target of 15000 with ranges [15000,30000] and
     * [24000,30000], the scores are 0+15000 and 9000+15000, so [15000,30000] is chosen. A null or
     * empty list gives {0,0}.
     */
    private static int[] findClosestEnclosingFpsRange(int fps,
            List<int[]> fpsRanges) {
        MLog.d("Searching for closest fps range from " + fps);

        if (fpsRanges == null || fpsRanges.size() == 0) {
            return new int[] { 0, 0 };
        }

        int curAbs, abs = 0;
        int[] curRange, range = fpsRanges.get(0);
        abs = Math.abs(range[0] - fps) + Math.abs(range[1] - fps);
        for (int i = 0; i < fpsRanges.size(); i++) {
            curRange = fpsRanges.get(i);
            MLog.d("support range:" + curRange[0] + " " + curRange[1]);
            if (curRange[0] > fps && curRange[1] < fps) {
                continue;
            }
            curAbs = Math.abs(curRange[0] - fps) + Math.abs(curRange[1] - fps);
            MLog.d("abs is " + curAbs + " curRange is " + curRange[0]);
            if (curAbs < abs) {
                MLog.d("a better range has been found: " + "w="
                        + curRange[0] + "," + "h=" + curRange[1]);
                abs = curAbs;
                range = curRange;
            }
        }

        MLog.d("The closest fps range is 0=" + range[0] + "," + "1="
                + range[1]);

        return range;
    }

    /**
     * Picks the supported preview size with the smallest sum of width and height differences from
     * the request, or the earlier size on a tie. A 1000x600 request against 1280x720 (280+120=400)
     * and 640x480 (360+120=480) gives 1280x720. A request of exactly 704x576 returns 640x480 as
     * soon as that size is reached in the list.
     */
    private static Camera.Size getBestViewSize(Camera.Parameters parameters,
            int vw, int vh) {

        int index = 0;
        List<Camera.Size> sizelist = parameters.getSupportedPreviewSizes();// 得到系统支持的尺寸大小
        int dx = Math.abs(sizelist.get(0).height - vh)
                + Math.abs(sizelist.get(0).width - vw);

        for (int i = 0; i < sizelist.size(); i++) {// 采集视频的尺寸

            if (dx > Math.abs(sizelist.get(i).height - vh)
                    + Math.abs(sizelist.get(i).width - vw)) {
                dx = Math.abs(sizelist.get(i).height - vh)
                        + Math.abs(sizelist.get(i).width - vw);
                index = i;
            }

            MLog.d("width is **** " + sizelist.get(i).width
                    + "   height is *** " + sizelist.get(i).height);
            if (sizelist.get(i).width == 640 && sizelist.get(i).height == 480) {
                if (vh == 576 && vw == 704) {
                    return sizelist.get(i);
                }
            }
        }
        return sizelist.get(index);

    }

    /**
     * Combines the camera's mounting angle with the display rotation. A back camera mounted at 90
     * on a display at ROTATION_90 gets (90-90+360)%360 = 0. A front camera mounted at 270 on
     * ROTATION_0 gets 270 first and then (360-270)%360 = 90.
     */
    private static void setCameraDisplayOrientation(int displayRotation,
            int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = 0;
        switch (displayRotation) {
        case Surface.ROTATION_90:
            rotation = 90;
            break;
        case Surface.ROTATION_180:
            rotation = 180;
            break;
        case Surface.ROTATION_270:
            rotation = 270;
            break;
        default:
            rotation = 0;
            break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + rotation) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else { // back-facing
            result = (info.orientation - rotation + 360) % 360;
        }
        try {
            MLog.d("VideoCapture", "setDisplayOrientation=" + result
                    + " CameraInfo=" + info.orientation + " displayRotation"
                    + displayRotation);
            camera.setDisplayOrientation(result);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private boolean isFront(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /**
     * Number of buffers and wrappers that addCameraBuffer creates; subclasses may override it.
     */
    protected int getCameraBufferCount() {
        return 6;
    }

}
