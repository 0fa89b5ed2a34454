package com.selnelor.android.tvapi.constant;

/**
 * @brief Enum of TTX commands <br>
 */
public abstract class EnumTeletextCmd {
    /**
     * Digit keys 0 to 9 use their own digit as value, so a digit d maps to TTX_KEY_0 + d.
     */
    public static final int TTX_KEY_0 = 0x00000000;                      /**< Digital key 0*/
    public static final int TTX_KEY_1 = 0x00000001;                      /**< Digital key 1*/
    public static final int TTX_KEY_2 = 0x00000002;                      /**< Digital key 2*/
    public static final int TTX_KEY_3 = 0x00000003;                      /**< Digital key 3*/
    public static final int TTX_KEY_4 = 0x00000004;                      /**< Digital key 4*/
    public static final int TTX_KEY_5 = 0x00000005;                      /**< Digital key 5*/
    public static final int TTX_KEY_6 = 0x00000006;                      /**< Digital key 6*/
    public static final int TTX_KEY_7 = 0x00000007;                      /**< Digital key 7*/
    public static final int TTX_KEY_8 = 0x00000008;                      /**< Digital key 8*/
    public static final int TTX_KEY_9 = 0x00000009;                      /**< Digital key 9*/
    /**
     * Navigation commands start at 0x0A, just after the last digit, so any value above 9 is not a
     * digit.
     */
    public static final int TTX_KEY_PREVIOUS_PAGE = 0x0000000a;          /**< Last page*/
    public static final int TTX_KEY_NEXT_PAGE = 0x0000000b;              /**< Next page*/
    public static final int TTX_KEY_PREVIOUS_SUBPAGE = 0x0000000c;       /**< Last subpagte*/
    public static final int TTX_KEY_NEXT_SUBPAGE = 0x0000000d;           /**< Next subpage*/
    public static final int TTX_KEY_PREVIOUS_MAGAZINE = 0x0000000e;      /**< Last magazine*/
    public static final int TTX_KEY_NEXT_MAGAZINE = 0x0000000f;          /**< next magazine*/
    /**
     * Colour keys run 0x10 to 0x13 in the order red, green, yellow, cyan.
     */
    public static final int TTX_KEY_RED = 0x00000010;                    /**< Red color key*/
    public static final int TTX_KEY_GREEN = 0x00000011;                  /**< Green color key*/
    public static final int TTX_KEY_YELLOW = 0x00000012;                 /**< Yellow color key*/
    public static final int TTX_KEY_CYAN = 0x00000013;                   /**< Cyan color key*/
    /**
     * The remaining function keys run 0x14 to 0x1A, 27 commands in total.
     */
    public static final int TTX_KEY_INDEX = 0x00000014;                  /**< Index*/
    public static final int TTX_KEY_REVEAL = 0x00000015;                 /**< Reveal key*/
    public static final int TTX_KEY_HOLD = 0x00000016;                   /**< Hold key*/
    public static final int TTX_KEY_MIX = 0x00000017;                    /**< Mix key*/
    public static final int TTX_KEY_UPDATE = 0x00000018;                 /**< Update key*/
    public static final int TTX_KEY_ZOOM = 0x00000019;                   /**< Zoom key*/
    public static final int TTX_KEY_SUBPAGE = 0x0000001a;                /**< Subpage key*/
}
