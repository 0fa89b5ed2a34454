/*
 * A black RelativeLayout that hosts one centered SurfaceView and sizes it to fit a video's aspect
 * ratio. setLayoutParams(RelativeLayout, Rect) turns a fractional rect into pixel size and margins
 * inside the given layout and returns them for the caller to apply. setVideoScale stores the video
 * size and ratio, and onLayout reruns the same fitting through requestView whenever the bounds
 * change, so both read video_w, video_h, ratio and out. In output mode, or when the video ratio is
 * within 0.05 of the container's, the surface fills the whole view instead of being letterboxed.
 * An optional color overlay can sit on top, and the top flag survives instance-state save and
 * restore.
 */
package com.weldenor.media.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.weldenor.media.log.MLog;

public class HiSurfaceView extends RelativeLayout implements HiVideoView{
    private static final String TAG = "HiSurfaceView";
    protected SurfaceView mSurfaceView;
    /**
     * Last rect handed to setLayoutParams; its values are fractions of the parent layout, not
     * pixels.
     */
    protected Rect mRect;
    protected View mForegroundView;

    private long mid = 0;
    private int cameraID = -1;
    private boolean top = false;
    private boolean canRelease = false;
    private boolean out = false;
    private final float DEFAULT_RATIO = (float)16/9;
    /**
     * Stays at 16/9 until setVideoScale first receives a nonzero size; requestView fits the
     * surface with whatever value is here.
     */
    private  float ratio = DEFAULT_RATIO;
    /**
     * Both video dimensions start at 0 and are only changed by setVideoScale.
     */
    private int video_w;
    private int video_h;

    public HiSurfaceView(Context context) {
        super(context);
        init(context);
    }

