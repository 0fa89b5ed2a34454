/*
 * Runs VideoEncoderScreen against a Robolectric fake video/avc encoder and a MediaProjection built
 * on a proxy service. create must open one virtual display of the encoder's size feeding a
 * surface-input codec. changeFormat must restart the codec at the new size while the projection
 * keeps a single virtual display, and destroy must remove it. Codec configuration is seen through
 * the formats list, and display state through DisplayManager polled by waitForVirtualDisplay.
 */
package com.weldenor.media.encoder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.os.Looper;
import android.view.Display;
import android.view.Surface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoEncoderScreenTest {
    /**
     * Held in a field so tearDown can destroy it if the test fails midway.
     */
    private VideoEncoderScreen mEncoder;

    @After
    public void tearDown() {
        if (mEncoder != null) mEncoder.destroy();
        // Removes the registered encoder, so later tests start with no fake codecs.
        ShadowMediaCodec.clearCodecs();
    }

    @Test
    public void screenIsMirroredIntoOneVirtualDisplayOfTheEncoderSizeFeedingASurfaceCodec() throws Exception {
        final List<MediaFormat> formats = new ArrayList<>();
        // The encoder under test must pick up this video/avc codec for "H264", or formats stays
        // empty.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1000, 1000,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                    }

                    @Override
                    public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
                        synchronized (formats) {
                            formats.add(format);
                        }
                    }
                }));
        // The system's projection service is a plain stand-in: every call answers a default.
        IMediaProjection service = (IMediaProjection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) ->
                        method.getReturnType() == boolean.class ? Boolean.TRUE : null);
        MediaProjection projection = new MediaProjection(RuntimeEnvironment.getApplication(), service);
        DisplayManager displayManager = RuntimeEnvironment.getApplication().getSystemService(DisplayManager.class);

        mEncoder = new VideoEncoderScreen(projection, 320, 240, 800, 15, 30, "H264");
        mEncoder.create();
        // The only non-default display must reach 320 by 240, the encoder's own size.
        assertEquals(new Point(320, 240), waitForVirtualDisplay(displayManager, 320));
        // The codec is configured for surface input, so frames come from the virtual display
        // rather than from buffers.
        assertEquals(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface,
                formats.get(0).getInteger(MediaFormat.KEY_COLOR_FORMAT));
        // The 800 given to the encoder is configured as 800000, a factor of 1000.
        assertEquals(800000, formats.get(0).getInteger(MediaFormat.KEY_BIT_RATE));
        assertEquals("H264", mEncoder.getFormat());

        // A new size restarts the codec; the projection's one display follows it.
        mEncoder.changeFormat(640, 480, 800, 15, 30, "H264");
        assertEquals(new Point(640, 480), waitForVirtualDisplay(displayManager, 640));
        // The default display plus one virtual display: the old one was resized or replaced, not
        // joined by a second.
        assertEquals(2, displayManager.getDisplays().length);
        assertEquals(640, formats.get(formats.size() - 1).getInteger(MediaFormat.KEY_WIDTH));

        mEncoder.destroy();
        // Cleared so tearDown does not destroy it a second time.
        mEncoder = null;
        // Idles the main looper so pending display changes are applied before counting.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the default display is left.
        assertEquals(1, displayManager.getDisplays().length);
    }

    /**
     * Polls up to 300 times about 10 ms apart, idling the main looper each time so display changes
     * queued there take effect. It returns the first non-default display whose width matches. On
     * timeout it returns the last size read, or 0 by 0 if none was seen, so the caller's
     * assertEquals fails and shows it.
     */
    private static Point waitForVirtualDisplay(DisplayManager displayManager, int width) throws InterruptedException {
        Point size = new Point();
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Display display : displayManager.getDisplays()) {
                if (display.getDisplayId() != Display.DEFAULT_DISPLAY) {
                    display.getRealSize(size);
                    if (size.x == width) return size;
                }
            }
            Thread.sleep(10);
        }
        return size;
    }
}
