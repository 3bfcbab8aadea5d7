/*
 * Collects a mobile number and hands it to the host activity, either to bind a first number or to
 * replace the bound one. initData reads the mode from the arguments and takes the host as
 * BindPhoneListener; in change mode it also reads the current number. initView then builds the
 * screen for that mode and disables the next button. The text watcher and the agreement icon each
 * update one of two flags, and setBtnEnable enables next only while both are true. Pressing next
 * checks the number format and the network before calling onBindNext.
 */
package com.demo.respiratoryhealthstudy.mine.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.BaseFragment;
import com.demo.respiratoryhealthstudy.mine.activity.PhoneStatementActivity;
import com.demo.respiratoryhealthstudy.mine.callback.BindPhoneListener;
import com.demo.respiratoryhealthstudy.utils.DialogFactory;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.StringUtils;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.PhoneNumMatcherUtils;

import java.util.HashMap;

public class BindPhoneFragment extends BaseFragment {

    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.et_phone_num_change)
    EditText mEtPhoneNumChange;
    @BindView(R.id.iv_delete_changed)
    ImageView mIvDelete;
    @BindView(R.id.tv_phone_num_change)
    TextView mTvPhoneNumChange;
    @BindView(R.id.tv_tips_bind)
    TextView mTvTipsBind;
    @BindView(R.id.iv_tips_bind)
    ImageView mIvTipsBind;
    @BindView(R.id.ll_change_tips)
    LinearLayout mLlChangeTips;

    /**
     * Agreement state: initView sets it to true in bind mode, while in change mode it starts
     * false. Each tap on the agreement icon flips it.
     */
    private boolean isReadAndAgree;
    /**
     * Whether the current text passes PhoneNumMatcherUtils.isCellphone; recomputed after every
     * edit and after clearing.
     */
    private boolean isChecked;

    private BindPhoneListener mListener;
    /**
     * Stays 0 until initData reads the arguments. A value other than BIND_PHONE or CHANGE_PHONE
     * makes initView finish the host activity.
     */
    private int mType = 0;
    public static final int BIND_PHONE = 1;
    public static final int CHANGE_PHONE = 2;
    public static final String TYPE = "type";
    private String phoneNum = "";//当前绑定的号码（更新时传输过来的）

    /**
     * Builds the fragment with only the mode. PHONE_NUM is left unset, which suits BIND_PHONE
     * because only CHANGE_PHONE reads it.
     */
    public static BindPhoneFragment newInstance(int type) {
        BindPhoneFragment bindPhoneFragment = new BindPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bindPhoneFragment.setArguments(bundle);
        return bindPhoneFragment;
    }

    public static final String PHONE_NUM = "phone_num";

    /**
     * Also stores the current number, which initData reads only when the type is CHANGE_PHONE.
     */
    public static BindPhoneFragment newInstance(int type, String phoneNum) {
        BindPhoneFragment bindPhoneFragment = new BindPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putString(PHONE_NUM, phoneNum);
        bindPhoneFragment.setArguments(bundle);
        return bindPhoneFragment;
    }

    @Override
    public void initData(Bundle bundle) {
        // Bundle.getInt returns 0 for a missing key, which matches neither mode.
        mType = bundle.getInt(TYPE);
        // mListener stays null unless the host implements BindPhoneListener; only the next button
        // uses it.
        if (mActivity instanceof BindPhoneListener) {
            mListener = (BindPhoneListener) mActivity;
        }
        if (mType == CHANGE_PHONE) {
            phoneNum = bundle.getString(PHONE_NUM);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone_num;
    }

    @Override
    public void initView(View view) {
        if (mType == BIND_PHONE) {
            isReadAndAgree = true;
            mTvPhoneNumChange.setText(getString(R.string.input_bind_num));
            mLlChangeTips.setVisibility(View.GONE);
        } else if (mType == CHANGE_PHONE) {
            mLlChangeTips.setVisibility(View.VISIBLE);
            String phone_num = String.format(getString(R.string.mine_bind_new_num), StringUtils.hidePhone(phoneNum));
            SpannableString spannableString = new SpannableString(phone_num);
            ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.parseColor("#588AFF"));
            // The span covers phoneNum.length() characters starting at index 12; for an
            // 11-character number that is indices 12 to 22. The formatted text must be at least 12
            // + phoneNum.length() long, or setSpan throws IndexOutOfBoundsException.
            spannableString.setSpan(highlightSpan, 12, 12 + phoneNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvPhoneNumChange.setText(spannableString);

            String statement = getString(R.string.mine_read_agree_statement);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(statement);
            // Everything from index 7 to the end of the statement becomes a link to
            // PhoneStatementActivity and gets the same highlight colour.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    mActivity.startActivity(new Intent(mActivity, PhoneStatementActivity.class));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Drops the default link underline, so the link shows only as coloured text.
                    ds.setUnderlineText(false);
                }
            };
            spannableStringBuilder.setSpan(clickableSpan, 7, statement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(highlightSpan, 7, statement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // ClickableSpan gets taps only with LinkMovementMethod set. The transparent highlight
            // colour hides the pressed background.
            mTvTipsBind.setMovementMethod(LinkMovementMethod.getInstance());
            mTvTipsBind.setText(spannableStringBuilder);
            mTvTipsBind.setHighlightColor(getResources().getColor(android.R.color.transparent));
        } else {
            mActivity.finish();
        }
        // Next starts disabled in every mode because no valid number has been typed yet.
        mBtnNext.setEnabled(false);
        mBtnNext.setClickable(false);
    }

    /**
     * A looser check than isChinaPhoneLegal, which the next button applies again before
     * proceeding.
     */
    private boolean checkPhone() {
        String numString = mEtPhoneNumChange.getText().toString();
        return PhoneNumMatcherUtils.isCellphone(numString);
    }

    /**
     * Both flags must be true; example: agreement accepted but an invalid number keeps next
     * disabled.
     */
    private void setBtnEnable() {
        if (isReadAndAgree && isChecked) {
            mBtnNext.setEnabled(true);
            mBtnNext.setClickable(true);
        } else {
            mBtnNext.setEnabled(false);
            mBtnNext.setClickable(false);
        }
    }

    @Override
    public void initListener(View view) {
        mEtPhoneNumChange.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. For example, typing the last digit of a valid number
                // while agreement is accepted enables next.
                isChecked = checkPhone();
                setBtnEnable();
            }
        });
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.btn_next, R.id.iv_tips_bind, R.id.iv_delete_changed})
    public void onViewClicked(View view) {
        // Taps that MultiClickFilter reports as filtered are dropped before any action.
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_next:
                LogUtils.i(tag, " isReadAndAgree " + isReadAndAgree + " isChecked " + isChecked);
                // Proceeds when either flag is set. The number must pass isChinaPhoneLegal,
                // otherwise a notice dialog is shown; the network must then be available,
                // otherwise NetworkUtils shows its dialog.
                if (isReadAndAgree || isChecked) {
                    if (!PhoneNumMatcherUtils.isChinaPhoneLegal(mEtPhoneNumChange.getText().toString())) {
                        DialogFactory.showNoticeDialog(mActivity, R.string.hint, R.string.phone_notice, R.string.i_have_know);
                        return;
                    }
                    if (!NetworkUtils.isAvailable()) {
                        NetworkUtils.showDialogFragment(mActivity);
                        return;
                    }
                    HashMap<String, String> paramsMap = new HashMap<>(1);
                    paramsMap.put("mobileNumber", mEtPhoneNumChange.getText().toString());
                    mListener.onBindNext(mEtPhoneNumChange.getText().toString());

                }
                break;
            case R.id.iv_delete_changed:
                // Setting empty text fires the text watcher, which recomputes isChecked and the
                // button state; the next line sets isChecked again.
                mEtPhoneNumChange.setText("");
                isChecked = checkPhone();
                break;
            case R.id.iv_tips_bind:
                // Flips the agreement, updates the button, then swaps the icon to match the new
                // state.
                isReadAndAgree = !isReadAndAgree;
                setBtnEnable();
                if (isReadAndAgree) {
                    mIvTipsBind.setImageResource(R.drawable.pwd_right);
                } else {
                    mIvTipsBind.setImageResource(R.drawable.iv_no_agree);
                }
                break;
            default:
                break;
        }
    }
}
