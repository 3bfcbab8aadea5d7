/*
 * Defines the login screen's contract. The Presenter starts the HMS account sign-in, exchanges the
 * signed-in account for a HiResearch session, and reads or writes the user's Parse record. Each
 * outcome reaches the View through a matching success and failure callback. The View also receives
 * the raw activity result of the HMS sign-in and a session-invalid signal.
 */
package com.demo.respiratoryhealthstudy.login.contract;

import android.app.Activity;
import android.content.Intent;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.IView;
import com.demo.respiratoryhealthstudy.model.bean.AuthInfo;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.huawei.hms.support.account.result.AuthAccount;
import com.parse.ParseObject;
import com.misanix.common.parse.ParseLoginListener;

public interface LoginContract {

    interface View extends IView, ParseLoginListener {
        void onSignInHiResearchSuccess(AuthInfo authInfo);

        void onSignInHiResearchFail(int errorCode, String errorReason);

        void onQuerySuccess(UserInfoBean infoBean, ParseObject obj);

        void onQueryFailed(String errorReason);

        void onSessionInValid();

        void onHMSResult(int requestCode,int resultCode,Intent data);

        void onUpdateSuccess();

        void onUpdateFailed();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void loginHMS(Activity activity);

        public abstract void queryUser(String openId);

        /**
         * In LoginPresenter this writes fields from the bean into the ParseObject that
         * onQuerySuccess delivered, then saves it.
         */
        public abstract void updateUser(ParseObject obj, UserInfoBean in);

        public abstract void loginHiResearch( AuthAccount asuAccount);

    }

}
