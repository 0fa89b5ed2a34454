/*
 * Lists wake-on-LAN modes: full power-on, or powering on only the PC.
 */
package com.talrarex.sdk.System;

public enum SystemWOLItem {
    /**
     *完全开机
     */
    FULL_POWER_ON,
    /**
     * PC仅开机
     */
    PC_ONLY
}
