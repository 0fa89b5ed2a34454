/*
 * Handles speaker output device, volume and device-list requests for the web layer, backed by
 * AudioManager. Volume is shown to the web side on a 0 to 100 scale. VOLUME_PERIOD holds the
 * hardware maximum divided by 100: setVolume multiplies by it and getVolume divides by it. The
 * factor is static, so all Speaker instances share it. It is computed on first use, and
 * getMaxVolume recomputes it on every call.
 */
package com.weldenor.media.web.module;

import com.weldenor.browser.platform.Platform;
import com.weldenor.common.Logger.LogUtil;
import com.weldenor.conferencesystem.Constant;
import com.weldenor.conferencesystem.Settings.AudioManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Speaker extends BaseInterfaceModule implements ISpeaker {

    /**
     * A negative value means not yet computed. As an example, a hardware maximum of 15 gives 0.15.
     */
    private static float VOLUME_PERIOD = -1;

    @Override
    public String setDeviceById(JSONObject params) {
        try {
            // -1 stands for "no device given". Without "params" nothing changes, and a JSON value
            // of -1 is skipped the same way. A non-integer value throws before the call, which
            // also leaves the output device alone.
            int device_id = -1;
            if (params.has(JSON_PARAMS)) {
                device_id = params.getInt(JSON_PARAMS);
            }
            if (device_id != -1) {
                AudioManager.getInstance().setAudioOutputDevice(device_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public String getCurrentDeviceId(JSONObject params) {
        int result = AudioManager.getInstance().getAudioOutputDevice();
        return onResult(result);
    }

    @Override
    public String getMaxVolume(JSONObject params) {
        LogUtil.d(TAG, "getMaxVolume called params: " + params.toString());
        int result = AudioManager.getInstance().getMaxSpeakerVolume();
        LogUtil.d(TAG, "getMaxSpeakerVolume: " + result);
        // Refreshes the shared factor as a side effect. It then always reports 100, so the web
        // side works on 0 to 100 whatever the hardware maximum is.
        VOLUME_PERIOD = (float) (result * 1.0 / 100);
        LogUtil.d(TAG, "getVolume called params: " + params.toString() + "result = " + result);
        return onResult(100);
    }

    @Override
    public String setVolume(JSONObject params) {
        LogUtil.d(TAG, "setVolume called params: " + params.toString());
        if (VOLUME_PERIOD < 0) {
            int maxVolume = AudioManager.getInstance().getMaxSpeakerVolume();
            LogUtil.d(TAG, "getMaxSpeakerVolume: " + maxVolume);
            VOLUME_PERIOD = (float) (maxVolume * 1.0 / 100);
        }
        double param = 0;
        try {
            if (params.has(JSON_PARAMS)) {
                param = params.getDouble(JSON_PARAMS);
            }
        } catch (JSONException e) {
            LogUtil.d(TAG, "setVolume JSONException = " + e.getMessage());
            e.printStackTrace();
        }
        // With a maximum of 15 (factor 0.15), a request of 50 gives round(7.5) = 8. A missing or
        // non-numeric value gives 0 and sets the volume to 0.
        int realParam = (int) Math.round(param * VOLUME_PERIOD);
        AudioManager.getInstance().setSpeakerVolume(realParam);
        return null;
    }

    @Override
    public String getVolume(JSONObject params) {
        if (VOLUME_PERIOD < 0) {
            int maxVolume = AudioManager.getInstance().getMaxSpeakerVolume();
            LogUtil.d(TAG, "getMaxSpeakerVolume: " + maxVolume);
            VOLUME_PERIOD = (float) (maxVolume * 1.0 / 100);
        }
        int result = AudioManager.getInstance().getSpeakerVolume();
        LogUtil.d(TAG, "getVolume called params: " + params.toString() + "result = " + result);
        // Converts back to the 0 to 100 scale. A device volume of 8 with factor 0.15 gives
        // round(53.3) = 53, so a set followed by a get can differ slightly from the value sent.
        result = (int) Math.round(result * 1.0 / VOLUME_PERIOD);
        return onResult(result);
    }

    @Override
    public String getDeviceList(JSONObject params) {
        LogUtil.d(TAG, "getDeviceList: " + params.toString());
        // Only HISI3798 platforms get a list. Within them the TS2000 variants are checked before
        // TS2000_CANON, and any other HISI3798 board gets NOR2000.
        if (Platform.isHISI3798()) {
            if (Platform.isTS2000()||Platform.isTS2000X3()||Platform.isTS2000X10B()) {
                return Constant.SpeakerDevice.TS2000;
            }
            if (Platform.isTS2000CANON()) {
                return Constant.SpeakerDevice.TS2000_CANON;
            }
            return Constant.SpeakerDevice.NOR2000;
        }
        return Constant.SpeakerDevice.EMPTY;

    }
}
