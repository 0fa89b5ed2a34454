package com.weldenor.browser.mode;

/**
 * A camera as the page lists it: id, name, type ("build-in"), whether it can be used, and its
 * status ("online"/"offline").
 */
public class CameraDeviceInfo {
    private int id;
    private String name;
    private String type;
    private boolean enable;
    private String status;

    public CameraDeviceInfo() {
    }

    public CameraDeviceInfo(int id, String name, String type, boolean enable, String status) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.enable = enable;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isEnable() {
        return enable;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Only status can change after construction; id, name, type and enable keep their constructor
     * values.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
