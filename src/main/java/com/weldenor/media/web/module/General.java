/*
 * Handles general device requests from the web layer. Auto-join is answered with a fixed value,
 * picture inversion is stored in VideoConfigHelper, and jumpSettings opens the Android system
 * Settings screen. Getters return {"result": value} through onResult, and setters return null.
 */
package com.weldenor.media.web.module;

import android.content.ComponentName;
import android.content.Intent;

import com.weldenor.common.Logger.LogUtil;
import com.weldenor.conferencesystem.Settings.VideoConfigHelper;
import com.weldenor.conferencesystem.WebContainerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class General extends BaseInterfaceModule implements IGeneral {

    @Override
    public String setAutoJoin(JSONObject params) {
        // The input is ignored and nothing is stored. getAutoJoin always reports 1, whatever was
        // sent here.
        return null;
    }

    @Override
    public String getAutoJoin(JSONObject params) {
        return onResult(1);
    }

    @Override
    public String setInversion(JSONObject params) {
        // The current inversion is the fallback, so a missing or non-integer "params" leaves it
        // unchanged.
        int param = VideoConfigHelper.getInstance().getInversion();
        try {
            if (params.has(JSON_PARAMS)) {
                param = params.getInt(JSON_PARAMS);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VideoConfigHelper.getInstance().setInversion(param);
        return null;
    }

    @Override
    public String getInversion(JSONObject params) {
        int param = VideoConfigHelper.getInstance().getInversion();
        return onResult(param);
    }

    @Override
    public String jumpSettings(JSONObject params) {
        LogUtil.d(TAG, "jumpSettings called " + params.toString());
        ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.Settings");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the top context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WebContainerActivity.getTopContext().startActivity(intent);
        return null;
    }
}
