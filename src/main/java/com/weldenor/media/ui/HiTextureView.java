/*
 * Hosts a video surface inside a black frame and keeps it sized to both the frame and the video's
 * shape. setLayoutParams turns a Rect into a pixel size and margins by scaling it with the
 * parent's width and height, and saves that size in actual_w and actual_h, which onMeasure then
 * imposes on this view. setVideoScale records the video size and resizes and centres the inner
 * MTextureView to keep the video's aspect ratio; requestView does the same on each changed layout.
 * When the two ratios are within 0.05 of each other, or out is set, the inner view is stretched
 * over the whole frame instead. The view also carries an optional colour overlay, flip modes and
 * plain id and flag fields, and it forwards window visibility changes to a callback.
 */
package com.weldenor.media.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.weldenor.media.log.MLog;

public class HiTextureView extends RelativeLayout implements HiVideoView {
    private static final String TAG = HiTextureView.class.getSimpleName();

    protected MTextureView mTextureView;
    protected View mForegroundView;
    /**
     * Pixel size of this frame from the last setLayoutParams call. Both stay 0 until then, and
     * every fit calculation reads them.
     */
    private int actual_w, actual_h;

    /**
     * Last placement passed to setLayoutParams, returned as is by getRectInfo; it is null before
     * the first call.
     */
    private Rect mRect;
    private long mid = 0;
    private int cameraID = -1;
    private boolean canRelease = false;
    /**
     * When true, the inner view always fills the whole frame, and setLayoutParams widens a 0x0
     * frame to 1x1.
     */
    private boolean out = false;

    private final float DEFAULT_RATIO = (float)16 / 9;
    /**
     * Video width divided by height; it stays 16/9 until setVideoScale receives a real size.
     */
    private float ratio = DEFAULT_RATIO;
    /**
     * Last video size given to setVideoScale. Both are 0 before the first call, and a repeated
     * identical size is ignored.
     */
    private int video_w, video_h;

    public HiTextureView(Context context) {
        super(context);
        init(context);
    }

