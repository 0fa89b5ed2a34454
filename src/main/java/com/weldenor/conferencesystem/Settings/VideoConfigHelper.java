/*
 * Keeps one in-memory copy of each camera setting group (focus, input options, color, exposure,
 * sharpness, denoise, on-screen widgets, white balance) and exposes them as integer getters and
 * setters for settings screens. initConfig asks HVideoManager for every group asynchronously, and
 * each reply replaces the matching field; until a reply arrives, the fields hold
 * default-constructed objects. Each setter changes its cached object and then passes the whole
 * object to the matching save call, while getters only read the cache. Some values are translated
 * between UI indices and device values, such as the focus mode, the compensation flags and the
 * white balance mode names.
 */
package com.weldenor.conferencesystem.Settings;

import com.google.gson.Gson;
import com.weldenor.browser.platform.Platform;
import com.weldenor.common.Logger.LogUtil;
import com.weldenor.sdk.model.VideoColor;
import com.weldenor.sdk.model.VideoInDenoise;
import com.weldenor.sdk.model.VideoInExposure;
import com.weldenor.sdk.model.VideoInFocus;
import com.weldenor.sdk.model.VideoInOption;
import com.weldenor.sdk.model.VideoInSharpness;
import com.weldenor.sdk.model.VideoInWhiteBalance;
import com.weldenor.sdk.model.VideoWidget;
import com.weldenor.sdk.video.IVideoControl;

/**
 * Lazily created singleton, so every caller shares the same cached setting objects and a change
 * made through one screen is seen by the getters of another.
 */
public class VideoConfigHelper {
    private static final String TAG = "VideoConfigHelper";
    private static VideoConfigHelper ins;
    /**
     * Taken once when the instance is built; every request and save in this class goes through it.
     */
    private HVideoManager mHVideoManager = HVideoManager.getInstance();
    /**
     * These start as default-constructed objects so getters and setters have something to work on
     * before initConfig's replies arrive; each is replaced as a whole by its callback, not merged.
     */
    private VideoInFocus mVideoInFocus = new VideoInFocus();
    private VideoInOption mVideoInOptionEntity = new VideoInOption();
    private VideoColor mVideoColor = new VideoColor();
    private VideoInExposure mVideoInExposure = new VideoInExposure();
    private VideoInSharpness mVideoInSharpness = new VideoInSharpness();
    private VideoInDenoise mVideoInDenoise = new VideoInDenoise();
    private VideoWidget mVideoWidget = new VideoWidget();
    private VideoInWhiteBalance mVideoInWhiteBalance = new VideoInWhiteBalance();

    /**
     * The first null check skips the lock once the instance exists; the second, inside the
     * synchronized block, stops two threads that both saw null from each creating an instance.
     */
    public static VideoConfigHelper getInstance() {
        if (ins == null) {
            synchronized (VideoConfigHelper.class) {
                if (ins == null) {
                    ins = new VideoConfigHelper();
                }
            }
        }
        return ins;
    }

    /**
     * Sends eight independent requests and returns without waiting for them. A setter called
     * before a reply arrives changes the default object, and that object is then replaced when the
     * reply lands; calling this again re-reads every group.
     */
    public void initConfig() {
        mHVideoManager.requestVideoInFocus(new IVideoControl.CallBack<VideoInFocus>() {
            @Override
            public void callback(VideoInFocus videoInFocus) {
                if (videoInFocus == null){
                    return;
                }
                mVideoInFocus = videoInFocus;
                // Writes the received focus object as JSON to the debug log; the focus group is
                // the only one logged here.
                LogUtil.d(TAG, new Gson().toJson(mVideoInFocus));
            }
        });
        // Like the focus callback, this and the callbacks below ignore a null reply, so the
        // matching getters and setters keep working with the earlier objects.
        mHVideoManager.requestVideoInOption(new IVideoControl.CallBack<VideoInOption>(){
            @Override
            public void callback(VideoInOption videoInOption) {
                if (videoInOption != null) mVideoInOptionEntity = videoInOption;
            }
        });
        mHVideoManager.requestVideoColor(new IVideoControl.CallBack<VideoColor>(){
            @Override
            public void callback(VideoColor videoColor) {
                if (videoColor != null) mVideoColor = videoColor;
            }
        });
        mHVideoManager.requestVideoInExposure(new IVideoControl.CallBack<VideoInExposure>(){
            @Override
            public void callback(VideoInExposure videoInExposure) {
                if (videoInExposure != null) mVideoInExposure = videoInExposure;
            }
        });
        mHVideoManager.requestVideoInSharpness(new IVideoControl.CallBack<VideoInSharpness>(){
            @Override
            public void callback(VideoInSharpness videoInSharpness) {
                if (videoInSharpness != null) mVideoInSharpness = videoInSharpness;
            }
        });
        mHVideoManager.requestVideoInDenoise(new IVideoControl.CallBack<VideoInDenoise>(){
            @Override
            public void callback(VideoInDenoise videoInDenoise) {
                if (videoInDenoise != null) mVideoInDenoise = videoInDenoise;
            }
        });
        mHVideoManager.requestVideoWidget(new IVideoControl.CallBack<VideoWidget>(){
            @Override
            public void callback(VideoWidget videoWidget) {
                if (videoWidget != null) mVideoWidget = videoWidget;
            }
        });
        mHVideoManager.requestVideoInWhiteBalance(new IVideoControl.CallBack<VideoInWhiteBalance>(){
            @Override
            public void callback(VideoInWhiteBalance videoInWhiteBalance) {
                if (videoInWhiteBalance != null) mVideoInWhiteBalance = videoInWhiteBalance;
            }
        });
    }

