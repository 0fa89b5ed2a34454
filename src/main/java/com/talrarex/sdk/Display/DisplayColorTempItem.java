/*
 * Color temperature choices, which DisplayHelper converts to and from the middleware enum by
 * ordinal position.
 */
package com.talrarex.sdk.Display;

public enum DisplayColorTempItem {
    COOL,
    NATURE,
    WARM,
    USER
}
