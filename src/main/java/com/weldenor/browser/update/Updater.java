/*
 * Turns an update order for one module into a download followed by an apply step. update
 * dispatches on the module name to the web, system or app flow. Each flow builds a Downloader into
 * the single mDownloader slot, so while one download runs, further requests are ignored without a
 * callback. Progress goes to the shared mCallback. When a download ends, the slot is cleared and
 * the callback's onFinish answer decides whether the result is applied: a web archive is unpacked,
 * a system package goes to a platform-specific upgrade, and an APK is handed to an install
 * activity. App downloads on non-TV devices also drive a progress notification.
 */
package com.weldenor.browser.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.RecoverySystem;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.selnelor.android.hisysmanager.HiSysManager;
import com.weldenor.browser.R;
import com.weldenor.browser.platform.Platform;
import com.weldenor.browser.utils.UpdateUtils;
import com.weldenor.browser.utils.ZipUtils;
import com.weldenor.common.Logger.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Updater {

    /**
     * Channel for the download progress notification on Android O and later.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "com.weldenor.conferencesystem_update_notification";
    /**
     * Download target for system packages on platforms other than HISI3798. On TS1500WHD this same
     * file is later checked and passed to recovery.
     */
    public static final String SYS_UPDATE_PATH_FOR_TS1500 = "/data/media/0/update.zip";
    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this process get it.
     */
    public static final String ACTION_RELOAD_WEBVIEW = "com.weldenor.conferenceystem.ACTION_RELOAD_WEBVIEW";

    /**
     * The id never changes, so each progress notify replaces the same notification and cancel
     * removes it.
     */
    private final int NOTIFICATION_ID = 222;

    private Context mContext;
    private Downloader mDownloader;
    /**
     * Each accepted request replaces this. The listeners read the field when they fire, not the
     * callback they were created with.
     */
    private UpdateCallback mCallback;
    /**
     * Stays null until initDownloadNotification runs; the app-download listener updates or cancels
     * the notification only when it is set.
     */
    private Notification notification;
    private Notification.Builder builder;
    private NotificationManager notificationManager;
    private RemoteViews views;

    public Updater(Context context) {
        this.mContext = context;
        notificationManager = (NotificationManager) this.mContext.getApplicationContext().
                getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * An unknown module name does nothing and never calls the callback.
     */
    public void update(String module, String url, UpdateCallback callback) {
        if (HiInfo.MODULE_APP.equals(module)) {
            appDownload(url, callback);
        } else if (HiInfo.MODULE_SYS.equals(module)) {
            systemDownload(url, callback);
        } else if (HiInfo.MODULE_WEB.equals(module)) {
            webDownload(url, callback);
        }
    }

    private void webDownload(String url, UpdateCallback callback) {
        LogUtil.d("Updater", "start download webDownload url = " + url);
        // While a download of any module is running, this call does nothing.
        if (mDownloader == null) {
            this.mCallback = callback;
            mDownloader = new Downloader(url, mContext.getFilesDir() + "/web.zip",
                    new Downloader.DownLoadListener() {
                        @Override
                        public void onProgress(int progress, int downLength, int length) {
                            if (mCallback != null) {
                                mCallback.onDownloadProgress(progress, downLength, length);
                            }
                        }

                        @Override
                        public void onFinish(boolean downSucceed) {
                            // The slot is cleared before the callback runs, so the callback can
                            // start the next update.
                            mDownloader = null;
                            // onFinish is called for failures as well. The archive is unpacked
                            // only if the callback returns true and the download succeeded.
                            if (mCallback != null && mCallback.onFinish(downSucceed)) {
                                if (downSucceed) {
                                    webUpZip(mContext);
                                }
                            }
                        }
                    });

            // 10 MB is the expected size, used only when the server sends no Content-Length.
            mDownloader.start(10 * 1024 * 1024);
        }
    }

    private void systemDownload(String url, UpdateCallback callback) {
        LogUtil.d("Updater", "start download systemDownload url = " + url);
        if (mDownloader == null) {
            this.mCallback = callback;
            // HISI3798 devices download into /cache, the directory later passed to
            // HiSysManager.upgrade. Other platforms use the TS1500 path that readZipFile checks.
            mDownloader = new Downloader(url,
                    Platform.isHISI3798() ?
                            "/cache/update.zip" :
                            SYS_UPDATE_PATH_FOR_TS1500,
                    new Downloader.DownLoadListener() {
                        @Override
                        public void onProgress(int progress, int downLength, int length) {
                            if (mCallback != null) {
                                mCallback.onDownloadProgress(progress, downLength, length);
                            }
                        }

                        @Override
                        public void onFinish(boolean downSucceed) {
                            mDownloader = null;
                            if (mCallback != null && mCallback.onFinish(downSucceed)) {
                                if (downSucceed) {
                                    systemUpdate(mContext);
                                }
                            }
                        }
                    });
            // 230 MB is the size assumed for the space check and the progress when Content-Length
            // is absent.
            mDownloader.start(230 * 1024 * 1024);
        }
    }

    private void appDownload(String url, UpdateCallback callback) {
        if (mDownloader == null) {
            this.mCallback = callback;
            mDownloader = new Downloader(url, mContext.getExternalFilesDir(HiInfo.MODULE_APP) + "/yun.apk",
                    new Downloader.DownLoadListener() {
                        @Override
                        public void onProgress(int progress, int downLength, int length) {
                            if (mCallback != null) {
                                mCallback.onDownloadProgress(progress, downLength, length);
                            }
                            // Skipped on TV, where no notification is built. Otherwise the same
                            // builder is updated and rebuilt for each published percent.
                            if (!Platform.isTV() && notification != null) {
                                builder.setProgress(100, progress, false);
                                builder.setContentText("下载进度：" + progress + "%");
                                notification = builder.build();
                                notificationManager.notify(NOTIFICATION_ID, notification);
                            }
                        }

                        @Override
                        public void onFinish(boolean downSucceed) {
                            mDownloader = null;
                            if (!Platform.isTV() && notification != null) {
                                notificationManager.cancel(NOTIFICATION_ID);
                            }
                            if (mCallback != null && mCallback.onFinish(downSucceed)) {
                                if (downSucceed) {
                                    installApk(mContext);
                                }
                            }
                        }
                    });
            // The notification is built before start, so the first progress report finds it.
            if (!Platform.isTV()) {
                initDownloadNotification();
                Toast.makeText(mContext.getApplicationContext(), "后台正在下载...", Toast.LENGTH_SHORT).show();
            }
            mDownloader.start(10 * 1024 * 1024);
        }
    }

    /**
     * Unpacks web.zip from the files directory into local_web_temp_1, deletes the archive and
     * renames the folder to local_web_temp_complete. Mobile devices then ask the WebView to reload
     * through a local broadcast, while HISI3798 and TS1500WHD devices end the app process instead.
     * An exception in any step is only printed, and the reload or process end is skipped.
     */
    public void webUpZip(Context context) {
        try {
            ZipUtils.zipUncompress(new File(context.getFilesDir(), "web.zip").getAbsolutePath(),
                    context.getFilesDir().getPath() + "/local_web_temp_" + 1);
            LogUtil.e("UpdateUtils", "unzip web.zip to local_web_temp_" + 1 + "  successful");
            UpdateUtils.deleteAllFile(new File(context.getFilesDir(), "web.zip"));
            LogUtil.e("UpdateUtils", "rename local_web_temp_complete:  "
                    + UpdateUtils.renameFolderLocalWebTempComplete(context, "local_web_temp_" + 1,
                    "local_web_temp_complete"));
            if (!Platform.isHISI3798() && !Platform.isTS1500WHD()) {
                LocalBroadcastManager.getInstance(context.getApplicationContext()).
                        sendBroadcast(new Intent(ACTION_RELOAD_WEBVIEW));
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetSystem(Context context) {

    }

    /**
     * No other platform has a system upgrade path, so a finished system download is left unapplied
     * there.
     */
    private void systemUpdate(Context context) {
        if (Platform.isHISI3798()) {
            systemUpdate_TS2000(context);
        } else if (Platform.isTS1500WHD()) {
            systemUpdate_TS1500(context);
        }
    }

    private void systemUpdate_TS1500(Context context) {
        // new Handler() binds to the looper of the calling thread, here the main thread that
        // delivers onFinish. The check and install run 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String path = SYS_UPDATE_PATH_FOR_TS1500;
                boolean invalid = false;
                try {
                    // true means the archive holds a file entry whose name contains start_sonia. A
                    // missing or unreadable file throws, which leaves the flag false and stops the
                    // install.
                    invalid = readZipFile(path);
                } catch (Exception e) {
                    LogUtil.e("updater", "File : " + path + " not exist");
                    e.printStackTrace();
                }
                if (!invalid) {
                    LogUtil.e("updater", "zip is not a system update zip");
                    return;
                }
                File file = new File(SYS_UPDATE_PATH_FOR_TS1500);
                try {
                    // RecoverySystem.installPackage reboots the device into recovery to apply the
                    // package.
                    RecoverySystem.installPackage(context.getApplicationContext(), file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, 100);
    }

    /**
     * A cancelled download never reaches onFinish, so the slot is cleared here. The callback is
     * not notified.
     */
    public void cancel() {
        if (mDownloader != null) {
            mDownloader.doCancel();
            mDownloader = null;
        }
    }

    private void systemUpdate_TS2000(Context context) {
        try {
            // 关闭声音播放
            Runtime.getRuntime().exec("/system/lib/modules/hisi3798/vcstool audio close");
            // exec returns without waiting for the command to finish. The 200 ms sleep that
            // follows runs on the main thread that delivered onFinish.
            Thread.sleep(200);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UpdateUtils.deleteAllFile(new File(context.getFilesDir(), "local_web_tv"));
        HiSysManager mHiSysManager = new HiSysManager();
        // The package was downloaded to /cache/update.zip. upgrade gets its directory, and the
        // MASTER_CLEAR broadcast names the same mount point.
        mHiSysManager.upgrade("/cache");
        Intent mIntent = new Intent("android.intent.action.MASTER_CLEAR");
        mIntent.putExtra("mount_point", "/cache");
        context.sendBroadcast(mIntent);
    }

    private void installApk(Context context) {
        installApk(context, new File(context.getExternalFilesDir(HiInfo.MODULE_APP) + "/yun.apk"));
    }

    /**
     * HISI3798 and TS1500WHD devices get a device-specific install action. Elsewhere the standard
     * VIEW action with the APK MIME type opens the package installer.
     */
    private void installApk(Context context, File file) {
        Intent intent = new Intent();
        if (Platform.isHISI3798() || Platform.isTS1500WHD()) {
            intent.setAction("android.intent.action.weldenor.INSTALL");
        } else {
            intent.setAction("android.intent.action.VIEW");
        }
        intent.setDataAndType(getUriFormFile(context, file), "application/vnd.android.package-archive");
        // android 7.0 解决方案
        // 在Android N中, 若想要安装自己的apk则需要加上Intent.FLAG_GRANT_READ_URI_PERMISSION标志，
        // 并且需要设置intent的Data和Type，然后使用startActivity打开outputFile所指向的文件
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Above M (API 23) the data is a FileProvider content URI, so the receiving activity must
        // be granted read access to it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        context.startActivity(intent);
    }


    /**
     * The authority must match a FileProvider declared as the package name plus .dhFileProvider,
     * and the file must be in a path that provider exposes; otherwise getUriForFile throws
     * IllegalArgumentException. It uses mContext, not the context parameter.
     */
    private Uri getUriFormFile(Context context, File file) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return FileProvider.getUriForFile(mContext.getApplicationContext(),
                    mContext.getApplicationContext().getPackageName() + ".dhFileProvider",
                    file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * Reads entries in order and skips directories. A file entry whose name contains ../ ends the
     * scan with false, and the first one whose name contains start_sonia ends it with true. An
     * archive with neither returns false. A missing file throws from the FileInputStream
     * constructor.
     */
    private static boolean readZipFile(String file) throws Exception {
        ZipInputStream in = null;
        ZipEntry ze;
        boolean ret = false;

        BufferedInputStream bufIn = new BufferedInputStream(new FileInputStream(file));
        in = new ZipInputStream(bufIn);

        while ((ze = in.getNextEntry()) != null) {
            if (!ze.isDirectory()) {
                String name = ze.getName();

                if (name.contains("../")) {
                    return false;
                }

                if (name.indexOf("start_sonia") != -1) {
                    in.close();
                    ret = true;
                    return ret;
                }
            }
        }

        in.closeEntry();
        in.close();
        LogUtil.d("Updater", "can't found update.zip for ts1500");
        return ret;
    }

    /**
     * Fills builder and notification but does not post the notification; the first progress report
     * posts it.
     */
    private void initDownloadNotification() {
        // 定义通知栏展现的内容信息
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 需要设置通知渠道 否则不显示 并且后台响弹窗
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    "下载更新", NotificationManager.IMPORTANCE_LOW);
            // 弹窗不响铃声 但依然显示
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.enableLights(false);
            // This runs on every app download. Creating a channel with an id that already exists
            // keeps the existing channel.
            notificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(mContext.getApplicationContext(), NOTIFICATION_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(mContext.getApplicationContext());
        }
        // Of the two setSmallIcon calls the second wins, so the app's own notification icon is
        // shown.
        builder.setTicker("视频会议更新")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("正在更新...")
                .setSmallIcon(R.drawable.ic_module_lingle_notification)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setAutoCancel(false)
                .setContentText("下载进度：0%")
                .setProgress(100, 0, false);
        notification = builder.build();
    }

    /**
     * onFinish runs after every download that completes, whether it succeeded or failed, but not
     * after a cancel. Returning true lets the updater apply a successful download; returning false
     * leaves the downloaded file where it is.
     */
    public interface UpdateCallback {
        void onDownloadProgress(int progress, int downLength, int length);

        boolean onFinish(boolean downSucceed);
    }
}
