/*
 * Dialog drawn with the platform's translucent, title-less full-screen theme, so it covers the
 * whole window.
 */
package com.demo.respiratoryhealthstudy.mine.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 全屏、无标题、半透明背景的对话框，用于引导页
 */
public class FullScreenDialog extends Dialog {
    public FullScreenDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }
}
