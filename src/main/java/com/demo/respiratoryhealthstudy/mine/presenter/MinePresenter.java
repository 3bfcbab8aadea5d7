/*
 * Looks up the user's profile on Parse by health code and converts the first match into a
 * UserInfoBean for the view. On a match, the view gets both the bean and the raw Parse object, so
 * later edits can update that same record. An invalid session logs out of Parse before telling the
 * view. Any other error is reported as a failed query.
 */
package com.demo.respiratoryhealthstudy.mine.presenter;

import com.demo.respiratoryhealthstudy.manager.ParseApi;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.mine.contract.MineContact;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBeanDao;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.misanix.common.log.LogUtils;

public class MinePresenter extends MineContact.Presenter {

    @Override
    public void queryUser(final String healthCode) {
        LogUtils.e(mTag, "queryUser -> " + healthCode);
        // Only the first record with this health code is used; any further matches are ignored.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("USER_INFO_BEAN");
        query.whereEqualTo(UserInfoBeanDao.Properties.HealthCode.name, healthCode);
        query.getFirstInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject object, ParseException e) {
                if(null != object){
                    UserInfoBean infoBean = UserInfoManager.getInstance().parseObject(object);
                    LogUtils.i(mTag," queryUser infoBean " + infoBean);
                    if (null != mView) {
                        mView.onQuerySuccess(infoBean,object);
                    }
                }else {
                    if (209 == e.getCode()) {
                        LogUtils.e(mTag, "parse INVALID_SESSION_TOKEN " + e.getCode());
                        onSessionInValid();
                    } else {
                        LogUtils.e(mTag, "parse 其他类型错误" + e.getCode());
                        onQueryFail("parse 查询无数据" + e.getMessage());
                    }
                }
            }
        });
    }

    private void onSessionInValid() {
        // The logout happens even when no view is bound.
        ParseApi.getInstance().logOut();
        if (null != mView) {
            mView.onSessionInValid();
        }
    }

    private void onQueryFail(String msg) {
        // As with the session path, the failure is dropped when the view has been detached.
        if (null != mView) {
            mView.onQueryFailed(msg);
        }
    }
}
