/*
 * Pairs a presenter and a view for the agreements screen. The presenter's loadUrl starts the work,
 * and the view receives the outcome as either a list of InformedConsent objects or an error code
 * with a message. BasePresenter's type parameter ties the presenter to this View.
 */
package com.demo.respiratoryhealthstudy.mine.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.IView;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;

import java.util.List;

public interface AgreementsContract {

    abstract class Presenter extends BasePresenter<View> {
        /**
         * 加载条款页面地址
         */
        public abstract void loadUrl();
    }

    interface View extends IView {

        /**
         * 获取informedConsents失败
         *
         * @param code   错误码
         * @param result 错误信息
         */
        void onGetInformedConsentsFail(String code, String result);

        /**
         * 获取informedConsents成功
         *
         * @param list 成功
         */
        void onGetInformedConsentsSuccess(List<InformedConsent> list);
    }
}
