package com.misanix.common.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * 包含Loading动画的回调，请求期间显示一个Loading动画
 */
public abstract class MiniCallback<T> extends Callback<T> {

    private LoadingDialog mLoadingDialog;
    private WeakReference<Context> mWeakContext;

    public MiniCallback(Context mContext) {
        this.mWeakContext = new WeakReference<>(mContext);
    }

    @Override
    public void onBefore() {
        startLoading();
    }

    /**
     * 开始Loading动画
     */
    private void startLoading() {
        Context context = mWeakContext.get();
        // The dialog is shown only for an Activity that is neither finishing nor destroyed.
        // Otherwise it is silently skipped.
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                mLoadingDialog = new LoadingDialog(activity);
                mLoadingDialog.show();
            }
        }
    }

    @Override
    public void onAfter() {
        stopLoading();
    }

    /**
     * 停止Loading动画，顺带把context也清空
     */
    private void stopLoading() {
        // The context is cleared only when a dialog was shown.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
            mWeakContext.clear();
        }
    }

    /**
     * In AbsObserver, onError runs before onAfter, so the context has not been cleared when the toast
     * is made. Empty messages are not shown, nor is any message once the context has been collected.
     */
    @Override
    public void onError(ErrorMsg error) {
        String msg = error.getMsg();
        Context context = mWeakContext.get();
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }


}
