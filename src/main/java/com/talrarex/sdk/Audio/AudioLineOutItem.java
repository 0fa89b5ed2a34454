/*
 * Line-out targets, converted to the middleware enum by ordinal in AudioHelper.
 */
package com.talrarex.sdk.Audio;

public enum AudioLineOutItem
{
    EARPHONE,
    LINE_OUT;
}
