package com.weldenor.browser.mode;

/**
 * The camera the page picks for a stream: {"cameraID":n}.
 */
public class SetCameraParam {
    /**
     * The JSON key is cameraID, with a capital ID; it reads as 0 when omitted.
     */
    private int cameraID;

    public int getCameraID() {
        return cameraID;
    }

    public void setCameraID(int cameraID) {
        this.cameraID = cameraID;
    }
}
