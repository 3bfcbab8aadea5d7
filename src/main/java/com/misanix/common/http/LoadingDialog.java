/*
 * Modal dialog that shows the loading layout on a transparent window. Touch and the back key
 * cannot dismiss it, so the owner must call dismiss, as MiniCallback does in onAfter.
 */
package com.misanix.common.http;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.misanix.common.R;

/**
 * 等待动画框，显示网络请求情况
 */
public class LoadingDialog extends Dialog {
    /**
     * 生成等待框
     *
     * @param context
     */
    public LoadingDialog(Context context) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.loading_layout);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
