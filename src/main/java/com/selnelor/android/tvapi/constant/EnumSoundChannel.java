package com.selnelor.android.tvapi.constant;

/**
 * @brief Enum of channel type <br>
 */
public abstract class EnumSoundChannel {
    /**
     * Output device ids are consecutive from zero with speaker as the default zero value.
     */
    public static final int CHANNEL_SPEAKER = 0x00000000;  /**< set speaker device */
    public static final int CHANNEL_HEADPHONE = 0x00000001;/**< set headphone device */
    public static final int CHANNEL_BLUETOOTH = 0x00000002;/**< set bluetooth device */
    public static final int CHANNEL_ARC = 0x00000003;      /**< set ARC device */
    public static final int CHANNEL_SPDIF = 0x00000004;    /**< set spdif device */
    public static final int CHANNEL_AVOUT = 0x00000005;    /**< set avout device */
    /**
     * CHANNEL_24G is kept under this name as it stands.
     */
    public static final int CHANNEL_24G = 0x00000006;      /**< set 24g device*/
    public static final int CHANNEL_I2S0 = 0x00000007;     /**< set i2s0 device */
    public static final int CHANNEL_HDMITX = 0x00000008;   /**< set hdmitx device */
}