    public HiTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HiTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);

        // The texture view starts as WRAP_CONTENT and only gets real pixel sizes later, from
        // setVideoScale or requestView.
        mTextureView = new MTextureView(context);
        LayoutParams textureLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(mTextureView, textureLp );
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        MLog.d(TAG, "onWindowVisibilityChanged Texture" + visibility);
        // The callback is called only when one was set, and only after the framework's own
        // handling.
        if (mHiTextureViewCallback != null) {
            mHiTextureViewCallback.onWindowVisibilityChanged(visibility);
        }
    }

    @Override
    public LayoutParams setLayoutParams(RelativeLayout layout, Rect param) {

        mRect = param;

        // Each Rect value is multiplied by the parent's current size, so a parent that has not
        // been laid out yet gives 0 width and height here. For example, a 1000x500 parent with
        // Rect w 0.5, h 0.5 and x 0.25 gives a 500x250 frame placed 250 px from the left.
        double layoutW = layout.getWidth();
        double layoutH = layout.getHeight();
        actual_w = (int)(layoutW * mRect.getW());
        actual_h = (int)(layoutH * mRect.getH());
        // An existing params object is changed in place; otherwise a new one is built. No layout
        // is requested here, so the caller has to apply the returned object.
        LayoutParams lp = (LayoutParams) this.getLayoutParams();
        if (lp != null) {
            lp.width = actual_w;
            lp.height = actual_h;
        } else {
            lp = new LayoutParams(actual_w, actual_h);
        }
        lp.leftMargin = (int)(layoutW * mRect.getX());
        lp.topMargin = (int)(layoutH * mRect.getY());

        MLog.d(TAG, "web_layout w="+layoutW + " h=" + layoutH + ",view w="+lp.width + " h="+ lp.height);

        // Only in output mode, and only when both sizes are 0, the frame is given 1x1 instead of
        // no size.
        if (out && 0 == lp.width && 0 == lp.height){
            lp.width = 1;
            lp.height = 1;
            MLog.d(TAG, "width height == 1");
        }
        return lp;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        MLog.d(TAG, "onLayout changed=" + changed + " l="+l + " t=" + t + " r=" + r + " b=" + b);
        // Re-fits the inner view whenever this frame's bounds change, using the stored frame and
        // video sizes.
        if (changed) {
            requestView();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        MLog.d(TAG, "onSizeChanged w=" + w + " h=" + h + " oldw=" + oldw + " oldh=" + oldh);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MLog.d(TAG, "onMeasure widthMeasureSpec=" + widthMeasureSpec
                + " heightMeasureSpec=" + heightMeasureSpec + " actual_h=" + actual_h + " actual_w=" + actual_w);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The parent's measurement is kept until setLayoutParams has produced a non-zero size in
        // both directions. After that, the saved pixel size overrides the measure specs.
        if (actual_h == 0 || actual_w == 0) {
            MLog.d(TAG, "onMeasure actual_h/w==0");
        } else {
            setMeasuredDimension(actual_w, actual_h);
        }
    }

    @Override
    public void setVideoScale(int w, int h) {
        // Only a 0x0 size is rejected here. A size equal to the stored one returns early, so the
        // inner view is not resized again.
        if (w == 0 && h == 0) return;
        MLog.d(TAG, "setVideoScale video_w=" + w + " video_h=" + h + " getWidth()="
                + getWidth() + " getHeight()=" + getHeight());
        if (video_h == h && video_w == w) return;
        video_w = w;
        video_h = h;

        ratio = (float) ((video_w * 1.0) / video_h);
        int actual_width = actual_w;
        int actual_height = actual_h;
        float ratioScreen = (float) ((actual_width * 1.0) / actual_height);
        // A ratio within 0.05 of the frame's counts as matching, and the video then simply fills
        // the frame.
        boolean isPerfect = ratio > (ratioScreen - 0.05f) && ratio < (ratioScreen + 0.05f);

        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mTextureView.getLayoutParams();
        if (!out && !isPerfect) {
            // Example: frame 1280x720 and video 640x480 (ratio 1.333). 1280/640 = 2 is above
            // 720/480 = 1.5, so the height stays 720, the width becomes 960, and the view is
            // centred with a 160 px left margin.
            if ((actual_width * 1.0) / video_w > (actual_height * 1.0) / video_h) {
                layoutParams.height = actual_h;
                layoutParams.width = (int) (layoutParams.height * ratio);
                layoutParams.topMargin = (actual_h - layoutParams.height) / 2;
                layoutParams.leftMargin = (actual_w - layoutParams.width) / 2;
                MLog.d(TAG, "setVideoScale layoutParams.height" + layoutParams.height
                        + " layoutParams.width" + layoutParams.width);
                mTextureView.setLayoutParams(layoutParams);
            } else if ((actual_width * 1.0) / video_w < (actual_height * 1.0) / video_h) {
                layoutParams.width = actual_w;
                layoutParams.height = (int) (layoutParams.width / ratio);
                layoutParams.topMargin = (actual_h - layoutParams.height) / 2;
                layoutParams.leftMargin = (actual_w - layoutParams.width) / 2;
                MLog.d(TAG, "setVideoScale layoutParams.height" + layoutParams.height
                        + " layoutParams.width" + layoutParams.width);
                mTextureView.setLayoutParams(layoutParams);
            }
        } else {
            // Output mode or a matching ratio: the inner view takes the full frame size with no
            // margins.
            MLog.d(TAG, "setVideoScale ratioScreen" + ratioScreen + " ratio" + ratio);
            layoutParams.height = actual_h;
            layoutParams.width = actual_w;
            layoutParams.topMargin = 0;
            layoutParams.leftMargin = 0;
            mTextureView.setLayoutParams(layoutParams);
        }
    }
    
    /**
     * Repeats the fit from setVideoScale using the stored ratio and sizes. Before any video size
     * is known, video_w and video_h are 0, so both scale factors divide by zero and come out equal
     * or NaN. Neither branch then runs, and the inner view keeps its current params unless the
     * frame is close to 16/9 or out is set.
     */
    private void requestView() {
        int actual_width = actual_w;
        int actual_height = actual_h;
        MLog.d(TAG, "requestView surface_w=" + mTextureView.getWidth()
                + " surface_h=" + mTextureView.getHeight() + " getWidth()="
                + actual_width + " getHeight()=" + actual_height);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mTextureView.getLayoutParams();
        float ratioScreen = (float) ((actual_width * 1.0) / actual_height);
        boolean isPerfect = ratio > (ratioScreen - 0.05f) && ratio < (ratioScreen + 0.05f);
        if (!out && !isPerfect) {
            if ((actual_width * 1.0) / video_w > (actual_height * 1.0) / video_h) {
                layoutParams.height = actual_h;
                layoutParams.width = (int) (layoutParams.height * ratio);
                layoutParams.topMargin = (actual_h - layoutParams.height) / 2;
                layoutParams.leftMargin = (actual_w - layoutParams.width) / 2;
                MLog.d(TAG, "requestView2 setVideoScale layoutParams.height" + layoutParams.height
                        + " layoutParams.width" + layoutParams.width);
                mTextureView.setLayoutParams(layoutParams);
            } else if ((actual_width * 1.0) / video_w < (actual_height * 1.0) / video_h) {
                layoutParams.width = actual_w;
                layoutParams.height = (int) (layoutParams.width / ratio);
                layoutParams.topMargin = (actual_h - layoutParams.height) / 2;
                layoutParams.leftMargin = (actual_w - layoutParams.width) / 2;
                MLog.d(TAG, "requestView3 setVideoScale layoutParams.height" + layoutParams.height
                        + " layoutParams.width" + layoutParams.width);
                mTextureView.setLayoutParams(layoutParams);
            }
        } else {
            layoutParams.height = actual_h;
            layoutParams.width = actual_w;
            layoutParams.topMargin = 0;
            layoutParams.leftMargin = 0;
            mTextureView.setLayoutParams(layoutParams);
            MLog.d(TAG, "requestView1 setVideoScale layoutParams.height" + layoutParams.height
                    + " layoutParams.width" + layoutParams.width);
        }
    }

    public Rect getRectInfo(){
        return mRect;
    }

    public long getMid() {
        return mid;
    }

    @Override
    public void setMid(long mid) {
        this.mid = mid;
    }

    public int  getCameraID(){
        return cameraID;
    }

    @Override
    public void setCameraID(int id) {
        this.cameraID = id;
    }

    @Override
    public boolean canRelease() {
        return canRelease;
    }

    @Override
    public void setRelease(boolean canRelease) {
        this.canRelease = canRelease;
    }

    @Override
    public void setOutput(boolean out) {this.out = out;}

    @Override
    public boolean getOutput() { return out; }

    @Override
    public View getVideoView() {
        return mTextureView;
    }

    @Override
    public void setForegroundColor(String color) {
        // A null colour leaves the overlay as it is.
        if (color == null) return;
        // The overlay is created once and covers the whole frame. It is added after the texture
        // view, so it draws over it.
        if (mForegroundView == null) {
            mForegroundView = new View(getContext());
            LayoutParams coverLp = new LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
            addView(mForegroundView, coverLp);
        }
        // An empty string removes the overlay and clears the field, so a later colour builds a
        // fresh one. When no overlay existed, one is created first and then removed at once.
        if (color.isEmpty()) {
            removeView(mForegroundView);
            mForegroundView = null;
        } else {
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, such
            // as a malformed hex value.
            mForegroundView.setBackgroundColor(Color.parseColor(color));
        }
    }

    @Override
    public void setFlip(String mode) {
        if (mTextureView == null) return;
        // Mirroring works by setting a negative scale on the texture view's axes. Null, empty or
        // off restores normal scale, and an unknown mode leaves the current flip in place.
        if (mode == null || mode.isEmpty() || "off".equals(mode)) {
            mTextureView.setScaleX(1);
            mTextureView.setScaleY(1);
        } else if ("flip-h".equals(mode)) {
            mTextureView.setScaleX(-1);
            mTextureView.setScaleY(1);
        } else if ("flip-v".equals(mode)) {
            mTextureView.setScaleX(1);
            mTextureView.setScaleY(-1);
        } else if ("flip-vh".equals(mode)) {
            mTextureView.setScaleX(-1);
            mTextureView.setScaleY(-1);
        }
    }

    @Override
    public void setTop(boolean isTop) {
    }

    @Override
    public String toString() {
        return "HiTextureView{" +
                "mRect=" + mRect +
                ", mid=" + mid +
                ", cameraID=" + cameraID +
                ", canRelease=" + canRelease +
                ", out=" + out +
                '}';
        
    }

    /**
     * Optional listener, null by default; only onWindowVisibilityChanged uses it.
     */
    private HiTextureViewCallback mHiTextureViewCallback;

    public void setHiTextureViewCallback(HiTextureViewCallback hiTextureViewCallback) {
        this.mHiTextureViewCallback = hiTextureViewCallback;
    }

    public interface HiTextureViewCallback {
        void onWindowVisibilityChanged(int visibility);
    }
}
