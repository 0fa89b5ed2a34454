/*
 * Describes a device reached over HDMI CEC: the port it sits on, its logical address, a vendor id
 * and an OSD name string. The constructor takes the name third and the vendor id last, unlike the
 * field order, so positional calls must follow the parameter list. Nothing prevents strOsdName
 * from being null, and toString then appends the text null.
 */
package com.selnelor.android.tvapi.vo;

public class HdmiCecDeviceInfo {
    private int iHdmiDevPort;
    private int iLogicAddr;
    private int iDevVendID;
    private String strOsdName;
    public HdmiCecDeviceInfo(int iHdmiDevPort, int iLogicAddr, String strOsdName,int iDevVendID) {
        this.iHdmiDevPort = iHdmiDevPort;
        this.iLogicAddr = iLogicAddr;
        this.strOsdName = strOsdName;
        this.iDevVendID = iDevVendID;
    }
    public int getHdmiDevPort() {
        return iHdmiDevPort;
    }

    public void setHdmiDevPort(int iHdmiDevPort) {
        this.iHdmiDevPort = iHdmiDevPort;
    }

    public int getLogicAddr() {
        return iLogicAddr;
    }

    public void setLogicAddr(int iLogicAddr) {
        this.iLogicAddr = iLogicAddr;
    }
    public int getDevVendID() {
        return iDevVendID;
    }

    public void setDevVendID(int iDevVendID) {
        this.iDevVendID = iDevVendID;
    }

    public String getosdName() {
        return strOsdName;
    }

    public void setosdName(String strOsdName) {
        this.strOsdName = strOsdName;
    }
    /**
     * Separates labels from values with colons rather than the equals signs used by the other
     * value classes, so log parsers must handle both forms.
     */
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("HdmiCecDeviceInfo [iHdmiDevPort: ");
        s.append(iHdmiDevPort);

        s.append(", iLogicAddr: ");
        s.append(iLogicAddr);

        s.append(", iDevVendID: ");
        s.append(iDevVendID);

        s.append(", strOsdName: ");
        s.append(strOsdName);
        s.append("]");
        return s.toString();

    }
}
