/*
 * Lists the two power-on channel choices: the last channel or a selected one.
 */
package com.talrarex.sdk.Source;

public enum SourcePowerOnItem {
    /**
     *最后状态
     */
    LASTCHANNEL,
    /**
     *指定通道
     */
    SELECTCHANNEL
}
