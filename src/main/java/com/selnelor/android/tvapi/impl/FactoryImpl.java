/*
 * Exposes factory tuning and service settings for a TV platform by turning each call into a
 * numbered command from EnumSystemCmd and handing it to the HitvManager singleton. Single scalar
 * or string values go through excuteCommandGet, excuteCommandSet and their string variants.
 * Structured values such as gain and offset sets, curve points, the overscan rectangle, picture
 * gains, UART byte buffers and chip upgrades are packed into a request Parcel with the command id
 * first, sent through invoke, and read back from the reply Parcel in a fixed field order. Status
 * codes come back unchanged, and boolean getters treat only a reply of 1 as true.
 */
package com.selnelor.android.tvapi.impl;

import android.os.Parcel;
import android.util.Log;

import com.selnelor.android.tvapi.Factory;
import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.constant.EnumSystemCmd;
import com.selnelor.android.tvapi.vo.ADCCalibrationInfo;
import com.selnelor.android.tvapi.vo.ADCGainOffsetScope;
import com.selnelor.android.tvapi.vo.AcmGainInfo;
import com.selnelor.android.tvapi.vo.ColorTempInfo;
import com.selnelor.android.tvapi.vo.DciGainInfo;
import com.selnelor.android.tvapi.vo.NLAPointInfo;
import com.selnelor.android.tvapi.vo.RectInfo;
import com.selnelor.android.tvapi.vo.SharpGainInfo;

import java.util.ArrayList;

/**
 * Lazily created singleton implementation of Factory. It keeps no state of its own beyond what the
 * constructor captures, so every getter asks HitvManager again rather than returning a cached
 * value. Most methods log their input and result under TAG, using retStatu to turn the status code
 * into a readable suffix. The Gmac, USB3, PLL, CI clock, VDAC, AEF, EDID, UART data and MAC
 * address methods return without logging.
 */
public class FactoryImpl extends Factory {
    /**
     * Log tag shared by every Log.i call in this class, so filtering the log on this string shows
     * all factory traffic from here.
     */
    private static final String TAG = "HiMW@FactoryImpl";
    private static final boolean DEBUG = false;
    /**
     * Declared volatile because getInstance reads it outside the lock. Without volatile, another
     * thread could see a non-null reference to an object whose constructor had not finished
     * running.
     */
    private static volatile FactoryImpl factoryImplinstance;
    @SuppressWarnings("unused")
	private ArrayList<String> demo ;
    /**
     * Copied from HitvManager once, when the singleton is constructed. Later changes to
     * HitvManager's native context are not reflected here.
     */
    @SuppressWarnings("unused")
	private long mNativeContext;

	/**
	 * Reachable only from getInstance. HitvManager.getInstance must be able to return a usable
	 * manager at this point, because its native context is read during construction.
	 */
	private FactoryImpl() {
		demo = new ArrayList<String>();
		mNativeContext = HitvManager.getInstance().getNativeContext();
    }

    /**
     * Double-checked locking. The first null test skips the lock once the instance exists. The
     * second test, inside the class lock, stops two threads that both passed the first test from
     * each building an instance. Together with the volatile field, this yields exactly one shared
     * instance.
     */
    public static FactoryImpl getInstance() {
        if (factoryImplinstance == null) {
            synchronized (FactoryImpl.class) {
                if (factoryImplinstance == null) {
            		factoryImplinstance = new FactoryImpl();
                }
            }
        }
        return factoryImplinstance;
    }

    /**
     * Builds the log suffix from a status code. Zero reads as success and any other value as
     * failure, for example ret -1 gives ", execute failed   ret = -1". It only affects logging,
     * and callers still receive the raw code.
     */
    private String retStatu(int ret) {
        return ", execute " + (0 == ret ? "successed" : "failed") + "   ret = " + ret;
    }

    @Override
    public int autoCalibration() {
        // Sends a bare command with no argument and returns its status as is, with 0 logged as
        // success.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_AUTOCALIBRATION);
        Log.i(TAG, "autoCalibration" + retStatu(ret));
        return ret;
    }

    @Override
    public ADCCalibrationInfo getADCGainOffset(int inputsrc) {
        // Reads the six ADC calibration values for one input source. The request is the command id
        // followed by the source. The reply is consumed as red, green and blue gain, then red,
        // green and blue offset. The status from invoke is only logged, so the returned object is
        // filled from the reply even when the call failed.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int ret;

        // The command id must be the first int in the request, ahead of any arguments. Every
        // Parcel-based method in this class follows the same layout.
        request.writeInt(EnumSystemCmd.CMD_FACTORY_GETADCGAINOFFSET);
        request.writeInt(inputsrc);
        ret = HitvManager.getInstance().invoke(request, reply);
        // The read order below fixes which reply int lands in which field. Swapping two lines
        // would silently exchange channels rather than fail.
        ADCCalibrationInfo adcInfo = new ADCCalibrationInfo();
        adcInfo.setrGain(reply.readInt());
        adcInfo.setgGain(reply.readInt());
        adcInfo.setbGain(reply.readInt());
        adcInfo.setrOffset(reply.readInt());
        adcInfo.setgOffset(reply.readInt());
        adcInfo.setbOffset(reply.readInt());
        Log.i(TAG, "getADCGainOffset, " + adcInfo.toString() + retStatu(ret));
        // Both parcels go back to the Parcel pool only after every value has been read from the
        // reply. Reading after recycle would use a parcel that may already be reused.
        request.recycle();
        reply.recycle();
        return adcInfo;
    }

