package com.misanix.common.network;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

/**
 * Shows a screen's network error layout from its ViewStub, inflated on first show; tapping it
 * calls the reload callback.
 */
public class NetworkViewManager implements NetworkView {

    private ViewStub mStub;
    private View mView;
    private OnRetryCallback mCallback;

    private NetworkViewManager() {
    }

    /**
     * The context is not needed: the error view inflates with its stub's.
     */
    public static NetworkViewManager newInstance(Context context) {
        return new NetworkViewManager();
    }

    public NetworkViewManager init(ViewStub stub) {
        mStub = stub;
        return this;
    }

    public NetworkView setOnReloadCallback(OnRetryCallback callback) {
        mCallback = callback;
        return this;
    }

    @Override
    public void show() {
        if (mView == null) {
            if (mStub == null || mStub.getParent() == null) {
                return;
            }
            mView = mStub.inflate();
            mView.setOnClickListener(v -> {
                if (mCallback != null) {
                    mCallback.onReload();
                }
            });
        }
        mView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
    }
}
