/*
 * Fetches the study project's informed-consent documents from HiResearch and gives the View the
 * version and URL of the type-0 and type-1 entries. Loading is shown first, and every exit path,
 * including the two early failures, dismisses it before its success or failure callback. Results
 * from the subscription are posted through HandlerUtils' ui handler before they touch the View.
 */
package com.demo.respiratoryhealthstudy.login.presenter;

import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.login.contract.SignContract;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.huawei.hiresearch.bridge.provider.StudyProjectProvider;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;

public class SignContractPresenter extends SignContract.Presenter {
    @Override
    public void getContractLink() {
        // When no View is bound nothing happens, not even the loading indicator.
        if (hasBindView()) {
            mView.showLoading();
            final String projectCode = URLS.PROJECT_CODE;
            if (TextUtils.isEmpty(projectCode)) {
                mView.dismissLoading();
                mView.getLinkFail("projectCode == null", "isEmpty");
                return;
            }
            BridgeManager bridgeManager = BridgeManager2.getInstance(projectCode);
            StudyProjectProvider studyProjectProvider = bridgeManager.getStudyProjectProvider();
            if (studyProjectProvider == null) {
                mView.dismissLoading();
                mView.getLinkFail("studyProjectProvider == null, projectCode:" + projectCode, "null");
                return;
            }
            addSubscribe(studyProjectProvider.getInformedConsents().subscribe(resp -> {
                if (resp.getSuccess()) {
                    // -1 and the empty string mark a type missing from the response, and
                    // getLinkSuccess still fires with them; for example, a list holding only a
                    // type-0 entry at version 3 yields (3, its url, -1, "").
                    int infoId = -1;
                    int ackId = -1;
                    String infoStr = "";
                    String ackStr = "";
                    for (InformedConsent informedConsent : resp.getData()) {
                        int type = informedConsent.getType();
                        // When several entries share a type the last one in the list wins; types
                        // other than 0 and 1 are only logged.
                        if (type == 0) {
                            infoId = informedConsent.getVersion();
                            infoStr = informedConsent.getUrl();
                        } else if (type == 1) {
                            ackId = informedConsent.getVersion();
                            ackStr = informedConsent.getUrl();
                        }
                        LogUtils.e("SignContractPresenter", String.format("[version:%d,type:%d,url:%s]", informedConsent.getVersion(), informedConsent.getType(), informedConsent.getUrl()));
                    }
                    // Final copies are needed because the lambda posted below can capture only
                    // effectively final locals.
                    final int fInfoId = infoId;
                    final String fInfoStr = infoStr;
                    final int fAckId = ackId;
                    final String fAckStr = ackStr;
                    HandlerUtils.getInstance().ui(null).post(() -> {
                        mView.dismissLoading();
                        mView.getLinkSuccess(fInfoId, fInfoStr, fAckId, fAckStr);
                    });

                } else {
                    // A failed response passes its message and code on as the failure reason and
                    // code.
                    HandlerUtils.getInstance().ui(null).post(() -> {
                        mView.dismissLoading();
                        mView.getLinkFail(resp.getMessage(), resp.getCode());
                    });

                }
            }, e -> {
                // A thrown error reports its message with the fixed code "error".
                HandlerUtils.getInstance().ui(null).post(() -> {
                    mView.dismissLoading();
                    mView.getLinkFail(e.getMessage(), "error");
                });

            }));

        }
    }
}
