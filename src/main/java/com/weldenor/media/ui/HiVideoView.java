/*
 * Contract for a video frame: placing it from a Rect inside a RelativeLayout, fitting it to a
 * video size, holding id, camera, release and output values, and setting an overlay colour and a
 * flip mode.
 */
package com.weldenor.media.ui;

import android.view.View;
import android.widget.RelativeLayout;

public interface HiVideoView {
    RelativeLayout.LayoutParams setLayoutParams(RelativeLayout layout, Rect rect);

    Rect getRectInfo();
    void setVideoScale(int mVideoWidth, int mVideoHeight);

    long getMid();
    void setMid(long mid);

    boolean canRelease();
    void setRelease(boolean canRelease);

    void setCameraID(int id);
    int getCameraID();

    void setOutput(boolean output);
    boolean getOutput();

    View getVideoView();

    void setForegroundColor(String color);
    void setFlip(String type);
    void setTop(boolean isTop);

}
