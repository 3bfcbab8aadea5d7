package com.obrora.extra.interfaces;

import java.util.List;

/**
 * Reports all selected positions together in one list.
 */
public interface OnMultiSelectListener {
    /**
     * multi select return
     *
     * @param selectedList the selected positions
     */
    void onSelectFinished(List<Integer> selectedList);
}
