/*
 * Gives access to the source part of the remote middleware interface. This covers reading and
 * switching the active input, signal and source details, power-on and USB settings, HDMI output,
 * and picture position and timing values. It obtains the service as NetworkHelper does, through a
 * listener passed to ApiApplication.getApi. Each method that calls the service checks the stored
 * reference first and returns a default while it is null or when RemoteException is thrown.
 * Source, power-on, USB and PC enums are converted between local and remote types by ordinal
 * position, so each pair must declare its constants in the same order. Listener registration
 * bypasses the service and goes straight to ApiApplication.
 */
package com.talrarex.sdk.Source;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.talrarex.sdk.client.ApiApplication;
import com.talrarex.sdk.client.ServiceConnectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xbh.platform.middleware.IMiddleWareAidlInterface;
import xbh.platform.middleware.entity.EntitySourceInformation;
import xbh.platform.middleware.enums.EnumSourceItem;
import xbh.platform.middleware.enums.EnumSourcePCItem;
import xbh.platform.middleware.enums.EnumSourcePowerOnItem;
import xbh.platform.middleware.enums.EnumSourceUSBItem;

public class SourceHelper {

    /**
     * Stays null until the listener in the constructor runs. Each remote call below is guarded by
     * a null check, so early calls return defaults instead of failing.
     */
    private IMiddleWareAidlInterface mSDKManager;

    public SourceHelper(Context context) {
        ApiApplication.getApi(new ServiceConnectListener() {
            @Override
            public void onConnected(IMiddleWareAidlInterface manager) {
                mSDKManager = manager;
            }
        });
    }

