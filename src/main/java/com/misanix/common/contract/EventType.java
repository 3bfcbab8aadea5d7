/*
 * Defines the string names used as keys in EventCenter. A sender passes one to doNotify and
 * observers register under the same string, so two constants sharing a value would reach each
 * other's observers.
 */
package com.misanix.common.contract;

public final class EventType {
    private EventType() {
    }

    public static final String EVENT_CHECK_DEVICE_SWITCH = "device_switch";
    public static final String EVENT_FOREGROUND = "foreground";
    public static final String EVENT_OFFLINE = "offline";//是否离线
    public static final String EVENT_HIGH_RISK = "user_high_risk";//是否是高危用户
    public static final String EVENT_DEVICE_TYPE = "device_type";
    public static final String EVENT_CONNECT_STATE_CHANGED = "connect_state";
    public static final String EVENT_PLEASE_SYNC = "please_sync";

    public static final String EVENT_JOIN_APNEA_STUDY = "event_join_apnea_study";

    public static final String EVENT_JUMP = "public_activity";
}
