package com.misanix.common.utils;

/**
 * Where the app was opened from; OpenLinkUtils.FROM_HEALTH_SPORT_SERVICE_PAGE when the health
 * app's service page launched it, 0 otherwise.
 */
public class AppApplicationUtils {

    private static volatile int sSource;

    private AppApplicationUtils() {
    }

    public static int getSource() {
        return sSource;
    }
}
