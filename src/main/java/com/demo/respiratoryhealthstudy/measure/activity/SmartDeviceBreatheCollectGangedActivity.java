/*
 * Binds the linked breath-collection screen to a SmartBreatheCollectPresenter that is created on
 * the first getPresenter call and cached in mPresenter, so later calls return the same instance.
 * Every other hook is left empty, and getLogPrinter returns null.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import com.demo.respiratoryhealthstudy.measure.presenter.SmartBreatheCollectPresenter;
import com.demo.respiratoryhealthstudy.measure.util.TemplateLogPrinter;

public class SmartDeviceBreatheCollectGangedActivity extends BreatheCollectGangedActivity<SmartBreatheCollectPresenter> {

    @Override
    protected SmartBreatheCollectPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SmartBreatheCollectPresenter();
        }
        return mPresenter;
    }

    @Override
    public void initListener() {

    }

    @Override
    protected TemplateLogPrinter getLogPrinter() {
        return null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void collectError(int code) {
    }

    @Override
    public void waitResultTimeout() {

    }

    public void connectTimeout() {

    }

}
