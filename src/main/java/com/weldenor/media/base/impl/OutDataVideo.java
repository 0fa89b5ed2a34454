/*
 * Carries one raw video frame as a byte array slice (data, offset, size) with its width, height, a
 * time value, a capture ID and an atomic counter. setFlag loads the counter and decFlag counts it
 * down, and both can be called from several threads without locking.
 */
package com.weldenor.media.base.impl;

import java.util.concurrent.atomic.AtomicInteger;

public class OutDataVideo {

    private int captureID;
    public long time;
    /**
     * Atomic, so concurrent decFlag calls each get a distinct result.
     */
    public AtomicInteger index = new AtomicInteger(0);
    public int raw_w;
    public int raw_h;
    public byte[] data;
    public int offset;
    public int size;

    public OutDataVideo() {

    }

    public OutDataVideo(int raw_w, int raw_h) {
        this.raw_w = raw_w;
        this.raw_h = raw_h;
    }

    public OutDataVideo(byte[] data) {
        this.data = data;
    }

    public OutDataVideo(byte[] data, int offset, int size) {
        this.data = data;
        this.offset = offset;
        this.size = size;
    }

    /**
     * Decrements atomically and returns the new value; after setFlag(2), two calls return 1 then
     * 0, and further calls go negative.
     */
    public int decFlag() {
        return index.decrementAndGet();
    }

    public void setFlag(int flag) {
        index.set(flag);
    }

    public int getFlag() {
        return index.get();
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getRaw_w() {
        return raw_w;
    }

    public void setRaw_w(int raw_w) {
        this.raw_w = raw_w;
    }

    public int getRaw_h() {
        return raw_h;
    }

    public void setRaw_h(int raw_h) {
        this.raw_h = raw_h;
    }

    public void setCaptureID(int id) {
        this.captureID = id;
    }

    public int getCaptureID() {
        return captureID;
    }

    /**
     * Leaves out data, time, the counter and the capture ID.
     */
    @Override
    public String toString() {
        return "OutDataVideo{" +
                "offset=" + offset +
                ", size=" + size +
                ", raw_w=" + raw_w +
                ", raw_h=" + raw_h +
                '}';
    }
}
