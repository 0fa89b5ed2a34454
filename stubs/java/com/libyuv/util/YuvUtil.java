/*
 * Replaces the libyuv JNI wrapper com.libyuv.util.YuvUtil (no registry serves it): the eight
 * conversions the encoders call, done in plain Java. Frames are 4:2:0 with even width and height.
 * Scaling is nearest-neighbour whatever the filter mode. ByteBuffer targets are written from
 * index 0, as the native wrapper writes from the buffer's address; their position is not moved.
 */
package com.libyuv.util;

import java.nio.ByteBuffer;

public class YuvUtil {

    /** NV21 (Y, then VU pairs) to NV12 (Y, then UV pairs). */
    public static void nv21ToNV12Buffer(byte[] src, ByteBuffer dst, int width, int height) {
        int ySize = width * height;
        for (int i = 0; i < ySize; i++) {
            dst.put(i, src[i]);
        }
        for (int i = ySize; i < ySize * 3 / 2; i += 2) {
            dst.put(i, src[i + 1]);
            dst.put(i + 1, src[i]);
        }
    }

    /** NV21 to I420 (Y, U, V planes). */
    public static void nv21ToI420(byte[] src, int width, int height, byte[] dst) {
        int ySize = width * height;
        int cSize = ySize / 4;
        System.arraycopy(src, 0, dst, 0, ySize);
        for (int i = 0; i < cSize; i++) {
            dst[ySize + i] = src[ySize + 2 * i + 1];
            dst[ySize + cSize + i] = src[ySize + 2 * i];
        }
    }

    public static void nv21ToI420Buffer(byte[] src, int width, int height, ByteBuffer dst) {
        int ySize = width * height;
        int cSize = ySize / 4;
        for (int i = 0; i < ySize; i++) {
            dst.put(i, src[i]);
        }
        for (int i = 0; i < cSize; i++) {
            dst.put(ySize + i, src[ySize + 2 * i + 1]);
            dst.put(ySize + cSize + i, src[ySize + 2 * i]);
        }
    }

    public static void yuvI420ToNV12Buffer(byte[] src, ByteBuffer dst, int width, int height) {
        int ySize = width * height;
        int cSize = ySize / 4;
        for (int i = 0; i < ySize; i++) {
            dst.put(i, src[i]);
        }
        for (int i = 0; i < cSize; i++) {
            dst.put(ySize + 2 * i, src[ySize + i]);
            dst.put(ySize + 2 * i + 1, src[ySize + cSize + i]);
        }
    }

    /**
     * Turns an I420 frame clockwise by 90, 180 or 270 degrees; at 90 and 270 the result is
     * height wide and width high. Any other angle copies the frame.
     */
    public static void rotateI420(byte[] src, int width, int height, byte[] dst, int degrees) {
        int ySize = width * height;
        int cSize = ySize / 4;
        rotatePlane(src, 0, width, height, dst, 0, degrees);
        rotatePlane(src, ySize, width / 2, height / 2, dst, ySize, degrees);
        rotatePlane(src, ySize + cSize, width / 2, height / 2, dst, ySize + cSize, degrees);
    }

    private static void rotatePlane(byte[] src, int srcOff, int w, int h, byte[] dst, int dstOff,
                                    int degrees) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                byte p = src[srcOff + y * w + x];
                int d;
                if (degrees == 90) {
                    d = x * h + (h - 1 - y);
                } else if (degrees == 180) {
                    d = (h - 1 - y) * w + (w - 1 - x);
                } else if (degrees == 270) {
                    d = (w - 1 - x) * h + y;
                } else {
                    d = y * w + x;
                }
                dst[dstOff + d] = p;
            }
        }
    }

    public static void scaleI420(byte[] src, int width, int height, byte[] dst, int dstWidth,
                                 int dstHeight, int filterMode) {
        scalePlanar(src, width, height, dstWidth, dstHeight, dst, null);
    }

    public static void scaleI420Buffer(byte[] src, int width, int height, ByteBuffer dst,
                                       int dstWidth, int dstHeight, int filterMode) {
        scalePlanar(src, width, height, dstWidth, dstHeight, null, dst);
    }

    /** YV12 (Y, V, U planes) scaled; the result keeps the YV12 plane order. */
    public static void scaleYV12(byte[] src, int width, int height, byte[] dst, int dstWidth,
                                 int dstHeight, int filterMode) {
        scalePlanar(src, width, height, dstWidth, dstHeight, dst, null);
    }

    /** Scales the three planes of a 4:2:0 planar frame into dst or dstBuffer. */
    private static void scalePlanar(byte[] src, int w, int h, int dw, int dh, byte[] dst,
                                    ByteBuffer dstBuffer) {
        int srcOff = 0;
        int dstOff = 0;
        for (int plane = 0; plane < 3; plane++) {
            int pw = plane == 0 ? w : w / 2;
            int ph = plane == 0 ? h : h / 2;
            int pdw = plane == 0 ? dw : dw / 2;
            int pdh = plane == 0 ? dh : dh / 2;
            for (int y = 0; y < pdh; y++) {
                int sy = y * ph / pdh;
                for (int x = 0; x < pdw; x++) {
                    byte p = src[srcOff + sy * pw + x * pw / pdw];
                    if (dst != null) {
                        dst[dstOff + y * pdw + x] = p;
                    } else {
                        dstBuffer.put(dstOff + y * pdw + x, p);
                    }
                }
            }
            srcOff += pw * ph;
            dstOff += pdw * pdh;
        }
    }
}
