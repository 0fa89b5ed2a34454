/*
 * Robolectric tests of NetRakNet. They cover connecting with a cookie string, sending a frame to a
 * receiver on the same stream id, and a loop stream that resends what arrives on one stream onto
 * another. Events reach the test through a weakly held subscriber, and received bytes are copied
 * into a blocking queue. The test waits on either with a bounded timeout. A new NetRakNet is made
 * before each test and released after it.
 */
package com.weldenor.media.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.weldenor.media.dispatcher.DistReceiverDD;
import com.weldenor.media.stream.VideoInputStream;
import com.weldenor.media.stream.VideoOutputStream;
import com.weldenor.media.stream.VideoOutputStreamLoop;
import com.weldenor.raknetbase.NetEventCallback;
import com.weldenor.raknetbase.NetReceiver;
import com.weldenor.raknetbase.NetSender;
import com.weldenor.raknetbase.NetStreamInfo;
import com.weldenor.raknetsdk.RakNet;
import com.weldenor.raknetsdk.RaknetDHData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NetRakNetTest {
    private final List<Integer> mEvents = new CopyOnWriteArrayList<>();
    /**
     * The subscriber is kept in a field because NetRakNet only receives a WeakReference to it.
     * Without this strong reference it could be collected during a test.
     */
    private final NetEventCallback mSubscriber = new NetEventCallback() {
        @Override
        public void onEvent(int eventType, String args) {
            // Only event types 0 and 1 are recorded, so the order assertion ignores any other
            // event.
            if (eventType < 2) mEvents.add(eventType);
        }

        @Override
        public void onRecordEvent(int recordState) {
        }
    };
    private NetRakNet mNet;

    @Before
    public void setUp() {
        mNet = new NetRakNet();
        mNet.setEventSubscriber(new WeakReference<>(mSubscriber));
    }

    @After
    public void tearDown() {
        mNet.release();
    }

    /**
     * Polls up to 300 times, 10 ms apart, and idles the main looper each time so events posted to
     * it are delivered.
     */
    private void awaitEvents(int count) throws InterruptedException {
        for (int i = 0; i < 300 && mEvents.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void badCookieReportsDisconnectThenGoodCookieConnects() throws Exception {
        assertEquals(-1, mNet.init("not a cookie"));
        awaitEvents(1);
        assertEquals(0, mNet.init("sid=4f2a;srv=conf"));
        awaitEvents(2);
        // The failed init must report 1 before the successful one reports 0.
        assertEquals(Arrays.asList(1, 0), mEvents);
    }

    @Test
    public void frameSentOnStreamReachesItsReceiverAndParses() throws Exception {
        final BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
        final RaknetDHData parsed = new RaknetDHData();
        mNet.init("sid=77");
        NetReceiver receiver = mNet.createReceiver(7);
        receiver.setCallback((data, offset, size, type) -> {
            assertEquals(0, RakNet.parseVideo(data, offset, size, parsed));
            // Copies size bytes starting at offset out of a duplicate, which leaves the shared
            // buffer's own position unchanged.
            byte[] bytes = new byte[size];
            ((ByteBuffer) data.duplicate().position(offset)).get(bytes);
            received.add(bytes);
        });
        mNet.addNetReceiver(receiver);
        NetSender sender = mNet.createSender(7);
        sender.setStreamInfo(new NetStreamInfo(1, 25, 640, 360, 512));
        byte[] frame = {0, 0, 0, 1, 0x65, 9, 8, 7};
        byte[] data = new byte[frame.length + 3];
        // The frame sits at offset 3 of a larger array, so a sender that ignored the offset would
        // deliver the wrong bytes.
        System.arraycopy(frame, 0, data, 3, frame.length);

        sender.sendData(data, 3, frame.length, 40L, RakNet.PLT_H264);
        // The receive state has not been set yet, so this first frame must not arrive within 200
        // ms.
        assertNull("nothing arrives before the stream is received", received.poll(200, TimeUnit.MILLISECONDS));

        receiver.setReceiveState(1);
        sender.sendData(data, 3, frame.length, 80L, RakNet.PLT_H264);
        byte[] got = received.poll(3, TimeUnit.SECONDS);
        assertNotNull(got);
        assertArrayEquals(frame, got);
        // parseVideo on the received bytes must give frame type 1 and a payload of all 8 frame
        // bytes.
        assertEquals(1, parsed.frame_type);
        assertEquals(frame.length, parsed.payload_len);
    }

    @Test
    public void loopStreamSendsOnWhatItsInputStreamReceives() throws Exception {
        final BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
        mNet.init("sid=78");
        DistReceiverDD input = new DistReceiverDD(5, mNet, 0);
        // Stream 5 arrives through the DistReceiverDD into the input stream, and the loop output
        // stream sends it on stream 9.
        VideoOutputStream loop = new VideoOutputStreamLoop(new VideoInputStream(5, null, input));
        loop.startUpStream(9, 512, null, false, mNet);
        NetReceiver far = mNet.createReceiver(9);
        far.setCallback((data, offset, size, type) -> {
            byte[] bytes = new byte[size];
            ((ByteBuffer) data.duplicate().position(offset)).get(bytes);
            received.add(bytes);
        });
        mNet.addNetReceiver(far);
        far.setReceiveState(1);
        // Both ends are enabled here: the far receiver on stream 9 and the input receiver on
        // stream 5.
        input.setReceiveStateOriginal(1);

        byte[] frame = {0, 0, 0, 1, 0x65, 9, 8, 7};
        mNet.createSender(5).sendData(frame, 0, frame.length, 40L, RakNet.PLT_H264);
        assertArrayEquals(frame, received.poll(3, TimeUnit.SECONDS));
    }
}
