/*
 * Exercises NetRakNet2Client on loopback addresses under Robolectric. Events reach a subscriber
 * held through a WeakReference, which appends each event type to a thread-safe list. awaitEvents
 * polls up to 300 times at 10 ms and idles the main looper each round so that events posted there
 * get delivered. One test checks init's results and events for a bad address and a good one. The
 * other sends a frame and checks that it returns on a receiver of the same channel and is recorded
 * to a file. tearDown releases the client after each test.
 */
package com.weldenor.media.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.weldenor.raknetbase.NetEventCallback;
import com.weldenor.raknetbase.NetInitInfo;
import com.weldenor.raknetbase.NetReceiver;
import com.weldenor.raknetbase.NetSender;
import com.weldenor.raknetbase.NetStreamInfo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NetRakNet2ClientTest {
    @Rule
    public TemporaryFolder mDir = new TemporaryFolder();
    /**
     * A copy-on-write list lets events be added off the test thread while the assertions read it.
     */
    private final List<Integer> mEvents = new CopyOnWriteArrayList<>();
    private final NetEventCallback mSubscriber = new NetEventCallback() {
        @Override
        public void onEvent(int eventType, String args) {
            mEvents.add(eventType);
        }

        @Override
        public void onRecordEvent(int recordState) {
        }
    };
    private final NetRakNet2Client mNet = new NetRakNet2Client();

    @After
    public void tearDown() {
        mNet.release();
    }

    private void awaitEvents(int count) throws InterruptedException {
        for (int i = 0; i < 300 && mEvents.size() < count; i++) {
            Thread.sleep(10);
            // Robolectric's main looper runs posted callbacks only when idled, so without this
            // step the events would never arrive.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void badAddressFailsAndGoodAddressConnects() throws Exception {
        // The mSubscriber field keeps a strong reference, so the weakly held callback stays
        // reachable for the whole test.
        mNet.setEventSubscriber(new WeakReference<>(mSubscriber));
        // An unparsable host makes init return -1 and report event 1; the loopback init then
        // returns 0 and reports event 0, so the list reads [1, 0].
        assertEquals(-1, mNet.init(new NetInitInfo("bad host", 5000, "127.0.0.1", 6000)));
        awaitEvents(1);
        assertEquals(0, mNet.init(new NetInitInfo("127.0.0.1", 5000, "127.0.0.1", 6000)));
        awaitEvents(2);
        assertEquals(Arrays.asList(1, 0), mEvents);
    }

    @Test
    public void sentStreamLoopsBackToReceiverAndIsRecorded() throws Exception {
        final BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
        assertEquals(0, mNet.init(new NetInitInfo("127.0.0.1", 5000, "127.0.0.1", 6000)));
        NetReceiver receiver = mNet.createReceiver(2);
        receiver.setCallback((data, offset, size, type) -> {
            byte[] bytes = new byte[size];
            ((ByteBuffer) data.duplicate().position(offset)).get(bytes);
            received.add(bytes);
        });
        mNet.addNetReceiver(receiver);
        receiver.setReceiveState(1);
        // Recording starts into the temporary folder before anything is sent, so the frame below
        // is captured.
        mNet.record(true, mDir.getRoot().getPath());
        NetSender sender = mNet.createSender(2);
        sender.setStreamInfo(new NetStreamInfo(1, 25, 640, 360, 512));
        byte[] frame = {0, 0, 0, 1, 0x65, 1, 2, 3};

        sender.sendData(frame, 0, frame.length, 40L, 105);
        // Waits at most 3 s; a null here means the frame never looped back, which assertNotNull
        // then reports.
        byte[] got = received.poll(3, TimeUnit.SECONDS);
        assertNotNull(got);
        assertArrayEquals(frame, got);

        mNet.record(false, null);
        // Exactly one file whose name contains _ch1_ must exist and hold the frame's bytes
        // unchanged, while the _ch2_ file exists but stays empty.
        File[] files = mDir.getRoot().listFiles((dir, name) -> name.contains("_ch1_"));
        assertEquals(1, files.length);
        assertArrayEquals(frame, Files.readAllBytes(files[0].toPath()));
        assertTrue(mDir.getRoot().listFiles((dir, name) -> name.contains("_ch2_"))[0].length() == 0);
    }
}
