/*
 * Turns a sync error code into the app's own 2270xx codes. Only code 1001 is remapped, based on
 * the HMS version and network checks; every other code is returned unchanged.
 */
package com.demo.respiratoryhealthstudy.manager;

import com.misanix.common.utils.AppVersionUtils;
import com.misanix.common.utils.NetworkUtils;

/**
 * 同步错误码转换，把调用HMS，转成自己业务使用的错误码
 */
public class SyncErrorCodeUtil {

    public static final int ERROR_HMS_VERSION_LOW = 227001;

    public static final int ERROR_NO_NETWORK = 227002;

    public static final int ERROR_SYNC_FAIL = 227004;

    public static final int ERROR_SYNC_NO_DATA = 227005;

    public static final int ERROR_NO_HEALTH = 227006;

    public static final int ERROR_INFO_INACTIVE = 227007;

    public static final int ERROR_UNCONFIRMED_DATA = 227008;

    public static final int ERROR_HEALTH_VERSION_LOW = 227009;

    /**
     * The HMS version is checked before connectivity, so a device that is offline and has an
     * unsupported HMS gets 227001. Example: 1001 with supported HMS and a network connection stays
     * 1001.
     */
    public static int getRealCode(int errorCode) {
        int realCode = errorCode;
        if (errorCode == 1001) {
            if (!AppVersionUtils.isHMSVersionSupport()) {
                realCode = ERROR_HMS_VERSION_LOW;
            } else if (!NetworkUtils.isConnected()) {
                realCode = ERROR_NO_NETWORK;
            }
        }
        return realCode;
    }
}
