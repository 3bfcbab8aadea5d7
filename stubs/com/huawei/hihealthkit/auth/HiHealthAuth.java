// Stand-in for the HiHealth kit's HiHealthAuth (not served); plain health-app stand-in answering from HostSettings.
package com.huawei.hihealthkit.auth;

import android.content.Context;

import com.huawei.HostSettings;

/**
 * Permission requests to the health app. The answer is hihealth.auth.code (0: granted).
 */
public final class HiHealthAuth {
    private HiHealthAuth() {
    }

    public static void requestAuthorization(Context context, int[] writeTypes, int[] readTypes,
                                            IAuthorizationListener listener) {
        int code = Integer.parseInt(HostSettings.get("hihealth.auth.code", "0").trim());
        listener.onResult(code, code == 0 ? "success" : "用户未授权");
    }
}
