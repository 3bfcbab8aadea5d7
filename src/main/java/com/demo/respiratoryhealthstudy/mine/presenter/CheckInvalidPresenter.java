/*
 * Checks whether the current session is still valid by requesting the banner list through the
 * project's research manager. Only a failed response whose code is in
 * InvalidSessionUtils.errCodeList counts as invalid. Success, other error codes and thrown errors
 * all report valid. If the manager or the article provider is missing, the view gets no callback
 * at all.
 */
package com.demo.respiratoryhealthstudy.mine.presenter;

import com.demo.respiratoryhealthstudy.mine.contract.ICheckInvalidContract;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.research.ResearchManager;
import com.huawei.hiresearch.research.ResearchManager2;
import com.huawei.hiresearch.research.provider.ArticleProvider;
import com.misanix.common.log.LogUtils;

public class CheckInvalidPresenter extends ICheckInvalidContract.Presenter {
  @Override
  public void CheckInvalid() {
    final ResearchManager researchManager = ResearchManager2.getInstance(URLS.PROJECT_CODE);
    if (researchManager != null) {
      final ArticleProvider articleProvider = researchManager.getArticleProvider();
      if (articleProvider != null) {
        addSubscribe(
            articleProvider.getBannerList2().subscribe(resp -> {
              if (resp.getSuccess()) {
                LogUtils.i(mTag," onValid resp " );
                onValid();
              } else {
                LogUtils.i(mTag," onInValid resp " + resp.toString());
                if (InvalidSessionUtils.errCodeList.contains(resp.getCode())){
                  onInValid();
                }else{
                  onValid();
                }

              }
            }, err -> {
              LogUtils.i(mTag," onInValid msg " + err.getMessage());
              onValid();
            })
        );
      }
    }
  }

  private void onValid(){
    // Both result helpers drop the callback when the view was detached before the response
    // arrived.
    if(null != mView){
      mView.onValid();
    }
  }

  private void onInValid(){
    if(null != mView){
      mView.onInValid();
    }
  }


}
