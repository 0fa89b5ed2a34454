/*
 * Callback that receives an audio delay change as old and new values in milliseconds.
 */
package com.weldenor.media.callback;

public interface AudioDelayCallback {
    void onDelayChange(int oldDelayMs, int newDelayMs);
}
