/*
 * Listener for audio change events, added and removed through AudioHelper, which passes it on to
 * ApiApplication's static registry.
 */
package com.talrarex.sdk.Audio;

public interface AudioNotifyListener {
    /**
     * @return 1：当外界音量发生变化失败(键值问题），2：AM音量超过阈值得updateAllviewvolumeimmediately触发  其他
     */
    int onVolumeChanged();

    /**
     * 静音状态更改
     */

    boolean onMuteStateChanged();

    /**
     * 线路检测
     */

    boolean onLineOutDetected();
}
