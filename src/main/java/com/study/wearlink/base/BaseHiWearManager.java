/*
 * Base for the manager that talks to a watch through the Wear Engine clients and device held in
 * protected fields, which this class only reads. It stores an activation flag in private shared
 * preferences, filters incoming messages by hex prefix, compares client and service API levels,
 * and pings the watch. It also sends the activation frame followed by a switch frame through
 * HiWearKitManager, and runs a two-minute ticker. Some listener callbacks are posted to the main
 * thread through BaseUIThread; others are called straight from the library callbacks.
 */
package com.study.wearlink.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.auth.AuthClient;
import com.huawei.wearengine.client.ServiceConnectionListener;
import com.huawei.wearengine.client.WearEngineClient;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.device.DeviceClient;
import com.huawei.wearengine.monitor.MonitorClient;
import com.huawei.wearengine.monitor.MonitorListener;
import com.huawei.wearengine.p2p.Message;
import com.huawei.wearengine.p2p.P2pClient;
import com.huawei.wearengine.p2p.PingCallback;
import com.misanix.common.log.LogUtils;
import com.study.tlvlibrary.HEXUtils;
import com.study.wearlink.HiWearApp;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearParams;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.TimeUnit;

public abstract class BaseHiWearManager extends BaseUIThread<Object> {
    /**
     * Computed at runtime from the concrete class, so each subclass logs under its own simple
     * name.
     */
    public String TAG = getClass().getSimpleName();

    protected final int STATE_CONNECT = 2;
    protected final int STATE_DISCONNECT = 3;
    /**
     * 定时器的锁
     */
    private final Object object = new Object();
    /**
     * Holds the running ticker; startTimer replaces it under the lock, and stopTimer disposes it
     * and resets it to null.
     */
    private Disposable disposable;
    public Device mDevice;
    protected Context mContext;
    protected WearEngineClient mWearEngineClient;
    protected DeviceClient mDeviceClient;
    protected ServiceConnectionListener serviceConnectionListener;
    protected MonitorListener mMonitorListener;

    protected P2pClient mP2pClient;
    protected AuthClient mAuthClient;
    protected MonitorClient mMonitorClient;

    private final String WEARLINK_LOCAL = "wearLink_local";
    protected final String IS_ACTIVE = "is_active";
    protected SharedPreferences sp;
    protected SharedPreferences.Editor editor;

