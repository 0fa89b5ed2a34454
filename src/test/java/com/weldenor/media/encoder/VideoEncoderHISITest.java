/*
 * Connects the Weldenor service and creates a VideoEncoderHISI linked to a sink that counts
 * DHAV-tagged frames. It checks that frames arrive and that they stop once the encoder is
 * destroyed.
 */
package com.weldenor.media.encoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weldenor.media.base.ModuleNode;
import com.weldenor.media.base.impl.OutDataVideo;
import com.weldenor.sdk.Weldenor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class VideoEncoderHISITest {

    @Test
    public void boardChannelFramesGoToTheSenderUntilTheEncoderIsDestroyed() throws Exception {
        final AtomicInteger frames = new AtomicInteger();
        ModuleNode<OutDataVideo, OutDataVideo> sink = new ModuleNode<OutDataVideo, OutDataVideo>() {
            @Override
            public boolean onDataIn(OutDataVideo msg) {
                // Only messages whose first four bytes from offset spell DHAV are counted.
                if ("DHAV".equals(new String(msg.data, msg.offset, 4))) frames.incrementAndGet();
                return true;
            }
        };
        Weldenor.connectService(null);
        VideoEncoderHISI encoder = new VideoEncoderHISI(2, 1280, 720, 1000, 25, 50, "H264");
        encoder.link(sink, 0);
        encoder.create();
        // Waits at most 200 times 10 ms, two seconds, for three frames.
        for (int i = 0; i < 200 && frames.get() < 3; i++) {
            Thread.sleep(10);
        }
        encoder.destroy();
        Thread.sleep(50); // a frame the board was handing over when the channel stopped
        // Snapshot taken after the grace period; any later rise would be a frame sent after
        // destroy.
        int sent = frames.get();
        Thread.sleep(200);

        // At least three must have come, since the loop can also exit by timeout.
        assertTrue(sent >= 3);
        assertEquals(sent, frames.get());
    }
}
