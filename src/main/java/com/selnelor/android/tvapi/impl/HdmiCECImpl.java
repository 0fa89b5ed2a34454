/*
 * Exposes HDMI CEC operations as a lazily created singleton that forwards each call to HitvManager
 * with an EnumSystemCmd code. Single-value requests use excuteCommandGet or excuteCommandSet,
 * sending booleans as 1 or 0 and reading a status of exactly 1 as true. The device list instead
 * goes through invoke with Parcels and is decoded record by record from the reply. Setters log
 * their status through retStatu and return it as is.
 */
package com.selnelor.android.tvapi.impl;

import android.os.Parcel;
import android.util.Log;

import com.selnelor.android.tvapi.HdmiCEC;
import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.constant.EnumSystemCmd;
import com.selnelor.android.tvapi.vo.HdmiCecDeviceInfo;

import java.util.ArrayList;

public class HdmiCECImpl extends HdmiCEC {
    private static final String TAG = "HiMW@HdmiCECImpl";
    private static final boolean DEBUG = false;

    @SuppressWarnings("unused")
    private long mNativeContext;

    private static volatile HdmiCECImpl hdmiCECImplinstance = null;

    /**
     * Uses double-checked locking, where the volatile field and a second null test under the class
     * lock give a single instance across threads.
     */
    public static HdmiCECImpl getInstance() {
        if (hdmiCECImplinstance == null) {
            synchronized (HdmiCECImpl.class) {
                if (hdmiCECImplinstance == null) {
                    hdmiCECImplinstance = new HdmiCECImpl();
                }
            }
        }
        return hdmiCECImplinstance;
    }

    private HdmiCECImpl() {
        mNativeContext = HitvManager.getInstance().getNativeContext();
    }

    private String retStatu(int ret) {
        return ", execute " + ((0 == ret) ? "successed" : "failed") + "   ret = " + ret;
    }

    @Override
    public boolean getUIStatus(int uiMenu) {
        int status = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_CEC_GETUISTATUS, uiMenu);
        Log.i(TAG, "getUIStatus, uiMenu:" + uiMenu + ", status:" + (1 == status));
        // Only 1 reads as true, so any other value, including an error code, reads as false.
        return 1 == status;
    }

    @Override
    public int setUIStatus(int uiMenu, boolean state) {
        // Encodes state as 1 for true and 0 for false before sending it after uiMenu.
        int Nstate = 0;
        if (state == true)
            Nstate = 1;
        int result = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_CEC_SETUISTATUS, uiMenu, Nstate);
        Log.i(TAG, "setUIStatus, uiMenu:" + uiMenu + ", state:" + state + retStatu(result));
        return result;
    }

    @Override
    public int setUICommand(int uiCommand) {
        int result = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_CEC_SETUICOMMAND, uiCommand);
        Log.i(TAG, "setUICommand, uiCommand:" + uiCommand + retStatu(result));
        return result;
    }

    @Override
    public ArrayList<HdmiCecDeviceInfo> getDeviceList() {
        int retVal;

        Parcel par1 = Parcel.obtain();
        Parcel par2 = Parcel.obtain();

        par1.writeInt(EnumSystemCmd.CMD_CEC_GETDEVLIST);
        retVal = HitvManager.getInstance().invoke(par1, par2);

        int i = 0;
        ArrayList<HdmiCecDeviceInfo> HdmiCecDeviceInfoList = new ArrayList<HdmiCecDeviceInfo>();
        // Keeps decoding while unread bytes remain, reading each record as int, int, string, int
        // in that order. An empty reply gives an empty list rather than null.
        while (par2.dataAvail() != 0) {
            HdmiCecDeviceInfo HdmiCecDeviceInfo = new HdmiCecDeviceInfo(par2.readInt(), par2
                    .readInt(), par2.readString(), par2.readInt());
            HdmiCecDeviceInfoList.add(HdmiCecDeviceInfo);
            Log.i(TAG, "getDeviceList " + HdmiCecDeviceInfoList.get(i).toString());
            // i counts the records and indexes the entry just added, for logging.
            i++;
        }

        Log.i(TAG, "getDeviceList, lenght:" + i + retStatu(retVal));
        // par2 is recycled only after every record has been read out of it.
        par1.recycle();
        par2.recycle();

        return HdmiCecDeviceInfoList;
    }

    @Override
    public int requestMenuStat(int logicaddr, boolean menuactived) {
        // menuactived true sends 1 and false sends 0, placed after the logical address.
        int menuactivetemp = 0;
        if (menuactived == true) {
            menuactivetemp = 1;
        }

        int result = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_CEC_REQUESTMENU, logicaddr, menuactivetemp);
        Log.i(TAG, "requestMenuStat, logicAddr:" + logicaddr + ", bMenuActived:" + menuactived
                + retStatu(result));

        return result;

    }

    @Override
    public int selectDevice(int logicaddr) {
        int result = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_CEC_SELECTDEVICE, logicaddr);
        Log.i(TAG, "selectDevice, logicAddr:" + logicaddr + retStatu(result));
        return result;
    }

    @Override
    public int setMenuLag(int menulanguage) {
        int result = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_CEC_SETMENULAG, menulanguage);
        Log.i(TAG, "setMenuLag, menuLanguage:" + menulanguage + retStatu(result));
        return result;
    }

    @Override
    public int broadcastVendorID(int vendorid) {
        int result = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_CEC_BROADVENDORID, vendorid);
        Log.i(TAG, "broadcastVendorID, VendorID:" + vendorid + retStatu(result));
        return result;
    }
};
