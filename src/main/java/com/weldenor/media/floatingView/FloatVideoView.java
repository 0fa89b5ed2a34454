/*
 * A frame layout with a name label pinned to its bottom-left corner. Tapping anywhere on it tries
 * to bring this app's task back to the front. setNameText changes the label and hides it when the
 * name is empty. stop only writes a log line.
 */
package com.weldenor.media.floatingView;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weldenor.media.device.IConference;
import com.weldenor.media.log.MLog;

import java.util.List;

public class FloatVideoView extends FrameLayout {
    TextView nameText;
    private Context context;

    public FloatVideoView(Context context, long session, String userName, IConference conference) {
        super(context);
        this.context = context;
        nameText = new TextView(context);
        nameText.setTextColor(Color.WHITE);
        nameText.setTextSize(10);
        // Alpha 205 out of 255 gives a mostly opaque grey behind the white text.
        nameText.setBackgroundColor(Color.argb(205, 99, 99, 99));
        nameText.setGravity(Gravity.CENTER);
        nameText.setMaxEms(4);
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        nameText.setText(userName);
        nameText.setText("用户123");
        addView(nameText);
        // addView has already given the label FrameLayout.LayoutParams, so the cast holds. The 150
        // by 50 size is in raw pixels, not dp.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) nameText.getLayoutParams();
        layoutParams.width = 150;
        layoutParams.height = 50;
        layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        nameText.setLayoutParams(layoutParams);
        nameText.setGravity(Gravity.CENTER);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToFront();
            }
        });
    }

    public void stop() {
        MLog.d("video view  stop");
    }

    public void setNameText(String userName) {

        if (nameText != null) {
            nameText.setText(userName);
            // A null or empty name hides the label with GONE, so it takes no space; any other name
            // shows it again.
            if (TextUtils.isEmpty(userName)) {
                nameText.setVisibility(GONE);
            } else {
                nameText.setVisibility(VISIBLE);
            }
        }
    }


    /**
     * 将本应用置顶到最前端
     * 当本应用位于后台时,则将它切换到最前端
     */
    private void moveToFront() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // On newer Android releases getRunningTasks returns only the caller's own tasks, and
            // moveTaskToFront needs the REORDER_TASKS permission.
            List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(Integer.MAX_VALUE);

            for (int i = 0; i < taskList.size(); i++) {
                Log.e("xk", "  " + taskList.get(i).baseActivity.toShortString() + "   ID: "
                        + taskList.get(i).id);
                Log.e("xk", "@@@@  " + taskList.get(i).baseActivity.toShortString());
                // Matches on the base activity's short component string. Every matching task is
                // moved, so when several match, the last one moved ends up on top.
                if (taskList.get(i).baseActivity.toShortString().contains(context.getPackageName())) {
                    activityManager.moveTaskToFront(taskList.get(i).id,
                            ActivityManager.MOVE_TASK_WITH_HOME);
                }
            }
        }
    }

}
