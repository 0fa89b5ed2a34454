/*
 * Sends a frame packaged by DHMedia through NetRakNet on channel 9 and checks that the receiving
 * side parses it back with RakNet.parseVideo. The receiver callback parses each incoming buffer
 * and, on a non-negative result, queues payload_len bytes taken from offset + payload_off. The
 * shared RaknetDHData keeps the fields of the last parse for the assertions. The packager is
 * created, used once and destroyed before sending, and the network is released before the
 * assertions run.
 */
package com.weldenor.media.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.weldenor.media.utils.DHMedia;
import com.weldenor.raknetbase.NetReceiver;
import com.weldenor.raknetbase.NetSender;
import com.weldenor.raknetbase.NetStreamInfo;
import com.weldenor.raknetsdk.RakNet;
import com.weldenor.raknetsdk.RaknetDHData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

// Waits for libdhmedia_jni (branch natdev): a frame packaged by DHMedia crosses the conference
// network and the receiving side's RakNet.parseVideo finds its payload.
@RunWith(RobolectricTestRunner.class)
public class NetRakNetDHFrameTest {
    @Test
    public void packagedFrameCrossesTheNetworkAndParses() throws Exception {
        final BlockingQueue<byte[]> payloads = new LinkedBlockingQueue<>();
        // The callback fills this object, and the test reads it only after poll returns a payload
        // queued by that same callback.
        final RaknetDHData parsed = new RaknetDHData();
        NetRakNet net = new NetRakNet();
        net.init("sid=dh");
        NetReceiver receiver = net.createReceiver(9);
        receiver.setCallback((data, offset, size, type) -> {
            if (RakNet.parseVideo(data, offset, size, parsed) >= 0) {
                byte[] bytes = new byte[parsed.payload_len];
                ((ByteBuffer) data.duplicate().position(offset + parsed.payload_off)).get(bytes);
                payloads.add(bytes);
            }
        });
        net.addNetReceiver(receiver);
        receiver.setReceiveState(1);
        NetSender sender = net.createSender(9);
        sender.setStreamInfo(new NetStreamInfo(1, 25, 640, 360, 512));
        long packager = DHMedia.createDHFramePackager(DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264.getValue(), 25, 640, 360);
        byte[] nal = {0, 0, 0, 1, 0x41, 5, 6, 7, 8};
        // 256 bytes leave room for the 9-byte NAL unit plus its framing; makeDHFrame returns the
        // length it used.
        byte[] frame = new byte[256];
        int len = DHMedia.makeDHFrame(packager, nal, 0, nal.length, 40000L, frame);
        DHMedia.destroyDHFramePackager(packager);

        // Only the len packaged bytes are sent, not the whole 256-byte array.
        sender.sendData(frame, 0, len, 40L, RakNet.PLT_H264);
        byte[] got = payloads.poll(3, TimeUnit.SECONDS);
        net.release();
        assertNotNull(got);
        assertArrayEquals(nal, got);
        // 0x41 is a non-IDR slice header, so frame_type 0 is expected, and the frame rate of 25
        // comes from the packager's settings.
        assertEquals(0, parsed.frame_type);
        assertEquals(25, parsed.frame_rate);
        assertEquals(2, parsed.payload_type);
    }
}
