/*
 * Puts a service in the foreground on Android O and later: it registers a high-importance
 * notification channel and posts a notification with the given text. On earlier versions it does
 * nothing.
 */
package com.demo.respiratoryhealthstudy.base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.os.Build;

public abstract class ServiceCompat {
    private static final String CHANNEL_ID = "respiratory_channel_id";
    private static final String CHANNEL_NAME = "呼吸健康研究服务";

    public static void onCreate(Service service, String tick) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) service.getSystemService(service.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            // Registering a channel id that already exists is allowed, so repeated calls do not
            // fail here.
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(service, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_notify_sync)
                    .setContentText(tick)
                    .build();
            // Every caller uses notification id 1.
            service.startForeground(1, notification);
        }
    }


}
