/*
 * Plain holder for three version strings (OS, audio and SCM) with getters, setters and a readable
 * toString; the fields are package-private, so same-package code can also set them directly.
 */
package com.weldenor.browser.data;

public class VersionMode {

    String osVersion;
    String audioVersion;
    String SCMVersion;

    public VersionMode() {

    }

    /**
     * Assigns the three strings in order; nulls are stored without a check.
     */
    public VersionMode(String os, String audio, String SCM) {
        osVersion = os;
        audioVersion = audio;
        SCMVersion = SCM;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getAudioVersion() {
        return audioVersion;
    }

    public void setAudioVersion(String audioVersion) {
        this.audioVersion = audioVersion;
    }

    public String getSCMVersion() {
        return SCMVersion;
    }

    public void setSCMVersion(String SCMVersion) {
        this.SCMVersion = SCMVersion;
    }

    @Override
    public String toString() {
        // A null field prints as the word null inside the quotes.
        return "VersionMode{" +
                "osVersion='" + osVersion + '\'' +
                ", audioVersion='" + audioVersion + '\'' +
                ", SCMVersion='" + SCMVersion + '\'' +
                '}';
    }
}
