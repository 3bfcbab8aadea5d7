package com.obrora.extra.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.widget.BaseAdapter;

import com.obrora.extra.interfaces.OnDialogItemClickListener;

/**
 * The type Sheet dialog factory.
 */
public class SheetDialogFactory {
    /**
     * 更多对话框
     * 黑色字体显示选项
     * 点击后默认不消失
     *
     * @param context       the context
     * @param titleRes      the title res
     * @param arrayRes      the array res
     * @param clickListener the click listener
     * @return the dialog fragment
     */
    public static DialogFragment createDialog(Context context, int titleRes, int arrayRes, OnDialogItemClickListener clickListener) {
        // Clicks do not dismiss, so the caller must close the dialog from the listener.
        return new SheetDialog.Builder(context).setTitle(titleRes).setClickDismiss(false).setNormalTexts(arrayRes).setOnItemClickListener(clickListener).create();
    }

    /**
     * Create dialog dialog fragment.
     *
     * @param context       the context
     * @param title         the title
     * @param adapter       the adapter
     * @param clickListener the click listener
     * @return the dialog fragment
     */
    public static DialogFragment createDialog(Context context, String title, BaseAdapter adapter, OnDialogItemClickListener clickListener) {
        // clickDismiss keeps its default of true, and positions come from the supplied adapter.
        return new SheetDialog.Builder(context).setTitle(title).setAdapter(adapter).setOnItemClickListener(clickListener).create();
    }
}
