/*
 * Adapts the wearable engine's device, auth, monitor and sensor clients to the ConnectBridge
 * interface, turning their asynchronous task results into BridgeCallback, ConnectCallback and
 * ScanCallback calls with numeric result codes. Connecting and scanning both start by fetching
 * bonded devices under a 10-second timer, and a shared set of pending timers decides whether the
 * response or the timeout reports, so at most one of the two speaks for a request. A connect then
 * matches the requested identity, requires the device to be in state 2 and to list PPG, ECG and
 * ACC sensors, and finally reports connected or a changed state. Monitoring keeps one listener for
 * one device at a time, whose connection updates reach the bridge callback through
 * onConnectionStateChanged.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.demo.respiratoryhealthstudy.callback.BridgeCallback;
import com.demo.respiratoryhealthstudy.callback.ConnectBridge;
import com.demo.respiratoryhealthstudy.callback.ConnectCallback;
import com.demo.respiratoryhealthstudy.callback.OnAuthCheckListener;
import com.demo.respiratoryhealthstudy.callback.ResultCallback;
import com.demo.respiratoryhealthstudy.callback.ScanCallback;
import com.demo.respiratoryhealthstudy.core.entry.BltDevice;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.wearengine.HiWear;
import com.huawei.wearengine.auth.AuthCallback;
import com.huawei.wearengine.auth.AuthClient;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.client.ServiceConnectionListener;
import com.huawei.wearengine.client.WearEngineClient;
import com.huawei.wearengine.common.WearEngineErrorCode;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.device.DeviceClient;
import com.huawei.wearengine.monitor.MonitorClient;
import com.huawei.wearengine.monitor.MonitorData;
import com.huawei.wearengine.monitor.MonitorItem;
import com.huawei.wearengine.monitor.MonitorListener;
import com.huawei.wearengine.sensor.Sensor;
import com.huawei.wearengine.sensor.SensorClient;
import com.misanix.common.log.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds one client per engine service, all created in the constructor, plus one bridge-wide
 * BridgeCallback used by connect(String), outConn and monitoring.
 */
public class WearEngineBridge implements ConnectBridge {

    private static final String TAG = "WearEngineBridge";

    /**
     * Pause in milliseconds before each device is reported in handleData, so five devices take
     * about 500 ms to deliver before onScanFinished.
     */
    private static final long WAIT_LENGTH_EACH_DEVICE = 100;

    /**
     * Number of sensor entries named PPG, ECG or ACC a device must list; also the starting
     * capacity of the match lists.
     */
    private static final int TARGET_SENSOR_SIZE = 3;

    /**
     * Timeout in milliseconds (10 000) for the bonded-device request in both connect and
     * scanDevices.
     */
    private static final long MAX_SCAN_LENGTH = 10 * 1000L;

    /**
     * Connect-state value treated as connected; handleSuccessResult compares against the same
     * literal 2.
     */
    private static final int DEVICE_CONNECTED = 2;

    // 搜索设备
    private DeviceClient mDeviceApi;
    private AuthClient mAuthClient;
    private MonitorClient mMonitorClient;
    private WearEngineClient mEngineClient;
    // 设备状态监听回调实例
    private MonitorListener mMonitorListener;
    private SensorClient mSensorClient;

    /**
     * Default receiver for monitor updates, results of connect(String) and every outConn report.
     */
    private BridgeCallback mCallback;

    private int[] apiLevels;

    /**
     * Timers of in-flight connect and scan requests. Whichever side removes a timer first, the
     * timeout task or the task listener, owns the result; the other sees remove return false and
     * stays silent. Synchronized because the timer thread and the listener callbacks both touch
     * it.
     */
    private final Set<Timer> mPendingTimers = Collections.synchronizedSet(new HashSet<Timer>());

