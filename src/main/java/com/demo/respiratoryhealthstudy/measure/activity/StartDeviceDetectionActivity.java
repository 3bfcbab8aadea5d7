/*
 * Asks the watch to open its app and watches the watch's replies for a report that the watch side
 * has not accepted its privacy terms. initView builds the guide text with a leading icon, sends
 * the start request through WatchPingHelper and only logs its outcome, registers for incoming
 * messages and prepares a notice dialog. onReceiveMsgWithTime parses each reply and shows that
 * dialog, while onStart and onStop track whether the screen is started. onDestroy removes the
 * message listener.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.app.DialogFragment;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityStartDeviceDetectionBinding;
import com.demo.respiratoryhealthstudy.devices.util.WatchPingHelper;
import com.huawei.hiresearch.common.utli.number.HEXUtils;
import com.huawei.wearengine.p2p.Message;
import com.misanix.common.log.LogUtils;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearParams;
import com.obrora.extra.dialog.GeneralDialogFactory;

public class StartDeviceDetectionActivity extends ToolbarDataBindingActivity<ActivityStartDeviceDetectionBinding>
        implements HiWearKitManager.OnReceiveMsgListener {

    /**
     * Built once in initView and reused, so isAdded can stop a second copy from showing.
     */
    private DialogFragment dialogFragment;
    /**
     * True between onStop and onStart; the dialog is not shown then, because a fragment
     * transaction after the state is saved can fail.
     */
    private boolean mActivityStop;

    @Override
    public void initView() {

        // The leading "_" is the character the ImageSpan over index 0 to 1 replaces with the
        // pwd_right icon.
        String text = "_" + getString(R.string.measure_guide_smart_device);

        SpannableString spannableString = new SpannableString(text);

        ImageSpan imageSpan = new ImageSpan(this, R.drawable.pwd_right, DynamicDrawableSpan.ALIGN_CENTER);

        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mBinding.message.setText(spannableString);

        WatchPingHelper.startActive(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgSuccess() {
                LogUtils.e(TAG, "智能表拉起App onSendMsgSuccess");

            }

            @Override
            public void onSendMsgError(int i) {
                LogUtils.e(TAG, "智能表拉起App onSendMsgError:" + i);

            }
        });

        // Paired with removeListener in onDestroy.
        HiWearKitManager.getInstance().registerReceiver(this);

        // The click callback does nothing.
        dialogFragment = GeneralDialogFactory.createDialog(this, "注意", getString(R.string.kit_permission_description),
                v -> {
                });
    }

    @Override
    public void initData(Intent intent) {
    }

    @Override
    public void initListener() {
    }


    @Override
    public void loadData() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        mActivityStop = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mActivityStop = false;
    }

    @Override
    public void onReceiveMsgWithTime(long time, Message message) {
        //接收数据
        if (message.getData() != null && message.getData().length > 0) {

            byte[] data = message.getData();
            LogUtils.e(TAG, "接收到:" + HEXUtils.byteToHex(data) + "\n");

            LogUtils.i(TAG, "onReceiveMessage->"
                    + HEXUtils.byteToHex(data));

            // splitReceiveData may return null; only replies whose first byte is 2 or 127 are read
            // for a value.
            byte[] byHex = HiWearParams.splitReceiveData(message.getData());
            //表明是返回的标识
            if (byHex != null && (byHex[0] == 2 || byHex[0] == 127)) {
                int value = HiWearParams.getValueByHex(byHex);
                LogUtils.e(TAG, "接收的type=" + byHex[0] + ";value=" + value + "\n");
                //智能表未同意隐私协议时弹出提示
                if (value == 226002) {
                    LogUtils.e(TAG, "智能表未同意隐私协议");
                    // Shows the dialog only while started and not already added, so repeated
                    // messages do not stack copies.
                    if (!mActivityStop && !dialogFragment.isAdded()) {
                        dialogFragment.show(getFragmentManager(), "privacy");
                    }
                }
            }
        } else {
            LogUtils.e(TAG, "接收到空数据");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HiWearKitManager.getInstance().removeListener(this);
    }

    @Override
    protected String getActivityTitle() {
        return "呼吸健康检测";
    }

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_start_device_detection;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }
}
