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
     * Devices whose Build.DEVICE is listed here prefer format 21 when the encoder offers it, and
     * are given 19 otherwise even if 19 is not offered.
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
    public static int format;

    /**
     * The result is cached in the public static format field only if a caller stores it there;
     * this method itself never writes format, so a nonzero format short-circuits the whole scan.
     */
    public static int getColorFormat() {

        if (format != 0) {
            return format;
        }
        // 查找第一个 AVC 编码器；找不到时沿用最后一个遍历到的编解码器
        int useColorFormat = 0;
        int numCodecs = MediaCodecList.getCodecCount();
        MediaCodecInfo codecInfo = null;
        int i = 0;
        // If no name matches, the loop ends with codecInfo set to the last codec examined, which
        // may be a decoder, and capabilities are then read from it.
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
                // getCapabilitiesForType throws when the codec does not support video/avc; the
                // catch then falls back to 19.
                int[] ads = codecInfo.getCapabilitiesForType("video/avc").colorFormats;
                ArrayList<Integer> integerArrayList = new ArrayList<Integer>();
                for (int ad : ads) {
                    integerArrayList.add(ad);
                }
                Log.d(TAG, "codec " + integerArrayList + " Build.DEVICE=" + Build.DEVICE + " Build.BOARD=" + Build.BOARD);
                if (Device_420SP.contains(Build.DEVICE)) {
                    if (integerArrayList.contains(21)) {
                        useColorFormat = 21;
                    } else {
                        useColorFormat = 19;
                    }
                } else {
                    // Other devices take whichever of 21 or 19 the encoder lists first; if neither
                    // is listed the result stays 0. Zero is also returned when there are no codecs
                    // at all.
                    for (int i1 : integerArrayList) {
                        if (i1 == 21 || i1 == 19) {
                            useColorFormat = i1;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                useColorFormat = 19;
            }
            Log.d(TAG, "m_colorFormat = " + useColorFormat);
        }
        return useColorFormat;
    }

    /**
     * Same selection as getColorFormat, but it also appends every reported color format to the
     * caller's list and ignores the cached format field. The list is appended to, not cleared, so
     * any existing entries also take part in the 21/19 checks.
     */
    public static int getColorFormatList(List<Integer> colorFormats2) {

        // 查找第一个 AVC 编码器；找不到时沿用最后一个遍历到的编解码器
        int useColorFormat = 0;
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
                int[] ads = codecInfo.getCapabilitiesForType("video/avc").colorFormats;
                for (int ad : ads) {
                    colorFormats2.add(ad);
                }
                Log.d(TAG, "codec " + colorFormats2 + " Build.DEVICE=" + Build.DEVICE + " Build.BOARD=" + Build.BOARD);
                if (Device_420SP.contains(Build.DEVICE)) {
                    if (colorFormats2.contains(21)) {
                        useColorFormat = 21;
                    } else {
                        useColorFormat = 19;
                    }
                } else {
                    for (int i1 : colorFormats2) {
                        if (i1 == 21 || i1 == 19) {
                            useColorFormat = i1;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                useColorFormat = 19;
            }
            Log.d(TAG, "m_colorFormat = " + useColorFormat);
        }
        return useColorFormat;
    }
}
