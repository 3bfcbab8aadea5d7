/*
 * Toolbar activity that gets its presenter from the subclass and detaches it on destroy.
 */
package com.demo.respiratoryhealthstudy.base;

import android.os.Bundle;

public abstract class SimplePresenterToolbarActivity<P extends BasePresenter> extends ToolbarActivity {
    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPresenter is still null while super.onCreate runs, so base setup cannot use it.
        mPresenter = getPresenter();
    }

    protected abstract P getPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

}
