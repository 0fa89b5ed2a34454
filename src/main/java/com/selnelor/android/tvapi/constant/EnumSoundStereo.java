package com.selnelor.android.tvapi.constant;

/**
 * @brief Enum of audio track mode <br>
 */
public abstract class EnumSoundStereo {
    /**
     * TRACK_RIFHT is kept under this name as it stands; stereo is 2, not the zero default.
     */
    public static final int TRACK_LEFT = 0x00000000;    /**< left audio track mode*/
    public static final int TRACK_RIFHT = 0x00000001;   /**< right audio track mode*/
    public static final int TRACK_STEREO = 0x00000002;  /**< stereo audio track mode*/
}
