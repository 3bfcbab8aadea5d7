/*
 * Shows the signed-in user's name, avatar and masked phone number, and opens the screens behind
 * each profile row. loadData reads the user from UserInfoBeanDB. If none is stored, it asks
 * MinePresenter to query by health code, and onQuerySuccess saves the result and calls loadData
 * again. An EventBus event with state 1 also reloads the data; the fragment registers in
 * initListener and unregisters in onDestroy. The friends row first has CheckInvalidPresenter check
 * the session, and update checks are guarded by isChecking.
 */
package com.demo.respiratoryhealthstudy.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.BaseFragment;
import com.demo.respiratoryhealthstudy.hireasearch.HiResearchUtils;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.mine.activity.AboutActivity;
import com.demo.respiratoryhealthstudy.mine.activity.BindPhoneActivity;
import com.demo.respiratoryhealthstudy.mine.activity.FriendActivity;
import com.demo.respiratoryhealthstudy.mine.activity.PersonalInfoActivity;
import com.demo.respiratoryhealthstudy.mine.activity.QuestionAdviceActivity;
import com.demo.respiratoryhealthstudy.mine.activity.SettingActivity;
import com.demo.respiratoryhealthstudy.mine.activity.TreatResultActivity;
import com.demo.respiratoryhealthstudy.mine.contract.ICheckInvalidContract;
import com.demo.respiratoryhealthstudy.mine.contract.MineContact;
import com.demo.respiratoryhealthstudy.mine.presenter.CheckInvalidPresenter;
import com.demo.respiratoryhealthstudy.mine.presenter.MinePresenter;
import com.demo.respiratoryhealthstudy.model.EventBusBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.AvatarShowCompat;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.StringUtils;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.demo.respiratoryhealthstudy.utils.UpdateVersionCheck;
import com.parse.ParseObject;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseFragment implements ICheckInvalidContract.View, MineContact.View, UpdateVersionCheck.OnCheckUpdateListener {

    @BindView(R.id.mine_tv_pick)
    TextView mTvUserName;
    @BindView(R.id.image_head)
    CircleImageView mCivAvatar;
    @BindView(R.id.tv_phone_num)
    TextView phone;
    private CheckInvalidPresenter mCheckPresenter;
    private MinePresenter mPresenter;
    /**
     * True from the start of an update check until DELAY_CHECK_TIME (200 ms) after onChecked;
     * while it is true, taps on the check-update row are ignored.
     */
    private boolean isChecking = false;
    private static final int DELAY_CHECK_TIME = 200;

    @Override
    public void initData(Bundle bundle) {
        // Two presenters are created: mCheckPresenter serves the session check for the friends
        // row, and mPresenter serves the user query in loadData.
        mCheckPresenter = new CheckInvalidPresenter();
        setPresenter(mCheckPresenter);

        mPresenter = new MinePresenter();
        setPresenter(mPresenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View view) {

    }

    /**
     * Events with any state other than 1 are only logged.
     */
    @Subscribe
    public void onQureySuccess(EventBusBean bean) {
        LogUtils.i(tag, "onQureySuccess bean " + bean);
        if (bean.getState() == 1) {
            loadData();
        }
    }

    @Override
    public void initListener(View view) {
        // Paired with the unregister in onDestroy. Without it, EventBus would keep a reference to
        // the fragment and keep delivering events to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadData() {
        // With no stored user, the method only starts the remote query and returns, leaving the
        // views unchanged. onQuerySuccess brings control back here once the user is saved.
        UserInfoBean userInfoBean = UserInfoBeanDB.getInstance().getUserInfo();
        if (userInfoBean == null) {
            mPresenter.queryUser(UserInfoManager.getInstance().getHealthCode());
            return;
        }
        mTvUserName.setText(userInfoBean.getUserName());
        AvatarShowCompat.show(mActivity, userInfoBean, mCivAvatar);
        // An empty phone number leaves the phone view's existing text in place.
        if (!TextUtils.isEmpty(userInfoBean.getPhoneNumber())) {
            String temp = getString(R.string.phone_num) + StringUtils.hidePhone(userInfoBean.getPhoneNumber());
            phone.setText(temp);
        }
    }

    @OnClick({R.id.ll_personal_profile, R.id.ll_treat_result, R.id.ll_question_advise, R.id.ll_about, R.id.ll_bind_num, R.id.ll_setting, R.id.ll_check_update, R.id.ll_help_question, R.id.ll_friends_family_account})
    public void onViewClicked(View view) {
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_question_advise:
                ActivityUtils.switchTo(mActivity, QuestionAdviceActivity.class);
                break;
            case R.id.ll_about:
                ActivityUtils.switchTo(mActivity, AboutActivity.class);
                break;
            case R.id.ll_bind_num:
                ActivityUtils.switchTo(mActivity, BindPhoneActivity.class);
                break;
            case R.id.ll_setting:
                ActivityUtils.switchTo(mActivity, SettingActivity.class);
                break;
            case R.id.ll_treat_result:
                ActivityUtils.switchTo(mActivity, TreatResultActivity.class);
                break;
            case R.id.ll_personal_profile:
                // Passes the stored user, which can be null, as the check in loadData shows.
                PersonalInfoActivity.start(mActivity, UserInfoBeanDB.getInstance().getUserInfo(), 1);
                break;

            case R.id.ll_friends_family_account:
                // The friends screen opens only after the session check; onValid or onInValid
                // decides the outcome.
                mCheckPresenter.CheckInvalid();
                break;

            case R.id.ll_help_question:
                CustomWebViewActivity.start(mActivity, "常见问题", URLS.FAQ, 2);
                break;
            case R.id.ll_check_update:
                LogUtils.i(tag, " onViewClicked isChecking " + isChecking);
                // A true result from NetworkUtils.checkNetwork, or a check already running, ends
                // the click with no new request.
                if (NetworkUtils.checkNetwork(mActivity) || isChecking) {
                    return;
                }
                // Set before the call, so a second tap while the check runs is ignored.
                isChecking = true;
                HiResearchUtils.getInstance().checkUpdate(mActivity, false, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onValid() {
        ActivityUtils.switchTo(mActivity, FriendActivity.class);
    }

    @Override
    public void onInValid() {
        // runOnUiThread lets the re-login dialog be shown whichever thread delivers this callback.
        mActivity.runOnUiThread(() -> InvalidSessionUtils.showReLoginDialog(mActivity));
    }

    @Override
    public void onChecked() {
        // Posting the reset on a view keeps the guard active for 200 ms after the check finishes,
        // so a tap just after completion is still ignored.
        mCivAvatar.postDelayed(() -> isChecking = false, DELAY_CHECK_TIME);
    }

    @Override
    public void onQuerySuccess(UserInfoBean bean, ParseObject object) {
        // The user is stored before loadData runs, so loadData finds it and fills the views
        // instead of querying again.
        UserInfoBeanDB.getInstance().insertOrReplace(bean);
        UserInfoManager.getInstance().setUserInfo(bean);
        loadData();
    }

    @Override
    public void onSessionInValid() {
        ToastUtils.toastLong("身份失效，请重新登录");
    }

    @Override
    public void onQueryFailed(String error) {
        // Failure is only logged; the views keep whatever they showed before.
        LogUtils.i(tag, "onQueryFailed error " + error);
    }
}
