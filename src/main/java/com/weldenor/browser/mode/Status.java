package com.weldenor.browser.mode;

/**
 * A plain {"status":n} params object.
 */
public class Status {
    /**
     * Reused wherever params is a single status number; it reads as 0 when omitted.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
