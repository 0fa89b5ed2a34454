/*
 * Common base for streams; getInfo returns null unless a stream overrides it.
 */
package com.weldenor.media.stream;

import com.weldenor.media.info.StreamInfo;

public abstract class BaseIOStream {
    public StreamInfo getInfo(long duration){
        return null;
    }
}
