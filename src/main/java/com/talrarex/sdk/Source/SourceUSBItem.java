/*
 * Lists which side takes priority for USB: Android, the PC, or the active source.
 */
package com.talrarex.sdk.Source;

public enum SourceUSBItem {
    /**
     *Android为主
     */
    ANDROID,
    /**
     *PC为主
     */
    PC,
    /**
     *同源为主
     */
    WITH_SOURCE
}
