package com.selnelor.android.tvapi.constant;

/**
 * @brief Enum of speaker type <br>
 */
public abstract class EnumSoundSpeaker {
    /**
     * Only two values: zero internal, one external.
     */
    public static final int SPEAKER_INTERNAL = 0x00000000;             /**< set speaker to internal*/
    public static final int SPEAKER_EXTERNAL = 0x00000001;             /**< set speaker to external*/
}
