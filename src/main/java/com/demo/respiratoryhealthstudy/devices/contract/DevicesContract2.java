/*
 * A narrower device contract: its View only receives a supported-device list or a failure, and its
 * presenter has the single request getSupportDevices.
 */
package com.demo.respiratoryhealthstudy.devices.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.IView;
import com.demo.respiratoryhealthstudy.model.Watch;

import java.util.List;

public interface DevicesContract2 {

    interface View extends IView {

        void onFailure(int requestCode, Exception e);

        void getSupportDevicesSuccess(List<Watch> devices);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void getSupportDevices();
    }
}
