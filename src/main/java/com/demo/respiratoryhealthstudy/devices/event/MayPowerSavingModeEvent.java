/*
 * Provides one shared, lazily created event instance that carries a device UUID. Because the
 * instance is shared, each setDeviceUuid call overwrites the value that every holder of it sees.
 */
package com.demo.respiratoryhealthstudy.devices.event;

/**
 * 类描述：可能进入省电模式
 */
public class MayPowerSavingModeEvent {

    private static class Holder {
        private static final MayPowerSavingModeEvent INSTANCE = new MayPowerSavingModeEvent();
    }

    public static MayPowerSavingModeEvent getInstance() {
        return Holder.INSTANCE;
    }

    private String deviceUuid;

    private MayPowerSavingModeEvent() {
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public MayPowerSavingModeEvent setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
        return this;
    }
}
