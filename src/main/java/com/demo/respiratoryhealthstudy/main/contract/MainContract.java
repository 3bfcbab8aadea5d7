/*
 * Pairs an abstract presenter, bound to this contract's View through BasePresenter, that scans for
 * Huawei wear devices and checks or requests watch permissions with a view that gets each result.
 * The view receives a found device with an add flag and two permission booleans.
 */
package com.demo.respiratoryhealthstudy.main.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.IView;
import com.huawei.wearengine.device.Device;

/**
 * 主界面 View与Presenter的Contract
 */
public interface MainContract {

    abstract class Presenter extends BasePresenter<View> {

        public abstract void scanDevice();

        public abstract void checkWatchPermissions();

        public abstract void requestWatchPermissions();
    }

    interface View extends IView {

        void hasNewDevice(boolean addDevice, Device device);

        void checkPermissionResult(boolean hasPermission);

        void requestPermissionResult(boolean ok);
    }
}
