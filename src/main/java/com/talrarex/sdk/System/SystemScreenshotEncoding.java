/*
 * Selects the screenshot encoding: lossy JPEG or lossless PNG.
 */
package com.talrarex.sdk.System;

public enum SystemScreenshotEncoding {
    /**
     *有损JPEG
     */
    JPEG,
    /**
     *无损PNG
     */
    PNG
}
