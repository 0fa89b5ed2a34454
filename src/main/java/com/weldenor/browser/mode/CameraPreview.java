package com.weldenor.browser.mode;

/**
 * Local preview options: flip is off, flip-h, flip-v or flip-vh.
 */
public class CameraPreview {
    /**
     * Kept as the page's raw string and not checked here; stays null unless set.
     */
    private String flip;

    public String getFlip() {
        return flip;
    }

    public void setFlip(String flip) {
        this.flip = flip;
    }
}
