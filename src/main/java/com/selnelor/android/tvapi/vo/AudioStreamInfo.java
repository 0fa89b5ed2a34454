/*
 * Tags an audio stream with a type and a value whose meaning depends on that type. For TYPE_DTS
 * the value is one of the VALUE_DTS_* codes, and for TYPE_DOLBY one of the VALUE_DOLBY_* codes.
 * Each *_BUTT constant is one past the last code in its group.
 */
package com.selnelor.android.tvapi.vo;

public class AudioStreamInfo {
    public static final int TYPE_DTS = 0;
    public static final int TYPE_DOLBY = 1;
    public static final int TYPE_BUTT = 2;
    public static final int VALUE_DTS_DTS = 0;
    public static final int VALUE_DTS_DTSEX = 1;
    public static final int VALUE_DTS_DTSHD = 2;
    public static final int VALUE_DTS_UNKNOW = 3;
    public static final int VALUE_DTS_BUTT = 4;
    public static final int VALUE_DOLBY_ATMOS = 0;
    public static final int VALUE_DOLBY_AUDIO = 1;
    public static final int VALUE_DOLBY_BUTT = 2;

    /**
     * The value codes overlap between groups (0 is both VALUE_DTS_DTS and VALUE_DOLBY_ATMOS), so a
     * value means something only together with type. Neither setter checks its argument against
     * these constants.
     */
    private int type;
    private int value;
    public void setType(int type) {
        this.type = type;
    }
    public int getType() {
        return type;
    }
    public void setValue(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }

    public String toString() {
        return "AudioStreamInfo [type=" + type + ", value=" + value + "]";
    }
}
