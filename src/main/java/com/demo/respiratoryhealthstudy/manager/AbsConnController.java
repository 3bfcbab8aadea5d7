/*
 * Base class for Bluetooth connection control. A subclass supplies the ConnectBridge through
 * initBridge and the connect step through startConnect; this class forwards most
 * ConnectionController calls straight to the bridge and relays bridge callbacks to the
 * DataControlCenter. connect(String) resets discovery, creates a Policy allowing one retry and
 * calls startConnect. A scan failure, or a scan that ends without discovery, uses that single
 * retry through a delayed scanAndConnectDeviceDelay. A main-looper Handler holds a
 * WHAT_SCAN_FINISH timeout that reports the scan as finished; discovery or a new connect removes
 * it. setControlCenter must come before connect, which does nothing without a data center.
 */
package com.demo.respiratoryhealthstudy.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.callback.BridgeCallback;
import com.demo.respiratoryhealthstudy.callback.ConnectBridge;
import com.demo.respiratoryhealthstudy.callback.ConnectCallback;
import com.demo.respiratoryhealthstudy.callback.ConnectPolicy;
import com.demo.respiratoryhealthstudy.callback.ConnectionController;
import com.demo.respiratoryhealthstudy.callback.DataControlCenter;
import com.demo.respiratoryhealthstudy.callback.OnAuthCheckListener;
import com.demo.respiratoryhealthstudy.callback.ResultCallback;
import com.demo.respiratoryhealthstudy.callback.ScanCallback;
import com.demo.respiratoryhealthstudy.core.entry.BltDevice;
import com.demo.respiratoryhealthstudy.utils.BLEUtils;
import com.misanix.common.log.LogUtils;

/**
 * define connection model.
 * 蓝牙连接部分的核心类
 */
public abstract class AbsConnController implements ConnectionController, BridgeCallback {

    protected static final String TAG = "DeviceController";
    protected static final int ONE_SECOND = 1000;
    private static final long DELAY_SCAN_LENGTH = 1000;
    //扫描超时时间
    private static final long SCAN_TIMEOUT = 1000 * 15;
    /**
     * The only message the handler acts on; msg.obj carries the device address passed on to
     * onScanTimeout.
     */
    private static final int WHAT_SCAN_FINISH = 1;

    /**
     * Cleared by connect(String) and set by onDeviceDiscovered; the data center receives it to
     * tell a scan that found the device from one that did not.
     */
    private boolean isDeviceDiscovered = false;
    /**
     * Bound to the main looper, so timeouts and delayed retries run on the main thread whichever
     * thread delivered the bridge callback.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_SCAN_FINISH:
                    LogUtils.i(TAG, "本次扫描超时");
                    onScanTimeout((String) msg.obj);
                    break;
            }
        }
    };
    //维护连接的部分类
    protected ConnectBridge mBridge;
    protected DataControlCenter mDataCenter;
    private Policy mConnectPolicy;

    /**
     * initBridge runs inside this constructor, before subclass field initialisers, so an override
     * cannot rely on the subclass's own fields; a null bridge throws.
     */
    protected AbsConnController(Context context) {
        if ((mBridge = initBridge(context)) == null) {
            throw new IllegalArgumentException("you gave me a null.");
        }
    }

    private void onScanTimeout(String address) {
        if (mDataCenter != null) {
            mDataCenter.handleScanFinished(address, isDeviceDiscovered);
        }
    }

    @Override
    public void setControlCenter(DataControlCenter mDataCenter) {
        this.mDataCenter = mDataCenter;
    }

    @Override
    public void checkAuth(OnAuthCheckListener listener) {
        mBridge.checkAuth(listener);
    }

    @Override
    public void requestAuth() {
        mBridge.requestAuth();
    }

    @Override
    public void scanDevices(ScanCallback scanCallback) {
        mBridge.scanDevices(scanCallback);
    }

    @Override
    public void removeDevice(String address, ResultCallback callback) {
        mBridge.removeDevice(address, callback);
    }

    @Override
    public void connect(String address) {
        // Drops any timeout left from an earlier attempt so it cannot report against this new
        // connection.
        cancelScanCounting();
        isDeviceDiscovered = false;
        if (mDataCenter != null) {
            mDataCenter.prepareConnection(address);
            // A new policy per connect call, so each attempt gets its own single retry.
            mConnectPolicy = new Policy(true);
            startConnect(address);
        }
    }

    private void cancelScanCounting() {
        mHandler.removeMessages(WHAT_SCAN_FINISH);
    }

    @Override
    public void connect(final BltDevice device, final ConnectCallback callback) {
        mBridge.connect(device, callback);
    }

