/*
 * Defines eleven integer wakeup mode codes, numbered without gaps from 0x00 to 0x0A, for use as
 * plain int values.
 */
package com.selnelor.android.tvapi.constant;

/**
 * @brief Wakeup Mode <br>
 */
public abstract class EnumWakeupMode {
    public static final int WAKEUP_IR = 0x00000000;
    public static final int WAKEUP_KEYLED = 0x00000001;
    public static final int WAKEUP_TIMEOUT = 0x00000002;
    public static final int WAKEUP_ETH = 0x00000003;
    public static final int WAKEUP_USB = 0x00000004;
    public static final int WAKEUP_GPIO = 0x00000005;
    public static final int WAKEUP_LSADC = 0x00000006;
    public static final int WAKEUP_CEC = 0x00000007;
    public static final int WAKEUP_UART = 0x00000008;
    public static final int WAKEUP_VGA = 0x00000009;
    /**
     * WAKEUP_HDMI, 0x0A or 10, is the highest code, and no count constant follows it.
     */
    public static final int WAKEUP_HDMI = 0x0000000A;
}
