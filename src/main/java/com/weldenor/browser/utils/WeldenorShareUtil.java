/*
 * Opens the system share sheet for text or an image file, either unfiltered or narrowed to apps
 * picked by bit flags. The FLAG_ values are single bits meant to be OR-ed together, and 0 and
 * FLAG_ALL both mean no filtering. In filtered mode getCustomIntentList resolves the handlers of
 * the share intent, keeps those the flags select, adds SMS and mail handlers, drops one excluded
 * package and wraps each remaining entry as a LabeledIntent. These are offered as initial targets
 * of a chooser.
 */
package com.weldenor.browser.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;

import com.weldenor.browser.share.WeChatShareUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WeldenorShareUtil {
    private static final String TAG = "SystemShareUtil";
    /**
     * Bits 1, 2, 4, 8 and 16. FLAG_ALL sets all 31 low bits and so contains every flag.
     */
    public static final int FLAG_SMS = 1;
    public static final int FLAG_MAIL = 1 << 1;
    public static final int FLAG_WECHAT = 1 << 2;
    public static final int FLAG_WECHAT_ONLY_FRIEND = 1 << 3;
    public static final int FLAG_WEIBO = 1 << 4;
    public static final int FLAG_ALL = Integer.MAX_VALUE;


    public static void shareText(Context context, String subject, String text, int flags) {
        // 分享到微信好友，单独实现
        if (flags == FLAG_WECHAT_ONLY_FRIEND) {
            // Only the exact value goes to the separate helper. Combined with other bits, as in
            // FLAG_SMS | FLAG_WECHAT_ONLY_FRIEND = 9, it takes the chooser path instead.
            WeChatShareUtil.getInstance().ShareToWxFriend(text);
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);//内容
        intent.setType("text/plain");

        if (flags == 0 || flags == FLAG_ALL) {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(Intent.createChooser(intent, "分享到"));
        } else {

            List<Intent> targeted = getCustomIntentList(context, intent, flags);

            // The chooser wraps an empty intent, so the choices come from the targeted
            // LabeledIntents passed as EXTRA_INITIAL_INTENTS, not from matching the share intent.
            Intent chooserIntent = Intent.createChooser(new Intent(), "分享到");// 目标应用选择对话框的标题
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targeted.toArray(new Parcelable[]{}));
            if (!(context instanceof Activity)) {
                chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooserIntent);
        }
    }

    public static void shareImage(Context context, File imageFile, int flags) {
        // imageFile must not be null. A missing file is logged and no UI is shown.
        if (!imageFile.exists()) {
            Log.e(TAG, "shareImage--------" + imageFile.getPath() + "-------文件不存在");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM,
                "dffffffffffffffffffffffffffffffffffffffffffff");

        if (flags == 0 || flags == FLAG_ALL) {
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(Intent.createChooser(intent, "分享到"));
        } else {

            List<Intent> targeted = getCustomIntentList(context, intent, flags);

            Intent chooserIntent = Intent.createChooser(new Intent(), "分享到");// 目标应用选择对话框的标题
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targeted.toArray(new Parcelable[]{}));
            if (!(context instanceof Activity)) {
                chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooserIntent);
        }
    }

    private static List<Intent> getCustomIntentList(Context context, Intent baseIntent, int flags) {
        Intent shareIntents = new Intent(baseIntent);
        List<Intent> targetedShareIntents = new ArrayList<>();

        // MATCH_DEFAULT_ONLY keeps only activities that declare CATEGORY_DEFAULT, which are the
        // ones startActivity can reach with an implicit intent.
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(shareIntents, PackageManager.MATCH_DEFAULT_ONLY);
        List<ResolveInfo> target = new ArrayList<>();

        for (ResolveInfo resolveInfo : resInfo) {
            String packageName = resolveInfo.activityInfo.packageName;
            // 百度网盘会分享文件，不合适
            if (flags == FLAG_ALL || (flags & FLAG_ALL) == FLAG_ALL) {// 所有的全加进去，除了百度网盘
                // When all 31 low bits are set, every handler is kept and the per-app checks below
                // are skipped.
                target.add(resolveInfo);
                continue;
            }
            // FLAG_WECHAT keeps every activity of that package, while FLAG_WECHAT_ONLY_FRIEND
            // keeps just the one named activity. Each continue stops an entry being added twice in
            // one pass. For example, with flags FLAG_WECHAT | FLAG_WEIBO = 20, entries of the
            // FLAG_WECHAT package or the two FLAG_WEIBO packages are kept and all others are
            // dropped.
            if ((flags & FLAG_WECHAT) == FLAG_WECHAT) {
                if ("com.tencent.mm".equals(packageName)) {
                    target.add(resolveInfo);
                    continue;
                }
            }
            if ((flags & FLAG_WECHAT_ONLY_FRIEND) == FLAG_WECHAT_ONLY_FRIEND) {// 微信好友不要朋友圈
                if ("com.tencent.mm".equals(packageName) &&
                        "com.tencent.mm.ui.tools.ShareImgUI".equals(resolveInfo.activityInfo.name)) {
                    target.add(resolveInfo);
                    continue;
                }
            }
            if ((flags & FLAG_WEIBO) == FLAG_WEIBO) {
                if ("com.sina.weibo".equals(packageName) || "com.tencent.WBlog".equals(packageName)) {
                    target.add(resolveInfo);
                }
            } else if (flags == 0) {
                target.add(resolveInfo);
            }
        }

        PackageManager pm = context.getPackageManager();
        // 增加发送短信
        if ((flags & FLAG_SMS) == FLAG_SMS) {
            // These handlers come from a separate SENDTO smsto: query, so they are added even if
            // they ignore ACTION_SEND. The LabeledIntent built below still carries the base
            // ACTION_SEND intent aimed at them.
            Intent smsIntent = new Intent("android.intent.action.SENDTO");
            smsIntent.setData(Uri.parse("smsto:"));
            target.addAll(pm.queryIntentActivities(smsIntent, PackageManager.MATCH_DEFAULT_ONLY));
        }
        // 增加发送邮件
        if ((flags & FLAG_MAIL) == FLAG_MAIL) {
            Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
            mailIntent.setData(Uri.parse("mailto:"));
            target.addAll(pm.queryIntentActivities(mailIntent, PackageManager.MATCH_DEFAULT_ONLY));
        }

        // The exclusion runs after the SMS and mail additions so it covers entries from every
        // query. Iterator.remove avoids a ConcurrentModificationException.
        Iterator<ResolveInfo> it = target.iterator();
        while (it.hasNext()) {
            ResolveInfo temp = it.next();
            if ("com.baidu.netdisk".equals(temp.activityInfo.packageName)) {
                it.remove();
            }
        }

        for (ResolveInfo resolveInfo : target) {
            String packageName = resolveInfo.activityInfo.packageName;
            // Each entry copies the base intent and takes its label and icon from the resolved
            // activity of that package. setComponent then pins it to that exact activity.
            LabeledIntent intent = new LabeledIntent(shareIntents, packageName, resolveInfo.labelRes, resolveInfo.icon);
            intent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
            targetedShareIntents.add(intent);
        }
        return targetedShareIntents;
    }
}