    protected abstract void startConnect(String address);

    @Override
    public void outConn(BltDevice device) {
        mBridge.outConn(device);
    }

    @Override
    public void onConnected(BltDevice device) {
        if (mDataCenter != null) {
            mDataCenter.handleOnConnected(device);
        }
    }

    @Override
    public void onConnectStateChanged(BltDevice device) {
        if (mDataCenter != null) {
            mDataCenter.handleConnectStateChanged(device);
        }
    }

    @Override
    public void onScanFailure(int errorCode, final String address) {
        LogUtils.i(TAG, "onScanFailure code " + errorCode + " address " + address);
        // An empty address returns before the timeout is cancelled, so a pending timeout still
        // fires.
        if (TextUtils.isEmpty(address)) {
            return;
        }

        cancelScanCounting();
        // For 20001, the scan is retried once after 1 s if Bluetooth is on and the retry is unused,
        // otherwise it times out at once. Any other code times out after 1 s.
        if (errorCode == 20001) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked when the delayed runnable runs, 1 s after the failure, not when the
                    // failure arrived; mConnectPolicy must already exist from connect(String).
                    if (BLEUtils.isBluetoothOn() && mConnectPolicy.needRetry()) {
                        mConnectPolicy.setNeedRetry(false);
                        scanAndConnectDeviceDelay(address);
                    } else {
                        //蓝牙未开启或已重试，直接按扫描超时处理
                        sendMsg(WHAT_SCAN_FINISH, address, 0);
                    }
                }
            }, DELAY_SCAN_LENGTH);
        } else {
            sendMsg(WHAT_SCAN_FINISH, address, ONE_SECOND);
        }
    }

    /**
     * Both callers clear needRetry before reaching here, so on those paths the 15 s timeout is
     * always armed before the bridge reconnects, unless the data center asks to stop.
     */
    private void scanAndConnectDeviceDelay(String address) {
        //数据中心要求失败或超时后停止时不再连接
        if (mDataCenter != null && mDataCenter.mayStopWhenFailOrTimeout()) {
            return;
        }
        //不再重试时开始扫描超时计时
        if (!mConnectPolicy.needRetry()) {
            sendMsg(WHAT_SCAN_FINISH, address, SCAN_TIMEOUT);
        }
        mBridge.connect(address);
    }

    /**
     * Removing first keeps a single pending message per kind; a queued 15 s timeout replaced by a
     * 0 ms one fires once, immediately.
     */
    private void sendMsg(int what, String address, long delay) {
        LogUtils.i(TAG, "sendMsg(int what, String address) " + mHandler);
        if (mHandler != null) {
            mHandler.removeMessages(what);
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = address;
            mHandler.sendMessageDelayed(msg, delay);
        }
    }

    @Override
    public void onScanCanceled() {

    }

    @Override
    public void onScanFinished(String address) {
        LogUtils.i(TAG, "onScanFinished " + address);
        // The first scan end without discovery schedules one retry after DELAY_SCAN_LENGTH (1000
        // ms); a second end, or an end after discovery, goes to the data center.
        if (!isDeviceDiscovered && mConnectPolicy.needRetry()) {
            LogUtils.w(TAG, "第一次未扫描到设备，延迟3s重试一次");
            cancelScanCounting();
            mConnectPolicy.setNeedRetry(false);
            delayConnect(address);
        } else if (mDataCenter != null) {
            mDataCenter.handleScanFinished(address, isDeviceDiscovered);
        }
    }

    private void delayConnect(final String address) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scanAndConnectDeviceDelay(address);
            }
        }, DELAY_SCAN_LENGTH);
    }

    @Override
    public void onDeviceDiscovered(BltDevice device) {
        LogUtils.i(TAG, "onDeviceDiscovered:" + device.getDeviceIdentify());
        isDeviceDiscovered = true;
        if (mDataCenter != null) {
            mDataCenter.handleOnDeviceDiscovered();
        }
        // Cancels the scan timeout so it does not report the scan as finished after the device was
        // found.
        cancelScanCounting();
    }

    @Override
    public void getBattery(ResultCallback<Integer> callback) {
    }

    /**
     * init a bridge.
     */
    protected abstract ConnectBridge initBridge(Context context);

    /**
     * Connect policy.
     */
    private static class Policy implements ConnectPolicy {

        /**
         * Starts true on each connect(String) and is set false once the single retry is used.
         */
        private boolean needRetry;

        private Policy(boolean needRetry) {
            this.needRetry = needRetry;
        }

        public void setNeedRetry(boolean needRetry) {
            this.needRetry = needRetry;
        }

        @Override
        public boolean needRetry() {
            return needRetry;
        }
    }
}
