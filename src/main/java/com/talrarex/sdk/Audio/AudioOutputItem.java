package com.talrarex.sdk.Audio;

/**
 * Order must match EnumAudioOutputItem because AudioHelper maps by ordinal.
 */
public enum AudioOutputItem
{
    BOTH,//都关
    EXTERNAL,//打开外放
    INTERNAL;//打开内放
}
