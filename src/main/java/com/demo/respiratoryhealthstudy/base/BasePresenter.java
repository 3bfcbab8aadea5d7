/*
 * Base presenter that keeps a reference to its view between attach and detach and gathers Rx
 * subscriptions in a CompositeDisposable created on first use. detach drops the view and then
 * disposes every gathered subscription.
 */
package com.demo.respiratoryhealthstudy.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<V extends IView> {
    protected V mView;
    protected String mTag = getClass().getSimpleName();

    private CompositeDisposable mCompositeDisposable;

    /**
     * The container is nulled after clear, so a later addSubscribe starts a fresh one instead of
     * adding to the cleared one.
     */
    protected void unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    protected void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * 绑定 View
     *
     * @param view View
     */
    public void attach(V view) {
        this.mView = view;
    }

    /**
     * 解除绑定 View
     */
    public void detach() {
        mView = null;
        unSubscribe();
    }

    public boolean hasBindView() {
        return mView != null;
    }
}
