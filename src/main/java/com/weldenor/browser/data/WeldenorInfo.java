/*
 * Top-level device description: BOM number, platform, model, serial number sn, whether local web
 * content is supported, and a nested Version. It is only a value holder with getters and setters
 * and no logic.
 */
package com.weldenor.browser.data;

/**
 * The device description the page reads as window.weldenorInfo.
 */
public class WeldenorInfo {
    /**
     * An int, so it reads 0 until set. supportLocalWeb likewise reads false.
     */
    private int bom;
    private String platform;
    private String model;
    private String sn;
    private boolean supportLocalWeb;
    /**
     * Holds the nested Version by reference. It stays null until setVersion is called, so reading
     * through it needs a null check.
     */
    private Version version;

    public int getBom() {
        return bom;
    }

    public void setBom(int bom) {
        this.bom = bom;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public boolean isSupportLocalWeb() {
        return supportLocalWeb;
    }

    public void setSupportLocalWeb(boolean supportLocalWeb) {
        this.supportLocalWeb = supportLocalWeb;
    }

    public Version getVersion() {
        return version;
    }

    public void setVersion(Version version) {
        this.version = version;
    }
}
