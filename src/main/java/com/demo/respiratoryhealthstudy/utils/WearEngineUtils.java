/*
 * Sends user profile and app version data to the connected watch. Each method encodes its values
 * as hex strings, packs them into one TLV payload under a fixed tag and hands it to
 * HiWearKitManager.pingTOsend. The outcome of each send is only logged, never retried or reported
 * back to the caller.
 */
package com.demo.respiratoryhealthstudy.utils;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.misanix.common.log.LogUtils;
import com.study.tlvlibrary.HEXUtils;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearParams;

/**
 * 修改WearEngine设备信息等工具类
 */
public class WearEngineUtils {
    private static final String TAG = "WearEngineUtils";

    /**
     * 華為穿戴发送用户信息到设备
     */
    public static void sendUserInfoToWatch() {
        // Without a profile bean there is no gender to read, so nothing is sent. Age is read from
        // the manager directly, not from the bean.
        if (UserInfoManager.getInstance().getUserInfoBean() == null) {
            LogUtils.e(TAG, "UserInfoBean=null");
            return;
        }
        String age = HEXUtils.int2Uint16Hex(UserInfoManager.getInstance().getAge());

        // Gender is inverted when encoded: 0 is sent as 1, and every other value is sent as 0.
        int genderInt = UserInfoManager.getInstance().getUserInfoBean().getGender() == 0 ? 1 : 0;
        String gender = HEXUtils.int2Uint16Hex(genderInt);
        LogUtils.e(TAG,"age="+age+";gender="+gender);
        // Age comes before gender in the payload, so the device side must read them in that order.
        byte[] data = HiWearParams.getTlvSendData(-114, age, gender);
        HiWearKitManager.getInstance().pingTOsend(data, new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgSuccess() {
                LogUtils.i(TAG, "用户信息下发完成");
            }

            @Override
            public void onSendMsgError(int errorCode) {
                LogUtils.i(TAG, "用户信息下发失败:" + errorCode);
            }
        });
    }

    /**
     * 下发app版本号到设备
     */
    public static void sendAppVersionToDevice(){
        // The version is a hard-coded constant, not read from the package. It is encoded as a
        // 32-bit value, while the user-info fields use 16 bits.
        int versionCode = 3;
        String versionCodeHex = HEXUtils.int2Uint32Hex(versionCode);
        byte[] data = HiWearParams.getTlvSendData(-102, versionCodeHex);
        HiWearKitManager.getInstance().pingTOsend(data, new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgSuccess() {
                LogUtils.i(TAG, "app版本号下发完成");
            }

            @Override
            public void onSendMsgError(int errorCode) {
                LogUtils.i(TAG, "app版本号下发失败:" + errorCode);
            }
        });
    }

}
