/*
 * Static helpers that read and write on/off switch states as booleans in SPUtil preferences. A
 * generic pair works with any key, and named wrappers cover the health-data sharing and
 * product-improvement switches. Nothing is cached, so every call goes to preferences.
 */
package com.demo.respiratoryhealthstudy.manager;

import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.misanix.common.log.LogUtils;

/**
 * 开关状态的本地存储管理
 */
public final class SwitchManager {

    private static final String KEY_SHARE_HWHEALTH_DATA = "key_share_hwhealth_data";
    private static final String KEY_JOIN_PRODUCT_IMPROVE = "key_join_product_improve";

    private SwitchManager() {
    }

    public static boolean getSwitchState(String switchKey) {
        // A key that has never been written reads as off (false).
        return SPUtil.getData(switchKey, false);
    }

    public static void updateSwitchState(String switchKey, boolean isOpen) {
        SPUtil.putData(switchKey, isOpen);
    }

    /**
     * Writes the same key that isHwHealthShareSwitchOn reads through getSwitchState.
     */
    public static void updateHwHealthShareSwitch(boolean isOpen) {
        SPUtil.putData(KEY_SHARE_HWHEALTH_DATA, isOpen);
    }

    public static boolean isHwHealthShareSwitchOn() {
        return getSwitchState(KEY_SHARE_HWHEALTH_DATA);
    }

    public static boolean isJoinProductImprove() {
        // Unlike the other switches, this one defaults to on when nothing is stored.
        return SPUtil.getData(KEY_JOIN_PRODUCT_IMPROVE, true);
    }

    public static void setJoinProductImprove(boolean isOpen) {
        SPUtil.putData(KEY_JOIN_PRODUCT_IMPROVE, isOpen);
        LogUtils.i("setJoinProductImprove", "JOINPRODUCTIMPROVE " + isOpen);
    }

    public static boolean isVisitUserSwitchOn() {
        return true;
    }

    public static void updateVisitUserSwitch(boolean isOpen) {}
}
