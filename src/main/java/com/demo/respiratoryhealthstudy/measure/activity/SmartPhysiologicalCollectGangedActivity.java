/*
 * Concrete physiological collection screen that supplies a SmartPhysiologicalCollectPresenter,
 * created once and reused through mPresenter, and leaves initListener and loadData empty, so all
 * other behaviour comes from the base activity.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import com.demo.respiratoryhealthstudy.measure.presenter.SmartPhysiologicalCollectPresenter;

public class SmartPhysiologicalCollectGangedActivity extends PhysiologicalCollectGangedActivity<SmartPhysiologicalCollectPresenter> {

    @Override
    protected SmartPhysiologicalCollectPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SmartPhysiologicalCollectPresenter();
        }
        return mPresenter;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }
}
