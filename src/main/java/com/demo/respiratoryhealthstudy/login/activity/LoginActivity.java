/*
 * Login screen that chains asynchronous steps, each reporting back to this activity. It starts the
 * HMS account sign-in and reads the result under request code 1000. Next come the HiResearch
 * sign-in through the presenter, then a Parse login through ParseApi, then a user query and update
 * on the presenter. After that, four sync steps advance a counter on each SyncCallback.onSuccess
 * before MainActivity opens. The union id and health code found early on are kept in fields for
 * the later steps, and every failure path dismisses the loading dialog and shows a toast.
 */
package com.demo.respiratoryhealthstudy.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.BaseCompat;
import com.demo.respiratoryhealthstudy.base.BaseDataBindingActivity;
import com.demo.respiratoryhealthstudy.callback.SyncCallback;
import com.demo.respiratoryhealthstudy.databinding.ActivityLoginBinding;
import com.demo.respiratoryhealthstudy.login.contract.LoginContract;
import com.demo.respiratoryhealthstudy.login.presenter.LoginPresenter;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.main.util.AgreementCheckUtils;
import com.demo.respiratoryhealthstudy.manager.AuthRequestManager;
import com.demo.respiratoryhealthstudy.manager.ParseApi;
import com.demo.respiratoryhealthstudy.manager.PollingManager;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.ParseSyncTools;
import com.demo.respiratoryhealthstudy.model.bean.AuthInfo;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.model.parse.AlgorithmFeatureSyncTools;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.parse.ParseObject;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;

/**
 * 登录页面
 */
public class LoginActivity extends BaseDataBindingActivity<ActivityLoginBinding> implements LoginContract.View, SyncCallback {

    /**
     * Receives the HMS, HiResearch, query and update requests; its results come back through the
     * LoginContract.View methods below.
     */
    private LoginPresenter mPresenter;

    /**
     * Taken from the HiResearch session, then used to query the Parse user and stored again once
     * the update succeeds.
     */
    private String mHealthCode;

    /**
     * unionID
     */
    private String mUnionId;

