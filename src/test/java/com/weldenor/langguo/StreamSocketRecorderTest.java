/*
 * Binds the middleware service as LGApplication expects, then starts a StreamSocket and collects
 * the units its callback delivers. The test thread polls the shared list for up to five seconds,
 * then stops and releases the socket. Finally it checks the leading bytes of the first two units.
 */
package com.weldenor.langguo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xbh.platform.middleware.MiddleWareBinder;

/**
 * LangGuo screen share source: StreamSocket starts the middleware's screen recorder and reads the
 * recorded stream from the local port, cut into access units by langguo_jni.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamSocketRecorderTest {

    @Test
    public void startDeliversRecordedUnitsBeginningWithAKeyFrame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(MiddleWareBinder.bindIntent(),
                MiddleWareBinder.component(), new MiddleWareBinder());
        // init must follow the bind setup, and the looper idle must follow init, so the service is
        // connected before prepare.
        LGApplication.init(app);
        shadowOf(Looper.getMainLooper()).idle();

        final List<byte[]> units = new ArrayList<>();
        StreamSocket socket = new StreamSocket(app, 25, new StreamCallback() {
            @Override
            public void onData(byte[] data, int len) {
                // Units arrive while the test thread sleeps and reads the list through size(), so
                // both sides lock the list.
                synchronized (units) {
                    // Only the first len bytes are kept, so each stored entry is exactly one unit
                    // long.
                    units.add(Arrays.copyOf(data, len));
                }
            }
        });
        socket.prepare();
        socket.start();
        long end = System.currentTimeMillis() + 5000;
        // Polls every 20 ms until three units arrive or 5000 ms pass.
        while (size(units) < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // stop comes before release, the reverse of prepare then start.
        socket.stop();
        socket.release();

        // Fewer than three would mean the deadline passed first.
        assertTrue(size(units) >= 3);
        // the first unit holds SPS and IDR, the next ones a P slice each
        assertArrayEquals(new byte[] {0, 0, 0, 1, 0x67}, Arrays.copyOf(units.get(0), 5));
        assertArrayEquals(new byte[] {0, 0, 0, 1, 0x41}, Arrays.copyOf(units.get(1), 5));
    }

    private static int size(List<byte[]> units) {
        synchronized (units) {
            return units.size();
        }
    }
}
