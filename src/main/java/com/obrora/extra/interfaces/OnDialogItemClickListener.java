/*
 * Callback interface passing a clicked View together with its integer position.
 */
package com.obrora.extra.interfaces;

import android.view.View;

public interface OnDialogItemClickListener {

    void onDialogItemClick(View v, int position);
}
