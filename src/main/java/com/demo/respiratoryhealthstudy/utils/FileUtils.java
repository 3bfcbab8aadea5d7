/*
 * File helpers for the app's storage. They build timestamped IMG_ image paths in internal storage
 * and delete them in bulk, and save text logs and sync data under the external
 * periodic_measurement directory. They also write raw bytes to a file, and shrink a decoded image
 * by repeated halving until its JPEG encoding fits a byte budget. Failures are logged and turned
 * into false, null or empty results rather than thrown.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.R;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.BitmapUtil;
import com.misanix.common.utils.IOUtils;
import com.misanix.common.utils.ToastUtils;
import com.misanix.common.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName();

    /**
     * Returns <filesDir>/IMG_<current millis>.jpg, for example millis 1700 gives
     * ".../IMG_1700.jpg"; two calls in the same millisecond yield the same path. deleteAllOldFile
     * later removes files with this prefix.
     */
    public static String createFilePath() {
        StringBuilder sb = new StringBuilder(50);
        String[] absPathInfo = new String[2];
        absPathInfo[0] = Utils.getApp().getFilesDir().getAbsolutePath();
        absPathInfo[1] = System.currentTimeMillis() + "";
        sb.append(absPathInfo[0]).append("/").append("IMG_").append(absPathInfo[1]).append(".jpg");
        return sb.toString();
    }

    /**
     * 保存算法日志
     */
    public static void saveFileAlg(String content, String state, String deviceName, long time) {
        if (!TextUtils.isEmpty(content)) {
            String fileDir = App.getAppContext().getExternalFilesDir(null).getAbsolutePath() + "/periodic_measurement/"; //周期测量根目录文件夹
            String subDir = fileDir + "algorithm/"; //algorithm目录文件夹
            String deviceNamePrex = "periodicAlg_" + state + "_"; //文件前辍
            String fileName = subDir + deviceNamePrex + time;
            saveFile(content, deviceName, fileName);
        }
    }

    /**
     * 保存原始数据文件
     */
    public static void saveFileOriginData(String content, String deviceName, long time) {
        if (!TextUtils.isEmpty(content)) {
            String fileDir = App.getAppContext().getExternalFilesDir(null).getAbsolutePath() + "/periodic_measurement/"; //周期测量根目录文件夹
            String subDir = fileDir + "syncData/"; //syncData目录文件夹
            String deviceNamePrex = "syncData_"; //文件前辍
            String fileName = subDir + deviceNamePrex + time;
            saveFile(content, deviceName, fileName);
        }
    }

    /**
     * Treats fileName as a directory and creates it if needed, then writes the content as UTF-8 to
     * <deviceName>.txt, replacing any earlier file. If the directory cannot be made, opening the
     * stream fails and is only logged.
     */
    private static void saveFile(String content, String deviceName, String fileName) {
        String fileNameResult = deviceName + ".txt";
        String filePathAlg = fileName; //文件路径
        File fileDir = new File(filePathAlg);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File algFile = new File(filePathAlg, fileNameResult);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(algFile);
            fos.write(content.getBytes("utf-8"));
            fos.flush();
        } catch (FileNotFoundException e) {
            LogUtils.w(TAG, "找不到文件，path:");
        } catch (IOException e1) {
            LogUtils.w(TAG, "写文件失败，error:" + Log.getStackTraceString(e1));
        } finally {
            IOUtils.close(fos);
        }
    }

    /**
     * Makes sure a file exists at originFilePath, then lets BitmapUtil compress the image at
     * filePath into it and decodes the result. If createNewFile returns false, it shows a toast
     * and returns null; an IOException is only logged, and the method carries on.
     */
    public static Bitmap createBitmap(String originFilePath, String filePath) {
        File imgOut = new File(originFilePath);
        if (!imgOut.exists()) {
            try {
                final boolean heightFile = imgOut.createNewFile();
                if (heightFile) {
                    LogUtils.i(TAG, "create success");
                } else {
                    ToastUtils.toastLong(R.string.file_create_fail);
                    return null;
                }
            } catch (IOException e) {
                LogUtils.e(TAG, "createBitmap error");
            }
        }
        File file = BitmapUtil.getInstance().compress(filePath, imgOut);
        if (file.exists()) {
            return BitmapUtil.decodeBitmapFromFile(originFilePath);
        }
        return null;
    }

    /**
     * Deletes only top-level regular files in the internal files directory whose names start with
     * IMG_, while logging the canonical path of every entry. Returns at once if listFiles gives
     * null.
     */
    public static void deleteAllOldFile() {
        String path = Utils.getApp().getFilesDir().getAbsolutePath();
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                if (file.getName().startsWith("IMG_")) {
                    file.delete();
                }
            }
            try {
                LogUtils.i(TAG, " initData path " + file.getCanonicalPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null or empty path and a missing file both count as success and return true; otherwise the
     * result of delete is returned.
     */
    public static boolean deleteOldFile(String originFilePath) {
        if (TextUtils.isEmpty(originFilePath)) {
            return true;
        }
        File imgOut = new File(originFilePath);
        if (!imgOut.exists()) {
            LogUtils.i(TAG, "原头像文件不存在");
            return true;
        }
        return imgOut.delete();
    }

    /**
     * Returns false for null data and true only after the write and flush succeed; the destination
     * is overwritten, not appended to.
     */
    public static boolean saveToFile(byte[] data, File destinationFile) {

        if (data == null) {
            return false;
        }

        FileOutputStream fileOuputStream = null;
        try {
            fileOuputStream = new FileOutputStream(destinationFile);
            fileOuputStream.write(data);
            fileOuputStream.flush();
            return true;
        } catch (FileNotFoundException e) {
            LogUtils.w(TAG, "找不到文件，path:");
            return false;
        } catch (IOException e1) {
            LogUtils.w(TAG, "写文件失败，error:");
            return false;
        } finally {
            IOUtils.close(fileOuputStream);
        }
    }

    /**
     * Decodes the file, halves both dimensions, and encodes it as quality-100 JPEG into baos. It
     * keeps halving while the encoding exceeds targetFileDataSize, for at most 11 further passes
     * and only while both sides are above 1. For example, 800x600 is tried at 400x300, then
     * 200x150, and so on. The result can still be larger than the target, and a decode failure or
     * IOException returns an empty array.
     */
    public static byte[] compressBmpFileToTargetSize(File srcFile, long targetFileDataSize) {
        byte[] res;
        Log.d(TAG, String.format("compressBmpFileToTargetSize start file.length():%d", srcFile.length()));

        BitmapFactory.Options opts = new BitmapFactory.Options();

        try {
            String filePath = srcFile.getCanonicalPath();

            Bitmap mBitmap = BitmapFactory.decodeFile(filePath, opts);
            if (mBitmap == null) {
                return new byte[0];
            }

            // Math.max keeps each side at least 1, because creating a bitmap needs positive
            // dimensions; for example a 1x1 source stays 1x1.
            int width = Math.max(1, opts.outWidth / 2);
            int height = Math.max(1, opts.outHeight / 2);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            mBitmap = generateScaledBmp(mBitmap, width, height, baos, 100);
            int tryTime = 0;
            int maxTryTime = 10;
            // 每次宽高减半，直到压缩结果不超过目标大小或达到最大尝试次数
            while (baos.size() > targetFileDataSize && tryTime <= maxTryTime && width > 1 && height > 1) {
                width = width / 2;
                height = height / 2;
                tryTime++;

                // Resets the stream so baos.size() measures only the newest encoding and not the
                // bytes of earlier passes.
                baos.reset();
                // Each pass scales the previous, already shrunk bitmap, which generateScaledBmp
                // has recycled, so the bitmap is never reused after this call.
                mBitmap = generateScaledBmp(mBitmap, width, height, baos, 100);
            }

            Log.d(TAG, String.format("compressBmpFileToTargetSize end file.length():%d", srcFile.length()));
            res = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            res = new byte[0];
        }

        return res;
    }

    /**
     * Prints the identity string and the length 0 of an empty byte array.
     */
    public static void main(String[] args) {
        byte[] res = new byte[0];
        System.out.println("res=" + res);
        System.out.println("length=" + res.length);
    }

    /**
     * @param mBitmap 原值
     * @param width   缩小的宽度
     * @param height  缩小的高度
     */
    private static Bitmap generateScaledBmp(Bitmap mBitmap, int width, int height, ByteArrayOutputStream baos, int quality) {
        Bitmap cloner = android.graphics.Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cloner);
        canvas.drawBitmap(mBitmap, null, new Rect(0, 0, cloner.getWidth(), cloner.getHeight()), null);
        if (!mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        cloner.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return cloner;
    }

    /**
     * Keeps only the characters matched by the pattern, which are ASCII letters, digits, space and
     * the listed punctuation, and drops everything else. For example "日志a.txt" becomes "a.txt",
     * and null becomes "".
     */
    private static String checkFilePath(String filePath) {
        if (filePath == null) {
            return "";
        }
        String regEx = "[0-9a-zA-Z-=\\[\\];',./ ~!@#$%^&*()_+\"{}|:<>?]"; //保留英文字符、数字、符号
        Pattern pat = Pattern.compile(regEx);
        Matcher mat = pat.matcher(filePath);
        StringBuilder builder = new StringBuilder();
        while (mat.find()) {
            builder.append(mat.group());
        }
        return builder.toString();
    }
}
