/*
 * Adapts the shared physiological detection presenter to the smart watch. startCollect either
 * activates the watch through WatchPingHelper or, after setNewBreathe(true), skips activation and
 * starts the view's algorithm at once. Both user close and restart close send a stop command, and
 * both callbacks record endTime and finish the view, so the outcome of the send does not change
 * the flow. Response and send codes are adjusted before the base sees them: 226001 and 226002 act
 * on the view, 125009 becomes 125006, and send error 200 becomes failure 14. syncWatchData copies
 * four buffers from MeasureManager into base fields, caches them and signals the end of the sync.
 */
package com.demo.respiratoryhealthstudy.measure.presenter;

import com.demo.respiratoryhealthstudy.devices.util.WatchPingHelper;
import com.demo.respiratoryhealthstudy.measure.util.TemplateLogPrinter;
import com.misanix.common.log.LogUtils;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.model.dataparse.MeasureManager;

/**
 * Description: 智能表生理数据检测 Presenter；
 *
 */
public class SmartPhysiologicalPresenter extends AbsPhysiologicalDataDetectionPresenter {

    /**
     * Read only by startCollect to decide whether to skip watch activation.
     */
    private boolean isNewBreathe = false;

    public void setNewBreathe(boolean newBreathe) {
        isNewBreathe = newBreathe;
    }

    /**
     * 重新采集，重新开始
     */
    @Override
    public void restart(int retest) {
        super.restart(retest);
    }

