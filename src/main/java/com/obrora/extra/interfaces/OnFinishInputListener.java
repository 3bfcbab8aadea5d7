/*
 * Callback interface whose single method receives the final entered text String.
 */
package com.obrora.extra.interfaces;

public interface OnFinishInputListener {

    void onInputFinished(String text);
}
