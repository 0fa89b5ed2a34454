/*
 * Exposes the TV's audio controls as a lazily created singleton that forwards every call to
 * HitvManager. Simple settings go through excuteCommandGet or excuteCommandSet with one
 * EnumSystemCmd code plus int arguments. Booleans are sent as 1 or 0, and a returned value of
 * exactly 1 is read as true. Multi-value settings (pre-scaler, AVC attributes, stream info)
 * instead write a request Parcel led by the command code, call invoke, and read the reply Parcel
 * in a fixed field order. Most methods log the request and, for setters, the status through
 * retStatu, and return that status as is unless noted otherwise.
 */
package com.selnelor.android.tvapi.impl;

import android.os.Parcel;
import android.util.Log;

import com.selnelor.android.tvapi.Audio;
import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.constant.EnumSystemCmd;
import com.selnelor.android.tvapi.vo.AVCInfo;
import com.selnelor.android.tvapi.vo.AudioPreScalerInfo;
import com.selnelor.android.tvapi.vo.AudioStreamInfo;

/**
 * The only instance comes from getInstance, because the constructor is private.
 */
public class AudioImpl extends Audio {
    private static final String TAG = "HiMW@AudioImpl";
    private static final boolean DEBUG = false;

    /**
     * Copied once from HitvManager's native context when the singleton is built.
     */
    @SuppressWarnings("unused")
    private long mNativeContext;

    /**
     * This is volatile so that a thread seeing a non-null reference in the unlocked check also
     * sees a fully constructed object.
     */
    private static volatile AudioImpl audioImplinstance = null;

    /**
     * Double-checked locking: the first null test skips the lock once the instance exists. The
     * second test, under the class lock, stops two threads that both saw null from each building
     * an instance.
     */
    public static AudioImpl getInstance() {
        if (audioImplinstance == null) {
            synchronized (AudioImpl.class) {
                if (audioImplinstance == null) {
                    audioImplinstance = new AudioImpl();
                }
            }
        }
        return audioImplinstance;
    }

    /**
     * HitvManager must already be obtainable here, because its native context is read at this
     * point and not read again later.
     */
    private AudioImpl() {
        mNativeContext = HitvManager.getInstance().getNativeContext();
    }

    /**
     * Builds the status suffix added to log lines, where 0 counts as success and any other value
     * as failure. For example, ret 0 gives ", execute successed   ret = 0", while ret -3 gives the
     * failed form ending in -3.
     */
    private String retStatu(int ret) {
        return ", execute " + ((0 == ret) ? "successed" : "failed") + "   ret = " + ret;
    }

