/*
 * Wraps a native parser identified by an opaque address. create opens it for a given size and
 * type, the make variants feed byte ranges through it into a caller's output buffer, and release
 * closes it. Only package code can create instances, because the constructor is package-private.
 */
package com.weldenor.media.utils;

public class H264Parser {
    private long address;

    H264Parser() {
    }

    public void create(int width, int height,int type) {
        // Releasing first means that calling create again, for example on a resolution change,
        // closes the previous native parser instead of leaking it.
        this.release();
        address = parserOpen(width, height,type);
    }

    public void release() {
        if (address != 0) {
            parserClose(address);
            address = 0;
        }
    }

    public int make(byte[] data, int start, int end, byte[] out) {
        // Returns -1 without touching native code when create has not run or release has cleared
        // the address. The timestamp is the wall-clock time of the call.
        return address != 0 ? parser(address, data, start, end, System.currentTimeMillis(), out,0) : -1;
    }
    public int make(byte[] data, int start, int end, byte[] out,int codecType) {
        return address != 0 ? parser(address, data, start, end, System.currentTimeMillis(), out,codecType) : -1;
    }
    public int make2(byte[] data, int start, int end, byte[] out, int width, int height, int frameRate) {
        return address != 0 ? parser2(address, data, start, end, System.currentTimeMillis(), out, width, height, frameRate) : -1;
    }

    public static int make3(byte[] data, int len) {
        return parser3(data, len);
    }

    private native long parserOpen(int width, int height,int type);

    private native void parserClose(long address);

    private native int parser(long address, byte[] data, int start, int end, long ts, byte[] res,int codecType);

    private native int parser2(long address, byte[] data, int start, int end, long ts, byte[] res, int width, int height, int frameRate);

    private native static int parser3(byte[] data, int len);
}
