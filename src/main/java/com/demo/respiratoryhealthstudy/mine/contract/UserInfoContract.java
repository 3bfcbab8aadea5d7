/*
 * The presenter saves a UserInfoBean, and the view learns the outcome through onSuccess or
 * onError, neither of which carries details.
 */
package com.demo.respiratoryhealthstudy.mine.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.IView;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;

public interface UserInfoContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void saveUserData(UserInfoBean mUserinfo);
    }

    interface View extends IView {
        void onSuccess();

        void onError();
    }
}
