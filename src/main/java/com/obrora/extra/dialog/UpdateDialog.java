/*
 * Shows an update prompt whose version name, message and button labels come from a Builder, and
 * whose window switches between button, progress, failure and finished states through public calls
 * from the caller. A forced update (isForceUpdate) makes the window non-cancelable, and the
 * confirm and cancel handlers run their listeners but skip the base onConfirm. The progress calls
 * depend on order: updateProgressViews does nothing until showProgressLayout has inflated the
 * stub, and the failure and finish layouts bring back the buttons it hid.
 */
package com.obrora.extra.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrora.extra.R;

public class UpdateDialog extends BaseDialog {
    /**
     * Holds the caller's settings; null only when the system recreated the fragment through the
     * no-arg constructor.
     */
    private UpdateDialog.Builder mBuilder;
    /**
     * These three stay null until showProgressLayout first inflates the progress stub; the other
     * layout methods check progressLayout before touching them.
     */
    private ProgressBar progressBar;
    private TextView tvProgress;
    private View progressLayout;
    /**
     * Row of confirm and cancel buttons, hidden while progress is shown and made visible again by
     * the failure and finish layouts.
     */
    private View buttonsLayout;

    public UpdateDialog(UpdateDialog.Builder builder) {
        mBuilder = builder;
    }

