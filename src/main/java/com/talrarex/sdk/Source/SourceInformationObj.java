/*
 * Plain holder for one source's details. SourceHelper fills it once through the constructor, and
 * callers read it through the SourceInformation getters.
 */
package com.talrarex.sdk.Source;

public class SourceInformationObj implements SourceInformation {

    public String sourceName;
    public String resolution;
    public String refreshRate;
    public boolean hasAudio;
    public float colorDepth;

    /**
     * Stores the arguments as given, with no checks or copies. Without an equals or hashCode
     * override, instances compare by identity, which is how SourceHelper's maps key them.
     */
    public SourceInformationObj(String sourceName, String resolution, String refreshRate, boolean hasAudio, float colorDepth) {
        this.sourceName = sourceName;
        this.resolution = resolution;
        this.refreshRate = refreshRate;
        this.hasAudio = hasAudio;
        this.colorDepth = colorDepth;
    }

    @Override
    public String getName() {
        return sourceName;
    }

    @Override
    public String getResolution() {
        return resolution;
    }

    @Override
    public String getRefreshRate() {
        return refreshRate;
    }

    @Override
    public boolean hasAudio() {
        return hasAudio;
    }

    @Override
    public float getColorDepth() {
        return colorDepth;
    }
}
