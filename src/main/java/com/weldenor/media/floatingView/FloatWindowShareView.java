/*
 * A linear layout, inflated from floatview_share, that is shown as an overlay window the user can
 * drag or tap. Its touch listener drags the window by changing the WindowManager.LayoutParams
 * handed in through initLayoutParams and pushing them with updateViewLayout. A release after the
 * window moved 20 pixels or less on both axes counts as a tap and calls performClick. The click
 * listener then brings the app's web container task to the front and notifies the ClickListener. A
 * runnable posted on touch-down turns dragging off if the finger is held past the long-press
 * timeout.
 */
package com.weldenor.media.floatingView;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.weldenor.media.log.MLog;
import com.weldenor.mediasdk.R;

import java.util.List;

public class FloatWindowShareView extends LinearLayout {
    boolean isOpen = false;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    private Context context;
    private  ClickListener clickListener;
    /**
     * Bound to the looper of the thread that builds the view, so the long-press runnable runs on
     * that thread.
     */
    private Handler handler = new Handler();
    /**
     * Dragging is allowed while true. The long-press runnable clears it, and within this class
     * only a release counted as a tap sets it back.
     */
    private boolean isMove = true;

    public FloatWindowShareView(Context context, ClickListener clickListener) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.floatview_share, this);

        // Reached through performClick on ACTION_UP, because the touch listener consumes every
        // event.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToFront();
                if (clickListener != null) {
                    clickListener.onStopShareClick();
                }
            }
        });
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.clickListener = clickListener;
        setClickable(true);
        setOnTouchListener(new OnTouchListener() {
            //手指点击屏幕时的位置
            float downX = 0;
            float downY = 0;
            int oldOffsetX = 0;//这个表示旧的位置X
            int oldOffsetY = 0;//这个表示旧的位置Y

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN://捕获手指触摸按下动作

                        //存入旧数据
                        downX = motionEvent.getX();
                        downY = motionEvent.getY();
                        oldOffsetX = mLayoutParams.x;
                        oldOffsetY = mLayoutParams.y;
                        MLog.w("点击按下悬浮框==downX" + downX + ";downY=" + downY + ";oldOffsetX=" + oldOffsetX + ";oldOffsetY=" + oldOffsetY);

                        // If no move beyond the touch slop cancels it first, this runnable fires
                        // after the long-press timeout and stops dragging.
                        handler.postDelayed(runnable, ViewConfiguration.getLongPressTimeout());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (isMove) {//拖动的话就是直接移动floatview
                            float moveX1 = motionEvent.getX();
                            float moveY1 = motionEvent.getY();
                            //获得前后位置的差值
                            mLayoutParams.x += (moveX1 - downX) / 3;
                            mLayoutParams.y += (moveY1 - downY) / 3;
                            MLog.w("点击“移动”悬浮框==moveX" + moveX1 + ";moveY=" + moveY1 + ";wmParams.x=" + mLayoutParams.x
                                    + ";wmParams.y=" + mLayoutParams.y);

                            MLog.d("移动的距离==x:" + Math.abs(moveX1 - downX) + ";y==" + Math.abs(moveY1 - downY));
                            // x and y change on every move, but the window is only relaid out once
                            // the finger is past the touch slop. Smaller changes build up and are
                            // applied with the next update.
                            if (Math.abs(moveX1 - downX) > ViewConfiguration.get(context).getScaledTouchSlop() || Math.abs(moveY1 - downY) > ViewConfiguration.get(context).getScaledTouchSlop()) {

                                isMove = true;
                                handler.removeCallbacks(runnable);
                                //更新UI
                                mWindowManager.updateViewLayout(FloatWindowShareView.this, mLayoutParams);
                            }
                        }

                        break;
                    case MotionEvent.ACTION_UP://抬起手指的操作

                        int newOffsetX = mLayoutParams.x;//新的位置X
                        int newOffsetY = mLayoutParams.y;//新的位置Y
                        handler.removeCallbacks(runnable);
                        MLog.w("点击“抬起”悬浮框==newOffsetX=" + newOffsetX + ";newOffsetY=" + newOffsetY
                                + ";oldOffsetX=" + oldOffsetX + ";oldOffsetY=" + oldOffsetY);
                        //以及旧的位置并不一样，那么就判定为移动过
                        MLog.d("移动的距离==x:" + Math.abs(newOffsetX - oldOffsetX) + ";y==" + Math.abs(newOffsetY - oldOffsetY));
                        // Example: old x 0 and new x 25 gives 25 > 20, so the gesture counts as a
                        // drag and no click follows.
                        if (Math.abs(newOffsetX - oldOffsetX) > 20 || Math.abs(newOffsetY - oldOffsetY) > 20) {
                            break;
                        }
                        isMove = true;
                        if (clickListener != null) {
                            // Applies any offset that built up under the slop before the click
                            // runs.
                            mWindowManager.updateViewLayout(FloatWindowShareView.this, mLayoutParams);
                            MLog.d("ACTION_UP performClick");
                            performClick();
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        MLog.w("取消");
                        break;
                }
                // Returning true consumes every event, so the view's own click detection never
                // runs.
                return true;
            }
        });
    }

    /**
     * Implemented by the owner of the overlay to react when the overlay is tapped.
     */
    public interface ClickListener {
        void onStopShareClick();
    }
    /**
     * 将本应用置顶到最前端
     * 当本应用位于后台时,则将它切换到最前端
     */
    private void moveToFront() {
        ActivityManager actityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (actityManager == null) {
            MLog.e("moveToFront ActivityManager can't be null");
            return;
        }
        List<ActivityManager.RunningTaskInfo> taskList = actityManager.getRunningTasks(Integer.MAX_VALUE);

        for (int i = 0; i < taskList.size(); i++) {
            MLog.e("  " + taskList.get(i).baseActivity.toShortString() + "   ID: "
                    + taskList.get(i).id);
            MLog.e("@@@@  baseActivity" + taskList.get(i).baseActivity.toShortString());
            MLog.e("@@@@  topActivity" + taskList.get(i).topActivity.toShortString());

            // Only tasks whose top activity string contains both the package name and
            // WebContainerActivity are moved.
            if (taskList.get(i).topActivity.toShortString().contains(context.getPackageName()) &&
                    taskList.get(i).topActivity.toShortString().contains("WebContainerActivity")) {
                MLog.d("moveTaskToFront");
                actityManager.moveTaskToFront(taskList.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
            }
        }
    }

    /**
     * Keeps the caller's own params object, so changes made while dragging also change the
     * caller's params.
     */
    public void initLayoutParams(WindowManager.LayoutParams layoutParams) {
        mLayoutParams = layoutParams;
        MLog.d("mLayoutParams.x: " + mLayoutParams.x);
        MLog.d("mLayoutParams.y: " + mLayoutParams.y);
    }


    /**
     * Converts dp to pixels using the display density and truncates the result, e.g. 10 dp at
     * density 2.0 gives 20.
     */
    public int dip2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getContext().getResources()
                .getDisplayMetrics());
    }

    public FloatWindowShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatWindowShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    //长按后停止拖动
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {


            MLog.i("长按了vvvvv");
            isMove = false;
            if (clickListener != null) {
                // Re-applies the current params so the window's position matches x and y once
                // dragging stops.
                mWindowManager.updateViewLayout(FloatWindowShareView.this, mLayoutParams);
            }
        }
    };




}
