/*
 * Round-trips video frames through DHMedia's native packager, parser and stream helpers, and
 * checks StreamStore's writes to a file. parseAt copies a frame into a direct buffer at a chosen
 * offset and asserts that parseVideoBuffer returns 0, so the parser is also tried at a non-zero
 * offset. One test packages an IDR frame and then a P frame with one packager and parses both.
 * Another frames a NAL unit with H264Parser, then measures and strips the framing. The last test
 * writes slices to a temporary file and reads them back.
 */
package com.weldenor.media.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.weldenor.media.io.StreamStore;
import com.weldenor.media.mode.DHMediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DHMediaTest {

    private static final byte[] IDR = {0, 0, 0, 1, 0x67, 0x42, 0, 0, 0, 1, 0x65, 9, 8, 7};
    private static final byte[] P = {0, 0, 0, 1, 0x41, 5, 6};

    private static DHMediaInfo parseAt(byte[] frame, int len, int offset) {
        // The direct buffer is sized offset+len, so the frame ends exactly at the buffer's limit
        // after the leading offset bytes.
        ByteBuffer buffer = ByteBuffer.allocateDirect(offset + len);
        buffer.position(offset);
        buffer.put(frame, 0, len);
        DHMediaInfo info = new DHMediaInfo();
        assertEquals(0, DHMedia.parseVideoBuffer(buffer, offset, len, info));
        return info;
    }

    @Test
    public void packagerFramesAreReadBackByTheParser() {
        // as VideoEncoderAndroid packs encoder output and VideoDecoderAndroid3519A reads it
        long packager = DHMedia.createDHFramePackager(DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264.getValue(), 25, 640, 360);
        byte[] out = new byte[500000];
        int len = DHMedia.makeDHFrame(packager, IDR, 0, IDR.length, 2000000L, out);
        // Parsing at offset 7 checks that the offset is honoured; payload_off is then applied to
        // out without the 7, so it counts from the frame's start.
        DHMediaInfo info = parseAt(out, len, 7);
        assertEquals(1, info.frame_type);
        assertEquals(640, info.payload_width);
        assertEquals(360, info.payload_height);
        assertEquals(25, info.frame_rate);
        assertEquals("H264", DHMedia.getVideoFormat(info.payload_type));
        byte[] payload = new byte[info.payload_len];
        System.arraycopy(out, info.payload_off, payload, 0, payload.length);
        assertArrayEquals(IDR, payload);

        // Second frame from the same packager, so its seq_num is 1, one past the IDR frame's.
        len = DHMedia.makeDHFrame(packager, P, 0, P.length, 2040000L, out);
        info = parseAt(out, len, 0);
        assertEquals(0, info.frame_type);
        assertEquals(1, info.seq_num);
        assertEquals(P.length, info.payload_len);
        DHMedia.destroyDHFramePackager(packager);

        DHMediaInfo bad = new DHMediaInfo();
        // 64 zero bytes carry no frame header, so the parser returns -1.
        assertEquals(-1, DHMedia.parseVideoBuffer(ByteBuffer.allocateDirect(64), 0, 64, bad));
    }

    @Test
    public void parserFramesSplitFromAStream() {
        H264Parser parser = DHMedia.createH264Parser();
        parser.create(1280, 720, DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264.getValue());
        byte[] stream = new byte[1000];
        int len = parser.make2(IDR, 0, IDR.length, stream, 1280, 720, 30);
        // With one byte short (len-1) the frame is incomplete and the result is 0; with 5 extra
        // bytes it returns just len, the first frame's length.
        assertEquals(0, DHMedia.getLengthByDHData(stream, len - 1));
        assertEquals(len, DHMedia.getLengthByDHData(stream, len + 5));
        byte[] payload = new byte[100];
        // removeDHFrame strips the framing and returns the 14 bytes of IDR; index 10 holds the
        // 0x65 slice header in both arrays.
        assertEquals(IDR.length, DHMedia.removeDHFrame(stream, len, payload));
        assertEquals(IDR[10], payload[10]);
        parser.release();
        // Once released, the parser refuses to frame data and returns -1.
        assertEquals(-1, parser.make(IDR, 0, IDR.length, stream));
    }

    @Test
    public void streamStoreWritesToItsFile() throws Exception {
        File file = File.createTempFile("IN_1", ".h264");
        StreamStore store = new StreamStore();
        store.create(file.getPath());
        // Offset 1 and length 2 write the bytes 2 and 3.
        store.writeByte(new byte[]{1, 2, 3, 4}, 1, 2);
        ByteBuffer buffer = ByteBuffer.allocateDirect(8);
        buffer.put(new byte[]{9, 8, 7, 6});
        // The buffer's position is 4 after put, but writeBuffer is given offset 2 and length 2, so
        // it writes 7 and 6.
        store.writeBuffer(buffer, 2, 2);
        store.destroy();
        // This write comes after destroy and must not reach the file, which must hold only {2, 3,
        // 7, 6}.
        store.writeByte(new byte[]{5}, 0, 1);
        assertArrayEquals(new byte[]{2, 3, 7, 6}, Files.readAllBytes(file.toPath()));
        file.delete();
    }
}
