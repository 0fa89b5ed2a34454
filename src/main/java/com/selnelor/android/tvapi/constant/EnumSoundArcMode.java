package com.selnelor.android.tvapi.constant;

/**
 * @brief Enum of ARC audio mode <br>
 */
public abstract class EnumSoundArcMode {
    /**
     * Values 0 to 3 are mutually exclusive; AUTO is last rather than zero, unlike the SPDIF type
     * where AUTO is 2.
     */
    public static final int ARC_AUDIO_MODE_LPCM = 0x00000000;    /**< switch audio mode to PCM mode*/
    public static final int ARC_AUDIO_MODE_RAW  = 0x00000001;    /**< switch audio mode to RAW mode*/
    public static final int ARC_AUDIO_MODE_LEGACY  = 0x00000002; /**< switch audio mode to Legacy mode*/
    public static final int ARC_AUDIO_MODE_AUTO = 0x00000003;    /**< switch audio mode to Auto mode*/
}
