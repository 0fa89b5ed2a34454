package com.weldenor.browser.mode;

/**
 * media.playSpeaker params: a sound file and whether it loops.
 */
public class PlaySpeakerParam {
    private String path;
    /**
     * Defaults to false, so the sound plays once unless the page sets loop.
     */
    private boolean loop;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }
}
