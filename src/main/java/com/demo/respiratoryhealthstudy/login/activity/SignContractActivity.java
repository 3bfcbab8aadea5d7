/*
 * Agreement screen that the user must confirm before reaching login. initPrivacy builds the
 * consent text with bold phrases and two blue, clickable ranges that open the user agreement and
 * the privacy statement in a web view when a network is present. The presenter fetches the current
 * versions and links, and getLinkSuccess overwrites the defaults. Confirm marks the contract as
 * signed, caches whatever versions are held at that moment, saves the product-improvement checkbox
 * and moves to LoginActivity, while cancel exits the app.
 */
package com.demo.respiratoryhealthstudy.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.BaseDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivitySignContractBinding;
import com.demo.respiratoryhealthstudy.login.contract.SignContract;
import com.demo.respiratoryhealthstudy.login.presenter.SignContractPresenter;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.main.util.AgreementCheckUtils;
import com.demo.respiratoryhealthstudy.manager.ActivityManager;
import com.demo.respiratoryhealthstudy.manager.SwitchManager;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.misanix.common.log.LogUtils;

/**
 * 签署协议页面
 */
public class SignContractActivity extends BaseDataBindingActivity<ActivitySignContractBinding>
        implements SignContract.View {

    private SignContract.Presenter presenter;
    /**
     * Defaults of 6 stay in use when the fetch fails or returns -1, and the confirm click caches
     * whichever values are held when it is pressed.
     */
    private int userAgreementVersion = 6;
    private int privacyStatementVersion = 6;
    private String userAgreementLink = AgreementCheckUtils.USER_AGREEMENT_LINK;
    private String privacyStatementLink = AgreementCheckUtils.PRIVACY_STATEMENT_LINK;
    private boolean getFinish = false;

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_contract;
    }

    @Override
    public void initData(Intent intent) {

    }

    @Override
    protected void setStatusBar() {
        setStatusBar(Color.parseColor("#F9FAFC"), true);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        // The spans are built before the presenter fetch, so the links first point at the
        // AgreementCheckUtils defaults and pick up fetched links only on a later click.
        initPrivacy();
        mBinding.tvConfirm.setOnClickListener(view->{
            StateHelper.setSignedContractState(true);
            //用户同意签署协议后，需要更新缓存
            AgreementCheckUtils.cacheSignVersion(userAgreementVersion, privacyStatementVersion);
            //是否加入产品改进
            SwitchManager.setJoinProductImprove(mBinding.cbCommitLog.isChecked());
            //跳转
            ActivityUtils.switchTo(this, LoginActivity.class);
            finish();
        });
        mBinding.tvCancel.setOnClickListener(view->{
            ActivityManager.getAppManager().exitApp();
        });
        presenter = new SignContractPresenter();
        presenter.attach(this);
        // The fetch is asynchronous, so confirming before it returns caches the default versions.
        presenter.getContractLink();
    }

    private void initPrivacy() {
        String privacy = getString(R.string.sign_privacy_content);
        SpannableStringBuilder style = new SpannableStringBuilder(privacy);
        int start = 0;
        // Bold ranges are fixed lengths from the first match: 2 characters for "联网" and 8
        // characters starting at "设备", which covers that word and the six characters after it.
        if (privacy.contains("联网")) {
            start = privacy.indexOf("联网");
            setBoldText(style, start, start + 2);
        }
        if (privacy.contains("设备")) {
            start = privacy.indexOf("设备");
            setBoldText(style, start, start + 8);
        }

        ForegroundColorSpan fgSpan = new ForegroundColorSpan(Color.parseColor("#0A59F7"));
        // If the title is absent, start keeps whatever value it was last given above: 0, or the
        // index of a matched phrase.
        if (privacy.contains("呼吸健康研究项目用户协议")) {
            start = privacy.indexOf("呼吸健康研究项目用户协议");
        }
        // 12 is the length of the title literal, so the blue span covers exactly the agreement
        // title.
        style.setSpan(fgSpan, start, start + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setClickText(style, start, start + 12, (v) -> {//项目用户协议
            LogUtils.e("用户协议");
            if (NetworkUtils.isConnected()) {
                CustomWebViewActivity.start(this, getString(R.string.statement_1),
                        userAgreementLink, 2);
            } else {
                NetworkUtils.showDialogFragment(this);
            }
        });

        // The privacy range starts 13 characters after the title start, which is 12 title
        // characters plus one separator, and is 13 characters long. For example, a title at 20
        // gives 20–32 for the agreement and 33–46 for the privacy link. Its blue colour comes from
        // updateDrawState, not fgSpan.
        setClickText(style, start + 13, start + 13 + 13, (v) -> {//隐私声明
            LogUtils.e("关于呼吸健康研究与隐私声明");
            if (NetworkUtils.isConnected()) {
                CustomWebViewActivity.start(this, getString(R.string.statement_4),
                        privacyStatementLink, 2);
            } else {
                NetworkUtils.showDialogFragment(this);
            }
        });

        mBinding.tvPrivacy.setText(style);
        // LinkMovementMethod is what lets the ClickableSpans receive taps, and the transparent
        // highlight stops a background from flashing on press.
        mBinding.tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.tvPrivacy.setHighlightColor(Color.TRANSPARENT);
    }

    private void setBoldText(SpannableStringBuilder style, int start, int end) {
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        style.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Wraps the listener in a ClickableSpan whose drawing uses #0A59F7 with no underline. The
     * inclusive end flag extends the span to text inserted at its end.
     */
    private void setClickText(SpannableStringBuilder style, int start, int end, final View.OnClickListener onClickListener) {
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onClickListener.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0A59F7"));
                ds.setUnderlineText(false);
            }

        }, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void initToolbar() {

    }

    @Override
    public void getLinkSuccess(int userAgreementVersion, String userAgreementLink,
                               int privacyStatementVersion, String privacyStatementLink) {
        // Returned values replace the defaults used by the confirm button when it caches the signed
        // versions. A version of -1 means that type was not returned, so its defaults are kept.
        if (userAgreementVersion != -1) {
            this.userAgreementVersion = userAgreementVersion;
            this.userAgreementLink = userAgreementLink;
        }
        if (privacyStatementVersion != -1) {
            this.privacyStatementVersion = privacyStatementVersion;
            this.privacyStatementLink = privacyStatementLink;
        }
    }

    /**
     * On failure the defaults, or values from an earlier success, stay in place and are what
     * confirm caches.
     */
    @Override
    public void getLinkFail(String errorCode, String errorDetails) {

    }
}
