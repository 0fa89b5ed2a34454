/*
 * Defines the message IDs carried by notifyMessage, with audio using 1 to 4 and source 11 to 14.
 */
package com.talrarex.sdk.client;

public class CallbackID {
    /* ----------------- Audio callback ID ----------------- */
    //线路输出口插入
    public static final int MSG_AUDIO_LINEOUT_DET_PLUGIN     =1;
    //线路输出口拔出
    public static final int MSG_AUDIO_LINEOUT_DET_PLUGOUT    =2;
    //设备静音状态改变
    public static final int MSG_AUDIO_MUTESTATE_CHANGED      =3;
    //设备音量大小改变
    public static final int MSG_AUDIO_VOLUME_CHANGED         =4;

    /* ----------------- Source callback ID ----------------- */
    public static final int MSG_SOURCE_BEFORE_SWITCH         =11;
    /**
     * Source IDs must stay contiguous up to MSG_SOURCE_AVAILABLE_SOURCE_CHANGED, because the
     * dispatcher checks them as a range.
     */
    public static final int MSG_SOURCE_AFTER_SWITCH          =12;
    public static final int MSG_SOURCE_SIGNAL_CHANGED        =13;
    public static final int MSG_SOURCE_AVAILABLE_SOURCE_CHANGED = 14;
}