    /**
     * Opens the private preferences file wearLink_local once and keeps a single editor;
     * HiWearApp.getContext must already return a context when the constructor runs.
     */
    protected BaseHiWearManager() {
        mContext = HiWearApp.getContext();
        sp = mContext.getSharedPreferences(WEARLINK_LOCAL, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    /**
     * apply updates memory at once and writes to disk in the background, so sp sees the new value
     * immediately.
     */
    protected void saveState(boolean isActive) {
        if (editor != null) {
            editor.putBoolean(IS_ACTIVE, isActive);
            editor.apply();
        }

    }


    /**
     * 返回true拦截消息
     *
     * @param message
     * @param mOnReceiveMsgListeners
     * @return
     */
    protected boolean isSyncData(Message message, ConcurrentLinkedDeque<HiWearKitManager.OnReceiveMsgListener> mOnReceiveMsgListeners) {
        // Matching runs on the hex text of the payload; true means the message is intercepted, and
        // false lets it through.
        String values = HEXUtils.byteToHex(message.getData());
        if (values.startsWith("010104000000010204")) {
            return true;
        }
        // This prefix is intercepted only in intelligent mode, while the 8D07 check below applies
        // in every mode.
        if (HiWearConfig.isIntelligent && values.startsWith("8A")) {
            return true;
        }
        //"0000000401070800 0000 0000 0000 0000 0006 0003 05"
        //05 是电量
        if (values.startsWith("8D07")) {
            return true;
        }
        //白名单数据回调
        //0000000401041000 0000 0000 0000 0000 0064 002b 01ce 0123 00000012
        //02 00 03 14
        if (HiWearConfig.isIntelligent && values.startsWith("8B04")) {
            // Each registered listener gets its own main-thread post with a time of 0. The message
            // is intercepted whether or not any listener exists, since both branches return true.
            if (mOnReceiveMsgListeners != null && mOnReceiveMsgListeners.size() > 0) {
                for (HiWearKitManager.OnReceiveMsgListener listener : mOnReceiveMsgListeners) {
                    postOnMainUi(() -> {
                        listener.onReceiveMsgWithTime(0L, message);
                        LogUtils.i(TAG, "返回心跳");
                    });
                }
                return true;
            }
            return true;
        }
        return false;

    }

    /**
     * 校验sdk和服务版本
     */
    protected void checkApi(OnCheckApiListener listener) {
        // Without a client the method returns at once and the listener is never called.
        if (mWearEngineClient == null)
            return;


        mWearEngineClient.getClientApiLevel().addOnSuccessListener(new OnSuccessListener<Integer>() {
            @Override
            public void onSuccess(Integer clientApi) {
                LogUtils.i(TAG, "clientApi:" + clientApi + ";mWearEngineClient=" + mWearEngineClient);
                // The service level is queried only after the client level arrives, so a failure
                // at either step ends the chain in checkApiError.
                mWearEngineClient.getServiceApiLevel().addOnSuccessListener(new OnSuccessListener<Integer>() {
                    @Override
                    public void onSuccess(Integer serviceApi) {
                        LogUtils.i(TAG, "serviceApi:" + serviceApi);
                        // A client level above the service level reports 2, and anything else
                        // reports 0; for example, client 5 and service 3 give 2, and equal levels
                        // give 0. This result is called directly, not posted to the main thread.
                        boolean isSdkBigThenService = clientApi > serviceApi;
                        if (listener != null) {
                            if (isSdkBigThenService) {
                                listener.onSuccess(2);
                            } else {
                                listener.onSuccess(0);
                            }
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        checkApiError(e, listener);
                    }
                });
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                checkApiError(e, listener);
            }
        });
    }

    /**
     * A WearEngineException passes on its own code, and any other exception is reported as 2. Both
     * are posted to the main thread; a null listener only gets logging.
     */
    private void checkApiError(Exception e, OnCheckApiListener listener) {
        if (e instanceof WearEngineException) {
            int errorCode = ((WearEngineException) e).getErrorCode();
            LogUtils.e(TAG, "checkApiError:" + errorCode);
            if (listener != null) {
                postOnMainFailed(listener, errorCode);
            }
        } else {
            LogUtils.i(TAG, "checkApiError:" + Log.getStackTraceString(e));
            if (listener != null) {
                postOnMainFailed(listener, 2);
            }
        }
    }

    /**
     * ping手表是否在蓝牙可交互距离内
     */
    protected void ping(OnPingListener listener) {
        // Intelligent mode pings mDevice over mP2pClient, which must already be set. Results 201
        // and 202 count as success, and any other code goes to onError.
        if (HiWearConfig.isIntelligent) {
            mP2pClient.ping(mDevice, new PingCallback() {
                @Override
                public void onPingResult(int i) {
                    LogUtils.i(TAG, "ping 结果:" + i);
                    if (listener != null) {
                        if (i == 201 || i == 202) {
                            listener.onSuccess(i);
                        } else {
                            listener.onError(i);
                        }
                    }

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    LogUtils.i(TAG, "ping onFailure:" + Log.getStackTraceString(e));
                    if (listener != null) {
                        if (e instanceof WearEngineException) {
                            listener.onError(((WearEngineException) e).getErrorCode());
                        } else {
                            // Exceptions that are not WearEngineException are reported with this
                            // fixed code.
                            listener.onError(326002);
                        }
                    }
                }
            });
        } else {
            // Other modes skip the device entirely and report success with 202 right away.
            LogUtils.i(TAG, "运动表不ping");
            if (listener != null) {
                listener.onSuccess(202);
            }
        }

    }

    /**
     * 仅给用于激活使用
     *
     * @param mOnReceiveMsgListeners
     */
    public void sendActiveCommand(ConcurrentLinkedDeque<HiWearKitManager.OnReceiveMsgListener> mOnReceiveMsgListeners) {

        // Nothing is sent unless both intelligent mode and the app-side connection flag are set;
        // the outcome is only logged.
        if (!HiWearConfig.isIntelligent || !HiWearConfig.isAppConnectDevice) {
            return;
        }
        //发送激活指令
        byte[] activeData = HiWearParams.getSendData(HiWearParams.TYPE_ACTIVE_SMART, HiWearParams.OPEN);
        HiWearKitManager.getInstance().pingTOsend(activeData, new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgSuccess() {
                LogUtils.i(TAG, "sendActiveCommand 发送激活指令成功");
            }

            @Override
            public void onSendMsgError(int errorCode) {
                LogUtils.i(TAG, "sendActiveCommand 发送激活指令失败");
            }
        });
    }

    /**
     * 激活成功后发送一次性/周期数据采集指令
     *
     * @param mOnReceiveMsgListeners
     */
    protected void sendActiveAndCommand(ConcurrentLinkedDeque<HiWearKitManager.OnReceiveMsgListener> mOnReceiveMsgListeners, String switchStr) {
        if (!HiWearConfig.isIntelligent || !HiWearConfig.isAppConnectDevice)
            return;
        //发送激活指令
        byte[] activeData = HiWearParams.getSendData(HiWearParams.TYPE_ACTIVE_SMART, HiWearParams.OPEN);
        // The switch frame is sent only from the activation success callback, so it always follows
        // the activation frame and is never sent if activation fails.
        HiWearKitManager.getInstance().pingTOsend(activeData, new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgSuccess() {
                LogUtils.e(TAG, "激活发送成功");

                //激活发送成功后再发送开关指令

                if (switchStr == null) {
                    LogUtils.i(TAG, "switchStr=null。");
                    return;
                }
                LogUtils.i(TAG, "待发的指令:" + switchStr);
                // The two prefixes are the getSendData frames for TYPE_PERIOD_SWITCH and
                // TYPE_LINK_SWITCH. The period prefix is tested first, so a string holding both is
                // sent once, as period, and a string holding neither is not sent. The whole
                // switchStr is decoded, not just the matched part.
                if (switchStr.contains("0000000301010302")) {
                    byte[] bytes = HEXUtils.hexToBytes(switchStr);
                    //周期
                    HiWearKitManager.getInstance().pingTOsend(bytes, new HiWearKitManager.OnSendMsgListener() {
                        @Override
                        public void onSendMsgSuccess() {
                            LogUtils.e(TAG, "onSendMsgSuccess 发送周期成功");
                        }

                        @Override
                        public void onSendMsgError(int errorCode) {
                            LogUtils.e(TAG, "onSendMsgError 发送周期失败");
                        }
                    });
                } else if (switchStr.contains("0000000301010102")) {
                    byte[] bytes = HEXUtils.hexToBytes(switchStr);
                    //主动测量
                    HiWearKitManager.getInstance().pingTOsend(bytes, new HiWearKitManager.OnSendMsgListener() {
                        @Override
                        public void onSendMsgSuccess() {
                            LogUtils.e(TAG, "onSendMsgSuccess 发送主动测量成功,下发开关:" + switchStr);
                        }

                        @Override
                        public void onSendMsgError(int errorCode) {
                            LogUtils.e(TAG, "onSendMsgError 发送主动测量失败,不发开关");
                        }
                    });
                }


            }

            @Override
            public void onSendMsgError(int errorCode) {
                LogUtils.e(TAG, "onSendMsgError sendActiveAndTestCommand :" + errorCode);
            }
        });
        // Logged as soon as the send is queued, before either callback reports.
        LogUtils.i(TAG, "sendActiveAndTestCommand 发送激活指令");

    }


    /**
     * onTiming fires on every tick, onFinish once when the ticker completes, and onError if the
     * stream fails.
     */
    public interface OnTimerListener {
        void onTiming(Object o);

        void onFinish();

        void onError(String errorMsg);

    }

    /**
     * 2分钟后执行完毕
     */
    protected void startTimer(OnTimerListener listener) {
        // The lock and the dispose make a new call replace any running ticker, so only one counts
        // at a time.
        synchronized (object) {
            if (disposable != null) {
                disposable.dispose();
            }
            // Ticks start at once and then come every five seconds, delivered on the main thread.
            // Tick values run from 0 to 24, so tick 24, at 120 seconds, is the last: onTiming
            // still fires for it, then onFinish, then the subscription is disposed.
            disposable = Observable.interval(0, 5 * 1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            LogUtils.e(TAG, "定时器:" + aLong);
                            if (listener != null) {
                                listener.onTiming(aLong);
                            }
                            if (aLong >= 24) {
                                if (listener != null) {
                                    listener.onFinish();
                                }
                                disposable.dispose();
                                LogUtils.e(TAG, "计时120秒,停止定时任务:" + aLong);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.e(TAG, "定时器异常:" + throwable);
                            if (listener != null) {
                                listener.onError(throwable.getMessage());
                            }
                            // After an error the ticker stops without calling onFinish.
                            disposable.dispose();
                        }
                    });
        }

    }

