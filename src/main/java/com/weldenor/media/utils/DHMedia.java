/*
 * Bridges to the native dhmedia_jni library for buffer copies, frame packaging and stripping, and
 * video buffer parsing, and maps numeric video encode codes to codec names. The library is loaded
 * in the static initializer, so the native methods can only run once class loading succeeds.
 * createH264Parser returns a parser that still needs its create call before it parses anything.
 */
package com.weldenor.media.utils;

import com.weldenor.media.mode.DHMediaInfo;

import java.nio.ByteBuffer;

public class DHMedia {

    static {
        // If the library cannot be found, this throws UnsatisfiedLinkError during class
        // initialization, and the whole class becomes unusable.
        System.loadLibrary("dhmedia_jni");
    }

    public enum DAHUA_VIDEO_ENCODE_TYPE {
        MPEG4(1), H264(2), MPEG4_LB(3), H264_GBE(4), JPEG(5),
        JPEG2000(6), AVS(7), H264_DH(8), MPEG2(9), VNC(10),
        SVAC(11), H265(12);


        private int value;

        DAHUA_VIDEO_ENCODE_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Three codes (2, 4 and 8) all map to "H264", and 12 maps to "H265". Every other code,
     * including MPEG4 or JPEG, returns an empty string, which callers can test for.
     */
    public static String getVideoFormat(int format) {
        if (format == DAHUA_VIDEO_ENCODE_TYPE.H264.getValue()) return "H264";
        if (format == DAHUA_VIDEO_ENCODE_TYPE.H264_DH.getValue()) return "H264";
        if (format == DAHUA_VIDEO_ENCODE_TYPE.H264_GBE.getValue()) return "H264";
        if (format == DAHUA_VIDEO_ENCODE_TYPE.H265.getValue()) return "H265";
        return "";
    }

    public static native int releaseByteBuffer(ByteBuffer buffer);

    public static native int putByteToByteBuffer(byte[] data, ByteBuffer buffer, int s, int d, int l);

    public static native int putDataToByteBuffer(ByteBuffer src, ByteBuffer dst, int s, int l);

    public static native long createDHFramePackager(int codec, int fps, int width, int height);

    public static native int setDHFramePackager(long handle, int codec, int fps, int width, int height);

    public static native int makeDHFrame(long dhFrame, byte[] data, int s, int l, long pts, byte[] dst);

    public static native int removeDHFrame(byte[] data, int l, byte[] dst);

    public static native void destroyDHFramePackager(long dhFrame);

    public static native int parseVideoBuffer(ByteBuffer byteBuffer, int offset, int length, DHMediaInfo mediaInfo);

    public static native int isH264SVC(ByteBuffer byteBuffer, int length);

    public static native int getLengthByDHData(byte[] byteBuffer, int length);

    public static H264Parser createH264Parser() {
        return new H264Parser();
    }
}
