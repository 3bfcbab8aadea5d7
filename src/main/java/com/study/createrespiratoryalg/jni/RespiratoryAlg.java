/*
 * Gives Java code access to a native respiratory algorithm library, loaded once when the class
 * initializes. Its static native methods take and return strings, and a lazily created shared
 * instance is also offered.
 */
package com.study.createrespiratoryalg.jni;

import android.util.Log;

/**
 * 呼吸算法
 *
 */
public class RespiratoryAlg {
    private static volatile RespiratoryAlg instance;
    private static final String TAG = "RespiratoryAlg";

    static {
        // Loading must finish before any native method below is called, so it runs in the static
        // block.
        System.loadLibrary("RespiratoryAlg");
        Log.d(TAG, "static initializer: success");
    }

    public static RespiratoryAlg getInstance() {
        if (instance == null) {
            synchronized (RespiratoryAlg.class) {
                // Checked again under the lock so two threads racing past the first check build
                // only one instance; volatile makes the finished object visible to them.
                if (instance == null) {
                    instance = new RespiratoryAlg();
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前算法版本
     * */
    public static native String GetAlgVersion();

    /**
     * 获取清醒态全天呼吸结果
     * */
    public static native String CalRespAppResultActive(String inputStr);

    /**
     * 获取睡眠态全天呼吸结果
     * */
    public static native String CalRespAppResultInsense(String inputStr);

    /**
     * 获取合并睡眠态全天呼吸结果
     * */
    public static native String RespAppGetMergeSleepState(String inputStr);
}
