/*
 * Singleton bridge between the app's health-sync logic and a wearable over the Wear Engine P2P
 * client. Outgoing commands go through sendMsg, whose callback retries on one result code.
 * Incoming messages from either device path reach dispatchFileMessage, which filters them and
 * hands the rest to the receive listener. In intelligent mode incoming messages arrive through
 * HiWearKitManager; otherwise a Peer and a Receiver registered with the P2P client carry them.
 * Call setDevice and registerSyncListener before starting a sync, because the sync entry points do
 * nothing without a HealthRepository.
 */
package com.study.wearlink;

import android.util.Log;
import android.widget.TextView;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.wearengine.HiWear;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.p2p.Message;
import com.huawei.wearengine.p2p.Peer;
import com.huawei.wearengine.p2p.Receiver;
import com.huawei.wearengine.p2p.SendCallback;
import com.misanix.common.log.LogUtils;
import com.study.tlvlibrary.HEXUtils;
import com.study.wearlink.base.BaseHiWearManager;
import com.study.wearlink.callback.EmptyFileListener;
import com.study.wearlink.repository.HealthRepository;
import com.study.wearlink.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared state is the device, the peer, the receiver, the repository and the retry and
 * duplicate-message counters. Every caller works on the same instance, so a reset by one caller
 * affects all of them.
 */
public class HiWearKitSyncManager extends BaseHiWearManager {
    private HealthRepository healthRepository;
    /**
     * Time in milliseconds of the last sync that was accepted; isRepeatSync compares new requests
     * against it.
     */
    public long syncTimeStamp;
    private int currDigitTypeId;
    /**
     * Minimum gap in milliseconds between two accepted syncs of the same type id.
     */
    private final int intervalTimeStamp = 1500;
    private Receiver mMsgRecForSportDevice;
    TextView tvLog;
    public static final int MAX_RETRY_TIMES = 4;
    /**
     * Resend count shared by all sends; only the two sync entry points reset it to zero, so
     * retries used by one message reduce those left for later ones.
     */
    private int mRetryTimes = 0;
    /**
     * Hex strings of recent type-1 messages, used in non-intelligent mode to drop repeated
     * deliveries.
     */
    List<String> repeat = new ArrayList<>();
    private final int numCache = 10;
    private final int removeIndex = 0;
    private OnReceiveMsgListener mOnReceiveMsgListener;
    private EmptyFileListener emptyFileListener;
    /**
     * Built only in non-intelligent mode by setDevice; sendMsg and registerReceiver address the
     * watch app through it.
     */
    private Peer peer;
    OnSyncMessageListener onSyncMessageListener;
    private OnHiWearSyncListener onHiWearSyncListener;

    @Override
    protected void init() {

    }

    @Override
    protected void register() {

    }

    @Override
    protected void setDevicePackage(String packageName, String fingerPrint) {

    }

    /**
     * Private so that instances come only from SingleInstanceHolder; the clients are created from
     * mContext, which the base class supplies.
     */
    private HiWearKitSyncManager() {
        LogUtils.i(TAG,"HiWearKitSyncManager 初始化");
        mP2pClient = HiWear.getP2pClient(mContext);
        mDeviceClient = HiWear.getDeviceClient(mContext);
        LogUtils.i(TAG,"HiWearKitSyncManager 初始化结束 :"+this);
    }

    public void setEmptyFileListener(EmptyFileListener emptyFileListener){
        this.emptyFileListener = emptyFileListener;
    }

    @Override
    public Device getDevice(){
        return mDevice;
    }

    /**
     * The holder class is loaded on the first getInstance call, so the manager and its clients are
     * created lazily, once.
     */
    private static class SingleInstanceHolder {
        private static final HiWearKitSyncManager INSTANCE = new HiWearKitSyncManager();
    }


