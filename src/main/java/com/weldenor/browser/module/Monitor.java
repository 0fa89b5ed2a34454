/*
 * Applies an output video mode from JSON params through the SDK's video control, synchronously on
 * the calling thread.
 */
package com.weldenor.browser.module;

import com.google.gson.Gson;
import com.weldenor.browser.mode.MonitorProperty;
import com.weldenor.sdk.Weldenor;

import org.json.JSONObject;

public class Monitor extends BaseModule {

    private Gson mGson;

    public Monitor(Gson gson) {
        mGson = gson;
    }

    public String setProperty(JSONObject data) {
        MonitorProperty mParam = mGson.fromJson(getParamStr(data), MonitorProperty.class);
        // An fps of 0 is replaced with 30, so width 1920, height 1080 and fps 0 call setVOMode(0,
        // 1920, 1080, 30).
        if (mParam.getFps() == 0) {
            mParam.setFps(30);
        }
        Weldenor.getIVideoControl().setVOMode(0, mParam.getWidth(), mParam.getHeight(), mParam.getFps());
        return null;
    }

}
