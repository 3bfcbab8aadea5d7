/*
 * Stores the watches the current user has paired in a local table, and sorts devices into families
 * by name. Per-watch lookups and updates match rows on uuid plus the health code that
 * UserInfoManager returns at call time. The delete methods go by uuid alone, and deleteAll and
 * isEmpty cover every user. Name checks lowercase the device name and look for any known family
 * prefix as a substring. A single instance is built lazily through Holder, so the DBManager
 * session must exist before the first getInstance call.
 */
package com.demo.respiratoryhealthstudy.model.db.helper;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.WatchFactory;
import com.demo.respiratoryhealthstudy.model.bean.db.DBWatch;
import com.demo.respiratoryhealthstudy.model.bean.db.DBWatchDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.utils.device.DataEngine;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 数据库中存储的手表对象帮助类
 */
public class WatchHelper implements DataEngine<Watch> {

    private static final String TAG = WatchHelper.class.getSimpleName();

    /**
     * getPermissionsGroup returns this same array, so a caller that writes into it changes what
     * later callers get.
     */
    private final Permission[] permissions = {Permission.DEVICE_MANAGER, Permission.NOTIFY};

    private final DBWatchDao dao;

    /**
     * Name prefixes of the Galileo family; isGalileoWatch and all three isSmartWatch overloads
     * test against this set only.
     */
    private Set<String> galileoNameSet = new HashSet<>();

    private Set<String> jupiterNameSet = new HashSet<>();

    /**
     * Union of both family sets, used by isMatch and handed out by getMatchSet.
     */
    private Set<String> matchSet;

    private WatchHelper() {
        // The DAO is fetched once here, so the session must already be set up when getInstance
        // first runs.
        dao = DBManager.getmDaoSession().getDBWatchDao();

        // 加利略
        galileoNameSet.add("HUAWEI WATCH Galileo-");
        galileoNameSet.add("HUAWEI WATCH Galileo Pro-");
        galileoNameSet.add("HUAWEI WATCH GLL-");
        galileoNameSet.add("HUAWEI WATCH GLL Pro-");
        galileoNameSet.add("HUAWEI WATCH 3-");
        galileoNameSet.add("HUAWEI WATCH 3 Pro-");

        // 木星
        jupiterNameSet.add("HUAWEI JUPITER-");

        // Filled once, after both family sets are complete; entries added to a family set later do
        // not reach this union.
        matchSet = new HashSet<>();
        matchSet.addAll(galileoNameSet);
        matchSet.addAll(jupiterNameSet);
    }

    @Override
    public boolean isEmpty() {
        // Loads every row of every user into a list just to test whether the table is empty.
        return dao.queryBuilder().list().isEmpty();
    }

    @Override
    public List<Watch> getMatchWatch() {
        List<DBWatch> delSyncDevices = dao.queryBuilder()
                .where(DBWatchDao.Properties.UserId.eq(UserInfoManager.getInstance().getHealthCode()))
                .list();
        LogUtils.e(TAG, "list -> " + delSyncDevices.size());
        List<Watch> watches = new ArrayList<>();
        for (DBWatch device : delSyncDevices) {
            // The connect state is reset to 0 on the loaded device before the Watch is built, so
            // each returned watch carries 0 whatever was stored; nothing is written back because
            // no update follows.
            device.getDevice().setConnectState(0);
            watches.add(WatchFactory.getInstance().createWatchOfDb(device));
        }
        return watches;
    }

