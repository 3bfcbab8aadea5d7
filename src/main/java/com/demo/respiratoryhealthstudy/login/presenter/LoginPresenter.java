/*
 * Drives login in three stages that the View chains together. loginHMS launches the HMS account
 * sign-in activity, loginHiResearch exchanges the returned account's openId and access token for a
 * HiResearch sign-in, and queryUser and updateUser read and write the user's USER_INFO_BEAN row in
 * Parse. Results come back only through View callbacks, from RxJava subscriptions registered with
 * addSubscribe or from Parse background callbacks. A Parse session-token error logs the Parse user
 * out before the View is told.
 */
package com.demo.respiratoryhealthstudy.login.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.demo.respiratoryhealthstudy.login.activity.LoginActivity;
import com.demo.respiratoryhealthstudy.login.contract.LoginContract;
import com.demo.respiratoryhealthstudy.manager.AuthRequestManager;
import com.demo.respiratoryhealthstudy.manager.ParseApi;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.AuthInfo;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBeanDao;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.NetworkUtils;

public class LoginPresenter extends LoginContract.Presenter {


    private static final String TAG = LoginActivity.class.getSimpleName();

    @Override
    public void loginHMS(Activity activity) {
        /**
         * clear the data*/
        UserInfoManager.getInstance().clear();

        LogUtils.i(TAG, "begin sign in");
        // Without a network the dialog is shown and no sign-in starts, so the View gets no result
        // callback.
        if (!NetworkUtils.isAvailable()) {
            NetworkUtils.showDialogFragment(activity);
            return;
        }
        // Requests an ID token, an authorization code and an access token plus
        // AuthRequestManager's scopes; loginHiResearch later sends the access token to HiResearch.
        AccountAuthParams mParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setIdToken()
                .setAuthorizationCode()
                .setAccessToken()
                .setScopeList(AuthRequestManager.getInstance().getScopeList()).createParams();

        AccountAuthService mAuthManager = AccountAuthManager.getService(activity, mParams);
        // The result comes back through the activity's onActivityResult with request code 1000.
        activity.startActivityForResult(mAuthManager.getSignInIntent(), 1000);


    }

    @Override
    public void loginHiResearch(AuthAccount asuAccount ) {


        // A missing account or blank openId fails with 1000001 before any network call; the local
        // codes 1000001 to 1000003 are separate from server status codes, which are passed through
        // on a failed response.
        if (asuAccount == null || TextUtils.isEmpty(asuAccount.getOpenId())) {
            mView.onSignInHiResearchFail(1000001, "projectCode == null or openId == null");
            return;
        }

        final String openId = asuAccount.getOpenId();

        AuthenticationProvider authenticationProvider = getAuthenticationProvider();
        if (null == authenticationProvider) {
            mView.onSignInHiResearchFail(1000002, "authenticationProvider == null");
            return;
        }

        // The project code, openId and HMS access token form the request; on success AuthInfo
        // pairs the HMS account with the response data, otherwise the server status code and
        // message are forwarded, and a thrown error maps to 1000003.
        addSubscribe(authenticationProvider.signIn(new HWSignIn(URLS.PROJECT_CODE, openId, asuAccount.getAccessToken(), null)).subscribe(resp -> {
            boolean success = resp.getSuccess();
            if (success) {
                mView.onSignInHiResearchSuccess(new AuthInfo(asuAccount,resp.getData()));
            } else {
                mView.onSignInHiResearchFail(resp.getStatusCode(), " errorMsg " + resp.getMessage());
            }
        }, e -> {
            mView.onSignInHiResearchFail(1000003, e.getMessage());
        }));
    }

    /**
     * Returns null when BridgeManager2 has no manager for URLS.PROJECT_CODE, which loginHiResearch
     * turns into error 1000002.
     */
    private AuthenticationProvider getAuthenticationProvider() {
        BridgeManager bridgeManager = BridgeManager2.getInstance(URLS.PROJECT_CODE);
        if (bridgeManager != null) {
            return bridgeManager.getAuthenticationProvider();
        } else {
            return null;
        }
    }

