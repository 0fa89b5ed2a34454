/*
 * SocketThread calls onData with its parse output array and an int.
 */
package com.weldenor.langguo;

public interface StreamCallback {

    public void onData(byte[] data, int offset);
}
