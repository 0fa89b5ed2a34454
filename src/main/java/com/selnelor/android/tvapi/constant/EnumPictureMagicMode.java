package com.selnelor.android.tvapi.constant;

/**
 * @brief Enum of magic picture mode <br>
 */
public abstract class EnumPictureMagicMode {
    /**
     * These values are plain ints rather than a Java enum, so any int is accepted where a mode is
     * expected; keep each number unchanged because callers compare against it directly.
     */
    public static final int MAGIC_PICTURE_OFF = 0x00000000; /**< normal,office mode,close magic picture mode*/
    public static final int MAGIC_PICTURE_ENHANCE = 0x00000001; /**< game mode,new-demo,PQ*/
    public static final int MAGIC_PICTURE_OPTIMIZE = 0x00000002; /**< PQ new demo*/
    public static final int MAGIC_PICTURE_STILLDEMO = 0x00000003; /**< PQ demo*/
}