    /**
     * Builds a per-message callback that keeps the original bytes so the message can be resent.
     * Result 207 reports success directly on the callback thread. Result 206 pings the device and
     * resends after 2 seconds, while mRetryTimes is below 4. When the retries run out, or for any
     * other code, the error is posted to the main thread. With a null listener the result is only
     * logged and no retry happens.
     */
    private SendCallback initSendCallback(final byte[] bytes , OnSendMsgListener listener) {
        return new SendCallback() {
            @Override
            public void onSendResult(final int resultCode) {
                LogUtils.i(TAG,"sendCallback onSendResult: " + resultCode);
                if (listener != null){
                    if (207 == resultCode) {
                        listener.onSendMsgSuccess();
                    } else if (206 == resultCode) {
                        if (mRetryTimes < MAX_RETRY_TIMES) {
                            mRetryTimes++;
                            // Pings before the delayed resend; the ping's outcome is not awaited,
                            // because the resend is driven only by the 2000 ms delay.
                            syncPing(null);
                            postOnMainUiDelay(() -> {
                                LogUtils.i(TAG,"发送同步失败,重发第"+mRetryTimes+"次");
                                sendMsg(bytes, listener);
                            } ,2000L);
                        } else {
                            postOnMainUi(() -> listener.onSendMsgError(resultCode));
                            LogUtils.i(TAG,"listener="+listener+";重试"+mRetryTimes+"次都失败,返回同步失败结果:" + resultCode);
                        }
                    } else {
                        postOnMainUi(() -> listener.onSendMsgError(resultCode));
                    }
                }
            }

            @Override
            public void onSendProgress(long progress) {
                LogUtils.i(TAG,"sendCallback onSendProgress: " + progress);
            }
        };
    }

    /**
     * Chooses the receive path for the device. Intelligent mode hands the file listener to
     * HiWearKitManager. Otherwise a Peer is built from the configured package name and fingerprint
     * and a Receiver is registered for it.
     */
    protected void setDevice(Device device){
        mDevice = device;
        if (HiWearConfig.isIntelligent){
            LogUtils.i(TAG,"智能表初始化设备");
            HiWearKitManager.getInstance().setOnSyncMessageListener(initFileListener());
        } else {
            Peer.Builder builder = new Peer.Builder();
            builder.setDevice(device);
            builder.setPkgName(HiWearConfig.DEV_SYNC_NAME);
            builder.setFingerPrint(HiWearConfig.DEV_SIGN_SPORT);
            peer = builder.build();
            LogUtils.i(TAG,"运动表构建peer ="+peer+";同步包名:"+HiWearConfig.DEV_SYNC_NAME+";同步签名:"+HiWearConfig.DEV_SIGN_SPORT);
            registerReceiver();
        }
    }


    /**
     * Created once and reused, so repeated setDevice calls register the same listener object.
     */
    private OnSyncMessageListener initFileListener(){
        if (onSyncMessageListener == null){
            onSyncMessageListener = new OnSyncMessageListener() {
                @Override
                public void onSyncReceiveMsg(Message message) {
                        dispatchFileMessage(message);
                }
            };
            LogUtils.i(TAG,"智能表初始化同步文件回调:"+onSyncMessageListener);
        }
        return onSyncMessageListener;
    }



    /**
     * Creates the repository lazily, then points it at the sync listener and registers it as the
     * empty-file handler. It also registers the sport receiver if none exists yet. This is how a
     * receiver dropped by releaseSportReceive or a failed registration gets registered again.
     */
    public void registerSyncListener(OnHiWearSyncListener onHiWearSyncListener) {
        this.onHiWearSyncListener = onHiWearSyncListener;
        if (healthRepository == null){
            healthRepository = new HealthRepository();
            LogUtils.i(TAG,"healthRepository 初始化:"+healthRepository);
        }
        healthRepository.setListener(onHiWearSyncListener);
        healthRepository.initListener();
        setEmptyFileListener(healthRepository);
        if (mMsgRecForSportDevice == null && mDevice != null && mP2pClient !=null){
            registerReceiver();
        }
        checkApi(null);
    }

