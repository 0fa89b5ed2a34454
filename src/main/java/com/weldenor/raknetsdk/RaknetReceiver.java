/*
 * Adapts one stream, identified by mid, to the NetReceiver contract. Frames arriving through
 * onVideo and onAudio go to a single NetDataCallback. State and key-frame requests go to native
 * code with the mid converted by getNativeMid. The mid is kept unconverted, so getMid returns what
 * the caller passed in.
 */
package com.weldenor.raknetsdk;

import com.weldenor.raknetbase.NetDataCallback;
import com.weldenor.raknetbase.NetReceiver;

import java.nio.ByteBuffer;

public class RaknetReceiver implements NetReceiver {

    private long mid;
    private long nativePtr;
    private NetDataCallback callback;

    public RaknetReceiver(long mid) {
        this.mid = mid;
    }

    @Override
    public void addReadData(int offset, int length) {
        addReadData(nativePtr, offset, length);
    }

    private native void addReadData(long nativePtr, int offset, int length);

    @Override
    public void setCallback(NetDataCallback callback) {
        this.callback = callback;
    }

    /**
     * Video and audio reach the same callback, so it has to tell them apart by type. pts arrives
     * in onData's offset position, and with no callback set the data is dropped.
     */
    public void onVideo(ByteBuffer data, int pts, int len, int type) {
        if (callback != null) {
            callback.onData(data, pts, len, type);
        }
    }

    public void onAudio(ByteBuffer data, int pts, int len, int type) {
        if (callback != null) {
            callback.onData(data, pts, len, type);
        }
    }

    /**
     * Goes through RakNet, which maps the mid with getNativeMid as RakNet.addNetReceiver does when
     * it registers the stream.
     */
    @Override
    public int setReceiveState(int index) {
        return RakNet.setReceiveState(getMid(), index);
    }

    @Override
    public int setReceiveStateEx(int index) {
        return RakNetJni._setReceiveStateEx(RakNetJni.getNativeMid(getMid()), index);
    }

    @Override
    public long getMid() {
        return mid;
    }

    @Override
    public int requestIFrame() {
        return RakNet.requestIFrame(getMid());
    }
}
