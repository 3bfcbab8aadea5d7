// Stand-in for the research-platform SDK's DownloadNotification (not served).
package com.huawei.hiresearch.update.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.huawei.hiresearch.common.utli.AppUtil;

/**
 * The notification (id 1001) showing an update download.
 */
public class DownloadNotification {
    public static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "app_update";

    public Context context;
    public NotificationCompat.Builder builder;
    public NotificationManager notificationManager;
    private boolean shown;

    public DownloadNotification(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW));
        }
        builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(AppUtil.getAppName(context))
                .setContentText("正在下载新版本")
                .setOnlyAlertOnce(true);
    }

    public NotificationCompat.Builder getBuilder() {
        return builder;
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    public boolean isShown() {
        return shown;
    }

    public void show() {
        if (notificationManager != null && builder != null) {
            shown = true;
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }
    }
}
