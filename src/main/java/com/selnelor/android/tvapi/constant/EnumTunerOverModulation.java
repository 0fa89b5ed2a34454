package com.selnelor.android.tvapi.constant;

/**
 * @brief the over modulation type for tuner
 */
public abstract class EnumTunerOverModulation {

    /**
     * Values 0 to 4 rise with the deviation size, 50k to 540k.
     */
    public static final int TUNER_OVERMODULATION_50K = 0x00000000;     /**< over modulation 50k for ntsc*/
    public static final int TUNER_OVERMODULATION_100K = 0x00000001;    /**< over modulation 100k for pal*/
    public static final int TUNER_OVERMODULATION_200K = 0x00000002;    /**< over modulation 200k for pal*/
    public static final int TUNER_OVERMODULATION_384K = 0x00000003;    /**< over modulation 384k for pal*/
    public static final int TUNER_OVERMODULATION_540K = 0x00000004;    /**< over modulation 540k for pal-m*/

}
