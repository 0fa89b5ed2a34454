/*
 * Exposes the system-settings API as a lazily created singleton. Most methods forward one
 * EnumSystemCmd code, plus any integer arguments, to the shared HitvManager, log the outcome and
 * return the result. Setters mostly return the raw integer status, which retStatu reports as
 * success only when it is zero, while most boolean getters treat a reply of exactly 1 as true and
 * anything else as false. Calls that exchange several values build Parcels by hand, writing the
 * command code first and reading reply fields back in a fixed order. Touch, USB routing and
 * PC-state methods go through the CusEx helper instead, running shell commands or reading GPIO and
 * status values, and touch status passes from shell to Java through a file under /data.
 */
package com.selnelor.android.tvapi.impl;

import android.os.Parcel;
import android.util.Log;

import com.selnelor.android.tvapi.CusEx;
import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.SystemSetting;
import com.selnelor.android.tvapi.constant.EnumSystemCmd;
import com.selnelor.android.tvapi.vo.Wakeup;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class SystemSettingImpl extends SystemSetting {
    /**
     * Native handle copied from HitvManager once, when the singleton is built.
     */
    private long mNativeContext;
    private static final String TAG = "HiMW@SystemSettingImpl";
    private static final boolean DEBUG = false;
    /**
     * Must stay volatile so that the double-checked locking in getInstance never lets another
     * thread see a reference to a partly constructed instance.
     */
    private static volatile SystemSettingImpl systemSettingImplinstance = null;

    /**
     * The first null check avoids locking once the instance exists, and the second, inside the
     * class lock, stops two racing threads from each building one.
     */
    public static SystemSettingImpl getInstance() {
        if (systemSettingImplinstance == null) {
            synchronized (SystemSettingImpl.class) {
                if (systemSettingImplinstance == null) {
                    systemSettingImplinstance = new SystemSettingImpl();

                }
            }
        }
        return systemSettingImplinstance;
    }

    private SystemSettingImpl() {
        // HitvManager must already be usable when getInstance is first called, because the native
        // context is read from it here and never refreshed.
        this.mNativeContext = HitvManager.getInstance().getNativeContext();
    }

    /**
     * Builds the log suffix shared by the setters; for example ret = -1 gives ", execute failed
     * ret = -1", and any value other than 0, positive ones included, is worded as failed.
     */
    private String retStatu(int ret) {
        String info = ", execute ";
        if (ret == 0) {
            info = info + "successed";
        } else {
            info = info + "failed";
        }

        info = info + "   ret = " + ret;
        return info;
    }

    @Override
    public int restoreDefault() {
        // Each command-set call returns the manager's status unchanged, so callers see the same
        // code that retStatu logs.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_SYSTEM_RESTOREDEFAULT);

        Log.i(TAG, "restoreDefault" + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isScreenBlueEnable() {
        // Any reply other than 1 reads as disabled, including a negative code from a failed query,
        // so a failure cannot be told apart from "off".
        int ret = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_SYSTEM_GETSCREENBLUE);

        Log.i(TAG, "isScreenBlueEnable, enable:" + (1 == ret));
        return 1 == ret;
    }

    @Override
    public int enableScreenBlue(boolean enable) {
        // The boolean is sent as 1 or 0, the same values the matching getter compares against.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_SYSTEM_SETSCREENBLUE, enable ? 1 : 0);

        Log.i(TAG, "enableScreenBlue, enable:" + enable + retStatu(ret));
        return ret;
    }

    @Override
    public int shutdown() {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_SYSTEM_SHUTDOWN);

        Log.i(TAG, "shutdown" + retStatu(ret));
        return ret;
    }

    @Override
    public int suspend() {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_SYSTEM_SUSPEND);

        Log.i(TAG, "suspend" + retStatu(ret));
        return ret;
    }

    @Override
    public int resume(int powerType) {
        // powerType is forwarded without checking; its valid range is decided by the receiving
        // command.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_SYSTEM_RESUME, powerType);

        Log.i(TAG, "resume, powerType:" + powerType + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isLSADCKeyEnable() {
        int ret = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_SYSTEM_GETLSADCKEY);

        Log.i(TAG, "isLSADCKeyEnable, enable:" + (1 == ret));
        return 1 == ret;
    }

    @Override
    public int enableLSADCKey(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_SYSTEM_SETLSADCKEY, enable ? 1 : 0);

        Log.i(TAG, "enableLSADCKey, enable:" + enable + retStatu(ret));
        return ret;
    }

    @Override
    public String getBootVersion() {
        // The string comes back from the manager as is and is returned without checks.
        String version = HitvManager.getInstance().excuteCommandGetStr(EnumSystemCmd.CMD_SYSTEM_GETBOOTVERSION);

        Log.i(TAG, "getBootVersion, version:" + version);
        return version;
    }

    @Override
    public int setDispFixOutRate(int fixFrmRate) {
        // The frame rate is sent as a plain int with no range check in Java.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_SYSTEM_SETPANELFIXOUTRATE, fixFrmRate);

        Log.i(TAG, "setDispFixOutRate, fixFrmRate:" + fixFrmRate
                + retStatu(ret));
        return ret;
    }

    @Override
    public int setResumeTimer(int second) {
        // The delay in seconds is forwarded without checking; zero or negative values are passed
        // through as they are.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_SYSTEM_SETRESUMETIMER, second);

        Log.i(TAG, "setResumeTimer, second:" + second + retStatu(ret));
        return ret;
    }

    @Override
    public int enableAPStandby(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_SYSTEM_SETAPSTANDBY, enable ? 1 : 0);

        Log.i(TAG, "enableAPStandby, enable:" + enable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isAPStandbyEnable() {
        int enable = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_SYSTEM_GETAPSTANDBY);

        Log.i(TAG, "isAPStandbyEnable, enable:" + (1 == enable));
        return 1 == enable;
    }

    @Override
    public int setHdmirxEdidType(int edidType) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_SYSTEM_SETHDMIEDIDTYPE, edidType);

        Log.i(TAG, "setHdmirxEdidType, edidType:" + edidType + retStatu(ret));
        return ret;
    }

    @Override
    public int getHdmirxEdidType() {
        // Unlike the boolean getters, the reply is returned as the EDID type value itself, so an
        // error code and a type value share the same int.
        int ret = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_SYSTEM_GETHDMIEDIDTYPE);

        Log.i(TAG, "getHdmirxEdidType, edidType:" + ret);
        return ret;
    }

    @Override
    public int setCountry(int country) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_SYSTEM_SETCOUNTRY, country);

        Log.i(TAG, "setCountry, country:" + country + retStatu(ret));
        return ret;
    }

    @Override
    public int getCountry() {
        // The reply is the country code itself, not a status.
        int ret = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_SYSTEM_GETCOUNTRY);

        Log.i(TAG, "setCountry, country:" + ret);
        return ret;
    }

    @Override
    public boolean isPowerOnPanelEnable() {
        int ret = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_SYSTEM_GETPOWERONPANEL);

        Log.i(TAG, "isPowerOnPanelEnable, enable:" + (1 == ret));
        return 1 == ret;
    }

    @Override
    public int enablePowerOnPanel(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_SYSTEM_SETPOWERONPANEL, enable ? 1 : 0);

        Log.i(TAG, "enablePowerOnPanel, enable:" + enable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean getSrcWakeupEnable(int source) {
        // The source id is sent as an extra argument of the get command, and only a reply of 1
        // means wake-up is enabled for that source.
        int enable = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_SYSTEM_GETWAKEUPENABLE, source);

        Log.i(TAG, "getSrcWakeupEnable, source:" + source + ", enable:" + (1 == enable));
        return 1 == enable;
    }

    @Override
    public int setSrcWakeupEnable(int source, boolean enable) {
        // Arguments go in the order source, then flag; swapping them would address a different
        // source.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_SYSTEM_SETWAKEUPENABLE, source, enable ? 1 : 0);

        Log.i(TAG, "setSrcWakeupEnable, source:" + source + ", enable:"
                + enable + retStatu(ret));
        return ret;
    }

    @Override
    public int setNoSignalSuspend(int sec) {
        // The number of seconds is forwarded unchanged.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_SYSTEM_SETNOSIGNALSUSPEND, sec);

        Log.i(TAG, "setNoSignalSuspend, source:" + sec + retStatu(ret));
        return ret;
    }

    @Override
    public Wakeup getWakeup() {

        // Both Parcels come from the platform pool and are recycled after the reply has been read.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(EnumSystemCmd.CMD_SYSTEM_GETWAKEUP);
        // The invoke status is only logged; a Wakeup is built from the reply whatever the status.
        int ret = HitvManager.getInstance().invoke(request, reply);

        Wakeup wakeup = new Wakeup();
        // Fields are read in the fixed order mode, source, value, because Parcel reads are
        // positional and a different order would swap the values.
        wakeup.SetWakeupMode(reply.readInt());
        wakeup.SetWakeupSource(reply.readInt());
        wakeup.SetWakeupValue(reply.readInt());

        Log.i(TAG, "getWakeup " + wakeup.toString() + retStatu(ret));
        request.recycle();
        reply.recycle();

        return wakeup;
    }

    @Override
    public ArrayList<Integer> isCurrentLocked() {
        // The returned list always has three entries in the order source lock, channel lock,
        // parent lock, matching the labels in the log line below.
        ArrayList<Integer> list = new ArrayList<Integer>();

        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(EnumSystemCmd.CMD_SYSTEM_GETCURRENTLOCK);
        // The status of invoke is not used here; the three ints are read from the reply whatever
        // it holds.
        HitvManager.getInstance().invoke(request, reply);

        list.add(reply.readInt());
        list.add(reply.readInt());
        list.add(reply.readInt());

        Log.i(TAG, "isCurrentLocked, " + "SrcLock:" + list.get(0)
                + ", ChannelLock:" + list.get(1) + "ParentLock" + list.get(2));

        request.recycle();
        reply.recycle();

        return list;
    }

    @Override
    public int setLockEnable(int lockType, boolean enable) {
        // Lock type first, then the 1 or 0 flag.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_SYSTEM_SETLOCKENABLE, lockType, (enable ? 1 : 0));

        Log.i(TAG, "setLockEnable, lockType:" + lockType + ", enable:"
                + enable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean getLockEnable(int lockType) {
        int enable = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_SYSTEM_GETLOCKENABLE, lockType);

        Log.i(TAG, "getLockEnable, lockType:" + lockType + ", enable:" + (1 == enable));
        return 1 == enable;
    }

    @Override
    public int setPwdStatus(int lockMode, boolean enable) {
        // The lock mode is sent with the flag as 1 or 0.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_SYSTEM_SETLOCKPWD, lockMode, enable ? 1 : 0);

        Log.i(TAG, "setPwdStatus, lockMode:" + lockMode + ", enable:" + enable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean getPwdStatus(int lockMode) {
        int enable = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_SYSTEM_GETLOCKPWD, lockMode);

        Log.i(TAG, "getPwdStatus, lockMode:" + lockMode + ", enable:" + (1 == enable));
        return 1 == enable;
    }

    @Override
    public int setSrcLockEnable(int source, boolean enable) {
        // Source first, then the 1 or 0 flag, the same layout as the wake-up setter.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_SYSTEM_SETLOCKSRCENABLE, source, (enable ? 1 : 0));

        Log.i(TAG, "setSrcLockEnable, source:" + source + ", enable:"
                + enable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean getSrcLockEnable(int source) {
        int enable = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_SYSTEM_GETLOCKSRCENABLE, source);

        Log.i(TAG, "getSrcLockEnable, source:" + source + ", enable:" + (1 == enable));
        return 1 == enable;
    }

    @Override
    public int setParentLock(int type, ArrayList<Integer> list) {
        // The request is laid out as command code, type, then every list value in list order; for
        // type 2 and list [3, 5] the ints written are CMD_SYSTEM_SETLOCKPARENT, 2, 3, 5.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(EnumSystemCmd.CMD_SYSTEM_SETLOCKPARENT);
        request.writeInt(type);

        // No element count is written, only the values; an empty list sends just the command and
        // the type, and a null list throws before anything is sent.
        int count = list.size();
        for (int i = 0; i < count; i++) {
            request.writeInt(list.get(i));
            Log.i(TAG, "list[" + i + "]:" + list.get(i));
        }

        // The invoke status is returned directly, with the same zero-for-success reading used in
        // the log.
        int ret = HitvManager.getInstance().invoke(request, reply);
        Log.i(TAG, "setParentLock" + retStatu(ret));

        return ret;
    }

    @Override
    public ArrayList<Integer> getParentLock(int type) {
        ArrayList<Integer> list = new ArrayList<Integer>();

        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(EnumSystemCmd.CMD_SYSTEM_GETLOCKPARENT);
        request.writeInt(type);
        // The status is kept only for the log line after the reply has been read.
        int ret = HitvManager.getInstance().invoke(request, reply);

        int count = 0;
        // Reads ints until no data is left, so the list length follows the reply size; a 12-byte
        // reply gives three entries and an empty reply gives an empty list.
        while (0 != reply.dataAvail()) {
            int lock = reply.readInt();
            list.add(lock);
            Log.i(TAG, "parentLock[" + count + "]:" + list.get(count));
            count++;
        }

        request.recycle();
        reply.recycle();
        Log.i(TAG, "getParentLock" + retStatu(ret));

        return list;
    }

    @Override
    public int setParentUnRating(boolean Limit) {
        // The flag is sent as 1 or 0, and getParentUnRating treats 1 as set.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_SYSTEM_SETLOCKPARENTUNRATING, Limit ? 1 : 0);

        Log.i(TAG, "setParentUnRating, Limit:" + Limit + retStatu(ret));
        return ret;
    }

    @Override
    public boolean getParentUnRating() {
        int enable = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_SYSTEM_GETLOCKPARENTUNRATING);

        Log.i(TAG, "getParentUnRating, enable:" + (1 == enable));
        return 1 == enable;
    }

    @Override
    public int restorePic() {
        // Restores picture settings through one command with no arguments, logged the same way as
        // the other setters.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_SYSTEM_RESTOREPIC);

        Log.i(TAG, "restorePic" + retStatu(ret));
        return ret;
    }

    @Override
    public int restoreAud() {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_SYSTEM_RESTOREAUD);

        Log.i(TAG, "restoreAud" + retStatu(ret));
        return ret;
    }

    @Override
    public int restoreSys() {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_SYSTEM_RESTORESYS);

        Log.i(TAG, "restoreSys" + retStatu(ret));
        return ret;
    }

    @Override
    public int getEepromData(int addr) {
        // The reply is the stored data value at addr, not a status, which is why it is logged as
        // data.
        int ret = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_SYSTEM_GETEEPROMDATA, addr);

        Log.i(TAG, "getEepromData, addr:" + addr + ", data:" + ret);
        return ret;
    }

    @Override
    public int setEepromData(int addr, int data) {
        // Address first, then the data value.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_SYSTEM_SETEEPROMDATA, addr, data);

        Log.i(TAG, "setEepromData, addr:" + addr + ", data:" + data + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isCapabilitySupport(int capability) {
        // The capability id is passed as the command argument, and only a reply of 1 counts as
        // supported.
        int enable = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_SYSTEM_GETCHIPCAP, capability);

        Log.i(TAG, "isCapabilitySupport, capability:" + capability + ", enable:" + (1 == enable));
        return 1 == enable;
    }

    @Override
    public boolean getWOLStatus() {
        int ret = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_SYSTEM_GETWOLSTATUS);

        Log.i(TAG, "getWOLStatus, enable:" + (1 == ret));
        return 1 == ret;
    }

    @Override
    public boolean setWOLStatus(boolean value) {
        // Returns true only when the command result is exactly 1, while the int-returning setters
        // above hand back the raw status instead.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_SYSTEM_SETWOLSTATUS, value ? 1 : 0);

        Log.i(TAG, "setWOLStatus, value:" + value);
        return 1 == ret;
    }

    @Override
    public int getWOLMode() {
        // The mode is returned as the raw reply value.
        int ret = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_SYSTEM_GETWOLMODE);

        Log.i(TAG, "getWOLMode, ret:" + ret);
        return ret;
    }

    @Override
    public boolean setWOLMode(int value) {
        // As with setWOLStatus, only a result of exactly 1 yields true.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_SYSTEM_SETWOLMODE, value);

        Log.i(TAG, "setWOLMode, value:" + value);
        return 1 == ret;
    }

    @Override
    public boolean setTouchState(int type, boolean open) {
        // Starts at -1 so that any type other than 0 or 4 returns false without running a command.
        int ret = -1;
        switch (type) {
        case 0:
            if (open) {
                // The write and the read-back results are OR-ed, so the method reports true only
                // when both calls return 0; for example 0 | 0 gives true, while 0 | -1 gives
                // false.
                ret = HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("echo Enable > /proc/zmsg_proc");
                ret |= HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("cat /proc/zmsg_proc");
            } else {
                ret = HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("echo Disable > /proc/zmsg_proc");
                ret |= HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("cat /proc/zmsg_proc");
            }
            break;

        // Type 4 uses its own pair of start and stop strings but the same write-then-read pattern
        // as type 0.
        case 4:
            if (open) {
                ret = HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("echo Start_Usb_Data > /proc/zmsg_proc");
                ret |= HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("cat /proc/zmsg_proc");
            } else {
                ret = HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("echo Stop_Usb_Data > /proc/zmsg_proc");
                ret |= HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("cat /proc/zmsg_proc");
            }
            break;

        default:
            break;
        }
        return ret == 0;
    }

    @Override
    public boolean getTouchState(int type) {
        // Stays false for any type other than 0 or 4.
        boolean ret = false;
        switch (type) {
        case 0:
            // The order matters: the status request is written first, its output is copied to
            // /data/status, and the file's mode is changed before _getTouchStatus opens it below.
            HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("echo Status > /proc/zmsg_proc");
            HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("cat /proc/zmsg_proc > /data/status");
            HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("su");
            HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("chmod 666 /data/status");
            // For type 0 only status 1 means off; status 0, which also covers a missing or empty
            // file, reads as on.
            ret = _getTouchStatus() != 1;
            break;

        case 4:
            HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("echo Status > /proc/zmsg_proc");
            HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("cat /proc/zmsg_proc > /data/status");
            HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("su");
            HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("chmod 666 /data/status");
            int status = _getTouchStatus();
            // For type 4 both 1 and 2 mean off, so only status 0 reads as on.
            ret = status != 1 && status != 2;
            break;

        default:
            break;
        }

        return ret;
    }

    /**
     * Reads just the first line of /data/status and looks for a digit character anywhere in it.
     */
    public int _getTouchStatus() {
        int ret = 0;
        try {
            BufferedReader bufferRead = new BufferedReader(new FileReader("/data/status"));
            String readString = bufferRead.readLine();
            bufferRead.close();
            Log.d(TAG, "bufferRead: " + readString);
            // "1" is checked before "2", so a line such as "12" gives 1; a null line from an empty
            // file gives 0.
            if (readString != null && readString.contains("1")) {
                ret = 1;
            } else if (readString != null && readString.contains("2")) {
                ret = 2;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public boolean setUSBSource(int source) {
        // Starts as true and is set false by any failing step, so every routing call is still
        // tried after an earlier one fails.
        boolean ret = true;
        CusEx cus = HitvManager.getInstance().getCusEx();
        // Without a CusEx helper nothing is routed and the method returns false.
        if (cus != null) {
            switch (source) {
            // Source 0 moves the camera and external USB to android and the touch panel to extend;
            // any nonzero return counts as failure.
            case 0:
                if (cus.cus_set_usb_camera_to_android() != 0) {
                    Log.d(TAG, "error!!! cus_set_usb_camera_to_android");
                    ret = false;
                }

                if (cus.cus_set_ext_usb_to_android() != 0) {
                    Log.d(TAG, "error!!! cus_set_ext_usb_to_android");
                    ret = false;
                }

                if (cus.cus_set_usb_tp_to_extend() != 0) {
                    Log.d(TAG, "error!!! cus_set_usb_tp_to_extend");
                    ret = false;
                }
                break;
            // Source 1 moves the camera, external USB and touch panel to ops.
            case 1:
                if (cus.cus_set_usb_camera_to_ops() != 0) {
                    Log.d(TAG, "error!!! cus_set_usb_camera_to_ops");
                    ret = false;
                }

                if (cus.cus_set_ext_usb_to_ops() != 0) {
                    Log.d(TAG, "error!!! cus_set_ext_usb_to_ops");
                    ret = false;
                }

                if (cus.cus_set_usb_tp_to_ops() != 0) {
                    Log.d(TAG, "error!!! cus_set_usb_tp_to_ops");
                    ret = false;
                }
                break;
            // Any other source value routes nothing and reports false.
            default:
                Log.d(TAG, "warning!!! setUSBSource,value:" + source);
                ret = false;
                break;
            }
        }else{
            return false;
        }

        return ret;
    }

    @Override
    public int getUSBSource() {
        CusEx cus = HitvManager.getInstance().getCusEx();
        // Both readings default to 0, so a null helper makes the method return 0.
        int android = 0;
        int ops = 0;
        if (cus != null) {
            android = cus.cus_get_gpio_value(8, 2);
            ops = cus.cus_get_gpio_value(7, 7);
        }

        // Both GPIO values at 0 give 0 and both at 1 give 1; a mixed pair such as 1 and 0, or any
        // other value, gives 2.
        if (android == 0 && ops == 0) {
            return 0;
        } else if (android == 1 && ops == 1) {
            return 1;
        }else{
               return 2;
        }
    }

    @Override
    public int getPCState() {
        CusEx cus = HitvManager.getInstance().getCusEx();
        // Defaults of plug 1 and power 0 make a null helper fall through to -1.
        int plug = 1;
        int power = 0;
        if (cus != null) {
            // Power status is read before detect status.
            power = cus.cus_get_ops_power_status();
            plug = cus.cus_get_ops_det_status();
        }
        // Plug 0 with power 0 gives 3 and plug 0 with power 1 gives 0; any other pair, including
        // any nonzero plug value, gives -1.
        if (plug == 0 && power == 0) {
            return 3;
        } else if (plug == 0 && power == 1) {
            return 0;
        }

        return -1;
    }
}
