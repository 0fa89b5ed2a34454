/*
 * Implements analog TV channel control by turning every overridden call into one request to the
 * shared HitvManager singleton, logging the result and returning it unchanged. Simple settings and
 * queries go through excuteCommandGet or excuteCommandSet with a command code from EnumSystemCmd,
 * where booleans travel as 1 or 0 and long frequencies are narrowed to int. Program records, lists
 * and renames go through invoke with Parcels: the request starts with the command code and is
 * followed by any arguments. The reply is decoded field by field in a fixed order that must match
 * what the native side writes. The class itself is a lazily built singleton that copies
 * HitvManager's native context when it is constructed.
 */
package com.selnelor.android.tvapi.impl;

import android.os.Parcel;
import android.util.Log;

import com.selnelor.android.tvapi.AtvChannel;
import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.constant.EnumSystemCmd;
import com.selnelor.android.tvapi.vo.TvChannelAttr;
import com.selnelor.android.tvapi.vo.TvProgram;

import java.util.ArrayList;

public class AtvChannelImpl extends AtvChannel {
    /**
     * Prefix shared by every log line in this class, so one logcat filter catches all channel
     * traffic.
     */
    private static final String TAG = "HiMW@AtvChannelImpl";
    /**
     * Native handle copied from HitvManager once, inside the private constructor.
     */
    private long mNativeContext;
    /**
     * Must stay volatile so the double-checked locking in getInstance never lets another thread
     * see a reference to a half-built object.
     */
    private static volatile AtvChannelImpl atvChannelImplinstance;
    private final static boolean DEBUG = false;

    /**
     * The first null test skips the lock once the instance exists. The second test, inside the
     * class lock, stops two threads that both passed the first test from each building an
     * instance.
     */
    public static AtvChannelImpl getInstance() {
        if (atvChannelImplinstance == null) {
            synchronized (AtvChannelImpl.class) {
                if (atvChannelImplinstance == null) {
                    atvChannelImplinstance = new AtvChannelImpl();
                }
            }
        }
        return atvChannelImplinstance;
    }

    /**
     * Private, so getInstance is the only way to get an instance. HitvManager.getInstance() must
     * already work by the time of the first call here.
     */
    private AtvChannelImpl() {
        mNativeContext = HitvManager.getInstance().getNativeContext();
    }

    /**
     * Builds the suffix for set-style log lines: zero counts as success and any other value as
     * failure. For example, ret = -1 gives ", execute failed   ret = -1", and ret = 0 gives ",
     * execute successed   ret = 0".
     */
    private String retStatu(int ret) {
        return (", execute " + ((ret == 0) ? "successed" : "failed") + "   ret = " + ret);
    }

