package com.obrora.extra.interfaces;

import com.obrora.extra.dialog.WheelPickerDialog;

/**
 * Description   WheelPickerDialog picker listener
 */
public interface OnPickerListener<T> {
    /**
     * pick finish
     *
     * @param picker   the dialog the pick was made in
     * @param data     the current selected data
     * @param position the selected position
     */
    void onFinishPick(WheelPickerDialog picker, T data, int position);
}
