/*
 * Adapts the shared detection presenter to the sport watch. Closing sends a stop command whose
 * callbacks only log, then waits a fixed 100 ms on the calling thread before recording endTime and
 * finishing the view, without waiting for the command's outcome.
 */
package com.demo.respiratoryhealthstudy.measure.presenter;

import com.misanix.common.log.LogUtils;
import com.study.wearlink.HiWearKitManager;

/**
 * Description: 运动表生理数据检测 Presenter；
 *
 */
public class SportPhysiologicalPresenter extends AbsPhysiologicalDataDetectionPresenter {

    /**
     * 主动关闭
     */
    @Override
    public void activeClose() {
        super.activeClose();
        close(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgSuccess() {
                LogUtils.e(TAG, "stopActive success,view == null ? " + (null == mView));
            }

            @Override
            public void onSendMsgError(int errorCode) {
                LogUtils.e(TAG, "stopActive error:" + errorCode);
            }
        });
        // If the sleep is interrupted, endTime is not set and the view is not finished.
        try {
            Thread.sleep(100);
            endTime = System.currentTimeMillis();
            mView.collectFinish();
        } catch (InterruptedException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "运动表sleep出问题");
        }
    }

    /**
     * 重新测量关闭检测
     */
    @Override
    protected void closeWhenRestart() {
        super.closeWhenRestart();
        close(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgSuccess() {
                LogUtils.e(TAG, "stopActive success");
            }

            @Override
            public void onSendMsgError(int errorCode) {
                LogUtils.e(TAG, "stopActive error:" + errorCode);
            }
        });
        // Same timing as activeClose; interruption likewise skips endTime and the view callback.
        try {
            Thread.sleep(100);
            endTime = System.currentTimeMillis();
            mView.newPhysiologicalDataCollectFinish();
        } catch (InterruptedException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "运动表sleep出问题");
        }
    }

    @Override
    protected boolean needClose(int activeResultCode) {
        // 100000 is the only result code that does not require a close.
        if (activeResultCode == 100000) {
            return false;
        }
        return true;
    }
}
