/*
 * Pairs a connection screen with its presenter. The presenter tries to wake the wearable and, as a
 * DisconnectObserver, also hears disconnects. The view learns of a wake, a wake error, a timeout
 * or a permission wait.
 */
package com.demo.respiratoryhealthstudy.measure.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.IView;

public interface ConnectContract {
    interface View extends IView{
        void deviceAwakened();
        void awakenedError(int errorCode);
        void callDeviceTimeout();
        void waitDeviceGetPermission();
    }

    abstract   class Presenter extends BasePresenter<View> implements DisconnectObserver{

        /**
         * 尝试呼醒健康手环
         */
        public abstract void callDevice();

    }


}
