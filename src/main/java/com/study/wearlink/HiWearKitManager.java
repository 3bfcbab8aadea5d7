/*
 * Keeps one shared WearEngine session to a paired wearable. The constructor gets the P2P, device,
 * monitor and auth clients, registers a service-connection listener and builds a connection
 * monitor. getBondDevices filters the bonded devices by name. getConnectedDevice then makes the
 * first connected one mDevice and registers a per-device P2P Receiver and the connection monitor
 * for it. Outgoing commands are pinged first and sent one second later, with optional timestamp
 * framing and resends in intelligent mode. Incoming replies become upper-case hex, are
 * de-duplicated, get a few control replies handled and are then fanned out to OnReceiveMsgListener
 * instances. mDevice, connectState, the listener collections and the retry counter are shared by
 * all these callbacks.
 */
package com.study.wearlink;

import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.wearengine.HiWear;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.auth.AuthCallback;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.client.ServiceConnectionListener;
import com.huawei.wearengine.common.WearEngineErrorCode;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.monitor.MonitorData;
import com.huawei.wearengine.monitor.MonitorItem;
import com.huawei.wearengine.p2p.Message;
import com.huawei.wearengine.p2p.Receiver;
import com.huawei.wearengine.p2p.SendCallback;
import com.misanix.common.log.LogUtils;
import com.study.tlvlibrary.CommonUtil;
import com.study.tlvlibrary.HEXUtils;
import com.study.wearlink.base.BaseHiWearManager;
import com.study.wearlink.util.ByteUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedDeque;

/**
 * Description: 封装接口
 */

public class HiWearKitManager extends BaseHiWearManager implements HiWearApp.OnActivityLifeListener {

    /**
     * Delay in milliseconds used three ways: before a mayRetry resend, for the extra wait before
     * the second resend, and before resending after a 206 send result.
     */
    private static final int DELAY_MILLIS = 2000;
    /**
     * 是否支持HiWear kit
     */
    private boolean supportHiWearKit = true;
    /**
     * Connection-state observers, iterated by dispatchConnectedState on mHandler. Adding is not
     * checked for duplicates, so a listener registered twice is notified twice.
     */
    private final List<OnConnectStateChangeListener> mConnectStateChangeListenerList = new ArrayList<>(0);
    /**
     * Receivers of device replies. It is a concurrent deque so the P2P callback can iterate it
     * while callers add or remove listeners. addListener keeps it free of nulls and duplicates,
     * and incoming messages are dropped entirely while it is empty.
     */
    final ConcurrentLinkedDeque<OnReceiveMsgListener> listeners = new ConcurrentLinkedDeque<>();
    protected Receiver mMsgReceiver;
    /**
     * One Receiver per device UUID, so selecting the same watch again reuses its stored receiver
     * instead of building another.
     */
    private Map<String, Receiver> msgRecMap = new HashMap<>();
    /**
     * Last known connection state. getConnectedDevice sets it to 2 whenever a connected device is
     * found, and dispatchConnectedState overwrites it with every state it dispatches.
     */
    public int connectState;
    /**
     * Bonded devices from the last lookup, in the order the client returned them.
     * getConnectedDevice scans it front to back.
     */
    final List<Device> deviceList = new ArrayList<>();
    public static final int MAX_RETRY_TIMES = 3;
    private final int msgBackTime = 3 * 1000;
    /**
     * Window in milliseconds in which the same reply hex counts as a duplicate in isRepeatData.
     */
    private final int repeatTime = 10;
    /**
     * Holds a single listener; setOnSyncMessageListener replaces it, and sync messages are only
     * logged while it is null.
     */
    HiWearKitSyncManager.OnSyncMessageListener onSyncMessageListener;//同步数据接收器,数据接收在其中处理,要转换到主线程
    private final Map<String, Long> dataCompare = new HashMap<>();//用于缓存上次收到的命令 key=收到的返回指令值 value=当前收到的毫秒数
    /**
     * Only one key is ever written: the reply code the receiver later uses to look the command up
     * again for sendActiveAndCommand.
     */
    private final Map<String, String> sendCacheMap = new HashMap<>();//用于缓存上次手机发送的指令 key=对应的返回码 value=手机发送的指令
    /**
     * 记录带时间戳发送的指令
     */
    private final Map<Long,String> commandMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * Pending delayed resend armed by mayRetry. It is kept so a newer submission, or a new stamped
     * command, can cancel it with removeCallbacks.
     */
    Runnable retryTask;
    private TextView tvLog;
    /**
     * Resends spent on the current command, shared by the mayRetry timer and the 206 branch of the
     * send callback and capped by MAX_RETRY_TIMES. Only a stamped pingTOsend resets it to 0.
     */
    private int mRetryTimes = 0;
    /**
     * Timestamp of the last cached switch command; mayRetry uses it as the key into commandMap.
     */
    private long commandTimeStamp;
    /**
     * Lock shared by the requestPermission debounce and by retryRegister.
     */
    private final Object object = new Object();
    /**
     * Debounce state for requestPermission: timeStamp is the time of the last call, currTime the
     * time of the current one, and callTime the minimum gap in milliseconds.
     */
    long timeStamp = 0L;
    long currTime = 0L;
    int callTime = 50;

    /**
     * Holder idiom: INSTANCE is built lazily, once, when getInstance first touches this class.
     */
    private static class SingleInstanceHolder {
        private static final HiWearKitManager INSTANCE = new HiWearKitManager();
    }

    public synchronized static HiWearKitManager getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * The four clients must exist before init runs. The service listener and the monitor listener
     * that init sets up later call into mDeviceClient and mP2pClient.
     */
    private HiWearKitManager() {
        LogUtils.i(TAG, "HiWearKitManager初始化");
        mP2pClient = HiWear.getP2pClient(mContext);
        mDeviceClient = HiWear.getDeviceClient(mContext);
        mMonitorClient = HiWear.getMonitorClient(mContext);
        mAuthClient = HiWear.getAuthClient(mContext);

        init();
        register();
        // The singleton registers itself for foreground changes as soon as it is first created.
        HiWearApp.setOnActivityLifeListener(this);
        LogUtils.i(TAG, "HiWearKitManager初始化结束:" + this);
    }

    @Override
    protected void init() {
        // With a null listener, service disconnects are still handled, but no caller is told
        // through onDisconnect.
        this.registerServiceState(null);
        //状态连接监听
        this.initMonitorListener();
    }

    @Override
    protected void register() {

    }

    @Override
    public void onLifeCycleCallback(boolean isForeground) {
        // isActive is only logged; a foreground change triggers no other action here.
        boolean isActive = sp.getBoolean("is_active", false);
        LogUtils.i(TAG, "onLifeCycleCallback sForeground=" + isForeground + ";isActive=" + isActive);
    }

    /**
     * 应用从后台起来后调用此方法激活
     */
    public void sendActiveForApp() {
        // Uses the shared receive listeners, so the reply to the activation command reaches
        // whoever registered through registerReceiver.
        sendActiveCommand(listeners);
    }

