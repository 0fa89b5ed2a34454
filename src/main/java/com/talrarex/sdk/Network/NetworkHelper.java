/*
 * Wraps the network part of the remote middleware interface. The constructor passes a listener to
 * ApiApplication.getApi and stores the service when that listener fires. Until then, the getters
 * and setters skip the remote call and return false or null, and the two proxy methods do nothing.
 * Settings are copied field by field between the local NetworkSettings types and the remote
 * EntityNetworkSettings, and interface enums are converted by ordinal position. All methods except
 * the two proxy methods catch RemoteException and print it, so a failed call looks the same as a
 * false or null result.
 */
package com.talrarex.sdk.Network;

import android.content.Context;
import android.os.RemoteException;

import com.talrarex.sdk.client.ApiApplication;
import com.talrarex.sdk.client.ServiceConnectListener;

import java.util.List;

import xbh.platform.middleware.IMiddleWareAidlInterface;
import xbh.platform.middleware.entity.EntityNetworkSettings;
import xbh.platform.middleware.enums.EnumNetworkInterfaceItem;

public class NetworkHelper {

    /**
     * Stays null until the connect listener below runs. Every method checks it first, so calls
     * made before the connection is ready fall back to defaults instead of failing.
     */
    private IMiddleWareAidlInterface mSDKManager;

    public NetworkHelper(Context context) {
        // The constructor does not wait for onConnected, so a helper used right after construction
        // may still be unconnected.
        ApiApplication.getApi(new ServiceConnectListener() {
            @Override
            public void onConnected(IMiddleWareAidlInterface manager) {
                mSDKManager = manager;
            }
        });
    }

    /**
     * Returns null in three cases: not connected, a RemoteException, or a null entity from the
     * service. Otherwise it returns a new NetworkSettingsObj with every field of the entity copied
     * in.
     */
    public NetworkSettings getNetworkDetails() {
        NetworkSettingsObj networkInfo = null;

        try {
            if(mSDKManager != null) {
                EntityNetworkSettings entityNetworkSettings = mSDKManager.getNetworkAPI().getNetworkDetails();
                if(entityNetworkSettings != null) {
                    networkInfo = new NetworkSettingsObj();
                    // Converts by position, so the remote constant at index 1 becomes
                    // NetworkInterfaceItem.values()[1], which is WIFI. Both enums must keep their
                    // constants in the same order.
                    networkInfo.mNetworkInterfaceItem = NetworkInterfaceItem.values()[entityNetworkSettings.mNetworkInterfaceItem.ordinal()];
                    networkInfo.mMacAddress = entityNetworkSettings.mMacAddress;
                    networkInfo.mUseDHCP = entityNetworkSettings.mUseDHCP;
                    networkInfo.mIPAddress = entityNetworkSettings.mIPAddress;
                    networkInfo.mSubnetMask = entityNetworkSettings.mSubnetMask;
                    networkInfo.DNS1 = entityNetworkSettings.DNS1;
                    networkInfo.DNS2 = entityNetworkSettings.DNS2;
                    networkInfo.mGateWay = entityNetworkSettings.mGateWay;
                    networkInfo.mUseProxy = entityNetworkSettings.mUseProxy;
                    networkInfo.mProxyURL = entityNetworkSettings.mProxyURL;
                    networkInfo.mProxyPort = entityNetworkSettings.mProxyPort;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return networkInfo;
    }

    /**
     * Builds a fresh EntityNetworkSettings from the getters of the given settings and passes it to
     * the service. Returns the service's answer, or false when not connected or when the call
     * throws RemoteException.
     */
    public boolean setNetworkSettings(NetworkSettings networkInfo) {
        boolean ret = false;
        try {
            if(mSDKManager != null) {
                EntityNetworkSettings entityNetworkSettings = new EntityNetworkSettings();
                // Uses the same ordinal mapping in the other direction, so ETHERNET, at index 0,
                // is sent as EnumNetworkInterfaceItem.values()[0].
                entityNetworkSettings.mNetworkInterfaceItem = EnumNetworkInterfaceItem.values()[networkInfo.getInterface().ordinal()];
                entityNetworkSettings.mMacAddress = networkInfo.getInterfaceMacAddress();
                entityNetworkSettings.mUseDHCP = networkInfo.getUseDHCP();
                entityNetworkSettings.mIPAddress = networkInfo.getIPAddress();
                entityNetworkSettings.mSubnetMask = networkInfo.getSubnetMask();
                entityNetworkSettings.DNS1 = networkInfo.getDNS1();
                entityNetworkSettings.DNS2 = networkInfo.getDNS2();
                entityNetworkSettings.mGateWay = networkInfo.getGateWay();
                entityNetworkSettings.mUseProxy = networkInfo.getUseProxy();
                entityNetworkSettings.mProxyURL = networkInfo.getProxyURL();
                entityNetworkSettings.mProxyPort = networkInfo.getProxyPort();
                ret = mSDKManager.getNetworkAPI().setNetworkSettings(entityNetworkSettings);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * False is also returned when not connected or on RemoteException, so false does not by itself
     * show that the interface is off. hasWiFiModule and getEthernetInterfaceState share this
     * default.
     */
    public boolean getWiFiInterfaceState() {
        boolean enable = false;

        try {
            if(mSDKManager != null) {
                enable = mSDKManager.getNetworkAPI().getWiFiInterfaceState();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return enable;
    }

    /**
     * Returns the service's result, or false when the call was skipped or failed.
     * setEthernetInterfaceState behaves the same way.
     */
    public boolean setWiFiInterfaceState(boolean enable) {
        boolean ret = false;

        try {
            if(mSDKManager != null) {
                ret = mSDKManager.getNetworkAPI().setWiFiInterfaceState(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public boolean hasWiFiModule() {
        boolean ret = false;

        try {
            if(mSDKManager != null) {
                ret = mSDKManager.getNetworkAPI().hasWiFiModule();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public boolean getEthernetInterfaceState() {
        boolean enable = false;

        try {
            if(mSDKManager != null) {
                enable = mSDKManager.getNetworkAPI().getEthernetInterfaceState();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return enable;
    }

    public boolean setEthernetInterfaceState(boolean enable) {
        boolean ret = false;

        try {
            if(mSDKManager != null) {
                ret = mSDKManager.getNetworkAPI().setEthernetInterfaceState(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns null when not connected or on RemoteException. The requested interface is mapped to
     * the remote enum by ordinal, as in setNetworkSettings.
     */
    public String getMacAddress(NetworkInterfaceItem item) {
        String macAddress = null;

        try {
            if(mSDKManager != null) {
                macAddress = mSDKManager.getNetworkAPI().getMacAddress(EnumNetworkInterfaceItem.values()[item.ordinal()]);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return macAddress;
    }

    /**
     * Unlike the other methods, this one lets RemoteException reach the caller. When not connected
     * it returns without error, so the caller cannot tell that the request was skipped.
     */
    public void setGlobalProxy(String proxyUrl, int proxyPort, List<String> excList) throws RemoteException {
        if(mSDKManager != null) {
            mSDKManager.getNetworkAPI().setGlobalProxy(proxyUrl, proxyPort, excList);
        }
    }

    /**
     * Follows the same rules as setGlobalProxy: it is skipped silently when not connected, and
     * RemoteException propagates.
     */
    public void closeGlobalProxy() throws RemoteException {
        if (mSDKManager != null) {
            mSDKManager.getNetworkAPI().closeGlobalProxy();
        }
    }
}
