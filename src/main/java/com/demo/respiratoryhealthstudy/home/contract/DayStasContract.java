/*
 * Defines the view and presenter pair for one day's statistics. Three presenter queries fetch that
 * day's respiration record, its cycle results and its active measurements, and each has its own
 * success and fail callback on the view. Unlike the other two, queryRespData takes a single date
 * value instead of a start and end time.
 */
package com.demo.respiratoryhealthstudy.home.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.IView;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;

import java.util.List;

public interface DayStasContract {

    interface View extends IView {

        /**
         * 查询天数据
         *
         * @param respRateResult
         */
        void queryRespDataSuccess(RespRateResult respRateResult);

        /**
         * Failure counterpart of queryRespData, paired with queryRespDataSuccess; the cycle and
         * someday queries each have their own fail callback below.
         */
        void queryRespDataFail(String msg);

        /**
         * 查询一天标签数据
         *
         * @param cycle
         */
        void queryCycleDataSuccess(List<AlgorithmResult> cycle);

        void queryCycleDataFail(String msg);

        /**
         * 查询某一天最近已出结果的主动测量
         *
         * @param initiativeTestResultList
         */
        void querySomedayDataSuccess(List<InitiativeTestResult> initiativeTestResultList);

        void querySomedayDataFail(String msg);

    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * 查询此呼吸次数
         */
        public abstract void queryRespData(long date);

        /**
         * 根据周期时间查询周期表
         *
         * @param dayStartTime
         * @param dayEndTime
         */
        public abstract void queryCycleData(long dayStartTime, long dayEndTime);

        /**
         * 查询某一天最近已出结果的主动测量
         *
         * @param dayStartTime
         * @param dayEndTime
         */
        public abstract void querySomedayData(long dayStartTime, long dayEndTime);
    }
}
