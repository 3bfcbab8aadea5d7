/*
 * Packs files into a zip archive in one of two ways. The first copies the files into a temp folder
 * and zips the copies from a runnable handed to ThreadUtil. The second writes given files and
 * folder trees straight into a zip stream on the calling thread. The asynchronous zip runs the
 * optional flush hook, then copyAndZip to collect canonical copy paths, then the list-based zip to
 * write flat entries. The temp folder is deleted on every outcome. Results reach the caller only
 * through ZipCallBack.
 */
package com.misanix.common.utils;

import android.util.Log;

import com.misanix.common.log.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩工具类
 */
public class ZipUtils {
    private static final String TAG = ZipUtils.class.getSimpleName();

    /**
     * 128 KiB, used both as the BufferedInputStream size and as the read chunk in the list-based
     * zip.
     */
    private static final int BUF_SIZE = 1024 * 128;

    private ZipUtils(){}

    /**
     * 对文件进行压缩
     *
     * @param files          待压缩文件
     * @param tempFolderPath 拷贝文件存放的临时路径
     * @param zipFileName    压缩zip包路径
     * @param callBack       回调
     */
    public static void zip(
            final File[] files,
            final String tempFolderPath,
            final String zipFileName,
            final IFlushFile flushFile,
            final ZipCallBack callBack) {
        LogUtils.i(TAG, "开始压缩文件");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Runs before any copy is made, so whatever flush writes ends up in the copies.
                if (flushFile != null) {
                    flushFile.flush();
                }
                // Capacity falls back to 0 for a null array, so the copy step can still reject it
                // and report failure through the callback.
                List<String> newfilePaths = new ArrayList<>(files == null ? 0 : files.length);
                if (!copyAndZip(files, tempFolderPath, newfilePaths)) {
                    FileUtils.deleteDirAndFile(tempFolderPath);
                    // callBack is used with no null check, so callers must pass a non-null one.
                    callBack.zipFailure();
                    return;
                }
                // On a write failure the partly written archive is deleted as well as the temp
                // folder.
                if (!zip(newfilePaths, zipFileName)) {
                    FileUtils.deleteDirAndFile(tempFolderPath);
                    File file = new File(zipFileName);
                    if (file.exists()) {
                        FileUtils.delete(file);
                    }
                    callBack.zipFailure();
                    return;
                }
                FileUtils.deleteDirAndFile(tempFolderPath);
                LogUtils.i(TAG, "压缩文件结束");
                callBack.zipSuccess();
            }
        };
        // Returns at once; the caller learns the outcome only from zipSuccess or zipFailure.
        ThreadUtil.INST.excute(runnable);
    }


    public static boolean zip(List<String> filepaths, String zipfileDest) {
        FileOutputStream dest = null;
        ZipOutputStream out = null;
        try {
            // Opening with FileOutputStream truncates any existing archive at this path.
            dest = new FileOutputStream(zipfileDest);
            out = new ZipOutputStream(new BufferedOutputStream(dest));
            byte data[] = new byte[BUF_SIZE];
            // A path listed twice, as two picks of the same file name give, is zipped once.
            for (String filePath : new LinkedHashSet<>(filepaths)) {
                try (FileInputStream fileInputStream = new FileInputStream(filePath);
                     BufferedInputStream origin = new BufferedInputStream(fileInputStream, BUF_SIZE)) {
                    // Entries are flat: only the text after the last '/' is kept, e.g.
                    // "/data/tmp/log.txt" becomes "log.txt".
                    ZipEntry entry = new ZipEntry(filePath.substring(filePath.lastIndexOf("/") + 1));
                    // putNextEntry closes the previous entry itself, so no closeEntry call is
                    // needed between files.
                    out.putNextEntry(entry);
                    int count;
                    while ((count = origin.read(data, 0, BUF_SIZE)) != -1) {
                        out.write(data, 0, count);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Returning here still runs the finally block, which closes both streams.
                    return false;
                }
            }
        } catch (IOException e) {
            LogUtils.w(TAG, "压缩文件失败，error:" + Log.getStackTraceString(e) + ","
                    + Log.getStackTraceString(e));
            return false;
        } finally {
            if (out != null) {
                try {
                    // Closing out flushes the buffer, writes the zip directory and closes dest
                    // through the wrapper. The dest close below covers the case where the
                    // ZipOutputStream was never built.
                    out.close();
                } catch (IOException e1) {
                    LogUtils.w(TAG, "关闭out失败，error:" + e1.getMessage() + ","
                            + Log.getStackTraceString(e1));
                }
            }
            if (dest != null) {
                try {
                    dest.close();
                } catch (IOException e1) {
                    LogUtils.w(TAG, "关闭dest失败，error:" + e1.getMessage() + ","
                            + Log.getStackTraceString(e1));
                }
            }
        }
        return true;
    }

    /**
     * 将要压缩的文件拷贝到临时的目录中进行压缩
     *
     * @param files          待压缩的文件
     * @param tempFolderPath 临时存放拷贝文件的路径
     * @param newfilePaths   压缩文件的列表
     * @return 是否拷贝成功
     */
    public static boolean copyAndZip(
            File[] files, String tempFolderPath, List<String> newfilePaths) {
        // Any null argument fails at once, before the temp folder is created.
        if (files == null) {
            LogUtils.w(TAG, "files参数为空");
            return false;
        }
        if (tempFolderPath == null) {
            LogUtils.w(TAG, "tempFolderPath参数为空");
            return false;
        }
        if (newfilePaths == null) {
            LogUtils.w(TAG, "newFilePaths参数为空");
            return false;
        }

        if (!FileUtils.createDirs(tempFolderPath)) {
            LogUtils.w(TAG, "创建临时目录失败，path:" + tempFolderPath);
            return false;
        }

        for (File srcFile : files) {
            // Only the file name is kept, so two sources named "a.log" share one destination. The
            // later copy overwrites the earlier one and both add the same path.
            File destFile = new File(tempFolderPath + File.separator + srcFile.getName());
            if (!FileUtils.copyFile(srcFile, destFile)) {
                LogUtils.w(TAG, "拷贝文件失败");
                return false;
            }
            try {
                // If the canonical path cannot be resolved, the copy stays in the temp folder but
                // is never zipped, and the method still returns true.
                newfilePaths.add(destFile.getCanonicalPath());
            } catch (IOException e) {
                LogUtils.i(TAG, e.getMessage() + "");
            }
        }

        return true;
    }


    /**
     * 压缩
     *
     * @param fileNames   被压缩的文件名
     * @param zipFilePath 需要存储的路径
     */
    public static void zip(List<String> fileNames, String zipFilePath, ZipCallBack back) {
        // Runs synchronously on the caller's thread and reports through back rather than a return
        // value.
        ZipOutputStream zipOutputStream = null;
        try {
            File file = new File(zipFilePath);

            zipOutputStream = new ZipOutputStream(new FileOutputStream(file));
            for (int i = 0; i < fileNames.size(); i++) {
                File zipFile = new File(fileNames.get(i));
                // A plain file becomes a root entry. For a folder, only its children are added at
                // root, so a folder "logs" holding "a.txt" and "sub/b.txt" yields "a.txt" and
                // "sub/b.txt".
                if (zipFile.isFile()) {
                    if (!zipFileOrDirectory(zipOutputStream, zipFile, "")) {
                        back.zipFailure();
                        return;
                    }
                } else {
                    File[] files = zipFile.listFiles();
                    // listFiles gives null when the path does not exist or cannot be read, and
                    // that is treated as failure.
                    if (files == null) {
                        back.zipFailure();
                        return;
                    }
                    for (int j = 0; j < files.length; j++) {
                        //调用方法对所有的文件进行压缩
                        if (!zipFileOrDirectory(zipOutputStream, files[j], "")) {
                            back.zipFailure();
                            return;
                        }
                    }
                }
            }
            // finish writes the zip directory before success is reported; close in the finally
            // block then releases the file.
            zipOutputStream.finish();
            back.zipSuccess();
        } catch (IOException e) {
            LogUtils.i(TAG, "文件压缩失败");
            back.zipFailure();
        } finally {
            try {
                if (zipOutputStream != null) {
                    zipOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 压缩前刷新文件
     */
    public interface IFlushFile {
        void flush();
    }

    /**
     * 压缩包回调
     */
    public interface ZipCallBack {
        void zipSuccess();

        void zipFailure();
    }

    /**
     * 压缩数据
     *
     * @param out               ZipOutputStream
     * @param sourceFile        目标文件
     * @param parentDirPath     上层目录
     * @return 是否压缩成功
     */
    private static boolean zipFileOrDirectory(
            ZipOutputStream out, File sourceFile, String parentDirPath) throws IOException {
        FileInputStream in = null;
        boolean flag = true;
        try {
            if (sourceFile.isDirectory()) {
                //如果当前的是文件夹，则进行进一步处理
                File[] files = sourceFile.listFiles();
                // An unreadable folder fails; an empty folder adds no entry, since only files get
                // entries.
                if (files == null) {
                    return false;
                }

                for (int i = 0; i < files.length; i++) {
                    //递归处理
                    flag &= zipFileOrDirectory(out, files[i],
                            parentDirPath + sourceFile.getName() + "/");
                }
            } else {
                byte[] buf = new byte[1024 * 4];
                in = new FileInputStream(sourceFile);
                // The entry name carries the relative folder chain, e.g. "" + "sub/" + "b.txt"
                // gives "sub/b.txt".
                out.putNextEntry(new ZipEntry(parentDirPath + sourceFile.getName()));
                // 写入文件的内容
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }

                out.closeEntry();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Read or write errors for one file are turned into a false result instead of
            // propagating.
            flag = false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

}
