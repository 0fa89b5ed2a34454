/*
 * Holds a ByteBuffer together with a length, an offset and a payload value for handing input
 * between pipeline nodes; the fields are public, so the getters and setters are just another way
 * to reach the same state.
 */
package com.weldenor.media.base.impl;

import java.nio.ByteBuffer;

public class InputBufferData implements Cloneable {


    public ByteBuffer buffer;
    public int len;

    /**
     * Set only through the three- and four-argument constructors; no getter or setter exists for
     * it.
     */
    public int playLoad;
    public int offset;

    public InputBufferData() {
    }

    public InputBufferData(ByteBuffer buffer, int len) {
        this.buffer = buffer;
        this.len = len;
    }

    public InputBufferData(ByteBuffer buffer, int len, int payLoad) {
        this.buffer = buffer;
        this.len = len;
        this.playLoad = payLoad;
    }

    public InputBufferData(ByteBuffer buffer, int offset, int len, int payLoad) {
        this.buffer = buffer;
        this.offset = offset;
        this.len = len;
        this.playLoad = payLoad;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public void setBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    /**
     * Object.clone copies the fields shallowly, so the copy shares the same ByteBuffer.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
