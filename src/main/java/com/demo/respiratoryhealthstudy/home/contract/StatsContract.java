/*
 * Defines the view and presenter pair for a statistics screen. The presenter runs three time-range
 * queries, for one active measurement result, a list of respiration results and one cycle result,
 * and each is answered by a success or fail callback on the view.
 */
package com.demo.respiratoryhealthstudy.home.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.IView;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;

import java.util.List;

public interface StatsContract {

    interface View extends IView {
        /**
         * Gets a single InitiativeTestResult for the queried range, not a list.
         */
        void queryDataByDBSuccess(InitiativeTestResult result);

        void queryDataByDBFail(String msg);

        void queryRespDataSuccess(List<RespRateResult> list);

        void queryRespDataFail(String msg);


        void queryCycleDataSuccess(AlgorithmResult list);

        void queryCycleDataFail(String msg);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void queryDataByDB(long startTimeStamp, long endTimeStamp);

        public abstract void queryRespDataByDB(long startTimeStamp, long endTimeStamp);

        /**
         * 根据周期时间查询周期表
         * @param startTime
         * @param endTime
         */
        public abstract void queryCycleData(long startTime, long endTime);
    }
}
