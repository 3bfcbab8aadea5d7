/*
 * Serves as the base for helpers that act as the physiological-data screen's view, giving
 * subclasses that screen's view binding and the breathe algorithm service binder.
 */
package com.demo.respiratoryhealthstudy.measure.util;

import com.ixderel.createpneucoughalg.bean.AlgOutputRstBean;
import com.demo.respiratoryhealthstudy.databinding.ActivityPhysiologicalDataDetectionBinding;
import com.demo.respiratoryhealthstudy.measure.contract.PhysiologicalDataDetectionContract;
import com.demo.respiratoryhealthstudy.measure.service.BreatheAlgService;
import com.study.createrespiratoryalg.bean.RespCoughResOutputBean;

public abstract class PhysiologicalDataProxy implements PhysiologicalDataDetectionContract.View {
    protected ActivityPhysiologicalDataDetectionBinding binding;
    protected BreatheAlgService.BreatheAlgBinder binder;

    /**
     * Both references are stored as given, with no null check.
     */
    public PhysiologicalDataProxy(ActivityPhysiologicalDataDetectionBinding binding, BreatheAlgService.BreatheAlgBinder binder) {
        this.binding = binding;
        this.binder = binder;
    }

    /** 默认返回空的结果，不使用算法结果 */
    protected RespCoughResOutputBean parse(AlgOutputRstBean bean) {
        // The input bean is ignored; a subclass that needs real algorithm output overrides this
        // method.
        return new RespCoughResOutputBean(
                null, 0, 0, 0, 0, null,
                null, null, 0.00, null,
                null, null, null, 0L
        );
    }
}
