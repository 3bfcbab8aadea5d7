package com.misanix.common.parse;

/**
 * Outcome of a Parse sign-in started through ParseServer.login.
 */
public interface ParseLoginListener {
    void onLoginSuccess();

    void onLoginError(Throwable throwable);

    void onLoginCancel();
}
