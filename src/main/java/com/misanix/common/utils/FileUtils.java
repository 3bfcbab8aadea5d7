package com.misanix.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.misanix.common.log.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers of the app's own storage.
 */
public class FileUtils {

    private static final String TAG = FileUtils.class.getSimpleName();

    private FileUtils() {
    }

    /**
     * The app's external files folder, or the internal one when there is no external storage;
     * no trailing separator.
     */
    public static String getFilePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Makes the folder and its parents; true when it exists afterwards.
     */
    public static boolean createDirs(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Returns the file at path, creating it (and its folder) when missing.
     */
    public static File createFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (parent != null) {
                createDirs(parent.getPath());
            }
            try {
                if (!file.createNewFile()) {
                    LogUtils.w(TAG, "createFile failed: " + path);
                }
            } catch (IOException e) {
                LogUtils.w(TAG, "createFile failed: " + e.getMessage());
            }
        }
        return file;
    }

    /**
     * Writes content as <time>.txt into the folder dir, creating the folder.
     */
    public static void saveFile(String content, long time, String dir) {
        if (!createDirs(dir)) {
            LogUtils.w(TAG, "saveFile: no folder " + dir);
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, time + ".txt"));
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtils.w(TAG, "saveFile failed: " + e.getMessage());
        } finally {
            IOUtils.close(out);
        }
    }

    /**
     * The path when it is usable as a file path, "" when it is empty or climbs out of its folder
     * with "..".
     */
    public static String checkFilePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        for (String part : path.split("[/\\\\]")) {
            if ("..".equals(part)) {
                return "";
            }
        }
        return path;
    }

    /**
     * A File for a file path or file:// Uri; content:// data is copied into the cache folder.
     * Null when it cannot be read.
     */
    public static File uriToFile(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String name = uri.getLastPathSegment();
        File target = new File(context.getCacheDir(), TextUtils.isEmpty(name)
                ? String.valueOf(System.currentTimeMillis()) : new File(name).getName());
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null || !copy(in, target)) {
                return null;
            }
            return target;
        } catch (IOException e) {
            LogUtils.w(TAG, "uriToFile failed: " + e.getMessage());
            return null;
        } finally {
            IOUtils.close(in);
        }
    }

    public static boolean copyFile(File src, File dst) {
        InputStream in = null;
        try {
            in = new FileInputStream(src);
            return copy(in, dst);
        } catch (IOException e) {
            LogUtils.w(TAG, "copyFile failed: " + e.getMessage());
            return false;
        } finally {
            IOUtils.close(in);
        }
    }

    private static boolean copy(InputStream in, File dst) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            LogUtils.w(TAG, "copy failed: " + e.getMessage());
            return false;
        } finally {
            IOUtils.close(out);
        }
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteDirAndFile(String path) {
        return !TextUtils.isEmpty(path) && delete(new File(path));
    }
}
