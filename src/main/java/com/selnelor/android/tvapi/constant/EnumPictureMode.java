package com.selnelor.android.tvapi.constant;

/**
 * @brief Enum of picture mode <br>
 */
public  abstract class EnumPictureMode {
    /**
     * Modes are numbered densely from zero so they can serve as indexes; a new mode must take the
     * next free number below PICTURE_NUMS.
     */
    public static final int PICMODE_STANDARD = 0x00000000; /**< standard mode picture parameters*/
    public static final int PICMODE_DYNAMIC = 0x00000001;  /**< dynamic mode picture parameters*/
    public static final int PICMODE_SOFTNESS  = 0x00000002;/**< soft mode picture parameters*/
    public static final int PICMODE_USER  = 0x00000003;    /**< user mode picture parameters*/
    public static final int PICTURE_VIVID = 0x00000004;    /**< vivid mode picture parameters*/
    public static final int PICTURE_NATURAL = 0x00000005;  /**< natural mode picture parameters*/
    public static final int PICTURE_SPORTS = 0x00000006;   /**< sports mode picture parameters*/
    /**
     * PICTURE_NUMS is a count, not a selectable mode: with seven modes numbered 0 to 6 it equals
     * 7, so it must move up whenever a mode is added.
     */
    public static final int PICTURE_NUMS = 0x00000007;     /**< Max of number of picture mode */
}
