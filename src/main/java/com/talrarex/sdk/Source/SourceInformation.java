/*
 * Read-only description of an input source, built by SourceHelper from remote entities.
 */
package com.talrarex.sdk.Source;

public interface SourceInformation {

    String getName();
    String getResolution();
    String getRefreshRate();
    boolean hasAudio();
    float getColorDepth();

}
