package xbh.platform.middleware;
import xbh.platform.middleware.entity.EntityNetworkSettings;
import xbh.platform.middleware.enums.EnumNetworkInterfaceItem;
interface INetworkAPI {
    EntityNetworkSettings getNetworkDetails();
    boolean setNetworkSettings(in EntityNetworkSettings settings);
    boolean getWiFiInterfaceState();
    boolean setWiFiInterfaceState(boolean enable);
    boolean hasWiFiModule();
    boolean getEthernetInterfaceState();
    boolean setEthernetInterfaceState(boolean enable);
    String getMacAddress(in EnumNetworkInterfaceItem item);
    void setGlobalProxy(String proxyUrl, int proxyPort, in List<String> excList);
    void closeGlobalProxy();
}
