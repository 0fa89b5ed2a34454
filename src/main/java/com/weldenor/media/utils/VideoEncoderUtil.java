/*
 * Chooses a YUV420 input color format for an H.264 encoder. It scans the platform codec list for
 * the first encoder whose name looks like AVC and reads that codec's video/avc color formats.
 * Devices listed in Device_420SP get semi-planar whenever the codec offers it and planar
 * otherwise. Every other device gets whichever of planar or semi-planar the codec lists first.
 * getColorFormat can short-circuit through the static format field, while getColorFormatList also
 * hands the codec's full format list back to the caller.
 */
package com.weldenor.media.utils;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class VideoEncoderUtil {
    protected static final String TAG = "VideoEncoder";
    /**
     * Matched by exact, case-sensitive equality against Build.DEVICE, not Build.BOARD.
     */
    private static final ArrayList<String> Device_420SP = new ArrayList<String>() {
        {
            add("HWGRA");
            add("HWELS");
            add("OP4A43");
            add("PD2072");
            add("hwbeethoven");
        }
    };
    /**
     * A nonzero value here is returned by getColorFormat without querying codecs. Zero means the
     * codecs are searched on each call.
     */
    public static int format;

    public static int getColorFormat() {

        if (format != 0) {
            return format;
        }
        // 查找第一个 AVC 编码器；找不到时沿用最后一个遍历到的编解码器
        int useColorFormat = 0;
        int numCodecs = MediaCodecList.getCodecCount();
        MediaCodecInfo codecInfo = null;
        int i = 0;
        // Because codecInfo is assigned before the encoder check, the fallback after an
        // unsuccessful search may be a decoder.
        for (; i < numCodecs; i++) {
            codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder()) {
                continue;
            }
            Log.d(TAG, "codec name: " + codecInfo.getName());
            if (codecInfo.getName().contains("264")
                    || codecInfo.getName().contains("AVC") || codecInfo.getName().contains("avc") || codecInfo.getName().contains("OMX.hisi.video.encoder")) {
                break;
            }
        }
        if (i == numCodecs) {
            Log.e(TAG, "codec name find error");
        }
        // Null only when the platform reports no codecs, in which case the method returns 0.
        if (codecInfo != null) {
            Log.d(TAG, "get codec name: " + codecInfo.getName());
            try {
                // getCapabilitiesForType throws IllegalArgumentException when the codec does not
                // support video/avc, for example a non-AVC fallback codec. The catch then returns
                // planar.
                int[] formats = codecInfo.getCapabilitiesForType("video/avc").colorFormats;
                ArrayList<Integer> formatList = new ArrayList<Integer>();
                for (int format : formats) {
                    formatList.add(format);
                }
                Log.d(TAG, "codec " + formatList + " Build.DEVICE=" + Build.DEVICE + " Build.BOARD=" + Build.BOARD);
                if (Device_420SP.contains(Build.DEVICE)) {
                    if (formatList.contains(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)) {
                        useColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
                    } else {
                        // Chosen even when the codec does not list planar.
                        useColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
                    }
                } else {
                    // The loop variable shadows the static format field. The first planar or
                    // semi-planar entry in codec order wins, and 0 is returned if neither appears.
                    for (int format : formatList) {
                        if (format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar || format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                            useColorFormat = format;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                useColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
            }
            Log.d(TAG, "m_colorFormat = " + useColorFormat);
        }
        return useColorFormat;
    }

    public static int getColorFormatList(List<Integer> colorFormats) {

        // 查找第一个 AVC 编码器；找不到时沿用最后一个遍历到的编解码器
        int useColorFormat = 0;
        // Unlike getColorFormat, this has no cached-format shortcut, so the codec list is scanned
        // on every call.
        int numCodecs = MediaCodecList.getCodecCount();
        MediaCodecInfo codecInfo = null;
        int i = 0;
        for (; i < numCodecs; i++) {
            codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder()) {
                continue;
            }
            Log.d(TAG, "codec name: " + codecInfo.getName());
            if (codecInfo.getName().contains("264")
                    || codecInfo.getName().contains("AVC") || codecInfo.getName().contains("avc") || codecInfo.getName().contains("OMX.hisi.video.encoder")) {
                break;
            }
        }
        if (i == numCodecs) {
            Log.e(TAG, "codec name find error");
        }
        if (codecInfo != null) {
            Log.d(TAG, "get codec name: " + codecInfo.getName());
            try {
                int[] formats = codecInfo.getCapabilitiesForType("video/avc").colorFormats;
                // Entries are appended without clearing the list. The selection below scans the
                // whole list, so values already in the caller's list can also be chosen.
                for (int format : formats) {
                    colorFormats.add(format);
                }
                Log.d(TAG, "codec " + colorFormats + " Build.DEVICE=" + Build.DEVICE + " Build.BOARD=" + Build.BOARD);
                if (Device_420SP.contains(Build.DEVICE)) {
                    if (colorFormats.contains(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)) {
                        useColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
                    } else {
                        useColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
                    }
                } else {
                    for (int format : colorFormats) {
                        if (format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar || format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                            useColorFormat = format;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // If the capability lookup throws, nothing is appended to the list and planar is
                // returned.
                e.printStackTrace();
                useColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
            }
            Log.d(TAG, "m_colorFormat = " + useColorFormat);
        }
        return useColorFormat;
    }
}
