/*
 * Creates the WebRtcVoe engine around each test and checks that an AudioCaptureAndroid linked to a
 * sink delivers RTP-framed G711A packets until it is destroyed. The sink records a few fields of
 * each packet in a blocking queue, which the test polls with timeouts.
 */
package com.weldenor.media.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.weldenor.media.base.impl.ModuleAANode;
import com.weldenor.media.base.impl.OutDataAudio;
import com.weldenor.webrtcvoe.WebRtcVoe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

// Waits for WebRtcVoe (org.weldenor.webrtc.ContextUtils) and AudioCaptureAndroid (media core).
@RunWith(RobolectricTestRunner.class)
public class AudioCaptureAndroidTest {
    /**
     * Filled by the sink and polled by the test thread, so a blocking queue gives both the
     * handover and the timed wait.
     */
    private final BlockingQueue<int[]> mFrames = new LinkedBlockingQueue<>();
    private final ModuleAANode mSink = new ModuleAANode() {
        @Override
        public boolean onDataIn(OutDataAudio msg) {
            // {length, payload, RTP version, RTP payload type}
            mFrames.add(new int[]{msg.length, msg.payload, (msg.data[0] & 0xff) >> 6, msg.data[1] & 0x7f});
            return true;
        }
    };

    @Before
    public void setUp() {
        // A non-zero result means the engine did not start, and the test stops here.
        assertEquals(0, WebRtcVoe.create(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() {
        WebRtcVoe.release();
    }

    @Test
    public void sendChannelDeliversEncodedFramesUntilDestroyed() throws Exception {
        AudioCaptureAndroid capture = new AudioCaptureAndroid(32, "G711A");
        capture.link(mSink);
        capture.create();
        // Allows up to two seconds for the first packet, to cover start-up.
        int[] frame = mFrames.poll(2, TimeUnit.SECONDS);
        assertNotNull(frame);
        assertEquals(WebRtcVoe.AudioEncTypes.TYPE_G711A.getPayload(), frame[1]);
        // RTP version 2.
        assertEquals(2, frame[2]);
        // The payload type inside the RTP header must match the one the message carries.
        assertEquals(frame[1], frame[3]);
        assertNotNull("a frame every 20 ms", mFrames.poll(100, TimeUnit.MILLISECONDS));

        capture.destroy();
        // Gives packets already in flight time to arrive before the queue is cleared.
        Thread.sleep(60);
        mFrames.clear();
        // A packet arriving now would mean capture kept running after destroy.
        assertNull(mFrames.poll(100, TimeUnit.MILLISECONDS));
    }
}
