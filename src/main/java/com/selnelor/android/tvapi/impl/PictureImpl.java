/*
 * Exposes TV picture controls through one lazily created singleton whose methods forward to
 * HitvManager. Simple settings take one of two shapes: a setter passes a command constant plus one
 * or two int arguments to excuteCommandSet and returns its status, and a getter returns whatever
 * excuteCommandGet yields. Structured requests instead write the command constant, then their
 * fields, into a pooled Parcel, call invoke, read the reply in a fixed order and recycle both
 * parcels before returning. Each writer and reader pair must therefore agree on field order.
 * Booleans travel as 1 or 0 and read back as true only for exactly 1.
 */
package com.selnelor.android.tvapi.impl;

import android.os.Parcel;
import android.util.Log;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.Picture;
import com.selnelor.android.tvapi.capture.CaptureInfo;
import com.selnelor.android.tvapi.constant.EnumSystemCmd;
import com.selnelor.android.tvapi.vo.AmbiLightInfo;
import com.selnelor.android.tvapi.vo.ColorRGBInfo;
import com.selnelor.android.tvapi.vo.ColorTempInfo;
import com.selnelor.android.tvapi.vo.DimStrengthInfo;
import com.selnelor.android.tvapi.vo.DisplayInkAttr;
import com.selnelor.android.tvapi.vo.EuropeAmbiLightInfo;
import com.selnelor.android.tvapi.vo.EuropeColorRGBInfo;
import com.selnelor.android.tvapi.vo.HdrFixModeInfo;
import com.selnelor.android.tvapi.vo.HdrInfo;
import com.selnelor.android.tvapi.vo.ScopeInfo;

import java.util.ArrayList;

/** @hide */
public class PictureImpl extends Picture {

    /**
     * Log tag used by every Log.i call in this class; most setters and getters log their argument
     * or result at info level under it.
     */
    private static final String TAG = "HiMW@PictureImpl";
    private static final boolean DEBUG = false;

    /**
     * Native handle copied from HitvManager once, when the singleton is built. Because it is a
     * primitive copy, a later change to HitvManager's context is not seen through this field.
     */
    private long mNativeContext;

    /**
     * Volatile is what makes the double-checked locking in getInstance work: a thread that reads a
     * non-null reference also sees the fully constructed object behind it.
     */
    private static volatile PictureImpl pictureImplinstance = null;
    /**
     * The outer null check skips the lock once the instance exists. The inner check, made while
     * holding the class lock, stops two threads that both saw null from each building an instance.
     */
    public static PictureImpl getInstance() {
        if (pictureImplinstance == null) {
            synchronized (PictureImpl.class) {
                if (pictureImplinstance == null) {
                    pictureImplinstance = new PictureImpl();
                }
            }
        }
        return pictureImplinstance;
    }

    /**
     * Private, so instances come only from getInstance. It calls HitvManager.getInstance, so
     * HitvManager must be usable by the time this singleton is first requested.
     */
    private PictureImpl() {
        mNativeContext = HitvManager.getInstance().getNativeContext();
    }

    /**
     * Builds the suffix appended to setter log lines, treating 0 as success and any other value as
     * failure. For ret = 0 it yields ", execute successed   ret = 0"; for ret = -1 it yields ",
     * execute failed   ret = -1".
     */
    private String retStatu(int ret){
        return ", execute " + ((ret == 0) ? "successed" : "failed") + "   ret = " + ret;
    }

    /**
     * Template for the scalar setters below: the command constant and the raw value go to
     * excuteCommandSet unchanged, with no range check here, and its status is logged and returned,
     * 0 meaning success by retStatu's rule.
     */
    public int setPictureMode(int mode) {
        int ret = HitvManager.getInstance().excuteCommandSet(
                EnumSystemCmd.CMD_PICTURE_SETPICTUREMODE, mode);

        Log.i(TAG, "setPictureMode, Mode:" + mode + retStatu(ret));

        return ret;
    }

    /**
     * Template for the scalar getters: the int from excuteCommandGet is both the value and the
     * only outcome. No separate status is checked, so whatever comes back reaches the caller as
     * the setting.
     */
    public int getPictureMode() {
        int mode = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_PICTURE_GETPICTUREMODE);

        Log.i(TAG, "getPictureMode, Mode:" + mode);

