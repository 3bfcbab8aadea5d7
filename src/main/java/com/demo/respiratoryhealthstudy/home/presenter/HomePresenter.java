/*
 * Gathers the home screen's data, with each method running one singleton DB query and forwarding
 * its result or failure message to mView. The methods cover today's breathing-rate result, the
 * latest algorithm result, the risk level from initiative tests, and today's reminder data. They
 * share no state apart from mView, so they can be called in any order, and each reports back
 * through its own pair of view callbacks.
 */
package com.demo.respiratoryhealthstudy.home.presenter;

import com.demo.respiratoryhealthstudy.home.contract.HomeContract;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.misanix.common.utils.TimeUtils;

public class HomePresenter extends HomeContract.Presenter {
    @Override
    public void queryTodayData() {
        // The day is keyed by the day-start time that TimeUtils computes from the current clock,
        // so every call made on the same day asks for the same record.
        long todayTime = TimeUtils.getDailyStartTime(System.currentTimeMillis());
        RespRateResultDB.getInstance().queryOneDay(todayTime, new IDataCallback<RespRateResult>() {
            @Override
            public void onSuccess(RespRateResult respRateResult) {
                mView.queryTodayDataSuccess(respRateResult);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Unlike the other queries here, a failure goes to the view's generic queryFail
                // method instead of a dedicated callback.
                mView.queryFail(throwable.getMessage());
            }
        });
    }

    @Override
    public void queryAlgResult() {
        // The callback is a raw IDataCallback, so onSuccess receives an Object and has to cast it.
        AlgorithmResultDB.getInstance().asyncGetLastData(new IDataCallback() {
            @Override
            public void onSuccess(Object data) {
                // The cast relies on asyncGetLastData delivering an AlgorithmResult; a null value
                // passes the cast and reaches the view as null.
                mView.queryAlgResultSuccess((AlgorithmResult) data);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mView.queryAlgResultFail(throwable.getMessage());
            }
        });
    }

    @Override
    public void querySleepData() {

    }

    @Override
    public void queryRiskLevel() {
        // The no-argument form of queryDataByTime is used, so the DB chooses the time range
        // itself.
        InitiativeTestResultDB.getInstance().queryDataByTime(new IDataCallback<InitiativeTestResult>() {
            @Override
            public void onSuccess(InitiativeTestResult initiativeTestResult) {
                mView.queryRiskLevelSuccess(initiativeTestResult);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mView.queryRiskLevelFail(throwable.getMessage());
            }
        });
    }

    @Override
    public void queryRemind() {
        // queryToDayData chooses today's range inside the DB, which is why no time is computed
        // here.
        AlgorithmResultDB.getInstance().queryToDayData(new IDataCallback<AlgorithmResult>() {
            @Override
            public void onSuccess(AlgorithmResult algorithmResult) {
                mView.queryRemindSuccess(algorithmResult);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mView.queryRemindFail(throwable.getMessage());
            }
        });
    }
}
