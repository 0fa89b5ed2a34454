package com.weldenor.browser.share;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.weldenor.common.Logger.LogUtil;

/**
 * Sends text to a WeChat friend through WeChat's own share screen (a plain ACTION_SEND to
 * com.tencent.mm/.ui.tools.ShareImgUI, the target WeldenorShareUtil picks for
 * FLAG_WECHAT_ONLY_FRIEND); no WeChat SDK.
 */
public class WeChatShareUtil {
    private static final String TAG = "WeChatShareUtil";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String WECHAT_FRIEND_UI = "com.tencent.mm.ui.tools.ShareImgUI";
    private static WeChatShareUtil sInstance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized WeChatShareUtil getInstance() {
        if (sInstance == null) {
            sInstance = new WeChatShareUtil();
        }
        return sInstance;
    }

    /**
     * Opens WeChat's friend picker with text; logs and does nothing when WeChat is not installed.
     */
    public void ShareToWxFriend(String text) {
        Context context = currentApplication();
        if (context == null) {
            LogUtil.e(TAG, "no application context");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(WECHAT_PACKAGE, WECHAT_FRIEND_UI));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        // NEW_TASK is needed because the Application context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A missing WeChat or a missing share screen both raise ActivityNotFoundException here.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.e(TAG, "WeChat is not installed");
        }
    }

    // The callers pass no Context: use the process's Application.
    private static Context currentApplication() {
        // Reflection on the hidden ActivityThread.currentApplication; any failure returns null,
        // and the share is skipped.
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
