/*
 * Shows a device-link failure screen that explains the error using the app version and offers two
 * ways forward: opening a health app through OpenLinkUtils, or moving to
 * DeviceUpdateCourseActivity. startActivity packs a wear-type flag and a version name into the
 * Intent. initData reads them back to fill the error text and to hide the open-health button when
 * the flag is true. initView wires both buttons and lifts the course button above the navigation
 * bar.
 */
package com.demo.respiratoryhealthstudy.devices.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.BaseCompat;
import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityLinkErrorBinding;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.misanix.common.utils.OpenLinkUtils;

public class LinkErrorActivity extends ToolbarDataBindingActivity<ActivityLinkErrorBinding> {

    private static final String KEY_WATCH_TYPE = "key_watch_type";
    private static final String KEY_VERSION_NAME = "key_version_name";

    @Override
    public void initData(Intent intent) {
        // A missing extra reads as false, so openHealth stays visible unless the caller passed
        // true. For example, startActivity(ctx, true, v) hides it with GONE, which also removes
        // its layout space.
        boolean wearType = intent.getBooleanExtra(KEY_WATCH_TYPE, false);
        String versionName = intent.getStringExtra(KEY_VERSION_NAME);
        // versionName is substituted into the device_link_error_reason format string, and it is
        // null when the extra was absent.
        mBinding.errorContent.setText(String.format(getString(R.string.device_link_error_reason), versionName));
        mBinding.openHealth.setVisibility(wearType?View.GONE:View.VISIBLE);
    }

    @Override
    public void initView() {
        // The callback sets the course button's bottom margin to the navigation bar height plus
        // dip2Px(35). For example, a 126-pixel bar and a dip2Px result of 105 give a margin of
        // 231.
        BaseCompat.fixNavigationBar(this, mBinding.course, (ConstraintLayout.LayoutParams params, int navigationBarHeight) -> {
            params.bottomMargin = navigationBarHeight + DensityUtils.dip2Px(35);
        });

        mBinding.openHealth.setOnClickListener((v) -> {
            OpenLinkUtils.jumpToHwHealth(this);
        });

        mBinding.course.setOnClickListener((v) -> {
            ActivityUtils.switchTo(this, DeviceUpdateCourseActivity.class);
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_link_error;
    }

    @Override
    protected String getActivityTitle() {
        return "设备";
    }

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * wearType and version travel under the same keys that initData reads, so both sides must keep
     * using these constants.
     */
    public static void startActivity(Context context, boolean wearType, String version) {
        Intent intent = new Intent(context, LinkErrorActivity.class);
        intent.putExtra(KEY_WATCH_TYPE, wearType);
        intent.putExtra(KEY_VERSION_NAME, version);
        context.startActivity(intent);
    }
}
