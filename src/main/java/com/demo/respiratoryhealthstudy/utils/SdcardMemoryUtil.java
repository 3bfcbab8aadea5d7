/*
 * Reports whether external storage has at least 10 MiB free, computing free space as StatFs block
 * size times available blocks. When storage is not mounted the size stays 0, so the answer is
 * false.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.os.Environment;
import android.os.StatFs;

import com.misanix.common.log.LogUtils;

import java.io.File;

/**
 * sdcard空间相关；
 */
public class SdcardMemoryUtil {
    private final static String TAG = "SdcardMemoryUtil";

    /**
     * 10 * 1024 * 1024 = 10485760 bytes; isMemoryEnough passes at exactly this amount.
     */
    private static final int MEMORY_LESS_THAN = 10 * 1024 * 1024;

    private SdcardMemoryUtil() {
    }

    /**
     * 判断sdcard是否有足够内存，可以使用
     *
     * @return 是否足够
     */
    public static boolean isMemoryEnough() {
        long availableMemorySize = readSDCard();
        return availableMemorySize >= MEMORY_LESS_THAN;
    }

    private static long readSDCard() {
        String state = Environment.getExternalStorageState();
        long availableSize = 0;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSizeLong();
            long availCount = sf.getAvailableBlocksLong();
            // For example, 4096-byte blocks with 3000 available give 12288000 bytes.
            availableSize = blockSize * availCount;
            LogUtils.i(TAG, "剩余空间:" + availableSize + "B");
        }
        return availableSize;
    }

}
