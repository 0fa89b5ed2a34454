/*
 * Declares the factory and service settings contract: ADC calibration, white balance, NLA curve,
 * overscan, panel and clock spread spectrum, gamma, test patterns, aging mode, NVM reset, panel
 * selection and orientation, debug interfaces, tuner, power-on behaviour, picture gains, external
 * chip upgrade and audio delays. Every method is abstract and keeps no state, so values and the
 * meaning of each int result come from the implementing subclass. Settings come as getter and
 * setter pairs, or as enable and is-enabled pairs.
 */
package com.selnelor.android.tvapi;

import com.selnelor.android.tvapi.vo.ADCCalibrationInfo;
import com.selnelor.android.tvapi.vo.ADCGainOffsetScope;
import com.selnelor.android.tvapi.vo.AcmGainInfo;
import com.selnelor.android.tvapi.vo.ColorTempInfo;
import com.selnelor.android.tvapi.vo.DciGainInfo;
import com.selnelor.android.tvapi.vo.NLAPointInfo;
import com.selnelor.android.tvapi.vo.RectInfo;
import com.selnelor.android.tvapi.vo.SharpGainInfo;

/**
 * Reached through HitvManager.getFactory, which returns the FactoryImpl instance.
 */
public abstract class Factory {

    /**
     * ADC calibration runs through autoCalibration, and getADCGainOffset and setADCGainOffset read
     * or set the values for one int input source. getADCGainOffsetScope returns the allowed range
     * as an object.
     */
    public abstract int autoCalibration();

    public abstract ADCCalibrationInfo getADCGainOffset(int inputsrc);

    public abstract int setADCGainOffset(int inputsrc, ADCCalibrationInfo acdInfo);

    /**
     * White balance is selected by the int WbPara and carried in a ColorTempInfo.
     */
    public abstract ColorTempInfo getColorTemp(int WbPara);

    public abstract int setColorTemp(int WbPara, ColorTempInfo colorTmpInfo);

    public abstract ADCGainOffsetScope getADCGainOffsetScope();

    /**
     * NLA points are kept per input source. getNLAItem and setNLAItem hold a separate single int
     * item.
     */
    public abstract NLAPointInfo getNLAPoint(int inputsrc);

    public abstract int setNLAPoint(int inputsrc, NLAPointInfo nlaPonitInfo);

    public abstract int getNLAItem();

    public abstract int setNLAItem(int item);

    /**
     * Overscan is read and written as a RectInfo of x, y, w and h ints.
     */
    public abstract RectInfo getOverscan();

    public abstract int setOverscan(RectInfo rectInfo);

    /**
     * Spread spectrum repeats one pattern for LVDS, DDR, eMMC, VBO, GMAC, USB3 and panel: an
     * enable flag, a ratio and a frequency, each with getter and setter. Several of these also
     * expose drive current, common voltage or emphasis.
     */
    public abstract boolean isLvdsEnable();

    public abstract int enableLvds(boolean lvds);

    public abstract boolean isLvdsSpreadEnable();

    public abstract int enableLvdsSpread(boolean lvdsspread);

    public abstract int getLvdsSpreadRatio();

    public abstract int setLvdsSpreadRatio(int ratio);

    public abstract int getLvdsSpreadFreq();

    public abstract int setLvdsSpreadFreq(int freq);

    public abstract int getLvdsDrvCurrent();

    public abstract int setLvdsDrvCurrent(int current);

    public abstract int getLvdsComVoltage();

    public abstract int setLvdsComVoltage(int voltage);

    public abstract boolean isDdrSpreadEnable();

    public abstract int enableDdrSpread(boolean ddrspread);

    public abstract int getDdrSpreadRatio();

    public abstract int setDdrSpreadRatio(int ratio);

    public abstract int getDdrSpreadFreq();

    public abstract int setDdrSpreadFreq(int freq);

    public abstract boolean isEmmcSpreadEnable();

    public abstract int enableEmmcSpread(boolean ddrspread);

    public abstract int getEmmcSpreadRatio();

    public abstract int setEmmcSpreadRatio(int ratio);

    public abstract int getEmmcSpreadFreq();

    public abstract int setEmmcSpreadFreq(int freq);

    public abstract int getGamma();

    public abstract int setGamma(int gamma);

    public abstract int getTestPattern();

    public abstract int setTestPattern(int index);

    public abstract int enableAgingMode(boolean enable);

    public abstract boolean isAgingModeEnable();

    /**
     * resetNVM takes no argument and returns an int.
     */
    public abstract int resetNVM();

    /**
     * Returns an int array, while setPanelIndex takes a single int. getPanelDescription returns a
     * String array.
     */
    public abstract int[] getPanelIndex();

    public abstract int setPanelIndex(int index);

    public abstract String[] getPanelDescription();

    public abstract int getATVIniChn();

    public abstract int setATVIniChn(int number);

    public abstract int getPanelFlipMirror();

    public abstract int setPanelFlipMirror(int mirrormode);

    public abstract int setWindowRotation(int rot);

    public abstract int getWindowRotation();

    public abstract boolean isWdtEnable();

    public abstract int enableWdt(boolean wdt);

    public abstract boolean isUartEnable();

    public abstract int enableUart(boolean uart);

    public abstract int getUartVgaDdcMode();

    public abstract int setUartVgaDdcMode(int mode);

    public abstract int getWolMode();

    public abstract int setWolMode(int mode);

    public abstract int getOverModulation();

    public abstract int setOverModulation(int mode);

    public abstract int getFrequencyOffset();

    public abstract int setFrequencyOffset(int offSet);

    public abstract int getTunerBandwidth();

    public abstract int setTunerBandwidth(int bandwidth);

    public abstract int setNRThreshold(int level);

    public abstract int getNRThreshold();

