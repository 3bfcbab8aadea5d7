/*
 * Loads two kinds of stored records for a time window and hands them to the active-list view. Each
 * method passes startTime and endTime unchanged to a singleton DB query. The callback then
 * forwards either the resulting list or the failure message to mView, which the contract presenter
 * provides and which must be attached before a result arrives.
 */
package com.demo.respiratoryhealthstudy.home.presenter;

import com.demo.respiratoryhealthstudy.home.contract.ActiveListContract;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import java.util.List;

public class ActiveListPresenter extends ActiveListContract.Presenter {
    @Override
    public void queryActiveListData(long startTime, long endTime) {
        // Queries initiative test results between startTime and endTime; the list is passed on as
        // it is, without filtering or sorting.
        InitiativeTestResultDB.getInstance().queryListByTime(startTime, endTime, new IDataCallback<List<InitiativeTestResult>>() {
            @Override
            public void onSuccess(List<InitiativeTestResult> initiativeTestResultList) {
                mView.queryActiveListSuccess(initiativeTestResultList);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Only the message reaches the view, and it is null if the throwable carries none.
                mView.queryActiveListFail(throwable.getMessage());
            }
        });
    }

    @Override
    public void queryCycleListData(long startTime, long endTime) {
        // Same flow as above, but for algorithm results, which report to the cycle-list callbacks.
        AlgorithmResultDB.getInstance().queryListByTime(startTime, endTime, new IDataCallback<List<AlgorithmResult>>() {
            @Override
            public void onSuccess(List<AlgorithmResult> algorithmResultList) {
                mView.queryCycleListSuccess(algorithmResultList);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mView.queryCycleListFail(throwable.getMessage());
            }
        });
    }
}
