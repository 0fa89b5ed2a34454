/*
 * Routes audio configuration calls to native WeldenorJni functions and passes PCM data and audio
 * events that native code reports on to Java listeners. Most getters and setters pass their value
 * through and return the native status unchanged; setMicVolume first turns a level index into a
 * signed gain. The HDMI audio format is read and written through HVideoParser's JSON message round
 * trip, while HDMI capture start and stop are direct native calls. The listener fields are plain
 * references that setters replace and that each native post reads again, so a post that arrives
 * while a field is null is dropped.
 */
package com.weldenor.sdk.impl;

import com.weldenor.sdk.WeldenorJni;
import com.weldenor.sdk.audio.IAudioControl;
import com.weldenor.sdk.model.HDMIAudioParam;
import com.weldenor.sdk.video.IVideoControl;

/**
 * Singleton bridge between the Java audio API and WeldenorJni; native code reports PCM data and audio
 * events back through the postXxxFromNative methods.
 */
public class AudioControlImpl implements IAudioControl {

    private static AudioControlImpl ins;
    /**
     * Receives HDMI PCM buffers; set by setHDMIAudioStreamListener and null until then.
     */
    private IAudioStreamListener mAudioDataCallback;
    /**
     * Second PCM receiver used for loop playback, set and cleared by the loop callback methods; it
     * is handed the same buffer object as mAudioDataCallback.
     */
    private IAudioControl.IAudioStreamListener mAudioDataForLoop;
    private IAudioEventListener mIAudioEventListener;



    /**
     * Builds the instance on first use; the second null check inside the class lock stops a thread
     * that was waiting on the lock from building a second one.
     */
    public static AudioControlImpl getInstance() {
        if (ins == null) {
            synchronized (AudioControlImpl.class) {
                if (ins == null) {
                    ins = new AudioControlImpl();
                }
            }
        }
        return ins;
    }

    private AudioControlImpl() {
    }


    /**
     * The Object is cast to byte[], so native code must pass a byte array or the cast throws
     * ClassCastException. Both listeners get the same array with offset 0 and length pcmlen, the
     * HDMI listener first, so any change the first makes to the array is what the loop listener
     * then sees.
     */
    public void postDataFromNative(int pcmlen, Object object) {
        if (mAudioDataCallback != null) {
            mAudioDataCallback.onAudioStreamData((byte[]) object, 0, pcmlen);
        }
        if(mAudioDataForLoop != null){
            mAudioDataForLoop.onAudioStreamData((byte[]) object, 0, pcmlen);
        }
    }


    /**
     * State and type are forwarded as received, with no mapping, to whichever event listener was
     * last set.
     */
    public void postStateFromNative(int state, int type) {
        if(mIAudioEventListener != null){
            mIAudioEventListener.onAudioEvent(state,type);
        }
    }


    @Override
    public int init(IAudioEventListener listener) {
        return WeldenorJni._initAudioZL38051();
    }

    @Override
    public int uninit() {
        return WeldenorJni._audioCleanup();
    }

    @Override
    public int setMicVolume(int level) {
        // Maps the level index to a gain offset; level 2 and unknown levels use 0.
        int value = 0;
        // Levels step by 6: level 0 sends -12 and level 4 sends +12, so the scale is symmetric
        // around level 2; for example setMicVolume(1) calls _audioAiVolumeSet(-6).
        switch (level){
            case 0:
                value = -12;
                break;
            case 1:
                value = -6;
                break;
            case 3:
                value = 6;
                break;
            case 4:
                value = 12;
                break;
            default:
                value = 0;
                break;
        }
        return WeldenorJni._audioAiVolumeSet(value);
    }

    @Override
    public int setAudioAoVolume(int volume) {
        return WeldenorJni._audioAoVolumeSet(volume);
    }

    @Override
    public int setAudioOutputDevice(int type) {
        return WeldenorJni._audioChannelOutSet(type);
    }

    @Override
    public int audioUSBSet(int usb) {
        return WeldenorJni._audioUSBSet(usb);
    }

    @Override
    public int audioUSBGet() {
        return WeldenorJni._audioUSBGet();
    }

    @Override
    public int setMICAi(int miclevel) {
        return WeldenorJni._audioAiMicSet(miclevel);
    }

    @Override
    public int getMICAi() {
        return WeldenorJni._audioAiMicGet();
    }

    @Override
    public int getAudioOutputDevice() {
        return WeldenorJni._audioChannelOutGet();
    }

    @Override
    public int getMode() {
        return WeldenorJni._audioGetMode();
    }

    @Override
    public void enableHardwardAEC(boolean en) {
        WeldenorJni._audioAecEn(en);
    }

    @Override
    public int setMode(int mode) {
        return WeldenorJni._audioSetMode(mode);
    }

    @Override
    public void setHDMIAudioStreamListener(IAudioStreamListener listener) {
        mAudioDataCallback = listener;
    }

    /**
     * Answered asynchronously by a JSON request through HVideoParser rather than a native audio
     * call; callBack receives null when the reply carries no result.
     */
    @Override
    public void getHDMIAudioInputFormat(IVideoControl.CallBack<HDMIAudioParam> callBack) {
        HVideoParser.getInstance().getHDMIAudioInputFormat(callBack);
    }

    @Override
    public void setHDMIAudioInputFormat(HDMIAudioParam param) {
        HVideoParser.getInstance().setHDMIAudioInputFormat(param);
    }

    @Override
    public void startAudioInputFromHDMI() {
        WeldenorJni._startHDMIAudio();
    }

    @Override
    public void stopAudioInputFromHDMI() {
        WeldenorJni._stopHDMIAudio();
    }

    @Override
    public void enableSoftwareAEC(boolean en) {

    }

    @Override
    public int enableHardwareLoop(boolean isEnable) {
        return WeldenorJni._audioLoop(isEnable);
    }

    @Override
    public int setAudioAiAuto(boolean isEnable) {
        return WeldenorJni._audioAiAutoSet(isEnable);
    }

    @Override
    public void setIAudioEventListener(IAudioEventListener mIAudioEventListener) {
        this.mIAudioEventListener = mIAudioEventListener;
    }

    @Override
    public void setAudioDataCallbackForLoop(IAudioStreamListener listener) {
        this.mAudioDataForLoop = listener;
    }

    @Override
    public void removeAudioDataCallBackForLoop() {
        this.mAudioDataForLoop = null;
    }
}
