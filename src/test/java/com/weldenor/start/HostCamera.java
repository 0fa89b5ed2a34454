package com.weldenor.start;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * Robolectric's Camera plus the sensor it lacks (set for all tests in robolectric.properties):
 * while the preview runs on a preview target (texture or surface, as on a device), a thread fills
 * the queued callback buffers with a moving grey picture and hands them to the preview callback
 * at 30 fps.
 */
@Implements(Camera.class)
public class HostCamera extends ShadowCamera {
    private final LinkedBlockingQueue<byte[]> mBuffers = new LinkedBlockingQueue<>();
    private volatile boolean mHasTarget;
    private volatile Thread mSensor;

    @Implementation
    protected void setPreviewTexture(SurfaceTexture surfaceTexture) {
        // Super is not called. A null texture clears the target, so a later startPreview starts no
        // sensor.
        mHasTarget = surfaceTexture != null;
    }

    @Implementation
    @Override
    protected void setPreviewDisplay(SurfaceHolder holder) {
        super.setPreviewDisplay(holder);
        mHasTarget = holder != null;
    }

    @Implementation
    @Override
    protected void addCallbackBuffer(byte[] buffer) {
        super.addCallbackBuffer(buffer);
        mBuffers.add(buffer);
    }

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        // No frames without a preview target, as on a device. A second start keeps the running
        // sensor instead of adding a thread.
        if (!mHasTarget || mSensor != null) {
            return;
        }
        mSensor = new Thread("host-camera-sensor") {
            @Override
            public void run() {
                int frame = 0;
                // The thread ends once stopPreview or release clears mSensor. It is not
                // interrupted, so it can take up to about 133 ms to leave.
                while (mSensor == this) {
                    try {
                        // 33 ms sleep is about 30 fps. With no buffer returned, poll waits up to
                        // 100 ms more, so frames slow down.
                        Thread.sleep(33);
                        byte[] buffer = mBuffers.poll(100, TimeUnit.MILLISECONDS);
                        // Checked again after poll, so a stopped sensor never delivers a late
                        // frame.
                        if (buffer != null && mSensor == this) {
                            // Every byte, chroma included, takes 16 + frame % 200, cycling 16 to
                            // 215 one step per frame.
                            java.util.Arrays.fill(buffer, (byte) (16 + frame++ % 200));
                            // Called on the sensor thread, not the main looper.
                            invokePreviewCallback(buffer);
                        }
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        mSensor.start();
    }

    @Implementation
    @Override
    protected void stopPreview() {
        mSensor = null;
        super.stopPreview();
    }

    @Implementation
    @Override
    protected void release() {
        mSensor = null;
        // Buffers queued for a released camera are dropped so they are never filled again.
        mBuffers.clear();
        super.release();
    }
}
