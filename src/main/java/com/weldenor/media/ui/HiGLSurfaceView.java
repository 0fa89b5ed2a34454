/*
 * Shows YUV video frames through an OpenGL ES 2.0 renderer and carries the placement and stream
 * attributes that HiStreamLayout reads when it arranges its children. Each frame's Y, U and V
 * planes go to HiGlRender, and requestRender then triggers one redraw, because the view only
 * renders when asked. The fractional Rect given to setLayoutParams is kept as the view's rect info
 * and turned into RelativeLayout pixel sizes and margins. The top flag drives the surface's
 * media-overlay z-order and is saved as an int across instance-state save and restore.
 */
package com.weldenor.media.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.weldenor.media.log.MLog;

import java.nio.ByteBuffer;

public class HiGLSurfaceView extends GLSurfaceView implements HiVideoView {
    /**
     * Created in init from both constructors; the setFrameData overloads forward each frame's
     * planes to it.
     */
    private HiGlRender mGlRender;
    private long mid = 0;
    private Rect mRect;
    private int cameraID = -1;
    /**
     * Mirrors the last setTop call and is the only field written to the saved instance state.
     */
    private boolean top = false;
    private boolean canRelease = false;
    private boolean out = false;

    public HiGLSurfaceView(Context context) {
        super(context);
        init(context);
    }

    public HiGLSurfaceView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    /**
     * The client version must be set before setRenderer, and setRenderMode needs the renderer
     * already set, so these three steps must stay in this order.
     */
    private void init(Context context) {
        //设置版本
        setEGLContextClientVersion(2);
        //设置Renderer到GLSurfaceView
        mGlRender = new HiGlRender(context);
        setRenderer(mGlRender);
        //只有在绘制数据改变时才绘制view
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Because the render mode is RENDERMODE_WHEN_DIRTY, requestRender is what makes the new planes
     * appear; without it the frame stays unseen until some other redraw.
     */
    public void setFrameData(int w, int h, byte[] Y, byte[] U, byte[] V) {
        if (mGlRender != null) {
            mGlRender.setFrameData(w, h, Y, U, V);
            requestRender();
        }
    }

    public void setFrameData(int w, int h, ByteBuffer Y, ByteBuffer U, ByteBuffer V) {
        if (mGlRender != null) {
            mGlRender.setFrameData(w, h, Y, U, V);
            requestRender();
        }
    }

    /**
     * Converts the fractions in r into pixels of the parent's current size, e.g. parent 1000x600
     * with x=0.5, y=0, w=0.5, h=0.5 gives width 500, height 300, leftMargin 500, topMargin 0; r is
     * also kept as mRect for later z sorting.
     */
    @Override
    public RelativeLayout.LayoutParams setLayoutParams(RelativeLayout parent, Rect r) {
        mRect = r;
        int pw = parent.getWidth();
        int ph = parent.getHeight();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        if (null == lp) {
            lp = new RelativeLayout.LayoutParams((int) (pw * r.getW()), (int) (ph * r.getH()));
        } else {
            lp.width = (int) (pw * r.getW());
            lp.height = (int) (ph * r.getH());
        }

        // With a camera ID assigned, a rect that scales to 0x0 is given 1x1 instead, so the view
        // keeps a nonzero size.
        if (cameraID != -1 && lp.width == 0 && lp.height == 0) {
            lp.width = 1;
            lp.height = 1;
        }

        lp.leftMargin = (int) (pw * r.getX());
        lp.topMargin = (int) (ph * r.getY());
        return lp;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public Rect getRectInfo() {
        return mRect;
    }

    @Override
    public long getMid() {
        return mid;
    }

    @Override
    public void setMid(long mid) {
        this.mid = mid;
    }

    @Override
    public int getCameraID() {
        return cameraID;
    }

    @Override
    public void setCameraID(int cameraID) {
        this.cameraID = cameraID;
    }

    @Override
    public boolean canRelease() {
        return canRelease;
    }

    @Override
    public void setRelease(boolean canRelease) {
        this.canRelease = canRelease;
    }

    /**
     * HiStreamLayout passes true here for any rect with z above 0, so the surface is stacked as a
     * media overlay above other media surfaces in the window.
     */
    @Override
    public void setTop(boolean top) {
        this.top = top;
        setZOrderMediaOverlay(top);
    }

    @Override
    public void setOutput(boolean out) {
        this.out = out;
    }

    @Override
    public boolean getOutput() {
        return out;
    }

    @Override
    public void setVideoScale(int width, int height) {

    }

    @Override
    public void setFlip(String direction) {

    }

    @Override
    public void setForegroundColor(String color) {

    }

    /**
     * Stores top as 1 or 0 inside HiSurfaceView.SavedState, which is the type
     * onRestoreInstanceState casts back to.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        HiSurfaceView.SavedState savedState = new HiSurfaceView.SavedState(superState);
        savedState.top = top ? 1 : 0;
        return savedState;
    }

    /**
     * Only restores the top flag from the saved int and logs when it is set; the state passed in
     * must be the kind produced by onSaveInstanceState or the cast fails.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        HiSurfaceView.SavedState savedState = (HiSurfaceView.SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        top = savedState.top != 0;
        if (top) {
            MLog.d("HiSurfaceView", "setZOrderMediaOverlay");
        }
    }

    /**
     * Parcels the top flag after the superclass state; CREATOR rebuilds an instance through the
     * private Parcel constructor.
     */
    static class SavedState extends BaseSavedState {
        int top;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            top = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeValue(top);
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    @Override
    public View getVideoView() {
        return this;
    }
}
