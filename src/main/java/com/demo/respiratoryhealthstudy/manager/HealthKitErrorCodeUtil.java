/*
 * Rewrites the generic error 1001 into a more specific app code, checking the HMS version before
 * network access; every other code is returned unchanged.
 */
package com.demo.respiratoryhealthstudy.manager;

import com.misanix.common.utils.AppVersionUtils;
import com.misanix.common.utils.NetworkUtils;

public class HealthKitErrorCodeUtil {
    public static final int ERROR_HMS_VERSION_LOW = 227001;
    public static final int ERROR_NO_NETWORK = 227002;
    public static int getRealCode(int errorCode){
        int realCode = errorCode;
        // For example, 1001 with HMS supported but no network becomes 227002; if both checks pass
        // it stays 1001.
        if(errorCode == 1001) {
            if (!AppVersionUtils.isHMSVersionSupport()) {
                realCode = ERROR_HMS_VERSION_LOW;//HMS核心服务版本过低
            } else if (!NetworkUtils.isConnected()) {
                realCode = ERROR_NO_NETWORK;//网络不可用， 请检查网络设置
            }
        }

        return realCode;
    }

}
