package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;
import android.content.Context;

/**
 * The common network helpers plus the screens' check-and-warn step.
 */
public class NetworkUtils extends com.misanix.common.utils.NetworkUtils {

    /**
     * True when there is no network; an activity then also gets the no-network dialog.
     */
    public static boolean checkNetwork(Context context) {
        if (isAvailable()) {
            return false;
        }
        if (context instanceof Activity) {
            showDialogFragment((Activity) context);
        }
        return true;
    }
}
