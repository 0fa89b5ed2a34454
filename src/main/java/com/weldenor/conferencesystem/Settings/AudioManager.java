/*
 * Adapts each audio control call to the board the app runs on: a method either reports a fixed
 * result, does nothing, or forwards to Weldenor.getIAudioControl() after checking Platform board
 * flags. Most forwarding paths are gated on Platform.isHISI3798() and return -1 or 0, or do
 * nothing, when that is false. Some paths remap values so that a setter and its getter agree, as
 * with the output device and the mic input. One lazily created instance keeps the system audio
 * manager, which the speaker volume methods use, so WebContainerActivity.getTopContext() must give
 * a context before the first getInstance().
 */
package com.weldenor.conferencesystem.Settings;

import android.content.Context;

import com.weldenor.browser.platform.Platform;
import com.weldenor.common.Logger.LogUtil;
import com.weldenor.conferencesystem.WebContainerActivity;
import com.weldenor.conferencesystem.utils.ReflectUtils;
import com.weldenor.sdk.Weldenor;
import com.weldenor.sdk.audio.IAudioControl;
import com.weldenor.sdk.model.HDMIAudioParam;
import com.weldenor.sdk.video.IVideoControl;

/**
 * Adapts the platform audio controls: most calls are forwarded to Weldenor.getIAudioControl(), and
 * the speaker volume goes through the Android system AudioManager on STREAM_MUSIC.
 */
public class AudioManager implements IAudioControl {
    private static final String TAG = "AudioManager";
    /**
     * Set once in the constructor and read only by the three speaker volume methods.
     */
    android.media.AudioManager mSystemAudioManager;
    private static AudioManager ins;
    private static Context mContext;

    /**
     * Builds the instance on first use; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static AudioManager getInstance() {
        if (ins == null) {
            synchronized (AudioManager.class) {
                if (ins == null) {
                    ins = new AudioManager();
                }
            }
        }
        return ins;
    }

    private AudioManager() {
        // Runs on the first getInstance() only, so the manager comes from whichever context is on
        // top at that moment.
        mSystemAudioManager =(android.media.AudioManager) WebContainerActivity.getTopContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public int init(IAudioEventListener listener) {
        // Reports success without calling the SDK or keeping the listener; uninit is the same.
        return 0;
    }

    @Override
    public int uninit() {
        return 0;
    }

    @Override
    public int setMicVolume(int volume) {
        return Weldenor.getIAudioControl().setMicVolume(volume);
    }

    @Override
    public int setAudioAoVolume(int vol){
        return Weldenor.getIAudioControl().setAudioAoVolume(vol);
    }

    @Override
    public int setAudioOutputDevice(int outputDevice) {
        // Boards outside the HiSi 3798 family get -1 and the SDK is not called.
        if(Platform.isHISI3798()==false){
            return -1;
        }

        // The TS2000 variants take the device value unchanged; other HiSi boards get it shifted up
        // by one, so 0 is sent as 1.
        if(Platform.isTS2000() || Platform.isTS2000X3() || Platform.isTS2000X10B()){
            return Weldenor.getIAudioControl().setAudioOutputDevice(outputDevice );
        }

        return Weldenor.getIAudioControl().setAudioOutputDevice(outputDevice + 1);
    }
    @Override
    public int getAudioOutputDevice() {
        // Uses the same board checks as the setter so a value read back matches the one set, e.g.
        // an SDK value of 2 comes back as 1 on a non-TS2000 HiSi board.
        if(Platform.isHISI3798()==false){
            return -1;
        }

        if(Platform.isTS2000() || Platform.isTS2000X3() || Platform.isTS2000X10B()){
            return Weldenor.getIAudioControl().getAudioOutputDevice();
        }

        //与 setAudioOutputDevice 中的加一相对应，把value值减一
        return Weldenor.getIAudioControl().getAudioOutputDevice() - 1;
    }

    @Override
    public int audioUSBSet(int volume) {
        // Forwarded on every board, with no platform check.
        return Weldenor.getIAudioControl().audioUSBSet(volume);
    }
    @Override
    public int audioUSBGet() {
        return Weldenor.getIAudioControl().audioUSBGet();
    }

    @Override
    public int setMICAi(int value) {
        // Other boards get 0 without any SDK call.
        if(Platform.isHISI3798()==false){
            return 0;
        }
        LogUtil.d(TAG, "setMICAi value: " + value);

        // On TS2000CANON an input value of 1 is sent as 2; getMICAi maps 2 back to 1.
        if(Platform.isTS2000CANON()){
            int newValue=value;
            if(value==1){
                newValue=2;
            }
            return Weldenor.getIAudioControl().setMICAi(newValue);
        }
        if(Platform.isTS2000CANON()){
            int newValue=value;
            if(value==1){
                newValue=2;
            }
            return Weldenor.getIAudioControl().setMICAi(newValue);
        }

        return (int)Weldenor.getIAudioControl().setMICAi(value);
    }

    @Override
    public int getMICAi() {
        // TS1500WHD is checked before the HiSi gate and reads the system property instead of the
        // SDK, defaulting to "1".
        if (Platform.isTS1500WHD()) {
            String value = ReflectUtils.getProperty("vhd.audio.micin.force","1");
            int iValue;
            try{
                iValue = Integer.valueOf(value);
            }catch (Exception e){
                e.printStackTrace();
                // A property value that does not parse as an integer reads as 0.
                return 0;
            }
            // Shifts down by one with a floor of 0: "3" gives 2, while "1" and "0" both give 0.
            return iValue > 0 ? iValue - 1 : 0;
        }

        if(Platform.isHISI3798()==false){
            return 0;
        }

        if(Platform.isTS2000CANON()){
            int value = Weldenor.getIAudioControl().getMICAi();
            return value == 2 ? 1 :value;
        }

        return Weldenor.getIAudioControl().getMICAi();
    }

    /**
     * 启用/关闭硬件回声消除
     */
    @Override
    public void enableHardwardAEC(boolean enable) {
        // Skipped on boards outside the HiSi 3798 family; the software variant below uses the same
        // gate.
        if(Platform.isHISI3798()==false){
            return ;
        }
        Weldenor.getIAudioControl().enableHardwardAEC(enable);
    }

