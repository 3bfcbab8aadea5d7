/*
 * Shows the device information screen through ToolbarDataBindingActivity, with an empty title, its
 * own layout, and status-bar fitting and the event bus turned off. showWatchInfo is the entry
 * point: it starts this activity with the watch name, slogan and image path as extras under short
 * keys.
 */
package com.demo.respiratoryhealthstudy.devices.activity;

import android.app.Activity;
import android.content.Intent;

import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityDeviceInfoBinding;

public class DeviceInfoActivity extends ToolbarDataBindingActivity<ActivityDeviceInfoBinding> {

    private static final String KEY_WATCH_NAME = "wn";
    private static final String KEY_WATCH_SLOGAN = "ws";
    private static final String KEY_WATCH_IMAGE_PATH = "wip";

    /**
     * Extras are stored exactly as given, so a null argument becomes a null extra. The calling
     * activity serves both as the Intent context and as the one that starts this screen.
     */
    public static void showWatchInfo(Activity activity, String watchName, String watchSlogan,String watchImage) {
        Intent intent =new Intent(activity,DeviceInfoActivity.class);
        intent.putExtra(KEY_WATCH_NAME,watchName);
        intent.putExtra(KEY_WATCH_SLOGAN,watchSlogan);
        intent.putExtra(KEY_WATCH_IMAGE_PATH,watchImage);
        activity.startActivity(intent);
    }

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    protected String getActivityTitle() {
        return "";
    }

    @Override
    protected int getContentId() {
        return com.demo.respiratoryhealthstudy.R.layout.activity_device_info;
    }

    @Override
    public void initView() {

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
    protected boolean useEventBus() {
        return false;
    }
}