    public interface OnServerStateListener {
        /**
         * wear engine断开
         *
         * @param result 是否成功
         */
        void onDisconnect(boolean result);
    }

    /**
     * The ServiceConnectionListener is created only once. Later calls, including the one from
     * disconnect recovery, reuse the first instance, so the listener argument of a later call
     * never reaches onDisconnect. The WearEngine client is fetched again and its connection
     * listener re-registered on every call.
     */
    public void registerServiceState(final OnServerStateListener listener) {
        if (serviceConnectionListener == null) {
            serviceConnectionListener = new ServiceConnectionListener() {
                @Override
                public void onServiceConnect() {
                    postOnUI("WearEngine 连接" + System.lineSeparator()
                            + ";mWearEngineClient=" + mWearEngineClient);
                }

                @Override
                public void onServiceDisconnect() {
                    // Dispatches state 3 with isCallback false; dispatchConnectedState drops it if
                    // mDevice is already null.
                    postOnMainUi(() -> {
                        if (listener != null) listener.onDisconnect(true);
                        dispatchConnectedState(3, false);
                    });
                    // Any running timer is stopped first, so only one recovery timer exists. Each
                    // tick asks retryRegister to re-read the bonded devices.
                    stopTimer();
                    startTimer(new OnTimerListener() {
                        @Override
                        public void onTiming(Object data) {
                            LogUtils.i(TAG, "调用获取设备列表接口");
                            retryRegister(new OnRetryRegisterListener() {
                                @Override
                                public void onRetryComplete() {
                                    // Recovery re-registers the service listener and dispatches
                                    // state 2 with isCallback false, which skips the bonded-device
                                    // refresh in dispatchConnectedState. Then the timer is
                                    // stopped.
                                    registerServiceState(null);
                                    dispatchConnectedState(2, false);
                                    stopTimer();
                                }
                            });
                        }

                        @Override
                        public void onFinish() {
                            // If the timer runs out without recovery, the selected device is
                            // dropped. sendMsg then reports 16135, and connection dispatches are
                            // skipped until a device is selected again.
                            mDevice = null;
                            LogUtils.e(TAG, "定时器,onFinish,mDevice = null");
                        }

                        @Override
                        public void onError(String msg) {
                            stopTimer();
                            LogUtils.e(TAG, "定时器,onError" + msg);
                        }
                    });
                    LogUtils.i(TAG, "WearEngine 服务断开了");
                }
            };
        }
        mWearEngineClient = HiWear.getWearEngineClient(mContext, serviceConnectionListener);
        registerServiceConnect();
    }

    protected void initMonitorListener() {
        // Fires on connection changes of the device given to registerConnected. data.asInt() is
        // forwarded as the state with isCallback true, so state 2 triggers the bonded-list
        // refresh.
        mMonitorListener = (errorCode, item, data) -> {
            int state = data.asInt();
            String name = item.getName();
            LogUtils.i(TAG, "MONITOR_ITEM_CONNECTION onChanged->errorcode:" + errorCode + ";name:" +
                    name + ";state:" + state + ";mDevice=" + mDevice);
            dispatchConnectedState(state, true);
        };
    }

    /**
     * 分发连接状态
     *
     * @param state 状态
     * @param isCallback 是否正常回调
     */
    private void dispatchConnectedState(final int state, boolean isCallback) {
        // The whole dispatch is posted to mHandler and checks mDevice only when it runs. If
        // mDevice is null by then, the state is lost and connectState keeps its old value.
        mHandler.post(() -> {
            if (mDevice == null){
                LogUtils.i(TAG,"不分发连接状态 mDevice=null");
                return;
            }
            // connectState and the device state are recorded before dispatch, even with no
            // registered listener.
            connectState = state;
            mDevice.setConnectState(state);
            if (mConnectStateChangeListenerList.size() > 0) {
                for (final OnConnectStateChangeListener listener : mConnectStateChangeListenerList) {
                    LogUtils.i(TAG, "分发状态:" + state+";isCallback="+isCallback+";mDevice="+mDevice);
                    // When the monitor reports state 2, the bonded list is fetched once per
                    // listener. Each success refreshes deviceList, reselects the device, notifies
                    // that listener and sends activation, so with two listeners all of this
                    // happens twice.
                    if (state == 2 && isCallback) {
                        mDeviceClient.getBondedDevices().addOnSuccessListener(new OnSuccessListener<List<Device>>() {
                            @Override
                            public void onSuccess(List<Device> devices) {
                                deviceList.clear();
                                deviceList.addAll(devices);
                                getConnectedDevice(null);
                                listener.onConnectStateChanged(mDevice, state);
                                sendActiveCommand(listeners);
                            }
                        });
                    } else {
                        listener.onConnectStateChanged(mDevice, state);
                    }
                }
            }
        });
    }

    @Override
    protected void setDevicePackage(String deviceName, String signature) {
        // Nothing is set without a P2P client. A null or empty value leaves that peer setting as
        // it was, so the package and the signature can be updated independently.
        if (mP2pClient == null) {
            LogUtils.i(TAG, "mP2pClient=null");
            return;
        }
        if (!TextUtils.isEmpty(deviceName)) {
            mP2pClient.setPeerPkgName(deviceName);
            LogUtils.i(TAG, "设置包名:" + deviceName);
        }
        if (!TextUtils.isEmpty(signature)) {
            mP2pClient.setPeerFingerPrint(signature);
            LogUtils.i(TAG, "设置证书:" + signature);
        }
    }

