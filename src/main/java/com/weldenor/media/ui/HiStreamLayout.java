/*
 * Arranges video views inside a RelativeLayout from fractional Rects and keeps mArray sorted by
 * rect z, so a list position is also the child index. addStreamLayout picks the view type, asks
 * the view for its layout params, inserts it after all views of equal or lower z, and marks it as
 * top when z is above 0. The adjustStreamLayout methods detach a view, recompute its params and
 * position, and reattach it. Windows are identified by winID, which is used for the duplicate
 * check, lookup and removal.
 */
package com.weldenor.media.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.weldenor.media.log.MLog;

import java.util.ArrayList;

public class HiStreamLayout extends RelativeLayout {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Sorted by z ascending; views with equal z keep the order they were added in.
     */
    private ArrayList<HiVideoView> mArray = new ArrayList<HiVideoView>();
    /**
     * When true, the three-argument addStreamLayout passes bSurface as false, so only
     * HiTextureView is created.
     */
    private boolean useTexture = false;

    public HiStreamLayout(Context context) {
        super(context);
    }

    public HiStreamLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HiStreamLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Rect createRect(double layoutPctX, double layoutPctY, int z,
                           double layoutPctWidth, double layoutPctHeight,
                           int screenId, boolean enableScale) {
        return new Rect(layoutPctX, layoutPctY, z,
                layoutPctWidth, layoutPctHeight,
                screenId, enableScale);
    }

    public HiVideoView addStreamLayout(Rect rect) {
        return addStreamLayout(rect, false, false);
    }

    public HiVideoView addStreamLayout(Rect rect, boolean bOutput) {
        return addStreamLayout(rect, bOutput, false);
    }

    public boolean isUseTexture() {
        return useTexture;
    }

    public void setUseTexture(boolean useTexture) {
        this.useTexture = useTexture;
    }

    /**
     * @param rect 0 <= Rect <= 1.0;
     */
    public HiVideoView addStreamLayout(Rect rect, boolean bOutput, boolean zorder) {
        // The zorder argument is passed on as bIsSrc.
        return addStreamLayout(rect, bOutput, !useTexture, zorder);
    }

    /**
     * Returns null if a view with the same winID exists. A HiTextureView is used whenever the view
     * is output, bSurface is false or scaling is enabled; otherwise bIsSrc picks HiGLSurfaceView
     * over HiSurfaceView. E.g. bOutput=false, bSurface=true, enableScale=false and bIsSrc=true
     * gives a HiGLSurfaceView.
     */
    public HiVideoView addStreamLayout(Rect rect, boolean bOutput, boolean bSurface, boolean bIsSrc) {
        MLog.d(TAG, "addStreamLayout rect=" + rect + " output=" + bOutput + " isSurface=" + bSurface);

        if (getStreamViewByRect(rect) != null) {
            MLog.e(TAG, "addStreamLayout all ready had");
            return null;
        }

        HiVideoView streamView = null;
        if ((bOutput || !bSurface || rect.isEnableScale())) {
            MLog.d(TAG, "addStreamLayout HiTextureView");
            streamView = new HiTextureView(getContext());
        } else {
            if (bIsSrc) {
                MLog.d(TAG, "addStreamLayout HiGLSurfaceView");
                streamView = new HiGLSurfaceView(getContext());
            } else {
                MLog.d(TAG, "addStreamLayout HiSurfaceView");
                streamView = new HiSurfaceView(getContext());
            }

        }
        streamView.setOutput(bOutput);
        return addStreamLayout(streamView, rect);
    }

    /**
     * setLayoutParams runs first because it records rect as the view's rect info, which the z
     * comparison reads. The view goes before the first view with a strictly greater z, e.g.
     * existing z values [0,0,2] and a new z of 0 give index 2, while a new z of 2 gives index 3.
     */
    public HiVideoView addStreamLayout(HiVideoView streamView, Rect rect) {
        LayoutParams lp;
        if (streamView != null) {
            lp = streamView.setLayoutParams(this, rect);
            int index = 0;
            for (index = 0; index < mArray.size(); ++index) {
                Rect g = mArray.get(index).getRectInfo();
                if (g.getZ() > streamView.getRectInfo().getZ()) {
                    break;
                }
            }
            mArray.add(index, streamView);
            MLog.d(TAG, "add index=" + index + ", VideoView size" + mArray.size());

            // A null lp leaves the view in mArray but not added as a child.
            if (null != lp) {
                addView((View) streamView, index, lp);
                if (streamView.getRectInfo().getZ() > 0) {
                    streamView.setTop(true);
                } else {
                    streamView.setTop(false);
                }
            }
        }
        return streamView;
    }

