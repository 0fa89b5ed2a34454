package com.selnelor.android.tvapi.constant;

/**
 * @brief the SPDIF type <br>
 */
public abstract class EnumSoundSpdif {
    /**
     * PCM is zero, so an unset int reads as PCM output.
     */
    public static final int SPDIF_PCM = 0x00000000;/**< switch audio mode to PCM mode*/
    public static final int SPDIF_RAW = 0x00000001;/**< switch audio mode to RAW mode*/
    public static final int SPDIF_AUTO = 0x00000002;/**< switch audio mode to AUTO mode*/
}
