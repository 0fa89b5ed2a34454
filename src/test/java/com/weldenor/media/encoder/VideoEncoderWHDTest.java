/*
 * Checks that camera frames in YV12 layout put into VideoEncoderWHD reach the codec as NV12 and
 * leave through the encoder's linked output as framed packets. A Robolectric shadow AVC encoder
 * records each input picture and answers with a small IDR NAL unit holding that input's first
 * chroma pair. A Sink linked on slot 0 copies each output. The test sets VideoEncoderUtil.format
 * before building the encoder, then feeds frames until one output arrives. tearDown destroys the
 * encoder, drops the shadow codecs and resets the static format so that state does not carry into
 * other tests.
 */
package com.weldenor.media.encoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodecInfo;

import com.weldenor.media.base.ModuleNode;
import com.weldenor.media.base.impl.OutDataVideo;
import com.weldenor.media.utils.VideoEncoderUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoEncoderWHDTest {
    /**
     * At 64x32 a 4:2:0 frame is W*H*3/2 = 3072 bytes, and the luma plane ends at byte 2048 (W*H),
     * where chroma starts.
     */
    private static final int W = 64;
    private static final int H = 32;

    private VideoEncoderWHD mEncoder;

    /** Stands where the sender is linked: keeps a copy of each frame sent on slot 0. */
    private static class Sink extends ModuleNode<OutDataVideo, OutDataVideo> {
        /**
         * Adds are synchronized on the list because delivery may come from a thread other than the
         * test loop that polls it.
         */
        final List<byte[]> frames = new ArrayList<>();

        @Override
        public boolean onDataIn(OutDataVideo msg) {
            // Only the range offset..offset+size is the frame, so just that range is copied and
            // data may be longer than the frame.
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
        ShadowMediaCodec.clearCodecs();
        // The test writes this static field, and it outlives the test, so it is set back to 0
        // here.
        VideoEncoderUtil.format = 0;
    }

    @Test
    public void yv12CameraFramesReachTheCodecAsNv12AndLeaveAsDhFrames() throws Exception {
        // Forces the semi-planar (NV12) colour format, so the encoder has to interleave the chroma
        // of the YV12 input.
        VideoEncoderUtil.format = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        final List<byte[]> inputs = new ArrayList<>();
        // The codec answers each input with an IDR NAL unit that carries the input's first
        // chroma pair, so the test sees what reached the codec.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(W * H * 3 / 2, 1000,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        // The input is read whole; byte W*H is the first chroma byte of NV12, so
                        // the two bytes echoed in the output reveal the U,V order the encoder
                        // wrote.
                        byte[] frame = new byte[W * H * 3 / 2];
                        in.get(frame);
                        synchronized (inputs) {
                            inputs.add(frame);
                        }
                        out.put(new byte[]{0, 0, 0, 1, 0x65, frame[W * H], frame[W * H + 1]});
                    }
                }));

        mEncoder = new VideoEncoderWHD(W, H, 500, 15, 30, "H264");
        Sink sink = new Sink();
        mEncoder.link(sink, 0);
        mEncoder.create();

        // YV12 from the camera: Y plane, then V (200), then U (50).
        byte[] yv12 = new byte[W * H * 3 / 2];
        java.util.Arrays.fill(yv12, 0, W * H, (byte) 16);
        java.util.Arrays.fill(yv12, W * H, W * H * 5 / 4, (byte) 200);
        java.util.Arrays.fill(yv12, W * H * 5 / 4, W * H * 3 / 2, (byte) 50);
        long time = System.currentTimeMillis();
        // Feeds up to 300 frames 10 ms apart (about 3 s) and stops as soon as the sink holds an
        // output, since the codec may take several inputs before it emits one.
        for (int i = 0; i < 300 && sink.frames.isEmpty(); i++) {
            OutDataVideo frame = new OutDataVideo(W, H);
            frame.data = yv12;
            frame.size = yv12.length;
            // Timestamps step by 1000/15 ms with integer division: i=1 gives +66 and i=2 gives
            // +133.
            frame.time = time + i * 1000L / 15;
            mEncoder.putIn(frame);
            Thread.sleep(10);
        }

        assertTrue(!sink.frames.isEmpty());
        byte[] nv12 = inputs.get(0);
        assertEquals(16, nv12[0]);
        // NV12 interleaves U then V, so the first pair must be U (50) then V (200), the reverse of
        // YV12's plane order; & 0xff reads 200 as unsigned.
        assertEquals(50, nv12[W * H] & 0xff);
        assertEquals(200, nv12[W * H + 1] & 0xff);
        byte[] dh = sink.frames.get(0);
        // The output begins with the ASCII marker "DHAV", which shows the codec's NAL unit was
        // wrapped rather than passed on raw.
        assertEquals("DHAV", new String(dh, 0, 4, "US-ASCII"));
        // I frame, and the codec's NAL unit inside.
        assertEquals(0xFD, dh[4] & 0xff);
        // ISO-8859-1 maps each byte to one char, so contains finds the exact byte run the shadow
        // codec emitted, including 50 and 200 taken from the converted input.
        assertTrue(new String(dh, "ISO-8859-1").contains(new String(new byte[]{0, 0, 0, 1, 0x65, 50, (byte) 200}, "ISO-8859-1")));
    }
}
