/*
 * Single-method listener that receives an integer network state value.
 */
package com.weldenor.raknetbase;

public interface NetStateListener {
    void onNetStateChange(int state);
}
