// Stand-in for the research-platform SDK's IUpdateVersionInstall (not served).
package com.huawei.hiresearch.update.proxy.interfaces;

import android.content.Context;

import com.huawei.hiresearch.update.model.bean.DownloadInfo;

import java.io.File;

/**
 * Installs a downloaded APK.
 */
public interface IUpdateVersionInstall {
    boolean onInstall(Context context, File apkFile, DownloadInfo downloadInfo);
}
