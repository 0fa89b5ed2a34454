/*
 * Per-stream receiving contract keyed by mid; RaknetReceiver implements it over RakNet and
 * RakNetJni.
 */
package com.weldenor.raknetbase;

public interface NetReceiver {
    long getMid();

    void setCallback(NetDataCallback callback);

    int setReceiveState(int state);

    void addReadData(int offset, int length);

    //请求关键帧
    int requestIFrame();

    int setReceiveStateEx(int state);
}
