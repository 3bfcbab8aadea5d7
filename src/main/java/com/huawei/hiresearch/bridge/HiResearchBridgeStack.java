package com.huawei.hiresearch.bridge;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.huawei.hiresearch.common.log.Logger;

public abstract class HiResearchBridgeStack {
    /**
     * HiResearch Component SDK instance
     */
    protected static HiResearchBridgeStack instance = null;

    /**
     * Reads FLAG_DEBUGGABLE from the application info. A null context or any exception gives
     * false.
     */
    public static boolean isApkInDebug(Context context) {
        if (context == null) return false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Init the HiResearch component stack SDK
     *
     * @param context    Context
     * @param sdkInstance SDK instance
     */
    public static synchronized void init(Context context, HiResearchBridgeStack sdkInstance) {
        // Overwrites any earlier instance. Debug logging is only switched on here, never off.
        instance = sdkInstance;

        if (isApkInDebug(context)) {
            Logger.setDebugOpen(true);
        }
    }

    /**
     * Returns the initialized instance of the HiResearch Component SDK.
     *
     * @return the initialized instance of the HiResearch Component SDK.
     */
    public static synchronized HiResearchBridgeStack getInstance() {
        // Fails with a RuntimeException instead of returning null.
        if (instance == null) {
            throw new RuntimeException("HiResearchBridgeStack instance is null. "
                    + "Make sure to init a concrete implementation "
                    + "of HiResearchBridgeStack in Application.onCreate()");
        } else {
            return instance;
        }
    }
}
