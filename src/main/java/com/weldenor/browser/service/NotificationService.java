/*
 * On every start command it builds a low-importance ongoing notification and promotes the service
 * to the foreground. Tapping the notification reopens WebContainerActivity. onBind returns null,
 * so the service cannot be bound and is driven only by start commands.
 */
package com.weldenor.browser.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import com.weldenor.browser.R;
import com.weldenor.conferencesystem.WebContainerActivity;

/**
 * Foreground service started when the meeting is joined: an ongoing notification that brings
 * the meeting back to the front.
 */
public class NotificationService extends Service {
    private static final String CHANNEL_ID = "com.weldenor.conferencesystem_meeting";
    /**
     * The same id is used on every start, so a repeated start replaces the notification rather
     * than adding another.
     */
    private static final int NOTIFICATION_ID = 223;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder;
        // Android 8.0 and later need a channel before posting. Creating a channel whose id already
        // exists adds no second channel, so repeated starts leave one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // REORDER_TO_FRONT brings an existing instance of the activity to the top instead of
        // stacking a new one.
        Intent activity = new Intent(this, WebContainerActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // FLAG_IMMUTABLE keeps the PendingIntent's intent fixed; request code 0 with the same
        // intent maps to one PendingIntent across starts.
        Notification notification = builder.setSmallIcon(R.drawable.ic_module_lingle_notification)
                .setContentTitle(getString(R.string.app_name))
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, activity, PendingIntent.FLAG_IMMUTABLE))
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 this overload passes the foreground service type explicitly, here
            // phone call.
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until something starts it again.
        return START_NOT_STICKY;
    }
}