    /**
     * 是否是新手表
     */
    @Override
    public boolean isNewWatch(Device device) {
        // A null device is reported as not new rather than throwing.
        if (device == null) return false;
        LogUtils.e(TAG, "isNewWatch -> uuid:" + device.getUuid() + ",healthCode:" + UserInfoManager.getInstance().getHealthCode());
        // New means no row for this uuid under the current health code, so a watch stored for
        // another user still counts as new here.
        if (dao.queryBuilder()
                .where(DBWatchDao.Properties.Uuid.eq(device.getUuid()), DBWatchDao.Properties.UserId.eq(UserInfoManager.getInstance().getHealthCode()))
                .list().isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * 是否是新手表
     */
    public boolean isNewWatch(String uuid) {
        if (dao.queryBuilder().where(DBWatchDao.Properties.Uuid.eq(uuid), DBWatchDao.Properties.UserId.eq(UserInfoManager.getInstance().getHealthCode())).list().isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * 该手表是否存在
     */
    @Override
    public boolean exist(Device device) {
        return exist(device.getUuid());
    }

    /**
     * 该手表是否存在
     */
    @Override
    public boolean exist(Watch watch) {
        return exist(watch.getDevice().getUuid());
    }

    /**
     * 该手表是否存在
     */
    public boolean exist(String uuid) {
        // Matches only rows of the current user; unique() yields null when none match.
        return dao.queryBuilder()
                .where(DBWatchDao.Properties.Uuid.eq(uuid), DBWatchDao.Properties.UserId.eq(UserInfoManager.getInstance().getHealthCode()))
                .unique() != null;
    }

    /**
     * 获取手表
     */
    @Override
    public Watch getWatch(Device device) {
        return getWatch(device.getUuid());
    }

    /**
     * 存储手表
     */
    @Override
    public void saveWatch(Watch watch) {
        LogUtils.e(TAG, "save watch");
        // DBWatch.of builds the stored row from the whole Watch; whether an existing row is
        // replaced is up to DBUtil.save.
        DBUtil.getInstance().save(dao, DBWatch.of(watch));
    }

    /**
     * 删除手表
     */
    @Override
    public void deleteWatch(Watch watch) {
        // Deletes by the row key, which here is the uuid, with no health-code filter, unlike the
        // lookups.
        dao.deleteByKey(watch.getDevice().getUuid());
    }

    /**
     * 删除手表
     */
    public void deleteWatch(String uuid) {
        dao.deleteByKey(uuid);
    }

    /**
     * 获取手表
     */
    public Watch getWatch(String uuid) {
        DBWatch dbWatch = dao.queryBuilder()
                .where(DBWatchDao.Properties.Uuid.eq(uuid), DBWatchDao.Properties.UserId.eq(UserInfoManager.getInstance().getHealthCode()))
                .unique();
        // When nothing matches, dbWatch is null and is passed to the factory as is.
        return WatchFactory.getInstance().createWatchOfDb(dbWatch);
    }

    /**
     * 更新手表 capacity 状态
     */
    public void updateWatchCapacityState(Watch watch) {
        DBWatch dbWatch = dao.queryBuilder()
                .where(DBWatchDao.Properties.Uuid.eq(watch.getDevice().getUuid()), DBWatchDao.Properties.UserId.eq(UserInfoManager.getInstance().getHealthCode()))
                .unique();
        // If this user has no stored row, the call does nothing; otherwise only the capacity flag
        // is written.
        if (dbWatch != null) {
            dbWatch.setCapacityState(watch.isCapacityOpen());
            dao.update(dbWatch);
        }
    }

    /**
     * 手表 更新手表及手表capacity
     */
    @Override
    public void updateWatch(Watch watch) {
        DBWatch dbWatch = dao.queryBuilder()
                .where(DBWatchDao.Properties.Uuid.eq(watch.getDevice().getUuid()), DBWatchDao.Properties.UserId.eq(UserInfoManager.getInstance().getHealthCode()))
                .unique();
        if (dbWatch != null) {
            dbWatch.setDevice(watch.getDevice());
            dbWatch.setCapacityState(watch.isCapacityOpen());
            dao.update(dbWatch);
        }
    }

    /**
     * 更新手表 capacity 状态
     */
    public void updateWatchCapacityState(String uuid, boolean capacityOpen) {
        DBWatch watch = dao.queryBuilder()
                .where(DBWatchDao.Properties.Uuid.eq(uuid), DBWatchDao.Properties.UserId.eq(UserInfoManager.getInstance().getHealthCode()))
                .unique();
        if (watch != null) {
            watch.setCapacityState(capacityOpen);
            dao.update(watch);

            // Reads the row back by uuid alone, only to log the stored capacity state.
            DBWatch watch1 = dao.queryBuilder()
                    .where(DBWatchDao.Properties.Uuid.eq(uuid))
                    .unique();
            LogUtils.e(TAG, "updateWatchCapacityState : " + watch1.getCapacityState());
        }
    }


    @Override
    public boolean isMatch(Device device) {
        // The test ignores case and matches a substring. For example, 'HUAWEI WATCH 3-A1B'
        // lowercases to contain 'huawei watch 3-', so it matches; the prefix may appear anywhere
        // in the name.
        String deviceName = device.getName().toLowerCase();
        for (String item : matchSet) {
            if (deviceName.contains(item.toLowerCase())) {
                return true;
            }
        }

        return false;
    }


    /**
     * 是否加利略
     */
    public boolean isGalileoWatch(String deviceName) {
        String lowerDeviceName = deviceName.toLowerCase();
        for (String item : galileoNameSet) {
            if (lowerDeviceName.contains(item.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否木星
     */
    public boolean isJupiterWatch(String deviceName) {
        String lowerDeviceName = deviceName.toLowerCase();
        for (String item : jupiterNameSet) {
            if (lowerDeviceName.contains(item.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void deleteAll() {
        // Clears the table for every user, not just the current health code.
        dao.deleteAll();
    }

    public Set<String> getMatchSet() {
        return matchSet;
    }

    public boolean isSmartWatch(Watch watch) {
        // Smart here means the Galileo family only: a Jupiter name returns false.
        return isGalileoWatch(watch.getDevice().getName());
    }

    public boolean isSmartWatch(Device device) {
        return isGalileoWatch(device.getName());
    }

    public boolean isSmartWatch(String deviceName) {
        return isGalileoWatch(deviceName);
    }

    public Permission[] getPermissionsGroup() {
        return permissions;
    }

    private static class Holder {
        /**
         * Created on the first getInstance call; class initialization ensures that happens once,
         * even across threads.
         */
        private static WatchHelper INSTANCE = new WatchHelper();
    }

    public static WatchHelper getInstance() {
        return Holder.INSTANCE;
    }
}
