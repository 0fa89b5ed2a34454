/*
 * The lists are public fields and also have accessors, so either path reads or replaces the same
 * list references. Both stay null until assigned, and NotifyResult carries this object as its
 * params.
 */
package com.weldenor.browser.mode;

import com.weldenor.media.info.StreamInfo;

import java.util.ArrayList;

/**
 * params of notify.media.streamStatus: the video and audio stream statistics.
 */
public class StreamStatusParam {
    public ArrayList<StreamInfo> video;
    public ArrayList<StreamInfo> audio;

    public ArrayList<StreamInfo> getVideo() {
        return video;
    }

    public void setVideo(ArrayList<StreamInfo> video) {
        this.video = video;
    }

    public ArrayList<StreamInfo> getAudio() {
        return audio;
    }

    public void setAudio(ArrayList<StreamInfo> audio) {
        this.audio = audio;
    }
}