    /**
     * 主动关闭
     */
    @Override
    public void activeClose() {
        // The base close runs first; the view then finishes with collectFinish whether or not the
        // stop command was delivered.
        super.activeClose();
        close(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgSuccess() {
                LogUtils.e(TAG, "stopActive success,view == null ? " + (mView == null));
                endTime = System.currentTimeMillis();
                mView.collectFinish();
            }

            @Override
            public void onSendMsgError(int errorCode) {
                LogUtils.e(TAG, "stopActive error:" + errorCode);
                endTime = System.currentTimeMillis();
                mView.collectFinish();

            }
        });
    }

    /**
     * 重新测量关闭检测
     */
    @Override
    protected void closeWhenRestart() {
        // Same as activeClose, except that the view is told a new physiological collection
        // finished.
        super.closeWhenRestart();
        close(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgSuccess() {
                LogUtils.e(TAG, "stopActive success");
                endTime = System.currentTimeMillis();
                mView.newPhysiologicalDataCollectFinish();
            }

            @Override
            public void onSendMsgError(int errorCode) {
                LogUtils.e(TAG, "stopActive error:" + errorCode);
                endTime = System.currentTimeMillis();
                mView.newPhysiologicalDataCollectFinish();
            }
        });
    }

    @Override
    public void startCollect() {
        LogUtils.e(TAG, "智能表 startCollect");
        // startTime is recorded before activation, so it includes the time taken to send.
        startTime = System.currentTimeMillis();
        TemplateLogPrinter.getInstance().log(TAG, "开始测量生理数据：start collect");
        LogUtils.e(TAG, "view == null ? " + (mView == null));
        if (isNewBreathe) {
            LogUtils.e(TAG, "重新采集呼吸，跳过激活智能表");
            if (hasBindView()) {
                mView.arithmeticStart();
            }
        } else {
            // The success callback is empty: the view's algorithm starts in responseReceive when
            // code 226001 arrives.
            WatchPingHelper.startActive(new HiWearKitManager.OnSendMsgListener() {
                @Override
                public void onSendMsgSuccess() {
                }

                @Override
                public void onSendMsgError(int errorCode) {
                    LogUtils.e(TAG, "startCollect onSendMsgError -> " + errorCode);
                    // Send failures go through the sendMsgError override, so code 200 is reported
                    // as failure 14.
                    sendMsgError(errorCode);
                }
            });
        }
    }

    @Override
    protected void onSecond(int second) {
        // Second 0 does not reach the base handling. It only clears the countdown, collection and
        // close flags, under the base close-state lock.
        if (second == 0) {
            synchronized (object) {
                hasCountdownFinish = false;
                hasCollectFinish = false;
                hasClose = false;
            }
        } else {
            super.onSecond(second);
        }
    }

    /**
     * 发送消息失败处理
     *
     * @param errorCode 错误码
     */
    @Override
    protected void sendMsgError(int errorCode) {
        // Only error 200 is handled here; every other code goes to the base class.
        if (errorCode == 200) {
            mView.fail(14, null);
        } else {
            super.sendMsgError(errorCode);
        }
    }

    @Override
    protected void responseReceive(int receiveCode) {
        if (receiveCode == 226001) {//智能表：通知开始检测成功
            if (hasBindView()) {
                mView.arithmeticStart();
            }
        } else if (receiveCode == 226002) {
            if (hasBindView()) {
                mView.fail(15, null);
            }
        }
        // The base handling runs for every code, after any watch-specific view call above.
        super.responseReceive(receiveCode);
    }


    /**
     * 智能表：处理Response错误码的消息
     *
     * @param receiveCode 错误码
     */
    @Override
    protected void responseReceiveError(int receiveCode) {
        // The base class receives 125009 as 125006, so both codes lead to the same outcome.
        if (receiveCode == 125009) {
            super.responseReceiveError(125006);
        } else {
            super.responseReceiveError(receiveCode);
        }
    }

    /**
     * @param isRetest true 重新测量，false 主动测量
     */
    @Override
    public void activeClose(boolean isRetest) {
        // No stop command is sent here; it only records endTime and finishes the view, as a retest
        // or as a normal collection.
        if (isRetest) {
            TemplateLogPrinter.getInstance().log(TAG, "重新主动测量成功");
            endTime = System.currentTimeMillis();
            mView.newPhysiologicalDataCollectFinish();
        } else {
            TemplateLogPrinter.getInstance().log(TAG, "主动测量成功");
            endTime = System.currentTimeMillis();
            mView.collectFinish();
        }
    }

    @Override
    public void syncWatchData() {
        TemplateLogPrinter.getInstance().log(TAG, "start respiratory sync");
        // A null buffer is logged and stored as is; nothing here stops the sync on null.
        respRateBean = MeasureManager.getInstance().getRespRespRateBufferBean();
        TemplateLogPrinter.getInstance().log(TAG, "sync respiratory finish");
        TemplateLogPrinter.getInstance().log(TAG, "respiratory == null ? " + (respRateBean == null));

        // rri
        TemplateLogPrinter.getInstance().log(TAG, "sync rri start");
        rriDataBean = MeasureManager.getInstance().getRespRriDataBufferBean();
        TemplateLogPrinter.getInstance().log(TAG, "sync rri finish");
        TemplateLogPrinter.getInstance().log(TAG, "rri == null ? " + (rriDataBean == null));

        // spo2
        TemplateLogPrinter.getInstance().log(TAG, "sync spo2 start");
        spo2DataBean = MeasureManager.getInstance().getRespSpo2DataBufferBean();
        TemplateLogPrinter.getInstance().log(TAG, "sync spo2 finish");
        TemplateLogPrinter.getInstance().log(TAG, "spo2 == null ? " + (spo2DataBean == null));

        // temperature
        TemplateLogPrinter.getInstance().log(TAG, "sync tempera start");
        temperatureBean = MeasureManager.getInstance().getRespTemperatureBufferBean();
        TemplateLogPrinter.getInstance().log(TAG, "sync tempera finish");
        TemplateLogPrinter.getInstance().log(TAG, "tempera == null ? " + (temperatureBean == null));

        LogUtils.e(TAG, "saveSyncDataToCache");
        // Data is cached before syncFinished signals completion.
        saveSyncDataToCache();
        LogUtils.e(TAG, "syncFinished");

        syncFinished();
    }

    @Override
    protected boolean needClose(int activeResultCode) {
        // The smart watch never asks for a close, whatever the result code.
        return false;
    }
}
