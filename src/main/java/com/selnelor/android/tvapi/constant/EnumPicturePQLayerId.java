package com.selnelor.android.tvapi.constant;

/**
 * @brief Enum of PQ layer Id <br>
 */
public abstract class EnumPicturePQLayerId {
    /**
     * Layer ids run densely from zero; PQ_LAYER_ID_BUTT marks the end of the range rather than a
     * real layer.
     */
    public static final int PQ_LAYER_ID_V0 = 0x00000000;    /**< the id of PQ v0 video layer*/
    public static final int PQ_LAYER_ID_V1 = 0x00000001;    /**< the id of PQ v1 video layer*/
    public static final int PQ_LAYER_ID_GP = 0x00000002;    /**< the id of PQ partical display graphic layer*/
    /**
     * Equals the number of real layers, 3 here, so a valid id satisfies 0 <= id <
     * PQ_LAYER_ID_BUTT.
     */
    public static final int PQ_LAYER_ID_BUTT = 0x00000003;       /**< the max id of PQ layers*/
}
