/*
 * Minimizes the host activity on a web request by moving its task to the back. The activity is
 * held weakly, so this module does not keep it from being collected. Once it is collected, or
 * after the no-argument constructor, min does nothing.
 */
package com.weldenor.media.web.module;

import android.app.Activity;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class Wnd extends BaseInterfaceModule implements IWnd {

    private WeakReference<Activity> mActivityWeakReference;

    public Wnd() {

    }


    public Wnd(Activity activity) {
        if (activity != null) {
            mActivityWeakReference = new WeakReference<>(activity);
        }
    }


    @Override
    public String min(JSONObject params) {
        if (mActivityWeakReference != null) {
            Activity activity = mActivityWeakReference.get();
            if (activity != null) {
                activity.moveTaskToBack(true);
            }
        }
        return null;
    }
}
