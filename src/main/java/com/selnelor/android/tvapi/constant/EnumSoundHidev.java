package com.selnelor.android.tvapi.constant;

/**
 * @brief Enum of bandwidth limit <br>
 */
public abstract class EnumSoundHidev {
    /**
     * Higher levels detect quieter signals: the threshold falls from -64 dB at LV1 to -96 dB at
     * MAX.
     */
    public static final int SOUND_HIDEV_OFF = 0x00000000;   /**< disable bandwidth limit*/
    public static final int SOUND_HIDEV_BW_LV1 = 0x00000001;/**< enable bandwidth limit:detect signal above -64dB*/
    public static final int SOUND_HIDEV_BW_LV2 = 0x00000002;/**< enable bandwidth limit:detect signal above -76.634dB*/
    public static final int SOUND_HIDEV_BW_LV3 = 0x00000003;/**< enable bandwidth limit:detect signal above -95.156dB*/
    public static final int SOUND_HIDEV_BW_MAX = 0x00000004;/**< enable bandwidth limit:detect signal above -96dB*/
}
