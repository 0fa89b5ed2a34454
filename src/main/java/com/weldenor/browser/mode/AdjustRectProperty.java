package com.weldenor.browser.mode;

import com.weldenor.media.ui.Rect;

/**
 * media.adjustRectProperty params: the window and its foreground colour text ("" removes it).
 */
public class AdjustRectProperty {
    private Rect rect;
    private String foregroundColor;

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public String getForegroundColor() {
        return foregroundColor;
    }

    /**
     * Stored as given: an empty string, which removes the colour, and null are both kept
     * unchanged.
     */
    public void setForegroundColor(String foregroundColor) {
        this.foregroundColor = foregroundColor;
    }
}
