/*
 * Screen for submitting a diagnosis date together with result images. Image picking is delegated
 * to a TreatResultImageFragment added in initData, and the date comes from a picker dialog that
 * rejects future dates. Commit checks that a date and at least one image are present and that the
 * network is up, then passes a DiagnosisBean to the presenter. The success and failure callbacks
 * toast or finish only if the user did not cancel the loading dialog with the back key. Pressing
 * back after a date has been chosen asks for confirmation before leaving.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.mine.callback.ITreatResultView;
import com.demo.respiratoryhealthstudy.mine.fragment.TreatResultImageFragment;
import com.demo.respiratoryhealthstudy.mine.presenter.TreatResultPresenter;
import com.demo.respiratoryhealthstudy.model.Birthday;
import com.demo.respiratoryhealthstudy.model.DiagnosisBean;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.DialogFactory;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;
import com.obrora.extra.dialog.GeneralDialogFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class TreatResultActivity extends ToolbarActivity implements ITreatResultView {
    @BindView(R.id.tv_treat_time)
    TextView mTvTreatTime;
    @BindView(R.id.tv_treat_add_pic_content)
    TextView mTvAddContent;

    private TreatResultPresenter mResultPresenter;
    private TreatResultImageFragment mTreatResultImageFragment;


    /**
     * -1 in the year, month and day fields means no date chosen yet; these values seed the picker
     * each time it opens.
     */
    private int mYear = -1;
    private int mMonth = -1;
    private int mDay = -1;
    /**
     * Holds the line-formatted date and is set only by a valid picker choice; while it is empty,
     * commit stops with a toast.
     */
    private String mDiagnosisTime;
    private DiagnosisBean mDiagnosisBean;
    /**
     * Reused for each commit: cleared, then refilled from the fragment's current selection.
     */
    private List<String> mImageSelected=new ArrayList<>(0);
    /**
     * Reset to true for each upload and set false when back closes the loading dialog, which
     * silences the result toasts and the finish.
     */
    private boolean mFlag = true;

    @Override
    protected int getContentId() {
        return R.layout.activity_treat_result;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.tv_parent_result_img);
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void initData(Intent intent) {
        mResultPresenter = new TreatResultPresenter();
        addPresenter(mResultPresenter);
        initFragment();
    }

    @Override
    public void initView() {
        String text=getResources().getString(R.string.tv_add_image_content);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The last 7 characters become a highlighted link to the example page
        int start = builder.length()-7;
        int end=builder.length();
        // For a 20-character string, start is 13 and end is 20, so the click span and the colour
        // span cover characters 13 to 19.
        builder.setSpan(new TextClick(), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.wave_line)), start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAddContent.setText(builder);
        // LinkMovementMethod is required for the ClickableSpan to receive taps on the text.
        mTvAddContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        mTreatResultImageFragment = new TreatResultImageFragment();
        transaction.add(R.id.fl_select_image,mTreatResultImageFragment , TreatResultImageFragment.class.getName());
        // commitTreatResult reads the selected images from this fragment, so it must be added
        // before any commit.
        transaction.commit();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void loadData() {
    }

    @OnClick({R.id.ll_treat_time, R.id.btn_result_commit})
    public void onViewClicked(View view) {
        if (MultiClickFilter.getInstance().mayFilter(view)) return;
        switch (view.getId()) {
            case R.id.ll_treat_time:
                showBirthdayDialog();
                break;
            case R.id.btn_result_commit:
                commitTreatResult();
                break;
            default:
                break;
        }
    }

    private void commitTreatResult() {
        if (TextUtils.isEmpty(mDiagnosisTime)) {
            ToastUtils.toastShort(getString(R.string.tv_treat_time_notnull));
            return;
        }
        mImageSelected.clear();
        mImageSelected.addAll(mTreatResultImageFragment.getImageSelected());
        if (mImageSelected.size() <= 0) {
            ToastUtils.toastShort(getString(R.string.tv_treat_result_picture));
            return;
        }
        upload();
    }

    private void upload() {
        mDiagnosisBean = new DiagnosisBean();
        if (!TextUtils.isEmpty(mDiagnosisTime)) {
            mDiagnosisBean.setDiagnosisTime(mDiagnosisTime);
        }
        // With no network, only the network dialog appears; the photos are not attached and
        // nothing is sent.
        if (!NetworkUtils.isConnected()) {
            NetworkUtils.showDialogFragment(this);
        } else {
            mDiagnosisBean.setDiagnosisPhoto(mImageSelected);
            uploadToParse();
        }
    }

    private void uploadToParse() {
        mFlag = true;
        showLoading();
        // Back key closes the loading dialog; the later result is then ignored
        setOnKeyListener((dialoginterface, i, keyEvent) -> {
            if (KeyEvent.KEYCODE_BACK == i && keyEvent.getRepeatCount() == 0) {
                dismissLoading();
                mFlag = false;
                return true;
            }
            return false;
        });
        mResultPresenter.onCommitTreat(mDiagnosisBean);
    }

    private void showBirthdayDialog() {
        Birthday birthday = new Birthday();
        birthday.setYear(mYear);
        birthday.setMonth(mMonth);
        birthday.setDay(mDay);
        // The calendar is captured once when the dialog opens, so "today" in the check below is
        // that moment.
        Calendar calendar = new GregorianCalendar();
        int currentYear = calendar.get(Calendar.YEAR);

        DialogFactory.showBirthdayDialog(this, birthday, R.string.date_picker, currentYear,
                (year, month, day) -> {
                    // Calendar.MONTH counts from 0, so 1 is added to compare it with the picked
                    // month on a 1 to 12 scale.
                    int currentMonth = calendar.get(Calendar.MONTH) + 1;
                    int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                    // Rejects any date after today. With current month 5 and day 10, picking month
                    // 5 day 11 of the current year is refused, while month 4 day 30 passes.
                    if (year > currentYear || (year == currentYear && month > currentMonth) || (year == currentYear && month == currentMonth && day > currentDay)) {
                        ToastUtils.toastShort(getString(R.string.tv_please_choose_right_date));
                        return;
                    }
                    String dateCN = String.format(getString(R.string.date_format_cn), year, month, day);
                    // Two forms of the date are kept: a localized one for display and a
                    // line-separated one that goes into the DiagnosisBean.
                    mDiagnosisTime = String.format(getString(R.string.date_format_line), year, month, day);
                    mTvTreatTime.setText(dateCN);
                    // The choice is remembered so the picker reopens on it.
                    mYear = year;
                    mMonth = month;
                    mDay = day;
                });
    }

    @Override
    public void onCommitTreatSuccess() {
        dismissLoading();
        // The loading indicator always closes, but the success toast and finish happen only if the
        // user did not back out of the loading dialog.
        if (mFlag) {
            ToastUtils.toastShort(getString(R.string.tv_commit_treat_result_picture_success));
            finish();
        }
    }

    @Override
    public void onCommitTreatFail(String msg) {
        dismissLoading();
        LogUtils.i(TAG, " onCommitTreatFail msg " + msg);
        if (mFlag) {
            ToastUtils.toastLong(R.string.tv_commit_treat_result_picture_fail);
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    public void onBack() {
        // The check reads the displayed date text, so any chosen date triggers the confirmation
        // even when no image was picked.
        if (!TextUtils.isEmpty(mTvTreatTime.getText().toString())) {
            showDataNotUploadDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showDataNotUploadDialog() {
        GeneralDialogFactory.createDialog(this, getString(R.string.title_treat_result_not_save),
                getString(R.string.msg_treat_result_not_save),
                view -> finish()).show(getFragmentManager(), null);
    }

    @Override
    public String getRationale() {
        // Puts the storage and camera permission text in place of the $1 placeholder in the
        // rationale string.
        return getString(R.string.rationale).replace("$1", getString(R.string.permission_storage_camera));
    }

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    /**
     * Opens ResultExampleActivity when tapped and draws the link colour without an underline.
     */
    private class TextClick extends ClickableSpan{
        @Override
        public void onClick(@NonNull View widget) {
            ActivityUtils.switchTo(TreatResultActivity.this, ResultExampleActivity.class);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }


}