    /**
     * 启用/关闭软件回声消除
     */
    @Override
    public void enableSoftwareAEC(boolean enable) {
        if(Platform.isHISI3798()==false){
            return ;
        }
        Weldenor.getIAudioControl().enableSoftwareAEC(enable);
    }

    @Override
    public int setMode(int mode) {
        // TS1500WHD and boards outside the HiSi 3798 family both report 0 without calling the SDK;
        // getMode uses the same checks.
        if(Platform.isTS1500WHD()){
            return 0;
        }
        if(Platform.isHISI3798()==false){
            return 0;
        }
        return Weldenor.getIAudioControl().setMode(mode);
    }

    @Override
    public int getMode() {
        if(Platform.isTS1500WHD()){
            return 0;
        }
        if(Platform.isHISI3798()==false){
            return 0;
        }

        return Weldenor.getIAudioControl().getMode();
    }

    @Override
    public void setIAudioEventListener(IAudioEventListener listener) {

    }

    @Override
    public void getHDMIAudioInputFormat(IVideoControl.CallBack<HDMIAudioParam> paramCallback) {
    }

    @Override
    public void setHDMIAudioInputFormat(HDMIAudioParam hdmiaudioParam) {

    }

    @Override
    public void setHDMIAudioStreamListener(IAudioStreamListener audioStreamCallback) {

    }

    @Override
    public void removeAudioDataCallBackForLoop() {

    }

    @Override
    public void setAudioDataCallbackForLoop(IAudioStreamListener audioStreamCallback) {

    }

    @Override
    public int setAudioAiAuto(boolean auto) {
        // Forwarded on every board, with no platform check.
        return Weldenor.getIAudioControl().setAudioAiAuto(auto);
    }

    @Override
    public void startAudioInputFromHDMI() {
        if(Platform.isHISI3798()==false){
            return ;
        }

        Weldenor.getIAudioControl().startAudioInputFromHDMI();
    }

    @Override
    public void stopAudioInputFromHDMI() {
        if(Platform.isHISI3798()==false){
            return ;
        }
        Weldenor.getIAudioControl().stopAudioInputFromHDMI();
    }

    @Override
    public int enableHardwareLoop(boolean enable) {
        // Boards outside the HiSi 3798 family report 0 without calling the SDK.
        if(Platform.isHISI3798()==false){
            return 0;
        }

        return Weldenor.getIAudioControl().enableHardwareLoop(enable);
    }

    public void setSpeakerVolume (int progress){
        // Flags of 0 change the music stream volume without showing the system volume UI; progress
        // is an index on that stream's scale, from 0 to getMaxSpeakerVolume().
        mSystemAudioManager.setStreamVolume(android.media.AudioManager.STREAM_MUSIC ,progress ,0);
    }

    public int getSpeakerVolume (){
        return mSystemAudioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC);
    }

    /**
     * Top of the index range that setSpeakerVolume takes and getSpeakerVolume returns.
     */
    public int getMaxSpeakerVolume (){
        return mSystemAudioManager.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC);
    }

}
