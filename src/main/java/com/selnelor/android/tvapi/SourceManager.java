/*
 * Abstract contract for choosing and displaying input sources, reached through
 * HitvManager.getSourceManager. Video windows are identified by an int videoWin passed to the
 * selection, rectangle and focus calls. Teletext and closed captions each have their own surface,
 * visibility and page calls.
 */
package com.selnelor.android.tvapi;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.selnelor.android.tvapi.vo.RectInfo;
import com.selnelor.android.tvapi.vo.TimingInfo;

import java.util.ArrayList;

public abstract class SourceManager {

    /**
     * The three-argument overload adds defaultPort; deselectSource takes a flag that says whether
     * the window is also deleted.
     */
    public abstract int selectSource(int inputsource, int videoWin);

    public abstract int selectSource(int inputsource, int videoWin, int defaultPort);

    public abstract int deselectSource(int inputsource, boolean deleteWindow);

    public abstract int getCurSourceId(int videoWin);

    public abstract RectInfo getWindowRect(int videoWin);

    public abstract int setWindowRect(RectInfo rect, int videoWin);

    public abstract int setDisplayOnLeft(boolean videowin0_left, int videoWin);

    public abstract int setFocusWindow(int videoWin);

    /**
     * Display targets can be given as a Surface or a SurfaceHolder, and clearVideoDisplay accepts
     * the same two forms.
     */
    public abstract int setVideoDisplay(Surface sh);

    public abstract int setVideoDisplay(SurfaceHolder holder);

    public abstract int clearVideoDisplay(Surface sh);

    public abstract int clearVideoDisplay(SurfaceHolder holder);

    public abstract int enableDualDisplay(boolean isDualDisp);

    public abstract int getVideoDefinition();

    public abstract TimingInfo getTimingInfo();

    public abstract int getBootSource();

    public abstract int setBootSource(int bootSource);

    public abstract boolean isTTXAvailable();

    public abstract boolean isTTXVisible();

    public abstract int setTTXSurface(Surface sh);

    public abstract int setTTXSurface(SurfaceHolder sh);

    public abstract int showTTX(int pageNo);

    public abstract int showSubtitle();

    public abstract int getTTXLanguage();

    public abstract int setTTXLanguage(int language);

    public abstract int setTTXCommand(int command);

    public abstract boolean isDVIMode();

    public abstract boolean isCcVisible();

    /**
     * Caption rendering takes only a SurfaceHolder, whereas setTTXSurface accepts either form.
     */
    public abstract int setCcSurface(SurfaceHolder holder);

    public abstract int showCc(int pageNo);

    public abstract int getCcEnable();

    public abstract int setCcEnable(int on);

    public abstract int setCcChannel(int channel);

    public abstract int getCcChannel();

    public abstract ArrayList<Integer> getCcVchipInfo();

    public abstract int getSignalStatus();

    /**
     * MHL status queries; sendRcpKey passes a key value together with a press flag.
     */
    public abstract int getMhlSignalStatus();

    public abstract boolean isMHLStatus();

    public abstract boolean isMHLPortInUse();

    public abstract int sendRcpKey(int value, boolean press);

    public abstract ArrayList<Integer> getAvailSourceList();

    public abstract ArrayList<Integer> getSourceList();

    public abstract int getSelectSourceId();

    public abstract boolean getMhlCbusStatus();

    public abstract boolean getGraphicMode();
}
