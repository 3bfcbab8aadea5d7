/*
 * Installs a downloaded APK through ApkUtils and returns true if the call completes. On an
 * IOException it wraps the cause in an UpdateException with code 6100 and the text ResManager
 * gives for that code. It passes that exception to the failure listener when one was supplied, and
 * returns false.
 */
package com.huawei.hiresearch.update.proxy.handlers;

import android.content.Context;

import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.update.exceptions.UpdateException;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionFailureListener;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionInstall;
import com.huawei.hiresearch.update.utils.ApkUtils;

import java.io.File;
import java.io.IOException;

public final class ApkInstaller implements IUpdateVersionInstall {
    private IUpdateVersionFailureListener failureListener;

    public ApkInstaller(IUpdateVersionFailureListener failureListener) {
        this.failureListener = failureListener;
    }

    @Override
    public final boolean onInstall(Context context, File apkFile, DownloadInfo downloadInfo) {
        try {
            ApkUtils.install(context, apkFile);
        } catch (IOException e) {
            if (failureListener != null) {
                UpdateException exception = new UpdateException(6100, ResManager.getString(6100), e);
                failureListener.onFailure(exception);
            }
            return false;
        }
        return true;
    }
}
