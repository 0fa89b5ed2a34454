/*
 * Implements SystemInformation as a plain value object: each getter returns one public field,
 * unchanged. Whoever builds the object assigns the fields directly.
 */
package com.talrarex.sdk.System;

public class SystemInformationObj implements SystemInformation {

    /**
     * These fields are public and mutable with no validation; any field left unassigned stays
     * null, so its getter returns null.
     */
    public String serialNumber;
    public String productVersion;
    public String panelVersion;
    public String androidVersion;
    public String mainCodeVersion;
    public String mcuVersion;
    public String touchVersion;
    public String scalerVersion;
    public String overlayVersion;
    public String otherItems;
    public String softwareVersion;
    public String systemVersion;
    public String firmwareVersion;

    @Override
    public String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public String getProductVersion() {
        return productVersion;
    }

    @Override
    public String getPanelVersion() {
        return panelVersion;
    }

    @Override
    public String getAndroidVersion() {
        return androidVersion;
    }

    @Override
    public String getMainCodeVersion() {
        return mainCodeVersion;
    }

    @Override
    public String getMcuVersion() {
        return mcuVersion;
    }

    @Override
    public String getTouchVersion() {
        return touchVersion;
    }

    @Override
    public String getScalerVersion() { return scalerVersion; }

    /**
     * The field name differs from the getter's name: this getter reads overlayVersion.
     */
    @Override
    public String getOverlayChipVersion() {
        return overlayVersion;
    }

    @Override
    public String getOtherItems() {
        return otherItems;
    }

    @Override
    public String getSoftwareVersion() {
        return softwareVersion;
    }

    @Override
    public String getSystemVersion() {
        return systemVersion;
    }

    @Override
    public String getFirmwareVersion() {
        return firmwareVersion;
    }
}
