package com.weldenor.start;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Robolectric's SurfaceView with the Surface a device's window gives it (set for all tests in
 * robolectric.properties): the holder hands out a valid Surface instead of null.
 */
@Implements(SurfaceView.class)
public class HostSurfaceView extends ShadowSurfaceView {
    /**
     * One holder per SurfaceView, so getHolder and getFakeSurfaceHolder always hand out the same
     * Surface.
     */
    private final Holder mHolder = new Holder();

    static class Holder extends FakeSurfaceHolder {
        private final Surface mSurface = new Surface(new SurfaceTexture(false));

        @Override
        public Surface getSurface() {
            return mSurface;
        }
    }

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return mHolder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        // Tests driving holder callbacks through the shadow reach the same holder the app got.
        return mHolder;
    }
}
