/*
 * A SurfaceView that remembers a fixed pixel size and reports it as its measured size.
 * setLayoutParams stores the width and height whenever both are non-negative. WRAP_CONTENT and
 * MATCH_PARENT are negative, so params using them are applied but keep the last stored size.
 */
package com.weldenor.media.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.weldenor.media.log.MLog;

public class MSurfaceView extends SurfaceView {

    private final String TAG = getClass().getSimpleName();

    private int actual_w;
    private int actual_h;

    public MSurfaceView(Context context) {
        super(context);
    }

    public MSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        MLog.d(TAG, "onLayout changed=" + changed + " l="+l + " t=" + t + " r=" + r + " b=" + b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        MLog.d(TAG, "onSizeChanged w=" + w + " h=" + h + " oldw=" + oldw + " oldh=" + oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MLog.d(TAG, "onMeasure widthMeasureSpec=" + widthMeasureSpec + " heightMeasureSpec=" + heightMeasureSpec
                + " actual_w=" + actual_w + " actual_h=" + actual_h);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The stored size replaces the parent's measurement unless both values are 0; a single
        // zero side is still forced.
        if (!(actual_w == 0 && actual_h == 0)) {
            setMeasuredDimension(actual_w, actual_h);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Once params exist, a new object whose width and height equal the stored size is not
        // passed on, so no new layout is requested for it.
        if (this.getLayoutParams() == null || params.height != actual_h || params.width != actual_w) {
            if (params.width >= 0 && params.height >= 0) {
                setActualWH(params.width, params.height);
            }
            super.setLayoutParams(params);
        }
    }

    /**
     * Changes the forced size without requesting a new layout; the change takes effect at the next
     * measure pass.
     */
    public void setActualWH(int actual_w, int actual_h) {
        this.actual_w = actual_w;
        this.actual_h = actual_h;
    }

    public int getActual_w() {
        return actual_w;
    }

    public void setActual_w(int actual_w) {
        this.actual_w = actual_w;
    }

    public int getActual_h() {
        return actual_h;
    }

    public void setActual_h(int actual_h) {
        this.actual_h = actual_h;
    }
}
