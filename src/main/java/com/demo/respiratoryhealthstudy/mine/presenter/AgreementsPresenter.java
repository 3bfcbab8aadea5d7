/*
 * Loads the study's informed consent documents and passes them to the view. It returns silently
 * when no view is bound. It reports a failure without making a request when the project code is
 * empty or the bridge has no study project provider. Otherwise the request is subscribed and kept
 * through addSubscribe.
 */
package com.demo.respiratoryhealthstudy.mine.presenter;

import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.mine.contract.AgreementsContract;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.response.consent.InformedConsentResp;
import com.huawei.hiresearch.bridge.provider.StudyProjectProvider;

import io.reactivex.functions.Consumer;

import java.util.List;

public class AgreementsPresenter extends AgreementsContract.Presenter {

  @Override
  public void loadUrl() {
    if (mView == null) return;

    if (TextUtils.isEmpty(URLS.PROJECT_CODE)) {
      mView.onGetInformedConsentsFail("projectCode == null","isEmpty");
      return;
    }

    StudyProjectProvider studyProjectProvider = BridgeManager2
        .getInstance(URLS.PROJECT_CODE).getStudyProjectProvider();
    if (studyProjectProvider == null){
      mView.onGetInformedConsentsFail("studyProjectProvider == null, projectCode:" + URLS.PROJECT_CODE,"null");
      return;
    }
    addSubscribe(studyProjectProvider.getInformedConsents()
        .subscribe(new Consumer<InformedConsentResp>() {
          @Override
          public void accept(InformedConsentResp responseData) throws Exception {
            if (responseData.getSuccess()) {
              // The response data is passed on as a raw List, so its element type is not checked
              // here.
              mView.onGetInformedConsentsSuccess((List) responseData.getData());
            }else {
              mView.onGetInformedConsentsFail(responseData.getMessage(),responseData.getCode());
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            // A thrown error is reported with the fixed code "error". Server-side failures instead
            // carry the response's own code.
            mView.onGetInformedConsentsFail(throwable.getMessage(),"error");
          }
        }));
  }
}
