/*
 * Posts work to the main thread through one Handler bound to the main looper, for plain runnables,
 * delayed runnables and BaseListener success or error callbacks.
 */
package com.study.wearlink.base;

import android.os.Handler;
import android.os.Looper;

/**
 * 切换到主线程
 */
public abstract class BaseUIThread<T> {
    /**
     * Created at construction on the main looper, so every post runs on the main thread whichever
     * thread calls it.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    protected void postOnMainUi(Runnable run) {
        mHandler.post(run);
    }

    protected void postOnMainUiDelay(Runnable run, long delay) {
        mHandler.postDelayed(run, delay);
    }

    /**
     * The listener is not null-checked here, so callers such as checkApiError check it first.
     */
    protected void postOnMainSuccess(BaseListener listener, T o) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(o);
            }
        });
    }

    protected void postOnMainFailed(BaseListener listener, int errorCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(errorCode);
            }
        });
    }
}
