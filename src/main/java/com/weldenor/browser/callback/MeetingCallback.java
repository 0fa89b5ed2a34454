/*
 * Callback contract a meeting client implements to receive messages, join and hangup events, error
 * codes with text, and PCM audio buffers with their size and sample rate.
 */
package com.weldenor.browser.callback;

public interface MeetingCallback {
    /**
     * 收到即时消息
     */
    void onMessage(int fromId, String data);

    void onJoinMeetSuccess();

    void onHangup();

    void onError(int errorcode, String msg);

    /**
     * 输出音频PCM数据
     */
    void onAudioPCMCallback(byte[] pcmBuffer, int nBufferSize, int sampleRate);
}
