/*
 * Walks the user through a two-page measurement guide, then starts a measurement once a usable
 * watch is confirmed. initData reads the error-page and banner flags plus MeasureData. initView
 * chooses the device guide images for the ganged flow or a smart device, disables swiping so the
 * buttons drive paging, and wires the go button to a device transaction. If no usable watch is
 * found, a connect dialog offers a return to MainActivity. Otherwise start launches
 * CollectGangedActivity for smart devices or BreatheDetectionActivity for other devices.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityMeasureGuide2Binding;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.main.dialog.ConnectDialog;
import com.demo.respiratoryhealthstudy.measure.adapter.MeasureGuideAdapter;
import com.demo.respiratoryhealthstudy.measure.model.MeasureData;
import com.demo.respiratoryhealthstudy.measure.util.MeasureErrorHelper;
import com.demo.respiratoryhealthstudy.model.NullWatch;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.utils.DialogManager;
import com.demo.respiratoryhealthstudy.utils.FastTransactionException;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.demo.respiratoryhealthstudy.utils.device.DeviceTransaction;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.misanix.common.log.LogUtils;

public class MeasureGuideActivity extends ToolbarDataBindingActivity<ActivityMeasureGuide2Binding> {
    /**
     * Boolean extra that MeasureErrorActivity sets to true when it opens this guide.
     */
    public static final String KEY_FROM = "key_from";
    /**
     * Boolean extra; when true, the device guide images are used even if MeasureData is not for a
     * smart device.
     */
    public static final String KEY_BANNER_TYPE = "key_banner_type";

    private boolean fromErrorPage = false;
    private boolean fromGanged = false;
    private boolean isSmartWatch = false;

    private MeasureData measureData;

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_measure_guide2;
    }

    @Override
    protected String getActivityTitle() {
        return this.getString(R.string.title_measure_guide);
    }

    @Override
    public void initData(Intent intent) {
        fromErrorPage = intent.getBooleanExtra(KEY_FROM, false);
        fromGanged = intent.getBooleanExtra(KEY_BANNER_TYPE, false);
        // Reads MeasureData from getIntent() rather than from the intent parameter.
        measureData = MeasureData.unboxing(getIntent());
        LogUtils.e(TAG,measureData.toString());
    }

    @Override
    public void loadData() {

    }

    private ConnectDialog connectDialog;

    @Override
    public void initView() {
        int[] context;
        // Only the two device images are chosen here; every other case hands the adapter null.
        if (fromGanged || measureData.isSmartDevice()) {
            context = new int[]{R.mipmap.img_device_guide_step1,
                    R.mipmap.img_device_guide_step2};
        } else {
            context = null;
        }
        MeasureGuideAdapter adapter = new MeasureGuideAdapter(this,context);
        mBinding.guidePager.setAdapter(adapter);
        // Swiping is disabled, so the page changes only through the start button.
        mBinding.guidePager.setUserInputEnabled(false);

        mBinding.guidePager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mBinding.start.setText(getString(position == 0 ? R.string.measure_guide_button_next : R.string.measure_guide_button_last));
                // The go button is visible only on the second page: position 0 gives 0 and GONE,
                // position 1 gives 1 and VISIBLE.
                int visibility = position == 1 ? 1 : 0;
                mBinding.go.setVisibility(visibility == 0 ? View.GONE : View.VISIBLE);
            }
        });
        // Toggles between the two pages, and onPageSelected then relabels this button with the
        // next or last text.
        mBinding.start.setOnClickListener(view -> {
            int current = mBinding.guidePager.getCurrentItem();
            if (current == 0) {
                mBinding.guidePager.setCurrentItem(1);
            } else if (current == 1) {
                mBinding.guidePager.setCurrentItem(0);
            }
        });
        mBinding.go.setOnClickListener(view -> {
            // A fresh tagged transaction is built on each click and asks for the current watch in
            // WatchHelper's match set.
            DeviceTransaction<Watch> transaction = DeviceHelper.getInstance().getDeviceTransaction()
                    .setTag(TAG + "_DeviceTransaction")
                    .begin()
                    .currentWatch(WatchHelper.getInstance().getMatchSet(), watch -> {
                        // A missing watch, a NullWatch or a watch WatchHelper reports as new shows
                        // the connect dialog on the UI thread; any other watch proceeds to start.
                        if (watch == null || watch instanceof NullWatch || WatchHelper.getInstance().isNewWatch(watch.getDevice())) {
                            runOnUiThread(() -> {
                                if (connectDialog == null) {
                                    connectDialog = new ConnectDialog(MeasureGuideActivity.this) {
                                        @Override
                                        public void commit() {
                                            showFragment();
                                            dismiss();
                                        }
                                    };
                                }
                                DialogManager.getInstance().showIfActivityTop(MeasureGuideActivity.this, connectDialog, true);
                            });
                        } else {
                            start();
                        }
                        return false;
                    });
            // Failures are handed to a FastTransactionException built around this activity and
            // this transaction.
            transaction.start((type, e) -> new FastTransactionException(MeasureGuideActivity.this, transaction).transactionException(type, e));
        });
    }

    final void showFragment(){
        Intent intent = new Intent(this, MainActivity.class);
        // Returns to MainActivity with the disconnect error's code as restart_type.
        intent.putExtra("restart_type", MeasureErrorHelper.disconnect().getCode());
        MeasureData.boxing(intent, measureData);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void start() {
        // Unboxes MeasureData again from the Intent instead of using the field.
        MeasureData measureData = MeasureData.unboxing(getIntent());
        boolean ban = measureData.isSmartDevice();
        Intent intent;
        if (ban) {
            intent = new Intent(MeasureGuideActivity.this, CollectGangedActivity.class);
        } else {
            intent = new Intent(MeasureGuideActivity.this, BreatheDetectionActivity.class);
        }
        MeasureData.boxing(intent, measureData);
        // Records the first-measure state only on this path, not when the connect dialog sends the
        // user back to MainActivity.
        StateHelper.setFirstMeasureState();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void initListener() {

    }
}
