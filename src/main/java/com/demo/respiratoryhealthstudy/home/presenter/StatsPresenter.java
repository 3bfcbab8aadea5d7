/*
 * Serves the statistics screen with three DB queries that each take currentTime and startTime.
 * Each method passes the pair through in that order and forwards the success value or failure
 * message to mView. The shapes differ: the initiative test query and the algorithm query each
 * return one record, while the breathing-rate query returns a list. Because the calls are
 * independent, the view receives the three results separately and in no fixed order.
 */
package com.demo.respiratoryhealthstudy.home.presenter;

import com.demo.respiratoryhealthstudy.home.contract.StatsContract;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import java.util.List;

public class StatsPresenter extends StatsContract.Presenter {

    @Override
    public void queryDataByDB(long currentTime, long startTime) {
        // Arguments keep the currentTime-then-startTime order the DB method expects; swapping them
        // here would change the range queried.
        InitiativeTestResultDB.getInstance().queryDataByTime(currentTime, startTime, new IDataCallback<InitiativeTestResult>() {
            @Override
            public void onSuccess(InitiativeTestResult initiativeTestResult) {
                mView.queryDataByDBSuccess(initiativeTestResult);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Only throwable.getMessage() is forwarded, so the view may receive null.
                mView.queryDataByDBFail(throwable.getMessage());
            }
        });
    }

    @Override
    public void queryRespDataByDB(long currentTime, long startTime) {
        // Unlike the two other queries in this class, this one delivers a List, one RespRateResult
        // per stored record in the range.
        RespRateResultDB.getInstance().queryDataByTime(currentTime, startTime, new IDataCallback<List<RespRateResult>>() {
            @Override
            public void onSuccess(List<RespRateResult> respRateResults) {
                mView.queryRespDataSuccess(respRateResults);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mView.queryRespDataFail(throwable.getMessage());
            }
        });
    }

    @Override
    public void queryCycleData(long currentTime, long startTime) {
        // queryOneDayByTime returns a single AlgorithmResult for the range, which the view
        // receives through its cycle-data callback.
        AlgorithmResultDB.getInstance().queryOneDayByTime(currentTime, startTime, new IDataCallback<AlgorithmResult>() {
            @Override
            public void onSuccess(AlgorithmResult algorithmResult) {
                mView.queryCycleDataSuccess(algorithmResult);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mView.queryCycleDataFail(throwable.getMessage());
            }
        });
    }
}
