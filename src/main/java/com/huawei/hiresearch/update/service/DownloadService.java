/*
 * Runs one update-package download as an Android service and reports it through a notification.
 * The static bind starts and binds the service and remembers the context and connection for
 * unBind. The client then calls start on the DownloadBinder returned by onBind; start builds a
 * FileDownloadCallBack and calls startDownload, which saves the response to the cache directory
 * and registers the subscriber as a progress listener for the URL. A static running flag, guarded
 * by lockObj, is set by bind and onBind and cleared by close and onUnbind.
 */
package com.huawei.hiresearch.update.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import com.google.common.base.Strings;
import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.common.utli.AppUtil;
import com.huawei.hiresearch.update.UpdateConfig;
import com.huawei.hiresearch.update.notification.DownloadNotification;
import com.huawei.hiresearch.update.exceptions.UpdateException;
import com.huawei.hiresearch.update.listeners.ProgressListener;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.proxy.callbacks.Closeable;
import com.huawei.hiresearch.update.proxy.callbacks.DownloadUpdateVersionCallback;
import com.huawei.hiresearch.update.proxy.callbacks.FileDownloadCallBack;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionFailureListener;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionInstall;
import com.huawei.hiresearch.update.rest.download.DownloadService2;
import com.huawei.hiresearch.update.rest.download.DownloadSubscriber;
import com.huawei.hiresearch.update.rest.download.ResponseSaver;
import com.huawei.hiresearch.update.utils.DownloadListenerRegistry;
import com.huawei.hiresearch.update.utils.FileNameHelper;
import com.huawei.hiresearch.update.utils.IoMainTransformer;
import com.huawei.hiresearch.update.utils.IoThreadTransformer;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class DownloadService extends Service implements Closeable {
    /**
     * Monitor for the static running flag, which the service and its binder both read and write.
     */
    private static final Object lockObj = new Object();
    private DownloadNotification notify;
    private static boolean running = false;
    /**
     * Recorded by bind so the static unBind can release the same connection; cleared afterwards,
     * so a second unBind does nothing.
     */
    private static Context mContext = null;
    private static ServiceConnection mConnection = null;

    /**
     * Handed to bound clients; it keeps the callback made by start so that stop can mark it
     * cancelled.
     */
    public class DownloadBinder extends Binder {
        private DownloadInfo downloadInfo;
        private UpdateConfig config;
        private FileDownloadCallBack fileDownloadCallBack;

        public void start(DownloadInfo info, UpdateConfig config, DownloadUpdateVersionCallback callback, DownloadService2 download, IUpdateVersionInstall versionInstall,
                          IUpdateVersionFailureListener failureListener) {
            this.downloadInfo = info;
            this.config = config;
            // The callback gets this service together with the shared notification, config and
            // listeners, so it can reach the service while the download reports back.
            fileDownloadCallBack = new FileDownloadCallBack(DownloadService.this, notify, downloadInfo, this.config, DownloadService.this, versionInstall, failureListener, callback);
            DownloadService.this.startDownload(downloadInfo, fileDownloadCallBack, download, failureListener);
        }

        public void showNotification() {
            // Showing is skipped once close or onUnbind has cleared the running flag.
            if (notify != null && DownloadService.isRunning()) {
                notify.show();
            }
        }

        /**
         * Stops the service first, then marks the callback cancelled; if start was never called
         * the callback is null and only the stop happens.
         */
        public void stop(String error) {
            DownloadService.this.stop(error);
            if (fileDownloadCallBack != null) {
                fileDownloadCallBack.setCancle(true);
            }
        }
    }

    public static void bind(Context context, ServiceConnection connection) {
        DownloadService.mContext = context;
        DownloadService.mConnection = connection;
        Intent bindIntent = new Intent(context, DownloadService.class);
        // Starting before binding keeps the service alive after clients unbind, until close calls
        // stopSelf; BIND_AUTO_CREATE creates it if needed.
        context.startService(bindIntent);
        context.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE);
        // Set right away, since onBind arrives asynchronously.
        DownloadService.setRunning(true);
    }

    public static void unBind() {
        if (mContext != null && mConnection != null) {
            mContext.unbindService(mConnection);
            mContext = null;
            mConnection = null;
        }
    }

    public void stop(String error) {
        if (notify != null) {
            // Reuses the progress notification to show the error text under the app name.
            notify.getBuilder().setContentTitle(AppUtil.getAppName(notify.context)).setContentText(error);
            Notification notification = notify.builder.build();
            // Assigning rather than OR-ing replaces all other flags, so the notification goes away
            // when tapped.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // The fixed id 1001 replaces any notification already posted under that id.
            notify.getNotificationManager().notify(1001, notification);
        }
        // Without a notification the message is dropped, but the service still closes.
        this.close();
    }

    @Override
    public void close() {
        DownloadService.setRunning(false);
        // The flag is cleared before stopSelf, so showNotification stops showing from this point
        // on.
        stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here, so the notification already exists when a binder's start passes it to the
        // callback.
        this.notify = new DownloadNotification(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        DownloadService.setRunning(true);
        return new DownloadBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The Android framework calls this once all clients have unbound.
        DownloadService.setRunning(false);
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        if (notify != null) {
            notify.notificationManager = null;
            notify.builder = null;
            notify = null;
        }
        super.onDestroy();
    }

    public static boolean isRunning() {
        synchronized (lockObj) {
            return running;
        }
    }

    private static void setRunning(boolean running) {
        synchronized (lockObj) {
            DownloadService.running = running;
        }
    }

    private void startDownload(DownloadInfo info, final FileDownloadCallBack callBack, DownloadService2 download, final IUpdateVersionFailureListener failureListener) {
        // A null or empty URL goes to the else branch, which reports error 6102 and stops the
        // service.
        if (!Strings.isNullOrEmpty(info.getVersionInfo().getDownloadUrl())) {
            String fileName = FileNameHelper.fileNameFromUrl(info.getVersionInfo().getDownloadUrl());
            File dir = new File(info.getCacheDir());
            if (!dir.exists()) {
                // mkdirs also creates missing parent directories, so the save path can exist
                // before ResponseSaver writes to it.
                dir.mkdirs();
            }
            String fileResultPath = info.getCacheDir() + File.separator + fileName;
            final String fileUrl = info.getVersionInfo().getDownloadUrl();
            // The same subscriber receives the result and is also registered below as a progress
            // listener.
            final DownloadSubscriber downloadSubscriber = new DownloadSubscriber(download, callBack, fileResultPath);
            // The first transformer runs the request and the ResponseSaver map on the IO
            // scheduler; the second moves delivery to the subscriber onto the Android main thread.
            download.downloadApi.downloadApk("0", fileUrl)
                    .compose(new IoThreadTransformer())
                    .map(new ResponseSaver(download, info, fileResultPath))
                    .compose(new IoMainTransformer())
                    .subscribe(downloadSubscriber);
            // register the subscriber as a progress listener for this url
            DownloadListenerRegistry registry = download.listenerRegistry;
            List<ProgressListener> list;
            // The lock on the registry class makes the lookup and creation one step, so two
            // downloads of the same URL share one list instead of replacing each other's.
            synchronized (DownloadListenerRegistry.class) {
                list = registry.listeners.get(fileUrl);
                if (list == null) {
                    list = new LinkedList<>();
                    registry.listeners.put(fileUrl, list);
                }
            }
            // Subscribers for the same URL build up in one list.
            list.add(downloadSubscriber);
        } else {
            String msg = ResManager.getString(6102);
            // The failure listener is optional; stop runs either way and posts the message.
            if (failureListener != null) {
                failureListener.onFailure(new UpdateException(6102, msg));
            }
            this.stop(msg);
        }
    }
}
