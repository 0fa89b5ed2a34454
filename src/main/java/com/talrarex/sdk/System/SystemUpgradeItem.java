/*
 * Names the targets a system upgrade can address: the MCU, touch board, scaler chip and overlay
 * chip, an Android delta or full package, and a USB upgrade package.
 */
package com.talrarex.sdk.System;

public enum SystemUpgradeItem {
        /**
         *单片机
         */
        MCU,
        /**
         *触摸板
         */
        TOUCH,
        /**
         *Scaler芯片
         */
        SCALER,
        /**
         *覆盖芯片
         */
        OVERLAYCHIP,
        /**
         *android差分包
         */
        ANDROID_OTA,
        /**
         *android全量包
         */
        ANDROID_FULL,
        /**
         *USB升级包
         */
        USB_UPDATE
}
