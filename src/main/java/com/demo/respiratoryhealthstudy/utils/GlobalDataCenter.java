/*
 * Keeps the app's cache of known Bluetooth devices, keyed by device identify and mirrored as JSON
 * in the hisensor_devices preference file, and turns scan and connection callbacks into shared
 * state. The handlers set AppStateManager's connect and scanning states, adjust the cached
 * BltDevice and post changed devices through notifyObservers on the default EventBus. On a real
 * connection, mayUpdateCachedInfo keeps the map, the last connected address and the preference
 * entries in step. On removal, mayRemoveFromLocal does the same. A single lazily created instance
 * is reached through getInstance.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.callback.DataControlCenter;
import com.demo.respiratoryhealthstudy.core.entry.BltDevice;
import com.demo.respiratoryhealthstudy.hireasearch.HiResearchUtils;
import com.demo.respiratoryhealthstudy.manager.AppStateManager;
import com.demo.respiratoryhealthstudy.model.DeviceInfo;
import com.google.gson.Gson;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GlobalDataCenter implements DataControlCenter {
    private static final String PREFERENCE_FILE_NAME = "hisensor_devices";
    private static final String TAG = "GlobalDataCenter";
    /**
     * Identify of the device last reported as connected. It is read from the last_address setting
     * at startup and rewritten on each real connection, so getLastDevice can find it after a
     * restart.
     */
    private String mLastConnectedAddress;
    /**
     * LinkedHashMap, so iteration follows insertion order; mayUpdateCachedInfo re-inserts a
     * connecting device so that it moves to the end, which getLastDevice and getLocalDevices rely
     * on.
     */
    private Map<String, BltDevice> localDevices;

    private GlobalDataCenter() {
        mLastConnectedAddress = SPUtil.getData("last_address", "");
        localDevices = new LinkedHashMap<>();
        initData();
    }

    /**
     * CENTER is built when this holder is first loaded, on the first getInstance call, and the JVM
     * runs that initialization once.
     */
    private static class CenterHolder {
        private static final GlobalDataCenter CENTER = new GlobalDataCenter();
    }

    private void initData() {
        Gson gson = new Gson();
        Map<String, ?> devicesData = App.getAppContext()
                .getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE).getAll();
        // Every value in the file is cast to String and parsed as a BltDevice, so a non-string
        // entry throws ClassCastException. Each loaded device is reset to connect state 3 and
        // keyed by its own identify rather than by the preference key.
        for (String address : devicesData.keySet()) {
            if (devicesData.get(address) != null) {
                BltDevice bltDevice = gson.fromJson((String) devicesData.get(address), BltDevice.class);
                bltDevice.setDeviceConnectState(3);
                localDevices.put(bltDevice.getDeviceIdentify(), bltDevice);
            }
        }
    }

    public static synchronized DataControlCenter getInstance() {
        return GlobalDataCenter.CenterHolder.CENTER;
    }

    @Override
    public void mayRemoveFromLocal(BltDevice device) {
        String address = device.getDeviceIdentify();
        LogUtils.i(TAG, "mayRemoveFromLocal " + address);
        LogUtils.i(TAG, "last:" + mLastConnectedAddress);
        if (device.getDeviceConnectState() == 2) {
            AppStateManager.setConnectState(3);
        }
        if (localDevices.containsKey(address)) {
            localDevices.remove(address);
            removeDevice(address);
            // mLastConnectedAddress is not cleared here, so getLastDevice returns null for this
            // address until another device connects or clear runs.
            if (mLastConnectedAddress.equals(address) && DeviceFrom.isWeanEngineDevice(device.getProductType())) {
                device.setDeviceConnectState(3);
                notifyObservers(device);
            }
        }
    }

    @Override
    public void guideDevice(BltDevice device) {
    }

    @Override
    public void notifyObservers(BltDevice device) {
        if (device == null) {
            return;
        }
        int state = device.getDeviceConnectState();
        LogUtils.w(TAG, "notifyObservers " + state);
        // State 1 is posted to subscribers but not copied into AppStateManager; the device object
        // itself is the EventBus event.
        if (1 != state) {
            AppStateManager.setConnectState(state);
        }
        EventBus.getDefault().post(device);
    }

    private void removeDevice(String address) {
        LogUtils.i(TAG, "removeDevice " + address);
        App.getAppContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE)
                .edit().remove(address).apply();
    }

    @Override
    public void handleScanFinished(String deviceCode, boolean timeout) {
        LogUtils.i(TAG, "handleScanFinished " + deviceCode + " " + timeout);
        AppStateManager.setScaningState(1);
        // Example: a scan ends without timeout for a cached device while the app state is 3, so
        // the device is set to 4 and posted. App states 1 or 2 leave it untouched.
        if (!timeout && localDevices.containsKey(deviceCode)) {
            int state = AppStateManager.getConnectState();
            if (state != 2 && state != 1) {
                BltDevice device = localDevices.get(deviceCode);
                device.setDeviceConnectState(4);
                notifyObservers(device);
            }
        }
    }

    @Override
    public void prepareConnection(String deviceCode) {
        LogUtils.i(TAG, "BT->startScan:" + TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + "App自动触发或重新连接触发");
        AppStateManager.setScaningState(0);
        // Only a cached device is marked 1 and posted, and for state 1 notifyObservers leaves
        // AppStateManager unchanged.
        if (localDevices.containsKey(deviceCode)) {
            BltDevice device = localDevices.get(deviceCode);
            device.setDeviceConnectState(1);
            notifyObservers(device);
        }
    }

    @Override
    public void handleOnDeviceDiscovered() {
        AppStateManager.setScaningState(1);
    }

    @Override
    public void handleOnConnected(BltDevice device) {
        LogUtils.w(TAG, "handleOnConnected " + device.toString());
        int state = device.getDeviceConnectState();
        // Only state 2 proceeds, and a repeat while the app is already in state 2 returns early,
        // so the device is cached and posted once.
        if (state != 2) {
            return;
        }
        if (AppStateManager.getConnectState() == state) {
            LogUtils.i(TAG, "与之前状态一致：不需要处理");
            return;
        }
        AppStateManager.setConnectState(state);
        SPUtil.putData("devcie_state", state);
        device.setProductType(DeviceFrom.getProductType(device));
        handleDeviceRealConnected(device);
        // The upload below runs only when the connected device differs from the one stored under
        // last_device, so reconnecting the same device skips it.
        String last = SPUtil.getData("last_device", "");
        if (!TextUtils.isEmpty(last)) {
            Gson gson = GsonUtils.getSpecialGson();
            BltDevice tempDevice = gson.fromJson(last, BltDevice.class);
            if (tempDevice != null) {
                if (tempDevice.getDeviceIdentify().equals(device.getDeviceIdentify())) {
                    return;
                }
            }
        }
        Gson gson = GsonUtils.getSpecialGson();
        SPUtil.putData("last_device", gson.toJson(device));
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceId(device.getDeviceIdentify());
        deviceInfo.setDeviceName(device.getDeviceName());
        deviceInfo.setDeviceType(device.getModel());
        deviceInfo.setDeviceVersion(device.getVersion());
        deviceInfo.setRecordtime(System.currentTimeMillis());
        HiResearchUtils.getInstance().uploadDeviceInfo(deviceInfo, true);

    }

    private void handleDeviceRealConnected(BltDevice device) {
        // The address is updated before caching, and the post comes last so subscribers already
        // find the device in the cache.
        mLastConnectedAddress = device.getDeviceIdentify();
        mayUpdateCachedInfo(device);
        notifyObservers(device);
    }

    private void mayUpdateCachedInfo(BltDevice device) {
        Gson gson = new Gson();
        LogUtils.i(TAG, "mayUpdateCachedInfo, upload:" + gson.toJson(device) + ", map:" + gson.toJson(localDevices));
        String address = device.getDeviceIdentify();
        SPUtil.putData("last_address", address);
        // Removing first matters: put on an existing key keeps its old position, while remove then
        // put moves the device to the end of the map.
        if (localDevices.containsKey(address)) {
            localDevices.remove(address);
        }
        localDevices.put(address, device);
        saveDevice(device);
    }


    public void saveDevice(BltDevice device) {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        Gson gson = new Gson();
        edit.putString(device.getDeviceIdentify(), gson.toJson(device));
        edit.apply();
    }

    @Override
    public void handleConnectStateChanged(BltDevice device) {
        int state = device.getDeviceConnectState();
        LogUtils.i(TAG, "getDeviceConnectState()" + state);
        SPUtil.putData("devcie_state", state);
        // State 2 is left to handleOnConnected. Any other state is copied to the app state and
        // posted, and scanning is set to 1 unless the state is 1.
        if (state != 2) {
            LogUtils.i(TAG, "重置连接状态");
            AppStateManager.setConnectState(state);
            if (state != 1) {
                AppStateManager.setScaningState(1);
            }
            notifyObservers(device);
        }
        mayUpdateLocalDevice(device);
    }

    @Override
    public void mayUpdateLocalDevice(BltDevice device) {
        String code = device.getDeviceIdentify();
        int state = device.getDeviceConnectState();
        // Only cached devices are touched. State 2 is skipped because mayUpdateCachedInfo replaces
        // the cached copy with the connected one.
        if (localDevices.containsKey(code)) {
            if (state == 2) {
                return;
            }
            BltDevice oldDevice = localDevices.get(code);
            int oldState = oldDevice.getDeviceConnectState();
            if (oldState != state) {
                oldDevice.setDeviceConnectState(state);
            }
        }
    }

    @Override
    public boolean containsDevice(String deviceCode) {
        return localDevices.containsKey(deviceCode);
    }

    @Override
    public boolean mayStopWhenFailOrTimeout() {
        // Returns true and sets scanning to 1 while the app state is 1 or 2; otherwise nothing
        // changes and false is returned.
        if (AppStateManager.getConnectState() == 1 || AppStateManager.getConnectState() == 2) {
            LogUtils.w(TAG, "正在连接中111或已连接成功");
            AppStateManager.setScaningState(1);
            return true;
        }
        return false;
    }

    @Override
    public BltDevice getLastDevice() {
        // With no saved address, the last map entry (the most recently inserted device) is taken.
        // Its address is kept in memory only, not written to last_address.
        if (TextUtils.isEmpty(mLastConnectedAddress)) {
            List<BltDevice> datas = getLocalDevices();
            if (datas == null || datas.isEmpty()) {
                return null;
            }
            BltDevice bltDevice = datas.get(datas.size() - 1);
            mLastConnectedAddress = bltDevice.getDeviceIdentify();
            return bltDevice;
        }
        if (!localDevices.containsKey(mLastConnectedAddress)) {
            return null;
        }
        return localDevices.get(mLastConnectedAddress);
    }

    @Override
    public List<BltDevice> getLocalDevices() {
        // Returns null rather than an empty list when nothing is cached, so callers must
        // null-check; otherwise returns a new list in map order.
        if (localDevices.isEmpty()) {
            return null;
        }
        List<BltDevice> datas = new ArrayList<>(0);
        for (String address : localDevices.keySet()) {
            datas.add(localDevices.get(address));
        }
        return datas;
    }

    @Override
    public void clear() {
        localDevices.clear();
        mLastConnectedAddress = "";
        SPUtil.putData("last_address", "");
    }
}
