/*
 * Collects a feedback report: free-text content, one category chosen from two rows of tappable
 * labels, a contact that must pass the email or phone matcher, an optional log checkbox, and
 * screenshots from an embedded fragment. initView adds the screenshot fragment, and initListener
 * attaches one shared watcher to both text fields; that watcher enables the submit button and caps
 * the content length. A submit tap runs the checks in commitFeedBack, then commitToServer hands
 * the content, the contact and the chosen label text to SuggestPresenter. The ISuggestView
 * callbacks stop the loading indicator, and hasLog and hasPicture give the presenter the checkbox
 * state and the fragment's image files.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.mine.contract.ISuggestView;
import com.demo.respiratoryhealthstudy.mine.fragment.QuestPrintScreenFragment;
import com.demo.respiratoryhealthstudy.mine.presenter.SuggestPresenter;
import com.demo.respiratoryhealthstudy.utils.EmojiUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.OpenLinkUtils;
import com.misanix.common.utils.PhoneNumMatcherUtils;
import com.misanix.common.utils.ToastUtils;
import com.obrora.extra.dialog.GeneralDialog;

import java.io.File;

public class QuestionAdviceActivity extends ToolbarActivity implements ISuggestView, TextWatcher {

    private static final String WECHAT = "com.tencent.mm";
    /**
     * Content length cap in chars; onTextChanged cuts longer content back to this size.
     */
    private static final int MAX_LENGTH = 256;

    /**
     * Snapshot of the content field taken at the start of each commitFeedBack run.
     */
    private String mQuestionContent;
    private SuggestPresenter mSuggestPresenter;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.et_contact)
    EditText mEtContact;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;
    @BindView(R.id.ll_type1)
    LinearLayout mLlType1;
    @BindView(R.id.ll_type2)
    LinearLayout mLlType2;
    @BindView(R.id.wechat_number)
    TextView mWechatNumber;
    @BindView(R.id.cb_commit_log)
    CheckBox mCbCommitLog;
    /**
     * Text of the most recently tapped category label, sent to the presenter as the feedback type;
     * null until a label is tapped.
     */
    private String mType;
    /**
     * Set true by selectType once any label is found selected; commitFeedBack refuses to submit
     * while it is false.
     */
    private boolean isSelectType = false;
    /**
     * Non-null from creation until either dialog button is pressed; goToWechat only logs while it
     * is set, so one dialog is shown at a time.
     */
    private GeneralDialog mGeneralDialog;

    private QuestPrintScreenFragment mQuestPrintScreenFragment;

    /**
     * Source of the screenshot files to attach; QuestPrintScreenFragment is assigned to a field of
     * this type, so that fragment implements it.
     */
    public interface GetPicture {
        File[] getStringImg();
    }
    private GetPicture mPictureFunction;


    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.question_and_advise);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_question_advice;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData(Intent intent) {
        // Registered through addPresenter so the base activity manages the presenter along with
        // the screen.
        mSuggestPresenter = new SuggestPresenter();
        addPresenter(mSuggestPresenter);
    }

    @Override
    public void initView() {
        addSelectImageFragment();
        //设置微信号号码
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(getString(R.string.wechat_num));
        // Characters 0 to 2 are drawn black and 4 to 10 red, while character 3 keeps the default
        // color; the string must have at least 11 characters or setSpan throws
        // IndexOutOfBoundsException.
        ForegroundColorSpan black = new ForegroundColorSpan(Color.BLACK);
        ForegroundColorSpan red = new ForegroundColorSpan(Color.RED);
        stringBuilder.setSpan(black,0,3,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(red,4,11,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mWechatNumber.setText(stringBuilder);
    }

    private void addSelectImageFragment(){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mQuestPrintScreenFragment = new QuestPrintScreenFragment();
        // commit() schedules the transaction, so the fragment attaches later, but mPictureFunction
        // points at the instance straight away.
        fragmentTransaction.add(R.id.fl_select_image,mQuestPrintScreenFragment,TAG);
        fragmentTransaction.commit();
        mPictureFunction = mQuestPrintScreenFragment;
    }

    @Override
    public void initListener() {
        //禁止换行
        mEtContact.setInputType(InputType.TYPE_CLASS_TEXT);
        mEtContact.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Both fields share this watcher, so an edit to either one re-checks the button state and
        // the content length.
        mEtContent.addTextChangedListener(this);
        mEtContact.addTextChangedListener(this);
    }

    @OnClick({R.id.btn_commit, R.id.tv_type1, R.id.tv_type2, R.id.tv_type3, R.id.tv_type4, R.id.tv_type5, R.id.tv_type6, R.id.btn_goto_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // Drops the click when the filter reports a repeat, so one tap cannot submit
                // twice.
                if (MultiClickFilter.getInstance().mayFilter(view)) {
                    return;
                }
                commitFeedBack();
                break;
            case R.id.btn_goto_wechat:
                goToWechat();
                break;
            case R.id.tv_type1:
            case R.id.tv_type2:
            case R.id.tv_type3:
            case R.id.tv_type4:
            case R.id.tv_type5:
            case R.id.tv_type6:
                // Clears every label in both rows before marking the tapped one, so only one
                // category is selected at a time.
                for (int i = 0; i < mLlType1.getChildCount(); i++) {
                    mLlType1.getChildAt(i).setSelected(false);
                }
                for (int i = 0; i < mLlType2.getChildCount(); i++) {
                    mLlType2.getChildAt(i).setSelected(false);
                }
                view.setSelected(true);
                // The label's visible text, not its id, becomes the type sent to the server.
                mType = ((TextView) view).getText().toString();
                break;
        }
    }

    /**
     * Walks both rows in step by child index and stops at the first selected label.
     */
    private void selectType() {
        for (int i = 0; i < mLlType1.getChildCount(); i++) {
            boolean selected1 = mLlType1.getChildAt(i).isSelected();
            boolean selected2 = mLlType2.getChildAt(i).isSelected();
            if (selected1 || selected2) {
                isSelectType = true;
                break;
            }
        }
    }

    /**
     * 提交问题反馈
     * 1.反馈内容不能为空、不能以空格开头、不能包含表情
     * 2.类型为必选项
     * 3.联系方式为必填，可以是邮箱或手机号，会做合法校验
     * 4.日志为可选
     */
    private void commitFeedBack() {
        // Runs before the checks so isSelectType reflects the current selection.
        selectType();
        mQuestionContent = mEtContent.getText().toString();
        // Checks run in order (empty content, leading space, emoji, category, empty contact,
        // contact format); the first failure shows a toast and stops the submit.
        if (TextUtils.isEmpty(mEtContent.getText().toString())) {
            ToastUtils.toastShort(getString(R.string.question_no_content));
        } else if (!TextUtils.isEmpty(mQuestionContent)) {
            if (mQuestionContent.startsWith(" ")) {//不能以空格开头
                ToastUtils.toastShort(getString(R.string.tv_input_tip2));
                return;
            }
            if (EmojiUtils.containsEmoji(mQuestionContent)) {//不能包含表情
                ToastUtils.toastShort(getString(R.string.tv_input_tip));
                return;
            }
            if (!isSelectType) {
                ToastUtils.toastShort(getString(R.string.question_selecte_type));
                return;
            }
            if (TextUtils.isEmpty(mEtContact.getText().toString())) {
                ToastUtils.toastShort(getString(R.string.question_no_contact));
                return;
            }
            // Either matcher is enough, so an email address passes even though the phone check
            // fails.
            if (!(PhoneNumMatcherUtils.isEmail(mEtContact.getText().toString()) || PhoneNumMatcherUtils.isChinaPhoneLegal(mEtContact.getText().toString()))) {
                ToastUtils.toastShort(getString(R.string.question_cantact_standard));
                return;
            }
            LogUtils.i(TAG, "问题与建议内容:" + mQuestionContent.isEmpty());
            commitToServer();
        } else {
            ToastUtils.toastShort(getString(R.string.tv_input_tip2));
        }
    }

    /**
     * 向服务器提交问题与建议
     */
    private void commitToServer() {
        // Without a connection, the network dialog is shown and no loading state starts.
        if (!NetworkUtils.isConnected()) {
            NetworkUtils.showDialogFragment(this);
            return;
        }
        // Paired with dismissLoading in onCommitSuccess and onFail.
        showLoading();
        mSuggestPresenter.commit(mEtContent.getText().toString(), mEtContact.getText().toString(), mType);
    }

    private void createDialog() {
        mGeneralDialog = new GeneralDialog.Builder(this)
                .setTitle(R.string.note)
                .setMessage(getString(R.string.already_install_wechat_message))
                .setCancelable(false)
                .setCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cleared so the next goToWechat tap can build a fresh dialog.
                        mGeneralDialog = null;
                    }
                })
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLaunchIntentForPackage returns null when the package has no
                        // launchable activity; in that case nothing starts and the dialog still
                        // closes.
                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                        if (intent != null) {
                            startActivity(intent);
                        }
                        mGeneralDialog = null;
                    }
                }).create();
    }

    /**
     * 前往微信
     */
    private void goToWechat() {
        LogUtils.d(TAG, "click btn_goto_wechat 前往微信");
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The copy happens before the install check, so the number is on the clipboard even when
        // the app is missing.
        cmb.setText(getString(R.string.wechat_number)); //将微信号添加到剪切板
        if (OpenLinkUtils.isAvailable(this, WECHAT)) {//判断是否安装微信客户端
            //打开确认框
            if (mGeneralDialog == null) {
                createDialog();
                // Shown through the framework fragment manager with state loss allowed, so it can
                // be shown even after the activity's state has been saved.
                mGeneralDialog.showAllowingStateLoss(getFragmentManager(), "QuestionAdviceActivity");
            } else {
                LogUtils.d(TAG, "mGeneralDialog is showing");
            }
        } else {//否则给出提示
            ToastUtils.toastLong(getString(R.string.has_not_install_wechat));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        //判断字符串长度 不能超过256位数
        if (mEtContent.getText().length() > 0 && mEtContact.getText().length() > 0) {//两个都有值才设置按钮可点击
            mBtnCommit.setEnabled(true);
        } else {
            mBtnCommit.setEnabled(false);
        }

        Editable content = mEtContent.getText();
        // Pasting 300 chars keeps the first 256, puts the cursor at the end and shows a toast;
        // setText fires this watcher again, but the length is then 256, so it does not loop.
        if (content.length() > MAX_LENGTH) {
            String result = content.toString().substring(0, MAX_LENGTH);
            mEtContent.setText(result);
            mEtContent.setSelection(MAX_LENGTH);
            ToastUtils.toastShort(getString(R.string.question_long_str));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    protected void onDestroy() {
        // Presenter zip data is cleared before the base teardown runs.
        mSuggestPresenter.clearZipData();
        super.onDestroy();
    }

    @Override
    public void onCommitSuccess() {
        // Posted to the UI thread, so the presenter may call this from a background thread;
        // finish() closes the form after the success toast.
        runOnUiThread(() -> {
            dismissLoading();
            ToastUtils.toastShort(getString(R.string.question_success));
            finish();
        });
    }

    @Override
    public void hasLog() {
        // Passes the current checkbox state, so the log is included only if the box is ticked at
        // call time.
        mSuggestPresenter.hasLog(mCbCommitLog.isChecked());
    }

    @Override
    public void onFail(String msg) {
        runOnUiThread(() -> {
            dismissLoading();
            ToastUtils.toastShort(getString(R.string.commit_fail));
        });
    }

    @Override
    public void hasPicture() {
        // Depends on addSelectImageFragment having run, since mPictureFunction is set there.
        File[] pictures = mPictureFunction.getStringImg();
        mSuggestPresenter.zipImg(pictures);
    }
}
