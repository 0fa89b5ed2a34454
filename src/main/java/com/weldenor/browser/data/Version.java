/*
 * Holds the version part of the device description: display text, numeric code, agent, custom
 * string and the list of Module entries. It is nested in WeldenorInfo.
 */
package com.weldenor.browser.data;

import java.util.ArrayList;

/**
 * The version part of window.weldenorInfo: version text, code, agent, custom and the modules.
 */
public class Version {
    private String version;
    /**
     * An int, so it defaults to 0 when never set, while the String fields default to null.
     */
    private int versionCode;
    private String agent;
    private String custom;
    /**
     * Starts null, so readers must handle a Version whose list was never set.
     */
    private ArrayList<Module> modules;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public ArrayList<Module> getModules() {
        return modules;
    }

    /**
     * Keeps the caller's list itself, and getModules returns that same object, so later changes to
     * it show through.
     */
    public void setModules(ArrayList<Module> modules) {
        this.modules = modules;
    }
}
