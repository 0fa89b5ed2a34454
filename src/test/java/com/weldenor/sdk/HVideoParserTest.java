/*
 * Checks HVideoManager's request and reply routing over the service connection: two requests in
 * flight each reach their own callback, a changed encode setting is saved, and reading it again
 * shows the change. await polls for up to 5 s, idling the main looper every 10 ms, until a
 * callback fills its AtomicReference, and returns null on timeout.
 */
package com.weldenor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.weldenor.conferencesystem.Settings.HVideoManager;
import com.weldenor.sdk.model.AVEncode;
import com.weldenor.sdk.model.VideoColor;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings' config round trip: HVideoParser → VideoControlImpl → hitryservice_jni and back. */
@RunWith(RobolectricTestRunner.class)
public class HVideoParserTest {

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ref.get();
    }

    @Test
    public void getAndSetAreAnsweredToTheirOwnRequest() throws Exception {
        Weldenor.connectService(null);
        HVideoManager manager = HVideoManager.getInstance();
        AtomicReference<AVEncode> encode = new AtomicReference<>();
        AtomicReference<VideoColor> color = new AtomicReference<>();
        // Two requests in flight: each reply must reach the callback of its own sequence.
        manager.requestEncode(encode::set);
        manager.requestVideoColor(color::set);
        assertEquals("Encode", await(encode).name);
        assertEquals("VideoColor", await(color).name);

        // "360P" is expected to set a width of 640 and a height of 360, which the second read
        // below checks.
        encode.get().setWidthHight("360P");
        AtomicReference<Boolean> saved = new AtomicReference<>();
        manager.setVideoEncode(encode.get(), saved::set);
        // On a timeout await returns null, and unboxing that null for assertTrue throws instead of
        // passing.
        assertTrue(await(saved));

        AtomicReference<AVEncode> reread = new AtomicReference<>();
        manager.requestEncode(reread::set);
        // Reads the Video of the first MainFormat in the first table entry, the fields the "360P"
        // change is expected to reach.
        assertEquals(640, await(reread).table.get(0).MainFormat.get(0).Video.Width);
        assertEquals(360, await(reread).table.get(0).MainFormat.get(0).Video.Height);
    }
}
