/*
 * Contract for microphone requests from the web layer. Each method takes the request JSON and
 * returns a JSON string, or null where nothing is reported, as with Mic's setters.
 */
package com.weldenor.media.web.module;

import org.json.JSONObject;

public interface IMic {

    //获取设备列表
    String getDeviceList(JSONObject params);

    //设置音频
    String setDeviceById(JSONObject params);

    //获取当前音频
    String getCurrentDeviceId(JSONObject params);

    //启用或禁用USB音频设备
    String setUSBAudioProperty(JSONObject params);

    //获取USB音频设备启用状态
    String getUSBAudioProperty(JSONObject params);

    //麦克风AI
    String setMicAi(JSONObject params);

    String getMicAi(JSONObject params);

    //噪音抑制
    String getNoiseSuppressionState(JSONObject params);

    String setNoiseSuppressionState(JSONObject params);
}
