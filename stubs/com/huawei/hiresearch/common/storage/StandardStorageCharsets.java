// Stand-in for the research-platform SDK's StandardStorageCharsets (not served): where the SDK keeps its files.
package com.huawei.hiresearch.common.storage;

import android.content.Context;

import java.io.File;

/**
 * Storage locations of the SDK.
 */
public final class StandardStorageCharsets {
    private StandardStorageCharsets() {
    }

    /**
     * @return the SDK's root folder in the app's private files, without a trailing "/"
     */
    public static String getHiresearchRootDir(Context context) {
        return new File(context.getFilesDir(), "hiresearch").getAbsolutePath();
    }

    /**
     * Creates the folder when missing.
     *
     * @return its path, ending in "/"
     */
    public static String getDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String result = dir.getAbsolutePath();
        return result.endsWith(File.separator) ? result : result + File.separator;
    }

    /**
     * Deletes the zip and the json file beside it that describes it.
     */
    public static void deleteZipFile(String zipPath) {
        if (zipPath == null || zipPath.isEmpty()) {
            return;
        }
        new File(zipPath).delete();
        if (zipPath.endsWith(".zip")) {
            new File(zipPath.substring(0, zipPath.length() - 4) + ".json").delete();
        }
    }
}
