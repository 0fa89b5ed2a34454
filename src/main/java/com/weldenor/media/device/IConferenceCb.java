/*
 * Callbacks for voice activity, coded event messages and network connection state.
 */
package com.weldenor.media.device;

public interface IConferenceCb {
    /**
     * 反馈发声检测的状态
     */
    void onTalkingDetect(int vad);

    void onEventNotify(int EventCode, String EventMsg);

    void onNetConnectState(boolean connectState);
}