    /**
     * 0-训练数据 1-呼吸率 2-算法参数  3-跳转
     */
    private int downloadFlag = 0;

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Intent intent) {
        // The presenter is attached before the login button exists, so callbacks always find a
        // view to report to.
        mPresenter = new LoginPresenter();
        mPresenter.attach(this);
        PollingManager.getInstance().clear();
    }

    @Override
    protected void setStatusBar() {
        setStatusBar(Color.parseColor("#F9FAFC"), true);
    }

    @Override
    protected boolean fitStatusBar() {
        return true;
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    public void initView() {
        // Keeps the button area 32dp above the navigation bar inset, e.g. an inset of 48px plus
        // 32dp converted to pixels.
        BaseCompat.fixNavigationBar(this,mBinding.dialogButtons, (params, bottomInset) -> {
            params.bottomMargin = bottomInset + DensityUtils.dip2Px(32);
        });
        // The account sign-in result returns through onActivityResult, which forwards only request
        // code 1000 to onHMSResult.
        mBinding.login.setOnClickListener(view -> {
            mPresenter.loginHMS(this);
        });
    }

    @Override
    public void initListener() {

    }


    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            onHMSResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onHMSResult(int requestCode, int resultCode, Intent data) {
        LogUtils.e(TAG, "onHMSResult");
        if (requestCode == 1000) {
            Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
            if (authAccountTask.isSuccessful()) {
                AuthAccount authAccount = authAccountTask.getResult();
                LogUtils.e(TAG, "auth:" + authAccount);
                LogUtils.d(TAG, authAccount.getDisplayName() + " signIn success ");
                LogUtils.d(TAG, "AccessToken isEmpty: " + TextUtils.isEmpty(authAccount.getAccessToken()));
                LogUtils.d(TAG, "UnionId: " + authAccount.getUnionId());
                LogUtils.d(TAG, "getAvatarUri: " + authAccount.getAvatarUriString());
                LogUtils.d(TAG, "openId: " + authAccount.getOpenId());
                mUnionId = authAccount.getUnionId();

                SPUtil.putData("key_user_union_id", mUnionId);
                // Both openId and unionId are required to continue; when either is missing, only a
                // toast is shown and no loading dialog has been opened yet.
                if (TextUtils.isEmpty(authAccount.getOpenId()) || TextUtils.isEmpty(mUnionId)) {
                    ToastUtils.toastLong(getString(R.string.fail_hms_auth));
                } else {
                    UserInfoManager.getInstance().setUserPhoto(authAccount.getAvatarUriString());
                    UserInfoManager.getInstance().setUsername(authAccount.getDisplayName());
                    mPresenter.loginHiResearch(authAccount);
                    // The loading dialog is shown here and stays up until a later success jumps
                    // screens or a failure path dismisses it.
                    showLoading();
                }
            } else {
                ApiException exception = (ApiException) authAccountTask.getException();
                int statusCode = exception.getStatusCode();
                LogUtils.i(TAG, "signIn failed: [" + statusCode + "]" + exception.getStatusMessage());
                //当为取消登录时，不弹出错误提示
                if (statusCode != 2012) {
                    ToastUtils.toastLong(getString(R.string.fail_hms_auth));
                }
            }
        }
    }

    @Override
    public void onSignInHiResearchSuccess(AuthInfo info) {
        LogUtils.e(TAG, "onSignInHiResearchSuccess");
        UserSessionInfo userSessionInfo = info.getHiResearchUserSessionInfo();
        mHealthCode = userSessionInfo.getHealthCode();
        String sessionToken = userSessionInfo.getSessionToken();
        LogUtils.i(TAG, "healthcode:" + mHealthCode + " sessionToken isNull " + (sessionToken == null));
        //healthcode不为空时并且sessionToken不为null时才能登录Parse
        if (!TextUtils.isEmpty(mHealthCode) && sessionToken != null) {
            //重置Parse登录状态
            StateHelper.setParseLoginState(false);

            //登录Parse
            ParseApi.getInstance().registerListener(this).login();

            UserInfoManager.getInstance().setHealthCode(mHealthCode);

            AgreementCheckUtils.saveCache();
        } else {
            dismissLoading();
            //跳转项目介绍页
            ActivityUtils.switchTo(getViewContext(), ProjectIntroductionActivity.class);
            finish();
        }
        //HiResearch登录成功
        AuthRequestManager.getInstance().setSignInSuccess(true);
    }

    @Override
    public void onSignInHiResearchFail(int errorCode, String s) {
        LogUtils.i(TAG, "onSignInProjectFail HiResearch 登录失败 errorCode " + errorCode + " ,s " + s);
        dismissLoading();
        ToastUtils.toastLong(getString(R.string.fail_network));
    }

    @Override
    public void onLoginSuccess() {
        //取消监听
        ParseApi.getInstance().unregisterListener(this);
        LogUtils.i(TAG, "ParseUser 登录成功 mUploadState ");
        if (TextUtils.isEmpty(mUnionId)) {
            LogUtils.i(TAG, "onLoginSuccess mUnionId isEmpty ");
            dismissLoading();
            ToastUtils.toastLong("登录失败, 请重新登录");
            return;
        }
        // The query result arrives in onQuerySuccess or onQueryFailed.
        mPresenter.queryUser(mHealthCode);
    }

    @Override
    public void onLoginError(Throwable e) {
        // An error is handled exactly like a cancel: the dialog is dismissed, user data is cleared
        // and the listener is removed.
        onLoginCancel();
    }

    @Override
    public void onLoginCancel() {
        dismissLoading();
        UserInfoManager.getInstance().clear();
        ParseApi.getInstance().unregisterListener(this);
        ToastUtils.toastLong(getString(R.string.login_parse_failed));
    }

    @Override
    public void onQuerySuccess(UserInfoBean userInfo, ParseObject object) {
        //保存用户信息
        UserInfoBeanDB.getInstance().insertOrReplace(userInfo);
        UserInfoManager.getInstance().setUserInfo(userInfo);

        mPresenter.updateUser(object, userInfo);
    }

    @Override
    public void onQueryFailed(String error) {
        //登录失败, 清除登录相关的数据
        clearData();
        LogUtils.i(TAG, "onQueryFailed error " + error);
        //判断错误信息
        if (!TextUtils.isEmpty(error) && error.contains("no results found for query")) {
            //用户信息不存在
            ToastUtils.toastLong(R.string.query_user_fail);
        }
    }

    /**
     * Shared by the failure callbacks: it closes the loading dialog and clears the user held by
     * UserInfoManager.
     */
    private void clearData() {
        dismissLoading();
        UserInfoManager.getInstance().clear();
    }

    @Override
    public void onSessionInValid() {
        clearData();
        ToastUtils.toastLong(getString(R.string.login_parse_failed));
    }

    @Override
    public void onUpdateSuccess() {
        //更新本地用户的healthCode
        UserInfoManager.getInstance().setHealthCode(mHealthCode);

        //获取训练数据
        ParseSyncTools.getInstance().syncDownloadActiveResult(this);
    }

    @Override
    public void onSuccess() {
        // downloadFlag selects the next step. The first onSuccess moves 0 to 1 and fetches cycle
        // data, the second moves 1 to 2 and fetches respiratory rate data, the third moves 2 to 3
        // and fetches algorithm parameters, and the fourth, at 3, opens MainActivity. The flag is
        // raised before each download starts, so a callback that returns at once already sees the
        // next step.
        switch (downloadFlag) {
            case 0:
                downloadFlag++;
                //同步大循环训练数据
                ParseSyncTools.getInstance().syncDownloadCycleResult(this);
                break;
            case 1:
                downloadFlag++;
                //同步呼吸率数据
                ParseSyncTools.getInstance().syncDownloadRespRateResult(this);
                break;
            case 2:
                downloadFlag++;
                //获取算法参数
                AlgorithmFeatureSyncTools.getInstance().download(this);
                break;
            case 3:
                //跳转
                ActivityUtils.switchTo(this, MainActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onQueryFail() {
        clearData();
        ToastUtils.toastLong(getString(R.string.login_parse_failed));
    }

    @Override
    public void onUpdateFailed() {
        clearData();
        LogUtils.i(TAG, "onUpdateFailed");
        ToastUtils.toastLong(R.string.update_user_fail);
    }
}
