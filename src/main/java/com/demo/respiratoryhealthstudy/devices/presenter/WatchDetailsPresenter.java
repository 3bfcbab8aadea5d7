/*
 * Sends the watch switch state as the pair (3, 1) or (3, 0) through HiWearKitManager. It shows
 * loading first and returns a millisecond timestamp token that the caller can match to the send
 * result.
 */
package com.demo.respiratoryhealthstudy.devices.presenter;

import com.demo.respiratoryhealthstudy.devices.contract.WatchDetailsContract;
import com.misanix.common.log.LogUtils;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearParams;

public class WatchDetailsPresenter extends WatchDetailsContract.Presenter {

    private static final String TAG = WatchDetailsPresenter.class.getSimpleName();

    private byte[] dataArray;

    public WatchDetailsPresenter() {
        dataArray = HiWearParams.getSendData((byte) 3, (byte) 1);
    }

    @Override
    public long setWatchSwitch(boolean capacity) {
        // The token is taken before the view check, so a token is returned even when nothing is
        // sent.
        long token = System.currentTimeMillis();
        if (hasBindView()) {

            mView.showLoading();

            LogUtils.e(TAG, "下发周期开关 -> " + capacity);
            dataArray = HiWearParams.getSendData((byte) 3, capacity ? (byte) 1 : (byte) 0);
            HiWearKitManager.getInstance().pingTOsend(dataArray, token, mView);
        }
        return token;
    }
}
