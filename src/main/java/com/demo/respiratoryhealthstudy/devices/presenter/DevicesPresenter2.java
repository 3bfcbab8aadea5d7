/*
 * Device list presenter without a transaction engine: it only builds the supported-watch list
 * locally, giving its single entry a subtitle and a shop link before handing the list to the view.
 * It keeps its own NoConnectDevice placeholder and an invalidDevice check that behave like those
 * in DevicesPresenter.
 */
package com.demo.respiratoryhealthstudy.devices.presenter;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.devices.contract.DevicesContract2;
import com.demo.respiratoryhealthstudy.model.SupportWatch;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：设备列表界面逻辑实现
 */
public class DevicesPresenter2 extends DevicesContract2.Presenter {

    public static final String TAG = DevicesPresenter2.class.getSimpleName();

    @Override
    public void getSupportDevices() {
        LogUtils.e(TAG, "getSupportDevices");
        if (hasBindView()) {
            List<Watch> watches = new ArrayList<>();
            SupportWatch watch = SupportWatch.of("HUAWEI WATCH 3 系列", R.mipmap.img_galileo_huge);
            // The subtitle and shop link are set through getPlug on the entry before it is added
            // to the list.
            watch.getPlug().setSubtitle("一表万象");
            watch.getPlug().setShopLink("https://m.vmall.com/product/10086130100919.html");
            watches.add(watch);
            mView.getSupportDevicesSuccess(watches);
        }
    }

    /* -------------------------------------------------- */

    public static class NoConnectDevice extends Device {
        /**
         * This is a separate class from DevicesPresenter.NoConnectDevice, so invalidDevice here
         * does not recognise that class's placeholder.
         */
        private static class Holder {
            private static NoConnectDevice INSTANCE = new NoConnectDevice();
        }

        public static NoConnectDevice getInstance() {
            return Holder.INSTANCE;
        }

        private NoConnectDevice() {
            this.setName("NULL DEVICE");
        }
    }

    /**
     * 判断连接的设备不可用
     *
     * @param device 空指针，已移除不可用的设备
     * @return boolean
     */
    public boolean invalidDevice(Device device) {
        return device == null || device instanceof NoConnectDevice;
    }
}