    /**
     * Returns ANDROID, not null, when not connected or on RemoteException, so that default cannot
     * be told apart from a real ANDROID answer. getPreviousSource follows the same rule.
     */
    public SourceItem getAtiveSource() {
        try {
            if(mSDKManager != null) {
                EnumSourceItem item = mSDKManager.getSourceAPI().getAtiveSource();
                // The remote ordinal indexes SourceItem's ten constants, so ordinal 4 gives OPS.
                // The remote value must be below 10 for the lookup to succeed.
                return SourceItem.values()[item.ordinal()];
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return SourceItem.ANDROID;
    }

    public SourceItem getPreviousSource() {
        try {
            if(mSDKManager != null) {
                EnumSourceItem item = mSDKManager.getSourceAPI().getPreviousSource();
                return SourceItem.values()[item.ordinal()];
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return SourceItem.ANDROID;
    }

    /**
     * Returns false when not connected or on RemoteException as well as when the service reports
     * no signal.
     */
    public boolean hasSourceSignal(SourceItem source) {
        boolean hasSignal = false;

        try {
            if (mSDKManager != null) {
                // Converts the local SourceItem to EnumSourceItem by position, so HDMI2, at index
                // 1, is sent as EnumSourceItem.values()[1]. Every method below that takes a
                // SourceItem uses the same conversion.
                EnumSourceItem item = EnumSourceItem.values()[source.ordinal()];
                hasSignal = mSDKManager.getSourceAPI().hasSourceSignal(item);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return hasSignal;
    }

    /**
     * Returns the service's result, or false when not connected or on RemoteException.
     * setSourceName, disableInput, enableInput and setPowerOnChannel share this default.
     */
    public boolean changeSource(SourceItem source) {
        boolean ret = false;

        try {
            if (mSDKManager != null) {
                EnumSourceItem item = EnumSourceItem.values()[source.ordinal()];
                ret = mSDKManager.getSourceAPI().changeSource(item);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns null when not connected, on RemoteException, or when the service returns no entity.
     * Otherwise it returns a new SourceInformationObj with the entity's name, resolution, refresh
     * rate, audio flag and colour depth.
     */
    public SourceInformation getSourceInformation(SourceItem source) {
        SourceInformationObj sourceInformationObj = null;

        try {
            if (mSDKManager != null) {
                EnumSourceItem item = EnumSourceItem.values()[source.ordinal()];
                EntitySourceInformation entity = mSDKManager.getSourceAPI().getSourceInformation(item);
                if(entity != null) {
                    sourceInformationObj = new SourceInformationObj(
                            entity.sourceName,
                            entity.resolution,
                            entity.refreshRate,
                            entity.hasAudio,
                            entity.colorDepth
                    );
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return sourceInformationObj;
    }

    public boolean setSourceName(SourceItem source, String sourceName) {
        boolean ret = false;

        try {
            if (mSDKManager != null) {
                EnumSourceItem item = EnumSourceItem.values()[source.ordinal()];
                ret = mSDKManager.getSourceAPI().setSourceName(item, sourceName);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns null, not an empty list, when the service sends an empty list, because the list is
     * only created inside the loop. It also returns null when the service sends null, is not
     * connected or throws. Item order follows the service's list.
     */
    public List<SourceItem> getAvailableSourceList() {
        List<SourceItem> SourceList = null;

        try {
            if (mSDKManager != null) {
                List<EnumSourceItem> enumSourceItemList = mSDKManager.getSourceAPI().getAvailableSourceList();

                if(enumSourceItemList != null) {
                    for (int i = 0; i < enumSourceItemList.size(); i++) {
                        if (SourceList == null) {
                            SourceList = new ArrayList<SourceItem>();
                        }
                        SourceList.add(SourceItem.values()[enumSourceItemList.get(i).ordinal()]);
                    }
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return SourceList;
    }

    /**
     * Follows the same construction and null rules as getAvailableSourceList, but reads the
     * service's getAvailableSignalSourceList instead.
     */
    public List<SourceItem> getAvailableSignalSourceList() {
        List<SourceItem> SourceList = null;

        try {
            if (mSDKManager != null) {
                List<EnumSourceItem> enumSourceItemList = mSDKManager.getSourceAPI().getAvailableSignalSourceList();

                if(enumSourceItemList != null) {
                    for (int i = 0; i < enumSourceItemList.size(); i++) {
                        if (SourceList == null) {
                            SourceList = new ArrayList<SourceItem>();
                        }
                        SourceList.add(SourceItem.values()[enumSourceItemList.get(i).ordinal()]);
                    }
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return SourceList;
    }

    /**
     * Returns null when not connected, on RemoteException, or when the service list is null, and
     * an empty map when that list is empty. Each entity becomes a new SourceInformationObj key,
     * with its signalState as the value.
     */
    public Map<SourceInformation, Boolean> getAllSourceSignalList() {
        Map<SourceInformation, Boolean> sourceInformationList = null;

        try {
            if (mSDKManager != null) {
                List<EntitySourceInformation> entityList = mSDKManager.getSourceAPI().getAllSourceSignalList();

                if(entityList != null) {
                    // SourceInformationObj does not override equals or hashCode, so each new
                    // object is its own key. Two entities with identical fields give two entries,
                    // and a lookup succeeds only with a key taken from this map.
                    sourceInformationList = new HashMap<SourceInformation, Boolean>();
                    for(int i = 0; i < entityList.size(); i++) {
                        EntitySourceInformation entity = entityList.get(i);

                        SourceInformationObj sourceInformationObj = new SourceInformationObj (
                                entity.sourceName,
                                entity.resolution,
                                entity.refreshRate,
                                entity.hasAudio,
                                entity.colorDepth
                        );
                        sourceInformationList.put(sourceInformationObj, entity.signalState);
                    }
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return sourceInformationList;
    }

    /**
     * Reads the same service list as getAllSourceSignalList, with the same null and identity-key
     * rules. It stores each entity's sourceName as the value, which is also what the key's getName
     * returns.
     */
    public Map<SourceInformation, String> getAllSourceNameList() {
        Map<SourceInformation, String> sourceInformationList = null;

        try {
            if (mSDKManager != null) {
                List<EntitySourceInformation> entityList = mSDKManager.getSourceAPI().getAllSourceSignalList();

                if(entityList != null) {
                    sourceInformationList = new HashMap<SourceInformation, String>();
                    for(int i = 0; i < entityList.size(); i++) {
                        EntitySourceInformation entity = entityList.get(i);

                        SourceInformationObj sourceInformationObj = new SourceInformationObj (
                                entity.sourceName,
                                entity.resolution,
                                entity.refreshRate,
                                entity.hasAudio,
                                entity.colorDepth
                        );
                        sourceInformationList.put(sourceInformationObj, entity.sourceName);
                    }
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return sourceInformationList;
    }

    /**
     * Returns null when not connected or on RemoteException, unlike getAtiveSource, which falls
     * back to ANDROID. getPowerOnChannel, getUSBSource and getPCState use the same null default.
     */
    public SourcePowerOnItem getPowerOnnSourceState() {
        try {
            if(mSDKManager != null) {
                EnumSourcePowerOnItem item = mSDKManager.getSourceAPI().getPowerOnnSourceState();
                return SourcePowerOnItem.values()[item.ordinal()];
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    public boolean setPowerOnSourceState(SourcePowerOnItem item) {
        boolean ret = false;

        try {
            if (mSDKManager != null) {
                // Converts SourcePowerOnItem to EnumSourcePowerOnItem by ordinal, so the two enums
                // must list their constants in the same order.
                EnumSourcePowerOnItem powerOnItem = EnumSourcePowerOnItem.values()[item.ordinal()];
                ret = mSDKManager.getSourceAPI().setPowerOnSourceState(powerOnItem);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public SourceItem getPowerOnChannel() {
        try {
            if(mSDKManager != null) {
                EnumSourceItem item = mSDKManager.getSourceAPI().getPowerOnChannel();
                return SourceItem.values()[item.ordinal()];
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    public boolean setPowerOnChannel(SourceItem source) {
        boolean ret = false;

        try {
            if (mSDKManager != null) {
                EnumSourceItem item = EnumSourceItem.values()[source.ordinal()];
                ret = mSDKManager.getSourceAPI().setPowerOnChannel(item);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public SourceUSBItem getUSBSource() {
        try {
            if(mSDKManager != null) {
                EnumSourceUSBItem item = mSDKManager.getSourceAPI().getUSBSource();
                return SourceUSBItem.values()[item.ordinal()];
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    public boolean setUSBSource(SourceUSBItem source) {
        boolean ret = false;

        try {
            if (mSDKManager != null) {
                // Converts by position in the same way for the USB enums.
                EnumSourceUSBItem item = EnumSourceUSBItem.values()[source.ordinal()];
                ret = mSDKManager.getSourceAPI().setUSBSource(item);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public SourcePCItem getPCState() {
        try {
            if(mSDKManager != null) {
                EnumSourcePCItem item = mSDKManager.getSourceAPI().getPCState();
                // Logs the raw remote value before conversion, so the log shows what the service
                // sent even if the mapping below does not succeed.
                Log.d("sdk-source", "pcState = " + item);
                return SourcePCItem.values()[item.ordinal()];
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns 0 when not connected or on RemoteException, which looks the same as a real reading
     * of zero seconds.
     */
    public int getNoSignalStandby() {
        int seconds = 0;

        try {
            if(mSDKManager != null) {
                seconds = mSDKManager.getSourceAPI().getNoSignalStandby();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return seconds;
    }

    /**
     * The seconds value is passed through unchecked. The method returns false when not connected
     * or on failure.
     */
    public boolean setNoSignalStandby(int seconds) {
        boolean ret = false;

        try {
            if(mSDKManager != null) {
                ret = mSDKManager.getSourceAPI().setNoSignalStandby(seconds);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public boolean disableInput(SourceItem item) {
        boolean ret = false;

        try {
            if (mSDKManager != null) {
                EnumSourceItem enumSourceItem = EnumSourceItem.values()[item.ordinal()];
                ret = mSDKManager.getSourceAPI().disableInput(enumSourceItem);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public boolean enableInput(SourceItem item) {
        boolean ret = false;

        try {
            if (mSDKManager != null) {
                EnumSourceItem enumSourceItem = EnumSourceItem.values()[item.ordinal()];
                ret = mSDKManager.getSourceAPI().enableInput(enumSourceItem);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Works without a connection because it goes straight to ApiApplication. It always returns
     * true, whatever happens to the listener there. unregisterNotifyListener behaves the same way.
     */
    public boolean registerNotifyListener(SourceNotifyListener listener) {
        ApiApplication.registerSourceListener(listener);
        return true;
    }

    public boolean unregisterNotifyListener(SourceNotifyListener listener) {
        ApiApplication.unregisterSourceListener(listener);
        return true;
    }

    /**
     * Returns false when not connected or on failure.
     */
    public boolean changeSourceAndSetWindow(SourceItem item, int x, int y, int w, int h) {
        boolean ret = false;
        try {
            if (mSDKManager != null) {
                EnumSourceItem enumSourceItem = EnumSourceItem.values()[item.ordinal()];
                ret = mSDKManager.getSourceAPI().changeSourceAndSetWindow(enumSourceItem, x, y, w, h);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Does nothing if not yet connected.
     */
    public void setAutoSourceSwitch(boolean cmd) {
        try {
            if (mSDKManager != null) {
                mSDKManager.getSourceAPI().setAutoSourceSwitch(cmd);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults to true on a remote failure, unlike the other boolean getters, which default to
     * false. It also returns true when not connected.
     */
    public boolean getAutoSourceSwitch() {
        boolean ret = true;
        try {
            if (mSDKManager != null) {
                ret = mSDKManager.getSourceAPI().getAutoSourceSwitch();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * From here on, each int method returns 0 when not connected or on RemoteException, so 0
     * cannot be told apart from a value the service returned. The argument is forwarded without
     * any range check.
     */
    public int enableHdmiOut(boolean enable) {
        int ret = 0;
        try {
            if (mSDKManager != null) {
                ret = mSDKManager.getSourceAPI().enableHdmiOut(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns false when not connected or on RemoteException, the same as a disabled output.
     */
    public boolean isHdmiOutEnable() {
        boolean ret = false;
        try {
            if (mSDKManager != null) {
                ret = mSDKManager.getSourceAPI().isHdmiOutEnable();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int setHdmiOutTimmingFormat(int format) {
        int ret = 0;
        try {
            if (mSDKManager != null) {
                ret = mSDKManager.getSourceAPI().setHdmiOutTimmingFormat(format);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int getHdmiOutTimmingFormat() {
        int ret = 0;
        try {
            if (mSDKManager != null) {
                ret = mSDKManager.getSourceAPI().getHdmiOutTimmingFormat();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int autoAdjust() {
        int ret = 0;
        try {
            if (mSDKManager != null) {
                ret = mSDKManager.getSourceAPI().autoAdjust();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int setHPosition(int position) {
        int ret = 0;
        try {
            if (mSDKManager != null) {
                ret = mSDKManager.getSourceAPI().setHPosition(position);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int getHPosition() {
        int ret = 0;
        try {
            if (mSDKManager != null) {
                ret = mSDKManager.getSourceAPI().getHPosition();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int setVPosition(int position) {
        int ret = 0;
        try {
            if (mSDKManager != null) {
                ret = mSDKManager.getSourceAPI().setVPosition(position);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int getVPosition() {
        int ret = 0;
        try {
            if (mSDKManager != null) {
                ret = mSDKManager.getSourceAPI().getVPosition();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int setClock(int clock) {
        int ret = 0;
        try {
            if (mSDKManager != null) {
                ret = mSDKManager.getSourceAPI().setClock(clock);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int getClock() {
        int ret = 0;
        try {
            if (mSDKManager != null) {
                ret = mSDKManager.getSourceAPI().getClock();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int setPhase(int phase) {
        int ret = 0;
        try {
            if (mSDKManager != null) {
                ret = mSDKManager.getSourceAPI().setPhase(phase);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int getPhase() {
        int ret = 0;
        try {
            if (mSDKManager != null) {
                ret = mSDKManager.getSourceAPI().getPhase();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns false when not connected or on failure. setLastSourceState also returns false in
     * those cases.
     */
    public boolean getLastSourceState() {
        boolean ret = false;
        try {
            if (mSDKManager != null) {
                ret = mSDKManager.getSourceAPI().getLastSourceState();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public boolean setLastSourceState(boolean enabled) {
        boolean ret = false;
        try {
            if (mSDKManager != null) {
                ret = mSDKManager.getSourceAPI().setLastSourceState(enabled);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

}
