package com.misanix.common.utils;

import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Version checks of this app's versions and of the Huawei host apps it needs.
 */
public class AppVersionUtils {

    private static final String HEALTH_PACKAGE = "com.huawei.health";
    private static final String HMS_PACKAGE = "com.huawei.hwid";

    private AppVersionUtils() {
    }

    /**
     * True when version is at least base ("no update needed"), comparing the dot-separated
     * numbers in turn, e.g. ("2.0.1.133", "2.0.1.140") → true. False when version is empty.
     */
    public static boolean compareVersion(String base, String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        if (TextUtils.isEmpty(base)) {
            return true;
        }
        String[] b = base.trim().split("\\.");
        String[] v = version.trim().split("\\.");
        for (int i = 0; i < Math.max(b.length, v.length); i++) {
            long bi = i < b.length ? number(b[i]) : 0;
            long vi = i < v.length ? number(v[i]) : 0;
            if (vi != bi) {
                return vi > bi;
            }
        }
        return true;
    }

    private static long number(String part) {
        StringBuilder digits = new StringBuilder();
        for (char c : part.toCharArray()) {
            if (!Character.isDigit(c)) {
                break;
            }
            digits.append(c);
        }
        return digits.length() == 0 || digits.length() > 18 ? 0 : Long.parseLong(digits.toString());
    }

    /**
     * True when the Huawei Health app is installed and enabled.
     */
    public static boolean isSportHealthSupport() {
        return isInstalled(HEALTH_PACKAGE);
    }

    /**
     * True when HMS Core is installed and enabled.
     */
    public static boolean isHMSVersionSupport() {
        return isInstalled(HMS_PACKAGE);
    }

    private static boolean isInstalled(String packageName) {
        try {
            return Utils.getApp().getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
