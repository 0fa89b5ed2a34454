/*
 * Wraps a native stream writer whose handle lives in address. create opens it once for a URL, the
 * write methods hand buffers to it, and destroy frees it and resets the handle to zero. A zero
 * handle means nothing is open, so writes made before create or after destroy are silently
 * dropped.
 */
package com.weldenor.media.io;

import java.nio.ByteBuffer;

public class StreamStore {
    private long address;

    public StreamStore() {
    }

    public void create(String url) {
        // A second create while a handle is open does nothing, so the first URL stays in use.
        if (address == 0) {
            address = _create(url);
        }
    }

    public void writeBuffer(ByteBuffer buffer, int offset, int length) {
        if (address != 0) {
            _writeBuffer(address, buffer, offset, length);
        }
    }

    public void writeByte(byte[] buffer, int offset, int length) {
        if (address != 0) {
            _writeByte(address, buffer, offset, length);
        }
    }

    public void destroy() {
        if (address != 0) {
            _destroy(address);
            address = 0;
        }
    }

    private native long _create(String url);

    private native int _writeBuffer(long address, ByteBuffer buffer, int offset, int length);

    private native int _writeByte(long address, byte[] buffer, int offset, int length);

    private native int _destroy(long address);
}
