package com.selnelor.android.tvapi.constant;

/**
 * @brief the bandwidth for tuner
 */
public abstract class EnumTunerBandwidth {

    /**
     * Values are ordered from widest at zero to narrowest at 2.
     */
    public static final int TUNER_BANDWIDTH_WIDE = 0x00000000;     /**< Wide Band*/
    public static final int TUNER_BANDWIDTH_NORMAL = 0x00000001;   /**< Normal Band*/
    public static final int TUNER_BANDWIDTH_NARROW = 0x00000002;   /**< Narrow Band*/
}