    /**
     * Used by the system when it recreates the dialog; the builder content is not restored.
     */
    public UpdateDialog() {
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.ww_dialog_update;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mBuilder == null) {
            // Not shown as a dialog, so onActivityCreated does not use the dialog dismiss() drops.
            setShowsDialog(false);
            dismiss();
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    protected void initView(View view) {
        // The confirm button gets its update-specific background before any of its text is set.
        tvConfirm.setBackgroundResource(R.drawable.ww_bg_buttons_corner_reflection_update);
        buttonsLayout = view.findViewById(R.id.dialog_buttons);
        TextView tvVersionName = view.findViewById(R.id.tv_version_name);
        // Each text is applied only when non-empty, otherwise the layout's own text stays; the
        // confirm label instead falls back to the update-now string.
        if (!TextUtils.isEmpty(mBuilder.versionName))
            tvVersionName.setText(mBuilder.versionName);
        if (!TextUtils.isEmpty(mBuilder.message))
            tvMessage.setText(mBuilder.message);
        if (!TextUtils.isEmpty(mBuilder.confirmText))
            tvConfirm.setText(mBuilder.confirmText);
        else
            tvConfirm.setText(R.string.ww_dialog_update_now);
        if (!TextUtils.isEmpty(mBuilder.cancelText))
            tvCancel.setText(mBuilder.cancelText);
    }

    @Override
    protected void onCancel(View v) {
        // The cancel listener runs whatever the force flag is; with a forced update it is the only
        // reaction to the click, since the base handling below is skipped.
        if (mBuilder.onCancelClickListener != null)
            mBuilder.onCancelClickListener.onClick(v);
        if (!mBuilder.isForceUpdate)
            super.onConfirm(v);
    }

    @Override
    protected void onConfirm(View v) {
        // Same pattern as onCancel: listener first, then base handling only for an optional
        // update, so with a forced update only the listener reacts to the click.
        if (mBuilder.onClickListener != null)
            mBuilder.onClickListener.onClick(v);
        if (!mBuilder.isForceUpdate)
            super.onConfirm(v);
    }

    @Override
    protected void setParams(Dialog dialog) {
        super.setParams(dialog);
        // After the base setup, a forced update turns off Dialog cancelation, so the back key and
        // outside touches cannot cancel it.
        if (mBuilder.isForceUpdate)
            dialog.setCancelable(false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base dismiss handling runs before the caller's listener is told.
        super.onDismiss(dialog);
        if (mBuilder.dismissListener != null)
            mBuilder.dismissListener.onDismiss(dialog);
    }

    @Override
    protected void setDefaultAttribute(Window window) {
        // A transparent background lets the layout's own shape show; the window is centered with a
        // light 0.2 dim behind it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0.2f;
        window.setAttributes(layoutParams);
    }

    /**
     * 下载进度布局
     */
    public void showProgressLayout() {
        // A ViewStub can be inflated only once, so the first call inflates it from the dialog's
        // decor view and caches the views, and later calls just make the cached layout visible
        // again. Requires getDialog() to be non-null.
        if (progressLayout == null) {
            Window window = getDialog().getWindow();
            View rootView = window.getDecorView();
            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.vs_dialog_progress);
            View layout = viewStub.inflate();
            progressLayout = layout.findViewById(R.id.container_progress);
            progressBar = layout.findViewById(R.id.pb_dialog_progress);
            tvProgress = layout.findViewById(R.id.tv_dialog_progress);
        } else {
            progressLayout.setVisibility(View.VISIBLE);
        }
        // Buttons are hidden in both branches, so the progress area replaces them.
        buttonsLayout.setVisibility(View.GONE);
    }

    /**
     * 下载失败布局
     */
    public void showFailureLayout() {
        // 0 means the current message text is kept.
        showFailureLayout(0);
    }

    public void resetMsgText() {
        // Restores the builder message, for example after showFailureLayout(resId) overwrote it;
        // does nothing when there is no builder or the message is empty.
        if (mBuilder != null && !TextUtils.isEmpty(mBuilder.message))
            tvMessage.setText(mBuilder.message);
    }

    /**
     * 下载失败布局
     *
     * @param resId 信息
     */
    public void showFailureLayout(int resId) {
        // Progress is reset to 0 and its label cleared, so a later showProgressLayout starts from
        // an empty bar.
        if (progressLayout != null) {
            progressBar.setProgress(0);
            tvProgress.setText("");
            progressLayout.setVisibility(View.GONE);
        }
        if (resId != 0)
            tvMessage.setText(resId);
        // The confirm label now reads retry; a further click still goes through onConfirm to the
        // same listener.
        tvConfirm.setText(R.string.ww_dialog_retry);
        buttonsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 下载完成布局
     */
    public void showFinishLayout() {
        if (progressLayout != null) {
            // The bar is set to full and labelled finished before its layout is hidden, and
            // confirm is relabelled install-now.
            progressBar.setProgress(100);
            tvProgress.setText(R.string.ww_dialog_update_finished);
            progressLayout.setVisibility(View.GONE);
        }
        tvConfirm.setText(R.string.ww_dialog_install_now);
        buttonsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 更新进度条
     */
    public void updateProgressViews(int progress, String p) {
        // Does nothing until showProgressLayout has inflated the views; progress sets the bar and
        // p is shown as-is in the progress text, for example 42 and "42%".
        if (progressLayout != null) {
            progressBar.setProgress(progress);
            tvProgress.setText(p);
        }
    }

    public static class Builder extends BaseBuilder {

        private String title;
        private String versionName;
        private String confirmText;
        private String cancelText;
        /**
         * Defaults to false, so the update is optional unless setForceUpdate(true) is called.
         */
        private boolean isForceUpdate;
        private String message;
        private View.OnClickListener onClickListener;
        private View.OnClickListener onCancelClickListener;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder setForceUpdate(boolean isForceUpdate) {
            this.isForceUpdate = isForceUpdate;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setConfirmText(String text) {
            this.confirmText = text;
            return this;
        }

        public Builder setConfirmText(int id) {
            // The resource overloads resolve the string at once through the builder's context.
            this.confirmText = context.getString(id);
            return this;
        }

        public Builder setCancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder setCancelText(int id) {
            this.cancelText = context.getString(id);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }


        public Builder setOnClickListener(View.OnClickListener listener) {
            this.onClickListener = listener;
            return this;
        }

        public Builder setCancelClickListener(View.OnClickListener listener) {
            this.onCancelClickListener = listener;
            return this;
        }


        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder(Context context) {
            super(context);
        }

        /**
         * Hands this builder itself to the dialog, which reads its fields later in onViewCreated,
         * so setters called after create() still take effect until the view is created.
         */
        public UpdateDialog create() {
            return new UpdateDialog(this);
        }
    }
}
