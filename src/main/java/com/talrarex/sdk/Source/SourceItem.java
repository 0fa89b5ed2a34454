/*
 * Local input sources, mapped to EnumSourceItem by position, so their order matters.
 */
package com.talrarex.sdk.Source;

public enum SourceItem {
    HDMI1,
    HDMI2,
    HDMI3,
    HDMI4,
    OPS,

    DP,
    VGA,
    YPbPr,
    AV,
    ANDROID
}
