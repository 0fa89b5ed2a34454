/*
 * Sends one stream's frames through native calls. Stream parameters go down through
 * _setStreamInfo, and each send then passes the converted mid and nativeInfo along with the data.
 * Instances come from RakNet.createSender, whose mid is already converted, or from the public
 * constructor, which converts the mid itself. release calls native _release.
 */
package com.weldenor.raknetsdk;

import com.weldenor.raknetbase.NetSender;
import com.weldenor.raknetbase.NetStreamInfo;

import java.nio.ByteBuffer;

public class RaknetSender implements NetSender {

    private long mid;
    private long nativeInfo;

    /**
     * Stream info is not set; call setStreamInfo before sending. The mid is mapped with
     * getNativeMid, as RakNet.createSender maps it.
     */
    public RaknetSender(long mid) {
        this.mid = RakNetJni.getNativeMid(mid);
    }

    /**
     * Expects a mid that has already been through getNativeMid, and sets stream info at once with
     * min and max bitrate at 0.
     */
    RaknetSender(long mid, int stream, int fps, int width, int height, int sample, int bitrate, int volume) {
        this.mid = mid;
        _setStreamInfo(stream, fps, width, height, sample, bitrate, volume, 0, 0);
    }



    /**
     * Sets only the stream type; every other value, including resolution and bitrates, goes down
     * as 0.
     */
    public void setStreamInfo(int stream) {
        _setStreamInfo(stream, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    @Override
    public void setStreamInfo(NetStreamInfo info) {
        _setStreamInfo(info.getcStreamType(), info.getFps(), info.getWidth(), info.getHeight(), info.getSampleRate(), info.getBitrate(), info.getVolume(), info.getMinBitrate(), info.getMaxBitrate());
    }

    @Override
    public void sendAudio(byte[] data, int length, int offset, long timestamp, int type, int pltType) {
        _sendAudio(data, length, offset, mid, timestamp, type, nativeInfo, pltType);
    }

    public void setAudioStatus(int type) {//控制语音数据的发送
        _setDamonAudio(mid, type);
    }

    public void sendData(byte[] data, int length, int offset, long timestamp, int type) {
        _send(data, length, offset, mid, timestamp, type, nativeInfo);
    }

    public void sendData(ByteBuffer data, int length, int offset, long timestamp, int type) {
        _sendByteBuffer(data, length, offset, mid, timestamp, type, nativeInfo);
    }

    @Override
    public void release() {
        _release();
    }

    private native int _send(byte[] data, int length, int offset, long mid, long timestamp, int type, long nativeInfo);
    private native int _sendByteBuffer(ByteBuffer data, int length, int offset, long mid, long timestamp, int type, long nativeInfo);
    private native int _sendAudio(byte[] data, int length, int offset,final long  mid, long timestamp, int type, long nativeInfo, int pltType);
    public native int _release();

    public native int _setStreamInfo(int stream, int fps, int width, int height, int sample, int bitrate, int volume, int minBitrate, int maxBitrate);

    private native int _setDamonAudio(long mid, int type);
}
