/*
 * Callback that receives the path name of the image produced by a camera snap.
 */
package com.weldenor.media.callback;

public interface OnCameraSnapCallback {
    void onCameraSnapResult(String imagePathName);
}
