/*
 * Lists the power state to take after a power loss: the previous state, off, or on.
 */
package com.talrarex.sdk.System;

public enum SystemPowerLossItem {
    /**
     * 断电前的状态
     */
    LAST_STATE,
    /**
     *断电状态为关机
     */
    OFF,
    /**
     *断电状态为开机
     */
    ON

}
