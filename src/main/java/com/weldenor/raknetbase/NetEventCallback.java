package com.weldenor.raknetbase;

/**
 * Listener for network events and call-recording state changes.
 */
public interface NetEventCallback {

    /**
     * 事件回调
     * @param eventType     事件类型
     * @param args          参数
     */
    void onEvent(int eventType, String args);

    /**
     * 通话录音回调
     * @param recordState   录音状态
     */
    void onRecordEvent(int recordState);

}
