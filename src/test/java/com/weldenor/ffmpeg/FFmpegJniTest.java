/*
 * Encodes one synthetic 4:2:0 frame twice with the FFmpeg video encoder, then feeds the results
 * through the decoder and checks the planes it hands to its listener. The decoder must drop a
 * non-key frame before it has seen a key frame. requestIFrame must make the next encode as large
 * as the first.
 */
package com.weldenor.ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class FFmpegJniTest {

    /**
     * Set by the decoder listener, so the test can see what the last decoded frame reported.
     */
    private int mWidth;
    private ByteBuffer mY;

    private int decode(VideoDecoder decoder, byte[] packet, int size) {
        // VideoDecoderAndroidFFmpeg hands (direct buffer, payload offset, payload size)
        ByteBuffer buffer = ByteBuffer.allocateDirect(size + 3);
        buffer.position(3);
        buffer.put(packet, 0, size);
        return decoder.decode(buffer, 3, size);
    }

    @Test
    public void encodedFramesDecodeBackToPlanes() {
        int w = 64, h = 48;
        // 64 by 48 gives 3072 luma bytes plus 768 for each of the two chroma planes, 4608 in all.
        byte[] frame = new byte[w * h * 3 / 2];
        // Every row holds one value, rising by 3 per row from 10, so a sample's value depends only
        // on its row.
        for (int i = 0; i < frame.length; i++) frame[i] = (byte) (i / w * 3 + 10);
        VideoEncoder encoder = FFmpegJni.getVideoEncoder();
        assertTrue(encoder.init(w, h, 512, 25) >= 0);
        byte[] out = new byte[500000];
        int iSize = encoder.encode(frame, out);
        // Copied because out is overwritten by the next encode.
        byte[] iFrame = java.util.Arrays.copyOf(out, iSize);
        int pSize = encoder.encode_yu12(frame, out);
        assertTrue(pSize > 0 && pSize < iSize);

        VideoDecoder decoder = FFmpegJni.getVideoDecoder();
        decoder.init();
        decoder.setListener(new VideoDecoder.VideoDecoderListener() {
            @Override
            public void onDataCallback(int width, int height, ByteBuffer y, ByteBuffer u, ByteBuffer v) {
                mWidth = width;
                mY = y;
                assertEquals(w * h / 4, u.capacity());
            }
        });
        assertTrue(decode(decoder, out, pSize) < -1); // no I frame yet: dropped
        assertEquals(0, decode(decoder, iFrame, iSize));
        assertEquals(w, mWidth);
        assertEquals(w * h, mY.capacity());
        // Index 1032 is row 16, column 8. Its source value is 16 times 3 plus 10, which is 58, and
        // the decoded Y plane must return the same byte.
        assertEquals(frame[w * 16 + 8], mY.get(w * 16 + 8));
        // Cleared so the next assert proves the following frame triggered its own callback.
        mWidth = 0;
        assertEquals(0, decode(decoder, out, pSize));
        assertEquals(w, mWidth);
        decoder.release();

        encoder.requestIFrame();
        // After requestIFrame, the same input encodes to the same size as the first key frame.
        assertEquals(iSize, encoder.encode(frame, out));
        encoder.release();
    }
}