    @Override
    public int setADCGainOffset(int inputsrc, ADCCalibrationInfo acdInfo) {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int ret;

        request.writeInt(EnumSystemCmd.CMD_FACTORY_SETADCGAINOFFSET);
        request.writeInt(inputsrc);
        request.writeInt(acdInfo.getrGain());
        request.writeInt(acdInfo.getgGain());
        request.writeInt(acdInfo.getbGain());
        request.writeInt(acdInfo.getrOffset());
        request.writeInt(acdInfo.getgOffset());
        request.writeInt(acdInfo.getbOffset());
        ret = HitvManager.getInstance().invoke(request, reply);
        // The status is logged and returned. The reply parcel is never read here.
        Log.i(TAG, "setADCGainOffset, " + acdInfo.toString()  + retStatu(ret));
        request.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public ColorTempInfo getColorTemp(int WbPara) {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int ret;

        request.writeInt(EnumSystemCmd.CMD_FACTORY_GETCOLORTEMP);
        request.writeInt(WbPara);
        ret = HitvManager.getInstance().invoke(request, reply);
        ColorTempInfo colorTempInfo = new ColorTempInfo(reply.readInt(), reply.readInt(),
                reply.readInt(), reply.readInt(), reply.readInt(), reply.readInt());
        Log.i(TAG, "getColorTemp, " + colorTempInfo.toString() + retStatu(ret));
        request.recycle();
        reply.recycle();
        return colorTempInfo;
    }

    @Override
    public int setColorTemp(int WbPara, ColorTempInfo colorTmpInfo) {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int ret;

        request.writeInt(EnumSystemCmd.CMD_FACTORY_SETCOLORTEMP);
        request.writeInt(WbPara);
        request.writeInt(colorTmpInfo.getrGain());
        request.writeInt(colorTmpInfo.getgGain());
        request.writeInt(colorTmpInfo.getbGain());
        request.writeInt(colorTmpInfo.getrOffset());
        request.writeInt(colorTmpInfo.getgOffset());
        request.writeInt(colorTmpInfo.getbOffset());
        ret = HitvManager.getInstance().invoke(request, reply);
        Log.i(TAG, "setColorTemp, "+ colorTmpInfo.toString()  + retStatu(ret));
        request.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public ADCGainOffsetScope getADCGainOffsetScope() {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int ret;

        request.writeInt(EnumSystemCmd.CMD_FACTORY_GETADCSCOPE);
        ret = HitvManager.getInstance().invoke(request, reply);
        ADCGainOffsetScope adcScope = new ADCGainOffsetScope();
        adcScope.setGainMin(reply.readInt());
        adcScope.setGainMax(reply.readInt());
        adcScope.setOffsetMin(reply.readInt());
        adcScope.setOffsetMax(reply.readInt());
        Log.i(TAG, "getADCGainOffsetScope, " + adcScope.toString() + retStatu(ret));
        request.recycle();
        reply.recycle();
        return adcScope;
    }

    @Override
    public NLAPointInfo getNLAPoint(int inputsrc) {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int ret;

        request.writeInt(EnumSystemCmd.CMD_FACTORY_GETNLAPOINT);
        request.writeInt(inputsrc);
        ret = HitvManager.getInstance().invoke(request, reply);
        NLAPointInfo nlaPonitInfo = new NLAPointInfo();
        nlaPonitInfo.setX0(reply.readInt());
        nlaPonitInfo.setX25(reply.readInt());
        nlaPonitInfo.setX50(reply.readInt());
        nlaPonitInfo.setX75(reply.readInt());
        nlaPonitInfo.setX100(reply.readInt());
        Log.i(TAG, "getNLAPoint, " + nlaPonitInfo.toString() + retStatu(ret));
        request.recycle();
        reply.recycle();
        return nlaPonitInfo;
    }

    @Override
    public int setNLAPoint(int inputsrc, NLAPointInfo nlaPonitInfo) {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int ret;

        request.writeInt(EnumSystemCmd.CMD_FACTORY_SETNLAPOINT);
        request.writeInt(inputsrc);
        request.writeInt(nlaPonitInfo.getX0());
        request.writeInt(nlaPonitInfo.getX25());
        request.writeInt(nlaPonitInfo.getX50());
        request.writeInt(nlaPonitInfo.getX75());
        request.writeInt(nlaPonitInfo.getX100());
        ret = HitvManager.getInstance().invoke(request, reply);
        Log.i(TAG, "setNLAPoint, " + nlaPonitInfo.toString() + retStatu(ret));
        request.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public int getNLAItem() {
        // Unlike the Parcel-based getters, this returns whatever excuteCommandGet yields. There is
        // no separate status, so an error code and a real item number look the same to the caller.
        int item = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETNLAITEM);
        Log.i(TAG, "getNLAItem, NLAItem:" + item);
        return item;
    }

    @Override
    public int setNLAItem(int item) {
        // Sends one int argument with the command. This is the plain form used by most scalar
        // setters in this class.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETNLAITEM, item);
        Log.i(TAG, "setNLAItem, NLAItem:" + item + retStatu(ret));
        return ret;
    }

    @Override
    public RectInfo getOverscan() {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int ret;

        request.writeInt(EnumSystemCmd.CMD_FACTORY_GETOVERSCAN);
        ret = HitvManager.getInstance().invoke(request, reply);
        RectInfo rectInfo = new RectInfo();
        rectInfo.setX(reply.readInt());
        rectInfo.setY(reply.readInt());
        rectInfo.setW(reply.readInt());
        rectInfo.setH(reply.readInt());
        Log.i(TAG, "getOverscan, " + rectInfo.toString() + retStatu(ret));
        request.recycle();
        reply.recycle();
        return rectInfo;
    }

    @Override
    public int setOverscan(RectInfo rectInfo) {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int ret;

        request.writeInt(EnumSystemCmd.CMD_FACTORY_SETOVERSCAN);
        request.writeInt(rectInfo.getX()) ;
        request.writeInt(rectInfo.getY());
        request.writeInt(rectInfo.getW());
        request.writeInt(rectInfo.getH());
        ret = HitvManager.getInstance().invoke(request, reply);
        Log.i(TAG, "setOverscan, " + rectInfo.toString() + retStatu(ret));
        request.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public boolean isLvdsEnable() {
        // Only a reply of exactly 1 maps to true. Zero, other values and any error code returned
        // by excuteCommandGet all read as false. The same rule holds for every is...Enable method
        // here.
        int lvdsenable = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETLVDSENABLE);
        Log.i(TAG, "isLvdsEnable, enable:" + (1 == lvdsenable));
        return (1 == lvdsenable ? true : false);
    }

    @Override
    public int enableLvds(boolean lvds) {
        // Booleans travel as ints: true becomes 1 and false becomes 0. This matches the "1 ==
        // value" test on the matching getter, so setting and reading back agree.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETLVDSENABLE, lvds ? 1 : 0);
        Log.i(TAG, "enableLvds, enable:" + lvds + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isLvdsSpreadEnable() {
        int lvdsspreadenable = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETLVDSSPREADENABLE);
        Log.i(TAG, "isLvdsSpreadEnable, enable:" + (1 == lvdsspreadenable));
        return (1 == lvdsspreadenable ? true : false);
    }

    @Override
    public int enableLvdsSpread(boolean lvdsspread) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETLVDSSPREADENABLE, lvdsspread ? 1 : 0);
        Log.i(TAG, "enableLvdsSpread, enable:" + lvdsspread + retStatu(ret));
        return ret;
    }

    @Override
    public int getLvdsSpreadRatio() {
        // Returns the raw ratio from the command. No range is checked on either the get or the set
        // side.
        int spreadratio = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETLVDSSPREADRATIO);
        Log.i(TAG, "getLvdsSpreadRatio, SpreadRatio:" + spreadratio);
        return spreadratio;
    }

