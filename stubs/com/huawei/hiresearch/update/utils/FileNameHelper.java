// Stand-in for the research-platform SDK's FileNameHelper (not served).
package com.huawei.hiresearch.update.utils;

import com.huawei.hiresearch.update.model.bean.DownloadInfo;

import java.io.File;

/**
 * Where a downloaded APK is kept.
 */
public final class FileNameHelper {
    private static final String DEFAULT_NAME = "update.apk";

    private FileNameHelper() {
    }

    /**
     * @return the last path segment of the URL without query or fragment, or "update.apk"
     */
    public static String fileNameFromUrl(String url) {
        if (url == null) {
            return DEFAULT_NAME;
        }
        String path = url.split("[?#]", 2)[0];
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? DEFAULT_NAME : name;
    }

    public static File getApkFile(DownloadInfo info) {
        return new File(info.getCacheDir(), fileNameFromUrl(info.getVersionInfo().getDownloadUrl()));
    }

    /**
     * @return whether the APK is there, complete when the size is known
     */
    public static boolean isDownloaded(DownloadInfo info) {
        if (info == null || info.getCacheDir() == null || info.getVersionInfo() == null) {
            return false;
        }
        File file = getApkFile(info);
        return file.isFile() && (info.getSize() <= 0 || file.length() == info.getSize());
    }
}
