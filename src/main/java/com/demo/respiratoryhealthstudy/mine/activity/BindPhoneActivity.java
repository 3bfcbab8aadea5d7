/*
 * Lets the user bind a phone number to the locally stored user profile, or change the one already
 * there. initData loads the profile from UserInfoBeanDB and registers a ModifyUserPresenter;
 * initView then shows BindPhoneFragment in mode 1 when no number is stored, or in mode 2 with the
 * current number. When onBindNext arrives through BindPhoneListener, the activity checks the
 * network, writes the number into the profile and asks the presenter to upload it. The presenter
 * answers through the ParseModifyCallBack methods: success saves locally, posts an event and
 * closes; failure shows a toast; an invalid session logs in again and retries the same upload.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.mine.callback.BindPhoneListener;
import com.demo.respiratoryhealthstudy.mine.callback.ParseModifyCallBack;
import com.demo.respiratoryhealthstudy.mine.fragment.BindPhoneFragment;
import com.demo.respiratoryhealthstudy.mine.listener.AbsParseLoginListener;
import com.demo.respiratoryhealthstudy.mine.presenter.ModifyUserPresenter;
import com.demo.respiratoryhealthstudy.model.EventBusBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends ToolbarActivity implements BindPhoneListener, ParseModifyCallBack {

    private ModifyUserPresenter mModifyPresenter;
    /**
     * Loaded once in initData. onBindNext changes this object's phone number before the upload,
     * and onModifySuccess saves the same object, so the database is written only after the server
     * accepted the change.
     */
    private UserInfoBean mUserInfoBean;
    /**
     * The number stored when the screen opened; whether it is empty decides between bind mode and
     * change mode.
     */
    private String mPhoneNumber;
    /**
     * Kept in a field so that its own onLoginSuccess can unregister it; a new listener is made for
     * each invalid-session callback.
     */
    private AbsParseLoginListener mParseLogin;

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.bind_phone);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initData(Intent savedInstanceState) {
        addPresenter(mModifyPresenter = new ModifyUserPresenter());
        mUserInfoBean = UserInfoBeanDB.getInstance().getUserInfo();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        // Without a stored profile there is nothing to attach a number to, so the screen closes,
        // and the return keeps any fragment from being added.
        if (mUserInfoBean == null) {
            finish();
            LogUtils.e("initView userInfo is null");
            return;
        }
        mPhoneNumber = mUserInfoBean.getPhoneNumber();
        // Both null and "" count as unbound, giving mode 1 with no number; any other value gives
        // mode 2, which passes the current number to the fragment.
        if (TextUtils.isEmpty(mPhoneNumber)) {
            bindPhone();
        } else {
            changePhone();
        }
    }

    private void bindPhone() {
        // replace rather than add, so the container holds only one BindPhoneFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, BindPhoneFragment.newInstance(1)).commit();
    }

    private void changePhone() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, BindPhoneFragment.newInstance(2, mPhoneNumber)).commit();
    }

    @Override
    public void loadData() {
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onBindNext(String phoneNumber) {
        showLoading();
        // When offline, the loader just shown is hidden again and the network dialog appears
        // instead of any upload.
        if (!NetworkUtils.isConnected()) {
            dismissLoading();
            NetworkUtils.showDialogFragment(this);
            return;
        }
        // The new number goes into the in-memory profile first, because the presenter uploads the
        // whole bean; after a failure the bean keeps the new number but nothing is saved to the
        // database.
        mUserInfoBean.setPhoneNumber(phoneNumber);
        mModifyPresenter.modifyUser(mUserInfoBean);
    }

    @Override
    public void onModifySuccess() {
        LogUtils.e(TAG, "上传成功：");
        ToastUtils.toastLong(R.string.bind_success);
        // The database copy is replaced only here, and EventBusBean(1) is posted on the default
        // bus for other subscribers to react to the change.
        UserInfoBeanDB.getInstance().save(mUserInfoBean);
        EventBus.getDefault().post(new EventBusBean(1));
        finish();
    }

    @Override
    public void onModifyFail() {
        // The loader is hidden so the user can submit again, which runs onBindNext once more.
        dismissLoading();
        ToastUtils.toastShort("个人信息保存失败，请重试");
    }

    @Override
    public void onSessionInValid() {
        mParseLogin = new AbsParseLoginListener(this) {
            @Override
            public void onLoginSuccess() {
                // The listener unregisters before retrying so that a later login event cannot
                // start a second upload; the retry sends the same bean, which already holds the
                // new number.
                mParseLogin.unregisterListener();
                LogUtils.i(BindPhoneActivity.this.TAG, "ParseUser 登录成功 mUploadState ");
                mModifyPresenter.modifyUser(mUserInfoBean);
            }

            @Override
            public void onReLogin() {
                // When the session cannot be restored in place, control passes to the
                // invalid-session handling in reLogin.
                super.onReLogin();
                BindPhoneActivity.this.reLogin();
            }
        };
        mParseLogin.login();
    }

    private void reLogin() {
        // The handling is posted to the UI thread, so it runs there whatever thread called
        // onReLogin.
        runOnUiThread(() -> InvalidSessionUtils.onInvalidSession(this));
    }

}
