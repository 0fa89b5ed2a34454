/*
 * Gives a read-only view of a terminal's serial number and component versions: product, panel,
 * Android, main board, MCU, touch, scaler, overlay chip, software, system and firmware, plus a
 * free-form field for other items. Every getter returns a String, and none takes arguments.
 */
package com.talrarex.sdk.System;

public interface SystemInformation {

    /**
     * 终端序列号
     */
    String getSerialNumber();

    /**
     * 产品版本
     */
    String getProductVersion();

    /**
     * 屏线板版本
     */
    String getPanelVersion();

    /**
     * Android版本号
     */
    String getAndroidVersion();

    /**
     * 主板版本
     */
    String getMainCodeVersion();

    /**
     * MCU版本号
     */
    String getMcuVersion();

    /**
     * 触摸模组版本号
     */
    String getTouchVersion();

    /**
     * Scaler版本
     */
    String getScalerVersion();

    /**
     * 覆盖芯片版本
     */
    String getOverlayChipVersion();

    /**
     * 其他版本信息
     */
    String getOtherItems();

    /**
     * 软件版本
     */
    String getSoftwareVersion();

    /**
     * 系统版本号
     */
    String getSystemVersion();

    /**
     * 固件版本
     */
    String getFirmwareVersion();
}
