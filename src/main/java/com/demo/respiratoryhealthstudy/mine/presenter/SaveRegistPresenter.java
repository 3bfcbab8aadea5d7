/*
 * Uploads the user's registration details as a new Parse object and reports the result to the
 * view. saveUserInfo requires a logged-in Parse user, lets UserInfoManager fill the object from
 * the bean, then saves in the background. The callback goes to the success, session-invalid or
 * save-failure handler, and each handler skips the view when it is null.
 */
package com.demo.respiratoryhealthstudy.mine.presenter;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.misanix.common.log.LogUtils;

public class SaveRegistPresenter extends AbsSaveRegistPresenter {




    @Override
    public void saveUserInfo(UserInfoBean bean) {
        ParseObject parseObject = new ParseObject("USER_INFO_BEAN");
        if (ParseUser.getCurrentUser() == null) {
            LogUtils.i(mTag, "saveUserInfo ParseUser.getCurrentUser() == null");
            onSessionInValid();
            return;
        }

        UserInfoManager.getInstance().setMainParseObject(bean, parseObject);
        parseObject.saveInBackground((SaveCallback) ex -> {
            if (ex == null) {
                onSaveSuccess();
                LogUtils.i(mTag, "insertUserToParse parse 上传成功：");
            } else {
                handleOther(ex);
            }
        });
    }

    /**
     * Only Parse error code 209 goes to the session-invalid path, the same path taken when there
     * is no current user. Any other code is a plain save failure.
     */
    private void handleOther(ParseException ex) {
        LogUtils.e(mTag, "handleOther Error");
        int exCode = ex.getCode();
        if (209 == exCode) {
            LogUtils.e(mTag, "parse 服务 session 失效");
            onSessionInValid();
        } else {
            onSaveFail();
        }
    }

    private void onSaveSuccess() {
        if (mView != null) {
            mView.onSaveSuccess();
        }
    }


    private void onSaveFail() {
        if (mView != null) {
            mView.onSaveFail();
        }
    }

    private void onSessionInValid() {
        if (mView != null) {
            mView.onSessionInValid();
        }
    }
}
