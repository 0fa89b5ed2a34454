package com.selnelor.android.tvapi.constant;

/**
 * @brief Enum of PQ Module <br>
 */
public abstract class EnumPicturePQModule {
    /**
     * Module ids are consecutive from zero; inserting one in the middle would shift every later
     * value, so new modules belong just before PQ_MODULE_ALL.
     */
    public static final int PQ_MODULE_FMD =  0x00000000;    /**< module of PQ frame motion detection*/
    public static final int PQ_MODULE_NR = 0x00000001;      /**< module of PQ noise reduction*/
    public static final int PQ_MODULE_DB= 0x00000002;       /**< module of PQ De-block*/
    public static final int PQ_MODULE_DR= 0x00000003;       /**< module of PQ De-ring*/
    public static final int PQ_MODULE_DS = 0x00000004;      /**< module of PQ De-saw tooth config*/
    public static final int PQ_MODULE_HSHARPNESS= 0x00000005;
    public static final int PQ_MODULE_SHARPNESS = 0x00000006;/**< module significance of degree of image display*/
    public static final int PQ_MODULE_CCCL = 0x00000007;    /**< module of PQ contrast control curve linearity*/
    public static final int PQ_MODULE_COLOR_CORING = 0x00000008;
    public static final int PQ_MODULE_BLUE_STRETCH = 0x00000009;
    public static final int PQ_MODULE_GAMMA = 0x0000000A;   /**< module of PQ gamma*/
    public static final int PQ_MODULE_DBC = 0x0000000B;     /**< module of PQ Dynamic Backlight Control*/
    public static final int PQ_MODULE_DCI = 0x0000000C;     /**< module of PQ Dynamic contrast improvement*/
    public static final int PQ_MODULE_COLOR = 0x0000000D;   /**< module of PQ image display color*/
    public static final int PQ_MODULE_SR = 0x0000000E;
    public static final int PQ_MODULE_WCG = 0x0000000F;     /**< module of PQ wide color gamut*/
    public static final int PQ_MODULE_HDR = 0x00000010;     /**< module of PQ High Dynamic Range*/
    public static final int PQ_MODULE_IQTM = 0x00000011;    /**< module of PQ iqtm configuration*/
    public static final int PQ_MODULE_SDR2HDR = 0x00000012; /**< module of PQ SDR2HDR*/
    /**
     * PQ_MODULE_ALL sits one past the last single module, 0x13 after SDR2HDR at 0x12, so it works
     * both as an "every module" selector and as the module count.
     */
    public static final int PQ_MODULE_ALL = 0x00000013;     /**< all insert PQ module*/
}
