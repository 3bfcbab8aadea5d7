/*
 * Shows one breathing-detection result from the values in its launch Intent and, depending on
 * where it was opened from, tells a connected watch about it. initData reads the extras and lets
 * the integer level pick the card background and image levels, plus the state text, color and
 * explanation. It also fills in the test time. The origin value then decides whether the finish
 * button, a sync toast and the watch message appear. The watch message is a TLV payload handed to
 * WatchPingHelper, which reports back through the OnSendMsgListener callbacks; both callbacks only
 * log.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityAlgResult3Binding;
import com.demo.respiratoryhealthstudy.devices.util.WatchPingHelper;
import com.demo.respiratoryhealthstudy.home.activity.RiskIntroductionActivity;
import com.demo.respiratoryhealthstudy.home.activity.UserNoticeActivity;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.misanix.common.log.LogUtils;
import com.study.tlvlibrary.HEXUtils;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearParams;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类功能介绍：算法结果页面
 */

public class AlgResultActivity extends ToolbarDataBindingActivity<ActivityAlgResult3Binding> implements HiWearKitManager.OnSendMsgListener {


    /**
     * These are the extra keys callers use to pass the level, the detection time in epoch
     * milliseconds, the origin, the respiration rate, the temperature and a preformatted
     * cycle-time string.
     */
    public static final String KEY_LEVEL = "key_level";
    public static final String KEY_DETECTION_TIME = "key_detection_time";
    public static final String ORIGIN_PLACE = "origin_place";

    public static final String KEY_RESP_RATE = "key_resp_rate";
    public static final String KEY_TEMPERATURE = "key_temperature";
    public static final String CYCLE_TIME = "cycle_time";
    /**
     * These origin values mark a result that came from a smart or sport linkage; for them no
     * message is sent back to the watch.
     */
    public static final int FROM_SMART_GANGED = 2;
    public static final int FROM_SPORT_GANGED = 3;

    /**
     * Read from the "key_is_smart_device" extra; a result can be sent to the watch only when this
     * is true.
     */
    private boolean isSmartWatch = false;