    /**
     * Does nothing while no receive listener is set, for example after unregisterReceiver. Type-2
     * messages pass straight through. Type-1 messages must pass isSyncData and then a
     * mode-specific filter. Any exception, such as a parse failure on short data, is caught and
     * logged, so one bad message never breaks the callback.
     */
    private void dispatchFileMessage(final Message message){
        if(mOnReceiveMsgListener != null){
            LogUtils.i(TAG,"message:"+(message.getType() == 2 ? "返回文件" : HEXUtils.byteToHex(message.getData())) +";mMsgRecForSportDevice="+mMsgRecForSportDevice);
            try{
                if (message.getType() == 1){
                    String dataStr = HEXUtils.byteToHex(message.getData());
                    if (!isSyncData(message,null)){
                        LogUtils.i(TAG,"错误码.data="+dataStr);
                        return;
                    }
                    if (!HiWearConfig.isIntelligent){
                        if (repeat.contains(dataStr)){
                            LogUtils.i(TAG,"同步回调有重复数据 ;data="+dataStr);
                            return;
                        }
                        repeat.add(dataStr);
                        // Adding before trimming keeps at most 9 strings after each call: when the
                        // tenth is added, the oldest at index 0 is dropped.
                        if (repeat.size() >= numCache){
                            repeat.remove(removeIndex);
                            LogUtils.i(TAG,"repeat.remove");
                        }
                    } else {

                        if (!HiWearConfig.isAppConnectDevice){
                            LogUtils.e(TAG,"App智能表未连接设备,不返回同步数据");
                            return;
                        }

                        // Messages starting with 8D07 become an empty-file callback instead of a
                        // normal delivery. For example, data "8D0700010A..." gives substring(4,10)
                        // = "00010A", so fileId = 266. If no empty-file listener is set, such a
                        // message falls through to onReceiveMsg.
                        boolean emptyFileCmd = healthRepository!=null && dataStr.startsWith("8D07");
                        if (emptyFileCmd && emptyFileListener != null){
                            int fileId = Integer.parseInt(dataStr.substring(4,10),16);
                            emptyFileListener.onEmptyFile(fileId);
                            LogUtils.e(TAG,"收到空文件错误码,回调空文件,错误码:"
                                    +dataStr+";文件id="+fileId);
                            return;
                        }
                    }

                }
                mOnReceiveMsgListener.onReceiveMsg(message);
            } catch (Exception exception){
                LogUtils.e(TAG,"文件分发异常:"+Log.getStackTraceString(exception));
            }
        }

    }

    /**
     * Sets the only consumer of filtered messages; dispatchFileMessage checks it before any
     * filtering.
     */
    public void initFileReceiver(OnReceiveMsgListener listener){
        mOnReceiveMsgListener = listener;
        LogUtils.i(TAG,"HealthRepository initListener:"+mOnReceiveMsgListener);
    }




