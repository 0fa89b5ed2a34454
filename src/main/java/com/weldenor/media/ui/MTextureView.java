/*
 * A TextureView that measures itself to a stored pixel size taken from its layout params.
 * setLayoutParams saves the width and height when both are non-negative, and onMeasure then forces
 * them. WRAP_CONTENT and MATCH_PARENT sizes are negative, so they are applied without changing the
 * stored size.
 */
package com.weldenor.media.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.ViewGroup;

import com.weldenor.media.log.MLog;

public class MTextureView extends TextureView {

    private final String TAG = getClass().getSimpleName();

    private int actual_w;
    private int actual_h;

    public MTextureView(Context context) {
        super(context);
    }

    public MTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        MLog.d(TAG, "onSizeChanged w=" + w + " h=" + h + " oldw=" + oldw + " oldh=" + oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MLog.d(TAG, "onMeasure widthMeasureSpec=" + widthMeasureSpec + " heightMeasureSpec=" + heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measurement stands only when both stored values are 0.
        if (!(actual_w == 0 && actual_h == 0)) {
            setMeasuredDimension(actual_w, actual_h);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // After the first params, an object matching the stored width and height is not passed to
        // the framework, so no relayout is requested for it.
        if (this.getLayoutParams() == null || params.height != actual_h || params.width != actual_w) {
            if (params.width >= 0 && params.height >= 0) {
                setActualWH(params.width, params.height);
            }
            super.setLayoutParams(params);
        }
    }

    /**
     * Like the single-value setters below, this does not request layout.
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
