/*
 * Bundles a display Rect with optional CameraPreview flip options. Both references are stored as
 * given, and the preview is absent unless set separately.
 */
package com.weldenor.browser.mode;

import com.weldenor.media.ui.Rect;

/**
 * media.playCamera/playExtraCamera params: the window and the local preview options.
 */
public class PlayCameraParam {
    private Rect rect;
    private CameraPreview preview;

    public PlayCameraParam() {
    }

    /**
     * Sets only the window; preview stays null, so readers must handle missing preview options.
     */
    public PlayCameraParam(Rect rect) {
        this.rect = rect;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public CameraPreview getPreview() {
        return preview;
    }

    public void setPreview(CameraPreview preview) {
        this.preview = preview;
    }
}
