/*
 * Contract for general settings requests: auto-join, picture inversion and opening system
 * settings.
 */
package com.weldenor.media.web.module;

import org.json.JSONObject;

public interface IGeneral {
    //自动入会设置
    String setAutoJoin(JSONObject params);

    String getAutoJoin(JSONObject params);

    //翻转设置
    String setInversion(JSONObject params);

    String getInversion(JSONObject params);

    //打开安卓本地设置
    String jumpSettings(JSONObject params);


}
