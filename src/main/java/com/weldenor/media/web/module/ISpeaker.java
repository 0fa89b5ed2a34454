/*
 * Contract for speaker requests: output device choice, device list, and volume with a queryable
 * maximum.
 */
package com.weldenor.media.web.module;

import org.json.JSONObject;

public interface ISpeaker {

    //获取设备列表
    String getDeviceList(JSONObject params);

    //设置音频
    String setDeviceById(JSONObject params);

    //获取当前音频
    String getCurrentDeviceId(JSONObject params);

    //获取最大音量
    String getMaxVolume(JSONObject params);

    //设置音量
    String setVolume(JSONObject params);

    //获取音量
    String getVolume(JSONObject params);
}
