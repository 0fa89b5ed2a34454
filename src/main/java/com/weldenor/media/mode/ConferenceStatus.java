/*
 * Holds mutable per-conference audio flags and an int focus-send state. All of them start false or
 * zero and are exposed through plain getters and setters, with no validation or synchronization.
 */
package com.weldenor.media.mode;

public class ConferenceStatus {
    private boolean bUnReceiveAudio = false;
    private boolean bUpMixAudio = false;
    private boolean bTalkingDetect = false ;
    /**
     * No meaning is given to particular values here, and any int is accepted by the setter.
     */
    private int mAudioFocusSendState = 0;

    public boolean isbUnReceiveAudio() {
        return bUnReceiveAudio;
    }

    public void setbUnReceiveAudio(boolean bUnReceiveAudio) {
        this.bUnReceiveAudio = bUnReceiveAudio;
    }

    public boolean isbUpMixAudio() {
        return bUpMixAudio;
    }

    public void setbUpMixAudio(boolean bUpMixAudio) {
        this.bUpMixAudio = bUpMixAudio;
    }


    public int getAudioFocusSendState() {
        return mAudioFocusSendState;
    }

    public void setAudioFocusSendState(int mAudioFocusSendState) {
        this.mAudioFocusSendState = mAudioFocusSendState;
    }

    public boolean isTalkingDetect() {
        return bTalkingDetect;
    }

    public void setTalkingDetect(boolean bTalkingDetect) {
        this.bTalkingDetect = bTalkingDetect;
    }
}