    public HiSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HiSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        mSurfaceView = new SurfaceView(context);
        // The surface starts at WRAP_CONTENT and is resized later, and CENTER_IN_PARENT keeps it
        // centered, so any leftover space shows the black background as bars.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT,TRUE);
        addView(mSurfaceView,layoutParams);
    }
    @Override
    public LayoutParams setLayoutParams(RelativeLayout web_layout, Rect rect) {

        mRect = rect;
        double w = web_layout.getWidth();
        double h = web_layout.getHeight();
        LayoutParams params = (LayoutParams)getLayoutParams();
        if (params == null){
            // With a 1920x1080 web_layout and a rect of w=0.5, h=0.5, this gives 960x540. When
            // params already exist, that same object is edited in place.
            params = new LayoutParams((int)(w * rect.getW()), (int)(h * rect.getH()));
        }else {
            params.width = (int)(w * rect.getW());
            params.height = (int)(h * rect.getH());
        }
        // Only in output mode, and only when both dimensions came out as 0, the size is forced to
        // 1x1; a single zero dimension is left as it is.
        if(out && params.width == 0 && params.height == 0){
            params.width = 1;
            params.height  = 1;
            MLog.d(TAG,"width height == 1");
        }
        // Margins use the same scaling, so x=0.25 on a 1920-wide layout gives leftMargin 480.
        params.leftMargin = (int)(w * rect.getX());
        params.topMargin = (int)(h * rect.getY());
        MLog.d("HiVideoView", "fcp web_layout w=" + w + " h=" + h + "," + "view w=" + params.width + " h=" + params.height);

        return params;
    }


    @Override
    protected void  onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Refitting only on a real bounds change keeps the setLayoutParams calls inside
        // requestView from re-fitting on every layout pass.
        if(changed){
            requestView();
        }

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
        return this.cameraID;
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
    public void setRelease(boolean op) {
        this.canRelease = op;
    }

    @Override
    public void setTop(boolean op) {
        top = op;
        // setZOrderMediaOverlay only takes effect if it is set before the surface's window is
        // attached.
        if (mSurfaceView != null) {
            mSurfaceView.setZOrderMediaOverlay(op);
        }
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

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
    public void setVideoScale(int video_w, int video_h) {
       // Only the all-zero size is ignored; a size with one zero dimension passes through.
       if(video_w == 0 && video_h == 0 ) return;


       MLog.d(TAG,"fcp setVideoScale video_w="+video_w+" video_h="+video_h +" getWidth()="+getWidth()+" getHeight()="+getHeight());

       // Repeating the current size returns early, so the surface is not resized again.
       if(this.video_h ==video_h &&  this.video_w == video_w) return;


       this.video_w = video_w;
       this.video_h = video_h;
       // For example, 1280x720 gives 1.777.
       ratio = (float)((video_w * 1.0)/video_h);

       float w = (float)((getWidth() *1.0 )/getHeight());
       // The container's own ratio is compared with a ±0.05 tolerance. A 1920x1080 view (1.777)
       // matches a 16:9 video, but a 4:3 video (1.333) does not.
       boolean default_scene_ratio = (ratio > (w-0.05f) && ratio < (w+0.05f));

       if(!out && !default_scene_ratio){
           // The smaller of the two scale factors decides which side limits the fit. For a
           // 1920x1080 view and a 640x480 video, 3.0 > 2.25, so the height is kept at 1080 and the
           // width becomes 1440. When the two factors are equal, neither branch runs and the size
           // is unchanged.
           if ((getWidth()*1.0)/video_w > (getHeight() *1.0)/video_h) {

               ViewGroup.LayoutParams lay = mSurfaceView.getLayoutParams();
               lay.height = getHeight();
               lay.width = (int) (lay.height * ratio);

               MLog.d(TAG, "setVideoScale " + "layoutParams" + ".height" + lay.height +
                       " " + "layoutParams" + ".width" + lay.width);

               mSurfaceView.setLayoutParams(lay);
           } else if ((getWidth()*1.0)/video_w < (getHeight() *1.0)/video_h) {

               // Here the view is relatively taller, so the width is kept and the height is cut,
               // which leaves bars above and below.
               ViewGroup.LayoutParams lay = mSurfaceView.getLayoutParams();
               lay.width = getWidth();
               lay.height = (int) (lay.width / ratio);

               MLog.d(TAG, "setVideoScale " + "layoutParams" + ".height" + lay.height +
                       " " + "layoutParams" + ".width" + lay.width);

               mSurfaceView.setLayoutParams(lay);
           }
       }else {

           // In the matching or output case, the surface takes the full view size.
           ViewGroup.LayoutParams params = mSurfaceView.getLayoutParams();
           params.height = getHeight();
           params.width = getWidth();
           mSurfaceView.setLayoutParams(params);
       }

    }
    /**
     * Repeats the fitting from setVideoScale using the stored video size and ratio, with the
     * current view size; onLayout calls it after every bounds change.
     */
    private void requestView(){
       MLog.d(TAG,"requestView"+" "+"w="+mSurfaceView.getWidth()+" "+"h="+mSurfaceView.getHeight() +
               " getWidth()="+getWidth()+" getHeight()="+getHeight());

        ViewGroup.LayoutParams params = mSurfaceView.getLayoutParams();

        float w = (float)((getWidth() *1.0 )/getHeight());
        boolean default_scene_ratio = (ratio > (w-0.05f) && ratio < (w+0.05f));

       if(!out && !default_scene_ratio){
           if ((getWidth()*1.0)/video_w > (getHeight() *1.0)/video_h) {

               params.height = getHeight();
               params.width = (int) (params.height * ratio);

               MLog.d(TAG, "11 requestView setVideoScale " + "layoutParams" + ".height" +
                       params.height + " " + "layoutParams" + ".width" + params.width);

               mSurfaceView.setLayoutParams(params);
           } else if ((getWidth()*1.0)/video_w < (getHeight()*1.0)/video_h) {

               params.width = getWidth();
               params.height = (int) (params.width / ratio);

               MLog.d(TAG, "requestView setVideoScale " + "layoutParams" + ".height" +
                       params.height + " " + "layoutParams" + ".width" + params.width);

               mSurfaceView.setLayoutParams(params);
           }
       }else {
           params.height = getHeight();
           params.width = getWidth();
           mSurfaceView.setLayoutParams(params);
       }
    }
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    @Override
    public View getVideoView() {
        return mSurfaceView;
    }

    @Override
    public void setForegroundColor(String fcolor) {
        // A null color is ignored. The first non-null call adds a full-size child after the
        // surface so it draws on top. An empty string removes the overlay, and if there was none
        // it is created and then removed at once. Color.parseColor throws IllegalArgumentException
        // for strings it does not recognize.
        if(fcolor == null) return;
        if (mForegroundView == null){
            mForegroundView = new View(getContext());
            LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(mForegroundView, param);
        }
        if(fcolor.isEmpty()){
            removeView(mForegroundView);
            mForegroundView = null;
        }else {
            mForegroundView.setBackgroundColor(Color.parseColor(fcolor));
        }
    }

    @Override
    public void setFlip(String flip) {
        MLog.e(TAG,"setFlip not support");
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // The boolean is stored as an int because SavedState writes it with writeInt.
        ss.top = this.top ? 1:0;
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState ss =(SavedState)state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Only the flag is restored here; nothing is applied to the surface.
        this.top = ss.top != 0;
        if (this.top) {
            MLog.d(TAG,"setZOrderMediaOverlay");
        }
    }

    /**
     * The constructor from a Parcel must read fields in the same order that writeToParcel writes
     * them: the super state first, then top.
     */
    static class SavedState extends BaseSavedState{
        int top;
        SavedState(Parcelable superState){
            super(superState);
        }
        private SavedState(Parcel in){
            super(in);
            this.top = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(top);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    @Override
    public String toString() {
        // Lists the identifiers and flags; the ratio and video size are not included.
        String str = "";
        str += "HiSurfaceView{";
        str += "mRect=";
        str += mRect;
        str += ", mid=";
        str += mid;
        str += ", cameraID=";
        str += cameraID;
        str += ", top=";
        str += top;
        str += ", canRelease=";
        str += canRelease;
        str += ", out=";
        str += out;
        str += '}';
        return str;
    }
}
