/*
 * Saves the user's profile bean to the local database asynchronously and tells the view whether it
 * worked. Both callbacks return silently when no view is attached, so a result that arrives after
 * the view is gone is dropped.
 */
package com.demo.respiratoryhealthstudy.mine.presenter;

import com.demo.respiratoryhealthstudy.mine.contract.UserInfoContract;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

public class UserInfoPresenter extends UserInfoContract.Presenter {


    @Override
    public void saveUserData(UserInfoBean bean) {
        UserInfoBeanDB.getInstance().asyncSave(bean, new IDataCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean bean) {
                if (mView == null) {
                    return;
                }
                mView.onSuccess();
            }

            @Override
            public void onFailure(Throwable e) {
                if (mView == null) {
                    return;
                }
                mView.onError();
            }
        });
    }


}