    @Override
    public int getSoundMode() {
        // The raw value from the get command is returned without any range check; the log line is
        // the only side effect.
        int mode = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_AUDIO_GETSOUNDMODE);
        Log.i(TAG, "getSoundMode, mode:" + mode);
        return mode;
    }

    @Override
    public int setSoundMode(int mode) {
        int result = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_AUDIO_SETSOUNDMODE, mode);
        Log.i(TAG, "setSoundMode, mode:" + mode + retStatu(result));
        return result;
    }

    @Override
    public int getHangMode() {
        int mode = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_AUDIO_GETHANGMODE);
        Log.i(TAG, "getHangMode, mode:" + mode);
        return mode;
    }

    @Override
    public int setHangMode(int mode) {
        int result = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_AUDIO_SETHANGMODE, mode);
        Log.i(TAG, "setHangMode, mode:" + mode + retStatu(result));
        return result;
    }

    @Override
    public int getInputVolume() {
        int volume = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_AUDIO_GETINPUTVOLUME);
        Log.i(TAG, "getInputVolume, volume:" + volume);
        return volume;
    }

    @Override
    public int setInputVolume(int volume) {
        int result = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_AUDIO_SETINPUTVOLUME, volume);
        Log.i(TAG, "setInputVolume, volume:" + volume + retStatu(result));
        return result;
    }

    @Override
    public int getVolume(int channel) {
        // Unlike most getters this one does not log, and the channel is passed straight through as
        // the command's argument.
        return HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_AUDIO_GETVOLUME, channel);
    }

    @Override
    public int setVolume(int channel, int volume) {
        int result = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_AUDIO_SETVOLUME, channel,
                volume);
        Log.i(TAG, "setVolume, channel:" + channel + ", volume:" + volume + retStatu(result));
        return result;
    }

    @Override
    public int setArcVolume(boolean increase) {
        // Encodes the direction as one int: increase true sends 1 and false sends 0.
        int param = 0;
        if (true == increase) {
            param = 1;
        }
        int result = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_AUDIO_SETARCVOLUME, param);
        Log.i(TAG, "set Arc Volume, up:" + increase + ", " + retStatu(result));
        return result;
    }

    @Override
    public boolean getMute(int channel) {
        int mute = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_AUDIO_GETMUTE, channel);
        Log.i(TAG, "getMute, channel:" + channel + ", mute:" + (1 == mute));
        // Only exactly 1 counts as muted, so 0, 2 or a negative code all give false and a failed
        // query looks the same as unmuted.
        return 1 == mute;
    }

    @Override
    public int setUsrAudioMute(int ID, boolean on) {
        int mute = 0;
        if (on == true) {
            mute = 1;
        }
        // Sends the ID and the 1/0 mute flag as the only two arguments.
        int result = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_AUDIO_SETUSRAUDIOMUTE, ID, mute);

        Log.i(TAG, "setMute, source:" + ID + ", mute:" + on + ", type:" + 0 + retStatu(result));
        return result;
    }

    @Override
    public int setMute(int channel, boolean on) {
        int mute = 0;
        if (on == true) {
            mute = 1;
        }
        // The trailing 0 is a third argument that the log reports as the type, and this method
        // always sends that fixed 0.
        int result = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_AUDIO_SETMUTE, channel, mute,
                0);
        Log.i(TAG, "setMute, channel:" + channel + ", mute:" + on + ", type:" + 0 + retStatu(result));
        return result;
    }

    @Override
    public int getStereoMode() {
        int mode = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_AUDIO_GETSTEREOMODE);
        Log.i(TAG, "getStereoMode, mode:" + mode);
        return mode;
    }

    @Override
    public int setStereoMode(int mode) {
        int result = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_AUDIO_SETSTEREOMODE, mode);
        Log.i(TAG, "setStereoMode, mode:" + mode + retStatu(result));
        return result;
    }

    @Override
    public int setAVsync(int timeMs) {
        // timeMs is forwarded as given, with no sign or range check here.
        int result = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_AUDIO_SETAVSYNC, timeMs);
        Log.i(TAG, "setAVsync, AVsync:" + timeMs + retStatu(result));
        return result;
    }

    @Override
    public int getAVsync() {
        int AVsync = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_AUDIO_GETAVSYNC);
        Log.i(TAG, "getAVsync, AVsync:" + AVsync);
        return AVsync;
    }

    @Override
    public int getSpeakerOutput() {
        int output = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_AUDIO_GETSPEAKEROUTPUT);
        Log.i(TAG, "getSpeakerOutput, output:" + output);
        return output;
    }

    @Override
    public int setSpeakerOutput(int mode) {
        int result = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_AUDIO_SETSPEAKEROUTPUT, mode);
        Log.i(TAG, "setSpeakerOutput, output:" + mode + retStatu(result));
        return result;
    }

    @Override
    public int enableSpdif(boolean on) {
        int enable = 0;
        if (on == true) {
            enable = 1;
        }
        int result = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_AUDIO_SETSPDIFENABLE, enable);
        Log.i(TAG, "enableSpdif, enable:" + on + retStatu(result));
        return result;
    }

    @Override
    public boolean isSpdifEnable() {
        int enable = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_AUDIO_GETSPDIFENABLE);
        Log.i(TAG, "isSpdifEnable, enable:" + (enable == 1));
        // As with getMute, only 1 means enabled, so an error code reads as disabled.
        return enable == 1;
    }

    @Override
    public int setSpdifMode(int mode) {
        int result = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_AUDIO_SETSPDIFMODE, mode);
        Log.i(TAG, "setSpdifMode, mode:" + mode + retStatu(result));
        return result;
    }

    @Override
    public int getSpdifMode() {
        int mode = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_AUDIO_GETSPDIFMODE);
        Log.i(TAG, "getSpdifMode, mode:" + mode);
        return mode;
    }

    @Override
    public int enableARC(boolean on) {
        int enable = 0;
        if (on == true) {
            enable = 1;
        }
        int result = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_AUDIO_SETARCENABLE, enable);
        Log.i(TAG, "enableARC, enable:" + on + retStatu(result));
        return result;
    }

    @Override
    public boolean isARCEnable() {
        int enable = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_AUDIO_GETARCENABLE);
        Log.i(TAG, "isARCEnable, enable:" + (1 == enable));
        return 1 == enable;
    }

    @Override
    public int setARCMode(int mode) {
        int result = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_AUDIO_SETARCMODE, mode);
        Log.i(TAG, "setARCMode, mode:" + mode + retStatu(result));
        return result;
    }

    @Override
    public int getARCMode() {
        int mode = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_AUDIO_GETARCMODE);
        Log.i(TAG, "getARCMode, mode:" + mode);
        return mode;
    }

    @Override
    public boolean isArcSupported() {
        int support = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_AUDIO_GETARCSUPPORTED);
        // The log shows yes or no instead of the raw value, so any non-1 code appears only as no.
        Log.i(TAG, "isArcSupported, " + (1 == support ? "yes" : "no"));
        return 1 == support;
    }

    @Override
    public int enableSubWoofer(boolean on) {
        int enable = 0;
        if (on == true) {
            enable = 1;
        }
        int result = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_AUDIO_SETSUBWOOFERENABLE,
                enable);
        Log.i(TAG, "enableSubWoofer, enable:" + on + retStatu(result));
        return result;
    }

    @Override
    public boolean isSubWooferEnable() {
        int enable = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_AUDIO_GETSUBWOOFERENABLE);
        Log.i(TAG, "isSubWooferEnable, enable:" + (1 == enable));
        return 1 == enable;
    }

    @Override
    public int setSubWooferVolume(int volume) {
        int result = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_AUDIO_SETSUBWOOFERVOL,
                volume);
        Log.i(TAG, "setSubWooferVolume, volume:" + volume + retStatu(result));
        return result;
    }

    @Override
    public int getSubWooferVolume() {
        int volume = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_AUDIO_GETSUBWOOFERVOL);
        Log.i(TAG, "getSubWooferVolume, volume:" + volume);
        return volume;
    }

    @Override
    public int setPreScaler(int channel, AudioPreScalerInfo info) {
        int retVal;

        // Both Parcels come from the pool and must be recycled after use. par1 carries the request
        // and par2 receives the reply.
        Parcel par1 = Parcel.obtain();
        Parcel par2 = Parcel.obtain();

        // The request layout is command code, channel, integer gain, decimal gain, and the order
        // of these writes is the format that invoke receives.
        par1.writeInt(EnumSystemCmd.CMD_AUDIO_SETPRESCALE);
        par1.writeInt(channel);
        // A null info throws NullPointerException here, before invoke runs.
        par1.writeInt(info.getIntegerGain());
        par1.writeInt(info.getDecimalGain());
        retVal = HitvManager.getInstance().invoke(par1, par2);

        Log.i(TAG, "setPreScaler, channel:" + channel + "  " + info.toString() + retStatu(retVal));
        // Recycling comes after the log, and neither Parcel may be touched once it is recycled.
        par1.recycle();
        par2.recycle();

        return retVal;
    }

    @Override
    public AudioPreScalerInfo getPreScaler(int channel) {
        int retVal;

        Parcel par1 = Parcel.obtain();
        Parcel par2 = Parcel.obtain();

        par1.writeInt(EnumSystemCmd.CMD_AUDIO_GETPRESCALE);
        par1.writeInt(channel);
        retVal = HitvManager.getInstance().invoke(par1, par2);

        // Starts from 0/0, then overwrites both gains from the reply, integer first and decimal
        // second, matching the order setPreScaler writes them.
        AudioPreScalerInfo audioPreScalerInfo = new AudioPreScalerInfo(0, 0);
        audioPreScalerInfo.setIntegerGain(par2.readInt());
        audioPreScalerInfo.setDecimalGain(par2.readInt());

        Log.i(TAG, "getPreScaler, " + audioPreScalerInfo.toString() + retStatu(retVal));
        par1.recycle();
        par2.recycle();

        return audioPreScalerInfo;
    }

    @Override
    public int enableAmplifierMute(boolean on) {
        // on true sends 1 and false sends 0, and isAmplifierMute reads the state back with the
        // same rule that only 1 means true.
        int mute = 0;
        if (on == true) {
            mute = 1;
        }
        int result = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_AUDIO_SETAMPMUTE, mute);
        Log.i(TAG, "enableAmplifierMute, mute:" + on + retStatu(result));
        return result;
    }

    @Override
    public boolean isAmplifierMute() {
        int mute = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_AUDIO_GETAMPMUTE);
        Log.i(TAG, "isAmplifierMute, mute:" + (1 == mute));
        return 1 == mute;
    }

    @Override
    public int setEffectParameter(int type, int value) {
        // Logged before the command so the request is recorded even if the call throws; the second
        // log line carries only the status.
        Log.i(TAG, "setEffectParameter enter, type:" + type + ", value:" + value);
        int result = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_AUDIO_SETEFFECTPARAMETER,
                type, value);
        Log.i(TAG, "setEffectParameter" + retStatu(result));
        return result;
    }

    @Override
    public int getEffectParameter(int type) {
        int value = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_AUDIO_GETEFFECTPARAMETER, type);
        Log.i(TAG, "getEffectParameter, type:" + type + ", value:" + value);
        return value;
    }

    @Override
    public int setAdvancedEffectParameter(int type, int value) {
        // Differs from setEffectParameter only in the command code and in logging once, after the
        // call.
        int result = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_AUDIO_SETADVANCEDEFFECTPARAMETER, type, value);
        Log.i(TAG, "setAdvancedEffectParameter, type:" + type + ", value:" + value
                + retStatu(result));
        return result;
    }

    @Override
    public int getAdvancedEffectParameter(int type) {
        int value = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_AUDIO_GETADVANCEDEFFECTPARAMETER, type);
        Log.i(TAG, "getAdvancedEffectParameter, type:" + type + ", value:" + value);
        return value;
    }

    @Override
    public int setAvcAttr(AVCInfo avcAttr) {
        int retVal;

        Parcel par1 = Parcel.obtain();
        Parcel par2 = Parcel.obtain();
        // Five AVC fields follow the command code: attack time, release time, threshold level,
        // gain and limiter level. getAvcAttr reads them back in this same order.
        par1.writeInt(EnumSystemCmd.CMD_AUDIO_SETAVCATTR);
        par1.writeInt(avcAttr.getAttackTime());
        par1.writeInt(avcAttr.getReleaseTime());
        par1.writeInt(avcAttr.getThresholdLevel());
        par1.writeInt(avcAttr.getGain());
        par1.writeInt(avcAttr.getLimiterLevel());

        retVal = HitvManager.getInstance().invoke(par1, par2);

        Log.i(TAG, "setAvcAttr, " + avcAttr + retVal);
        par1.recycle();
        par2.recycle();

        return retVal;
    }

    @Override
    public AVCInfo getAvcAttr() {
        int retVal;

        Parcel par1 = Parcel.obtain();
        Parcel par2 = Parcel.obtain();

        par1.writeInt(EnumSystemCmd.CMD_AUDIO_GETAVCATTR);
        retVal = HitvManager.getInstance().invoke(par1, par2);

        // Fills a new AVCInfo with five reads from the reply, in the order setAvcAttr writes the
        // fields.
        AVCInfo avcAttr = new AVCInfo();
        avcAttr.setAttackTime(par2.readInt());
        avcAttr.setReleaseTime(par2.readInt());
        avcAttr.setThresholdLevel(par2.readInt());
        avcAttr.setGain(par2.readInt());
        avcAttr.setLimiterLevel(par2.readInt());

        Log.i(TAG, "getAvcAttr, " + avcAttr.toString() + retStatu(retVal));
        par1.recycle();
        par2.recycle();

        return avcAttr;
    }

    @Override
    public int setDolbyMode(int mode) {
        int result = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_AUDIO_SETDOLBYMODE, mode);
        Log.i(TAG, "setDolbyMode, mode:" + mode + retStatu(result));
        return result;
    }

    @Override
    public int getDolbyMode() {
        int mode = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_AUDIO_GETDOLBYMODE);
        Log.i(TAG, "getDolbyMode, mode:" + mode);
        return mode;
    }

    @Override
    public int setAudioDev(int mode) {
        int result = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_AUDIO_SETAUDIODEV, mode);
        Log.i(TAG, "setAudioDev, AudioDev:" + mode + retStatu(result));
        return result;
    }

    @Override
    public int getAudioDev() {
        int mode = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_AUDIO_GETAUDIODEV);
        Log.i(TAG, "getAudioDev, AudioDev:" + mode);
        return mode;
    }

    @Override
    public AudioStreamInfo getAudioStreamInfo() {
        int retVal;

        Parcel par1 = Parcel.obtain();
        Parcel par2 = Parcel.obtain();

        par1.writeInt(EnumSystemCmd.CMD_AUDIO_GETAUDIOSTREAMINFO);
        retVal = HitvManager.getInstance().invoke(par1, par2);

        // The reply is read as two ints, type first and then value.
        AudioStreamInfo streamInfo = new AudioStreamInfo();
        streamInfo.setType(par2.readInt());
        streamInfo.setValue(par2.readInt());

        Log.i(TAG, "getAudioStreamInfo, " + streamInfo.toString() + retStatu(retVal));
        par1.recycle();
        par2.recycle();

        return streamInfo;
    }

    @Override
    public int getAudioOutputState() {
        // The raw state is returned without logging or conversion.
        return HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_AUDIO_GETAUDIOOUTPUTSTATE);
    }

    @Override
    public boolean setAudioOutputState(int i) {
        // Turns the status into a boolean: 0 gives true and any other code, such as -1, gives
        // false, so the code itself is not returned.
        boolean bret = true;
        Log.i(TAG, "setAudioOutputState, index:" + i);
        int result = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_AUDIO_SETAUDIOOUTPUTSTATE, i);
        if (result != 0) {
            bret = false;
        }
        return bret;
    }

    @Override
    public int getLineOutState() {
        int enable = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_AUDIO_GETLINEOUTSTATE);
        Log.i(TAG, "getLineOutState, State:" + enable);
        return enable;
    }

    @Override
    public boolean setLineOutState(int state) {
        // Uses the same 0-means-true conversion as setAudioOutputState. The log is written before
        // the command runs, so it never contains the result.
        boolean bresult = true;
        Log.i(TAG, "AudioLineOutItem, value:" + state);
        int result = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_AUDIO_SETLINEOUTSTATE, state);

        if (result != 0) {
            bresult = false;
        }
        return bresult;
    }

};
