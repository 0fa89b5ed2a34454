/*
 * Exposes camera image settings to the web layer. Each setter reads an integer from the "params"
 * key of the request JSON and writes it to the shared VideoConfigHelper singleton. Each getter
 * reads the value back from that singleton and wraps it as {"result": value} through onResult.
 * Nothing is cached here, so a getter reports whatever the helper holds at the time of the call.
 * Setters return null, and calls need no order. The four focus setters and setLightness keep the
 * current value when the key is missing or unreadable; the others fall back to 0 through
 * parseParams.
 */
package com.weldenor.media.web.module;

import com.google.gson.Gson;
import com.weldenor.common.Logger.LogUtil;
import com.weldenor.conferencesystem.Settings.VideoConfigHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Camera extends BaseInterfaceModule implements ICamera {

    private final Object mObject = new Object();



    /**
     * The stored focus mode is the fallback, so a request with no usable value writes the current
     * mode back unchanged. For example, {} or {"params":"x"} leaves a stored mode of 2 at 2, while
     * {"params":1} stores 1.
     */
    @Override
    public String setFocusMode(JSONObject params) {
        LogUtil.d(TAG, "setFocusMode = " + params.toString());
        Gson gson = new Gson();
        LogUtil.d(TAG, gson.toJson(params));
        // Read before parsing so that the fallback exists even when getInt throws and the catch
        // below swallows the error.
        int param = VideoConfigHelper.getInstance().getFocusMode();
        try {
            if (params.has(JSON_PARAMS)) {
                param = params.getInt(JSON_PARAMS);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VideoConfigHelper.getInstance().setFocusMode(param);
        // Setters give no reply. A caller that needs the stored value must call the matching
        // getter.
        return null;
    }

    @Override
    public String getFocusMode(JSONObject params) {
        // The argument is only logged; the value comes from the helper. params must still be
        // non-null because toString is called on it.
        LogUtil.d(TAG, "getFocusMode = " + params.toString());
        int param = VideoConfigHelper.getInstance().getFocusMode();
        return onResult(param);
    }


    @Override
    public String setFocusSensibility(JSONObject params) {
        // Same fallback rule as setFocusMode: without a usable "params", the current sensitivity
        // is written back unchanged.
        int param = VideoConfigHelper.getInstance().getFocusSensitivity();
        try {
            if (params.has(JSON_PARAMS)) {
                param = params.getInt(JSON_PARAMS);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VideoConfigHelper.getInstance().setFocusSensitivity(param);
        return null;
    }

    @Override
    public String getFocusSensibility(JSONObject params) {
        int param = VideoConfigHelper.getInstance().getFocusSensitivity();
        return onResult(param);
    }

    @Override
    public String setFocusRangeMode(JSONObject params) {
        // Falls back to the current range mode, so a missing key stores nothing new.
        int param = VideoConfigHelper.getInstance().getFocusRangeMode();
        try {
            if (params.has(JSON_PARAMS)) {
                param = params.getInt(JSON_PARAMS);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VideoConfigHelper.getInstance().setFocusRangeMode(param);
        return null;
    }

    @Override
    public String getFocusRangeMode(JSONObject params) {
        int param = VideoConfigHelper.getInstance().getFocusRangeMode();
        return onResult(param);
    }

    @Override
    public String setFocusRange(JSONObject params) {
        // Falls back to the current focus range, in the same way as the other focus setters.
        int param = VideoConfigHelper.getInstance().getFocusRange();
        try {
            if (params.has(JSON_PARAMS)) {
                param = params.getInt(JSON_PARAMS);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VideoConfigHelper.getInstance().setFocusRange(param);
        return null;
    }

    @Override
    public String getFocusRange(JSONObject params) {
        int param = VideoConfigHelper.getInstance().getFocusRange();
        return onResult(param);
    }



    @Override
    public String setLightness(JSONObject params) {
        // Lightness is stored as the helper's brightness. It also falls back to the current
        // brightness, unlike the setters below it.
        int param = VideoConfigHelper.getInstance().getBrightness();
        try {
            if (params.has(JSON_PARAMS)) {
                param = params.getInt(JSON_PARAMS);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VideoConfigHelper.getInstance().setBrightness(param);
        return null;
    }

    @Override
    public String getLightness(JSONObject params) {
        int param = VideoConfigHelper.getInstance().getBrightness();
        return onResult(param);
    }

    @Override
    public String setContrast(JSONObject params) {
        // parseParams returns 0 when "params" is absent or not an integer. So {} sets contrast to
        // 0 instead of keeping it, which differs from the focus and lightness setters.
        int param = parseParams(params);
        VideoConfigHelper.getInstance().setContrast(param);
        return null;
    }

    @Override
    public String getContrast(JSONObject params) {
        int param = VideoConfigHelper.getInstance().getContrast();
        return onResult(param);
    }

    @Override
    public String setSaturation(JSONObject params) {
        // A missing or unreadable value stores 0, as in setContrast.
        int param = parseParams(params);
        VideoConfigHelper.getInstance().setSaturation(param);
        return null;
    }

    @Override
    public String getSaturation(JSONObject params) {
        int param = VideoConfigHelper.getInstance().getSaturation();
        return onResult(param);
    }

    @Override
    public String setImageDenoising(JSONObject params) {
        // Same 0 fallback through parseParams.
        int param = parseParams(params);
        VideoConfigHelper.getInstance().setImageDenoising(param);
        return null;
    }

    @Override
    public String getImageDenoising(JSONObject params) {
        int param = VideoConfigHelper.getInstance().getImageDenoising();
        return onResult(param);
    }

    @Override
    public String set3DLevel(JSONObject params) {
        LogUtil.d(TAG, "set3DLevel called . params: " + params.toString());
        // Logged before parsing, so the raw request is recorded even when the value ends up as the
        // fallback 0.
        int param = parseParams(params);
        VideoConfigHelper.getInstance().set3DLevel(param);
        return null;
    }

    @Override
    public String get3DLevel(JSONObject params) {
        int result = VideoConfigHelper.getInstance().get3DLevel();
        LogUtil.d(TAG, "get3DLevel called. result: " + result);
        return onResult(result);
    }

    @Override
    public String setSharpness(JSONObject params) {
        int param = parseParams(params);
        VideoConfigHelper.getInstance().setSharpness(param);
        return null;
    }

    @Override
    public String getSharpness(JSONObject params) {
        int param = VideoConfigHelper.getInstance().getSharpness();
        return onResult(param);
    }

    @Override
    public String setGamma(JSONObject params) {
        int param = parseParams(params);
        VideoConfigHelper.getInstance().setGamma(param);
        return null;
    }

    @Override
    public String getGamma(JSONObject params) {
        int param = VideoConfigHelper.getInstance().getGamma();
        return onResult(param);
    }

    @Override
    public String setGain(JSONObject params) {
        int param = parseParams(params);
        // Gain follows the parseParams rule: {} stores 0.
        VideoConfigHelper.getInstance().setGain(param);
        return null;
    }

    @Override
    public String getGain(JSONObject params) {
        int param = VideoConfigHelper.getInstance().getGain();
        return onResult(param);
    }

    @Override
    public String setAntiFlickerMode(JSONObject params) {
        LogUtil.d(TAG, "setAntiFlickerMode called params: " + params.toString());
        // Falls back to 0 like the other parseParams setters, so an empty request stores
        // anti-flicker mode 0.
        int param = parseParams(params);
        VideoConfigHelper.getInstance().setAntiFlickerMode(param);
        return null;
    }

    @Override
    public String getAntiFlickerMode(JSONObject params) {
        int result = VideoConfigHelper.getInstance().getAntiFlickerMode();
        LogUtil.d(TAG, "getAntiFlickerMode called result: " + result);
        return onResult(result);
    }

    @Override
    public String setCompensationMode(JSONObject params) {
        int param = parseParams(params);
        VideoConfigHelper.getInstance().setCompensationMode(param);
        return null;
    }

    @Override
    public String getCompensationMode(JSONObject params) {
        int result = VideoConfigHelper.getInstance().getCompensationMode();
        return onResult(result);
    }

    @Override
    public String setOSD(JSONObject params) {
        int param = parseParams(params);
        // The OSD switch is kept as the helper's video widget enabled value. getOSD reads that
        // same value back.
        VideoConfigHelper.getInstance().setVideoWidgetEnabled(param);
        return null;
    }

    @Override
    public String getOSD(JSONObject params) {
        int param = VideoConfigHelper.getInstance().getVideoWidgetEnabled();
        return onResult(param);
    }

    @Override
    public String setVideoWidgetText(JSONObject params) {
        LogUtil.d(TAG, "setVideoWidgetText called . params: " + params.toString());
        // getParamStr is inherited, not defined in this class. Unlike every other setter here, the
        // value is passed on as text rather than parsed as an integer.
        String param = getParamStr(params);
        VideoConfigHelper.getInstance().setVideoWidgetText(param);
        return null;
    }

    @Override
    public String setWhiteBalanceMode(JSONObject params) {
        LogUtil.d(TAG, "setWhiteBalanceMode called . params: " + params.toString());
        // A missing key stores white balance mode 0.
        int param = parseParams(params);
        VideoConfigHelper.getInstance().setWhiteBalanceMode(param);
        return null;
    }

    @Override
    public String getWhiteBalanceMode(JSONObject params) {
        int result = VideoConfigHelper.getInstance().getWhiteBalanceMode();
        LogUtil.d(TAG, "getWhiteBalanceMode called. result: " + result);
        return onResult(result);
    }

    @Override
    public String setVideoColorStyle(JSONObject params) {
        LogUtil.d(TAG, "setVideoColorStyle called . params: " + params.toString());
        int param = parseParams(params);
        VideoConfigHelper.getInstance().setVideoColorStyle(param);
        return null;
    }

    @Override
    public String getVideoColorStyle(JSONObject params) {
        int result = VideoConfigHelper.getInstance().getVideoColorStyle();
        LogUtil.d(TAG, "getVideoColorStyle called. result: " + result);
        return onResult(result);
    }

    @Override
    public String setWhiteBalanceRedGain(JSONObject params) {
        LogUtil.d(TAG, "setWhiteBalanceRedGain called . params: " + params.toString());
        // Each gain setter writes one helper value. A missing key stores 0 through parseParams.
        int param = parseParams(params);
        VideoConfigHelper.getInstance().setWhiteBalanceRedGain(param);
        return null;
    }

    @Override
    public String getWhiteBalanceRedGain(JSONObject params) {
        int result = VideoConfigHelper.getInstance().getWhiteBalanceRedGain();
        LogUtil.d(TAG, "getWhiteBalanceRedGain called. result: " + result);
        return onResult(result);
    }

    @Override
    public String setWhiteBalanceBlueGain(JSONObject params) {
        LogUtil.d(TAG, "setWhiteBalanceBlueGain called . params: " + params.toString());
        int param = parseParams(params);
        VideoConfigHelper.getInstance().setWhiteBalanceBlueGain(param);
        return null;
    }

    @Override
    public String getWhiteBalanceBlueGain(JSONObject params) {
        // Read from the helper on each call and logged before it is wrapped as {"result": value}.
        int result = VideoConfigHelper.getInstance().getWhiteBalanceBlueGain();
        LogUtil.d(TAG, "getWhiteBalanceBlueGain called. result: " + result);
        return onResult(result);
    }
}
