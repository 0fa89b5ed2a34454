/*
 * Plain holder for one module's name, version and build time. It is collected into the modules
 * list of Version.
 */
package com.weldenor.browser.data;

/**
 * One versioned part of the device (system, app): name, version and build time "yyyy-MM-dd HH:mm:ss".
 */
public class Module {
    private String name;
    private String version;
    private String time;

    /**
     * The no-argument constructor leaves all three fields null until the setters fill them.
     */
    public Module() {
    }

    /**
     * Stores the three strings exactly as given, with no null check and no check of the time
     * format.
     */
    public Module(String name, String version, String time) {
        this.name = name;
        this.version = version;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
