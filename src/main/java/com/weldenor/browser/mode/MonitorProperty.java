package com.weldenor.browser.mode;

/**
 * monitor.setProperty params: output width, height and fps (0 = default). sdk.model.VideoOutMode holds the same but as w/h without accessors.
 */
public class MonitorProperty {
    /**
     * A 0 in width, height or fps keeps that value's default, and 0 is also what an omitted field
     * reads as.
     */
    private int width;
    private int height;
    private int fps;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }
}
