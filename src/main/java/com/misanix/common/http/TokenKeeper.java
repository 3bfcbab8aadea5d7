/*
 * Keeps the logged-in token in one static field, so its value lasts for the process. isTokenEmpty
 * reports true for both null and an empty string.
 */
package com.misanix.common.http;

import android.text.TextUtils;

/**
 * 登陆的用户的TOKEN
 */

public final class TokenKeeper {

    private TokenKeeper() {
    }

    private static String token;

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        TokenKeeper.token = token;
    }

    /**
     * token是否为空
     *
     * @return
     */
    public static boolean isTokenEmpty() {
        return TextUtils.isEmpty(token);
    }


}