    private void registerServiceConnect() {
        // Success is only logged through postOnUI. A failure is logged with the WearEngine error
        // code when there is one, and is not retried here.
        if (mWearEngineClient == null) return;
        mWearEngineClient.registerServiceConnectionListener().addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void Void) {
                postOnUI("接口调用成功" + System.lineSeparator());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof WearEngineException) {
                    WearEngineException wearEngineException = (WearEngineException) e;
                    LogUtils.e(TAG, "ServiceConnection onFailure->code:" + wearEngineException.getErrorCode());
                    LogUtils.e(TAG, "ServiceConnection onFailure->msg:" + wearEngineException.getMessage());
                } else {
                    LogUtils.e(TAG, "ServiceConnection Exception->msg:" + Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * The global HiWearConfig flag is written first. Then the P2P client is pointed at the
     * matching peer package and signature, intelligent or sport.
     */
    public void setIntelligent(boolean isIntelligent) {
        HiWearConfig.isIntelligent = isIntelligent;
        LogUtils.i(TAG, "isIntelligent=" + HiWearConfig.isIntelligent);
        if (HiWearConfig.isIntelligent) {
            setDevicePackage(HiWearConfig.DEV_NAME_INTELLIGENT, HiWearConfig
                    .DEV_SIGN_INTELLIGENT);
        } else {
            setDevicePackage(HiWearConfig.DEV_NAME_SPORT, HiWearConfig.DEV_SIGN_SPORT);
        }
    }

    public void setTextLog(TextView tvTextLog) {
        // Optional log view; postOnUI appends every message to it while it is set.
        this.tvLog = tvTextLog;
    }

    @Override
    public Device getDevice() {
        return this.mDevice;
    }

    public interface OnConnectStateChangeListener {
        void onConnectStateChanged(Device device, int state);
    }

    public void registerConnectStateListener(OnConnectStateChangeListener listener) {
        // No duplicate check; see the list field.
        mConnectStateChangeListenerList.add(listener);
    }

    public void unregisterConnectStateListener(OnConnectStateChangeListener listener) {
        mConnectStateChangeListenerList.remove(listener);
    }

    /**
     * 开关安全区域数据通道
     */
    private void initReceiver() {
        // Each message goes through these steps: it is dropped when there are no listeners, file
        // messages (type 2) and sync data go to the sync listener, and the rest is hex-encoded and
        // de-duplicated. After that come the intelligent-mode control replies, and finally
        // delivery to every listener is posted.
        mMsgReceiver = new Receiver() {
            @Override
            public void onReceiveMessage(final Message message) {
                try {
                    if (listeners == null || listeners.size() <= 0) return;
                    LogUtils.i(TAG, "message:" + (message.getType() == 2 ? "收到文件类型的返回" :
                            HEXUtils.byteToHex(message.getData()))
                            + ";mMsgReceiver=" + mMsgReceiver);
                    // Type 2 messages and anything isSyncData accepts skip de-duplication and
                    // listener delivery; they reach only onSyncMessageListener.
                    if (message.getType() == 2 || isSyncData(message, listeners)) {
                        LogUtils.i(TAG, "同步数据");
                        if (onSyncMessageListener != null) onSyncMessageListener.onSyncReceiveMsg(message);
                        else
                            LogUtils.i(TAG, "收到同步数据,但接收器为空:" + onSyncMessageListener);
                        return;
                    }
                    //自有协议，先转Hex类，后续用户自行处理
                    String result = HEXUtils.byteToHex(message.getData()).toUpperCase();
                    // De-duplication uses the whole upper-case hex string. Two identical replies 3
                    // ms apart deliver once; the same reply arriving 10 ms or more after the
                    // stored time is delivered again.
                    if (isRepeatData(result)) {
                        LogUtils.i(TAG, "短时间收到2次错误码,不返回");
                        return;
                    }
                    if (HiWearConfig.isIntelligent) {
                        // In intelligent mode, every non-sync reply is discarded until
                        // HiWearConfig.isAppConnectDevice is set.
                        if (!HiWearConfig.isAppConnectDevice){
                            LogUtils.e(TAG,"App智能表未连接设备,不返回开关");
                            return;
                        }
                        /*---激活-----*/
                        if (HiWearApp.sForeground && result.toUpperCase().contains("7F04000372D3")) {
                            sendActiveCommand(listeners);
                            return;
                        } else if (result.toUpperCase().contains("7F04000372D4")) {
                            String command = sendCacheMap.get("7F04000372D4");
                            sendActiveAndCommand(listeners, command);
                            return;
                        } else if (result.toUpperCase().contains("7F04000372D2")) {
                            HiWearKitSyncManager.getInstance().setAgreeMent(false);
                        }
                        /*---激活-----*/
                        /*-----设备响应加时间戳-----*/
                        if (result.toUpperCase().startsWith("8C00")) {
                            String timeStampHex = result.substring(2, 18);
                            final long timeStamp = ByteUtil.hexStr2decimal(timeStampHex);
                            String command = commandMap.get(timeStamp);
                            LogUtils.i(TAG,"收到带时间戳的返回;command="+command+";commandMap="+commandMap);
                        }
                        // Any reply in intelligent mode, stamped or not, empties commandMap and
                        // resets the sync timestamp. A mayRetry timer that fires afterwards
                        // therefore finds nothing to resend.
                        commandMap.clear();
                        HiWearKitSyncManager.getInstance().syncTimeStamp = 0L;
                        LogUtils.i(TAG,"收到回复,清除缓存commandMap,刷新时间syncTimeStamp=0");
                        /*-----设备响应加时间戳-----*/
                    }
                    // Delivery is posted, so listeners run later through postOnMainUi and are
                    // iterated as the deque stands at that moment.
                    postOnMainUi(() -> {
                        if (listeners.size() > 0) {
                            for (final OnReceiveMsgListener listener : listeners) {
                                if (listener != null) {
                                    // Replies starting with 8C are split into a timestamp and a
                                    // payload. The payload is rewrapped in a new Message, so "8C"
                                    // plus 16 timestamp characters plus "0102" delivers payload
                                    // bytes 01 02. Other replies pass the original Message with
                                    // timestamp 0.
                                    if (result.startsWith("8C")) {
                                        String timeStampHex = result.substring(2, 18);
                                        final long timeStamp = CommonUtil.parseLongByRadix(timeStampHex);
                                        String data = result.substring(18);
                                        byte[] msg = HEXUtils.hexToBytes(data);
                                        Message.Builder builder = new Message.Builder();
                                        builder.setPayload(msg);
                                        listener.onReceiveMsgWithTime(timeStamp, builder.build());
                                        LogUtils.i(TAG, "带时间戳的应答:" + listener + ";返回:" + data + ";timeStamp:" + timeStamp);
                                    } else {
                                        listener.onReceiveMsgWithTime(0L, message);
                                        LogUtils.i(TAG, "不带时间戳应答:" + listener + ";返回=" + result);
                                    }
                                }
                                LogUtils.i(TAG, "开关receiver:" + listener);
                            }

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "接收消息异常捕获:" + Log.getStackTraceString(e));
                }
            }
        };
        LogUtils.i(TAG, "开关接收器初始化mMsgReceiver=" + mMsgReceiver);
    }

    /**
     * 是否重复收到数据
     *
     * @return 10毫秒内重复收到相同数据时为true
     */
    private boolean isRepeatData(String recData) {

        // A time is kept per distinct hex string and updated only when a repeat is not a
        // duplicate. For receipts at 0, 5 and 12 ms: 5 is dropped (gap 5 < 10), while 12 is
        // delivered (gap 12 from the stored 0) and becomes the new reference.
        if (dataCompare.get(recData) != null) {//map中有上次缓存,执行
            long timeNow = System.currentTimeMillis();
            long timeRec = dataCompare.get(recData);
            if (Math.abs(timeNow - timeRec) < repeatTime) {//两次之差<10毫秒,重复发送
                LogUtils.i(TAG, "收到2次,返回的数据:" + recData + ";timeRec=" + timeRec + ";timeNow=" + timeNow);
                return true;
            } else {
                LogUtils.i(TAG, "收到2次,间隔大于10ms.返回的数据:" + recData + ";timeRec=" + timeRec + ";timeNow=" + timeNow);
                dataCompare.put(recData, timeNow);//缓存最新的时间指令
            }
        } else {//map中无上次缓存,新数据.先缓存,下次收到时候比较
            long timeMillis = System.currentTimeMillis();
            dataCompare.put(recData, timeMillis);//缓存当前的时间
            LogUtils.i(TAG, "缓存收到的返回码=" + recData + ";时间:" + timeMillis);
        }
        LogUtils.i(TAG, "dataCompare.size=" + dataCompare.size());
        return false;
    }

    /**
     * Makes mMsgReceiver the receiver stored for the current device UUID, creating and storing one
     * if the map has none, then registers it with the P2P client. Without a P2P client or a
     * selected device, it does nothing.
     */
    public void registerSwitchMsg() {
        if (mP2pClient == null || mDevice == null) return;
        LogUtils.i(TAG, "注册前,isConnected=" + mDevice.isConnected() + ";Uuid=" + mDevice.getUuid()
                + ";mMsgReceiver=" + mMsgReceiver + ";msgRecMap=" + msgRecMap);
        // When no receiver is active, the stored one for this UUID is reused. A fresh receiver is
        // built only on the first use of that UUID.
        if (mMsgReceiver == null) {
            if (msgRecMap.size() == 0 || msgRecMap.get(mDevice.getUuid()) == null) {//首次初始化接收器
                initReceiver();
                msgRecMap.put(mDevice.getUuid(), mMsgReceiver);
                LogUtils.i(TAG, "初始化mMsgReceiver=" + mMsgReceiver + ";msgRecMap=" + msgRecMap);
            } else {//获取之前的接收器
                mMsgReceiver = msgRecMap.get(mDevice.getUuid());
                LogUtils.i(TAG, "msgRecMap有对应接收器,取出后mMsgReceiver=" + mMsgReceiver + ";msgRecMap=" + msgRecMap);
            }
        } else {//消息接收器不为空
            if (msgRecMap.containsKey(mDevice.getUuid()) && msgRecMap.get(mDevice.getUuid()) != null) {//previous receiver exists in the map.
                mMsgReceiver = msgRecMap.get(mDevice.getUuid());
            } else {
                // new request,need to re-register a new receiver.
                mMsgReceiver = null;
                initReceiver();
                msgRecMap.put(mDevice.getUuid(), mMsgReceiver);
            }
            LogUtils.i(TAG, "消息接收器不为空,取出后 mMsgReceiver=" + mMsgReceiver + ";msgRecMap=" + msgRecMap);
        }
        registerToP2pService();
    }

    /**
     * The outcome of registration is only logged. A failure leaves no active receiver and is not
     * retried here.
     */
    private void registerToP2pService() {
        if (mMsgReceiver == null || mDevice == null) {
            LogUtils.e(TAG, "注册异常,未注册: mMsgReceiver=" + mMsgReceiver + ";mDevice=" + mDevice);
            return;
        }
        //注册消息接收器
        mP2pClient.registerReceiver(mDevice, mMsgReceiver).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtils.i(TAG, "registerReceiver onSuccess :" + mMsgReceiver);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                LogUtils.e(TAG, "registerReceiver onFailure:" + Log.getStackTraceString(e));
            }
        });
    }

    /**
     * Subscribes mMonitorListener to connection changes of this device. It needs
     * initMonitorListener to have run first, which the constructor does through init.
     */
    private void registerConnected(final Device device) {
        if (mMonitorListener == null) {
            LogUtils.e(TAG, "注册状态监听失败 mMonitorListener=null");
            return;
        }
        mMonitorClient.register(device, MonitorItem.MONITOR_ITEM_CONNECTION, mMonitorListener)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        LogUtils.e(TAG, "registerConnected 注册onFailure Name=" + device.getName()
                                + "\n" + Log.getStackTraceString(e));
                    }
                }).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtils.i(TAG, "registerConnected 注册onSuccess Name=" + device.getName());
            }
        });

    }


    public interface OnGetDeviceListener {
        void onSuccess(List<Device> deviceList);

        void onError(int errorCode);
    }


    /**
     * 获取连接的设备
     */
    public void getBondDevices(final OnGetDeviceListener listener, String... devicesName) {
        // deviceList is emptied before the lookup runs. The filter names are stored globally,
        // where processGetBondSuccess reads them, so the first log line shows the previous filter.
        // If checkApi fails, onError(2) is called on listener directly, so listener must not be
        // null here.
        deviceList.clear();
        LogUtils.i(TAG, "mDeviceVersion:" + HiWearConfig.softWareVersion);
        LogUtils.i(TAG, "过滤的设备组:" + Arrays.toString(HiWearConfig.devicesName));
        HiWearConfig.devicesName = devicesName;
        LogUtils.i(TAG, "HiWearConfig设备组:" + Arrays.toString(HiWearConfig.devicesName));
        checkApi(new OnCheckApiListener() {
            @Override
            public void onSuccess(Object errorCode) {
                LogUtils.i(TAG, "checkApi onSuccess");
                mDeviceClient.getBondedDevices()
                        .addOnSuccessListener(processGetBondSuccess(listener, devicesName))
                        .addOnFailureListener(processGetBondFailed(listener));
            }

            @Override
            public void onError(int errorCode) {
                LogUtils.i(TAG, "checkApi onError:" + errorCode);
                postOnMainUi(() -> listener.onError(2));
            }
        });

    }

    /**
     * 过滤指定设备组的设备,获取设备列表成功
     *
     * @return 获取设备列表成功的回调
     */
    private OnSuccessListener<List<Device>> processGetBondSuccess(final OnGetDeviceListener listener, final String... devicesName) {
        return new OnSuccessListener<List<Device>>() {
            @Override
            public void onSuccess(final List<Device> devices) {
                // With an empty filter, every device is added once and the loop stops. Otherwise a
                // device is kept when its upper-cased name contains any upper-cased filter name;
                // filter "watch" keeps "My Watch 3". A null or empty list reports 16133.
                if (devices != null && devices.size() > 0) {
                    for (final Device device : devices) {
                        if (HiWearConfig.devicesName == null || HiWearConfig.devicesName.length <= 0) {
                            deviceList.addAll(devices);
                            break;
                        } else {
                            for (String s : HiWearConfig.devicesName) {
                                if (device.getName().toUpperCase().contains(s.toUpperCase())) {
                                    deviceList.add(device);
                                    break;
                                }
                            }
                        }
                    }
                    LogUtils.i(TAG, "GetBondSuccess deviceList.size= " + devices.size() + ";deviceList=" + deviceList);
                    getConnectedDevice(listener);
                } else {
                    LogUtils.e(TAG, "listener=" + listener);
                    postOnMainUi(() -> {
                        if (listener != null) listener.onError(16133);
                    });
                    LogUtils.e(TAG, "devices is null or devices size is 0");
                }
            }
        };
    }

    /**
     * 获取已连接的设备
     */
    final void getConnectedDevice(final OnGetDeviceListener listener) {
        // Takes the first connected device in deviceList. If it is already mDevice (same UUID), it
        // is skipped and the scan goes on, so a later connected device can replace it. A newly
        // picked device gets its mode, sync manager, receiver and connection monitor set up, and
        // its version read. A non-null listener always receives the whole deviceList.
        for (Device device : deviceList) {
            LogUtils.i(TAG, "getConnectedDevice Name:" + device.getName() + ";isConnected=" + device.isConnected());
            if (!device.isConnected()) continue;
            // Set whenever any connected device is in the list, even when it is the current one
            // and gets skipped.
            connectState = 2;
            if (mDevice != null && mDevice.getUuid().equals(device.getUuid())) {
                LogUtils.i(TAG, "registerToP2pService,相同设备,mDevice.getUuid=" + device.getUuid());
                continue;
            }
            mDevice = device;
            // Intelligent mode is on unless the upper-cased name contains one of the three listed
            // substrings. setIntelligent also switches the peer package and signature.
            setIntelligent(!device.getName().toUpperCase().contains("JUPITER") &&
                    !device.getName().toUpperCase().contains("MOLLY")
                    && !device.getName().toUpperCase().contains("HUAWEI WATCH D"));
            HiWearKitSyncManager.getInstance().setDevice(mDevice);
            LogUtils.i(TAG, "mMsgReceiver=" + mMsgReceiver);
            registerSwitchMsg();
            LogUtils.i(TAG, "getConnectedDevice,mDevice Name:" + mDevice.getName()
                    + ";isConnected=" + mDevice.isConnected() + "; registerSwitchMsg");
            registerConnected(device);
            getSoftVersion();
            break;
        }
        postOnMainUi(() -> {
            if (listener != null) listener.onSuccess(deviceList);
        });
    }

    /**
     * 获取已连接的设备失败
     *
     * @param listener 获取设备监听
     * @return 获取设备列表失败的回调
     */
    private OnFailureListener processGetBondFailed(final OnGetDeviceListener listener) {
        return new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                LogUtils.e(TAG, "getBondedDevices onFailure->" + Log.getStackTraceString(e));
                // The WearEngine error code is forwarded when there is one. Other exceptions map
                // to 16133, the same value reported for an empty device list.
                if (e instanceof WearEngineException) {
                    WearEngineException wearEngineException = (WearEngineException) e;
                    LogUtils.e(TAG, "getBondedDevices onFailure->code:" + wearEngineException.getErrorCode());
                    LogUtils.e(TAG, "getBondedDevices onFailure->msg:" + wearEngineException.getMessage());
                    postOnMainUi(() -> {
                        if (listener != null)
                            listener.onError(wearEngineException.getErrorCode());
                    });
                } else {
                    postOnMainUi(() -> {
                        if (listener != null)
                            listener.onError(16133);
                    });
                }
            }
        };
    }

    /**
     * 获取设备版本
     */

    public String getSoftVersion() {
        // A null version becomes an empty string. With no device, the previous global value is
        // returned unchanged.
        if (mDevice != null) {
            HiWearConfig.softWareVersion = mDevice.getSoftwareVersion();
            if (HiWearConfig.softWareVersion == null) HiWearConfig.softWareVersion = "";
            LogUtils.i(TAG, "设备版本号:" + HiWearConfig.softWareVersion);
        } else {
            LogUtils.i(TAG, "设备为空或连接异常");
        }
        return HiWearConfig.softWareVersion;
    }

    public interface OnAvailableDevicesListener {
        void onSuccess(boolean result);

        void onError(int errorCode);
    }

    public void getAvailableDevices(final OnAvailableDevicesListener listener) {
        // Success reaches the listener directly from the task callback. A failure is posted and
        // mapped to the WearEngine code or 16133; with a null listener it is only logged.
        mDeviceClient.hasAvailableDevices().addOnSuccessListener(new OnSuccessListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (listener != null) {
                    listener.onSuccess(result);
                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                LogUtils.e(TAG, "getAvailableDevices failed:" + Log.getStackTraceString(e));
                if (listener == null) return;
                postOnMainUi(() -> {
                    if (e instanceof WearEngineException) {
                        WearEngineException wearEngineException = (WearEngineException) e;
                        listener.onError(wearEngineException.getErrorCode());
                    } else {
                        listener.onError(16133);
                    }
                });
            }
        });
    }

    public interface OnRequestPermissionListener {
        void onSuccess(Permission[] permissions);

        void onCancel();

        void onError(int errorCode);
    }

    public void requestPermission(final OnRequestPermissionListener listener, final Permission[] permissions) {
        // Calls less than or equal to callTime (50 ms) after the previous call are dropped, but
        // they still move timeStamp. Calls at 1000, 1030 and 1070: the first runs, the second is
        // dropped (gap 30), the third is dropped (gap 40 from 1030). A dropped call's listener
        // gets no callback.
        synchronized (object) {
            currTime = System.currentTimeMillis();
            if (currTime - timeStamp > callTime) {
                timeStamp = currTime;
                LogUtils.i(TAG, "请求授权");
                checkApi(new OnCheckApiListener() {
                    @Override
                    public void onSuccess(Object errorCode) {
                        LogUtils.i(TAG, "checkApi onSuccess");
                        requestPermissionAfterCheck(listener, permissions);
                    }

                    @Override
                    public void onError(int errorCode) {
                        LogUtils.i(TAG, "checkApi onError：" + errorCode);
                        // The checkApi failure is reported as 2 and called on listener directly,
                        // so listener must not be null here.
                        postOnMainUi(() -> listener.onError(2));
                    }
                });
            } else {
                LogUtils.i(TAG, "短时间收到请求授权");
                timeStamp = currTime;
            }
        }
    }

    /**
     * 请求权限 前置检查成功
     *
     * @param listener 请求权限监听
     * @param permissions 请求的权限
     */
    private void requestPermissionAfterCheck(final OnRequestPermissionListener listener, Permission[] permissions) {
        // onOk and onCancel call the listener straight from the auth callback; only failures are
        // posted. The onOk parameter shadows the requested array.
        mAuthClient.requestPermission(new AuthCallback() {
            @Override
            public void onOk(Permission[] permissions) {
                LogUtils.i(TAG, "onOk->" + getTexts(permissions));
                if (listener != null) {
                    listener.onSuccess(permissions);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.i(TAG, "onCancel->");
                if (listener != null) {
                    listener.onCancel();
                }
            }
        }, permissions).addOnFailureListener((Exception e) -> {
            if (listener != null) {
                postOnMainUi(() -> {
                    if (e instanceof WearEngineException) {
                        listener.onError(((WearEngineException) e).getErrorCode());
                    } else {
                        listener.onError(16133);
                    }
                });
            }
            LogUtils.i(TAG, "requestPermission->" + Log.getStackTraceString(e));
        });
    }

    private String getTexts(Permission[] permissions) {
        // Names are joined with no separator. Null or empty input gives an empty string.
        if (permissions != null && permissions.length != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Permission permission : permissions) {
                stringBuilder.append(permission.getName());
            }
            return stringBuilder.toString();
        }
        return "";
    }

    public interface OnCheckPermissionListener {
        void onCancel();

        void onSuccess(Boolean[] result);

        void onError(int errorCode);
    }

    public void checkPermission(final OnCheckPermissionListener listener, final Permission... permissions) {
        // Success passes the Boolean array through unposted. Failures are posted and mapped to the
        // WearEngine code or 16133.
        mAuthClient.checkPermissions(permissions)
                .addOnSuccessListener(new OnSuccessListener<Boolean[]>() {
                    @Override
                    public void onSuccess(Boolean[] booleans) {
                        if (listener != null) {
                            listener.onSuccess(booleans);
                        }

                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (listener != null) {
                    postOnMainUi(new Runnable() {
                        @Override
                        public void run() {
                            if (e instanceof WearEngineException) {
                                WearEngineException wearEngineException = (WearEngineException) e;
                                listener.onError(wearEngineException.getErrorCode());
                            } else {
                                listener.onError(16133);
                            }

                        }
                    });

                }
            }
        });
    }


    public interface OnDeviceAppInstallListener {
        void onSuccess(Boolean result);

        void onError(int errorCode);
    }

    public void isInstallDeviceApp(String pkgName, final OnDeviceAppInstallListener listener) {
        LogUtils.i(TAG, "isInstallDeviceApp:" + pkgName);
        // With no selected device, only a log line is written and the listener is never called.
        if (mDevice != null) {
            LogUtils.i(TAG, "isInstallDeviceApp mDevice:" + mDevice);
            mP2pClient.isAppInstalled(mDevice, pkgName).addOnSuccessListener(new OnSuccessListener<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    LogUtils.i(TAG, "isInstallDeviceApp:" + result);
                    if (listener != null) listener.onSuccess(result);

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    String errorMsg = e.getMessage();
                    // This code, parsed from the message, is only logged. The listener gets the
                    // exception's own code or 16133.
                    int errorCode = WearEngineErrorCode.getErrorCodeFromErrorMsg(errorMsg);
                    LogUtils.i(TAG, "isInstallDeviceApp->errorCode:" + errorCode + "errorMsg:" + errorMsg);
                    if (listener != null) {
                        postOnMainUi(new Runnable() {
                            @Override
                            public void run() {
                                if (e instanceof WearEngineException) {
                                    WearEngineException wearEngineException = (WearEngineException) e;
                                    listener.onError(wearEngineException.getErrorCode());
                                } else {
                                    listener.onError(16133);
                                }

                            }
                        });

                    }
                }
            });
        } else {
            LogUtils.i(TAG, "isInstallDeviceApp mDevice=" + mDevice);
        }
    }

    public interface OnSendMsgListener {
        void onSendMsgSuccess();

        void onSendMsgError(int code);
    }

    /**
     * 发送消息前先ping手表
     *
     * @param command
     * @param listener
     * @param timeStamp 时间戳
     */
    public void pingTOsend(final byte[] command, final long timeStamp, final OnSendMsgListener listener) {
        // In intelligent mode, nothing is sent until the app has connected to the device. The
        // listener then gets the disconnect error.
        if (HiWearConfig.isIntelligent && !HiWearConfig.isAppConnectDevice){
            LogUtils.e(TAG,"App智能表未连接设备,不发送指令");
            if (listener != null) postOnMainUi(() -> listener.onSendMsgError(16));
            return;
        }
        // A nonzero timestamp frames the command as 8C, then the timestamp as 64-bit hex, then the
        // command hex, and resets the retry count. A zero timestamp uses the unstamped overload.
        // In non-intelligent mode the unframed command is sent even with a timestamp.
        if (timeStamp != 0) {
            mRetryTimes = 0;
            String commandHex = HEXUtils.byteToHex(command);
            commandHex = "8C" + HEXUtils.int2Uint64Hex(timeStamp) + commandHex;
            LogUtils.i(TAG, "command 发送指令前,是否智能表:" + HiWearConfig.isIntelligent);
            LogUtils.i(TAG, "command 发送带时间戳指令:" + commandHex);
            final byte[] stampedCommand = HEXUtils.hexToBytes(commandHex);
            if (HiWearConfig.isIntelligent) {
                // Cancelling the pending resend means a new stamped command replaces the retry
                // cycle of the previous one.
                if (retryTask != null) {//开关没返回时候不重发开关
                    mHandler.removeCallbacks(retryTask);
                    retryTask = null;
                }
                LogUtils.e(TAG, "ping 设备,isIntelligent=" + HiWearConfig.isIntelligent);
                ping(new OnPingListener() {
                    @Override
                    public void onSuccess(Object result) {
                        int statusCode = (int) result;
                        // Only ping statuses 201 and 202 lead to a send, which runs 1000 ms later.
                        // Any other status is passed to a non-null listener as the error code.
                        if (statusCode != 201 && statusCode != 202) {
                            if (listener != null) {
                                postOnUI("command ping 失败" + System.lineSeparator());
                                postOnMainUi(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onSendMsgError(statusCode);
                                    }
                                });
                            }
                        } else {
                            postOnUI("command ping 设备在线" + statusCode + ";" + System.lineSeparator());
                            postOnMainUiDelay(new Runnable() {

                                @Override
                                public void run() {
                                    String send = HEXUtils.byteToHex(stampedCommand);
                                    // Only commands containing one of the two switch patterns are
                                    // cached: in sendCacheMap under the single reply key, and in
                                    // commandMap under their timestamp, with commandTimeStamp
                                    // pointing at that entry. The clearing below empties
                                    // sendCacheMap only; commandMap is left as it is.
                                    if (send.contains("0000000301010302") || send.contains("0000000301010102")) {
                                        sendCacheMap.put("7F04000372D4", send);
                                        commandMap.put(timeStamp,send);
                                        commandTimeStamp = timeStamp;
                                        LogUtils.i(TAG, "command 缓存发送指令:" + send +";mRetryTimes="+mRetryTimes);
                                    }
                                    LogUtils.i(TAG, "ping 结果:" + statusCode + ";sendMsg 发送指令:" + send);
                                    if (send.contains("000000030101A1020100")) {
                                        sendCacheMap.clear();
                                        LogUtils.i(TAG, "command 发送关闭激活,清除指令缓存");
                                    }
                                    sendMsg(stampedCommand, listener);
                                }
                            }, 1000);
                        }

                    }

                    @Override
                    public void onError(final int errorCode) {
                        postOnMainUi(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onSendMsgError(errorCode);
                                postOnUI("command ping 失败 code=" + errorCode + System.lineSeparator());
                            }
                        });

                    }
                });
            } else {
                pingTOsend(command, listener);
            }
        } else {
            pingTOsend(command, listener);
        }

    }

    /**
     * Same ping-then-send flow without framing. Commands go out exactly as given. Matching switch
     * commands are cached only in sendCacheMap, commandMap is not touched, and mRetryTimes is not
     * reset.
     */
    public void pingTOsend(final byte[] command, final OnSendMsgListener listener) {
        if (HiWearConfig.isIntelligent && !HiWearConfig.isAppConnectDevice){
            LogUtils.e(TAG,"App智能表未连接设备,不发送指令");
            if (listener != null) postOnMainUi(() -> listener.onSendMsgError(16));
            return;
        }
        LogUtils.e(TAG, "ping 设备,isIntelligent=" + HiWearConfig.isIntelligent);
        ping(new OnPingListener() {
            @Override
            public void onSuccess(Object result) {
                int statusCode = (int) result;
                if (statusCode != 201 && statusCode != 202) {
                    if (listener != null) {
                        postOnUI("ping 失败" + System.lineSeparator());
                        postOnMainUi(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSendMsgError(statusCode);
                            }
                        });
                    }
                } else {
                    postOnUI("ping 设备在线" + statusCode + ";" + System.lineSeparator());
                    postOnMainUiDelay(new Runnable() {

                        @Override
                        public void run() {
                            String send = HEXUtils.byteToHex(command);
                            if (send.contains("0000000301010302") || send.contains("0000000301010102")) {
                                sendCacheMap.put("7F04000372D4", send);
                                LogUtils.i(TAG, "缓存发送指令:" + send);
                            }
                            if (send.contains("000000030101A1020100")) {
                                sendCacheMap.clear();
                                LogUtils.i(TAG, "发送关闭激活,清除指令缓存");
                            }
                            sendMsg(command, listener);
                        }
                    }, 1000);
                }

            }

            @Override
            public void onError(final int errorCode) {
                postOnMainUi(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onSendMsgError(errorCode);
                        postOnUI("ping 失败 code=" + errorCode + System.lineSeparator());
                    }
                });
            }
        });
    }

    /**
     * Arms one resend DELAY_MILLIS after each successful submission in intelligent mode, replacing
     * any earlier one. The resend happens only while commandMap still holds the entry for
     * commandTimeStamp, meaning no reply has cleared it. Each resend is a new submission that arms
     * the next one, so at most MAX_RETRY_TIMES resends follow a command.
     */
    private void mayRetry(final OnSendMsgListener listener) {
        if (retryTask != null) {
            mHandler.removeCallbacks(retryTask);
            retryTask = null;
        }

        retryTask = () -> {
            if (mRetryTimes < MAX_RETRY_TIMES) {
                mRetryTimes++;
                // to resend
                String hexStr = commandMap.get(commandTimeStamp);
                LogUtils.i(TAG,"开关指令所带时间戳:"+commandTimeStamp+";重发缓存Map:"+commandMap);
                if (!TextUtils.isEmpty(hexStr)) {
                    byte[] bytes = HEXUtils.hexToBytes(hexStr);
                    // With MAX_RETRY_TIMES 3, this is the second resend. The receiver is
                    // registered again first, and the send waits another DELAY_MILLIS.
                    if (mRetryTimes == MAX_RETRY_TIMES - 1) {
                        registerSwitchMsg();
                        LogUtils.i(TAG, "将现有监听注册到WE");
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The cached bytes already carry the 8C timestamp frame, so
                                // resends keep the original timestamp.
                                pingTOsend(bytes, listener);
                            }
                        }, DELAY_MILLIS);
                    } else {
                        pingTOsend(bytes, listener);
                    }
                    LogUtils.i(TAG, "超时未收到,重发 次数:" + mRetryTimes + ";command=" + hexStr);
                }
            }
        };
        mHandler.postDelayed(retryTask, DELAY_MILLIS);
    }

    @Override
    public void sendMsg(final byte[] data, final Object listenerObject) {
        // listenerObject must be an OnSendMsgListener or null; any other type throws
        // ClassCastException here.
        OnSendMsgListener listener = (OnSendMsgListener) listenerObject;
        LogUtils.i(TAG, "sendMsg->" + ByteUtil.bytes2HexStr(data));
        Message.Builder builder = new Message.Builder();
        builder.setPayload(data);
        Message message = builder.build();

        //自有协议发送消息
        if (message == null || mDevice == null) {
            // Reported synchronously, unlike most errors in this class, which are posted.
            if (listener != null) {
                listener.onSendMsgError(16135);
            }
            return;
        }
        // A failed submission reports the WearEngine code, or 326002 for any other exception. A
        // successful submission in intelligent mode arms mayRetry; the delivery result arrives
        // separately through the send callback.
        mP2pClient.send(mDevice, message, initSendCallback(data, listener)).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

                LogUtils.i(TAG, "send task submission success");
                // 任务提交成功(任务已经被放入发送队列,但此时可能发送未完成),请等待send task状态回调
                if (HiWearConfig.isIntelligent) {//是智能表才重发
                    mayRetry(listener);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                LogUtils.e(TAG, "send task submission error:" + Log.getStackTraceString(e));
                //任务提交失败(任务未放入发送队列)
                int errorCode = 326002;
                if (e instanceof WearEngineException) {
                    WearEngineException wearEngineException = (WearEngineException) e;
                    errorCode = wearEngineException.getErrorCode();
                }
                if (listener != null) listener.onSendMsgError(errorCode);
            }
        });
    }

    private SendCallback initSendCallback(final byte[] data, final OnSendMsgListener listener) {
        return new SendCallback() {

            @Override
            public void onSendResult(final int errorcode) {
                LogUtils.i(TAG, "sendCallback onSendResult: " + errorcode);
                if (listener != null) {
                    // 207 is reported as success, 206 triggers a ping and a delayed resend of the
                    // same bytes, and any other code is forwarded. With a null listener, no result
                    // is acted on, not even a 206 resend.
                    if (207 == errorcode) {
                        postOnMainUi(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSendMsgSuccess();
                            }
                        });
                    } else if (206 == errorcode) {
                        // The counter is shared with mayRetry, so resends it has already spent
                        // leave fewer here. Clearing commandMap stops the pending mayRetry timer
                        // from also resending. Once the counter reaches the limit, the listener
                        // gets 1013.
                        if (mRetryTimes < MAX_RETRY_TIMES) {
                            mRetryTimes ++;
                            ping(null);
                            commandMap.clear();
                            postOnMainUiDelay(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.i(TAG, "发送开关失败,重发第"+mRetryTimes+",清除缓存commandMap");
                                    sendMsg(data, listener);
                                }
                            },DELAY_MILLIS);
                        } else {
                            postOnMainUi(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.i(TAG, "重试" + mRetryTimes + "次都失败,失败结果;" + errorcode + ";listener=" + listener + ";返回:1013");
                                    listener.onSendMsgError(1013);
                                }
                            });
                        }
                    } else {
                        postOnMainUi(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSendMsgError(errorcode);
                            }
                        });
                    }
                }
            }

            @Override
            public void onSendProgress(long progress) {
                LogUtils.i(TAG, "sendCallback onSendProgress: " + progress);

            }
        };
    }

    /**
     * timeStamp is 0 for replies without the 8C frame.
     */
    public interface OnReceiveMsgListener {
        void onReceiveMsgWithTime(long timeStamp, Message message);
    }

    /**
     * 注册消息接收器
     *
     * @param listener
     */
    public void registerReceiver(final OnReceiveMsgListener listener) {
        // The listener is added first. A device receiver is registered only when none is active
        // yet and a device and P2P client exist; otherwise the existing receiver delivers to the
        // new listener too. checkApi is called with a null listener.
        addListener(listener);
        LogUtils.i(TAG, "wearLink版本branch:1.0.0.16;DEBUG=false");
        if (mMsgReceiver == null && mDevice != null && mP2pClient != null ){
            registerSwitchMsg();
            LogUtils.i(TAG, "注册开关消息接收器");
        }
        checkApi(null);
    }

    public interface OnRetryRegisterListener {
        void onRetryComplete();
    }

    /**
     * 重新获取设备列表,一般在service断开之后使用
     */
    public void retryRegister(OnRetryRegisterListener listener) {
        // The lock covers only issuing the request; the result arrives later, outside it. With no
        // connected device, or an empty list, nothing changes and the listener is not called.
        synchronized (object) {
            if (mDeviceClient != null)
                mDeviceClient.getBondedDevices().addOnSuccessListener(new OnSuccessListener<List<Device>>() {
                    @Override
                    public void onSuccess(List<Device> devices) {
                        if (devices == null || devices.size() <= 0) {
                            LogUtils.e(TAG, "retryRegister 设备列表为空");
                            return;
                        }
                        for (Device device : devices) {
                            if (device.isConnected()) {//record the first connected device.
                                LogUtils.i(TAG, "getDeviceList=" + devices);
                                LogUtils.i(TAG, "retryRegister注册, 回收前:mMsgReceiver: " + mMsgReceiver + ";listeners=" + listeners);
                                if (mMsgReceiver != null && mP2pClient != null) {
                                    // The old receiver is detached before reselection, so messages
                                    // are not delivered through it while the device is set up
                                    // again.
                                    mP2pClient.unregisterReceiver(mMsgReceiver);
                                    mMsgReceiver = null;
                                    LogUtils.i(TAG, "unregisterReceiver 释放 mMsgReceiver");
                                }

                                deviceList.clear();
                                deviceList.addAll(devices);
                                // Resetting mDevice makes getConnectedDevice treat the connected
                                // device as new, even with the same UUID. It then re-registers the
                                // receiver stored for that UUID in msgRecMap.
                                mDevice = null;
                                getConnectedDevice(null);
                                if (listener != null) {
                                    listener.onRetryComplete();
                                    LogUtils.i(TAG, "retryRegister mMsgReceiver=" + mMsgReceiver);
                                    LogUtils.i(TAG, "retryRegister mDevice=" + mDevice);
                                    LogUtils.i(TAG, "retryRegister mMonitorListener=" + mMonitorListener);
                                }
                                return;
                            }

                        }
                    }
                });
        }
    }

    /**
     * 停用注册过的所有监听器
     * 回收的时候注意设置为null，防止内存泄露,退出app的时候请调用此方法
     */
    public void unregisterReceiver() {
        // mMsgReceiver is cleared only after the unregister succeeds, while listeners are cleared
        // at once. msgRecMap keeps its entries, so a later registerSwitchMsg for the same device
        // reuses the stored receiver.
        LogUtils.i(TAG, "回收前:mMsgReceiver: " + mMsgReceiver + ";listeners=" + listeners);
        if (mMsgReceiver != null && mP2pClient != null) {
            mP2pClient.unregisterReceiver(mMsgReceiver).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    mMsgReceiver = null;
                    LogUtils.i(TAG, "回收监听器,onSuccess,mMsgReceiver=null");
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    LogUtils.i(TAG, "回收监听器,onFailure:" + Log.getStackTraceString(e));
                }
            });
        }
        listeners.clear();
        LogUtils.i(TAG, "回收监听器,清空监听列表");
    }

    public void disConnectService() {
        // Only the service listener is unregistered. Receivers, listeners and the selected device
        // stay as they are.
        if (mWearEngineClient != null) mWearEngineClient.unregisterServiceConnectionListener();
    }

    public void removeListener(OnReceiveMsgListener listener) {
        // A null listener, or one that is not registered, is ignored.
        if (listener != null && listeners.contains(listener)) listeners.remove(listener);
    }

    private void addListener(OnReceiveMsgListener listener) {
        if (!listeners.contains(listener) && listener != null) {
            listeners.add(listener);
            LogUtils.i(TAG, "add listener:" + listener + ";listeners=" + listeners);
        }
    }

    public interface OnWearStateListener {
        void onSuccess(MonitorData monitorData);

        void onError(int errorCode);
    }

    /**
     * 查询佩戴状态
     */
    public void queryWearState(final OnWearStateListener listener) {
        // Reads the wear state of the currently selected device. Success is posted with the
        // MonitorData. A failure is posted and mapped to the WearEngine code or 16133, and only
        // when a listener is given.
        mMonitorClient.query(mDevice, MonitorItem.MONITOR_ITEM_WEAR).addOnSuccessListener(new OnSuccessListener<MonitorData>() {
            @Override
            public void onSuccess(MonitorData monitorData) {
                postOnMainUi(() -> {
                    if (listener != null) listener.onSuccess(monitorData);
                    LogUtils.i(TAG, "佩戴状态 onSuccess:" + monitorData.asInt());
                });
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (listener != null) {
                    postOnUI("\n佩戴状态 onFailure:" + Log.getStackTraceString(e));
                    postOnMainUi(() -> {
                        if (e instanceof WearEngineException) {
                            WearEngineException wearEngineException = (WearEngineException) e;
                            listener.onError(wearEngineException.getErrorCode());
                        } else {
                            listener.onError(16133);
                        }
                    });
                }
            }
        });
    }

    /**
     * 在UI线程打印,并且添加显示
     *
     * @param s
     */
    private void postOnUI(String s) {
        // The log call and the append run in one posted task, so tvLog is only touched from that
        // task.
        postOnMainUi(() -> {
            LogUtils.i(TAG, s);
            if (tvLog != null) tvLog.append(s);
        });
    }

    /**
     * 设置同步收数监听器,数据接收在其中处理,要转换到主线程
     *
     * @param listener
     */
    public void setOnSyncMessageListener(HiWearKitSyncManager.OnSyncMessageListener listener) {
        // Single slot: a new listener replaces the previous one, and passing null clears it.
        if (onSyncMessageListener != null) onSyncMessageListener = null;
        onSyncMessageListener = listener;
    }

    /**
     * Returns the initial true, since nothing in this class assigns supportHiWearKit.
     */
    public boolean isSupportHiWearKit() {
        return this.supportHiWearKit;
    }

    public interface OnInitListener {
        void onInitFailed();

        void onInitSuccess();
    }
}