    @Override
    public int setLvdsSpreadRatio(int ratio) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETLVDSSPREADRATIO, ratio);
        Log.i(TAG, "setLvdsSpreadRatio, ratio:" + ratio + retStatu(ret));
        return ret;
    }

    @Override
    public int getLvdsSpreadFreq() {
        int freq = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETLVDSSPREADFREQ);
        Log.i(TAG, "getLvdsSpreadFreq, SpreadFreq:" + freq);
        return freq;
    }

    @Override
    public int setLvdsSpreadFreq(int freq) {
        // The frequency is passed through without conversion, so its unit is whatever the
        // receiving command expects.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETLVDSSPREADFREQ, freq);
        Log.i(TAG, "setLvdsSpreadFreq, SpreadFreq:" + freq + retStatu(ret));
        return ret;
    }

    @Override
    public int getLvdsDrvCurrent() {
        int drvcurrent = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETLVDSDRVCURRENT);
        Log.i(TAG, "getLvdsDrvCurrent, DrvCurrent:" + drvcurrent);
        return drvcurrent;
    }

    @Override
    public int setLvdsDrvCurrent(int current) {
        // Passes the drive current value through without conversion or range checks.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETLVDSDRVCURRENT, current);
        Log.i(TAG, "setLvdsSpreadFreq, DrvCurrent:" + current + retStatu(ret));
        return ret;
    }

    @Override
    public int getLvdsComVoltage() {
        // Returns the LVDS common voltage as a raw int from the command.
        int vol = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETLVDSCOMVOLTAGE);
        Log.i(TAG, "getLvdsComVoltage, voltage:" + vol);
        return vol;
    }

    @Override
    public int setLvdsComVoltage(int voltage) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETLVDSCOMVOLTAGE, voltage);
        Log.i(TAG, "setLvdsComVoltage, voltage:" + voltage + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isDdrSpreadEnable() {
        // Follows the same 1-means-true rule as the LVDS getters, applied to the DDR spread
        // command.
        int ddrspreadenable = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETDDRSPREADENABLE);
        Log.i(TAG, "isDdrSpreadEnable, enable:" + (1 == ddrspreadenable));
        return (1 == ddrspreadenable ? true : false);
    }

    @Override
    public int enableDdrSpread(boolean ddrspread) {
        // Uses the same true-to-1 mapping, applied to the DDR spread enable command.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETDDRSPREADENABLE, ddrspread ? 1 : 0);
        Log.i(TAG, "enableDdrSpread, enable:" + ddrspread + retStatu(ret));
        return ret;
    }

    @Override
    public int getDdrSpreadRatio() {
        int ratio = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETDDRSPREADRATIO);
        Log.i(TAG, "getDdrSpreadRatio, ratio:" + ratio);
        return ratio;
    }

    @Override
    public int setDdrSpreadRatio(int ratio) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETDDRSPREADRATIO, ratio);
        Log.i(TAG, "setDdrSpreadRatio, ratio:" + ratio + retStatu(ret));
        return ret;
    }

    @Override
    public int getDdrSpreadFreq() {
        int freq = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETDDRSPREADFREQ);
        Log.i(TAG, "getDdrSpreadFreq, freq:" + freq);
        return freq;
    }

    @Override
    public int setDdrSpreadFreq(int freq) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETDDRSPREADFREQ, freq);
        Log.i(TAG, "setDdrSpreadFreq, freq:" + freq + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isEmmcSpreadEnable() {
        // Issues the EMMC command. The local variable name does not change which command is sent.
        int ddrspreadenable = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETEMMCSPREADENABLE);
        Log.i(TAG, "isEmmcSpreadEnable, enable:" + (1 == ddrspreadenable));
        return (1 == ddrspreadenable ? true : false);
    }

    @Override
    public int enableEmmcSpread(boolean ddrspread) {
        // The parameter is mapped to 1 or 0 and sent with the EMMC spread enable command.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETEMMCSPREADENABLE, ddrspread ? 1 : 0);
        Log.i(TAG, "enableEmmcSpread, enable:" + ddrspread + retStatu(ret));
        return ret;
    }

    @Override
    public int getEmmcSpreadRatio() {
        int ratio = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETEMMCSPREADRATIO);
        Log.i(TAG, "getEmmcSpreadRatio, ratio:" + ratio);
        return ratio;
    }

    @Override
    public int setEmmcSpreadRatio(int ratio) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETEMMCSPREADRATIO, ratio);
        Log.i(TAG, "setEmmcSpreadRatio, ratio:" + ratio + retStatu(ret));
        return ret;
    }

    @Override
    public int getEmmcSpreadFreq() {
        int freq = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETEMMCSPREADFREQ);
        Log.i(TAG, "getEmmcSpreadFreq, freq:" + freq);
        return freq;
    }

    @Override
    public int setEmmcSpreadFreq(int freq) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETEMMCSPREADFREQ, freq);
        Log.i(TAG, "setEmmcSpreadFreq, freq:" + freq + retStatu(ret));
        return ret;
    }

    @Override
    public int getGamma() {
        // Returns the current gamma selection as an int from the gamma command.
        int factoryrecmode = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETGAMMA);
        Log.i(TAG, "getGamma, gamma:" + factoryrecmode);
        return factoryrecmode;
    }

    @Override
    public int setGamma(int gamma) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETGAMMA, gamma);
        Log.i(TAG, "setGamma, gamma:" + gamma + retStatu(ret));
        return ret;
    }

    @Override
    public int getTestPattern() {
        int testpattern = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETTESTPATTERN);
        Log.i(TAG, "getTestPattern, index:" + testpattern);
        return testpattern;
    }

    @Override
    public int setTestPattern(int index) {
        // Sends the pattern index without checking it against any range.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETTESTPATTERN, index);
        Log.i(TAG, "setTestPattern, index:" + index + retStatu(ret));
        return ret;
    }

    @Override
    public int enableAgingMode(boolean enable) {
        // Enables or disables aging mode through the usual 1 or 0 mapping.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETAGINGMODE, enable ? 1 : 0);
        Log.i(TAG, "enableAgingMode, enable:" + enable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isAgingModeEnable() {
        int mode = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETAGINGMODE);
        Log.i(TAG, "isAgingModeEnable, enable:" + (1 == mode));
        return (1 == mode ? true : false);
    }

    @Override
    public int resetNVM() {
        // Sends a bare reset command with no argument. Its status is the only result.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_RESETNVM);
        Log.i(TAG, "resetNVM" + retStatu(ret));
        return ret;
    }

    @Override
    public int[] getPanelIndex() {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int ret;

        request.writeInt(EnumSystemCmd.CMD_FACTORY_GETPANELINDEX);
        ret = HitvManager.getInstance().invoke(request, reply);
        int[] index = new int[2];
        index[0] = reply.readInt();
        index[1] = reply.readInt();
        Log.i(TAG, "getPanelIndex, index: " + index[0] + " total: " + index[1]);
        request.recycle();
        reply.recycle();
        return index;
    }

    @Override
    public int setPanelIndex(int index) {
        // Only the index is sent. getPanelIndex is the way to read back the total.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETPANELINDEX, index);
        Log.i(TAG, "setPanelIndex, index:" + index + retStatu(ret));
        return ret;
    }

    @Override
    public String[] getPanelDescription() {
        // Reads one string and splits it on "/". For example, "A/B/C" gives {"A","B","C"} and a
        // string with no slash gives a one-element array. String.split drops trailing empty
        // pieces, so "A/B/" gives {"A","B"}. The string must be non-null, because split is called
        // on it directly.
        String str = HitvManager.getInstance().excuteCommandGetStr(EnumSystemCmd.CMD_FACTORY_GETPANELDESC);
        Log.i(TAG, "getPanelDescription, " + str);
        return str.split("/");
    }

    @Override
    public int getATVIniChn() {
        int number = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETATVINITIALCHANNEL);
        Log.i(TAG, "getATVIniChn, number:" + number);
        return number;
    }

    @Override
    public int setATVIniChn(int number) {
        // Writes the initial analogue channel number as a single int.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETATVINITIALCHANNEL, number);
        Log.i(TAG, "setATVIniChn, number:" + number + retStatu(ret));
        return ret;
    }

    @Override
    public int getPanelFlipMirror() {
        // Returns the flip and mirror mode as a raw int. No mapping to named modes happens here.
        int mirrormode = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETPANELFLIPMIRROR);
        Log.i(TAG, "getPanelFlipMirror, mirrormode:" + mirrormode);
        return mirrormode;
    }

    @Override
    public int setPanelFlipMirror(int mirrormode) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETPANELFLIPMIRROR, mirrormode);
        Log.i(TAG, "setPanelFlipMirror, mirrormode:" + mirrormode + retStatu(ret));
        return ret;
    }

    @Override
    public int setWindowRotation(int rot) {
        // Passes the rotation value to the command unchanged, and getWindowRotation reads it back
        // the same way.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETWINDOWROTATION, rot);
        Log.i(TAG, "setWindowRotation, Rotation:" + rot + retStatu(ret));
        return ret;
    }

    @Override
    public int getWindowRotation() {
        int ret = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETWINDOWROTATION);
        Log.i(TAG, "getWindowRotation, Rotation:" + ret);
        return ret;
    }

    @Override
    public boolean isWdtEnable() {
        // Reads the watchdog state, where only 1 counts as enabled.
        int wde = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETWATCHDOG);
        Log.i(TAG, "isWdtEnable, enable:" + (1 == wde));
        return (1 == wde ? true : false);
    }

    @Override
    public int enableWdt(boolean wdt) {
        // Sends 1 or 0 to the watchdog command.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETWATCHDOG, wdt ? 1 : 0);
        Log.i(TAG, "enableWdt, enable:" + wdt + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isUartEnable() {
        // Same 1-means-true rule, without logging.
        int ret = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETUART);
        return ret == 1;
    }

    @Override
    public int enableUart(boolean uart) {
        // Sends 1 or 0 for the UART enable command and logs the status.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETUART, uart ? 1 : 0);
        Log.i(TAG, "enableUart, enable:" + uart + retStatu(ret));
        return ret;
    }

    @Override
    public int getUartVgaDdcMode() {
        int mode = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETUARTVGADDCMODE);
        Log.i(TAG, "getUartVgaDdcMode, mode:" + mode);
        return mode;
    }

    @Override
    public int setUartVgaDdcMode(int mode) {
        // Sends the mode value unchanged. The mode numbering is defined by the receiving command,
        // not here.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETUARTVGADDCMODE, mode);
        Log.i(TAG, "setUartVgaDdcMode, mode:" + mode + retStatu(ret));
        return ret;
    }

    @Override
    public int getWolMode() {
        int mode = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETWOLMODE);
        Log.i(TAG, "getWolMode, mode:" + mode);
        return mode;
    }

    @Override
    public int setWolMode(int mode) {
        // Writes the wake-on-LAN mode as a raw int.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETWOLMODE, mode);
        Log.i(TAG, "setWolMode, mode:" + mode + retStatu(ret));
        return ret;
    }

    @Override
    public int getOverModulation() {
        int mode = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETOVERMODULATION);
        Log.i(TAG, "getOverModulation, OverModulation:" + mode);
        return mode;
    }

    @Override
    public int setOverModulation(int mode) {
        // Writes the over-modulation setting as a raw int.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETOVERMODULATION, mode);
        Log.i(TAG, "setOverModulation, OverModulation:" + mode + retStatu(ret));
        return ret;
    }

    @Override
    public int getFrequencyOffset() {
        int freq = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETFREQUENCYOFFSET);
        Log.i(TAG, "getFrequencyOffset, offSet:" + freq);
        return freq;
    }

    @Override
    public int setFrequencyOffset(int offSet) {
        // The offset is passed as a signed int, so negative offsets reach the command unchanged.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETFREQUENCYOFFSET, offSet);
        Log.i(TAG, "setFrequencyOffset, offSet:" + offSet + retStatu(ret));
        return ret;
    }

    @Override
    public int getTunerBandwidth() {
        int bandwidth = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETTUNERBANDWIDTH);
        Log.i(TAG, "getTunerBandwidth, bandwidth:"  + bandwidth);
        return bandwidth;
    }

    @Override
    public int setTunerBandwidth(int bandwidth) {
        // Writes the tuner bandwidth as a raw int.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETTUNERBANDWIDTH, bandwidth);
        Log.i(TAG, "setTunerBandwidth, bandwidth:"  + bandwidth + retStatu(ret));
        return ret;
    }

    @Override
    public int setNRThreshold(int level) {
        // Writes the noise reduction threshold level as a raw int.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETNRTHRESHOLD, level);
        Log.i(TAG, "setNRThreshold, level:"  + level + retStatu(ret));
        return ret;
    }

    @Override
    public int getNRThreshold() {
        int level = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETNRTHRESHOLD);
        Log.i(TAG, "getNRThreshold, level:"  + level);
        return level;
    }

    @Override
    public int setAVCThreshold(int level) {
        // Writes the AVC threshold level as a raw int.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETAVCTHRESHOLD, level);
        Log.i(TAG, "setAVCThreshold, level:"  + level + retStatu(ret));
        return ret;
    }

    @Override
    public int getAVCThreshold() {
        int level = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETAVCTHRESHOLD);
        Log.i(TAG, "getAVCThreshold, level:"  + level);
        return level;
    }

    @Override
    public int setPoweronMode(int mode) {
        // Writes the power-on mode as a raw int.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETPOWERMODE, mode);
        Log.i(TAG, "setPoweronMode, mode:"  + mode + retStatu(ret));
        return ret;
    }

    @Override
    public int getPoweronMode() {
        int mode = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETPOWERMODE);
        Log.i(TAG, "getPoweronMode, mode:"  + mode);
        return mode;
    }

    @Override
    public int enablePowerMusic(boolean enable) {
        // Maps the flag to 1 or 0 for the power-on music command.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETPOWERMUSIC, enable ? 1 : 0);
        Log.i(TAG, "setPoweronMode, enable:"  + enable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isPowerMusicEnable() {
        int mode = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETPOWERMUSIC);
        Log.i(TAG, "isPowerMusicEnable, enable:"  + (1 == mode));
        return (1 == mode ? true : false);
    }

    @Override
    public int setPowerMusicNo(int muc) {
        // Writes the selected power-on music number.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETPOWERMUSICNO, muc);
        Log.i(TAG, "setPowerMusicNo, no:"  + muc + retStatu(ret));
        return ret;
    }

    @Override
    public int getPowerMusicNo() {
        int mode = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETPOWERMUSICNO);
        Log.i(TAG, "getPowerMusicNo, no:"  + mode);
        return mode;
    }

    @Override
    public int setPowerMusicVol(int vol) {
        // Writes the power-on music volume as a raw int.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETPOWERMUSICVOL, vol);
        Log.i(TAG, "setPowerMusicVol, val:"  + vol + retStatu(ret));
        return ret;
    }

    @Override
    public int getPowerMusicVol() {
        int mode = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETPOWERMUSICVOL);
        Log.i(TAG, "getPowerMusicVol, val:"  + mode);
        return mode;
    }

    @Override
    public int enableI2C(int i2cnum, boolean i2c) {
        // One of the commands with two arguments, the bus number and then 1 or 0. Its log line
        // appends the raw status instead of going through retStatu.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETI2CENABLE, i2cnum, i2c ? 1 : 0);
        Log.i(TAG, "enableI2C, i2cnum:" + i2cnum + ", enable:" + i2c + ret);
        return ret;
    }

    @Override
    public boolean isI2CEnable(int i2cnum) {
        // Passes the bus number as an argument to the get command, so each bus is queried
        // separately. Only a reply of 1 means enabled.
        int ret = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETI2CENABLE, i2cnum);
        Log.i(TAG, "isI2CEnable, i2cnum:" + i2cnum + ", enable:" + (1 == ret ? true : false));
        return (1 == ret ? true : false);
    }

    @Override
    public int getSuspendMode() {
        int mode = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETSUSPENDMODE);
        Log.i(TAG, "getSuspendMode, mode:"  + mode);
        return mode;
    }

    @Override
    public int setSuspendMode(int mode) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETSUSPENDMODE, mode);
        Log.i(TAG, "setSuspendMode, mode:"  + mode + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isVBOClkEnable() {
        // Reads the VBO clock state, where only 1 counts as enabled.
        int ret = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETVBOCLKENABLE);
        Log.i(TAG, "isVBOClkEnable, enable:"  + (1 == ret));
        return (1 == ret ? true : false);
    }

    @Override
    public int enableVBOClk(boolean bClk) {
        // Sends 1 or 0 to the VBO clock command.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETVBOCLKENABLE, bClk ? 1 : 0);
        Log.i(TAG, "enableVBOClk, enable:"  + bClk + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isVBOSpreadEnable() {
        int ret = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETVBOSPREADENABLE);
        Log.i(TAG, "isVBOSpreadEnable, enable:"  + (1 == ret));
        return (1 == ret ? true : false);
    }

    @Override
    public int enableVBOSpread(boolean bSpread) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETVBOSPREADENABLE, bSpread ? 1 : 0);
        Log.i(TAG, "enableVBOSpread, enable:"  + bSpread + retStatu(ret));
        return ret;
    }

    @Override
    public int getVBOSpreadRadio() {
        // Despite the "Radio" in the method name, this sends the spread ratio command.
        int ret = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETVBOSPREADRATIO);
        Log.i(TAG, "getVBOSpreadRatio, ratio:"  + ret);
        return ret;
    }

    @Override
    public int setVBOSpreadRadio(int ratio) {
        // Writes the value through the spread ratio set command.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETVBOSPREADRATIO, ratio);
        Log.i(TAG, "setVBOSpreadRatio, ratio:"  + ratio + retStatu(ret));
        return ret;
    }

    @Override
    public int getVBOSpreadFreq() {
        int freq = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETVBOSPREADFREQ);
        Log.i(TAG, "getVBOSpreadFreq, freq:"  + freq);
        return freq;
    }

    @Override
    public int setVBOSpreadFreq(int freq) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETVBOSPREADFREQ, freq);
        Log.i(TAG, "setVBOSpreadFreq, freq:"  + freq + retStatu(ret));
        return ret;
    }

    @Override
    public int getVBODrvCur() {
        // Reads the VBO drive current as a raw int.
        int drvcur = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETVBODRVCUR);
        Log.i(TAG, "getVBODrvCur, DrvCur:"  + drvcur);
        return drvcur;
    }

    @Override
    public int setVBODrvCur(int drvcur) {
        // Writes the VBO drive current as a raw int.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETVBODRVCUR, drvcur);
        Log.i(TAG, "setVBOSpreadFreq, DrvCur:"  + drvcur + retStatu(ret));
        return ret;
    }

    @Override
    public int getVBOEmphasis() {
        int emphasis = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETVBOEMPHASIS);
        Log.i(TAG, "getVBOEmphasis, emphasis:"  + emphasis);
        return emphasis;
    }

    @Override
    public int setVBOEmphasis(int emphasis) {
        // Writes the VBO emphasis value as a raw int.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETVBOEMPHASIS, emphasis);
        Log.i(TAG, "setVBOEmphasis, emphasis:"  + emphasis + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isGmacClkEnable() {
        // The Gmac, USB3, PLL, CI clock and VDAC getters here return without logging, and use the
        // same rule that only 1 is true.
        int ret = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETGMACCLKENABLE);
        return ret == 1;
    }

    @Override
    public int enableGmacClk(boolean bClk) {
        // The setters in this group return the command status directly, with no logging.
        return HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETGMACCLKENABLE, bClk ? 1 : 0);
    }

    @Override
    public boolean isGmacSpreadEnable() {
        int ret = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETGMACSPREADENABLE);
        return ret == 1;
    }

    @Override
    public int enableGmacSpread(boolean bSpread) {
        return HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETGMACSPREADENABLE, bSpread ? 1 : 0);
    }

    @Override
    public int getGmacSpreadRadio() {
        // Returns the Gmac spread ratio directly from the command.
        return HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETGMACSPREADRATIO);
    }

    @Override
    public int setGmacSpreadRadio(int ratio) {
        return HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETGMACSPREADRATIO, ratio);
    }

    @Override
    public int getGmacSpreadFreq() {
        return HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETGMACSPREADFREQ);
    }

    @Override
    public int setGmacSpreadFreq(int freq) {
        // Writes the Gmac spread frequency unchanged.
        return HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETGMACSPREADFREQ, freq);
    }

    @Override
    public int getGmacDrvCur() {
        return HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETGMACDRVCUR);
    }

    @Override
    public int setGmacDrvCur(int drvcur) {
        // Writes the Gmac drive current unchanged.
        return HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETGMACDRVCUR, drvcur);
    }

    @Override
    public boolean isUSB3SpreadEnable() {
        int ret = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETUSB3SPREADENABLE);
        return ret == 1;
    }

    @Override
    public int enableUSB3Spread(boolean bSpread) {
        // Maps the flag to 1 or 0 for the USB3 spread enable command.
        return HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETUSB3SPREADENABLE, bSpread ? 1 : 0);
    }

    @Override
    public int getUSB3SpreadRadio() {
        return HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETUSB3SPREADRATIO);
    }

    @Override
    public int setUSB3SpreadRadio(int ratio) {
        // Writes the USB3 spread ratio unchanged.
        return HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETUSB3SPREADRATIO, ratio);
    }

    @Override
    public int getUSB3SpreadFreq() {
        return HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETUSB3SPREADFREQ);
    }

    @Override
    public int setUSB3SpreadFreq(int freq) {
        return HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETUSB3SPREADFREQ, freq);
    }

    @Override
    public int getUSB3DrvCur() {
        // Returns the USB3 drive current directly from the command.
        return HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETUSB3DRVCUR);
    }

    @Override
    public int setUSB3DrvCur(int drvcur) {
        return HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETUSB3DRVCUR, drvcur);
    }

    @Override
    public boolean isPLLEnable() {
        int ret = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETPLLENABLE);
        return ret == 1;
    }

    @Override
    public int enablePLL(boolean pll) {
        // Maps the flag to 1 or 0 for the PLL enable command.
        return HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETPLLENABLE, pll ? 1 : 0);
    }

    @Override
    public boolean isCiClkEnable() {
        int ret = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETCICLKENABLE);
        return ret == 1;
    }

    @Override
    public int enableCiClk(boolean ci) {
        // Maps the flag to 1 or 0 for the CI clock enable command.
        return HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETCICLKENABLE, ci ? 1 : 0);
    }

    @Override
    public boolean isVDACEnable() {
        int ret = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETVDACENABLE);
        return ret == 1;
    }

    @Override
    public int enableVDAC(boolean enable) {
        // Maps the flag to 1 or 0 for the VDAC enable command.
        return HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETVDACENABLE, enable ? 1 : 0);
    }

    @Override
    public int enableAef(boolean enable) {
        // The AEF setting can only be written here. No matching getter issues a read command for
        // it.
        return HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETAEFENABLE, enable ? 1 : 0);
    }

    @Override
    public int getEDIDType() {
        // Returns the EDID type as a raw int. setEDIDType writes the same value back.
        return HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETEDIDTYPE);
    }

    @Override
    public int setEDIDType(int type) {
        return HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETEDIDTYPE, type);
    }

    @Override
    public int setUartData(byte[] data, int len)
    {
        // Sends a byte buffer as the count followed by one int per byte. Each byte is widened with
        // sign extension, so 0x7F is sent as 127 and 0xFF as -1. len must not exceed data.length,
        // otherwise the loop throws ArrayIndexOutOfBoundsException before anything is sent. A len
        // of 0 sends only the command and the count.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int ret;

        request.writeInt(EnumSystemCmd.CMD_FACTORY_SETUARTDATA);
        request.writeInt(len);
        for (int i = 0; i < len; i++)
        {
            request.writeInt(data[i]);
        }
        ret = HitvManager.getInstance().invoke(request, reply);
        request.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public int getUartData(byte[] data, int len)
    {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int ret;

        request.writeInt(EnumSystemCmd.CMD_FACTORY_GETUARTDATA);
        request.writeInt(len);
        // The reply is read even if the status is nonzero, so data is overwritten with whatever
        // the reply holds.
        ret = HitvManager.getInstance().invoke(request, reply);
        // Reads len ints from the reply and narrows each to a byte, keeping only the low 8 bits.
        // For example, 65 becomes 65, 300 becomes 44 and -1 stays -1. data must hold at least len
        // bytes. Each value is logged on its own line.
        for (int i = 0; i < len; i++)
        {
            Integer inttmp = reply.readInt();
            Log.i(TAG, inttmp.toString());
            data[i] = inttmp.byteValue();
        }
        request.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public int setMacAddress(String addr) {
        // The MAC address travels as a string through the string variant of the set command. No
        // format check is done here.
        return HitvManager.getInstance().excuteCommandSetStr(EnumSystemCmd.CMD_FACTORY_SETMACADDRESS, addr);
    }

    @Override
    public String getMacAddress() {
        // Returns the string from the command unchanged and without logging.
        return HitvManager.getInstance().excuteCommandGetStr(EnumSystemCmd.CMD_FACTORY_GETMACADDRESS);
    }

    @Override
    public int setAcmGain(AcmGainInfo colorCtrl) {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int ret;

        request.writeInt(EnumSystemCmd.CMD_FACTORY_SETACMGAIN);
        request.writeInt(colorCtrl.getLumGain());
        request.writeInt(colorCtrl.getHueGain());
        request.writeInt(colorCtrl.getSatGain());
        request.writeInt(colorCtrl.getReserved());
        ret = HitvManager.getInstance().invoke(request, reply);
        Log.i(TAG, "setAcmGain, " + colorCtrl.toString() + retStatu(ret));
        request.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public AcmGainInfo getAcmGain() {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int ret;

        request.writeInt(EnumSystemCmd.CMD_FACTORY_GETACMGAIN);
        ret = HitvManager.getInstance().invoke(request, reply);
        AcmGainInfo colorCtrl = new AcmGainInfo();
        colorCtrl.SetLumGain(reply.readInt());
        colorCtrl.SetHueGain( reply.readInt());
        colorCtrl.SetSatGain( reply.readInt());
        colorCtrl.SetReserved( reply.readInt());
        Log.i(TAG, "getAcmGain" + colorCtrl.toString() + retStatu(ret));
        request.recycle();
        reply.recycle();
        return colorCtrl;
    }

    @Override
    public int setBriGain(int BriPara, int bright) {
        // Sends two arguments, a selector for the brightness gain type and the gain value.
        // getBriGain takes the same selector, so each type is stored and read separately.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETBRIGAIN, BriPara, bright);
        Log.i(TAG, "setBriGain, type:" + BriPara + ", gain:" + bright + retStatu(ret));
        return ret;
    }

    @Override
    public int getBriGain(int BriPara) {
        // The selector goes along as the command argument, and the returned int is the gain for
        // that selector.
        int brightGain = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETBRIGAIN, BriPara);
        Log.i(TAG, "getBriGain, type:" + BriPara + ", gain:" + brightGain);
        return brightGain;
    }

    @Override
    public int setCtiGain(int cti) {
        // Writes the CTI gain as a single int.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETCTIGAIN, cti);
        Log.i(TAG, "setCtiGain, gain:" + cti + retStatu(ret));
        return ret;
    }

    @Override
    public int getCtiGain() {
        int cti = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETCTIGAIN);
        Log.i(TAG, "getCtiGain, gain:" + cti);
        return cti;
    }

    @Override
    public int setDciGain(DciGainInfo DciGainInfo) {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int ret;

        request.writeInt(EnumSystemCmd.CMD_FACTORY_SETDCIGAIN);
        request.writeInt(DciGainInfo.getLowGain());
        request.writeInt(DciGainInfo.getMiddleGain());
        request.writeInt(DciGainInfo.getHighGain());
        request.writeInt(DciGainInfo.getReserved());
        ret = HitvManager.getInstance().invoke(request, reply);
        Log.i(TAG, "setSaturation: " + DciGainInfo.toString() + retStatu(ret));
        request.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public DciGainInfo getDciGain() {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int ret;

        request.writeInt(EnumSystemCmd.CMD_FACTORY_GETDCIGAIN);
        ret = HitvManager.getInstance().invoke(request, reply);
        DciGainInfo DciGainInfor = new DciGainInfo();
        DciGainInfor.SetLowGain(reply.readInt());
        DciGainInfor.SetMiddleGain(reply.readInt());
        DciGainInfor.SetHighGain(reply.readInt());
        DciGainInfor.SetReserved(reply.readInt());

        Log.i(TAG, "getDciGain " + DciGainInfor.toString() + retStatu(ret));
        request.recycle();
        reply.recycle();
        return DciGainInfor;
    }

    @Override
    public int setHueGain(int BriPara, int hue) {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETHUEGAIN, BriPara, hue);
        Log.i(TAG, "setHueGain, type:" + BriPara + ", gain:" + hue + retStatu(ret));
        return ret;
    }

    @Override
    public int getHueGain(int BriPara) {
        // Returns the hue gain for the given selector.
        int ret = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETHUEGAIN, BriPara);
        Log.i(TAG, "getHueGain, SatType:" + BriPara + ", gain:" + ret);
        return ret;
    }

    @Override
    public int setNrGain(int NrPara, int Nr) {
        // Takes two arguments: the noise reduction type selector and then the gain.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETNRGAIN, NrPara, Nr);
        Log.i(TAG, "setNrGain, type:" + NrPara + ", gain" + Nr + retStatu(ret));
        return ret;
    }

    @Override
    public int getNrGain(int NrPara) {
        // Returns the noise reduction gain for the given type.
        int Nr = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETNRGAIN, NrPara);
        Log.i(TAG, "getNrGain, type:" + NrPara + ", gain:" + Nr);
        return Nr;
    }

    @Override
    public int setSatGain(int SatPara, int sat) {
        // Takes two arguments: the saturation type selector and then the gain.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETSATGAIN, SatPara, sat);
        Log.i(TAG, "setSatGain, SatType:" + SatPara + ", SatGain:" + sat + retStatu(ret));
        return ret;
    }

    @Override
    public int getSatGain(int BriPara) {
        // Returns the saturation gain for the given selector.
        int ret = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETSATGAIN, BriPara);
        Log.i(TAG, "getSatGain, type:" + BriPara + ", gain:" + ret);
        return ret;
    }

    @Override
    public int setSharpGain(SharpGainInfo SharpGainInfo) {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int ret;
        request.writeInt(EnumSystemCmd.CMD_FACTORY_SETSHARPGAIN);
        request.writeInt(SharpGainInfo.getLtiGain());
        request.writeInt(SharpGainInfo.gethPeakRatio());
        request.writeInt(SharpGainInfo.getvPeakRatio());
        request.writeInt(SharpGainInfo.getdPeakRatio());
        ret = HitvManager.getInstance().invoke(request, reply);
        Log.i(TAG, "setSharpGain, " + SharpGainInfo.toString() + retStatu(ret));
        request.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public SharpGainInfo getSharpGain() {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int ret;
        request.writeInt(EnumSystemCmd.CMD_FACTORY_GETSHARPGAIN);
        ret = HitvManager.getInstance().invoke(request, reply);
        SharpGainInfo SharpGainInfor = new SharpGainInfo();
        SharpGainInfor.SetLtiGain(reply.readInt());
        SharpGainInfor.SethPeakRatio(reply.readInt());
        SharpGainInfor.SetvPeakRatio(reply.readInt());
        SharpGainInfor.SetdPeakRatio(reply.readInt());
        Log.i(TAG, SharpGainInfor.toString() + retStatu(ret));
        request.recycle();
        reply.recycle();
        return SharpGainInfor;
    }

    @Override
    public int setMplusMode(int mode) {
        // The log line appends the raw status directly rather than through retStatu.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETMPLUSMODE, mode);
        Log.i(TAG, "setMplusMode, Mode:" + mode + ret);
        return ret;
    }

    @Override
    public int getMplusMode() {
        // Returns the mode as read. There is no separate status to tell a failure apart from a
        // valid mode.
        int ret = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETMPLUSMODE);
        Log.i(TAG, "getMplusMode, Mode:" + ret);
        return ret;
    }

    @Override
    public int upgradeExtChip(int type, String path, int addr)
    {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int ret;

        request.writeInt(EnumSystemCmd.CMD_FACTORY_UPGRADEEXTCHIP);
        request.writeInt(type);
        request.writeString(path);
        request.writeInt(addr);
        ret = HitvManager.getInstance().invoke(request, reply);
        request.recycle();
        reply.recycle();
        Log.i(TAG, "File package Type:" + type + ", Path:" + path + ", FlashAddr" + addr + retStatu(ret));
        return ret;
    }

    @Override
    public int setPanelComVoltage(int voltage) {
        // Writes the panel common voltage as a raw int.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETCOMVOLTAGE, voltage);
        Log.i(TAG, "setPanelComVoltage, voltage:" + voltage + retStatu(ret));
        return ret;
    }

    @Override
    public int getPanelComVoltage() {
        int voltage = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETCOMVOLTAGE);
        Log.i(TAG, "getPanelComVoltage, voltage:" + voltage);
        return voltage;
    }

    @Override
    public int setPanelDrvCurrent(int drvCurrent) {
        // Writes the panel drive current as a raw int.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETDRVCURRENT, drvCurrent);
        Log.i(TAG, "setPanelDrvCurrent, DrvCurrent:" + drvCurrent + retStatu(ret));
        return ret;
    }

    @Override
    public int getPanelDrvCurrent() {
        int drvCurrent = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETDRVCURRENT);
        Log.i(TAG, "getPanelDrvCurrent, DrvCurrent:" + drvCurrent);
        return drvCurrent;
    }

    @Override
    public int setPanelEmphasis(int emphasis) {
        // Writes the panel emphasis value as a raw int.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETEMPHASIS, emphasis);
        Log.i(TAG, "setPanelEmphasis, Emphasis:" + emphasis + retStatu(ret));
        return ret;
    }

    @Override
    public int getPanelEmphasis() {
        int emphasis = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETEMPHASIS);
        Log.i(TAG, "getPanelEmphasis, Emphasis:" + emphasis);
        return emphasis;
    }

    @Override
    public int setPanelSpreadRatio(int ratioValue) {
        // Writes the panel spread ratio as a raw int.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETSPREADRATIO, ratioValue);
        Log.i(TAG, "setPanelSpreadRatio, RatioValue:" + ratioValue + retStatu(ret));
        return ret;
    }

    @Override
    public int getPanelSpreadRatio() {
        int ratioValue = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETSPREADRATIO);
        Log.i(TAG, "getPanelSpreadRatio, RatioValue:" + ratioValue);
        return ratioValue;
    }

    @Override
    public int setPanelSpreadFreq(int freqValue) {
        // Writes the panel spread frequency as a raw int.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETSPREADFREQ, freqValue);
        Log.i(TAG, "setPanelSpreadFreq, FreqValue:" + freqValue + retStatu(ret));
        return ret;
    }

    @Override
    public int getPanelSpreadFreq() {
        int freqValue = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETSPREADFREQ);
        Log.i(TAG, "getPanelSpreadFreq, FreqValue:" + freqValue);
        return freqValue;
    }

    @Override
    public int enablePanelSpread(boolean bEnable) {
        // Enables or disables panel spread through the 1 or 0 mapping.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETSPREADENABLE, bEnable ? 1 : 0);
        Log.i(TAG, "enablePanelSpread, bEnable:" + bEnable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isPanelSpreadEnable() {
        // Only 1 counts as enabled. The comparison result is returned directly rather than through
        // a conditional expression.
        int ret = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETSPREADENABLE);
        Log.i(TAG, "isPanelSpreadEnable, bEnable:" + (1 == ret));
        return 1 == ret;
    }

    @Override
    public String getPanelBinVersionInfo() {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int ret;

        request.writeInt(EnumSystemCmd.CMD_FACTORY_GETBINVERSIONINFO);
        ret = HitvManager.getInstance().invoke(request, reply);
        String version = reply.readString();
        request.recycle();
        reply.recycle();
        Log.i(TAG, "getPanelBinVersionInfo, version:" + version);
        return version;
    }

    @Override
    public int setAudioOutputDelay(int audioDevice, int delayMs)
    {
        // Sends two arguments, the output device selector and the delay in milliseconds.
        // getAudioOutputDelay takes the same selector.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETAUDIOOUTPUTDELAY, audioDevice, delayMs);
        Log.i(TAG, "setAudioOutputDelay, Type:" + audioDevice + ", DelayMs:" + delayMs + retStatu(ret));
        return ret;
    }

    @Override
    public int getAudioOutputDelay(int audioDevice) {
       // Returns the delay in milliseconds for the given device selector.
       int delayMs = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETAUDIOOUTPUTDELAY, audioDevice);
       Log.i(TAG, "setAudioOutputDelay, Type:" + audioDevice + ", DelayMs:" + delayMs);
       return delayMs;
    }

    @Override
    public int enableTvdPedestal(boolean bEnable)
    {
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETTVDPEDESTALENABLE, bEnable ? 1 : 0);
        Log.i(TAG, "enableTvdPedestal, bEnable:" + bEnable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isTvdPedestalEnable()
    {
        int ret = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETTVDPEDESTALENABLE);
        Log.i(TAG, "isTvdPedestalEnable, bEnable:" + (1 == ret));
        return 1 == ret;
    }

    @Override
    public int setSinkDelay(int u32DelayMs)
    {
        // Writes one delay value in milliseconds. getSinkDelay reads it back.
        int ret = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_FACTORY_SETSINKDELAY, u32DelayMs);
        Log.i(TAG, "setSinkDelay, u32DelayMs:" + u32DelayMs + retStatu(ret));
        return ret;
    }

    @Override
    public int getSinkDelay()
    {
        // Returns the sink delay in milliseconds as a plain int.
        int u32DelayMs = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_FACTORY_GETSINKDELAY);
        Log.i(TAG, "getSinkDelay, u32DelayMs:" + u32DelayMs);
        return u32DelayMs;
    }
}
