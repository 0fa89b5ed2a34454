/*
 * Translates a codec name string into a WebRtcVoe audio encoder type, with OPUS as the fallback
 * for both a null name and any unmatched name. Matching is exact and case-sensitive, so "opus" or
 * "G711u" also fall back to TYPE_OPUS.
 */
package com.weldenor.media.utils;

import com.weldenor.webrtcvoe.WebRtcVoe;

public class AudioUtil {

    public static WebRtcVoe.AudioEncTypes parseAudioCodec(String audioCodec) {
        // A null name is replaced before the switch because switching on a null String throws
        // NullPointerException.
        if (audioCodec == null) {
            audioCodec = "OPUS";
        }
        switch (audioCodec) {
            case "G719":
                return WebRtcVoe.AudioEncTypes.TYPE_G719;
            case "G7221":
                return WebRtcVoe.AudioEncTypes.TYPE_G7221;
            // Several names collapse onto one constant: "G7221" and "G7221_32K" both yield
            // TYPE_G7221, and "G7221C" and "G7221C_48K" both yield TYPE_G7221C.
            case "G7221_16K":
                return WebRtcVoe.AudioEncTypes.TYPE_G722_1_16;
            case "G7221_24K":
                return WebRtcVoe.AudioEncTypes.TYPE_G722_1_24;
            case "G7221_32K":
                return WebRtcVoe.AudioEncTypes.TYPE_G7221;
            case "G7221C":
                return WebRtcVoe.AudioEncTypes.TYPE_G7221C;
            case "G7221C_24K":
                return WebRtcVoe.AudioEncTypes.TYPE_G722_1c_24;
            case "G7221C_32K":
                return WebRtcVoe.AudioEncTypes.TYPE_G722_1c_32;
            case "G7221C_48K":
                return WebRtcVoe.AudioEncTypes.TYPE_G7221C;
            case "G722":
                return WebRtcVoe.AudioEncTypes.TYPE_G722;
            case "MP3":
                return WebRtcVoe.AudioEncTypes.TYPE_MP3;
            case "G728":
                return WebRtcVoe.AudioEncTypes.TYPE_G728;
            case "OPUS":
                return WebRtcVoe.AudioEncTypes.TYPE_OPUS;
            case "OPUS_8K":
                return WebRtcVoe.AudioEncTypes.TYPE_OPUS_8K;
            case "G711U":
                return WebRtcVoe.AudioEncTypes.TYPE_G711U;
            case "G711A":
                return WebRtcVoe.AudioEncTypes.TYPE_G711A;
            // Bare "G711" resolves to the A-law type, the same result as "G711A".
            case "G711":
                return WebRtcVoe.AudioEncTypes.TYPE_G711A;
            case "G729":
                return WebRtcVoe.AudioEncTypes.TYPE_G729;
            case "AACLC":
                return WebRtcVoe.AudioEncTypes.TYPE_AAC_LC;
        }
        // Reached for any unlisted name, for example "AAC" returns TYPE_OPUS rather than
        // TYPE_AAC_LC.
        return WebRtcVoe.AudioEncTypes.TYPE_OPUS;
    }
}
