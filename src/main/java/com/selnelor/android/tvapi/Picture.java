/*
 * Abstract contract for picture-quality control, reached through HitvManager.getPicture, which
 * returns PictureImpl.getInstance(). Most settings pair an int-returning setter with a getter, and
 * most on/off features pair a boolean enable method with an is...Enable query. Some calls take a
 * selector first (index, oper, region number, demo area, PQ module) that picks which entry the
 * value applies to. Several analysis calls return lists of Integer and have no setter.
 */
package com.selnelor.android.tvapi;

import com.selnelor.android.tvapi.capture.CaptureInfo;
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

public abstract class Picture {

    public abstract int setPictureMode(int pictureMode);

    public abstract int getPictureMode();

    public abstract int setBrightness(int vaule);

    public abstract int getBrightness();

    public abstract int setContrast(int vaule);

    public abstract int getContrast();

    public abstract int setHue(int vaule);

    public abstract int getHue();

    public abstract int setSaturation(int vaule);

    public abstract int getSaturation();

    public abstract int setSharpness(int vaule);

    public abstract int getSharpness();

    /**
     * setBacklight and setBacklightCustomer both take a level, but getBacklight is the only getter
     * that reads a level back.
     */
    public abstract int setBacklight(int vaule);

    public abstract int setBacklightCustomer(int vaule);

    public abstract int getBacklight();

    public abstract int enableBacklight(boolean vaule);

    public abstract boolean isBacklightEnable();

    public abstract int setColorGain(int vaule);

    public abstract int getColorGain();

    public abstract int setColorTemp(int colorTemp);

    public abstract int getColorTemp();

    public abstract int setColorSystem(int colorSys);

    public abstract int getColorSystem();

    public abstract int getRealColorSystem();

    public abstract int setColorTempPara(ColorTempInfo colorTemp);

    public abstract ColorTempInfo getColorTempPara();

    public abstract int setScope(ScopeInfo scopeInfo);

    /**
     * Unlike setScope, setCapture has no matching getter; setCaptureEn takes a separate boolean
     * switch.
     */
    public abstract int setCapture(CaptureInfo captureInfo);

    public abstract ScopeInfo getScope();

    /**
     * The aspect change carries its own mute flag alongside the aspect value; getAspect returns
     * only the aspect.
     */
    public abstract int setAspect(int aspect, boolean mute);

    public abstract int enableOverscan(boolean isOverscan);

    public abstract int enableWss(boolean isWss);

    public abstract boolean isWssEnable();

    public abstract int getAspect();

    public abstract boolean isOverscanEnable();

    /**
     * Write-only: no getter returns the x and y offsets.
     */
    public abstract int setDisplayOffset(int x, int y);

    public abstract int enableFreeze(boolean isEnable);

    public abstract boolean isFreezeEnable();

    /**
     * One call carries the switch, a type and the three color components r, g and b.
     */
    public abstract int setPixelPicture(boolean on, int type, int r, int g, int b);

    /**
     * The histogram and distribution queries return lists and have no setters; getAvrBrightness
     * returns a single int instead.
     */
    public abstract ArrayList<Integer> getHistgram();

    public abstract ArrayList<Integer> getBrightnessHistogram();

    public abstract int getAvrBrightness();

    public abstract int setGraphicsMode(boolean isEnable);

    public abstract boolean isGraphicsMode();

    public abstract ArrayList<Integer> getAvailAspectList();

    /**
     * Ambient-light entries are addressed by index and the Europe variants by oper; each getter
     * takes the same selector as its setter.
     */
    public abstract int setAmbiLight(int index, AmbiLightInfo ambiLightInfo);

    public abstract AmbiLightInfo getAmbiLight(int index);

    public abstract int setEuropeAmbiLight(int oper, EuropeAmbiLightInfo ambiLightInfo);

    public abstract EuropeAmbiLightInfo getEuropeAmbiLight(int oper);

