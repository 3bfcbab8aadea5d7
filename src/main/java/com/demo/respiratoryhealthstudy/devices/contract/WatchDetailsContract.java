/*
 * Contract for a watch details screen whose View must also implement HiWearKitManager's send and
 * receive message listeners; the presenter's only request, setWatchSwitch, takes an on/off flag
 * and returns a long.
 */
package com.demo.respiratoryhealthstudy.devices.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.IView;
import com.study.wearlink.HiWearKitManager;

public interface WatchDetailsContract {

    interface View extends IView, HiWearKitManager.OnSendMsgListener,
            HiWearKitManager.OnReceiveMsgListener {

    }

    abstract class Presenter extends BasePresenter<WatchDetailsContract.View> {

        public Presenter() {
        }

        public abstract long setWatchSwitch(boolean isOpen);
    }
}
