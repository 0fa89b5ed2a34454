/*
 * Robolectric tests of the video path between a camera capture module and an encoder. A shadow
 * camera stands in for the device: the tests fire its preview callback with the buffers the
 * capture queued, then count how many buffers are added back. The encoder's slot 1 links back to
 * its source, so a frame goes forward and returns along that link. Work runs on other threads, so
 * each check polls with short sleeps and a bounded number of tries.
 */
package com.weldenor.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import com.weldenor.media.base.ModuleNode;
import com.weldenor.media.base.impl.OutDataVideo;
import com.weldenor.media.capture.VideoCaptureAndroid;
import com.weldenor.media.config.Config;
import com.weldenor.media.encoder.VideoEncoderAndroid;
import com.weldenor.media.encoder.VideoEncoderBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class VideoPipelineTest {
    private VideoCaptureAndroid mCapture;
    private VideoEncoderBase mEncoder;

    /** Stands where the sender is linked: counts what the encoder sends on slot 0. */
    private static class CountingNode extends ModuleNode<OutDataVideo, OutDataVideo> {
        /**
         * The counter is atomic because module threads increment it while the test thread reads
         * it.
         */
        final AtomicInteger count = new AtomicInteger();

        @Override
        public boolean onDataIn(OutDataVideo msg) {
            count.incrementAndGet();
            return true;
        }
    }

    @After
    public void tearDown() {
        // Each module is destroyed only if a test set it. The third test destroys its encoder
        // itself and nulls the field so it is not destroyed twice.
        if (mEncoder != null) mEncoder.destroy();
        if (mCapture != null) mCapture.destroy();
    }

    @Test
    public void cameraBuffersComeBackThroughEncoderLinkedAtSlotOneBeforeTheSender() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        mCapture = new VideoCaptureAndroid(0, null, null, new Config().mCaptureCapture);
        mEncoder = new VideoEncoderAndroid(640, 480, 500, 15, 30, "H264");
        // The order VideoOutputStream uses: capture slot 1 of the encoder before the sender at 0.
        mCapture.link(mEncoder);
        mEncoder.link(mCapture, 1);
        mEncoder.link(new CountingNode(), 0);
        mCapture.create();

        ShadowCamera shadowCamera = shadowOf(awaitPreview(null));
        int queued = shadowCamera.getAddedCallbackBuffers().size();
        // The capture queues six preview buffers when it starts the preview.
        assertEquals(6, queued);

        // The encoder is not running, so each frame goes straight back to the capture, which
        // hands its buffer back to the camera: more frames than buffers keep flowing.
        for (int i = 0; i < 10; i++) {
            // i % queued reuses buffers 0..5 and then 0..3, so ten callbacks run on six buffers.
            shadowCamera.invokePreviewCallback(shadowCamera.getAddedCallbackBuffers().get(i % queued));
        }
        // Waits about two seconds at most for each returned buffer to be added again, 6 + 10 = 16
        // in all.
        for (int i = 0; i < 200 && shadowCamera.getAddedCallbackBuffers().size() < queued + 10; i++) {
            Thread.sleep(10);
        }
        assertEquals(queued + 10, shadowCamera.getAddedCallbackBuffers().size());
    }

    /**
     * Reads the private mCamera field by reflection and polls it, 200 tries 10 ms apart, until it
     * holds a previewing camera other than old. On timeout it returns whatever the field held
     * last, which may be null.
     */
    private Camera awaitPreview(Camera old) throws Exception {
        Field field = VideoCaptureAndroid.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = null;
        for (int i = 0; i < 200 && (camera == null || camera == old || !shadowOf(camera).isPreviewing()); i++) {
            Thread.sleep(10);
            camera = (Camera) field.get(mCapture);
        }
        return camera;
    }

    @Test
    public void frameHeldAcrossASizeChangeIsNotQueuedOnTheReopenedCamera() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        final List<OutDataVideo> held = new ArrayList<>();
        mCapture = new VideoCaptureAndroid(0, null, null, new Config().mCaptureCapture);
        mCapture.link(new ModuleNode<OutDataVideo, OutDataVideo>() {
            @Override
            public boolean onDataIn(OutDataVideo msg) {
                held.add(msg);
                return true;
            }
        });
        mCapture.create();
        Camera first = awaitPreview(null);
        // The linked node keeps this original-size frame as held.get(0).
        shadowOf(first).invokePreviewCallback(shadowOf(first).getAddedCallbackBuffers().get(0));

        // The old-size frame comes back after the camera has reopened at another size; a frame
        // of the new size follows it through the same camera thread.
        mCapture.changeCaptureParam(320, 240, 0);
        ShadowCamera reopened = shadowOf(awaitPreview(first));
        List<byte[]> queued = reopened.getAddedCallbackBuffers();
        int count = queued.size();
        // The reopened camera's buffers have another length, so an old buffer queued by mistake
        // would fail the length check at the end.
        assertNotEquals(held.get(0).data.length, queued.get(0).length);
        mCapture.onDataIn(held.get(0));
        reopened.invokePreviewCallback(queued.get(0));
        mCapture.onDataIn(held.get(1));
        for (int i = 0; i < 200 && reopened.getAddedCallbackBuffers().size() < count + 1; i++) {
            Thread.sleep(10);
        }
        // This extra wait after the count is reached lets a late second addCallbackBuffer, such as
        // one for the old frame, still be counted.
        Thread.sleep(50);
        queued = reopened.getAddedCallbackBuffers();
        assertEquals(count + 1, queued.size());
        // The single new buffer must have the new size, so it came from held.get(1) and not from
        // held.get(0).
        assertEquals(queued.get(0).length, queued.get(count).length);
    }

    @Test
    public void encoderTakesItsFrameRateOutOfAFasterSource() throws Exception {
        final AtomicInteger encoded = new AtomicInteger();
        final AtomicInteger created = new AtomicInteger();
        // This encoder stub only counts creation and encode calls, which shows which frames the
        // base class lets through.
        mEncoder = new VideoEncoderBase(640, 480, 500, 15, 30, "H264") {
            @Override
            public void onCreateEncoder() {
                created.incrementAndGet();
            }

            @Override
            public int onEncode(OutDataVideo value) {
                encoded.incrementAndGet();
                return 0;
            }

            @Override
            public void onReleaseEncoder() {
            }

            @Override
            public void forceIFrame() {
            }
        };
        CountingNode source = new CountingNode();
        mEncoder.link(source, 1);
        mEncoder.create();
        // Creation completes asynchronously, so the test waits for onCreateEncoder before feeding
        // frames.
        for (int i = 0; i < 200 && created.get() == 0; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(50);

        // Two seconds of a 30 fps camera (frames 33 ms apart).
        long start = System.currentTimeMillis();
        int taken = 0;
        for (int i = 0; i < 60; i++) {
            OutDataVideo frame = new OutDataVideo(640, 480);
            // Frame timestamps are 33 ms apart: frame 1 at start + 33 and frame 59 at start +
            // 1966, so about two seconds of input.
            frame.time = start + i * 1000L / 30;
            if (mEncoder.putIn(frame)) taken++;
        }
        for (int i = 0; i < 300 && encoded.get() < taken; i++) {
            Thread.sleep(10);
        }
        mEncoder.destroy();
        mEncoder = null;

        // Half of the 60 frames are accepted, 15 per second over the two seconds, and each
        // accepted frame is encoded.
        assertEquals(30, taken);
        assertEquals(30, encoded.get());
        // Every frame, encoded or not, goes back to the source.
        assertEquals(60, source.count.get());
    }
}
