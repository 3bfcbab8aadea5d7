package com.misanix.common.parse;

import java.util.function.Consumer;

/**
 * Session with the Parse server; results of login reach the registered listeners.
 */
public interface ParseServer {
    void login();

    void refreshSession();

    void logOut();

    /**
     * callback receives whether the server confirmed the logout.
     */
    void logOut(Consumer<Boolean> callback);

    boolean sessionValid();

    void registerListener(ParseLoginListener listener);

    void unregisterListener(ParseLoginListener listener);

    void clearListener();
}