        return mode;
    }

    public int setBrightness(int brightness) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETBRIGHTNESS,
                brightness);

        Log.i(TAG, "setBrightness, brightness:" + brightness + retStatu(ret));

        return ret;
    }

    /**
     * Unlike most getters in this class it writes no log line, so reads of brightness leave no
     * trace under TAG.
     */
    public int getBrightness() {
        int brightness = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_PICTURE_GETBRIGHTNESS);

        return brightness;
    }

    public int setContrast(int contrast) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETCONTRAST,
                contrast);

        Log.i(TAG, "setContrast, contrast:" + contrast + retStatu(ret));

        return ret;
    }

    public int getContrast() {
        int contrast = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_PICTURE_GETCONTRAST);

        return contrast;
    }

    public int setSaturation(int saturation) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETSATURATION,
                saturation);

        Log.i(TAG, "setSaturation, saturation:" + saturation + retStatu(ret));

        return ret;
    }

    public int getSaturation() {
        int saturation = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_PICTURE_GETSATURATION);

        Log.i(TAG, "getSaturation, saturation:" + saturation);

        return saturation;
    }

    public int setSharpness(int sharpness) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETSHARPNESS,
                sharpness);

        Log.i(TAG, "setSharpness, sharpness:" + sharpness + retStatu(ret));

        return ret;
    }

    public int getSharpness() {
        int sharpness = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_PICTURE_GETSHARPNESS);

        Log.i(TAG, "getSharpness, sharpness:" + sharpness);

        return sharpness;
    }

    public int setHue(int hue) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETHUE, hue);

        Log.i(TAG, "setHue, hue:" + hue + retStatu(ret));

        return ret;
    }

    public int getHue() {
        int hue = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_PICTURE_GETHUE);

        Log.i(TAG, "getHue, hue:" + hue);

        return hue;
    }

    public int setBacklight(int backlight) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETBACKLIGHT,
                backlight);

        Log.i(TAG, "setBacklight, backlight:" + backlight + retStatu(ret));

        return ret;
    }

    /**
     * Like getBrightness and getContrast, this getter returns the value without logging it.
     */
    public int getBacklight() {
        int backlight = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_PICTURE_GETBACKLIGHT);

        return backlight;
    }

    /**
     * Uses a different command constant from setBacklight with the same single-int argument, so
     * the two setters are separate paths and setting one does not go through the other here.
     */
    public int setBacklightCustomer(int backlight) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETBACKLIGHCUSTOMER,
                backlight);

        Log.i(TAG, "setBacklightCustomer, backlight:" + backlight + retStatu(ret));

        return ret;
    }

    /**
     * The boolean is encoded as 1 or 0 for excuteCommandSet; isBacklightEnable decodes the
     * matching get command.
     */
    public int enableBacklight(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETBACKLIGHTENABLE,
                enable ? 1 : 0);

        Log.i(TAG, "enableBacklight, enable:" + enable + retStatu(ret));

        return ret;
    }

    /**
     * Only an exact 1 maps to true. Any other value, such as 2 or a negative return, reads as
     * false, and the log line reports the same decoded boolean.
     */
    public boolean isBacklightEnable() {
        int enable = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_PICTURE_GETBACKLIGHTENABLE);

        Log.i(TAG, "isBacklightEnable, enable:" + (1 == enable));

        return (1 == enable) ? true : false;
    }

    public int setColorTemp(int colortemp) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETCOLORTEMP,
                colortemp);

        Log.i(TAG, "setColorTemp, colortemp:" + colortemp + retStatu(ret));

        return ret;
    }

    public int getColorTemp() {
        int colortemp = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_PICTURE_GETCOLORTEMP);

        Log.i(TAG, "getColorTemp, colortemp:" + colortemp);

        return colortemp;
    }

    /**
     * This function set color temp parameters
     *
     * @param colortempInfo
     * @return if success ,return 0;
     */
    public int setColorTempPara(ColorTempInfo colortempInfo) {
        // Both parcels come from the Parcel pool: p carries the request and reply is filled by
        // invoke. Both are recycled at the end of the method.
        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        // The command constant goes first, followed by the six payload ints. getColorTempPara
        // reads the same six fields in this same order: red, green and blue gain, then red, green
        // and blue offset.
        p.writeInt(EnumSystemCmd.CMD_PICTURE_SETCOLORTEMPDATA);
        // colortempInfo must not be null. A null argument throws NullPointerException at this
        // first getter, before anything is sent.
        p.writeInt(colortempInfo.getrGain());
        p.writeInt(colortempInfo.getgGain());
        p.writeInt(colortempInfo.getbGain());
        p.writeInt(colortempInfo.getrOffset());
        p.writeInt(colortempInfo.getgOffset());
        p.writeInt(colortempInfo.getbOffset());

        // invoke's return is the status handed back to the caller; nothing is read from reply for
        // a set.
        int ret = HitvManager.getInstance().invoke(p, reply);

        Log.i(TAG, "setColorTempPara," + colortempInfo.toString() + retStatu(ret));

        // Recycling returns the parcels to the pool, so neither may be touched after these two
        // calls.
        p.recycle();
        reply.recycle();
        return ret;
    }

    /**
     * This function get current color temp parameters
     */
    public ColorTempInfo getColorTempPara() {
        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        // Only the command constant is sent; the current parameters come back in reply.
        p.writeInt(EnumSystemCmd.CMD_PICTURE_GETCOLORTEMPDATA);

        int ret = HitvManager.getInstance().invoke(p, reply);

        // Starts from -1 in every field, but all six setters below run unconditionally, so the
        // placeholders are overwritten before the object is returned.
        ColorTempInfo colorTempPara = new ColorTempInfo(-1, -1, -1, -1, -1, -1);

        // Reads follow the write order of setColorTempPara: gains for red, green, blue, then
        // offsets for red, green, blue. Swapping two lines would silently swap the fields.
        colorTempPara.setrGain(reply.readInt());
        colorTempPara.setgGain(reply.readInt());
        colorTempPara.setbGain(reply.readInt());
        colorTempPara.setrOffset(reply.readInt());
        colorTempPara.setgOffset(reply.readInt());
        colorTempPara.setbOffset(reply.readInt());

        // The invoke status only reaches the log; the returned ColorTempInfo carries no indication
        // of whether the call succeeded.
        Log.i(TAG, "getColorTempPara, " + colorTempPara.toString() + retStatu(ret));

        p.recycle();
        reply.recycle();
        return colorTempPara;
    }

    /**
     * This function set color systems.
     *
     * @param colorSys the kinds of ColorSystem
     * @return if successed, return 0
     */
    public int setColorSystem(int colorSys) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETCOLORSYSTEM,
                colorSys);

        Log.i(TAG, "setColorSystem, colorSys:" + colorSys + retStatu(ret));

        return ret;
    }

    /**
     * This function can get the setting color system
     *
     * @return the setting color sys
     */
    public int getColorSystem() {
        int colorSys = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_PICTURE_GETCOLORSYSTEM);

        Log.i(TAG, "getColorSystem, colorSys:" + colorSys);

        return colorSys;
    }

    /* @hide */
    public int getRealColorSystem() {
        // Sends CMD_PICTURE_GETREALCLRSYS, a different command from the one getColorSystem uses,
        // so the two getters can return different values for the same moment.
        int realColorSys = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_PICTURE_GETREALCLRSYS);

        Log.i(TAG, "getRealColorSystem, realColorSys:" + realColorSys);

        return realColorSys;
    }

    public int setFilmMode(int filmmode) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETFILMMODE,
                filmmode);

        Log.i(TAG, "setFilmMode, filmmode:" + filmmode + retStatu(ret));

        return ret;
    }

    /* @hide */
    public int getFilmMode() {
        // Marked hidden like getRealColorSystem, yet it follows the same scalar getter shape as
        // setFilmMode's counterpart.
        int filmmode = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_PICTURE_GETFILMMODE);

        Log.i(TAG, "getFilmMode, filmmode:" + filmmode);

        return filmmode;
    }

    public int setDeBlocking(int dbLevel) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETDEBLOCKING,
                dbLevel);

        Log.i(TAG, "setDeBlocking, dbLevel:" + dbLevel + retStatu(ret));

        return ret;
    }

    public int getDeBlocking() {
        int dbLevel = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_PICTURE_GETDEBLOCKING);

        Log.i(TAG, "getDeBlocking, dbLevel:" + dbLevel);

        return dbLevel;
    }

    /**
     * Same setter shape as setDeBlocking; the parameter name drLlevel is kept as written and
     * passed through unchanged.
     */
    public int setDeRinging(int drLlevel) {
        int ret = HitvManager.getInstance()
                .excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETDERINGING, drLlevel);

        Log.i(TAG, "setDeRinging, drLlevel:" + drLlevel + retStatu(ret));

        return ret;
    }

    public int getDeRinging() {
        int drLlevel = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_PICTURE_GETDERINGING);

        Log.i(TAG, "getDeRinging, drLlevel:" + drLlevel);

        return drLlevel;
    }

    public int setFleshTone(int fleshtone) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETFLESHTONE,
                fleshtone);

        Log.i(TAG, "setFleshTone, fleshtone:" + fleshtone + retStatu(ret));

        return ret;
    }

    public int getFleshTone() {
        int fleshtone = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_PICTURE_GETFLESHTONE);

        Log.i(TAG, "getFleshTone, fleshtone:" + fleshtone);

        return fleshtone;
    }

    public int setNR(int nr) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETNR, nr);

        Log.i(TAG, "setNR, nr:" + nr + retStatu(ret));

        return ret;
    }

    public int getNR() {
        int nr = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_PICTURE_GETNR);

        Log.i(TAG, "getNR, nr:" + nr);

        return nr;
    }

    public int setMEMCLevel(int memclevel) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETMEMCLEVEL,
                memclevel);

        Log.i(TAG, "setMEMCLevel, memclevel:" + memclevel + retStatu(ret));

        return ret;
    }

    public int getMEMCLevel() {
        int memclevel = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_PICTURE_GETMEMCLEVEL);

        Log.i(TAG, "getMEMCLevel, memclevel:" + memclevel);

        return memclevel;
    }

    public int enableDCI(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETDCIENABLE,
                enable ? 1 : 0);

        Log.i(TAG, "enableDCI, enable:" + enable + retStatu(ret));

        return ret;
    }

    /**
     * Decodes with 1 == enable, so only 1 reports DCI as on.
     */
    public boolean isDCIEnable() {
        int enable = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_PICTURE_GETDCIENABLE);

        Log.i(TAG, "isDCIEnable, enable:" + (1 == enable));

        return (1 == enable) ? (true) : (false);
    }

    /* @ hide */
    public int setColorGain(int colorgain) {
        // Scalar setter for a hidden colour gain value, sent as a single int like the other level
        // setters.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETCOLORGAIN,
                colorgain);

        Log.i(TAG, "setColorGain, colorgain:" + colorgain + retStatu(ret));

        return ret;
    }

    /* @ hide */
    public int getColorGain() {
        int colorgain = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_PICTURE_GETCOLORGAIN);

        Log.i(TAG, "getColorGain, colorgain:" + colorgain);

        return colorgain;
    }

    public int enableDynamicBL(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETDYNAMICBLENABLE,
                enable ? 1 : 0);

        Log.i(TAG, "enableDynamicBL, enable:" + enable + retStatu(ret));

        return ret;
    }

    public boolean isDynamicBLEnable() {
        int enable = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_PICTURE_GETDYNAMICBLENABLE);

        Log.i(TAG, "isDynamicBLEnable, enable:" + (enable == 1));

        return (1 == enable) ? (true) : (false);
    }

    public int enableBlueExtend(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETBLEXTENDENABLE,
                enable ? 1 : 0);

        Log.i(TAG, "enableBlueExtend, enable:" + enable + retStatu(ret));

        return ret;
    }

    public boolean isBlueExtendEnable() {
        int enable = HitvManager.getInstance().excuteCommandGet(
                EnumSystemCmd.CMD_PICTURE_GETBLEXTENDENABLE);

        Log.i(TAG, "isBlueExtendEnable, enable:" + (1 == enable));

        return (1 == enable) ? (true) : (false);
    }

    /**
     * Two-argument set: the module identifier first, then the flag as 1 or 0. getPQModule queries
     * one module at a time by passing the same identifier.
     */
    public int setPQModule(int pqmodule, boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETPQMODULE,
                pqmodule, enable ? 1 : 0);

        Log.i(TAG, "setPQModule, pqmodule:" + pqmodule + ", enable:" + enable + retStatu(ret));

        return ret;
    }

    public boolean getPQModule(int pqmodule) {
        // The module id is sent as the get argument; the result counts as enabled only when it is
        // exactly 1.
        int ret = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_PICTURE_GETPQMODULE,
                pqmodule);

        Log.i(TAG, "getPQModule, pqmodule:" + pqmodule + ", enable:" + (1 == ret));

        return (1 == ret) ? true : false;
    }

    /**
     * Same two-argument shape as setPQModule: the demo mode identifier, then 1 or 0.
     */
    public int setDemoMode(int demomode, boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETDEMOMODE,
                demomode, enable ? 1 : 0);

        Log.i(TAG, "setDemoMode, demomode:" + demomode + ", enable:" + enable + retStatu(ret));

        return ret;
    }

    public boolean getDemoMode(int demomode) {
        int ret = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_PICTURE_GETDEMOMODE,
                demomode);

        // Logs the raw int rather than the decoded boolean, so a value like 2 appears in the log
        // while the method returns false.
        Log.i(TAG, "getDemoMode, demomode:" + demomode + ", enable:" + ret);

        return 1 == ret;
    }

    public int enableOverscan(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETOVERSCANENABLE,
                enable ? 1 : 0);

        Log.i(TAG, "enableOverscan, enable:" + enable + retStatu(ret));

        return ret;
    }

    /**
     * The log prints the raw int, while the return value is true only for 1.
     */
    public boolean isOverscanEnable() {
        int enable = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_PICTURE_GETOVERSCANENABLE);

        Log.i(TAG, "isOverscanEnable, enable:" + enable);

        return (1 == enable) ? (true) : (false);
    }

    public int enableGameMode(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETGAMEMODEENABLE,
                enable ? 1 : 0);

        Log.i(TAG, "enableGameMode, enable:" + enable + retStatu(ret));

        return ret;
    }

    public boolean isGameModeEnable() {
        int enable = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_PICTURE_GETGAMEMODEENABLE);

        Log.i(TAG, "isGameModeEnable, enable:" + (1 == enable));

        return (1 == enable) ? (true) : (false);
    }

    public int setGraphicsMode(boolean enable) {
        // Sends 1 or 0 on the same command that setPcMode uses, so the two setters overwrite one
        // shared setting.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETPCMODE,
                enable ? 1 : 0);

        Log.i(TAG, "setGraphicsMode, enable:" + enable + retStatu(ret));

        return ret;
    }

    public boolean isGraphicsMode() {
        // Reads the shared PC mode command. Because only 1 reads as true, a value of 2 stored
        // through setPcMode makes this return false, while getPcMode returns 2.
        int enable = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_PICTURE_GETPCMODE);

        Log.i(TAG, "isGraphicsMode, enable:" + (1 == enable));

        return (1 == enable) ? (true) : (false);
    }

    // PC mode shares the graphics mode commands
    public int setPcMode(int mode) {
        // Passes any int unchanged on the command that setGraphicsMode also uses. For example,
        // setPcMode(2) followed by isGraphicsMode() gives false, and getPcMode() gives 2.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETPCMODE, mode);

        Log.i(TAG, "setPcMode, mode:" + mode + retStatu(ret));

        return ret;
    }

    public int getPcMode() {
        // Returns the raw shared value without the 1 to true mapping that isGraphicsMode applies.
        int mode = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_PICTURE_GETPCMODE);

        Log.i(TAG, "getPcMode, mode:" + mode);

        return mode;
    }


    public int setAspect(int aspect, boolean mute) {
        // Sends the aspect value and the mute flag (1 or 0) together in a single set call.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETASPECT,
                aspect, mute ? 1 : 0);

        Log.i(TAG, "setAspect, aspect:" + aspect + ", mute:" + mute + retStatu(ret));

        return ret;
    }

    public int getAspect() {
        int aspect = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_PICTURE_GETASPECT);

        Log.i(TAG, "getAspect, aspect:" + aspect);

        return aspect;
    }

    /**
     * This function get available aspect mode list
     *
     * @return if success ,return aspect ArrayList.
     */
    public ArrayList<Integer> getAvailAspectList() {
        // The returned list is never null; it is empty when the reply carries no data.
        ArrayList<Integer> aspects = new ArrayList<Integer>();

        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        p.writeInt(EnumSystemCmd.CMD_PICTURE_GETAVAILASPECT);

        // The status from invoke is not kept here, so a failed call shows only as a shorter or
        // empty list.
        HitvManager.getInstance().invoke(p, reply);

        int index = 0;

        // The reply carries no count. dataAvail gives the bytes left, and each readInt consumes
        // four, so 12 remaining bytes yield three aspect entries.
        while (reply.dataAvail() != 0) {
            int val = reply.readInt();
            aspects.add(val);
            Log.i(TAG, "getAvailAspectList, aspect[" + index + "]:" + val);
            index++;
        }

        p.recycle();
        reply.recycle();
        return aspects;
    }

    public int enableFreeze(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETFREEZE, enable ? 1 : 0);

        Log.i(TAG, "enableFreeze, enable:" + enable + retStatu(ret));

        return ret;
    }

    public boolean isFreezeEnable() {
        int enable = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_PICTURE_GETFREEZE);

        Log.i(TAG, "isFreezeEnable, enable:" + (1 == enable));

        return (1 == enable) ? (true) : (false);
    }

    /**
     * Same count-free reply format as getAvailAspectList: ints are read until the reply has no
     * data left.
     */
    public ArrayList<Integer> getHistgram() {
        ArrayList<Integer> histogram = new ArrayList<Integer>();

        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        p.writeInt(EnumSystemCmd.CMD_PICTURE_GETHISTGRAM);

        HitvManager.getInstance().invoke(p, reply);

        int index = 0;

        while (reply.dataAvail() != 0) {
            int val = reply.readInt();
            histogram.add(val);
            Log.i(TAG, "getHistgram, Histgram[" + index + "]:" + val);
            index++;
        }

        p.recycle();
        reply.recycle();
        return histogram;
    }

    /**
     * Count-free reply like getHistgram; each int read is logged with its position.
     */
    public ArrayList<Integer> getDciCfHeBsCurve() {
        ArrayList<Integer> dcicfhbscurve = new ArrayList<Integer>();

        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        p.writeInt(EnumSystemCmd.CMD_PICTURE_GETDCIHEBSCURVE);

        HitvManager.getInstance().invoke(p, reply);

        int index = 0;

        while (reply.dataAvail() != 0) {
            int val = reply.readInt();
            dcicfhbscurve.add(val);
            Log.i(TAG, "getDciCfHeBsCurve, DciCfHeBsCurve[" + index + "]:" + val);
            index++;
        }

        p.recycle();
        reply.recycle();
        return dcicfhbscurve;
    }

    /**
     * Same read-until-empty pattern, driven by the dynamic curve command.
     */
    public ArrayList<Integer> getDynamicCurveData() {
        ArrayList<Integer> dynamiccurvedata = new ArrayList<Integer>();

        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        p.writeInt(EnumSystemCmd.CMD_PICTURE_GETDYNAMICVURVEDATA);

        HitvManager.getInstance().invoke(p, reply);

        int index = 0;

        while (reply.dataAvail() != 0) {
            int val = reply.readInt();
            dynamiccurvedata.add(val);
            Log.i(TAG, "getDynamicCurveData, DynamicCurveData[" + index + "]:" + val);
            index++;
        }

        p.recycle();
        reply.recycle();
        return dynamiccurvedata;
    }

    public int setHDMIColorRange(int val) {
        // Scalar setter for the HDMI colour range value; the int goes to excuteCommandSet
        // unchanged.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETHDMICOLORRANGE, val);

        Log.i(TAG, "setHDMIColorRange, val:" + val + retStatu(ret));

        return ret;
    }

    public int getHDMIColorRange() {
        int val = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_PICTURE_GETHDMICOLORRANGE);

        Log.i(TAG, "getHDMIColorRange, val:" + val);

        return val;
    }

    public int setMatrixBacklight(boolean enable) {
        // The flag becomes 1 or 0; getMatrixBacklight reads it back as true only for 1.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETMATRIXBACKLIGHT, enable ? 1 : 0);

        Log.i(TAG, "setMatrixBacklight, enable:" + enable + retStatu(ret));

        return ret;
    }

    public boolean getMatrixBacklight() {
        int enable = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_PICTURE_GETMATRIXBACKLIGHT);

        Log.i(TAG, "getMatrixBacklight, enable:" + (1 == enable));

        return (1 == enable) ? (true) : (false);
    }

    public int getLSADCChannelValue(int channel) {
        // The channel number is sent as the get argument; the returned int is the reading, with no
        // separate status.
        int value = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_PICTURE_GETLSADCCHANNELVALUE, channel);

        Log.i(TAG, "getLSADCChannelValue, channel:" + channel + ", value:" + value);

        return value;
    }

    /**
     * This function get current Brightness Histogram
     *
     * @return if success ,return Histogram ArrayList.
     */
    public ArrayList<Integer> getBrightnessHistogram() {
        // Unlike the count-free lists above, this reply starts with a length. A reply of 3, 10,
        // 20, 30 gives [10, 20, 30].
        ArrayList<Integer> lum = new ArrayList<Integer>();

        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        p.writeInt(EnumSystemCmd.CMD_PICTURE_GETBRIGHTNESSHISTOGRAM);

        HitvManager.getInstance().invoke(p, reply);

        // A length of 0 or below makes the loop run zero times, so the method returns an empty
        // list.
        int length = reply.readInt();

        for (int i = 0; i < length; i++) {
            lum.add(reply.readInt());
        }

        p.recycle();
        reply.recycle();
        return lum;
    }

    /**
     * This function get current Distribution Histogram
     *
     * @return if success ,return Histogram ArrayList.
     */
    public ArrayList<Integer> getPixNumDistr() {
        ArrayList<Integer> lum = new ArrayList<Integer>();

        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        p.writeInt(EnumSystemCmd.CMD_PICTURE_GETPIXNUMDISTR);

        HitvManager.getInstance().invoke(p, reply);

        // Same length-prefixed format as getBrightnessHistogram, with each element logged by
        // index.
        int length = reply.readInt();
        for (int i = 0; i < length; i++) {
            int intvalue = reply.readInt();
            lum.add(intvalue);
            Log.i(TAG, "getPixNumDistr, pixnumdistr[" + i + "]:" + intvalue);
        }

        p.recycle();
        reply.recycle();
        return lum;
    }

    /**
     * This function get Average Brightness
     *
     * @return if success ,return average brightness.
     */
    public int getAvrBrightness() {
        // Scalar get: the average brightness comes back as the single int, with no status.
        int bright = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_PICTURE_GETAVRBRIGHTNESS);

        Log.i(TAG, "getAvrBrightness, brightness:" + bright);

        return bright;
    }

    public int setSRLevel(int srlevel) {
        // Scalar setter for the SR level, passed unchanged to excuteCommandSet.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETSRLEVEL, srlevel);

        Log.i(TAG, "setSaturation, srlevel:" + srlevel + retStatu(ret));

        return ret;
    }

    public int getSRLevel() {
        int srlevel = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_PICTURE_GETSRLEVEL);

        Log.i(TAG, "getSRLevel, srlevel:" + srlevel);

        return srlevel;
    }

    public int setScope(ScopeInfo scoptInf) {
        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        // Field order is horizontal position, vertical position, horizontal range, vertical range;
        // getScope reads them back in the same sequence.
        p.writeInt(EnumSystemCmd.CMD_PICTURE_SETSCOPE);
        // scoptInf must not be null; its first getter would throw before invoke is reached.
        p.writeInt(scoptInf.getHorPos());
        p.writeInt(scoptInf.getVerPos());
        p.writeInt(scoptInf.getHorRange());
        p.writeInt(scoptInf.getVerRange());
        int ret = HitvManager.getInstance().invoke(p, reply);

        Log.i(TAG, "setScope," + scoptInf.toString() + retStatu(ret));

        p.recycle();
        reply.recycle();
        return ret;
    }

    public ScopeInfo getScope() {
        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        p.writeInt(EnumSystemCmd.CMD_PICTURE_GETSCOPE);

        int ret = HitvManager.getInstance().invoke(p, reply);

        // Java evaluates constructor arguments left to right, so the four readInt calls fill
        // ScopeInfo's parameters in the order the ints arrive in reply.
        ScopeInfo scopeInfo = new ScopeInfo(reply.readInt(), reply.readInt(), reply.readInt(), reply.readInt());

        Log.i(TAG, "getScope," + scopeInfo.toString() + retStatu(ret));

        p.recycle();
        reply.recycle();
        return scopeInfo;
    }

    public int setHdrFixMode(HdrFixModeInfo hdrInfo) {
        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        // The payload is the fixed flag as 1 or 0, then colour space and gamma type from the
        // nested HdrInfo. Neither hdrInfo nor its getHdrInfo result may be null.
        p.writeInt(EnumSystemCmd.CMD_PICTURE_SETHDRFIXMODE);
        p.writeInt(hdrInfo.getFixed() ? 1 : 0);
        p.writeInt(hdrInfo.getHdrInfo().getColorSpace());
        p.writeInt(hdrInfo.getHdrInfo().getGammaType());
        int ret = HitvManager.getInstance().invoke(p, reply);

        Log.i(TAG, "setHdrFixMode " + hdrInfo.toString() + ",  " + hdrInfo.getHdrInfo().toString() + retStatu(ret));

        p.recycle();
        reply.recycle();
        return ret;
    }

    public HdrFixModeInfo getHdrFixMode() {
        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        p.writeInt(EnumSystemCmd.CMD_PICTURE_GETHDRFIXMODE);

        int ret = HitvManager.getInstance().invoke(p, reply);

        // Left-to-right evaluation applies here: the first int becomes the fixed flag (true only
        // for 1), and the next two go to the HdrInfo constructor in arrival order, mirroring
        // setHdrFixMode's writes.
        HdrFixModeInfo hdrFixMode = new HdrFixModeInfo((1 == reply.readInt()), new HdrInfo(reply.readInt(), reply.readInt()));

        Log.i(TAG, "getHdrFixMode" + hdrFixMode.toString() + retStatu(ret));

        p.recycle();
        reply.recycle();
        return hdrFixMode;
    }

    /* @hide */
    public HdrInfo getSrcHdrInfo() {
        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        p.writeInt(EnumSystemCmd.CMD_PICTURE_GETHDRINFO);

        int ret = HitvManager.getInstance().invoke(p, reply);

        // Two ints are read in order straight into HdrInfo; the invoke status is only logged.
        HdrInfo hdrInfo = new HdrInfo(reply.readInt(), reply.readInt());

        Log.i(TAG, "getSrcHdrInfo " + hdrInfo.toString() + retStatu(ret));

        p.recycle();
        reply.recycle();
        return hdrInfo;
    }

    public int setCaptureEn(boolean enable) {
        // Turns capture on or off as 1 or 0; setCapture sends the capture parameters separately.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETCAPTUREEN, enable ? 1 : 0);

        Log.i(TAG, "setCaptureEn, enable:" + enable + retStatu(ret));

        return ret;
    }

    public int setCapture(CaptureInfo captureinf) {
        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        // Writes type, width, height and the getphyaddr value, in that order, after the command
        // constant.
        p.writeInt(EnumSystemCmd.CMD_PICTURE_SETCAPTURE);
        p.writeInt(captureinf.gettype());
        p.writeInt(captureinf.getW());
        p.writeInt(captureinf.getH());
        p.writeInt(captureinf.getphyaddr());

        int ret = HitvManager.getInstance().invoke(p, reply);

        Log.i(TAG, "setCapture, " + captureinf.toString() + retStatu(ret));

        p.recycle();
        reply.recycle();
        return ret;
    }

    public int setPixelPicture(boolean on, int type, int r, int g, int b) {
        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        // The payload is the on flag as 1 or 0, then type and the red, green and blue ints. The
        // log line shows the last four but not the flag.
        p.writeInt(EnumSystemCmd.CMD_PICTURE_SETPIXELPICTURE);
        p.writeInt(on ? 1 : 0);
        p.writeInt(type);
        p.writeInt(r);
        p.writeInt(g);
        p.writeInt(b);


        int ret = HitvManager.getInstance().invoke(p, reply);

        Log.i(TAG, "setPixelPicture, type:" + type + ", red:" + r + ", green:" + g + ", blue:" + b + retStatu(ret));

        p.recycle();
        reply.recycle();
        return ret;
    }

    public int setHdrEnable(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETHDRENABLE, enable ? 1 : 0);

        Log.i(TAG, "setHdrEnable, enable:" + enable + retStatu(ret));

        return ret;
    }

    public boolean getHdrEnable() {
        // Reads the HDR enable command; only 1 counts as enabled.
        int enable = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_PICTURE_GETHDRENABLE);

        Log.i(TAG, "getHdrEnable, enable:" + (1 == enable));

        return (1 == enable) ? (true) : (false);
    }

    public int getHdrType() {
        // Returns the HDR type as a raw int, with no mapping applied here.
        int hdrType = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_PICTURE_GETHDRTYPE);

        Log.i(TAG, "get hdr type , Type:" + hdrType);

        return hdrType;
    }

    /** @hide */
    public DimStrengthInfo getDimStrengthInfo() {
        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        // Only the command is sent; three ints come back for DimStrengthInfo.
        p.writeInt(EnumSystemCmd.CMD_PICTURE_GETDIMSTRENGTHINFO);
        int ret = HitvManager.getInstance().invoke(p, reply);

        // The reads fill the constructor's three parameters left to right, in arrival order.
        DimStrengthInfo x = new DimStrengthInfo(reply.readInt(), reply.readInt(), reply.readInt());
        Log.i(TAG, "getDimStrengthInfo " + x + retStatu(ret));

        p.recycle();
        reply.recycle();
        return x;
    }

    /** @hide */
    public int setDimStrengthLevel(int dimStrength) {
        // Scalar setter for the dim strength level; getDimStrengthLevel reads it back with the
        // matching get command.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETDIMSTRENGTHLEVEL, dimStrength);

        Log.i(TAG, "setDimStrengthLevel , level:" + dimStrength + retStatu(ret));

        return ret;
    }

    /** @hide */
    public int getDimStrengthLevel() {
        int ret = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_PICTURE_GETDIMSTRENGTHLEVEL);

        Log.i(TAG, "getDimStrengthLevel , level:" + ret);

        return ret;
    }

    /** @hide */
    public int enableLocalDimming(boolean enable) {
        // Flag encoded as 1 or 0; isLocalDimmingEnable treats only 1 as enabled.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETLOCALDIMMINGENABLE, (enable ? 1 : 0));

        Log.i(TAG, "enableLocalDimming , enable:" + enable + retStatu(ret));

        return ret;
    }

    /** @hide */
    public boolean isLocalDimmingEnable(){
        int ret = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_PICTURE_GETLOCALDIMMINGENABLE);

        Log.i(TAG, "isLocalDimmingEnable , enable:" + (1 == ret));

        return (1==ret) ? true : false;
    }

    /** @hide */
    public int setLocalDimmingDemoMode(int mode) {
        // Sends the demo mode int unchanged; getLocalDimmingDemoMode returns the raw stored value.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETLOCALDIMMINGDEMOMODE, mode);

        Log.i(TAG, "setLocalDimmingDemoMode, mode:" + mode + retStatu(ret));

        return ret;
    }

    /** @hide */
    public int getLocalDimmingDemoMode() {
        int mode = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_PICTURE_GETLOCALDIMMINGDEMOMODE);

        Log.i(TAG, "getLocalDimmingDemoMode , mode:" + mode);

        return mode;
    }

    /** @hide */
    public ArrayList<Integer> getLocalDimmingData() {
        ArrayList<Integer> data = new ArrayList<Integer>();

        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        p.writeInt(EnumSystemCmd.CMD_PICTURE_GETLOCALDIMMINGDATA);
        // The invoke status is dropped, and the reply is read until empty, as in getHistgram.
        HitvManager.getInstance().invoke(p, reply);

        int index = 0;
        while (reply.dataAvail() != 0) {
            int value = reply.readInt();
            data.add(value);
            Log.i(TAG, "getLocalDimmingData, data[" + index + "]:" + value);
            index++;
        }

        p.recycle();
        reply.recycle();
        return data;
    }

    /** @hide */
    public ColorRGBInfo getPixelRgbInfo(DisplayInkAttr pixel) {
        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        // The request carries the ink position, then x and y, after the command. pixel must not be
        // null.
        p.writeInt(EnumSystemCmd.CMD_PICTURE_GETPIXELRGBINFO);
        p.writeInt(pixel.getInkPos());
        p.writeInt(pixel.getX());
        p.writeInt(pixel.getY());
        int ret = HitvManager.getInstance().invoke(p, reply);
        // Three reply ints fill ColorRGBInfo in arrival order.
        ColorRGBInfo x = new ColorRGBInfo(reply.readInt(), reply.readInt(), reply.readInt());

        Log.i(TAG, "getPixelRgbInfo " + x + retStatu(ret));

        p.recycle();
        reply.recycle();

        return x;
    }

    public ArrayList<Integer> getMicroDimmingData(int index, int rational) {
        ArrayList<Integer> data = new ArrayList<Integer>();

        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        // Both index and rational are sent after the command. The local counter is named num
        // because index is already the parameter.
        p.writeInt(EnumSystemCmd.CMD_PICTURE_GETMICRODIMDATA);
        p.writeInt(index);
        p.writeInt(rational);
        HitvManager.getInstance().invoke(p, reply);

        int num = 0;
        // The reply has no count prefix, so every remaining int is collected; an empty reply gives
        // an empty list.
        while (reply.dataAvail() != 0) {
            int value = reply.readInt();
            data.add(value);
            Log.i(TAG, "getMicroDimmingData, data[" + num + "]:" + value);
            num++;
        }

        p.recycle();
        reply.recycle();
        return data;
    }

    public int setMemcDelay(int time) {
        // Sends the delay value unchanged; getMemcDelay returns the stored value without
        // conversion.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETMEMCDELAY, time);

        Log.i(TAG, "setMemcDelay , time:" + time + retStatu(ret));

        return ret;
    }

    public int getMemcDelay() {
        int time = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_PICTURE_GETMEMCDELAY);

        Log.i(TAG, "getMemcDelay , time:" + time);

        return time;
    }

    public int setAmbiLight(int id, AmbiLightInfo ambiLightInfo) {
        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        // Region id first, then the enable flag as 1 or 0, then x, y, width and height.
        // getAmbiLight reads the last five back in the same order for a given id.
        p.writeInt(EnumSystemCmd.CMD_PICTURE_SETAMBILIGHT);
        p.writeInt(id);
        p.writeInt(ambiLightInfo.getEnable()?1:0);
        p.writeInt(ambiLightInfo.getX());
        p.writeInt(ambiLightInfo.getY());
        p.writeInt(ambiLightInfo.getWidth());
        p.writeInt(ambiLightInfo.getHeight());
        int ret = HitvManager.getInstance().invoke(p, reply);

        Log.i(TAG, "setAmbiLight, Region:" + id + ambiLightInfo.toString() + retStatu(ret));

        p.recycle();
        reply.recycle();

        return ret;
    }

    public AmbiLightInfo getAmbiLight(int id) {
        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        AmbiLightInfo ambiLightInfo;

        p.writeInt(EnumSystemCmd.CMD_PICTURE_GETAMBILIGHT);
        p.writeInt(id);
        // Only the region id is sent with the command; the reply holds the five fields of that
        // region.
        int ret = HitvManager.getInstance().invoke(p, reply);
        // The first int becomes the enable flag (true only for 1), and the next four fill x, y,
        // width and height in order through left-to-right evaluation.
        ambiLightInfo = new AmbiLightInfo((1 == reply.readInt()), reply.readInt(), reply.readInt(), reply.readInt(), reply.readInt());

        Log.i(TAG, "getAmbiLight " + ambiLightInfo.toString() + retStatu(ret));

        p.recycle();
        reply.recycle();
        return ambiLightInfo;
    }

    public ColorRGBInfo getRegionAvrRgb(int region) {
        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        p.writeInt(EnumSystemCmd.CMD_PICTURE_GETREGIONAVRRGB);
        p.writeInt(region);
        int ret = HitvManager.getInstance().invoke(p, reply);

        // Three ints read in order become the region's average colour.
        ColorRGBInfo colorRgb = new ColorRGBInfo(reply.readInt(), reply.readInt(), reply.readInt());

        Log.i(TAG, "getRegionAvrRgb , Region:" + region  + colorRgb.toString() + retStatu(ret));

        p.recycle();
        reply.recycle();

        return colorRgb;
    }

    public int setEuropeAmbiLight(int id, EuropeAmbiLightInfo europeAmbiLightInfo) {
        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        // Same layout as setAmbiLight with two extra trailing ints, Hnum and Vnum.
        // getEuropeAmbiLight reads all seven fields back in this order.
        p.writeInt(EnumSystemCmd.CMD_PICTURE_SETEUROPEAMBILIGHT);
        p.writeInt(id);
        p.writeInt(europeAmbiLightInfo.getEnable()?1:0);
        p.writeInt(europeAmbiLightInfo.getX());
        p.writeInt(europeAmbiLightInfo.getY());
        p.writeInt(europeAmbiLightInfo.getWidth());
        p.writeInt(europeAmbiLightInfo.getHeight());
        p.writeInt(europeAmbiLightInfo.getHnum());
        p.writeInt(europeAmbiLightInfo.getVnum());
        int ret = HitvManager.getInstance().invoke(p, reply);

        Log.i(TAG, "setAmbiLight, Region:" + id + europeAmbiLightInfo.toString() + retStatu(ret));

        p.recycle();
        reply.recycle();

        return ret;
    }

    public EuropeAmbiLightInfo getEuropeAmbiLight(int id) {
        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        EuropeAmbiLightInfo europeAmbiLightInfo;

        p.writeInt(EnumSystemCmd.CMD_PICTURE_GETEUROPEAMBILIGHT);
        p.writeInt(id);
        int ret = HitvManager.getInstance().invoke(p, reply);
        // Seven reads in order: the flag (true only for 1), then x, y, width, height, Hnum and
        // Vnum.
        europeAmbiLightInfo = new EuropeAmbiLightInfo((1 == reply.readInt()), reply.readInt(), reply.readInt(), reply.readInt(), reply.readInt(), reply.readInt(), reply.readInt());

        Log.i(TAG, "getAmbiLight " + europeAmbiLightInfo.toString() + retStatu(ret));

        p.recycle();
        reply.recycle();
        return europeAmbiLightInfo;
    }

    public EuropeColorRGBInfo getEuropeRegionAvrRgb(int region) {
        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The map is filled in place and returned; invoke's status is ignored.
        EuropeColorRGBInfo curMap = new EuropeColorRGBInfo();

        p.writeInt(EnumSystemCmd.CMD_PICTURE_GETEUROPEREGIONAVRRGB);
        p.writeInt(region);
        // The loops below read a fixed 20 × 32 × 3 = 1920 ints, 7680 bytes, whatever the reply
        // actually holds.
        HitvManager.getInstance().invoke(p, reply);

        // 20 rows of 32 regions, each an r, g, b triple
        for(int i=0; i<20; i++)
        {
            // Row-major order: all 32 triples of row 0 arrive before row 1, so the 33rd triple
            // lands at column 0, row 1. Note that setEuropeColorInfo takes the column j before the
            // row i.
            for(int j=0 ; j<32 ; j++){
                int r = reply.readInt();
                int g = reply.readInt();
                int b = reply.readInt();
                curMap.setEuropeColorInfo(j,i,r,g,b);
            }
        }

        p.recycle();
        reply.recycle();

        return curMap;
    }

    /**
     * This function set picture offset
     *
     * @param xOffset the offset X of current picture
     * @param yOffset the offset Y of current picture
     *
     * @return if success ,return 0;
     */
    public int setDisplayOffset(int xOffset, int yOffset) {
        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        // The command is followed by x, then y. Both are sent as given, with no bounds applied
        // here.
        p.writeInt(EnumSystemCmd.CMD_PICTURE_SETDISPLAYOFFSET);
        p.writeInt(xOffset);
        p.writeInt(yOffset);

        int ret = HitvManager.getInstance().invoke(p, reply);

        Log.i(TAG, "setDisplayOffset, XOffset:" + xOffset + ", YOffset:" + yOffset + retStatu(ret));

        p.recycle();
        reply.recycle();
        return ret;
    }

    /* @hide */
    public int setInputCscType(int cscType) {
        // Scalar setter for the input CSC type, passed unchanged.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETINPUTCSCTYPE, cscType);

        Log.i(TAG, "setInputCscType, type:" + cscType + retStatu(ret));

        return ret;
    }

    public int enableWss(boolean enable) {
        // Flag encoded as 1 or 0; isWssEnable decodes it as true only for 1.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETWSSENABLE, enable?1:0);

        Log.i(TAG, "enableWss, enable:" + enable + retStatu(ret));

        return ret;
    }

    public boolean isWssEnable() {
        int enable = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_PICTURE_GETWSSENABLE);

        Log.i(TAG, "isWssEnable, enable:" + (1 == enable));

        return (1 == enable) ? (true) : (false);
    }

    public int enableOd(boolean enable) {
        // Same boolean set pattern as enableWss, using the OD command.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_PICTURE_SETODENABLE, enable?1:0);

        Log.i(TAG, "enableOd, enable:" + enable + retStatu(ret));

        return ret;
    }

    public boolean isOdEnable() {
        // Only an exact 1 reports OD as enabled.
        int enable = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_PICTURE_GETODENABLE);

        Log.i(TAG, "isOdEnable, enable:" + (1 == enable));

        return (1 == enable) ? (true) : (false);
    }

}
