/*
 * Runs an update download by binding DownloadService and handing the work to its binder once
 * connected. startDownload creates the connection and binds, and onServiceConnected then starts
 * the binder. cancle stops the binder, clears the task's failure listener and disposes its
 * subscriptions, then unbinds. runOnBackaground asks the binder to show a notification. The binder
 * is set only inside onServiceConnected, so before the connection arrives both calls skip the
 * binder.
 */
package com.huawei.hiresearch.update.proxy.handlers;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.update.UpdateConfig;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.proxy.callbacks.DownloadUpdateVersionCallback;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionDownload;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionFailureListener;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionInstall;
import com.huawei.hiresearch.update.rest.download.DownloadService2;
import com.huawei.hiresearch.update.service.DownloadService;

public final class DownloadController implements IUpdateVersionDownload {
    private DownloadService.DownloadBinder downloadBinder;
    private ServiceConnection serviceConnection;
    private boolean connected;
    private Context context;
    private final DownloadService2 downloadTask;
    private final IUpdateVersionInstall installer;
    private final UpdateConfig updateConfig;
    private final IUpdateVersionFailureListener failureListener;

    public DownloadController(Context context, HttpClientConfig httpConfig, BridgeConfig bridgeConfig,
                              UpdateConfig updateConfig, IUpdateVersionFailureListener failureListener,
                              IUpdateVersionInstall apkInstaller) {
        this.context = context;
        // One DownloadService2 is built per controller and handed to every start call, so its
        // disposables and failure listener are shared across downloads.
        downloadTask = new DownloadService2(httpConfig, bridgeConfig, updateConfig, failureListener);
        this.installer = apkInstaller;
        this.updateConfig = updateConfig;
        this.failureListener = failureListener;
    }

    @Override
    public final void startDownload(UpdateConfig updateConfig, DownloadInfo info, DownloadUpdateVersionCallback callback) {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                connected = true;
                downloadBinder = (DownloadService.DownloadBinder) iBinder;
                // The config passed here is the one given to the constructor, not the
                // startDownload argument.
                downloadBinder.start(info, DownloadController.this.updateConfig, callback, downloadTask,
                        installer, failureListener);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                connected = false;
            }
        };
        DownloadService.bind(context, serviceConnection);
    }

    @Override
    public final void cancle() {
        if (downloadBinder != null) {
            // Stops the service-side download with a user-facing cancellation message before the
            // task's own subscriptions are disposed.
            downloadBinder.stop("已取消下载");
            downloadTask.failureListener = null;
            downloadTask.disposables.dispose();
        }

        // Unbinding is done whenever a binding was requested, so a call before the connection is
        // made also drops the pending binding.
        if (serviceConnection != null) {
            this.context.unbindService(serviceConnection);
            serviceConnection = null;
            connected = false;
        }
    }

    @Override
    public final void runOnBackaground() {
        // Does nothing until the service has connected, since the binder is still null before
        // that.
        if (downloadBinder != null) {
            downloadBinder.showNotification();
        }
    }
}
