/*
 * Mutable holder for one interface's settings. NetworkHelper.getNetworkDetails fills the public
 * fields directly, and callers read them back through the NetworkSettings getters, each of which
 * returns its field unchanged.
 */
package com.talrarex.sdk.Network;

public class NetworkSettingsObj implements NetworkSettings {

    /**
     * Fields start at Java defaults (null, or false for mUseDHCP) and change only by direct
     * assignment. No getter checks for null.
     */
    public NetworkInterfaceItem mNetworkInterfaceItem;
    public String mMacAddress;
    public boolean mUseDHCP;
    public String mIPAddress;
    public String mSubnetMask;
    public String DNS1;
    public String DNS2;
    public String mGateWay;
    /**
     * The proxy flag and port are kept as strings and copied unchanged between this object and
     * EntityNetworkSettings, so no parsing or range check happens here.
     */
    public String mUseProxy;
    public String mProxyURL;
    public String mProxyPort;

    @Override
    public NetworkInterfaceItem getInterface() {
        return mNetworkInterfaceItem;
    }

    @Override
    public String getInterfaceMacAddress() {
        return mMacAddress;
    }

    @Override
    public boolean getUseDHCP() {
        return mUseDHCP;
    }

    @Override
    public String getIPAddress() {
        return mIPAddress;
    }

    @Override
    public String getSubnetMask() {
        return mSubnetMask;
    }

    @Override
    public String getDNS1() {
        return DNS1;
    }

    @Override
    public String getDNS2() {
        return DNS2;
    }

    @Override
    public String getGateWay() {
        return mGateWay;
    }

    @Override
    public String getUseProxy() {
        return mUseProxy;
    }

    @Override
    public String getProxyURL() {
        return mProxyURL;
    }

    @Override
    public String getProxyPort() {
        return mProxyPort;
    }
}
