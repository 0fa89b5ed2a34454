/*
 * Wraps the stream list of a bitrate change request. The setter stores the list reference as
 * given, and the field is null until then.
 */
package com.weldenor.browser.mode;

import java.util.List;

/**
 * media.modifyExpectedBitrate params: the streams and their expected bitrates.
 */
public class ModifyExpectedBitrateParam {
    private List<ModifyExpectedBitrateStream> streams;

    public List<ModifyExpectedBitrateStream> getStreams() {
        return streams;
    }

    public void setStreams(List<ModifyExpectedBitrateStream> streams) {
        this.streams = streams;
    }
}
