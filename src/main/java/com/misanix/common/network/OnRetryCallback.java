package com.misanix.common.network;

/**
 * Called when the user taps the network error view to try again.
 */
public interface OnRetryCallback {
    void onReload();
}
