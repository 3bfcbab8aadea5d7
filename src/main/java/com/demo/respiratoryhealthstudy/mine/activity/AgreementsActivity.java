/*
 * Shows links to the user agreement and privacy statement and opens the chosen one in a web page.
 * Both links start as defaults. initData creates and registers the presenter, and initView asks it
 * for the informed consents unless no network is available. On success the consent list is saved
 * as JSON in preferences, and the first two URLs replace the agreement and statement links in that
 * order. On failure the defaults stay.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.main.util.AgreementCheckUtils;
import com.demo.respiratoryhealthstudy.mine.contract.AgreementsContract;
import com.demo.respiratoryhealthstudy.mine.presenter.AgreementsPresenter;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.google.gson.Gson;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;

import java.util.List;

public class AgreementsActivity extends ToolbarActivity implements AgreementsContract.View {

    private String mAgreement = AgreementCheckUtils.USER_AGREEMENT_LINK;
    private String mStatement = AgreementCheckUtils.PRIVACY_STATEMENT_LINK;
    private AgreementsContract.Presenter mPresenter;

    @Override
    protected String getActivityTitle() {
        return getString(R.string.user_protocol);
    }

    @Override
    public void initData(Intent intent) {
        mPresenter = new AgreementsPresenter();
        addPresenter(mPresenter);
    }

    @Override
    public void initView() {
        // Without a network no request is made and no loading is shown, so the default links stay
        // in use.
        if (!NetworkUtils.isAvailable()) {
            LogUtils.i(TAG, "onCheckSignInProject isSignIn is false " + getString(R.string.base_no_network));
            ToastUtils.toastLong(R.string.base_no_network);
            return;
        }
        mPresenter.loadUrl();
        showLoading();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.tv_privacy_statement, R.id.tv_user_agreement})
    public void onViewClicked(View view) {
        // Clicks the filter treats as repeats are dropped before any page opens.
        if (MultiClickFilter.getInstance().mayFilter(view)) return;
        switch (view.getId()) {
            case R.id.tv_privacy_statement:
                LogUtils.i(TAG, "隐私声明：" + mStatement);
                CustomWebViewActivity.start(this, getString(R.string.statement_4), mStatement, 2);
                break;
            case R.id.tv_user_agreement:
                LogUtils.i(TAG, "用户协议：" + mAgreement);
                CustomWebViewActivity.start(this, getString(R.string.statement_1), mAgreement, 2);
                break;
            default:
        }
    }

    @Override
    public void onGetInformedConsentsFail(String errorCode, String errorMessage) {
        dismissLoading();
    }

    @Override
    public void onGetInformedConsentsSuccess(List<InformedConsent> informedConsents) {
        dismissLoading();
        LogUtils.i(TAG, "onGetInformedConsentsSuccess informedConsents ");
        // The list is stored as given, even when empty, before the size checks run.
        SPUtil.putData("LocalInformedConsents", new Gson().toJson(informedConsents));
        if (informedConsents != null && informedConsents.size() > 0) {
            // Index 0 is taken as the agreement and index 1 as the statement; a one-element list
            // changes only the agreement.
            mAgreement = informedConsents.get(0).getUrl();
        }
        if (informedConsents != null && 1 < informedConsents.size()) {
            mStatement = informedConsents.get(1).getUrl();
        }
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_agreements;
    }
}
