package com.selnelor.android.tvapi.constant;

/**
 * @brief Enum of input source signal status <br>
 */
public abstract class EnumSignalStat {
    /**
     * SUPPORT is zero, so only a zero status means the signal can be played; every nonzero value
     * is some failure state.
     */
    public static final int SIGSTAT_SUPPORT = 0x00000000;    /**<Signal is stable, supported, and can be played*/
    public static final int SIGSTAT_NOSIGNAL = 0x00000001;   /**<No source signal*/
    public static final int SIGSTAT_UNSUPPORT = 0x00000002;  /**<Unsupported source signal*/
    public static final int SIGSTAT_UNSTABLE = 0x00000003;   /**<Unstable Source signal*/
}
