/*
 * Keeps one static preset decode size, 1920x1080 until setDecodePreSize logs and replaces both
 * values for every reader of these fields.
 */
package com.weldenor.media.config;

import com.weldenor.media.log.MLog;

public class DecodeConfig {

    public static int DECODE_PRE_WIDTH = 1920;
    public static int DECODE_PRE_HEIGHT = 1080;

    public static void setDecodePreSize(int width, int height) {
        MLog.d("DecodeConfig", "setDecodePreSize " + width + " " + height);
        DECODE_PRE_WIDTH = width;
        DECODE_PRE_HEIGHT = height;
    }
}
