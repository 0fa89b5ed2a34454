/*
 * Sending contract for one stream: describe the stream with setStreamInfo, then push audio or data
 * frames, and call release when finished. RaknetSender implements it through native calls.
 */
package com.weldenor.raknetbase;

import java.nio.ByteBuffer;

/**
 * 发送实现
 *
 */
public interface NetSender {

    void setStreamInfo(int clientStream);

    void setStreamInfo(NetStreamInfo info);

    void sendAudio(byte[] data, int offset, int length,  long pts, int flags, int pltType);

    void sendData(byte[] data, int offset, int length, long pts, int type);

    void sendData(ByteBuffer data, int offset, int length, long pts, int type);

    void setAudioStatus(int status);

    void release();

}
