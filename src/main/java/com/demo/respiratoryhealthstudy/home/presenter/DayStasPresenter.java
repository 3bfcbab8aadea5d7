/*
 * Supplies one day's statistics screen from three independent database queries: shown initiative
 * test results in a time window, the breathing-rate result for one day, and shown algorithm
 * results in a window. Each method hands its own success value or failure message to mView through
 * a matching pair of view callbacks. The calls do not depend on one another and may finish in any
 * order, so the view has to combine the three results itself.
 */
package com.demo.respiratoryhealthstudy.home.presenter;

import com.demo.respiratoryhealthstudy.home.contract.DayStasContract;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import java.util.List;

public class DayStasPresenter extends DayStasContract.Presenter{
    @Override
    public void querySomedayData(long startTime, long endTime) {
        // Uses the DB's queryListShowByTime rather than the queryListByTime call used by the
        // active-list presenter; the arguments are passed unchanged.
        InitiativeTestResultDB.getInstance().queryListShowByTime(startTime, endTime, new IDataCallback<List<InitiativeTestResult>>() {
            @Override
            public void onSuccess(List<InitiativeTestResult> initiativeTestResultList) {
                mView.querySomedayDataSuccess(initiativeTestResultList);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // The view receives only throwable.getMessage(), which may be null.
                mView.querySomedayDataFail(throwable.getMessage());
            }
        });
    }

    @Override
    public void queryRespData(long startTime) {
        // Only the start of the range is passed, because queryOneDay selects its single record
        // from that one timestamp.
        RespRateResultDB.getInstance().queryOneDay(startTime, new IDataCallback<RespRateResult>() {
            @Override
            public void onSuccess(RespRateResult respRateResult) {
                mView.queryRespDataSuccess(respRateResult);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mView.queryRespDataFail(throwable.getMessage());
            }
        });
    }

    @Override
    public void queryCycleData(long startTime, long endTime) {
        // Mirrors querySomedayData for algorithm results, again using the Show variant of the
        // time-range query.
        AlgorithmResultDB.getInstance().queryListShowByTime(startTime, endTime, new IDataCallback<List<AlgorithmResult>>() {
            @Override
            public void onSuccess(List<AlgorithmResult> algorithmResultList) {
                mView.queryCycleDataSuccess(algorithmResultList);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mView.queryCycleDataFail(throwable.getMessage());
            }
        });
    }
}
