package com.weldenor.browser.mode;

/**
 * One notify.attach item: the notification name, one-off get, periodic update and its interval in ms.
 */
public class NotifyParam {
    private String name;
    private boolean get;
    private boolean update;
    /**
     * Interval in milliseconds for the periodic update, so 1000 means once a second; it reads as 0
     * when omitted.
     */
    private int interval;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isGet() {
        return get;
    }

    public void setGet(boolean get) {
        this.get = get;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