    /**
     * Resetting to null makes repeated calls harmless, and a later startTimer starts fresh.
     */
    protected void stopTimer() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * 断开连接
     */
    public void releaseConnect() {
        // The release is asynchronous and its result is only logged; the message below is written
        // as soon as the request is made. With no client, nothing happens.
        if (mWearEngineClient != null) {
            mWearEngineClient.releaseConnection()
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            LogUtils.i(TAG, "断开连接成功");
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    LogUtils.i(TAG, "断开连接失败" + Log.getStackTraceString(e));
                }
            });

            LogUtils.i(TAG, "调用断开连接");
        }
    }

    /**
     * checkApi hands onSuccess either 0 or 2, and hands onError a Wear Engine error code or 2.
     */
    public interface OnCheckApiListener extends BaseListener {
        @Override
        void onSuccess(Object o);

        @Override
        void onError(int errorCode);
    }

    /**
     * ping hands onSuccess 201 or 202, and hands onError any other ping code, a Wear Engine error
     * code, or 326002.
     */
    public interface OnPingListener extends BaseListener {
        @Override
        void onSuccess(Object o);

        @Override
        void onError(int errorCode);
    }

    protected abstract void init();

    protected abstract void register();

    protected abstract void setDevicePackage(String packageName, String fingerPrint);

    /**
     * The listener is typed Object, so each subclass decides which listener type it accepts.
     */
    protected abstract void sendMsg(byte[] data, Object listener);

    public abstract Device getDevice();
}
