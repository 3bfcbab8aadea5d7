/*
 * Defines the view and presenter pair for the home screen. Five parameterless presenter queries
 * cover the cycle algorithm result, the cycle reminder, sleep data, the risk level and today's
 * respiration data. Four of them have a paired success and fail callback on the view, while
 * queryTodayData has only a success callback here.
 */
package com.demo.respiratoryhealthstudy.home.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.IView;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;

import java.util.List;

public interface HomeContract {

    interface View extends IView {
        /**
         * 查询周期算法结果成功
         * @param list
         */
        void queryAlgResultSuccess(AlgorithmResult list);

        /**
         * 查询周期算法结果失败
         * @param msg
         */
        void queryAlgResultFail(String msg);

        /**
         * 查询周期提醒成功
         * @param list
         */
        void queryRemindSuccess(AlgorithmResult list);

        /**
         * 查询周期提醒失败
         * @param msg
         */
        void queryRemindFail(String msg);

        /**
         * The only success callback in this view that receives a list.
         */
        void querySleepDataSuccess(List<SleepData> list);

        void querySleepDataFail(String msg);

        /**
         * Receives a single InitiativeTestResult, not a list.
         */
        void queryRiskLevelSuccess(InitiativeTestResult result);

        void queryRiskLevelFail(String msg);

        /**
         * A general failure callback that is not paired with any one query.
         */
        void queryFail(String msg);

        /**
         * 查询今天的数据 成功
         */
        void queryTodayDataSuccess(RespRateResult result);
    }

    abstract class Presenter extends BasePresenter<HomeContract.View> {
        /**
         * 查询周期算法结果
         */
        public abstract void queryAlgResult();

        /**
         * 查询周期提醒
         */
        public abstract void queryRemind();

        /**
         * 查询睡眠数据
         */
        public abstract void querySleepData();
        /**
         * 查询风险等级
         */
        public abstract void queryRiskLevel();
        /**
         * 查询今天的数据
         */
        public abstract void queryTodayData();

    }
}
