/*
 * Holds constants only: three quality levels numbered 0 to 2, and the two stream class names main
 * and demo.
 */
package com.weldenor.media.info;

public class StreamParams {
    public static final int TYPE_HIGH = 0;
    public static final int TYPE_MEDIUM = 1;
    public static final int TYPE_LOW = 2;
    public static final String STREAM_MAIN = "main";
    public static final String STREAM_DEMO = "demo";
}
