package com.weldenor.browser.mode;

/**
 * mic.setMix params: mix the HDMI input audio or not.
 */
public class SetMixParam {
    /**
     * A boolean here, unlike the int switches in SetAECParam and PlayAudioParam.
     */
    private boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
