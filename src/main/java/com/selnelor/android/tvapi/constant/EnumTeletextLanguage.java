package com.selnelor.android.tvapi.constant;

/**
 * @brief Enum of TTX language <br>
 */
public abstract class EnumTeletextLanguage {
    /**
     * Five character-set groups numbered 0 to 4.
     */
    public static final int TTX_LANG_ARABIC  = 0x00000000;/**< Arabic*/
    public static final int TTX_LANG_EAST    = 0x00000001;/**< East Europe*/
    public static final int TTX_LANG_WEST    = 0x00000002;/**< West Europe*/
    public static final int TTX_LANG_FARSI  = 0x00000003; /**< Farsi*/
    public static final int TTX_LANG_RUSSIAN = 0x00000004;/**< Russian*/
}