    @Override
    public int getMaxTuneFreq() {
        // The value from excuteCommandGet is logged and returned as it is, with no range check.
        // The same holds for every getter below that returns an int.
        int MaxFreq = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_CHANNEL_GETMAXTUNERFREQ);
        Log.i(TAG, "getMaxTuneFreq, MaxFreq:" + MaxFreq);
        return MaxFreq;
    }

    @Override
    public int getMinTuneFreq() {
        int MinFreq = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_CHANNEL_GETMINTUNERFREQ);
        Log.i(TAG, "getMinTuneFreq, MinFreq:" + MinFreq);
        return MinFreq;
    }

    @Override
    public int autoScan() {
        // Full-band scan: only the command code is sent, with no frequency arguments.
        int ret = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_CHANNEL_AUTOSCANBYFULLBAND);
        Log.i(TAG, "autoScan" + retStatu(ret));
        return ret;
    }

    @Override
    public int autoScan(long startFreq, long endFreq) {
        // Both bounds are cast from long to int, so only their low 32 bits reach the native side.
        // A value above Integer.MAX_VALUE, such as 3000000000, arrives as a negative number.
        int ret = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_CHANNEL_AUTOSCANBYSPECIFEDBAND, (int) startFreq, (int) endFreq);
        Log.i(TAG, "autoScan, startFreq:" + startFreq + "endFreq:" + endFreq
                + retStatu(ret));
        return ret;
    }

    @Override
    public int manualScan(long startFreq, long endFreq, boolean Forward) {
        // Same band arguments as the ranged autoScan, plus a third argument: 1 when Forward is
        // true, else 0.
        int ret = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_CHANNEL_MANUALSCANBYSPECIFEDBAND, (int) startFreq, (int) endFreq,
                Forward ? 1 : 0);
        Log.i(TAG, "manualScan, startFreq:" + startFreq + "endFreq:" + endFreq
                + "Forward:" + Forward + retStatu(ret));
        return ret;
    }

    @Override
    public int manualScan(boolean Forward) {
        // The direction flag is the only argument: 1 for forward, 0 otherwise.
        int ret = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_CHANNEL_MANUALSCANBYFULLBAND, Forward ? 1 : 0);
        Log.i(TAG, "manualScan, Forward:" + Forward + retStatu(ret));
        return ret;
    }

    @Override
    public int pauseScan() {
        // Takes no arguments; whether a scan is running is left to the native side.
        int ret = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_CHANNEL_PAUSESCAN);
        Log.i(TAG, "pauseScan" + retStatu(ret));
        return ret;
    }

    @Override
    public int resumeScan() {
        int ret = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_CHANNEL_RESUMESCAN);
        Log.i(TAG, "resumeScan" + retStatu(ret));
        return ret;
    }

    @Override
    public int getScanStatus() {
        int status = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_CHANNEL_GETSCANSTATUS);
        Log.i(TAG, "getScanStatus, status:" + status);
        return status;
    }

    @Override
    public int getCurrentFrequency() {
        int frequency = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_CHANNEL_GETCURRENTFREQ);
        Log.i(TAG, "getCurrentFrequency, frequency:" + frequency);
        return frequency;
    }

    @Override
    public int endManualScan() {
        int ret = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_CHANNEL_ENDMANNUALSCAN);
        Log.i(TAG, "endManualScan" + retStatu(ret));
        return ret;
    }

    @Override
    public int exitScan() {
        int ret = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_CHANNEL_EXITSCAN);
        Log.i(TAG, "exitScan" + retStatu(ret));
        return ret;
    }

    @Override
    public int fineTune(long frep) {
        // The long is narrowed to int, so the same 32-bit limit as in autoScan applies.
        int ret = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_CHANNEL_FINETUNE, (int) frep);
        Log.i(TAG, "fineTune, frep:" + frep + retStatu(ret));
        return ret;
    }

    @Override
    public int enableAFT(boolean enable) {
        // The flag is sent as 1 or 0; isAFTEnable reads the setting back through the matching get
        // command.
        int ret = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_CHANNEL_SETAFT, enable ? 1 : 0);
        Log.i(TAG, "enableAFT, enable:" + enable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isAFTEnable() {
        // Only an exact 1 maps to true; 0, any other value or a negative return all give false.
        boolean enable = (1 == HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_CHANNEL_GETAFT));
        Log.i(TAG, "isAFTEnable, enable:" + enable);
        return enable;
    }

    @Override
    public ArrayList<TvProgram> getProgList() {
        // Both Parcels come from the platform pool and are handed back with recycle() at the end,
        // once the reply has been fully read.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The command code is the whole request; no filter or index is sent.
        request.writeInt(EnumSystemCmd.CMD_CHANNEL_GETPROGLIST);
        // ret is only used in the final log line; the list is built from whatever the reply holds.
        int ret = HitvManager.getInstance().invoke(request, reply);
        ArrayList<TvProgram> programList = new ArrayList<TvProgram>();
        int programCount = 0;
        int programNumber;
        long frep;
        long freqMhz;
        int band;
        int soundSys;
        int favorite;
        int channelNumber;
        int colorSys;
        boolean isVido;
        boolean isAudio;
        boolean isData;
        boolean isFav;
        boolean isLock;
        boolean isSkip;
        boolean isDelete;
        boolean isDvbs;
        int audPid;
        String name;
        // Reads one program record per pass until the reply has no bytes left, so an empty reply
        // gives an empty list. Each record is 17 ints followed by one string. With two records in
        // the reply, the loop runs twice, programCount ends at 2 and the list has two entries.
        while (reply.dataAvail() != 0) {
            programNumber = reply.readInt();
            // Frequencies come over the wire as ints and are widened to long for TvProgram.
            frep = reply.readInt();
            freqMhz = reply.readInt();
            band = reply.readInt();
            soundSys = reply.readInt();
            favorite = reply.readInt();
            channelNumber = reply.readInt();
            colorSys = reply.readInt();
            // Each of the eight flags counts as true only when the int is exactly 1.
            isVido = (1 == reply.readInt());
            isAudio = (1 == reply.readInt());
            isData = (1 == reply.readInt());
            isFav = (1 == reply.readInt());
            isLock = (1 == reply.readInt());
            isSkip = (1 == reply.readInt());
            isDelete = (1 == reply.readInt());
            isDvbs = (1 == reply.readInt());
            audPid = reply.readInt();
            // The name string ends each record; the next pass starts reading at the following
            // record's program number.
            name = reply.readString();
            // The fields between band and audPid are grouped into a TvChannelAttr; program number,
            // both frequencies and the name stay on TvProgram.
            TvChannelAttr channelAttr = new TvChannelAttr(band, soundSys,
                    favorite, channelNumber, colorSys, isVido, isAudio, isData,
                    isFav, isLock, isSkip, isDelete, isDvbs, audPid);
            programList.add(new TvProgram(programNumber, frep, freqMhz,
                    channelAttr, name));
            // programCount always equals the index of the element just added, so this logs the new
            // record before the counter moves on.
            Log.i(TAG, programList.get(programCount).toString());
            programCount++;
        }
        Log.i(TAG, "getProgList" + retStatu(ret) + ", programCount:" + programCount);
        // Recycled only after the loop, because the reply's data must stay valid while records are
        // still being read.
        request.recycle();
        reply.recycle();
        return programList;
    }

    @Override
    public int getCurProgNumber() {
        int number = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_CHANNEL_GETCURPROGNUMBER);
        Log.i(TAG, "getCurProgNumber, Number:" + number);
        return number;
    }

    @Override
    public TvProgram getProgInfo(int ProgNumber) {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // Request layout: command code first, then the program number to look up.
        request.writeInt(EnumSystemCmd.CMD_CHANNEL_GETPROGIINFO);
        request.writeInt(ProgNumber);
        // The reply is decoded right after invoke, with no status check in between.
        HitvManager.getInstance().invoke(request, reply);
        int programNumber;
        long frep;
        long freqMhz;
        int band;
        int soundSys;
        int favorite;
        int channelNumber;
        int colorSys;
        boolean isVido;
        boolean isAudio;
        boolean isData;
        boolean isFav;
        boolean isLock;
        boolean isSkip;
        boolean isDelete;
        boolean isDvbs;
        int audPid;
        String name;
        // Reads the same 17-int-plus-string layout as a single getProgList record. Changing the
        // order here without changing the native writer would shift every field that follows.
        programNumber = reply.readInt();
        frep = reply.readInt();
        freqMhz = reply.readInt();
        band = reply.readInt();
        soundSys = reply.readInt();
        favorite = reply.readInt();
        channelNumber = reply.readInt();
        colorSys = reply.readInt();
        isVido = (1 == reply.readInt());
        isAudio = (1 == reply.readInt());
        isData = (1 == reply.readInt());
        isFav = (1 == reply.readInt());
        isLock = (1 == reply.readInt());
        isSkip = (1 == reply.readInt());
        isDelete = (1 == reply.readInt());
        isDvbs = (1 == reply.readInt());
        audPid = reply.readInt();
        name = reply.readString();
        TvChannelAttr channelAttr = new TvChannelAttr(band, soundSys,
                favorite, channelNumber, colorSys, isVido, isAudio, isData,
                isFav, isLock, isSkip, isDelete, isDvbs, audPid);
        TvProgram program = new TvProgram(programNumber, frep, freqMhz,
                channelAttr, name);
        // The program is built and logged before the Parcels are recycled, since it holds only
        // copies of the values read.
        Log.i(TAG, "getProgInfo, " + program.toString());
        request.recycle();
        reply.recycle();
        return program;
    }

    @Override
    public int getAvailProgCount() {
        int Count = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_CHANNEL_GETAVAILPROGCOUNT);
        Log.i(TAG, "getAvailProgCount, Count:" + Count);
        return Count;
    }

    @Override
    public int enableChangeMode(boolean bChangeMode) {
        // Sends the same set command as setChnSwitchMode, with the boolean turned into mode 1 or
        // 0.
        int ret = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_CHANNEL_SETCHNSWITCHMODE, bChangeMode ? 1 : 0);
        Log.i(TAG, "enableChangeMode, enable:" + bChangeMode + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isChangeModeEnable() {
        // Shares the get command with getChnSwitchMode, but reports true only when the mode equals
        // exactly 1. Any other mode value reads as false.
        boolean enable = (1 == HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_CHANNEL_GETCHNSWITCHMODE));
        Log.i(TAG, "isChangeModeEnable, Count:" + enable);
        return enable;
    }

    @Override
    public int setChnSwitchMode(int nMode) {
        int ret = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_CHANNEL_SETCHNSWITCHMODE, nMode);
        Log.i(TAG, "setChnSwitchMode, SwitchMode:" + nMode + retStatu(ret));
        return ret;
    }

    @Override
    public int getChnSwitchMode() {
        int pSwitchMode = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_CHANNEL_GETCHNSWITCHMODE);
        Log.i(TAG, "getChnSwitchMode, SwitchMode:" + pSwitchMode);
        return pSwitchMode;
    }

    @Override
    public int selectProg(int number) {
        // Selects a given program number; the no-argument selectProg sends a separate
        // default-select command instead.
        int ret = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_CHANNEL_SELECTPROG, number);
        Log.i(TAG, "selectProg, number:" + number + retStatu(ret));
        return ret;
    }

    @Override
    public int selectProg() {
        int ret = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_CHANNEL_SELECTPROGDEFAULT);
        Log.i(TAG, "selectProg" + retStatu(ret));
        return ret;
    }

    @Override
    public int progReturn() {
        int ret = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_CHANNEL_PROGRETURN);
        Log.i(TAG, "progReturn" + retStatu(ret));
        return ret;
    }

    @Override
    public int progUp() {
        int ret = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_CHANNEL_PROGUP);
        Log.i(TAG, "progUp" + retStatu(ret));
        return ret;
    }

    @Override
    public int progDown() {
        int ret = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_CHANNEL_PROGDOWN);
        Log.i(TAG, "progDown" + retStatu(ret));
        return ret;
    }

    @Override
    public int setColorSystem(int colorSystem) {
        int ret = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_CHANNEL_SETCOLORSYSTEM, colorSystem);
        Log.i(TAG, "setColorSystem, colorSystem:" + colorSystem + retStatu(ret));
        return ret;
    }

    @Override
    public int getColorSystem() {
        int colorSystem = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_CHANNEL_GETCOLORSYSTEM);
        Log.i(TAG, "getColorSystem, colorSystem:" + colorSystem);
        return colorSystem;
    }

    @Override
    public int setAudioSystem(int audioSystem) {
        int ret = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_CHANNEL_SETAUDIOSYSTEM, audioSystem);
        Log.i(TAG, "setAudioSystem, audioSystem:" + audioSystem + retStatu(ret));
        return ret;
    }

    @Override
    public int getAudioSystem() {
        int audioSystem = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_CHANNEL_GETAUDIOSYSTEM);
        Log.i(TAG, "getAudioSystem, audioSystem:" + audioSystem);
        return audioSystem;
    }

    @Override
    public int getCurBand(long freq) {
        // The frequency is narrowed to int and passed as the argument of a get command, so the
        // band returned depends on that value.
        int Band = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_CHANNEL_GETCURBAND, (int) freq);
        Log.i(TAG, "getCurBand, freq:" + freq + ", band:" + Band);
        return Band;
    }

    @Override
    public int getVolOffset(int programNumber) {
        // A get command that takes the program number as its argument; setVolOffset writes the
        // matching per-program value.
        int VolOffset = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_CHANNEL_GETVOLOFFSET, programNumber);
        Log.i(TAG, "getVolOffset, programNo:" + programNumber + ", offset:" + VolOffset);
        return VolOffset;
    }

    @Override
    public int setVolOffset(int programNumber, int offset) {
        int ret = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_CHANNEL_SETVOLOFFSET, programNumber, offset);
        Log.i(TAG, "setVolOffset, programNo:" + programNumber + ", offset:" + offset + retStatu(ret));
        return ret;
    }

    @Override
    public int favorite(int number, boolean Flag) {
        // Marks a program when Flag is true (sent as 1) and sends 0 otherwise.
        int ret = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_CHANNEL_FAVORITE, number, Flag ? 1 : 0);
        Log.i(TAG, "favorite, number:" + number + ", Flag:" + Flag + retStatu(ret));
        return ret;
    }

    @Override
    public int getFavoriteCount() {
        int Count = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_CHANNEL_GETFAVORITECOUNT);
        Log.i(TAG, "getFavoriteCount, Count:" + Count);
        return Count;
    }

    @Override
    public TvProgram getSelFavoriteInfo(int selNo) {
        // Request layout: command code, then selNo. The reply record has the same layout as
        // getProgInfo and is decoded the same way.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(EnumSystemCmd.CMD_CHANNEL_GETSELFAVORITEINFO);
        request.writeInt(selNo);
        HitvManager.getInstance().invoke(request, reply);
        int programNumber;
        long frep;
        long freqMhz;
        int band;
        int soundSys;
        int favorite;
        int channelNumber;
        int colorSys;
        boolean isVido;
        boolean isAudio;
        boolean isData;
        boolean isFav;
        boolean isLock;
        boolean isSkip;
        boolean isDelete;
        boolean isDvbs;
        int audPid;
        String name;
        // Field order must match the native writer exactly, just as in getProgInfo.
        programNumber = reply.readInt();
        frep = reply.readInt();
        freqMhz = reply.readInt();
        band = reply.readInt();
        soundSys = reply.readInt();
        favorite = reply.readInt();
        channelNumber = reply.readInt();
        colorSys = reply.readInt();
        isVido = (1 == reply.readInt());
        isAudio = (1 == reply.readInt());
        isData = (1 == reply.readInt());
        isFav = (1 == reply.readInt());
        isLock = (1 == reply.readInt());
        isSkip = (1 == reply.readInt());
        isDelete = (1 == reply.readInt());
        isDvbs = (1 == reply.readInt());
        audPid = reply.readInt();
        name = reply.readString();
        TvChannelAttr channelAttr = new TvChannelAttr(band, soundSys,
                favorite, channelNumber, colorSys, isVido, isAudio, isData,
                isFav, isLock, isSkip, isDelete, isDvbs, audPid);
        TvProgram program = new TvProgram(programNumber, frep, freqMhz,
                channelAttr, name);
        Log.i(TAG, "getSelFavoriteInfo, " + program.toString());
        request.recycle();
        reply.recycle();
        return program;
    }

    @Override
    public int delete(int number) {
        int ret = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_CHANNEL_DELETE, number);
        Log.i(TAG, "delete, number:" + number + retStatu(ret));
        return ret;
    }

    @Override
    public int skip(int number, boolean Flag) {
        // Same number-plus-flag argument pattern as favorite and enableLock, with Flag sent as 1
        // or 0.
        int ret = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_CHANNEL_SKIP, number, Flag ? 1 : 0);
        Log.i(TAG, "skip, number:" + number + ", Flag:" + Flag + retStatu(ret));
        return ret;
    }

    @Override
    public int getUnSkipCount() {
        int Count = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_CHANNEL_GETUNSKIPCOUNT);
        Log.i(TAG, "getUnSkipCount, Count:" + Count);
        return Count;
    }

    @Override
    public TvProgram getUnSkipInfo(int usNo) {
        // Request layout: command code, then usNo. The reply is one program record in the shared
        // layout.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(EnumSystemCmd.CMD_CHANNEL_GETUNSKIPINFO);
        request.writeInt(usNo);
        HitvManager.getInstance().invoke(request, reply);
        int programNumber;
        long frep;
        long freqMhz;
        int band;
        int soundSys;
        int favorite;
        int channelNumber;
        int colorSys;
        boolean isVido;
        boolean isAudio;
        boolean isData;
        boolean isFav;
        boolean isLock;
        boolean isSkip;
        boolean isDelete;
        boolean isDvbs;
        int audPid;
        String name;
        // Same decoding sequence as getProgInfo; any layout change must be made in all four
        // decoders in this class.
        programNumber = reply.readInt();
        frep = reply.readInt();
        freqMhz = reply.readInt();
        band = reply.readInt();
        soundSys = reply.readInt();
        favorite = reply.readInt();
        channelNumber = reply.readInt();
        colorSys = reply.readInt();
        isVido = (1 == reply.readInt());
        isAudio = (1 == reply.readInt());
        isData = (1 == reply.readInt());
        isFav = (1 == reply.readInt());
        isLock = (1 == reply.readInt());
        isSkip = (1 == reply.readInt());
        isDelete = (1 == reply.readInt());
        isDvbs = (1 == reply.readInt());
        audPid = reply.readInt();
        name = reply.readString();
        TvChannelAttr channelAttr = new TvChannelAttr(band, soundSys,
                favorite, channelNumber, colorSys, isVido, isAudio, isData,
                isFav, isLock, isSkip, isDelete, isDvbs, audPid);
        TvProgram program = new TvProgram(programNumber, frep, freqMhz,
                channelAttr, name);
        Log.i(TAG, "getUnSkipInfo, " + program.toString());
        request.recycle();
        reply.recycle();
        return program;
    }

    @Override
    public int enableLock(int number, boolean Flag) {
        // Lock state is per program: the program number comes first, then 1 or 0.
        int ret = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_CHANNEL_SETLOCK, number, Flag ? 1 : 0);
        Log.i(TAG, "enableLock, number:" + number + ", Flag:" + Flag + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isLockEnable(int number) {
        // Queries the lock for one program; only a reply of exactly 1 gives true.
        boolean enable = (1 == HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_CHANNEL_GETLOCK, number));
        Log.i(TAG, "isLockEnable, number:" + number + ", enable:" + enable);
        return enable;
    }

    @Override
    public int rename(int number, String name) {
        // The rename goes through invoke so the name can be sent as a Parcel string after the
        // program number.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(EnumSystemCmd.CMD_CHANNEL_RENAME);
        request.writeInt(number);
        request.writeString(name);
        // invoke's result is what gets returned; the reply Parcel is recycled without being read.
        int ret = HitvManager.getInstance().invoke(request, reply);
        request.recycle();
        reply.recycle();
        Log.i(TAG, "rename, number:" + number + ", name:" + name + retStatu(ret));
        return ret;
    }

    @Override
    public int swap(int number1, int number2) {
        // Sends both program numbers as arguments in the order given.
        int ret = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_CHANNEL_SWAP, number1, number2);
        Log.i(TAG, "swap, number1:" + number1 + ", number2:" + number2 + retStatu(ret));
        return ret;
    }

    @Override
    public int clearAll() {
        // Takes no arguments; the call reaches the native side in one command.
        int ret = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_CHANNEL_CLEARALL);
        Log.i(TAG, "clearAll" + retStatu(ret));
        return ret;
    }

    @Override
    public int setMtsMode(int mtsMode) {
        int ret = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_CHANNEL_SETMTSMODE, mtsMode);
        Log.i(TAG, "setMtsMode, mtsMode:" + mtsMode + retStatu(ret));
        return ret;
    }

    @Override
    public int getMtsMode() {
        int mtsMode = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_CHANNEL_GETMTSMODE);
        Log.i(TAG, "getMtsMode, mtsMode:" + mtsMode);
        return mtsMode;
    }

    @Override
    public ArrayList<Integer> getMtsModeList() {
        // The list is created before the Parcels, so an empty reply still returns an empty list
        // rather than null.
        ArrayList<Integer> mtsmodelist = new ArrayList<Integer>();
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(EnumSystemCmd.CMD_CHANNEL_GETMTSMODELIST);
        int ret = HitvManager.getInstance().invoke(request, reply);
        int i = 0;
        // Each remaining int in the reply becomes one entry. i follows the list size, so get(i)
        // always logs the value just added.
        while (reply.dataAvail() != 0) {
            mtsmodelist.add(reply.readInt());
            Log.i(TAG, "getMtsModeList, mtsmodelist[" + i + "]:" + mtsmodelist.get(i));
            i++;
        }
        request.recycle();
        reply.recycle();
        Log.i(TAG, "getMtsMode" + retStatu(ret));
        return mtsmodelist;
    }

    @Override
    public int setTunerMode(boolean Antenna) {
        // Antenna true is sent as 1 and false as 0.
        int ret = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_CHANNEL_SETTUNERMODE, Antenna ? 1 : 0);
        Log.i(TAG, "setTunerMode, Antenna:" + Antenna + retStatu(ret));
        return ret;
    }

    @Override
    public boolean getTunerMode() {
        // True only when the native value is 1, which is what setTunerMode sends for Antenna set
        // to true.
        boolean tunerMode = (1 == HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_CHANNEL_GETTUNERMODE));
        Log.i(TAG, "getTunerMode, tunerMode:" + tunerMode);
        return tunerMode;
    }
}
