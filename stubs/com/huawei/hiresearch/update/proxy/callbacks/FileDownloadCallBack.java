// Stand-in for the research-platform SDK's FileDownloadCallBack (not served).
package com.huawei.hiresearch.update.proxy.callbacks;

import android.content.Context;

import com.huawei.hiresearch.update.UpdateConfig;
import com.huawei.hiresearch.update.exceptions.UpdateException;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.notification.DownloadNotification;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionFailureListener;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionInstall;

import java.io.File;

/**
 * Follows one APK download: keeps the notification up to date, installs the file when the config
 * says so, tells the caller's callback, and closes the download service at the end. After
 * setCancle(true) nothing more is reported.
 */
public class FileDownloadCallBack implements DownloadUpdateVersionCallback {
    private final Context context;
    private final DownloadNotification notification;
    private final DownloadInfo downloadInfo;
    private final UpdateConfig config;
    private final Closeable closeable;
    private final IUpdateVersionInstall installer;
    private final IUpdateVersionFailureListener failureListener;
    private final DownloadUpdateVersionCallback callback;
    private volatile boolean cancle;

    public FileDownloadCallBack(Context context, DownloadNotification notification, DownloadInfo downloadInfo,
                                UpdateConfig config, Closeable closeable, IUpdateVersionInstall installer,
                                IUpdateVersionFailureListener failureListener, DownloadUpdateVersionCallback callback) {
        this.context = context;
        this.notification = notification;
        this.downloadInfo = downloadInfo;
        this.config = config;
        this.closeable = closeable;
        this.installer = installer;
        this.failureListener = failureListener;
        this.callback = callback;
    }

    public void setCancle(boolean cancle) {
        this.cancle = cancle;
    }

    @Override
    public void onProgress(long current, long total) {
        if (cancle) {
            return;
        }
        if (notification != null && notification.builder != null) {
            int percent = total > 0 ? (int) (current * 100 / total) : 0;
            notification.builder.setProgress(100, percent, total <= 0).setContentText("正在下载新版本 " + percent + "%");
            if (notification.isShown()) {
                notification.show();
            }
        }
        if (callback != null) {
            callback.onProgress(current, total);
        }
    }

    @Override
    public void onSuccess(File file) {
        if (cancle) {
            return;
        }
        if (notification != null && notification.notificationManager != null) {
            notification.notificationManager.cancel(DownloadNotification.NOTIFICATION_ID);
        }
        if (callback != null) {
            callback.onSuccess(file);
        }
        if (config != null && config.isAutoInstall() && installer != null) {
            installer.onInstall(context, file, downloadInfo);
        }
        closeable.close();
    }

    @Override
    public void onFail(Throwable e) {
        if (cancle) {
            return;
        }
        if (failureListener != null) {
            failureListener.onFailure(new UpdateException(6101, "下载失败：" + e.getMessage(), e));
        }
        if (callback != null) {
            callback.onFail(e);
        }
        closeable.close();
    }
}
