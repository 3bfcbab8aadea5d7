/*
 * Defines, as abstract methods only, what an online-update implementation must supply: access to a
 * context, error reporting, control of the update dialog, the download lifecycle, and installing
 * the downloaded package file.
 */
package com.huawei.hiresearch.update;

import android.content.Context;

import com.huawei.hiresearch.update.exceptions.UpdateException;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.proxy.callbacks.DownloadUpdateVersionCallback;

import java.io.File;

/**
 * 在线更新功能实现接口
 */
public abstract class IUpdateProxy {

    public abstract Context getContext();

    public abstract void onUpdateError(UpdateException e);

    public abstract void setIsShowUpdateDialog(boolean isShow);

    /**
     * Takes the update settings and the target download details, and the callback receives the
     * outcome of the download.
     */
    public abstract void startDownload(final UpdateConfig updateConfig, final DownloadInfo downloadInfo,
                                       final DownloadUpdateVersionCallback callback);

    public abstract void cancelDownload();

    public abstract void backgroundDownload();

    public abstract void startInstallApk(Context context, File file, UpdateConfig updateConfig, DownloadInfo downloadInfo);
}
