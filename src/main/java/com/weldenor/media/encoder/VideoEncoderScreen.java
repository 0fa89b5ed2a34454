/*
 * Encodes the screen that a MediaProjection captures, with start() and stop() driving a single
 * drain thread. drain() builds the encoder through onCreateEncoder and relies on onConfigured
 * having stored the codec's input surface in mSurface before it points the virtual display at that
 * surface. It then polls drainOutput every 10 ms while isDraining holds, and on exit detaches the
 * display and releases the encoder and the surface. The virtual display and the projection
 * callback outlive each drain thread; onDestroy releases them.
 */
package com.weldenor.media.encoder;

import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.weldenor.media.log.MLog;

/**
 * 屏幕编码: MediaProjection 的虚拟显示直接画到 MediaCodec 的输入 Surface 上.
 * The codec set-up and the DH packaging are VideoEncoderAndroid's. Nothing feeds frames in, so
 * instead of the input-driven encoder thread a drain thread of its own pulls the codec output.
 */
public class VideoEncoderScreen extends VideoEncoderAndroid {

    private final MediaProjection mProjection;
    /**
     * Only logs. It exists so that a callback is registered, and this same object must be passed
     * to unregisterCallback in onDestroy.
     */
    private final MediaProjection.Callback mProjectionCallback = new MediaProjection.Callback() {
        @Override
        public void onStop() {
            MLog.d(TAG, "projection stopped");
        }
    };
    /**
     * Set in onConfigured and released and nulled by the drain thread when it ends, so each
     * restart needs a fresh configure.
     */
    private Surface mSurface;
    private VirtualDisplay mVirtualDisplay;
    private Thread mDrainThread;
    /**
     * Volatile because stop() clears it on another thread while the drain loop reads it.
     */
    private volatile boolean isDraining = false;

    public VideoEncoderScreen(MediaProjection projection, int pEncoder_width, int pEncoder_height, int pEncoder_bitrate, int pEncoder_frameRate, int pEncoder_GOP, String pEncoder_format) {
        super(pEncoder_width, pEncoder_height, pEncoder_bitrate, pEncoder_frameRate, pEncoder_GOP, pEncoder_format);
        mProjection = projection;
        // Since Android 14 a projection makes no virtual display before a callback is registered.
        mProjection.registerCallback(mProjectionCallback, new Handler(Looper.getMainLooper()));
    }

    @Override
    public int getPreferColorFormat() {
        // Frames reach the codec through mSurface, not through input buffers.
        return MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
    }

    @Override
    protected void onConfigured(MediaCodec codec) {
        mSurface = codec.createInputSurface();
    }

    @Override
    protected void start() {
        MLog.d(TAG, "start");
        // A second start() while a drain thread exists does nothing.
        if (mDrainThread == null) {
            isDraining = true;
            mDrainThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    drain();
                }
            }, "screen-encoder-thread");
            mDrainThread.start();
        }
    }

    @Override
    protected void stop() {
        MLog.d(TAG, "stop");
        if (mDrainThread != null) {
            isDraining = false;
            try {
                // Waits until drain() has left its loop and released the encoder and the surface.
                mDrainThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mDrainThread = null;
        }
    }

    private void drain() {
        onCreateEncoder();
        int dpi = Resources.getSystem().getDisplayMetrics().densityDpi;
        // A projection gives one virtual display: a restart (changeFormat) moves the same display
        // onto the new codec's surface.
        if (mVirtualDisplay == null) {
            mVirtualDisplay = mProjection.createVirtualDisplay("screen-encoder", m_encoder_width, m_encoder_height, dpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mSurface, null, null);
        } else {
            mVirtualDisplay.resize(m_encoder_width, m_encoder_height, dpi);
            mVirtualDisplay.setSurface(mSurface);
        }
        while (isDraining) {
            drainOutput();
            try {
                // Paces the polling, so a stop takes effect within about one 10 ms sleep plus one
                // drainOutput.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Detaching first keeps the display from drawing into the surface that is released next.
        // The display itself is kept for the next start.
        mVirtualDisplay.setSurface(null);
        onReleaseEncoder();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        MLog.d(TAG, "drain thread end");
    }

    @Override
    public void onDestroy() {
        // The virtual display is released here, not in drain(), because a restart moves the same
        // display onto the new surface.
        super.onDestroy();
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        mProjection.unregisterCallback(mProjectionCallback);
    }
}
