/*
 * Static shortcuts that each build a dialog with one fluent chain on GeneralDialog.Builder and
 * return the created fragment, so callers pass only the title, message and listeners they need.
 * The overloads differ in whether they take text or string resource ids, and in whether
 * cancelability is left to the builder default, forced off or supplied by the caller. Some also
 * apply extra setters: a type value, a header drawable, input limits or a list of options. No
 * state is kept between calls.
 */
package com.obrora.extra.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.obrora.extra.interfaces.OnConfirmListener;
import com.obrora.extra.interfaces.OnFinishInputListener;

public class GeneralDialogFactory {

    /**
     * 通用Dialog
     *
     * @param context context
     */
    public static DialogFragment createDialog(Context context, String title, String msg, View.OnClickListener listener) {
        // No setCancelable call here, so cancelability stays whatever GeneralDialog.Builder uses
        // by default.
        return new GeneralDialog.Builder(context).setTitle(title).setMessage(msg).setClickListener(listener).create();
    }

    public static DialogFragment createDialog(Context context, String title, String msg,
                                              View.OnClickListener listener, View.OnClickListener cancelListener) {
        // Cancelability is forced off, and a second listener is attached to the cancel click
        // alongside the main click listener.
        return new GeneralDialog.Builder(context).setCancelable(false).setTitle(title).setMessage(msg).setClickListener(listener).setCancelClickListener(cancelListener).create();
    }

    public static DialogFragment createDialog(Context context, String title, String msg, boolean clickDismiss, View.OnClickListener listener) {
        // The caller's clickDismiss flag is passed straight to setCancelable; for example, false
        // gives the same cancelability as the resource-id overloads below.
        return new GeneralDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(clickDismiss).setClickListener(listener).create();
    }

    public static DialogFragment createDialog(Context context, int titleResId, int msgResId, View.OnClickListener listener) {
        // Takes string resource ids rather than text and disables cancel.
        return new GeneralDialog.Builder(context).setTitle(titleResId).setMessage(msgResId).setCancelable(false).setClickListener(listener).create();
    }

    public static DialogFragment createDialog(Context context, int titleResId, int msgResId, View.OnClickListener listener, DialogInterface.OnDismissListener dismissListener) {
        // Same as the overload above, plus a dismiss listener handed to the builder.
        return new GeneralDialog.Builder(context).setTitle(titleResId).setMessage(msgResId).setCancelable(false).setClickListener(listener).setOnDismissListener(dismissListener).create();
    }

    /**
     * 头部是图片
     * 用户点击按钮后进行关闭操作
     */
    public static BaseDialog createDialog(Context context, int titleResId, int msgResId, int drawableResId, View.OnClickListener listener) {
        // Returns BaseDialog rather than DialogFragment, so create() yields a BaseDialog; type 4
        // is passed together with the header drawable resource id.
        return new GeneralDialog.Builder(context).setType(4).setTitle(titleResId).setMessage(msgResId).setCancelable(false).setDrawableResId(drawableResId).setClickListener(listener).create();
    }


    /**
     * 创建输入框
     *
     * @param defaultText      默认文字
     * @param tipText          提示文字
     * @param title            标题
     * @param confirmText      确定按钮
     * @param maxLength        最大输入长度（字符个数）
     * @param inputFinishCallback 输入完毕回调
     */
    public static DialogFragment createInputDialog(Context context, String title, String defaultText, String tipText, String confirmText, int maxLength, OnFinishInputListener inputFinishCallback) {
        // Passes type 1 with the default text, hint, confirm label and maxLength; the result
        // listener here is an OnFinishInputListener rather than a View click listener.
        return new GeneralDialog.Builder(context).setType(1).setTitle(title).setDefaultText(defaultText)
                .setConfirmText(confirmText).setTipText(tipText).setMaxLength(maxLength).setOnFinishInputListener(inputFinishCallback).create();
    }

    /**
     * 选择框
     *
     * @param title       标题
     * @param options     选项
     * @param indexMarked 默认选中选项
     * @param onConfirmListener 选项选择完毕按钮监听器
     */
    public static DialogFragment createSelectDialog(Context context, String title, String[] options, int indexMarked, OnConfirmListener onConfirmListener) {
        // Passes type 2. indexMarked goes to setDefaultChoice and the options array to
        // setSelectionMsgs, and an OnConfirmListener takes the place of the click listener used by
        // the other overloads.
        return new GeneralDialog.Builder(context).setType(2).setTitle(title).setDefaultChoice(indexMarked).setSelectionMsgs(options).setOnConfirmListener(onConfirmListener).create();
    }
}
