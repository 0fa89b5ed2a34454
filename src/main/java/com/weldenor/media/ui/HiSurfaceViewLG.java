/*
 * Extends the base view so that each placement also positions the TV's video window through
 * HitvManager's source manager. On construction it makes the surface transparent and makes sure
 * the HDMI1 source is selected. setLayoutParams scales the fractional rect by the fixed constants
 * 3840 and 2160 for setWindowRect, then lets the base class compute the view's own params.
 */
package com.weldenor.media.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.vo.RectInfo;
import com.weldenor.media.log.MLog;

/**
 * Variant that also places the HDMI input window through the SelneLor TV API, using the same
 * fractional rect as the view.
 */
public class HiSurfaceViewLG extends HiSurfaceView {
    /**
     * The tag follows the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Only source_HDMI1 is used here; the other ids are unused.
     */
    private  int source_HDMI1 = 9;
    private  int source_HDMI2 = 10;
    private  int source_HDMI3 = 11;
    private  int source_HDMI4 = 12;
    public HiSurfaceViewLG(Context context) {
        super(context);
        init();
    }

    public HiSurfaceViewLG(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HiSurfaceViewLG(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init(){
        if(mSurfaceView!=null){
            // A transparent pixel format lets content behind the surface show through.
            mSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        }
        // Switch the current input source to HDMI1 if another one is selected
        int source = HitvManager.getInstance().getSourceManager().getCurSourceId(0);
        MLog.d(TAG,"current CurSourceId"+source);
        if(source!= source_HDMI1){
            HitvManager.getInstance().getSourceManager().deselectSource(source,true);
            HitvManager.getInstance().getSourceManager().selectSource(source_HDMI1, 0);
        }
    }

    @Override
    public LayoutParams setLayoutParams(RelativeLayout web_layout, Rect rect) {
        if (rect!= null) {
            MLog.d(TAG,"setLayoutParams"+rect);
            RectInfo info = new RectInfo();
            // The window rect ignores web_layout's size. For example, x=0.25 and w=0.5 give 960
            // and 1920.
            info.setX((int) (rect.getX() * 3840.0));
            info.setY((int) (rect.getY() * 2160.0));
            info.setW((int) (rect.getW() * 3840.0));
            info.setH((int) (rect.getH() * 2160.0));
            MLog.d(TAG,"setWindowRect"+info);
            HitvManager.getInstance().getSourceManager().setWindowRect(info,0);
        }else {
            // With a null rect, no window update is sent; the base call below still runs.
            MLog.e(TAG,"HiSurfaceView Rect==null");
        }
        return super.setLayoutParams(web_layout,rect);
    }
}
