/*
 * Defines the view and presenter pair for a list screen. The presenter queries cycle records and
 * active measurement records by time range, and each query has a success callback that takes a
 * list and a fail callback that takes a message.
 */
package com.demo.respiratoryhealthstudy.home.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.IView;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;

import java.util.List;

public interface ActiveListContract {

    interface View extends IView {

        /**
         * 查询周期完成
         */
        void queryCycleListSuccess(List<AlgorithmResult> resultList);

        void queryCycleListFail(String msg);

        /**
         * 查询主动测量记录完成
         */
        void queryActiveListSuccess(List<InitiativeTestResult> resultList);

        void queryActiveListFail(String msg);
    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * 根据周期时间查询周期表
         * @param startTime
         * @param endTime
         */
        public abstract void queryCycleListData(long startTime, long endTime);

        /**
         * Takes a cycle's start and end times, and its view counterparts are
         * queryActiveListSuccess and queryActiveListFail.
         */
        public abstract void queryActiveListData(long cycleStartTime, long cycleEndTime);
    }

}
