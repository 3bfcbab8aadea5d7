/*
 * Reports whether every given service class name appears among the running services that
 * ActivityManager returns, logging each comparison. The string constants are names a caller can
 * pass in.
 */
package com.study.wearlink.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;

import com.misanix.common.log.LogUtils;

import java.util.Iterator;
import java.util.List;

public class Tools {
    public static final String TAG = "WearLink Tools";
    public static final String DAEMON_SERVICE = "com.huawei.health:DaemonService";
    public static final String PHONE_SERVICE = "com.huawei.health:PhoneService";

    public static boolean isServiceRunning(Context context, String... serviceStrs) {
        if (serviceStrs == null || serviceStrs.length == 0) {
            return false;
        }
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int serviceCount = 0;
        // Only the first 200 running services are compared.
        List<RunningServiceInfo> runningServiceInfos = mActivityManager.getRunningServices(200);
        if (runningServiceInfos != null && runningServiceInfos.size() > 0) {
            int length = serviceStrs.length;
            String serviceClassName;
            Iterator<RunningServiceInfo> it = runningServiceInfos.iterator();
            while (it.hasNext()) {
                serviceClassName = it.next().service.getClassName();
                for (String serviceStr : serviceStrs) {
                    if (serviceClassName.equals(serviceStr)) {
                        serviceCount++;
                    }
                    LogUtils.i(TAG, "serverClassName=" + serviceClassName + ";service=" + serviceStr);
                }
            }
            LogUtils.i(TAG, "length=" + length + ";num=" + serviceCount);
            // Matches are counted, not distinct names, so true requires the match total to equal
            // the number of arguments; a name passed twice needs two matching entries.
            if (serviceCount == length) {
                return true;
            }
            return false;
        }
        LogUtils.i(TAG, "runningServiceInfos.size() <= 0)=");
        return false;
    }
}
