package com.selnelor.android.tvapi.constant;

/**
 * @brief Mute control mode <br>
 */
public abstract class EnumSoundMute {
    /**
     * Each value names a separate cause of muting, numbered 0 to 6.
     */
    public static final int MUTE_IRCTRL = 0x00000000;    /**< IR Ctrl*/
    public static final int MUTE_POLICY = 0x00000001;    /**< DRV policy Ctrl*/
    public static final int MUTE_SIGNAL = 0x00000002;    /**< AV signal status*/
    public static final int MUTE_SELSRC = 0x00000003;    /**< select source*/
    public static final int MUTE_SELPRG = 0x00000004;    /**< select program*/
    public static final int MUTE_SCNPRG = 0x00000005;    /**< scan program mute*/
    public static final int MUTE_FOCUS  = 0x00000006;    /**< replayer focus mute*/
}