    /**
     * Used only in non-intelligent mode and only with both a client and a device. On a failed
     * registration the field is set back to null, so the null check in registerSyncListener will
     * register again.
     */
    private void registerReceiver() {
        if (mP2pClient == null || mDevice == null || HiWearConfig.isIntelligent) {
            LogUtils.e(TAG,"mP2pClient ="+mP2pClient+";mDevice="+mDevice);
            return;
        }

        mMsgRecForSportDevice = new Receiver() {
            @Override
            public void onReceiveMessage(final Message message) {
                dispatchFileMessage(message);
             }
        };

        mP2pClient.registerReceiver(peer, mMsgRecForSportDevice)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        LogUtils.i(TAG,"registerSyncReceiver onSuccess :" + mMsgRecForSportDevice);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                LogUtils.e(TAG,"registerReceiver onFailure");
                mMsgRecForSportDevice = null;
            }
        });
    }

    /**
     * Stored on the repository, so a call made before registerSyncListener creates the repository
     * has no effect.
     */
    public void setAgreeMent(boolean isAgreement){
        if (healthRepository !=null){
            healthRepository.isAgreement = isAgreement;
            LogUtils.i(TAG,"未同意协议:"+healthRepository.isAgreement);
        }
    }

    public void setTextLog(TextView textLog) {
        this.tvLog = textLog;
    }

    public static synchronized HiWearKitSyncManager getInstance() {
        return HiWearKitSyncManager.SingleInstanceHolder.INSTANCE;
    }

    /**
     * 主动测量
     *
     * @param digitTypeId 健康类型
     * @param timeStart   查询数据的起始时间
     * @param timeEnd     查询数据的结束时间
     */
    public void startHealthTest(final int digitTypeId, final long timeStart, final long timeEnd) {
        if (healthRepository == null && onHiWearSyncListener !=null){
            Exception exception = new Exception("DISCONNECT");
            postOnMainUi(()->onHiWearSyncListener.onHiWearSyncFailed(exception));
            LogUtils.e(TAG,"主动测量前可能未注册");
            return;
        }

        if (HiWearConfig.isIntelligent){
            if (!HiWearConfig.isAppConnectDevice){
                LogUtils.e(TAG,"App智能表未连接设备,不发送同步");
                return;
            }
        }

        if (isRepeatSync(digitTypeId)) {
            LogUtils.e(TAG,"同步相同文件时间接近,不发送同步:"+digitTypeId);
            return;
        }

        LogUtils.i(TAG,"主动 mMsgRecForSportDevice="+mMsgRecForSportDevice+";healthRepository="+healthRepository);
        if (healthRepository != null){
            healthRepository.setCancel(false);
            repeat.clear();
            mRetryTimes = 0;
            healthRepository.startSync(tvLog,digitTypeId,timeStart,timeEnd);
        }
    }

    /**
     * Follows the same checks and reset steps as startHealthTest and differs only in log text. The
     * two methods share one repeat guard, so a request on either one can block the same type id on
     * the other.
     */
    public void startHealthSyncData(final int digitTypeId, final long timeStart, final long timeEnd) {
        if (healthRepository == null && onHiWearSyncListener !=null ){
            Exception exception = new Exception("DISCONNECT");
            postOnMainUi(()->onHiWearSyncListener.onHiWearSyncFailed(exception));
            LogUtils.e(TAG,"周期同步前可能未注册");
            return;
        }

        if (HiWearConfig.isIntelligent){
            if (!HiWearConfig.isAppConnectDevice){
                LogUtils.e(TAG,"App智能表未连接设备,不发送同步");
                return;
            }

        }
        if (isRepeatSync(digitTypeId)) {
            LogUtils.e(TAG,"HealthSyncData 同步相同文件时间接近,不发送同步:"+digitTypeId);
            return;
        }

        LogUtils.i(TAG,"周期 mMsgRecForSportDevice="+mMsgRecForSportDevice+";healthRepository="+healthRepository);
        if (healthRepository != null){
            healthRepository.setCancel(false);
            repeat.clear();
            mRetryTimes = 0;
            healthRepository.startSync(tvLog,digitTypeId,timeStart,timeEnd);
        }
    }

    /**
     * Rejects a type id equal to the last accepted one within 1500 ms, and records time and type
     * only on acceptance. For type 5 accepted at t=1000, a request at 2000 is rejected (gap 1000).
     * A request at 2600 is accepted, because the stored time is still 1000 and the gap is 1600.
     */
    private boolean isRepeatSync(int digitTypeId) {
        //防止消息发送接近时间点，执行多次同步
        long nowTime = System.currentTimeMillis();
        if (currDigitTypeId == digitTypeId && Math.abs(nowTime - syncTimeStamp) < intervalTimeStamp){
            LogUtils.e(TAG,"startHealthTest 同步相同文件时间接近,不发送同步:"+digitTypeId+";syncTimeStamp="+syncTimeStamp+";nowTime="+nowTime);
            return true;
        } else {
            currDigitTypeId = digitTypeId;
            syncTimeStamp = nowTime;
        }
        return false;
    }

    /**
     * The log listener is attached whenever a repository exists, but only intelligent mode starts
     * a sync. That sync covers the range from 0 to the current time.
     */
    public void syncSmartLog(OnSyncLogListener onSyncLogListener) {
        if (healthRepository !=null){
            healthRepository.setSyncLogListener(onSyncLogListener);
        }
        if (HiWearConfig.isIntelligent){
            final int healthSmartLogID = 2300001;
            startHealthSyncData(healthSmartLogID,0,System.currentTimeMillis());
        }
    }

    public void closeSyncLog() {
        if (healthRepository !=null){
            healthRepository.closeSyncLog();
        }
    }

    /**
     * The null listener passed from the retry path means the ping result goes unreported there.
     */
    public void syncPing(OnPingListener listener) {
        ping(listener);

    }

    public void cancelSyncFiles(boolean isCancel) {
        if (healthRepository != null){
            healthRepository.setCancel(isCancel);
        }
    }



    /**
     * The listener argument must be an OnSendMsgListener or null, or the cast throws. With no
     * device nothing is sent and no callback fires. Intelligent mode sends to the device and the
     * other mode to the peer. A rejected submission reports the WearEngineException code, or
     * 326002 for other exceptions, directly and not on the main thread.
     */
    @Override
    public void sendMsg(byte[] sendBytes, Object listenerObject) {
        OnSendMsgListener listener = (OnSendMsgListener) listenerObject;
        LogUtils.i(TAG,"sendMsg->"+ ByteUtil.bytes2HexStr(sendBytes));
        Message.Builder builder = new Message.Builder();
        builder.setPayload(sendBytes);
        Message message = builder.build();
        if (message != null && mDevice != null){
            if (HiWearConfig.isIntelligent){
                mP2pClient.send(mDevice,message,initSendCallback(sendBytes,listener))
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                LogUtils.i(TAG,"send task submission success");
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        LogUtils.e(TAG,"send task submission error:"+Log.getStackTraceString(exception));
                        int errorCode = 326002;
                        if (exception instanceof WearEngineException){
                            WearEngineException wearEngineException = (WearEngineException) exception;
                            errorCode = wearEngineException.getErrorCode();
                        }
                        if (listener != null){
                            listener.onSendMsgError(errorCode);
                        }
                    }
                });
            } else {
                mP2pClient.send(peer, message, initSendCallback(sendBytes, listener))
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                LogUtils.i(TAG, "send task submission success");
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        LogUtils.e(TAG, "send task submission error:" + Log.getStackTraceString(exception));
                        int errorCode = 326002;
                        if (exception instanceof WearEngineException) {
                            WearEngineException wearEngineException = (WearEngineException) exception;
                            errorCode = wearEngineException.getErrorCode();
                        }
                        if (listener != null) {
                            listener.onSendMsgError(errorCode);
                        }
                    }
                });
            }
        }
    }

    /**
     * Drops only the sport receiver and keeps the repository and listeners, unlike
     * unregisterReceiver.
     */
    public void releaseSportReceive() {
        if (mMsgRecForSportDevice != null && mP2pClient != null){
            if (!HiWearConfig.isIntelligent){
                mP2pClient.unregisterReceiver(mMsgRecForSportDevice);
                LogUtils.i(TAG,"RetryRegister:mMsgRecForSportDevice=null");
                mMsgRecForSportDevice = null;
            }
        }
    }

    /**
     * Full teardown: unregisters the sport receiver, cancels file sync and clears the repository's
     * listeners. It then drops the receive listener and the repository. After this, incoming
     * messages are ignored, and syncs fail or return until registerSyncListener and a receive
     * listener are set again.
     */
    public void unregisterReceiver() {
        LogUtils.i(TAG,"同步注销前(运动表会注销同步接收器):mMsgRecForSportDevice="+mMsgRecForSportDevice);
        if (mMsgRecForSportDevice != null && mP2pClient != null){
            if (!HiWearConfig.isIntelligent) {
                mP2pClient.unregisterReceiver(mMsgRecForSportDevice);
                mMsgRecForSportDevice = null;
            }
        }
        cancelSyncFiles(true);
        LogUtils.i(TAG,"同步注销前:healthRepository 准备清空监听列表");
        if (healthRepository !=null){
            healthRepository.clearObject();
        }

        mOnReceiveMsgListener = null;
        healthRepository = null;
        LogUtils.i(TAG,"unregister:mMsgRecForSportDevice="+mMsgRecForSportDevice);
    }



    /**
     * Clears the held listener only if it is the same instance, but always asks the repository to
     * remove the given one.
     */
    public void removeListener(OnHiWearSyncListener onHiWearSyncListener) {
        if (this.onHiWearSyncListener == onHiWearSyncListener) {
            this.onHiWearSyncListener = null;
        }
        if (healthRepository !=null){
            healthRepository.removeListener(onHiWearSyncListener);
        }
    }

    public interface OnReceiveMsgListener{
        void onReceiveMsg(Message message);
    }

    public interface OnSyncMessageListener{
        void onSyncReceiveMsg(Message message);
    }

    public interface OnSendMsgListener{
        void onSendMsgError(int errorCode);
        void onSendMsgSuccess();
    }

    public interface OnSyncLogListener{
        void onLogSyncFailed();
        void onLogSyncSuccess();
    }

    /**
     * Generic over the bean type the repository delivers on success.
     */
    public interface OnHiWearSyncListener<T>{
        void onHiWearSyncFailed(Exception exception);
        void onProgress(int progress);
        void onHiWearSyncSuccess(int totalData, int originalData,List<T> beans);
    }

}
