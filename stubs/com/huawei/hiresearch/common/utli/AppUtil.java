// Stand-in for the research-platform SDK's AppUtil (not served).
package com.huawei.hiresearch.common.utli;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * App helpers.
 */
public final class AppUtil {
    private AppUtil() {
    }

    /**
     * @return the app's label, or its package name when it has none
     */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info == null ? null : context.getPackageManager().getApplicationLabel(info);
        return label == null ? context.getPackageName() : label.toString();
    }
}
