package com.selnelor.android.tvapi.constant;

/**
 * @brief Enum of equalizer band <br>
 */
public abstract class EnumSoundEqBand {
    /**
     * Bands are ordered by rising frequency and used as indexes 0 to 4.
     */
    public static final int EQBAND_120HZ = 0x00000000;    /** 120HZ*/
    public static final int EQBAND_500HZ = 0x00000001;    /** 500HZ*/
    public static final int EQBAND_1d5kHZ = 0x00000002;   /** 1.5KHZ*/
    public static final int EQBAND_5kHZ = 0x00000003;     /** 5KHZ*/
    public static final int EQBAND_10kHZ = 0x00000004;    /** 10KHZ*/
}
