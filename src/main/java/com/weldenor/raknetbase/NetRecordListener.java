/*
 * Single-method listener that takes an integer recording state.
 */
package com.weldenor.raknetbase;

public interface NetRecordListener {
    void onRecordStateChange(int state);
}
