/*
 * Sound presets; declaration order matters because AudioHelper maps them to middleware values by
 * ordinal.
 */
package com.talrarex.sdk.Audio;

public enum AudioPresetItem
{
    CLASSROOM,
    MEETING,
    MOVIE,
    STANDARD,
    USER;
}
