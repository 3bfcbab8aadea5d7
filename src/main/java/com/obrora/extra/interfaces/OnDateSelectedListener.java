/*
 * Callback interface delivering a chosen date as separate year, month, day integers.
 */
package com.obrora.extra.interfaces;

public interface OnDateSelectedListener {

    void onDateSelected(int year, int month, int day);
}
