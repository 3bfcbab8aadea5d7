package com.demo.respiratoryhealthstudy.utils;

/**
 * Whether a user is signed in during this process: set by MainActivity, cleared on logout.
 */
public class ApplicationUtils {

    private static volatile boolean sIsLogin;

    private ApplicationUtils() {
    }

    public static boolean isLogin() {
        return sIsLogin;
    }

    public static void setIsLogin(boolean isLogin) {
        sIsLogin = isLogin;
    }
}
