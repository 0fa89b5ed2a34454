/*
 * Lists when the active pen charges: while the unit is on, or in standby.
 */
package com.talrarex.sdk.System;

public enum SystemActivePenChargingMode {
    /**
     *开机充电
     */
    ON,
    /**
     *待机充电
     */
    STANDBY
}
