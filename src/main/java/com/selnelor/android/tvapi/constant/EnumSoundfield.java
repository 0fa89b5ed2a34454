package com.selnelor.android.tvapi.constant;

/**
 * @brief Enum of sound field type <br>
 */
public abstract class EnumSoundfield {
    /**
     * Two values only, desktop at zero.
     */
    public static final int SNDFIELD_DESKTOP = 0x00000000;    /**< Desktop*/
    public static final int SNDFIELD_HANG = 0x00000001;       /**< Hang*/
}
