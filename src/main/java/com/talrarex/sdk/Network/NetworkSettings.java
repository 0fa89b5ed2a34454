/*
 * Read-only view of one interface's settings, returned by getNetworkDetails and read getter by
 * getter in setNetworkSettings.
 */
package com.talrarex.sdk.Network;

public interface NetworkSettings {

    NetworkInterfaceItem getInterface();
    String getInterfaceMacAddress();
    boolean getUseDHCP();
    String getIPAddress();
    String getSubnetMask();
    String getDNS1();
    String getDNS2();
    String getGateWay();
    String getUseProxy();
    String getProxyURL();
    String getProxyPort();
}
