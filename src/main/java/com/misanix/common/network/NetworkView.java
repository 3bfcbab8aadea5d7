package com.misanix.common.network;

/**
 * The network error view of a screen.
 */
public interface NetworkView {
    void show();

    void hide();
}
