/*
 * Static helpers for local files: creating a directory tree, copying one file's bytes into
 * another, and deleting the ".jpg" files directly inside one directory. The helpers keep no shared
 * state and do not need the lazily built instance from getInstance. Failures come back as a false
 * result or are logged, not thrown.
 */
package com.huawei.hiresearch.common.utli;

import com.huawei.hiresearch.common.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * FileUtils
 */
public class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName();
    /**
     * Marked volatile so that double-checked locking in getInstance hands other threads a fully
     * built object.
     */
    private static volatile FileUtils instance;

    public static FileUtils getInstance() {
        if (instance == null) {
            synchronized (FileUtils.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new FileUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 创建文件夹
     *
     * @param dirPath 文件夹路径
     * @return 是否成功
     */
    public static boolean createDirs(String dirPath) {
        File dir = new File(dirPath);

        // An existing directory counts as success. If a plain file sits at the path, mkdirs
        // returns false because the path already exists.
        if (dir.exists() && dir.isDirectory()) {
            return true;
        } else {
            // 创建文件夹及其父文件夹
            return dir.mkdirs();
        }
    }

    /**
     * 复制文件
     *
     * @param srcFile source file
     * @param destFile target file
     * @return true if copy successfully
     */
    public static boolean copyFile(File srcFile, File destFile) {
        FileInputStream src = null;
        FileOutputStream dest = null;
        try {
            src = new FileInputStream(srcFile);
            // Opening the target creates it or truncates it, so its earlier contents are lost.
            dest = new FileOutputStream(destFile);
            byte[] buffer = new byte[4096];
            int bytes = 0;
            // Only the bytes actually read are written. For example, a 10000-byte file is read as
            // 4096, 4096 and 1808 bytes, then -1 ends the loop.
            while ((bytes = src.read(buffer)) != -1) {
                dest.write(buffer, 0, bytes);
            }
            dest.flush();
            return true;
        } catch (FileNotFoundException e) {
            Logger.d(TAG, "copyFile", e.getMessage());
            return false;
        } catch (IOException e) {
            Logger.d(TAG, "copyFile", e.getMessage());
            return false;
        } finally {
            // Each close has its own try, so a failure closing the target still lets the source
            // close. Any copy error returns false and leaves a partial target file.
            if (dest != null) {
                try {
                    dest.close();
                } catch (IOException e) {
                    Logger.d(TAG, "copyFile", e.getMessage());
                }
            }
            if (src != null) {
                try {
                    src.close();
                } catch (IOException e) {
                    Logger.d(TAG, "copyFile", e.getMessage());
                }
            }
        }
    }

    /**
     * 删除本地文件夹下的jpg文件
     *
     * @param fileDir file dir
     */
    public static void deleteDirWithFile(String fileDir) {
        File dir = new File(fileDir);
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null if the directory cannot be read.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // The match is case-sensitive, so ".JPG" files stay. Subdirectories are not searched,
            // and a failed delete is ignored.
            if (file.isFile() && file.getName().endsWith(".jpg")) {
                file.delete();
            }
        }
    }
}
