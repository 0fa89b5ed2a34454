/*
 * Network interfaces, converted to and from EnumNetworkInterfaceItem by ordinal position.
 */
package com.talrarex.sdk.Network;

public enum NetworkInterfaceItem {
    ETHERNET,
    WIFI
}
