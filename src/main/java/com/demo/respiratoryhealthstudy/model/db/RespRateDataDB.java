/*
 * Stores and reads continuous-test raw respiratory rate samples (RespRateData) through DBManager's
 * greenDAO session, and is exposed as a lazily created singleton. Queries restrict the Id property
 * to the health code that UserInfoManager reports at call time and order by StartTimeStamp; some
 * also require DataType 1. Asynchronous methods start a new AsyncSession, attach a main-thread
 * listener that wraps the callback, and then enqueue the query. synQueryData, synchronousQuery and
 * queryNotUploadToHiResearch return lists on the calling thread, and writes go through DBUtil.
 */
package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateDataDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.Query;

/**
 * <p>
 * 连续检测原始数据操作类
 * </p>
 */
public class RespRateDataDB {

    /**
     * The holder class is initialized once, on the first getInstance call, which creates the
     * instance lazily.
     */
    private static class SingleInstanceHolder {
        private final static RespRateDataDB INSTANCE = new RespRateDataDB();
    }

    public static RespRateDataDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * 获取最新的一次数据
     *
     * @param callback 查询结果回调
     */
    public void asyncGetLastData(IDataCallback<RespRateData> callback) {
        // Newest sample whose StartTimeStamp is not later than now, for the current health code.
        // Descending order with limit 1 yields one row, or null to the listener when none exists.
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        Query<RespRateData> query = getDao().queryBuilder()
                .orderDesc(RespRateDataDao.Properties.StartTimeStamp)
                .where(RespRateDataDao.Properties.StartTimeStamp.le(System.currentTimeMillis()))
                .where(RespRateDataDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                .limit(1).build();
        asyncSession.queryUnique(query);
    }

    /**
     * Clears the whole table for every user, synchronously.
     */
    public void deleteAll() {
        getDao().deleteAll();
    }

    public RespRateDataDao getDao() {
        return DBManager.getmDaoSession().getRespRateDataDao();
    }

    public AsyncSession getAsyncSession() {
        return DBManager.getmDaoSession().startAsyncSession();
    }

    /**
     * 保存数据
     *
     * @param data 呼吸率数据
     */
    public void asyncSave(RespRateData data, IDataCallback callback) {
        // Unlike save, no DAO is passed to DBUtil, and completion is reported through callback.
        // Because IDataCallback is used as a raw type, the callback's payload type is not checked
        // here.
        DBUtil.getInstance().asyncSave(data, callback);
    }

    /**
     * 同步存储数据
     */
    public void save(RespRateData dataBean) {
        DBUtil.getInstance().save(getDao(), dataBean);
    }

    /**
     * 保存多条数据
     *
     * @param dataBeanList 多条数据
     */
    public void saveList(List<RespRateData> dataBeanList) {
        DBUtil.getInstance().saveList(getDao(), dataBeanList);
    }

    /**
     * 异步查询
     *
     * @param startTimeStamp 起始时间戳
     * @param callback       查询回调
     */
    public void queryDataByTime(long startTimeStamp, IDataCallback<List<RespRateData>> callback) {
        // Open-ended query: returns every DataType 1 sample at or after startTimeStamp, oldest
        // first, with no upper bound.
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));

        Query<RespRateData> queryDataSet = getDao().queryBuilder()
                .orderAsc(RespRateDataDao.Properties.StartTimeStamp)
                .where(RespRateDataDao.Properties.StartTimeStamp.ge(startTimeStamp))
                .where(RespRateDataDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                .where(RespRateDataDao.Properties.DataType.eq(1))
                .build();

        asyncSession.queryList(queryDataSet);
    }

    /**
     * 同步查询
     *
     * @param startTimeStamp 起始时间戳
     */
    public List<RespRateData> synQueryData(long startTimeStamp) {
        // Uses the same filters as the single-bound queryDataByTime, but runs on the calling
        // thread and returns the list.
        Query<RespRateData> queryDataSet = getDao().queryBuilder()
                .orderAsc(RespRateDataDao.Properties.StartTimeStamp)
                .where(RespRateDataDao.Properties.StartTimeStamp.ge(startTimeStamp))
                .where(RespRateDataDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                .where(RespRateDataDao.Properties.DataType.eq(1))
                .build();
        return queryDataSet.list();
    }

    /**
     * 异步查询时间范围内的数据
     *
     * @param startTimeStamp 起始时间戳
     * @param endTimeStamp   截止时间戳
     * @param callback       查询回调
     */
    public void queryDataByTime(long startTimeStamp, long endTimeStamp,
                                IDataCallback<List<RespRateData>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));

        // Unlike synchronousQuery, this range query has no DataType filter, so samples of any type
        // within the inclusive range are returned.
        Query<RespRateData> queryDataSet = getDao().queryBuilder()
                .orderAsc(RespRateDataDao.Properties.StartTimeStamp)
                .where(RespRateDataDao.Properties.StartTimeStamp.ge(startTimeStamp))
                .where(RespRateDataDao.Properties.StartTimeStamp.le(endTimeStamp))
                .where(RespRateDataDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                .build();
        asyncSession.queryList(queryDataSet);
    }

    /**
     * 同步查询时间范围内的数据
     *
     * @param startTimeStamp 起始时间戳
     * @param endTimeStamp   截止时间戳
     */
    public List<RespRateData> synchronousQuery(long startTimeStamp, long endTimeStamp) {
        // Both bounds are inclusive, so a sample starting exactly at endTimeStamp is included;
        // only DataType 1 rows qualify.
        Query<RespRateData> queryDataSet = getDao().queryBuilder()
                .orderAsc(RespRateDataDao.Properties.StartTimeStamp)
                .where(RespRateDataDao.Properties.StartTimeStamp.ge(startTimeStamp))
                .where(RespRateDataDao.Properties.StartTimeStamp.le(endTimeStamp))
                .where(RespRateDataDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                .where(RespRateDataDao.Properties.DataType.eq(1))
                .build();
        return queryDataSet.list();
    }

    /**
     * 查询所有连续检测数据列表
     *
     * @param callback 回调
     */
    public void queryAllData(IDataCallback<List<RespRateData>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));

        // Returns every sample of the user, oldest first, of any DataType.
        Query<RespRateData> queryDataSet = getDao().queryBuilder()
                .orderAsc(RespRateDataDao.Properties.StartTimeStamp)
                .where(RespRateDataDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                .build();
        asyncSession.queryList(queryDataSet);
    }

    /**
     * 查询未上传到hiResearch的数据
     */
    public List<RespRateData> queryNotUploadToHiResearch() {
        // Rows whose UploadToHiResearch flag is false, oldest first, read on the calling thread;
        // the list is empty when nothing is pending.
        Query<RespRateData> queryDataSet = getDao().queryBuilder()
                .orderAsc(RespRateDataDao.Properties.StartTimeStamp)
                .where(RespRateDataDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                .where(RespRateDataDao.Properties.UploadToHiResearch.eq(false))
                .build();
        return queryDataSet.list();
    }
}