    /**
     * Maps device mode 2 to UI index 0 and any other device value to 1, the inverse of
     * setFocusMode; a device mode of 3 reads back as 1.
     */
    public int getFocusMode(){
        if (mVideoInFocus == null){
            return 0;
        }
        return mVideoInFocus.getMode() == 2?0:1;
    }

    public void setFocusMode(int mode){
        if (mVideoInFocus == null){
            return;
        }
        // UI index 0 maps to device focus mode 2, anything else to mode 3
        if (mode == 0){
            mVideoInFocus.setMode(2);
        } else {
            mVideoInFocus.setMode(3);
        }
        mHVideoManager.saveVideoInFocus(mVideoInFocus);
    }

    /**
     * Caps the level at 2 before storing, so 5 is saved as 2; values below 2 pass through
     * unchanged.
     */
    public void setFocusSensitivity(int level){
        if (mVideoInFocus == null){
            return;
        }
        if (level >= 2){
            level = 2;
        }
        mVideoInFocus.setSensitivity(level);
        mHVideoManager.saveVideoInFocus(mVideoInFocus);
    }

    /**
     * Returns 1 when no focus object is held; otherwise it returns the stored sensitivity.
     */
    public int getFocusSensitivity(){
        if (mVideoInFocus == null){
            return 1;
        }
        return mVideoInFocus.getSensitivity();
    }

    /**
     * Index 0 stores the string "Auto" and any other index stores "Manual"; getFocusRangeMode
     * compares against "Auto", so any stored string other than "Auto" reads back as 1.
     */
    public void setFocusRangeMode(int mode) {
        if (mVideoInFocus == null){
            return;
        }
        mVideoInFocus.setFocusLimitSelectMode(mode==0?"Auto":"Manual");
        mHVideoManager.saveVideoInFocus(mVideoInFocus);
    }

    public int getFocusRangeMode() {
        if (mVideoInFocus == null){
            return 0;
        }
        return "Auto".equals(mVideoInFocus.getFocusLimitSelectMode())?0:1;
    }

    /**
     * Turns the UI index into a far-limit value by looking it up in
     * VideoInFocus.FocusFarLimitRange; getFocusRange maps the stored value back to its index with
     * indexOf.
     */
    public void setFocusRange(int index){
        if (mVideoInFocus == null){
            return;
        }
        mVideoInFocus.setFocusFarLimit(VideoInFocus.FocusFarLimitRange.get(index));
        mHVideoManager.saveVideoInFocus(mVideoInFocus);
    }

    public int getFocusRange(){
        if (mVideoInFocus == null){
            return 0;
        }
        return VideoInFocus.FocusFarLimitRange.indexOf(mVideoInFocus.getFocusFarLimit());
    }

    /**
     * Any nonzero value turns inversion on and sets rotation to 180, while 0 clears both; the flag
     * and the rotation are written together so they stay in step.
     */
    public void setInversion(int inversion) {
        mVideoInOptionEntity.setInverted(inversion == 0?false:true);
        mVideoInOptionEntity.setRotate(inversion == 0?0:180);
        mHVideoManager.saveVideoInOptions(mVideoInOptionEntity);
    }

    /**
     * Reads only the inverted flag, not the rotation.
     */
    public int getInversion() {
        return mVideoInOptionEntity.isInverted()?1:0;
    }

    public int getBrightness(){
        return mVideoColor.getBrightness();
    }

