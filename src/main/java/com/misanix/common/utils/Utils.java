package com.misanix.common.utils;

import android.app.Application;

/**
 * Holds the Application for code that has no Context at hand; init runs first in
 * Application.onCreate.
 */
public class Utils {

    private static Application sApp;

    private Utils() {
    }

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        if (sApp == null) {
            throw new IllegalStateException("Utils.init has not been called");
        }
        return sApp;
    }
}
