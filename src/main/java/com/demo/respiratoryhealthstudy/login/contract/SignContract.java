/*
 * Contract for fetching informed-consent links: the Presenter's single call ends in either
 * getLinkSuccess, with a version and URL for each of two consent types, or getLinkFail.
 */
package com.demo.respiratoryhealthstudy.login.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.IView;

public interface SignContract {

    interface View extends IView {
        void getLinkSuccess(int infoVersion,String infoUrl, int statementVersion,String statementUrl);

        void getLinkFail(String decFail,String errorCode);

    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getContractLink();
    }

}