    /**
     * Brightness, contrast, saturation, gamma and style share one VideoColor object, so each of
     * these setters saves the whole object and re-sends the other cached color values with it.
     */
    public void setBrightness(int value){
        mVideoColor.setBrightness(value);
        mHVideoManager.saveVideoColor(mVideoColor);
    }

    public void setContrast(int value) {
        mVideoColor.setContrast(value);
        mHVideoManager.saveVideoColor(mVideoColor);
    }

    public int getContrast() {
        return mVideoColor.getContrast();
    }

    public void setSaturation(int value) {
        mVideoColor.setSaturation(value);
        mHVideoManager.saveVideoColor(mVideoColor);
    }

    public int getSaturation() {
        return mVideoColor.getSaturation();
    }

    /**
     * Image denoising is the 2D level; get3DLevel and set3DLevel work on the 3D level of the same
     * object, and both setters save the whole VideoInDenoise.
     */
    public void setImageDenoising(int level) {
        mVideoInDenoise.set2DLevel(level);
        mHVideoManager.saveVideoInDenoise(mVideoInDenoise);
    }
    public int get3DLevel() {
        return mVideoInDenoise.get3DLevel();
    }

    public void set3DLevel(int level) {
        mVideoInDenoise.set3DLevel(level);
        mHVideoManager.saveVideoInDenoise(mVideoInDenoise);
    }

    public int getImageDenoising() {
        return mVideoInDenoise.get2DLevel();
    }

    /**
     * Sharpness has its own object, so saving it sends only the sharpness group.
     */
    public void setSharpness(int level) {
        mVideoInSharpness.setLevel(level);
        mHVideoManager.saveVideoInSharpness(mVideoInSharpness);
    }

    public int getSharpness() {
        return mVideoInSharpness.getLevel();
    }

    public void setGamma(int value) {
        mVideoColor.setGamma(value);
        mHVideoManager.saveVideoColor(mVideoColor);
    }

    public int getGamma() {
        return mVideoColor.getGamma();
    }

    /**
     * Gain, anti-flicker and the compensation flags all live in one VideoInExposure, so each
     * exposure setter also re-sends the other cached exposure values.
     */
    public void setGain(int value) {
        mVideoInExposure.setGain(value);
        mHVideoManager.saveVideoInExposure(mVideoInExposure);
    }


    public void setVideoColorStyle(int index) {
        mVideoColor.setStyle(index);
        mHVideoManager.saveVideoColor(mVideoColor);
    }

    public int getVideoColorStyle() {
        return mVideoColor.getStyle();
    }

    public int getGain() {
        return mVideoInExposure.getGain();
    }

    public void setAntiFlickerMode(int mode){
        mVideoInExposure.setAntiFlicker(mode);
        mHVideoManager.saveVideoInExposure(mVideoInExposure);
    }

    public int getAntiFlickerMode(){
        return mVideoInExposure.getAntiFlicker();
    }

    /**
     * Keeps the three compensation features mutually exclusive: 0 clears all three, 1 turns on
     * wide dynamic range, 2 glare inhibition and 3 backlight, each with the other two cleared. Any
     * other mode changes no flag but still saves the current exposure object.
     */
    public void setCompensationMode(int mode){
        if (mVideoInExposure == null){
            return;
        }
        if (mode == 0){
            mVideoInExposure.setWideDynamicRangeMode(0);
            mVideoInExposure.setGlareInhibition(0);
            mVideoInExposure.setBacklight(0);
        } else if (mode == 1){
            mVideoInExposure.setWideDynamicRangeMode(1);
            mVideoInExposure.setGlareInhibition(0);
            mVideoInExposure.setBacklight(0);
        } else if (mode == 2){
            mVideoInExposure.setWideDynamicRangeMode(0);
            mVideoInExposure.setGlareInhibition(1);
            mVideoInExposure.setBacklight(0);
        } else if (mode == 3){
            mVideoInExposure.setWideDynamicRangeMode(0);
            mVideoInExposure.setGlareInhibition(0);
            mVideoInExposure.setBacklight(1);
        }
        mHVideoManager.saveVideoInExposure(mVideoInExposure);
    }

    /**
     * Reverses setCompensationMode by checking the flags in the order wide dynamic range, glare
     * inhibition, backlight, so the first one set wins; wide dynamic range 1 with backlight 1
     * gives 1, and no flag at 1 gives 0.
     */
    public int getCompensationMode(){
        int mode = 0;
        int backlight = mVideoInExposure.getBacklight();
        int glareInhibition = mVideoInExposure.getGlareInhibition();
        int wideDynamicRangeMode = mVideoInExposure.getWideDynamicRangeMode();
        if (wideDynamicRangeMode == 1){
            mode =1;
        } else if (glareInhibition == 1){
            mode =2;
        } else if (backlight == 1){
            mode =3;
        }
        return mode;
    }

