/*
 * Sends the command that turns on periodic measurement on an already connected watch, with no user
 * interaction. Every public path ends in open(), which builds the command bytes through
 * HiWearParams and sends them with pingTOsend; success and failure are only logged. The deprecated
 * overloads first classify the device through WatchHelper. A smart watch gets the command only
 * after its companion app is confirmed installed, while any other device gets it directly.
 */
package com.demo.respiratoryhealthstudy.utils;

import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.misanix.common.log.LogUtils;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearParams;

/**
 * 已连接的设备，静默下发，打开表端设备。
 */
public abstract class SilentOpenWatchUtil {

    private static final String TAG = SilentOpenWatchUtil.class.getSimpleName();

    /**
     * 已连接设备自动静默下发周期开启
     *
     * @param watch 设备
     */
    @Deprecated
    public static void openCapacity(Watch watch) {
        LogUtils.e(TAG, "已连接设备自动静默下发周期开启1");
        if (WatchHelper.getInstance().isSmartWatch(watch)) {
            openSmartWatchCapacity();
        } else {
            openSportWatchCapacity();
        }
    }

    /**
     * 已连接设备自动静默下发周期开启
     *
     * @param deviceName 设备名称
     */
    @Deprecated
    public static void openCapacity(String deviceName) {
        LogUtils.e(TAG, "已连接设备自动静默下发周期开启2");
        if (WatchHelper.getInstance().isSmartWatch(deviceName)) {
            openSmartWatchCapacity();
        } else {
            openSportWatchCapacity();
        }
    }

    /**
     * 已连接设备自动静默下发周期开启
     */
    public static void openCapacity() {
        LogUtils.e(TAG, "已连接设备自动静默下发周期开启3");
        // The non-deprecated entry point sends at once, without classifying the device or checking
        // for the installed app.
        open();
    }

    /**
     * 查看设备是否安装App，已安装则下发开启指令
     */
    private static void openSmartWatchCapacity() {
        LogUtils.e(TAG, "智能表静默下发");
        // The install check is asynchronous, so this method returns before the answer arrives.
        // When the app is missing or the check fails, nothing is sent.
        HiWearKitManager.getInstance().isInstallDeviceApp("com.study.respiratory.wear", new HiWearKitManager.OnDeviceAppInstallListener() {
            @Override
            public void onSuccess(Boolean isInstalled) {
                if (isInstalled) {
                    LogUtils.e(TAG, "智能表已安装，自动下发");
                    open();
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtils.e(TAG, "检测智能表是否安装App失败");
            }
        });
    }

    private static void openSportWatchCapacity() {
        LogUtils.e(TAG, "运动表静默下发");
        open();
    }

    private static void open() {
        byte[] sendData = HiWearParams.getSendData((byte) 3, (byte) 1);
        HiWearKitManager.getInstance()
                .pingTOsend(sendData, new HiWearKitManager.OnSendMsgListener() {
                    @Override
                    public void onSendMsgSuccess() {
                        LogUtils.e(TAG, "静默下发成功");
                    }

                    @Override
                    public void onSendMsgError(int errorCode) {
                        // A failed send is logged once and not retried.
                        LogUtils.e(TAG, "静默下发失败，不重试，Code = " + errorCode);
                    }
                });
    }
}