    /**
     * The view is taken out of mArray before the search so it is not compared with itself. It is
     * detached and reattached at the new index rather than removed and added, and requestLayout
     * follows because attachViewToParent does not request a layout pass.
     */
    public HiVideoView adjustStreamLayout(Rect rect) {
        HiVideoView targetView = getStreamViewByRect(rect);
        if (null == targetView) {
            MLog.e(TAG, "adjustStreamLayout null");
            return null;
        }
        mArray.remove(targetView);
        View v = (View) targetView;
        int index = indexOfChild(v);
        detachViewFromParent(index);
        LayoutParams lp;

        lp = targetView.setLayoutParams(this, rect);
        int i = 0;
        for (i = 0; i < mArray.size(); ++i) {
            Rect g = mArray.get(i).getRectInfo();
            if (g.getZ() > targetView.getRectInfo().getZ()) {
                break;
            }
        }
        mArray.add(i, targetView);
        MLog.d(TAG, "adjust index=" + i + ", VideoView size" + mArray.size());

        attachViewToParent(v, i, lp);
        requestLayout();
        if (targetView.getRectInfo().getZ() > 0) {
            targetView.setTop(true);
        } else {
            targetView.setTop(false);
        }
        return targetView;
    }

    /**
     * Same steps as the Rect overload but for a given view, returning null when that view is not a
     * child of this layout.
     */
    public HiVideoView adjustStreamLayout(HiVideoView targetView, Rect rect) {
        if (null == targetView) {
            MLog.e(TAG, "adjustStreamLayout null");
            return null;
        }
        mArray.remove(targetView);
        View v = (View) targetView;
        int index = indexOfChild(v);
        if (index < 0) {
            MLog.e(TAG, "adjustStreamLayout indexOfChild" + index);
            return null;
        }
        detachViewFromParent(index);
        LayoutParams lp;

        lp = targetView.setLayoutParams(this, rect);
        int i = 0;
        for (i = 0; i < mArray.size(); ++i) {
            Rect g = mArray.get(i).getRectInfo();
            if (g.getZ() > targetView.getRectInfo().getZ()) {
                break;
            }
        }
        mArray.add(i, targetView);
        MLog.d(TAG, "add index=" + i + ", VideoView size" + mArray.size());

        attachViewToParent(v, i, lp);
        requestLayout();
        if (targetView.getRectInfo().getZ() > 0) {
            targetView.setTop(true);
        } else {
            targetView.setTop(false);
        }
        return targetView;
    }

    /**
     * Returns the first view whose winID matches, or null.
     */
    public HiVideoView getStreamViewByRect(Rect rect) {
        for (HiVideoView streamView : mArray) {
            if (streamView.getRectInfo().getWinID() == rect.getWinID()) {
                return streamView;
            }
        }
        return null;
    }

    public void removeAllStreamView() {
        removeAllViews();
        mArray.clear();
        MLog.d(TAG, "remove, now size=0");
    }

    /**
     * Removes only the first view whose winID matches.
     */
    public void removeStreamViewByRect(Rect rect) {
        for (int i = 0; i < mArray.size(); ++i) {
            HiVideoView view = mArray.get(i);
            if (view.getRectInfo().getWinID() == rect.getWinID()) {
                removeView((View) view);
                mArray.remove(i);
                break;
            }
        }
    }

    public void removeStreamView(HiVideoView streamView) {
        if (streamView != null) {
            mArray.remove(streamView);
            removeView((View) streamView);
        }

        MLog.d(TAG, "remove, now size=" + mArray.size());
    }

    public int getSize() {
        return mArray.size();
    }

    /**
     * Counts the views not marked as output.
     */
    public int getInputViewSize() {
        int count = 0;
        for (HiVideoView streamView : mArray) {
            if (!streamView.getOutput()) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Like getInputViewSize but leaves out HiGLSurfaceView instances.
     */
    public int getInputHwViewSize() {
        int count = 0;
        for (HiVideoView streamView : mArray) {
            if (streamView.getOutput() || streamView instanceof HiGLSurfaceView) {
                continue;
            }
            ++count;
        }
        return count;
    }

    public void doLog() {
        for (HiVideoView streamView : mArray) {
            Log.d(TAG, streamView.toString());
        }
    }
}
