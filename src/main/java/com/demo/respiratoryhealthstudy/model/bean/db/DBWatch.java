/*
 * Holds one paired watch in persistable form: its WearEngine Device, that device's uuid, a
 * capacity flag and the owning user id. of() builds one from a Watch, and DBWatchDao stores it
 * with uuid as the primary key.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.huawei.wearengine.device.Device;

/**
 * <设备实体类>
 * <设备持久化实体类-WearEngine>
 */
public class DBWatch {
    /**
     * Used as the primary key by DBWatchDao; of() takes it from the device's own uuid.
     */
    private String uuid;
    private Device device;

    private boolean capacityState;

    private String userId;


    public DBWatch() {
    }

    /**
     * Parameter order matches the column order DBWatchDao.readEntity passes: uuid, device,
     * capacityState, userId.
     */
    public DBWatch(String uuid, Device device, boolean capacityState,
            String userId) {
        this.uuid = uuid;
        this.device = device;
        this.capacityState = capacityState;
        this.userId = userId;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Both watch and watch.getDevice() must be non-null, or this throws a NullPointerException.
     * userId is the current health code from UserInfoManager at call time, not a value taken from
     * the watch.
     */
    public static DBWatch of(Watch watch) {
        DBWatch dbWatch = new DBWatch();
        dbWatch.setDevice(watch.getDevice());
        dbWatch.setUuid(watch.getDevice().getUuid());
        dbWatch.setCapacityState(watch.isCapacityOpen());
        dbWatch.setUserId(UserInfoManager.getInstance().getHealthCode());
        return dbWatch;
    }

   
    public boolean getCapacityState() {
        return this.capacityState;
    }

    public void setCapacityState(boolean capacityState) {
        this.capacityState = capacityState;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "DBWatch{" +
                "uuid='" + uuid + '\'' +
                ", device=" + device +
                ", capacityState=" + capacityState +
                ", userId='" + userId + '\'' +
                '}';
    }
}
