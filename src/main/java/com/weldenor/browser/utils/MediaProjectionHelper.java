/*
 * Keeps one shared screen-capture consent result and the MediaProjection built from it. A caller
 * first hands over the consent Intent through setResultIntent. startMediaProjection then builds
 * the projection from that Intent on its first call and gives it, with the video parameters, to
 * the conference's screen uplink. stopMediaProjection stops the projection and drops it but keeps
 * the Intent, so the next start builds a new projection from the same consent.
 */
package com.weldenor.browser.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

import com.weldenor.media.device.IConference;
import com.weldenor.media.log.MLog;
import com.weldenor.media.mode.UpVideoParam;

/**
 * Keeps the screen-capture consent that the user gave, turns it into a MediaProjection for the
 * screen uplink and stops it again.
 */
public class MediaProjectionHelper {
    private static final String TAG = "MediaProjectionHelper";
    private static MediaProjectionHelper sInstance;

    private Intent mResultIntent;
    private MediaProjection mMediaProjection;

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized MediaProjectionHelper getInstance() {
        if (sInstance == null) {
            sInstance = new MediaProjectionHelper();
        }
        return sInstance;
    }

    public void setResultIntent(Intent resultIntent) {
        mResultIntent = resultIntent;
    }

    public void startMediaProjection(Context context, IConference conference, UpVideoParam param) {
        // Without a stored consent Intent, nothing reaches the conference.
        if (mResultIntent == null) {
            MLog.e(TAG, "startMediaProjection without the user's consent");
            return;
        }
        // Later calls reuse the same projection until stopMediaProjection clears it.
        if (mMediaProjection == null) {
            MediaProjectionManager manager = (MediaProjectionManager) context.getSystemService(
                    Context.MEDIA_PROJECTION_SERVICE);
            mMediaProjection = manager.getMediaProjection(Activity.RESULT_OK, mResultIntent);
        }
        conference.startUpScreenVideo(mMediaProjection, param);
    }

    public void stopMediaProjection(Context context) {
        if (mMediaProjection != null) {
            mMediaProjection.stop();
            // Cleared so that the next start asks the manager for a new projection.
            mMediaProjection = null;
        }
    }
}