    /**
     * Creates every client from the same context; the engine client's listener only logs when its
     * service connects or disconnects.
     */
    public WearEngineBridge(Context context, BridgeCallback callback) {
        mCallback = callback;
        mDeviceApi = HiWear.getDeviceClient(context);
        mAuthClient = HiWear.getAuthClient(context);
        mMonitorClient = HiWear.getMonitorClient(context);
        mSensorClient = HiWear.getSensorClient(context);
        mEngineClient = HiWear.getWearEngineClient(context, new ServiceConnectionListener() {
            @Override
            public void onServiceConnect() {
                LogUtils.i(TAG, "onServiceConnect");
            }

            @Override
            public void onServiceDisconnect() {
                LogUtils.w(TAG, "onServiceDisconnect");
            }
        });
    }

    /**
     * Watches connection, sleep and low-power changes for the given device. initMonitorListener
     * must run first so mMonitorListener is set or replaced before register; StateListener logs
     * every item but acts only on connection changes.
     */
    public void beginMonitorState(BltDevice device) {
        LogUtils.i(TAG, "beginMonitorState");
        Device wearEngineDevice = buildDevice(device);
        LogUtils.i(TAG, "监控：" + wearEngineDevice.toString());

        initMonitorListener(device);

        List<MonitorItem> items = Arrays.asList(MonitorItem.MONITOR_ITEM_CONNECTION,
            MonitorItem.MONITOR_ITEM_SLEEP,
            MonitorItem.MONITOR_ITEM_LOW_POWER);

        // The registration outcome is only logged; a failure's message is turned into an engine
        // error code for the log.
        mMonitorClient.register(wearEngineDevice, items, mMonitorListener)
            .addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    LogUtils.i(TAG, "register task success");
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    LogUtils.e(TAG, WearEngineErrorCode.getErrorCodeFromErrorMsg(e.getMessage()) + " register task fail " + Log.getStackTraceString(e));
                }
            });
    }

    /**
     * 装饰设备类，用于设备订阅事件
     *
     * @param bltDevice 设备
     * @return 装饰过的设备
     */
    private Device buildDevice(BltDevice bltDevice) {
        Device device = new Device();
        // 设备唯一标识
        device.setUuid(bltDevice.getDeviceIdentify());
        device.setProductType(bltDevice.getProductType());
        return device;
    }

    /**
     * Keeps one listener per monitored identity. A new identity unregisters the old listener
     * before replacing it; the same identity keeps the old listener and its device copy, and the
     * fresh clone is dropped. If cloning fails nothing changes, and beginMonitorState registers
     * whatever listener is already set.
     */
    private void initMonitorListener(BltDevice device) {
        try {
            // The listener owns a clone, so the connect states it writes do not reach the caller's
            // BltDevice.
            BltDevice monitor = (BltDevice) device.clone();
            if (mMonitorListener == null) {
                mMonitorListener = new StateListener(this, monitor);
            } else {
                // The cast holds because mMonitorListener is only ever assigned StateListener
                // instances or null.
                String monitorIdentity = ((StateListener) mMonitorListener).mDevice.getDeviceIdentify();
                LogUtils.i(TAG, "之前监听 " + monitorIdentity);
                if (!TextUtils.equals(device.getDeviceIdentify(), monitorIdentity)) {
                    stopMonitorState();
                    mMonitorListener = new StateListener(this, monitor);
                } else {
                    LogUtils.i(TAG, "又是你");
                }
            }
        } catch (CloneNotSupportedException e) {
            LogUtils.e(TAG, "设备拷贝失败");
        }
    }

    /**
     * Unregisters the current listener without clearing the field; removeDevice sets it to null
     * itself so the next beginMonitorState builds a new one.
     */
    public void stopMonitorState() {
        LogUtils.i(TAG, "stopMonitorState");
        mMonitorClient.unregister(mMonitorListener)
            .addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    LogUtils.i(TAG, "unregister task success");
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    LogUtils.e(TAG, "unregister task fail");
                }
            });
    }

    /**
     * 连接状态回调实例
     */
    private class StateListener implements MonitorListener {
        /**
         * Weak so a listener still held by the monitor client does not keep the bridge alive;
         * updates arriving after the bridge is collected are dropped.
         */
        private WeakReference<WearEngineBridge> mWeakBridge;
        private BltDevice mDevice;

        StateListener(WearEngineBridge bridge, BltDevice device) {
            mWeakBridge = new WeakReference<>(bridge);
            mDevice = device;
        }

        @Override
        public void onChanged(int resultCode, MonitorItem monitorItem, MonitorData monitorData) {
            // Codes 0 and 207 are both handled as a usable update; any other code is only logged.
            if (resultCode == 0 || resultCode == 207) {
                LogUtils.i(TAG, mDevice.getDeviceIdentify() + " 状态有变化:" + monitorItem.getName());

                // Items are compared by name; for a connection item the data's int value becomes
                // the device's connect state before the bridge is told.
                if (monitorItem.getName().equals(MonitorItem.MONITOR_ITEM_CONNECTION.getName())) {
                    int state = monitorData.asInt();
                    mDevice.setDeviceConnectState(state);
                    WearEngineBridge bridge = mWeakBridge.get();
                    if (bridge != null) {
                        bridge.onConnectionStateChanged(mDevice);
                    }
                }
            } else {
                LogUtils.i(TAG, "register " + resultCode);
            }
        }
    }

    /**
     * Splits monitor updates: state 2 goes to onConnected, every other value to
     * onConnectStateChanged; with no callback the update is dropped.
     */
    private void onConnectionStateChanged(BltDevice device) {
        int deviceConnectState = device.getDeviceConnectState();
        LogUtils.i(TAG, "onConnectionStateChanged: " + deviceConnectState);
        if (mCallback != null) {
            if (deviceConnectState == DEVICE_CONNECTED) {
                mCallback.onConnected(device);
            } else {
                mCallback.onConnectStateChanged(device);
            }
        }
    }

    /**
     * Always reports success at once without asking the auth client.
     */
    @Override
    public void checkAuth(OnAuthCheckListener listener) {
        listener.onAuthSuccess();
    }

    @Override
    public void requestAuth() {
        AuthCallback callback = new AuthCallback() {
            @Override
            public void onOk(Permission[] permissions) {
                LogUtils.i(TAG, "授权完成");
                if (permissions != null) {
                    for (int i = 0; i < permissions.length; i++) {
                        LogUtils.i(TAG, "permission:" + permissions[i].getName());
                    }
                    SPUtil.putData("max_scope", permissions.length == 2);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.i(TAG, "授权失败");
            }
        };
        // The task's own success is ignored; the outcome arrives through the AuthCallback.
        mAuthClient.requestPermission(callback, new Permission[] {Permission.DEVICE_MANAGER,Permission.NOTIFY})
            .addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void result) {
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    LogUtils.e(TAG, "requestPermission task fail " + Log.getStackTraceString(exception));
                }
            });

    }

    @Override
    public void connect(String deviceId) {
        LogUtils.i(TAG, "connect address:" + deviceId);
        connect(deviceId, mCallback);
    }

    /**
     * Fetches bonded devices under a timeout, then handleSuccessResult picks the target and
     * continues into checkSensors and checkConnectState. Codes on this path: 2000 empty list, 2001
     * target not in state 2, 2002 target not bonded, 3002 sensors missing, -2 timeout or unmapped
     * error.
     */
    private void connect(final String deviceId, final ConnectCallback connectCallback) {
        // A new timer per call, so concurrent connects each have their own timeout token.
        final Timer timer = new Timer();
        startConnectCounting(deviceId, timer, connectCallback);
        mDeviceApi.getBondedDevices()
            .addOnSuccessListener(new OnSuccessListener<List<Device>>() {
                @Override
                public void onSuccess(List<Device> deviceList) {
                    // Cancelling first keeps the timeout task from starting later; if it already
                    // ran and removed the timer, this late response is ignored.
                    timer.cancel();
                    if (!mPendingTimers.remove(timer)) {
                        return;
                    }
                    if (!deviceList.isEmpty()) {
                        List<BltDevice> devices = wrapDevice(deviceList);
                        handleSuccessResult(devices, deviceId, connectCallback);
                    } else {
                        handleErrorResult(2000, deviceId, connectCallback);
                    }
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    // Here the timer is cancelled only after reporting; the remove guard already
                    // keeps the timeout from reporting as well.
                    if (!mPendingTimers.remove(timer)) {
                        return;
                    }
                    int code = WearEngineErrorCode.getErrorCodeFromErrorMsg(exception.getMessage());
                    int bltCode;
                    // Engine code 7 or 9 becomes 1000, 2 becomes 1002, 3 becomes 1003, anything
                    // else -2; e.g. code 9 reports 1000.
                    switch (code) {
                        case 7:
                        case 9:
                            bltCode = 1000;
                            break;
                        case 2:
                            bltCode = 1002;
                            break;
                        case 3:
                            bltCode = 1003;
                            break;
                        default:
                            bltCode = -2;
                    }
                    connectCallback.onConnectFailed(create(deviceId), bltCode);
                    timer.cancel();
                }
            });
    }

    /**
     * Adds the timer before scheduling, and connect calls this before the request, so an early
     * response still finds it. After 10 s, if no listener has removed it, the request fails with
     * -2; a null callback only drops that report.
     */
    private void startConnectCounting(final String deviceId, Timer timer, final ConnectCallback connectCallback) {
        mPendingTimers.add(timer);
        timer.schedule(new TimerTask() {
            public void run() {
                LogUtils.w(TAG, "获取设备列表api没有响应");
                timer.cancel();
                if (mPendingTimers.remove(timer) && connectCallback != null) {
                    connectCallback.onConnectFailed(create(deviceId), -2);
                }
            }
        }, MAX_SCAN_LENGTH);
    }

    /**
     * Builds a device carrying only the identity, used when a failure has no matching bonded
     * device to report.
     */
    private BltDevice create(String deviceId) {
        BltDevice device = new BltDevice();
        device.setDeviceIdentify(deviceId);
        return device;
    }

    /**
     * Converts each engine device in order, so size and order match the input.
     */
    private List<BltDevice> wrapDevice(List<Device> deviceList) {
        List<BltDevice> devices = new ArrayList<>(deviceList.size());
        for (Device device : deviceList) {
            devices.add(BltDevice.createDevice(device));
        }
        return devices;
    }

    /**
     * Only the first device whose identity equals the address counts. A BridgeCallback hears about
     * it through onDeviceDiscovered before the connect outcome. Not found gives 2002, found with a
     * state other than 2 gives 2001, otherwise the sensor check runs.
     */
    private void handleSuccessResult(List<BltDevice> result, String deviceAddress, ConnectCallback connectCallback) {
        LogUtils.i(TAG, "handleSuccessResult:" + result.size());
        BltDevice connectDevice = null;
        for (BltDevice device : result) {
            if (TextUtils.equals(device.getDeviceIdentify(), deviceAddress)) {
                connectDevice = device;
                LogUtils.w(TAG, "找到目标设备 " + deviceAddress);
                if(connectCallback instanceof BridgeCallback){
                    ((BridgeCallback)connectCallback).onDeviceDiscovered(connectDevice);
                }
                break;
            }
        }
        if (connectDevice != null) {
            if (connectDevice.getDeviceConnectState() != 2) {
                connectCallback.onConnectFailed(connectDevice, 2001);
            } else {
                checkSensors(connectCallback, connectDevice);
            }
        } else {
            connectCallback.onConnectFailed(create(deviceAddress), 2002);
        }
    }

    /**
     * Counts sensor entries named PPG, ECG or ACC; the count is of entries, so a name listed twice
     * counts twice. Fewer than three sets the device state to 3 and fails with 3002; enough passes
     * on to checkConnectState. A failed lookup is mapped by handleConnectException.
     */
    private void checkSensors(final ConnectCallback connectCallback, final BltDevice connectDevice) {
        mSensorClient.getSensorList(buildDevice(connectDevice))
        .addOnSuccessListener(sensors -> {
            List<Sensor> defaultSensor = new ArrayList<>(TARGET_SENSOR_SIZE);
            LogUtils.i(TAG, "getSensorList sensor size is: " + sensors.size());
            for (Sensor sensor : sensors) {
                LogUtils.i(TAG, "getSensorList sensor name is: " + sensor.getName());
                if ("PPG".equals(sensor.getName())) {
                    defaultSensor.add(sensor);
                } else if ("ECG".equals(sensor.getName())) {
                    defaultSensor.add(sensor);
                } else if ("ACC".equals(sensor.getName())) {
                    defaultSensor.add(sensor);
                }
            }
            if (defaultSensor.size() < TARGET_SENSOR_SIZE) {
                LogUtils.i(TAG, "不足3个sensor");
                connectDevice.setDeviceConnectState(3);
                connectCallback.onConnectFailed(connectDevice, 3002);
            } else {
                checkConnectState(connectCallback, connectDevice);
            }
        })
            .addOnFailureListener(exception -> {
                handleConnectException(connectCallback, connectDevice, exception);
            });
    }

    /**
     * Passes only when both levels are non-negative and the first does not exceed the second: {3,
     * 5} continues to checkConnectState while {5, 3} sets state 3 and fails with 1004. If either
     * level is negative no callback fires at all.
     */
    private void checkApiLevel(ConnectCallback connectCallback, BltDevice connectDevice, int[] apiLevels) {
        if (apiLevels[0] >= 0 && apiLevels[1] >= 0) {
            if (apiLevels[0] > apiLevels[1]) {
                // 运动健康版本可能较低
                LogUtils.i(TAG, "api版本号不满足，运动健康版本可能较低");
                connectDevice.setDeviceConnectState(3);
                connectCallback.onConnectFailed(connectDevice, 1004);
            } else {
                checkConnectState(connectCallback, connectDevice);
            }
        }
    }

    /**
     * State 2 reports connected; any other state is overwritten with 6 and reported as a state
     * change.
     */
    private void checkConnectState(ConnectCallback connectCallback, BltDevice connectDevice) {
        LogUtils.w(TAG, "checkConnectState device:" + connectDevice.toString());
        if (connectDevice.getDeviceConnectState() == DEVICE_CONNECTED) {
            connectCallback.onConnected(connectDevice);
        } else {
            connectDevice.setDeviceConnectState(6);
            connectCallback.onConnectStateChanged(connectDevice);
        }
    }

    /**
     * Maps a sensor-list failure: engine code 7 or 9 to 1000, 8 to 1001, 14 to 1004, 13 to 3002,
     * anything else to -2. The device is reported with its state unchanged.
     */
    private void handleConnectException(ConnectCallback connectCallback, BltDevice connectDevice, Exception exception) {
        String errorMsg = exception.getMessage();
        int errorCode = WearEngineErrorCode.getErrorCodeFromErrorMsg(errorMsg);
        LogUtils.i(TAG, errorCode + " getApiLevel " + errorMsg);
        int bltCode;
        switch (errorCode) {
            case 7:
            case 9:
                bltCode = 1000;
                break;
            case 8:
                bltCode = 1001;
                break;
            case 14:
                bltCode = 1004;
                break;
            case 13:
                bltCode = 3002;
                break;
            default:
                bltCode = -2;
        }
        connectCallback.onConnectFailed(connectDevice, bltCode);
    }

    /**
     * Reports the given code against a device built from the address alone.
     */
    private void handleErrorResult(int errorCode, String deviceAddress, ConnectCallback connectCallback) {
        LogUtils.i(TAG, "errorCode:" + errorCode);
        connectCallback.onConnectFailed(create(deviceAddress), errorCode);
    }

    @Override
    public void connect(BltDevice device, ConnectCallback callback) {
        String deviceId = device.getDeviceIdentify();
        LogUtils.i(TAG, "connect device:" + deviceId);
        connect(deviceId, callback);
    }

    @Override
    public void removeDevice(String deviceId, ResultCallback callback) {
        LogUtils.i(TAG, "removeDevice " + deviceId);
        if (mMonitorListener != null && TextUtils.equals(deviceId, ((StateListener) mMonitorListener).mDevice.getDeviceIdentify())) {
            stopMonitorState();
            mMonitorListener = null;
        }
        if (callback != null) {
            callback.onResult(0, 0);
        }
    }

    @Override
    public void outConn(BltDevice bltDevice) {
        LogUtils.i(TAG, "outConnScanDevices");
        mDeviceApi.getBondedDevices().addOnSuccessListener(new OnSuccessListener<List<Device>>() {
            @Override
            public void onSuccess(List<Device> devices) {
                LogUtils.i(TAG, "onSuccess devices " + devices);
                if (!devices.isEmpty()) {

                    if(bltDevice != null){
                        outConnHasDevice(devices, bltDevice);
                    }else {
                        outConnNoDevice(devices);
                    }
                } else {
                    LogUtils.i(TAG, "onSuccess devices isEmpty ");
                    mCallback.onScanFailure(2000, null);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                String errorMsg = e.getMessage();
                int errorCode = WearEngineErrorCode.getErrorCodeFromErrorMsg(errorMsg);
                LogUtils.i(TAG, errorCode + " getBondedDevices失败 " + errorMsg);

                int bltCode;
                switch (errorCode) {
                    case 2:
                    case 3:
                        bltCode = 1003;
                        break;
                    case 7:
                    case 9:
                        bltCode = 1000;
                        break;
                    case 8:
                        bltCode = 1001;
                        break;
                    default:
                        bltCode = -2;
                }
                mCallback.onScanFailure(bltCode, null);
            }
        });
    }

    /**
     * Each connected device can produce its own onGuideDevice report, so one outConn may reach the
     * guide several times.
     */
    private void outConnNoDevice(List<Device> devices) {
        LogUtils.i(TAG, "有设备 " + devices.size());

        // There is no break here, so every connected device gets its own sensor check. The guide
        // gets the "null" placeholder only when no bonded device is connected.
        boolean anyConnected = false;
        for (int i = 0; i < devices.size(); i++) {
            if (!devices.get(i).isConnected()) {
                // The placeholder is sent while handling the last index: [off, off] sends it once,
                // while [on, off] and [off, on] do not.
                if (i == devices.size() - 1 && !anyConnected) {
                    mCallback.onGuideDevice(new BltDevice("null"));
                }
            } else {
                anyConnected = true;
                checkMatchSensor(devices.get(i));
            }
        }
    }

    /**
     * Acts on the first connected device only, because of the break. If its uuid equals the known
     * device's identity, the known device is reconnected through connect(String); otherwise that
     * other device goes through checkMatchSensor. If none is connected, the known device gets
     * state 3, is reported as changed, and the guide gets the null placeholder.
     */
    private void outConnHasDevice(List<Device> devices, BltDevice bltDevice) {
        LogUtils.i(TAG, "有设备 " + devices.size());

        for (int i = 0; i < devices.size(); i++) {
            if (!devices.get(i).isConnected()) {
                if (i == devices.size() - 1) {
                    bltDevice.setDeviceConnectState(3);
                    mCallback.onConnectStateChanged(bltDevice);
                    mCallback.onGuideDevice(new BltDevice("null"));
                }
            } else {
                if (devices.get(i).getUuid().equals(bltDevice.getDeviceIdentify())) {
                    connect(bltDevice.getDeviceIdentify());
                } else {
                    checkMatchSensor(devices.get(i));
                }
                break;
            }
        }
    }

    /**
     * Reached only from outConn's helpers; unlike checkSensors it never fails a connection and
     * answers once per call through onGuideDevice.
     */
    private void checkMatchSensor(Device device) {
        mSensorClient.getSensorList(device)
            .addOnSuccessListener(sensors -> {
                List<Sensor> defaultSensor = new ArrayList<>(TARGET_SENSOR_SIZE);
                LogUtils.i(TAG, "getSensorList sensor size is: " + sensors.size());
                for (Sensor sensor : sensors) {
                    LogUtils.i(TAG, "getSensorList sensor name is: " + sensor.getName());
                    if ("PPG".equals(sensor.getName())) {
                        defaultSensor.add(sensor);
                    } else if ("ECG".equals(sensor.getName())) {
                        defaultSensor.add(sensor);
                    } else if ("ACC".equals(sensor.getName())) {
                        defaultSensor.add(sensor);
                    }
                }
                // A device lacking any of the three sensors sends an empty BltDevice to the guide;
                // otherwise the wrapped device is sent. A failed lookup is logged and also sends
                // an empty BltDevice.
                if (defaultSensor.size() < TARGET_SENSOR_SIZE) {
                    LogUtils.i(TAG, "不足3个sensor");
                    mCallback.onGuideDevice(new BltDevice());
                } else {
                    mCallback.onGuideDevice(BltDevice.createDevice(device));
                }
            })
            .addOnFailureListener(exception -> {
                LogUtils.e(TAG, "checkMatchSensor 失败");
                mCallback.onGuideDevice(new BltDevice());
            });
    }

    @Override
    public void scanDevices(ScanCallback callback) {
        if (callback == null) {
            return;
        }
        LogUtils.i(TAG, "scanDevices");
        final Timer timer = new Timer();
        startScanCounting(timer, callback);
        mDeviceApi.getBondedDevices()
            .addOnSuccessListener(new OnSuccessListener<List<Device>>() {
                @Override
                public void onSuccess(List<Device> deviceList) {
                    // Same ownership guard as connect: cancelling stops a pending timeout, and a
                    // false remove means the timeout already reported 1001.
                    timer.cancel();
                    if (!mPendingTimers.remove(timer)) {
                        return;
                    }
                    if (!deviceList.isEmpty()) {
                        LogUtils.i(TAG, "有设备 " + deviceList.size());
                        List<BltDevice> devices = wrapDevice(deviceList);
                        handleData(devices, callback);
                        callback.onScanFinished(null);
                    } else {
                        callback.onScanFailure(2000, null);
                    }
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    timer.cancel();
                    if (!mPendingTimers.remove(timer)) {
                        return;
                    }
                    String errorMsg = exception.getMessage();
                    int errorCode = WearEngineErrorCode.getErrorCodeFromErrorMsg(errorMsg);
                    LogUtils.i(TAG, errorCode + " getBondedDevices失败 " + errorMsg);

                    int bltCode;
                    switch (errorCode) {
                        case 2:
                        case 3:
                            bltCode = 1003;
                            break;
                        case 4:
                            bltCode = 2000;
                            break;
                        case 7:
                        case 9:
                            bltCode = 1000;
                            break;
                        case 8:
                            bltCode = 1001;
                            break;
                        default:
                            bltCode = -2;
                    }
                    callback.onScanFailure(bltCode, null);
                }
            });
    }

    /**
     * Same token scheme as startConnectCounting, but a timeout reports 1001, and scanDevices has
     * already ruled out a null callback.
     */
    private void startScanCounting(Timer timer, final ScanCallback callback) {
        mPendingTimers.add(timer);
        timer.schedule(new TimerTask() {
            public void run() {
                LogUtils.w(TAG, "获取设备列表api没有响应");
                timer.cancel();
                if (mPendingTimers.remove(timer)) {
                    callback.onScanFailure(1001, null);
                }
            }
        }, MAX_SCAN_LENGTH);
    }

    /**
     * Sleeps before each report on the thread running the success listener, blocking it about 100
     * ms per device. An interrupt stops the remaining reports, yet scanDevices still calls
     * onScanFinished because the exception is caught here.
     */
    private void handleData(List<BltDevice> devices, ScanCallback callback) {
        try {
            for (BltDevice device : devices) {
                Thread.sleep(WAIT_LENGTH_EACH_DEVICE);
                callback.onDeviceDiscovered(device);
            }
        } catch (InterruptedException e) {
            LogUtils.e(TAG, "假休息时发生异常.");
        }
    }

}
