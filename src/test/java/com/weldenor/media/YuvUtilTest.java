package com.weldenor.media;

import static org.junit.Assert.assertArrayEquals;

import com.libyuv.util.YuvUtil;

import org.junit.Test;

import java.nio.ByteBuffer;

public class YuvUtilTest {
    // 4x2 NV21 frame: 8 luma bytes, then one V,U pair for each 2x2 block.
    private static final byte[] NV21 = {1, 2, 3, 4, 5, 6, 7, 8, 90, 10, 91, 11};
    private static final byte[] I420 = {1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 90, 91};

    @Test
    public void nv21ConvertsToI420AndNv12() {
        byte[] i420 = new byte[12];
        YuvUtil.nv21ToI420(NV21, 4, 2, i420);
        assertArrayEquals(I420, i420);

        byte[] nv12 = {1, 2, 3, 4, 5, 6, 7, 8, 10, 90, 11, 91};
        ByteBuffer buffer = ByteBuffer.allocate(12);
        YuvUtil.nv21ToNV12Buffer(NV21, buffer, 4, 2);
        assertArrayEquals(nv12, buffer.array());
        buffer = ByteBuffer.allocate(12);
        YuvUtil.yuvI420ToNV12Buffer(I420, buffer, 4, 2);
        assertArrayEquals(nv12, buffer.array());
    }

    @Test
    public void rotateTurnsClockwiseAndSwapsTheSides() {
        byte[] out = new byte[12];
        YuvUtil.rotateI420(I420, 4, 2, out, 90);
        // 2 wide, 4 high: the bottom row becomes the left column.
        assertArrayEquals(new byte[]{5, 1, 6, 2, 7, 3, 8, 4, 10, 11, 90, 91}, out);
        YuvUtil.rotateI420(I420, 4, 2, out, 180);
        assertArrayEquals(new byte[]{8, 7, 6, 5, 4, 3, 2, 1, 11, 10, 91, 90}, out);
    }

    @Test
    public void scaleHalvesEveryPlane() {
        // 4x4 I420: luma 0..15, U plane 20..23, V plane 30..33.
        byte[] src = new byte[24];
        for (int i = 0; i < 16; i++) src[i] = (byte) i;
        for (int i = 0; i < 4; i++) {
            src[16 + i] = (byte) (20 + i);
            src[20 + i] = (byte) (30 + i);
        }
        byte[] out = new byte[6];
        YuvUtil.scaleI420(src, 4, 4, out, 2, 2, 0);
        assertArrayEquals(new byte[]{0, 2, 8, 10, 20, 30}, out);
    }
}
