/*
 * Compares a watch version string against fixed minimums and reports which minimum applies to a
 * device name. WatchHelper is used to tell the Galileo and Jupiter families apart.
 */
package com.demo.respiratoryhealthstudy.devices.util;

import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.AppVersionUtils;

public abstract class VersionCompareUtils {

    private static final String TAG = VersionCompareUtils.class.getSimpleName();

    private static String GALILEO_MIN_VERSION = "2.0.0.191";
    private static String JUPITER_MIN_VERSION = "2.0.1.133";

    /**
     * The result is the negation of compareVersion with the Galileo minimum; the device-name check
     * only decides whether that comparison is also logged.
     */
    public static boolean lowVersionOnSmartWatch(String deviceName, String version) {
        if (WatchHelper.getInstance().isGalileoWatch(deviceName)) {
            LogUtils.e(TAG, "<galileo> lowVersionOnSmartWatch : " + AppVersionUtils.compareVersion(GALILEO_MIN_VERSION, version));
        }
        return !AppVersionUtils.compareVersion(GALILEO_MIN_VERSION, version);
    }

    /**
     * Same shape as lowVersionOnSmartWatch but using the Jupiter minimum; the name check again
     * affects only logging.
     */
    public static boolean lowVersionOnSportWatch(String deviceName, String version) {

        LogUtils.e(TAG, "version = " + version);

        if (WatchHelper.getInstance().isJupiterWatch(deviceName)) {
            LogUtils.e(TAG, "<jupiter> lowVersionOnSmartWatch : " + AppVersionUtils.compareVersion(JUPITER_MIN_VERSION, version));
        }
        return !AppVersionUtils.compareVersion(JUPITER_MIN_VERSION, version);
    }

    public static String getLowestVersion(String deviceName) {
        // Any name that WatchHelper does not classify as Galileo, including unknown names, gets
        // the Jupiter minimum.
        return WatchHelper.getInstance().isGalileoWatch(deviceName) ?
                GALILEO_MIN_VERSION : JUPITER_MIN_VERSION;
    }
}
