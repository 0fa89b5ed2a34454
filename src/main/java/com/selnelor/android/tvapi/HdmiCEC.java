/*
 * Declares HDMI-CEC control: UI menu flags, UI commands, listing attached devices, menu status
 * requests, device selection, menu language and vendor ID broadcast. Every method is abstract, so
 * the subclass supplies all behaviour and results.
 */
package com.selnelor.android.tvapi;

import com.selnelor.android.tvapi.vo.HdmiCecDeviceInfo;

import java.util.ArrayList;

/**
 * Reached through HitvManager.getHdmiCEC, which returns the HdmiCECImpl instance.
 */
public abstract class HdmiCEC {

    public abstract boolean getUIStatus(int uiMenu);

    public abstract int setUIStatus(int uiMenu, boolean state);

    public abstract int setUICommand(int uiCommand);

    public abstract ArrayList<HdmiCecDeviceInfo> getDeviceList();

    /**
     * Devices are addressed by int logical address, the same value selectDevice takes.
     */
    public abstract int requestMenuStat(int logicaddr, boolean menuactived);

    public abstract int selectDevice(int logicaddr);

    public abstract int setMenuLag(int menulanguage);

    public abstract int broadcastVendorID(int vendorid);
}