    /**
     * getPixelRgbInfo reads color for the area described by a DisplayInkAttr, while the region
     * queries take a region number.
     */
    public abstract ColorRGBInfo getPixelRgbInfo(DisplayInkAttr rectInfo);

    public abstract EuropeColorRGBInfo getEuropeRegionAvrRgb(int regionNum);

    public abstract ColorRGBInfo getRegionAvrRgb(int regionNum);

    public abstract int setCaptureEn(boolean isEnable);

    public abstract int setPcMode(int modeId);

    public abstract int getPcMode();

    public abstract int getSRLevel();

    public abstract int setSRLevel(int level);

    public abstract int getNR();

    public abstract int setNR(int level);

    public abstract int getDeRinging();

    public abstract int setDeRinging(int flag);

    public abstract int getDeBlocking();

    public abstract int setDeBlocking(int flag);

    public abstract int getMEMCLevel();

    public abstract int setMEMCLevel(int level);

    public abstract int enableGameMode(boolean isEnable);

    public abstract int enableDCI(boolean isEnable);

    public abstract int enableBlueExtend(boolean isEnable);

    public abstract int enableLocalDimming(boolean isEnable);

    public abstract int enableDynamicBL(boolean isEnable);

    public abstract int enableOd(boolean isEnable);

    public abstract int getMemcDelay();

    public abstract int setMemcDelay(int value);

    public abstract int setFilmMode(int level);

    public abstract int getFilmMode();

    public abstract int setFleshTone(int level);

    public abstract int getFleshTone();

    public abstract boolean getMatrixBacklight();

    public abstract int setMatrixBacklight(boolean enable);

    /**
     * The pqModule value picks the module in both getPQModule and setPQModule; setPQModule adds
     * the boolean flag.
     */
    public abstract boolean getPQModule(int pqModule);

    public abstract int setPQModule(int pqModule, boolean flag);

    public abstract int getLSADCChannelValue(int value);

    /**
     * getDemoMode takes the same demoModeArea as setDemoMode to query that area.
     */
    public abstract int setDemoMode(int demoModeArea, boolean enable);

    public abstract boolean getDemoMode(int demoModeArea);

    public abstract ArrayList<Integer> getPixNumDistr();

    public abstract int setInputCscType(int type);

    public abstract int setLocalDimmingDemoMode(int mode);

    public abstract int getLocalDimmingDemoMode();

    public abstract ArrayList<Integer> getMicroDimmingData(int flag, int value);

    public abstract ArrayList<Integer> getLocalDimmingData();

    public abstract int setHDMIColorRange(int value);

    public abstract int getHDMIColorRange();

    public abstract ArrayList<Integer> getDynamicCurveData();

    public abstract ArrayList<Integer> getDciCfHeBsCurve();

    /**
     * These queries are the read side of the enable methods above, for example isGameModeEnable
     * for enableGameMode and isOdEnable for enableOd.
     */
    public abstract boolean isGameModeEnable();

    public abstract boolean isDCIEnable();

    public abstract boolean isBlueExtendEnable();

    public abstract boolean isDynamicBLEnable();

    public abstract boolean isLocalDimmingEnable();

    public abstract boolean isOdEnable();

    /**
     * Dimming strength has an int level setter and getter, plus getDimStrengthInfo, which returns
     * a DimStrengthInfo object.
     */
    public abstract int setDimStrengthLevel(int value);

    public abstract int getDimStrengthLevel();

    public abstract DimStrengthInfo getDimStrengthInfo();

    /**
     * getHdrType and getSrcHdrInfo have no setters, while the HDR enable flag and the
     * HdrFixModeInfo are each read and written in pairs.
     */
    public abstract int getHdrType();

    public abstract HdrInfo getSrcHdrInfo();

    public abstract boolean getHdrEnable();

    public abstract int setHdrEnable(boolean value);

    public abstract HdrFixModeInfo getHdrFixMode();

    public abstract int setHdrFixMode(HdrFixModeInfo hdrFixModeinfo);

}