    /**
     * Does nothing unless Platform.isHISI3798() is true. On TS1500 the value goes to widget slots
     * 0 to 3 and slot 4 is forced to 0; elsewhere it goes to slots 0, 2 and 4. The save happens
     * only inside the HISI3798 branch.
     */
    public void setVideoWidgetEnabled(int enabled) {
        if (Platform.isHISI3798()){
            if (Platform.isTS1500()){
                mVideoWidget.setVideoWidgetEnable(0, enabled);
                mVideoWidget.setVideoWidgetEnable(1, enabled);
                mVideoWidget.setVideoWidgetEnable(2, enabled);
                mVideoWidget.setVideoWidgetEnable(3, enabled);
                mVideoWidget.setVideoWidgetEnable(4, 0);
            } else {
                mVideoWidget.setVideoWidgetEnable(0, enabled);
                mVideoWidget.setVideoWidgetEnable(2, enabled);
                mVideoWidget.setVideoWidgetEnable(4, enabled);
            }
            mHVideoManager.saveVideoWidget(mVideoWidget);
        }
    }

    /**
     * Reads a single enable value from the widget object on HISI3798 and reports 0 on any other
     * platform, where the setters also do nothing.
     */
    public int getVideoWidgetEnabled() {
        if (Platform.isHISI3798()){
            return mVideoWidget.getVideoWidgetEnable();
        } else {
            return 0;
        }
    }

    /**
     * Uses the same slot choice as setVideoWidgetEnabled, with slots 0 to 3 on TS1500 and slots 0,
     * 2 and 4 elsewhere, so on TS1500 slot 4 keeps its old text; off HISI3798 nothing is changed
     * or saved.
     */
    public void  setVideoWidgetText(String text){
        if (Platform.isHISI3798()){
            if (Platform.isTS1500()){
                mVideoWidget.setVideoWidgetText(0, text);
                mVideoWidget.setVideoWidgetText(1, text);
                mVideoWidget.setVideoWidgetText(2, text);
                mVideoWidget.setVideoWidgetText(3, text);
            } else {
                mVideoWidget.setVideoWidgetText(0, text);
                mVideoWidget.setVideoWidgetText(2, text);
                mVideoWidget.setVideoWidgetText(4, text);
            }
            mHVideoManager.saveVideoWidget(mVideoWidget);
        }
    }


    /**
     * Converts the UI index to a mode name through SettingsConstant and stores that name;
     * getWhiteBalanceMode converts it back with getBalanceIndexByMode. The logs record the
     * requested name and the name read back from the object after the save.
     */
    public void setWhiteBalanceMode(int mode) {
        String modeName = SettingsConstant.getBalanceModeByIndex(mode);
        LogUtil.d("_camera_", "set mode:"+ modeName);
        mVideoInWhiteBalance.setMode(modeName);
        LogUtil.d("_camera_", "after setValue tmp mode:"+ modeName);

        mHVideoManager.saveVideoInWhiteBalance(mVideoInWhiteBalance);
        LogUtil.d("_camera_", "after setValue mode:"+ mVideoInWhiteBalance.getMode());

    }

    public int getWhiteBalanceMode() {
        if (mVideoInWhiteBalance == null){
            return 0;
        }
        LogUtil.d("_camera_", "get mode:"+ mVideoInWhiteBalance.getMode());
        return SettingsConstant.getBalanceIndexByMode(mVideoInWhiteBalance.getMode());
    }

    /**
     * Red and blue gains are saved with the whole white balance object, so the cached mode is sent
     * along with them.
     */
    public void setWhiteBalanceRedGain(int value) {
        mVideoInWhiteBalance.setGainRed(value);
        mHVideoManager.saveVideoInWhiteBalance(mVideoInWhiteBalance);
    }

    public int getWhiteBalanceRedGain() {
        if (mVideoInWhiteBalance == null){
            return 0;
        }
        return mVideoInWhiteBalance.getGainRed();
    }

    public void setWhiteBalanceBlueGain(int value) {
        mVideoInWhiteBalance.setGainBlue(value);
        mHVideoManager.saveVideoInWhiteBalance(mVideoInWhiteBalance);
    }

    public int getWhiteBalanceBlueGain() {
        if (mVideoInWhiteBalance == null){
            return 0;
        }
        return mVideoInWhiteBalance.getGainBlue();
    }
}
