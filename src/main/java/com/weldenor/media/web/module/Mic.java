/*
 * Bridges microphone requests from the web layer to the AudioManager singleton. Setters parse
 * "params" and push the value into AudioManager; getters read it back and reply as JSON.
 * setDeviceById and getCurrentDeviceId work on the same MIC AI value as setMicAi and getMicAi.
 * Noise suppression maps to AudioManager's mode, and USB enablement is packed into a two-bit code.
 * The device list is a fixed string chosen by platform checks.
 */
package com.weldenor.media.web.module;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.weldenor.browser.platform.Platform;
import com.weldenor.common.Logger.LogUtil;
import com.weldenor.conferencesystem.Constant;
import com.weldenor.conferencesystem.Settings.AudioManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Mic extends BaseInterfaceModule implements IMic {


    @Override
    public String setDeviceById(JSONObject params) {
        // The stored MIC AI value is the fallback, so a request with no usable "params" writes the
        // current value back unchanged. Any given id is stored through setMICAi.
        int param = AudioManager.getInstance().getMICAi();
        try {
            if (params.has(JSON_PARAMS)) {
                param = params.getInt(JSON_PARAMS);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AudioManager.getInstance().setMICAi(param);
        return null;
    }

    @Override
    public String getCurrentDeviceId(JSONObject params) {
        // Reports the same MIC AI value that setDeviceById writes and getMicAi returns.
        int result = AudioManager.getInstance().getMICAi();
        LogUtil.d(TAG, "getCurrentDeviceId called. params = " + result);
        return onResult(result);
    }

    @Override
    public String getNoiseSuppressionState(JSONObject params) {
        int result = AudioManager.getInstance().getMode();
        LogUtil.d(TAG, "getNoiseSuppressionState called. params = " + result);
        return onResult(result);
    }

    @Override
    public String setNoiseSuppressionState(JSONObject params) {
        // Defaults to 0, so a request without a usable value sets mode 0 instead of keeping the
        // current mode.
        int param = 0;
        try {
            if (params.has(JSON_PARAMS)) {
                param = params.getInt(JSON_PARAMS);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "setNoiseSuppressionState called. params = " + params.toString());
        AudioManager.getInstance().setMode(param);
        return null;
    }

    @Override
    public String setMicAi(JSONObject params) {
        // Falls back to 0 through parseParams, whereas setDeviceById keeps the current value.
        int param = parseParams(params);
        AudioManager.getInstance().setMICAi(param);
        return null;
    }

    @Override
    public String getMicAi(JSONObject params) {
        int result = AudioManager.getInstance().getMICAi();
        return onResult(result);
    }

    @Override
    public String getDeviceList(JSONObject params) {

        // The checks run in order and the first matching platform wins. TS4000 reports the TS3100
        // list, and any other platform gets the EMPTY constant.
        if (Platform.isTS3000()) {
            return Constant.MicDevice.TS3000;
        }

        if (Platform.isTS4000()) {
            return Constant.MicDevice.TS3100;
        }

        if (Platform.isTS2000CANON()) {
            return Constant.MicDevice.TS2000_CANON;
        }

        return Constant.MicDevice.EMPTY;
    }


    public static final String AUDIO_NOISE = "audio_noise";


    @Override
    public String setUSBAudioProperty(JSONObject params) {
        // Both flags start false, so a request without "params" disables both. A missing key
        // throws and leaves that flag and the ones after it false. For example,
        // {"params":{"enableUSBMic":true}} enables only the microphone.
        boolean enableUSBMic = false;
        boolean enableUSBSpeaker = false;
        try {
            if (params.has(JSON_PARAMS)) {
                JSONObject paramsObj = params.getJSONObject(JSON_PARAMS);
                enableUSBMic = paramsObj.getBoolean("enableUSBMic");
                enableUSBSpeaker = paramsObj.getBoolean("enableUSBSpeaker");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Encoded with bit 0 for the microphone and bit 1 for the speaker: neither gives 0, both
        // give 3, microphone only gives 1, speaker only gives 2.
        if (!enableUSBMic && !enableUSBSpeaker) {
            AudioManager.getInstance().audioUSBSet(0);
        } else if (enableUSBMic && enableUSBSpeaker) {
            AudioManager.getInstance().audioUSBSet(3);
        } else {
            AudioManager.getInstance().audioUSBSet(enableUSBMic ? 1 : 2);
        }
        return null;
    }

    @Override
    public String getUSBAudioProperty(JSONObject params) {
        int result = AudioManager.getInstance().audioUSBGet();

        LogUtil.d(TAG, "audioUSBGet result: " + result);
        //bit0：USB麦克风 bit1：USB扬声器，大于等于4视为均未启用
        boolean enableUSBMic = false;
        boolean enableUSBSpeaker = false;
        if (result >= 4) {
            result = 0;
        }
        // Bit 0 decides the microphone: a code of 3 gives true and a code of 2 gives false.
        enableUSBMic = (result & 0x01) == 0x01;
        // After the reset above, the code is 0 to 3, so shifting right by one yields 1 only for 2
        // and 3. Those two codes mark the speaker as enabled.
        enableUSBSpeaker = (result >> 1) == 0x01;
        JsonObject resultObj = new JsonObject();
        resultObj.addProperty("enableUSBMic", enableUSBMic);
        resultObj.addProperty("enableUSBSpeaker", enableUSBSpeaker);
        // The flags are nested as an object under "result". Code 1, for example, gives
        // {"result":{"enableUSBMic":true,"enableUSBSpeaker":false}}, not the plain integer
        // onResult builds.
        JsonObject realResultObj = new JsonObject();
        realResultObj.add("result", resultObj);
        Gson gson = new Gson();
        return gson.toJson(realResultObj);
    }
}
