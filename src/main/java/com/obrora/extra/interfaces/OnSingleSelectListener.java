package com.obrora.extra.interfaces;

/**
 * Description single select listener
 */
public interface OnSingleSelectListener {
    /**
     * single select return
     *
     * @param select the selected position
     */
    void onSelectFinished(int select);
}
