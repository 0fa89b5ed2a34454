package com.talrarex.sdk.System;

/**
 * ALL covers every touch device at once. The other constants each select a single kind of input
 * device.
 */
public enum SystemTouchItem {
    /**
     *有源笔
     */
    ACTIVE_PEN,
    /**
     *全部触摸设备
     */
    ALL,
    /**
     *电磁笔
     */
    EMR_PEN,
    /**
     *红外触模框
     */
    IR,
    /**
     *外接触摸设备
     */
    PC;
}
