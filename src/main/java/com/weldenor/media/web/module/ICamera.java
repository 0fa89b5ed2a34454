/*
 * Contract for camera image settings callable from the web layer. The settings come as set/get
 * pairs, each taking the request JSON and returning a JSON string. A setter's value travels under
 * "params", and a getter's reply has the form {"result": value}. setVideoWidgetText has no
 * matching getter, so OSD text can only be written through this interface.
 */
package com.weldenor.media.web.module;

import org.json.JSONObject;

public interface ICamera {

    //对焦模式
    String setFocusMode(JSONObject params);

    /**
     * Getters are the only way to read a value back, because Camera's setters return null.
     */
    String getFocusMode(JSONObject params);

    //对焦灵敏度
    String setFocusSensibility(JSONObject params);

    String getFocusSensibility(JSONObject params);

    //对焦范围模式
    String setFocusRangeMode(JSONObject params);

    String getFocusRangeMode(JSONObject params);

    //对焦范围
    String setFocusRange(JSONObject params);

    /**
     * The focus range and the focus range mode above are separate values, each with its own pair.
     */
    String getFocusRange(JSONObject params);

    //摄像机亮度
    String setLightness(JSONObject params);

    String getLightness(JSONObject params);

    //对比度
    String setContrast(JSONObject params);

    String getContrast(JSONObject params);

    //饱和度
    String setSaturation(JSONObject params);

    String getSaturation(JSONObject params);

    //降噪
    String setImageDenoising(JSONObject params);

    String getImageDenoising(JSONObject params);

    //3D降噪
    String set3DLevel(JSONObject params);

    String get3DLevel(JSONObject params);

    //锐度
    String setSharpness(JSONObject params);

    String getSharpness(JSONObject params);

    //伽马
    String setGamma(JSONObject params);

    String getGamma(JSONObject params);

    //增益
    String setGain(JSONObject params);

    String getGain(JSONObject params);

    //抗闪烁模式
    String setAntiFlickerMode(JSONObject params);

    String getAntiFlickerMode(JSONObject params);

    //补偿模式
    String setCompensationMode(JSONObject params);

    String getCompensationMode(JSONObject params);

    //osd
    String setOSD(JSONObject params);

    String getOSD(JSONObject params);

    //设置osd文本
    String setVideoWidgetText(JSONObject params);

    //白平衡
    String setWhiteBalanceMode(JSONObject params);

    String getWhiteBalanceMode(JSONObject params);

    //色彩风格
    String setVideoColorStyle(JSONObject params);

    String getVideoColorStyle(JSONObject params);

    //白平衡红色增益
    String setWhiteBalanceRedGain(JSONObject params);

    String getWhiteBalanceRedGain(JSONObject params);

    //白平衡蓝色增益
    String setWhiteBalanceBlueGain(JSONObject params);

    String getWhiteBalanceBlueGain(JSONObject params);
}