    @Override
    protected int getContentId() {
        return R.layout.activity_alg_result3;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.title_breathe_detection);
    }

    @Override
    public void initData(Intent intent) {
        // 101 is the fallback when no level is passed. It matches none of the cases 1 to 3, so the
        // page shows the retry text in orange.
        int level = intent.getIntExtra(KEY_LEVEL, 101);
        long detectionTime = intent.getLongExtra(KEY_DETECTION_TIME, 0);
        int originPlace = intent.getIntExtra(ORIGIN_PLACE, 0);
        float temperature = intent.getFloatExtra(KEY_TEMPERATURE, 0);
        float respRate = intent.getFloatExtra(KEY_RESP_RATE, 0);
        String strCycle = intent.getStringExtra(CYCLE_TIME);
        isSmartWatch = intent.getBooleanExtra("key_is_smart_device", false);
        // The same level is set on the card background and on the image, so their appearance
        // follows the level as those drawables resolve it.
        mBinding.homeCard.getBackground().setLevel(level);
        mBinding.diseasesState.setText(getDiseasesStateByLevel(level));
        mBinding.diseasesState.setTextColor(getDiseasesStateColorByLevel(level));
        mBinding.diseasesImg.setImageLevel(level);
        mBinding.description.setText("【结果解读】" + getDiseasesResultByLevel(level));
        // A caller-supplied cycle string takes precedence; otherwise the detection time is
        // formatted as year/month/day hour:minute in the device's default time zone.
        if (strCycle == null) {
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            strCycle = mSimpleDateFormat.format(new Date(detectionTime));
        }
        mBinding.testTime.setText(strCycle);
        // Origin 1 shows the result only, with no finish button, no toast and no watch message.
        // Any other origin shows the finish button and the success-styled toast.
        if (originPlace == 1) {
            mBinding.finish.setVisibility(View.GONE);
        } else {
            mBinding.finish.setVisibility(View.VISIBLE);
            showSyncToast(true);
            // With origin 2 or 3 nothing is sent back to the watch; for example, origin 0 with the
            // smart-device flag set does send the result.
            boolean isPhoneGanged = originPlace != FROM_SMART_GANGED && originPlace != FROM_SPORT_GANGED;
            if (isSmartWatch && isPhoneGanged) {
                notyDevice(detectionTime, level, temperature, respRate);
            }
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        mBinding.finish.setOnClickListener(v -> ActivityUtils.switchTo(AlgResultActivity.this, MainActivity.class));

    }

    @Override
    public void loadData() {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * Maps levels 1, 2 and 3 to their state text; any other value, including the default 101, gets
     * the retry text.
     */
    private String getDiseasesStateByLevel(int level) {
        String result;
        switch (level) {
            case 3:
                result = getString(R.string.high_risk_home);
                break;
            case 1:
                result = getString(R.string.no_abnormal);
                break;
            case 2:
                result = getString(R.string.low_level);
                break;
            default:
                result = getString(R.string.retry_level);

        }
        return result;
    }

    private int getDiseasesStateColorByLevel(int level) {
        int result;
        switch (level) {
            case 3:
                result = getColor(R.color.home_card_red);
                break;
            case 1:
                result = getColor(R.color.home_card_green);
                break;
            // Level 2 and any unmatched level share the orange color, so only the text tells a
            // retry apart from a low-level result.
            case 2:
            default:
                result = getColor(R.color.bar_orange);
        }
        return result;
    }

    private String getDiseasesResultByLevel(int level) {
        String result;
        switch (level) {
            case 3:
                result = getString(R.string.library_active_high_level);
                break;
            case 1:
                result = getString(R.string.library_active_no_abnormal);
                break;
            case 2:
                result = getString(R.string.library_active_low_level);
                break;
            default:
                result = getString(R.string.library_active_retry_level);

        }
        return result;
    }

    /**
     * Takes the clicked View and returns without navigating when the multi-click filter returns
     * true for it.
     */
    public void showLevelExplain(View view) {
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        ActivityUtils.switchTo(AlgResultActivity.this, RiskIntroductionActivity.class);
    }

    public void showNoticeUser(View view) {
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        ActivityUtils.switchTo(AlgResultActivity.this, UserNoticeActivity.class);
    }


    /**
     * 手表TLV消息
     */
    private void notyDevice(long timestamp, int level, float temp, float respRate) {
        // Packs tag 143 with five fields in this order: the value 2 as uint16, the timestamp as
        // uint64, the level as uint16, then the temperature and the respiration rate, each as the
        // raw IEEE 754 bits of the float in a uint32. For example, 36.5f is sent as 0x42120000.
        byte[] msgContent = HiWearParams.getTlvSendData(
                143,
                HEXUtils.int2Uint16Hex(2),
                HEXUtils.int2Uint64Hex(timestamp),
                HEXUtils.int2Uint16Hex(level),
                HEXUtils.int2Uint32Hex(Float.floatToIntBits(temp)),
                HEXUtils.int2Uint32Hex(Float.floatToIntBits(respRate)));

        // Sends the payload with this activity as the listener, so the outcome arrives in
        // onSendMsgSuccess or onSendMsgError.
        WatchPingHelper.notyDevice(msgContent, this);
    }


    @Override
    public void onSendMsgSuccess() {
        LogUtils.e(TAG, "发送结果给智能表成功");

    }

    @Override
    public void onSendMsgError(int i) {
        LogUtils.e(TAG, "发送结果给智能表失败");

    }

    /**
     * Builds a custom toast from toast_layout and picks the success or failure text and icon by
     * the flag.
     */
    private void showSyncToast(Boolean isSucceed) {
        Toast toast = new Toast(this);
        View view = LayoutInflater.from(this).inflate(R.layout.toast_layout, null);
        TextView textView = view.findViewById(R.id.toast_text);
        ImageView imageView = view.findViewById(R.id.toast_img);
        textView.setText(isSucceed ? getString(R.string.async_success) : getString(R.string.async_fail));
        imageView.setImageDrawable(isSucceed ? getDrawable(R.drawable.toast_left) : getDrawable(R.drawable.toast_fail_left));
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The 94 dp offset is converted to pixels and lifts the toast above the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, DensityUtils.dip2Px(94));
        toast.show();


    }
}
