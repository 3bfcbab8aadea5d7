/*
 * Drives the end of a voice collection on the watch. A finish request from the user tells the
 * watch to stop and then waits up to 10 seconds for the completion value, while cancel stops that
 * wait and ends the watch activity. Incoming watch messages are registered at construction and
 * handled in the synchronized collectResult. The countdown callback locks the same presenter, so
 * hasFinished is checked and set under one lock on both paths. hasFinished limits the finish
 * notice to one delivery, and hasCancel suppresses view callbacks after a cancel.
 */
package com.demo.respiratoryhealthstudy.measure.presenter;

import com.demo.respiratoryhealthstudy.devices.util.WatchPingHelper;
import com.demo.respiratoryhealthstudy.measure.contract.BreatheCollectContract;
import com.demo.respiratoryhealthstudy.utils.CountDownHelper;
import com.huawei.hiresearch.common.utli.number.HEXUtils;
import com.huawei.wearengine.p2p.Message;
import com.misanix.common.log.LogUtils;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearParams;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class SmartBreatheCollectPresenter extends BreatheCollectContract.Presenter implements HiWearKitManager.OnSendMsgListener, HiWearKitManager.OnReceiveMsgListener {

    private static final String TAG = SmartBreatheCollectPresenter.class.getSimpleName();

    private CountDownHelper countDownHelper;
    /**
     * Set when the watch reports completion or value 125008; callers can also change it through
     * setFinished.
     */
    private boolean hasFinished = false;

    /**
     * Set by cancel and never cleared; it silences the finish notice and the send-error code 5.
     */
    private boolean hasCancel = false;

    public SmartBreatheCollectPresenter() {
        // 注册消息监听
        HiWearKitManager.getInstance().registerReceiver(this);
    }

    private static final int TOKEN_WAIT_FOR_FINISH = 0;
    private static final int TOKEN_STOP_FROM_USER = 1;
    private static final int TOKEN_STOP = 2;

    @Override
    public void onSendMsgSuccess() {
        LogUtils.e(TAG, "onSendMsgSuccess");
    }

    @Override
    public void onSendMsgError(int errorCode) {
        LogUtils.e(TAG, "onSendMsgError -> " + errorCode);
        if (mView != null) {
            // Error 16 becomes view code 5 unless a cancel already happened; every other send
            // error becomes 1013.
            if (errorCode == 16) {
                // 当前是否在中途取消
                if (!hasCancel) mView.collectError(5);
            } else {
                mView.collectError(1013);
            }
        }
    }

    @Override
    public void finishCollectVoiceByUser() {
        LogUtils.e(TAG, "finishCollectVoiceByUser");
        // 通知手表停止采集
        WatchPingHelper.stopCollectVoice(this);
        // 启动倒计时，开始等待结果返回
        countDownHelper = new CountDownHelper(10, TimeUnit.SECONDS);
        // The timeout is reported only if no result arrived. Locking the presenter keeps this
        // check from interleaving with collectResult, which sets hasFinished under the same lock.
        countDownHelper.startCountDown(true, () -> {
            synchronized (SmartBreatheCollectPresenter.this) {
                if (!hasFinished && mView != null) {
                    mView.waitResultTimeout();
                }
            }
        });
    }

    @Override
    public void cancel(boolean fromUser) {
        LogUtils.e(TAG, "cancel,fromUser ? " + fromUser);
        hasCancel = true;
        // Stopping the countdown first keeps waitResultTimeout from firing after a cancel.
        if (countDownHelper != null && !countDownHelper.isStop())
            countDownHelper.stop();
        // 通知手表结束本次活动
        WatchPingHelper.stopActive(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgSuccess() {
                if (mView != null) {
                    mView.cancelCollect(fromUser);
                }
            }

            @Override
            public void onSendMsgError(int errorCode) {
                if (mView != null) {
                    mView.collectError(6);
                }
            }
        });
    }


    @Override
    public void onReceiveMsgWithTime(long timestamp, Message message) {
        LogUtils.e(TAG, "onReceiveMsg：" + Arrays.toString( message.getData()) + ",time:" + timestamp);
        collectResult(message);
    }

    /**
     * Example: a type-2 message with value 226010 unregisters the listener. The first such message
     * notifies the view (unless cancelled) and stops the countdown; a repeat is ignored because
     * hasFinished is already true.
     */
    private synchronized void collectResult(Message message) {
        boolean hasMsg = (message.getData() != null && message.getData().length > 0);
        if (hasMsg) {
            LogUtils.e(TAG, "接收到:" + HEXUtils.byteToHex(message.getData()) + "\n");
            LogUtils.i(TAG, "onReceiveMessage->" + HEXUtils.byteToHex(message.getData()));
            // 解析拿到消息类型和具体数据
            byte[] parse = HiWearParams.splitReceiveData(message.getData());
            if (parse != null) {
                if (parse[0] == 2 || parse[0] == 127) {
                    int value = HiWearParams.getValueByHex(parse);
                    LogUtils.e(TAG, "接收的type=" + parse[0] + ";value=" + value + "\n");
                    // 采集是否完成
                    boolean collectFinished = value == 226010;
                    if (collectFinished) {
                        HiWearKitManager.getInstance().removeListener(this);
                        if (!hasFinished) {
                            hasFinished = true;
                            // 是否取消了任务
                            if (!hasCancel && mView != null) {
                                mView.voiceCollectFinished();
                            }
                            // 关闭倒计时
                            if (countDownHelper != null && !countDownHelper.isStop())
                                countDownHelper.stop();
                        }
                    } else if (value == 125008) {
                        HiWearKitManager.getInstance().removeListener(this);
                        hasFinished = true;
                        if (countDownHelper != null && !countDownHelper.isStop())
                            countDownHelper.stop();
                        mView.collectError(8);
                    }
                }
            }
        }
    }

    @Override
    public void destroy() {
        // Also handles a countdown that was never started, since countDownHelper stays null until
        // finishCollectVoiceByUser runs.
        if (countDownHelper != null && !countDownHelper.isStop())
            countDownHelper.stop();
        HiWearKitManager.getInstance().removeListener(this);
    }

    public boolean hasFinished() {
        return hasFinished;
    }

    public void setFinished(boolean finished) {
        hasFinished = finished;
    }
}
