// Stand-in for the research-platform SDK's UpdateDialog (not served): the dialog offering an update.
package com.huawei.hiresearch.update;

import android.app.AlertDialog;
import android.content.Context;

import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.model.bean.VersionInfo;
import com.huawei.hiresearch.update.utils.FileNameHelper;

/**
 * Shows the new version and its notes; "立即更新" installs an APK already downloaded or starts
 * the download, "以后再说" (not for a forced update) closes it.
 */
public class UpdateDialog {
    private final UpdateConfig config;
    private final DownloadInfo info;
    private final IUpdateProxy proxy;

    private UpdateDialog(UpdateConfig config, DownloadInfo info, IUpdateProxy proxy) {
        this.config = config;
        this.info = info;
        this.proxy = proxy;
    }

    public static UpdateDialog newInstance(UpdateConfig config, DownloadInfo info, IUpdateProxy proxy) {
        return new UpdateDialog(config, info, proxy);
    }

    public void show() {
        build(proxy.getContext(), config, info, proxy).show();
    }

    static AlertDialog build(Context context, UpdateConfig config, DownloadInfo info, IUpdateProxy proxy) {
        VersionInfo version = info.getVersionInfo();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + version.getLatestVersion())
                .setMessage(version.getDescription() == null ? "" : version.getDescription())
                .setCancelable(!config.isForce())
                .setPositiveButton("立即更新", (dialog, which) -> {
                    if (FileNameHelper.isDownloaded(info)) {
                        proxy.startInstallApk(context, FileNameHelper.getApkFile(info), config, info);
                    } else {
                        proxy.startDownload(config, info, null);
                    }
                });
        if (!config.isForce()) {
            builder.setNegativeButton("以后再说", null);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(d -> proxy.setIsShowUpdateDialog(true));
        dialog.setOnDismissListener(d -> proxy.setIsShowUpdateDialog(false));
        return dialog;
    }
}
