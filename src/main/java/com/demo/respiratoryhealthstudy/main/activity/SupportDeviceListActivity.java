/*
 * Shows the supported-device list fetched through DevicesPresenter2. initData attaches the
 * presenter and asks it for the supported devices. The result arrives in getSupportDevicesSuccess,
 * which builds a DeviceAdapter and binds it to the list. onFailure does nothing, so a failed
 * request leaves the list empty.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivitySupportDeviceListBinding;
import com.demo.respiratoryhealthstudy.devices.adapter.DeviceAdapter;
import com.demo.respiratoryhealthstudy.devices.contract.DevicesContract2;
import com.demo.respiratoryhealthstudy.devices.presenter.DevicesPresenter2;
import com.demo.respiratoryhealthstudy.model.Watch;

import java.util.List;

public class SupportDeviceListActivity extends ToolbarDataBindingActivity<ActivitySupportDeviceListBinding> implements
        DevicesContract2.View {
    private DeviceAdapter supportDevAdapter;
    private DevicesPresenter2 mPresenter;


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
        return R.layout.activity_support_device_list;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.guide_support_device_list);
    }

    @Override
    public void initData(Intent intent) {
        mPresenter=new DevicesPresenter2();
        mPresenter.attach(this);
        // The request is made during initData, before the list has an adapter; the adapter is
        // attached only when data comes back.
        mPresenter.getSupportDevices();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void getSupportDevicesSuccess(List<Watch> data) {
        // Each success call creates a new adapter and a new vertical layout manager, replacing
        // whatever the list showed before.
        supportDevAdapter=new DeviceAdapter();
        supportDevAdapter.setNewData(data);
        mBinding.list.setAdapter(supportDevAdapter);
        mBinding.list.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onFailure(int code, Exception e) {

    }
}
