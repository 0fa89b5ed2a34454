package com.selnelor.android.tvapi.constant;

/**
 * @brief Enum of PC mode <br>
 */
public abstract class EnumPicturePcMode {
    /**
     * Three exclusive choices numbered 0 to 2; AUTO is zero, so an unset int reads as automatic.
     */
    public static final int PCMODE_AUTO = 0x00000000;   /**<automatically adjust image mode*/
    public static final int PCMODE_PC = 0x00000001;     /**<PC mode image mode*/
    public static final int PCMODE_VIDEO  = 0x00000002; /**<Video mode image mode*/
}
