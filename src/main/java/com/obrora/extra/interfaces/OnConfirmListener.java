/*
 * Callback interface whose single method receives one integer value on confirmation.
 */
package com.obrora.extra.interfaces;

public interface OnConfirmListener {

    void onConfirm(int currentValue);
}
