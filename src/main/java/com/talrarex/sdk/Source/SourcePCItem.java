package com.talrarex.sdk.Source;

/**
 * Constants are listed from off to on; code that relies on ordinal() or on the order of values()
 * depends on this order, so add new states only at the end.
 */
public enum SourcePCItem {
    /**
     *关机
     */
    OFF,
    /**
     *睡眠
     */
    SLEEP,
    /**
     *休眠
     */
    HIBERNATE,
    /**
     *开机
     */
    ON
}
