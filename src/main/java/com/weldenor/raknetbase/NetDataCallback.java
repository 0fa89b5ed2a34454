/*
 * Receives incoming stream data; RaknetReceiver forwards both video and audio frames here.
 */
package com.weldenor.raknetbase;

import java.nio.ByteBuffer;

/**
 * 网络收数据监听回调
 *
 */
public interface NetDataCallback {

    void onData(ByteBuffer data, int offset, int size, int type);

}
