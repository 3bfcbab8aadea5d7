/*
 * Wakes the watch-side app and waits up to 30 seconds for its reply, telling the view whether the
 * app woke, failed or timed out. The constructor registers for incoming watch messages, and
 * callDevice starts the countdown and sends the wake request with this presenter as send listener.
 * Replies are parsed by HiWearParams and device values are mapped to view error codes. The
 * countdown and the hasTimeout flag decide whether a late reply still counts. Outcomes that end
 * the attempt stop the countdown and unregister the listener, and detach also unregisters.
 */
package com.demo.respiratoryhealthstudy.measure.presenter;

import com.demo.respiratoryhealthstudy.devices.util.WatchPingHelper;
import com.demo.respiratoryhealthstudy.measure.contract.ConnectContract;
import com.demo.respiratoryhealthstudy.utils.CountDownHelper;
import com.huawei.hiresearch.common.utli.number.HEXUtils;
import com.huawei.wearengine.p2p.Message;
import com.misanix.common.log.LogUtils;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearParams;

import java.util.concurrent.TimeUnit;

public class ConnectContractPresenter extends ConnectContract.Presenter
        implements HiWearKitManager.OnSendMsgListener, HiWearKitManager.OnReceiveMsgListener {

    private static final String TAG = ConnectContractPresenter.class.getSimpleName();

    /**
     * 当前是否已经超时，如果超时，则丢弃后续收到的消息。
     */
    private boolean hasTimeout = false;

    /**
     * 唤醒倒计时
     */
    private CountDownHelper helper;

    public ConnectContractPresenter() {
        // 注册消息监听
        HiWearKitManager.getInstance().registerReceiver(this);
    }

    /**
     * helper is created only here, so onSendMsgError, onReceiveMsgWithTime and disconnect expect
     * callDevice to have run first.
     */
    @Override
    public void callDevice() {
        // 创建倒计时（30秒）
        helper = new CountDownHelper(30, TimeUnit.SECONDS);
        // 唤醒手表端应用
        WatchPingHelper.startActive(this);
        // 倒计时开始
        helper.startCountDown(true, () -> {
            // Set before the view is notified; onReceiveMsgWithTime checks it and drops every
            // later reply for this instance.
            hasTimeout = true;
            if (mView != null) {
                mView.callDeviceTimeout();
            }
        });
    }

    @Override
    public void onSendMsgSuccess() {
        LogUtils.e(TAG, "onSendMsgSuccess");
    }

    @Override
    public void onSendMsgError(int errorCode) {
        LogUtils.e(TAG, "onSendMsgError -> " + errorCode);
        // 关闭倒计时
        helper.stop();
        if (mView != null) {
            // 根据错误码响应提示
            if (errorCode == 200) mView.awakenedError(0);
            else if (errorCode == 16) mView.awakenedError(5);
            else mView.awakenedError(1013);
        }
    }

    @Override
    public void onReceiveMsgWithTime(long time, Message message) {
        // Null or empty payloads are ignored, and after parsing only messages whose first byte is
        // type 2 or 127 carry a value worth checking.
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
                    // 超时后不再处理收到的消息
                    if (!hasTimeout) {
                        // 226006 ends the wait. The listener is removed and the view notified only
                        // when a view is attached; with no view the listener stays registered.
                        if (value == 226006) {
                            // 手表端应用已唤醒
                            helper.stop();
                            if (mView != null) {
                                HiWearKitManager.getInstance().removeListener(this);
                                mView.deviceAwakened();
                            }
                        } else {
                            // 收集失败的情况
                            if (collectError(value)) {
                                helper.stop();
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * 根据设备返回的错误码提示，返回是否已处理
     */
    private boolean collectError(int code) {
        // With no view nothing is handled and the countdown keeps running. Example: 226008 and
        // 226009 both unregister the listener and become view error 4.
        if (mView == null) {
            return false;
        } else {
            if (code == 226002) {
                HiWearKitManager.getInstance().removeListener(this);
                mView.awakenedError(1);
            } else if (code == 226004) {
                HiWearKitManager.getInstance().removeListener(this);
                mView.awakenedError(2);
            } else if (code == 125006) {
                HiWearKitManager.getInstance().removeListener(this);
                mView.awakenedError(3);
            } else if (code == 226008 || code == 226009) {
                HiWearKitManager.getInstance().removeListener(this);
                mView.awakenedError(4);
            } else if (code == 226007) {
                // 等待手表端授权
                mView.waitDeviceGetPermission();
            } else if (code == 125009) {
                HiWearKitManager.getInstance().removeListener(this);
                mView.awakenedError(7);
            } else if (code == 125008) {
                HiWearKitManager.getInstance().removeListener(this);
                mView.awakenedError(8);
            } else if (code == 1013) {
                HiWearKitManager.getInstance().removeListener(this);
                mView.awakenedError(9);
            } else {
                return false;
            }
            return true;
        }
    }

    @Override
    public void disconnect(String reason) {
        // 关闭倒计时
        if (!helper.isStop()) {
            helper.stop();
        }
    }

    @Override
    public void detach() {
        super.detach();
        // 销毁
        HiWearKitManager.getInstance().removeListener(this);
    }
}
