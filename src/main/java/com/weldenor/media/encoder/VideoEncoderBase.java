/*
 * Runs a video encoder on its own worker thread, fed from a queue that onDataIn fills and the
 * worker empties one frame per pass. Frames that pass a frame-rate check are queued only while
 * canEncode is set. Otherwise, and also after encoding, the raw frame is forwarded on slot
 * mCaptureIndex, while subclasses send encoded output on slot 0 through putOutData. The worker
 * calls onCreateEncoder, onEncode and onReleaseEncoder in that order, and start and stop launch
 * and join it so subclasses can rebuild the encoder.
 */
package com.weldenor.media.encoder;

import com.weldenor.media.base.impl.OutDataVideo;
import com.weldenor.media.log.MLog;
import com.weldenor.media.utils.FrameRateController;

import java.util.LinkedList;

/**
 * 视频编码基类
 */
public abstract class VideoEncoderBase extends VideoEncoder<OutDataVideo, OutDataVideo> {
    private final String TAG = this.getClass().getSimpleName();

    private Thread mThread = null;
    private EncoderRunnable mRunnable = null;
    /**
     * Pending raw frames; its monitor also guards every change of canEncode.
     */
    protected final LinkedList<OutDataVideo> inputList = new LinkedList<>();

    public VideoEncoderBase(int pEncoder_width, int pEncoder_height, int pEncoder_bitrate, int pEncoder_frameRate, int pEncoder_GOP, String pEncoder_format) {
        super(pEncoder_width, pEncoder_height, pEncoder_bitrate, pEncoder_frameRate, pEncoder_GOP, pEncoder_format);
        frameRateController = new FrameRateController(pEncoder_frameRate);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stop();
    }

    public abstract void onCreateEncoder();

    public abstract int onEncode(OutDataVideo value);

    public abstract void onReleaseEncoder();

    /**
     * Set under inputList's lock after onCreateEncoder and cleared before onReleaseEncoder, so
     * frames are queued only in between.
     */
    private boolean canEncode = false; //防止编码器线程没起来

    private FrameRateController frameRateController;

    @Override
    public boolean onDataIn(OutDataVideo value) {
        // canEncode is checked before the frame-rate test and again under the lock because the
        // worker may clear it in between; a frame rejected at any point is passed straight through
        // and false is returned.
        if (canEncode && frameRateController.IsValidFrame(value.time)) {
            synchronized (inputList) {
                if (canEncode) {
                    inputList.add(value);
                    return true;
                }
            }
        }
        putOut(value, mCaptureIndex);
        return false;
    }

    public void putOutData(OutDataVideo pValue) {
        putOut(pValue, 0);
    }

    private int mCaptureIndex = 1;
    private class EncoderRunnable implements Runnable {
        /**
         * Written by start and stop from other threads, hence volatile.
         */
        private volatile boolean isRunning = false;

        private int size;
        private long lastTime;
        private int sleep_time; //休眠时间, 比如 20fps, sleep_time = 500/20 = 25
        private int index = 300;

        public EncoderRunnable() {
            parseSleepTime();
        }

        public void parseSleepTime() {
            // Half a frame period in ms, clamped to 10..200: 60 fps gives 8, raised to 10; 1 fps
            // gives 500, lowered to 200.
            sleep_time = 500 / m_encoder_frameRate; //500/fps
            if (sleep_time < 10) sleep_time = 10;
            else if (sleep_time > 200) sleep_time = 200;
        }

        @Override
        public void run() {
            Thread.currentThread().setName("encoder-thread");
            // A thread started without isRunning set exits without creating an encoder.
            if (!isRunning) return;
            VideoEncoderBase.this.onCreateEncoder();

            //线程已起来
            synchronized (inputList) {
                while (!inputList.isEmpty()) {
                    VideoEncoderBase.this.putOut(inputList.removeFirst(), mCaptureIndex);
                }
                canEncode = true;
            }
            lastTime = System.currentTimeMillis();
            while (isRunning) {
                OutDataVideo outData = null;
                synchronized (inputList) {
                    // size counts the queue before this frame is removed and drives the pacing
                    // below.
                    size = inputList.size();
                    if (size > 0) {
                        outData = inputList.removeFirst();
                    }
                }

                if (outData != null) {
                    onEncode(outData);
                    // The raw frame is forwarded only after onEncode returns, so downstream gets
                    // it once the encoder is done with its data.
                    VideoEncoderBase.this.putOut(outData, mCaptureIndex);
                }
                if (isRunning) {
                    long tmpTime = System.currentTimeMillis();
                    long sleepTime = 1;
                    // With fewer than 3 frames waiting, the worker sleeps out the rest of
                    // sleep_time since lastTime, clamped to 1..200 ms, e.g. sleep_time 25 with 10
                    // ms elapsed gives 15; with a backlog it sleeps 1 ms.
                    if (size < 3 && tmpTime - lastTime < sleep_time) {
                        sleepTime = sleep_time - (tmpTime - lastTime); //休眠的时间
                        if (sleepTime < 1) {
                            sleepTime = 1;
                        } else if (sleepTime > 200) {
                            sleepTime = 200;
                        }
                    }
                    // index starts at 300, so the first pass logs and then every 301st pass.
                    if ((++index) > 300) {
                        MLog.d(VideoEncoderBase.this.TAG, "inputList size=" + size + " sleepTime=" + sleepTime);
                        index = 0;
                    }
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // lastTime is set to when this sleep should end, so the next pass measures
                    // from there.
                    lastTime = tmpTime + sleepTime;
                }
            }

            // Closing and flushing the queue under the lock passes frames arriving during release
            // straight through instead of leaving them queued.
            synchronized (inputList) {
                canEncode = false;
                while (!inputList.isEmpty()) {
                    VideoEncoderBase.this.putOut(inputList.removeFirst(), mCaptureIndex);
                }
            }
            // Release runs on the worker after its loop, so stop's join returns only once the
            // encoder is released.
            VideoEncoderBase.this.onReleaseEncoder();
            MLog.d(TAG, "encoder put thread end");
        }
    }

    protected void start() {
        MLog.d(TAG, "start");
        // A finished Thread cannot be restarted, so stop clears mThread and the next start builds
        // a new one; isRunning is set before start so run does not exit at once.
        if (mThread == null) {
            mRunnable = new EncoderRunnable();
            mThread = new Thread(mRunnable);
        }
        if (!mThread.isAlive()) {
            mRunnable.isRunning = true;
            mThread.start();
        }
        MLog.d(TAG, "start end");
    }

    protected void stop() {
        MLog.d(TAG, "stop");
        if (mThread != null) {
            if (mRunnable != null) mRunnable.isRunning = false;
            try {
                // The join waits for the current pass, including a sleep of up to 200 ms, and for
                // onReleaseEncoder.
                mThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mThread = null;
        }
        MLog.d(TAG, "stop end");
    }

    @Override
    public void changeFormat(int pEncoder_width, int pEncoder_height, int pEncoder_bitrate, int pEncoder_frameRate, int pEncoder_GOP, String pEncoder_format) {
        if (m_encoder_frameRate != pEncoder_frameRate) {
            frameRateController = new FrameRateController(pEncoder_frameRate);
            if (mRunnable != null) mRunnable.parseSleepTime();
        }

        super.changeFormat(pEncoder_width, pEncoder_height, pEncoder_bitrate, pEncoder_frameRate, pEncoder_GOP, pEncoder_format);
    }
}