    /*****************************************************************************parse查询*/
    @Override
    public void queryUser(String healthCode) {
        // Finds the first USER_INFO_BEAN whose health-code column equals the argument; the View
        // gets the parsed bean together with the ParseObject so it can be passed back to
        // updateUser.
        LogUtils.e(mTag, "queryUser -> " + healthCode);
        ParseQuery<ParseObject> query = ParseQuery.getQuery("USER_INFO_BEAN");
        query.whereEqualTo(UserInfoBeanDao.Properties.HealthCode.name, healthCode);
        query.getFirstInBackground((obj, e) -> {
            if (obj != null) {//查到对应的数据
                UserInfoBean infoBean = UserInfoManager.getInstance().parseObject(obj);
                LogUtils.i(mTag, " queryUser infoBean " + infoBean);
                mView.onQuerySuccess(infoBean,obj);
            } else {
                // Code 209 is the invalid-session-token case named in the log below, and it logs
                // out instead of reporting a query failure; any other error, including Parse's
                // no-result error for an unmatched health code, goes to onQueryFailed.
                if (209==e.getCode()) {
                    LogUtils.e(mTag, "parse INVALID_SESSION_TOKEN " + e.getCode());
                    onSessionInValid();
                } else {
                    LogUtils.e(mTag, "parse 其他类型错误1:" + e.getCode());

                    LogUtils.e(mTag, "parse 其他类型错误2:" + Log.getStackTraceString(e));
                    onQueryFail("parse 查询无数据" + e.getMessage());
                }
            }
        });
    }


    /**
     * Stores the bean locally with insertOrReplace, reports it to the View, then makes it
     * UserInfoManager's current user.
     */
    private void saveInLocal(UserInfoBean localUserInfo,ParseObject obj) {
        UserInfoBeanDB.getInstance().insertOrReplace(localUserInfo);

        onQuerySuccess(localUserInfo,obj);

        UserInfoManager.getInstance().setUserInfo(localUserInfo);

    }

    /**
     * These helpers skip the View callback when mView is null.
     */
    private void onQuerySuccess(UserInfoBean localUserInfo,ParseObject obj) {
        if (mView != null) mView.onQuerySuccess(localUserInfo,obj);
    }

    private void onQueryFail(String message) {
        if (mView != null) mView.onQueryFailed(message);
    }


    /**
     * Logout through ParseApi runs before the View is notified.
     */
    private void onSessionInValid() {
        ParseApi.getInstance().logOut();
        if (mView != null) mView.onSessionInValid();
    }

    /**
     * 将数据上传
     */
    @Override
    public void updateUser(ParseObject obj, UserInfoBean userInfoBean) {
        // With no logged-in Parse user the method returns quietly and neither update callback
        // fires.
        if (ParseUser.getCurrentUser() == null) {
            LogUtils.i(mTag, "saveUserInfo ParseUser.getCurrentUser() == null");
            return;
        }

        // Health code and user name are always written, while a null photo leaves the stored photo
        // unchanged rather than clearing it.
        obj.put(UserInfoBeanDao.Properties.HealthCode.name, userInfoBean.getHealthCode());
        if (userInfoBean.getUserPhoto() != null) {
            obj.put(UserInfoBeanDao.Properties.UserPhoto.name, userInfoBean.getUserPhoto());
        }
        obj.put(UserInfoBeanDao.Properties.UserName.name, userInfoBean.getUserName());

        // Any save error maps to onUpdateFailed without detail.
        obj.saveInBackground((e) -> {
            if (e != null) {
                mView.onUpdateFailed();
            } else {
                mView.onUpdateSuccess();
                LogUtils.i(mTag, "uploadUserToParse parse 上传成功：");
            }
        });
    }
}