    public abstract int setAVCThreshold(int level);

    public abstract int getAVCThreshold();

    public abstract int setPoweronMode(int mode);

    public abstract int getPoweronMode();

    public abstract int enablePowerMusic(boolean enable);

    public abstract boolean isPowerMusicEnable();

    public abstract int setPowerMusicNo(int muc);

    public abstract int getPowerMusicNo();

    public abstract int setPowerMusicVol(int vol);

    public abstract int getPowerMusicVol();

    /**
     * I2C enabling is keyed by bus number i2cnum, unlike the global on/off switches around it.
     */
    public abstract int enableI2C(int i2cnum, boolean i2c);

    public abstract boolean isI2CEnable(int i2cnum);

    public abstract int getSuspendMode();

    public abstract int setSuspendMode(int mode);

    public abstract boolean isVBOClkEnable();

    public abstract int enableVBOClk(boolean bClk);

    public abstract boolean isVBOSpreadEnable();

    public abstract int enableVBOSpread(boolean bSpread);

    /**
     * The VBO, GMAC and USB3 groups spell the ratio accessors "Radio"; callers must use those
     * names as written.
     */
    public abstract int getVBOSpreadRadio();

    public abstract int setVBOSpreadRadio(int ratio);

    public abstract int getVBOSpreadFreq();

    public abstract int setVBOSpreadFreq(int freq);

    public abstract int getVBODrvCur();

    public abstract int setVBODrvCur(int drvcur);

    public abstract int getVBOEmphasis();

    public abstract int setVBOEmphasis(int emphasis);

    public abstract boolean isGmacClkEnable();

    public abstract int enableGmacClk(boolean bClk);

    public abstract boolean isGmacSpreadEnable();

    public abstract int enableGmacSpread(boolean bSpread);

    public abstract int getGmacSpreadRadio();

    public abstract int setGmacSpreadRadio(int ratio);

    public abstract int getGmacSpreadFreq();

    public abstract int setGmacSpreadFreq(int freq);

    public abstract int getGmacDrvCur();

    public abstract int setGmacDrvCur(int drvcur);

    public abstract boolean isUSB3SpreadEnable();

    public abstract int enableUSB3Spread(boolean bSpread);

    public abstract int getUSB3SpreadRadio();

    public abstract int setUSB3SpreadRadio(int ratio);

    public abstract int getUSB3SpreadFreq();

    public abstract int setUSB3SpreadFreq(int freq);

    public abstract int getUSB3DrvCur();

    public abstract int setUSB3DrvCur(int drvcur);

    public abstract boolean isPLLEnable();

    public abstract int enablePLL(boolean pll);

    public abstract boolean isCiClkEnable();

    public abstract int enableCiClk(boolean ci);

    public abstract boolean isVDACEnable();

    public abstract int enableVDAC(boolean enable);

    public abstract int enableAef(boolean enable);

    public abstract int getEDIDType();

    public abstract int setEDIDType(int type);

    /**
     * UART data moves through a caller byte array with an explicit length for both send and
     * receive.
     */
    public abstract int setUartData(byte[] data, int len);

    public abstract int getUartData(byte[] data, int len);

    /**
     * The MAC address is set and returned as a String.
     */
    public abstract int setMacAddress(String addr);

    public abstract String getMacAddress();

    /**
     * Picture gains come in two shapes: whole structures (AcmGainInfo, DciGainInfo, SharpGainInfo)
     * or an int selector plus an int value (brightness, hue, NR, saturation).
     */
    public abstract int setAcmGain(AcmGainInfo colorCtrl);

    public abstract AcmGainInfo getAcmGain();

    public abstract int setBriGain(int BriPara, int bright);

    public abstract int getBriGain(int BriPara);

    public abstract int setCtiGain(int cti);

    public abstract int getCtiGain();

    public abstract int setDciGain(DciGainInfo DciGainInfo);

    public abstract DciGainInfo getDciGain();

    public abstract int setHueGain(int BriPara, int hue);

    public abstract int getHueGain(int BriPara);

    public abstract int setNrGain(int NrPara, int Nr);

    public abstract int getNrGain(int NrPara);

    public abstract int setSatGain(int SatPara, int sat);

    public abstract int getSatGain(int BriPara);

    public abstract int setSharpGain(SharpGainInfo SharpGainInfo);

    public abstract SharpGainInfo getSharpGain();

    public abstract int setMplusMode(int mode);

    public abstract int getMplusMode();

    /**
     * The upgrade takes a chip type, a file path and an int address, and returns an int.
     */
    public abstract int upgradeExtChip(int type, String path, int addr);

    public abstract int setPanelComVoltage(int voltage);

    public abstract int getPanelComVoltage();

    public abstract int setPanelDrvCurrent(int drvCurrent);

    public abstract int getPanelDrvCurrent();

    public abstract int setPanelEmphasis(int emphasis);

    public abstract int getPanelEmphasis();

    public abstract int setPanelSpreadRatio(int ratioValue);

    public abstract int getPanelSpreadRatio();

    public abstract int setPanelSpreadFreq(int freqValue);

    public abstract int getPanelSpreadFreq();

    public abstract int enablePanelSpread(boolean bEnable);

    public abstract boolean isPanelSpreadEnable();

    public abstract String getPanelBinVersionInfo();

    /**
     * Output delay is kept per audio device in milliseconds. setSinkDelay and getSinkDelay hold
     * one separate delay value.
     */
    public abstract int setAudioOutputDelay(int audioDevice, int delayMs);

    public abstract int getAudioOutputDelay(int audioDevice);

    public abstract int enableTvdPedestal(boolean bEnable);

    public abstract boolean isTvdPedestalEnable();

    public abstract int setSinkDelay(int u32DelayMs);

    public abstract int getSinkDelay();
}
