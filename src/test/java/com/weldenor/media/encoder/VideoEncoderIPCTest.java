/*
 * Tests VideoEncoderIPC in two ways. Against a logged-in camera, create must configure the camera
 * stream and forward its DHAV frames. Fed through onData with a hand-built byte stream cut into
 * 37-byte chunks, only whole frames of the accepted types may reach the sink. tearDown destroys
 * any encoder and logs out, so the shared NetSDKLib session ends with each test.
 */
package com.weldenor.media.encoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weldenor.dahuanet.NetSDKLib;
import com.weldenor.media.base.ModuleNode;
import com.weldenor.media.base.impl.OutDataVideo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoEncoderIPCTest {
    /**
     * Kept in a field so tearDown can destroy it even when an assert fails.
     */
    private VideoEncoderIPC mEncoder;

    private static class Sink extends ModuleNode<OutDataVideo, OutDataVideo> {
        final List<byte[]> frames = new ArrayList<>();

        @Override
        public boolean onDataIn(OutDataVideo msg) {
            // Copies exactly msg.size bytes from msg.offset, so each entry is one frame and can be
            // compared whole.
            byte[] copy = new byte[msg.size];
            System.arraycopy(msg.data, msg.offset, copy, 0, msg.size);
            synchronized (frames) {
                frames.add(copy);
            }
            return true;
        }
    }

    @After
    public void tearDown() {
        if (mEncoder != null) mEncoder.destroy();
        NetSDKLib.getInstance().logout();
    }

    @Test
    public void cameraStreamIsConfiguredAndItsFramesGoToTheSender() throws Exception {
        NetSDKLib.getInstance().init();
        assertTrue(NetSDKLib.getInstance().login("127.0.0.1", 37777, "admin", "admin"));
        mEncoder = new VideoEncoderIPC(1, 1280, 720, 1000, 25, 50, "H264");
        Sink sink = new Sink();
        mEncoder.link(sink, 0);
        mEncoder.create();
        // Waits at most two seconds for two frames.
        for (int i = 0; i < 200 && sink.frames.size() < 2; i++) {
            Thread.sleep(10);
        }

        // The encoder was built with 1 as its first argument, and camera stream 1 must now be 1280
        // by 720.
        assertTrue(NetSDKLib.getInstance().getEncodeModule().isResolveSame(1280, 720, 1));
        byte[] frame = sink.frames.get(0);
        assertEquals("DHAV", new String(frame, 0, 4, "US-ASCII"));
        // Bytes 12 to 15 hold the frame's total length, little-endian.
        assertEquals(frame.length, le32(frame, 12));
    }

    @Test
    public void mixedStreamCutAnywhereGivesWholeVideoFramesOnly() {
        // No login or create here: onData is called directly, so the camera plays no part.
        mEncoder = new VideoEncoderIPC(0, 640, 360, 256, 10, 150, "H264");
        Sink sink = new Sink();
        mEncoder.link(sink, 0);
        byte[] first = dhFrame(0xFD, 100);
        byte[] audio = dhFrame(0xF0, 40);
        // The three frames are 132, 72 and 92 bytes; with the 3 leading bytes the stream is 299
        // bytes long.
        byte[] second = dhFrame(0xFC, 60);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(new byte[]{1, 2, 3}, 0, 3); // joined mid-frame
        stream.write(first, 0, first.length);
        stream.write(audio, 0, audio.length);
        stream.write(second, 0, second.length);
        byte[] data = stream.toByteArray();
        // 299 bytes give eight 37-byte chunks and one last 3-byte chunk, so frame borders fall
        // inside chunks.
        for (int off = 0; off < data.length; off += 37) {
            int len = Math.min(37, data.length - off);
            byte[] chunk = new byte[len];
            System.arraycopy(data, off, chunk, 0, len);
            mEncoder.onData(chunk, len);
        }

        // The leading bytes and the 0xF0 frame are dropped; the 0xFD and 0xFC frames come out byte
        // for byte.
        assertEquals(2, sink.frames.size());
        assertArrayEquals(first, sink.frames.get(0));
        assertArrayEquals(second, sink.frames.get(1));
    }

    /**
     * Builds a 24-byte header starting DHAV, with the type at byte 4 and the total length at byte
     * 12. Then comes a zeroed payload and an 8-byte trailer starting dhav, with the length again
     * at its fifth byte. Only the low length byte is written, which is enough for these sizes
     * under 256.
     */
    private static byte[] dhFrame(int type, int payload) {
        byte[] frame = new byte[24 + payload + 8];
        System.arraycopy("DHAV".getBytes(), 0, frame, 0, 4);
        frame[4] = (byte) type;
        frame[12] = (byte) frame.length;
        System.arraycopy("dhav".getBytes(), 0, frame, frame.length - 8, 4);
        frame[frame.length - 4] = (byte) frame.length;
        return frame;
    }

    private static int le32(byte[] b, int off) {
        // Assembles four bytes, least significant first; masking with 0xff stops sign extension.
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
    }
}
