/*
 * Declares the audio control contract: sound and stereo modes, input and per-channel volume and
 * mute, AV sync, speaker, SPDIF, ARC and subwoofer output, pre-scaler, effect and AVC parameters,
 * Dolby mode and stream info. It holds no state, because every method is abstract and the
 * implementing subclass decides each value and return code. Getters and setters come in pairs over
 * the same int or value-object type.
 */
package com.selnelor.android.tvapi;

import com.selnelor.android.tvapi.vo.AVCInfo;
import com.selnelor.android.tvapi.vo.AudioPreScalerInfo;
import com.selnelor.android.tvapi.vo.AudioStreamInfo;

/**
 * Reached through HitvManager.getAudio, which returns the AudioImpl instance.
 */
public abstract class Audio {

    public abstract int getSoundMode();

    public abstract int setSoundMode(int mode);

    public abstract int getHangMode();

    public abstract int setHangMode(int mode);

    public abstract int getInputVolume();

    public abstract int setInputVolume(int volume);

    /**
     * Volume and mute are keyed by an int channel, so one call reads or sets a single channel
     * only.
     */
    public abstract int getVolume(int channel);

    public abstract int setVolume(int channel, int volume);

    public abstract int setArcVolume(boolean increase);

    public abstract boolean getMute(int channel);

    public abstract int setUsrAudioMute(int ID, boolean on);

    public abstract int setMute(int channel, boolean on);

    public abstract int getStereoMode();

    public abstract int setStereoMode(int mode);

    public abstract int setAVsync(int timeMs);

    public abstract int getAVsync();

    public abstract int getSpeakerOutput();

    public abstract int setSpeakerOutput(int mode);

    public abstract int enableSpdif(boolean on);

    public abstract boolean isSpdifEnable();

    public abstract int setSpdifMode(int mode);

    public abstract int getSpdifMode();

    public abstract int enableARC(boolean on);

    public abstract boolean isARCEnable();

    public abstract int setARCMode(int mode);

    public abstract int getARCMode();

    public abstract boolean isArcSupported();

    public abstract int enableSubWoofer(boolean on);

    public abstract boolean isSubWooferEnable();

    public abstract int setSubWooferVolume(int volume);

    public abstract int getSubWooferVolume();

    /**
     * Takes an AudioPreScalerInfo value object per channel, and getPreScaler returns one, rather
     * than passing plain ints.
     */
    public abstract int setPreScaler(int channel, AudioPreScalerInfo info);

    public abstract AudioPreScalerInfo getPreScaler(int channel);

    public abstract int enableAmplifierMute(boolean on);

    public abstract boolean isAmplifierMute();

    /**
     * Effect parameters are addressed by an int type selector paired with an int value. The
     * advanced set uses the same shape through separate methods.
     */
    public abstract int setEffectParameter(int type, int value);

    public abstract int getEffectParameter(int type);

    public abstract int setAdvancedEffectParameter(int type, int value);

    public abstract int getAdvancedEffectParameter(int type);

    public abstract int setAvcAttr(AVCInfo avcAttr);

    public abstract AVCInfo getAvcAttr();

    public abstract int setDolbyMode(int mode);

    public abstract int getDolbyMode();

    public abstract int setAudioDev(int mode);

    public abstract int getAudioDev();

    public abstract AudioStreamInfo getAudioStreamInfo();

    public abstract int getAudioOutputState();

    /**
     * Unlike most setters here, which return int, setAudioOutputState and setLineOutState return
     * boolean.
     */
    public abstract boolean setAudioOutputState(int i);

    public abstract int getLineOutState();

    public abstract boolean setLineOutState(int state);
}
