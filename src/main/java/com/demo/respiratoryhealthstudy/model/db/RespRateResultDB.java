/*
 * Keeps per-day respiratory rate summaries (RespRateResult), reached through DBManager's greenDAO
 * session and exposed as a lazily created singleton. Single-day lookups match StartTimeStamp
 * exactly against the supplied day start rather than a range, so a summary is found only if it was
 * saved with that exact value. Every query except exist filters on the current user's health code
 * from UserInfoManager. Asynchronous reads create a new AsyncSession, set a main-thread listener
 * that wraps the callback, and then enqueue the query; the other methods run on the caller's
 * thread.
 */
package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResultDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.misanix.common.log.LogUtils;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.Query;

/**
 * <p>
 * 呼吸率检测概要表
 * </p>
 */
public class RespRateResultDB {
    /**
     * Log tag used by exist.
     */
    private static final String TAG = RespRateResultDB.class.getSimpleName();

    private static class SingleInstanceHolder {
        private final static RespRateResultDB INSTANCE = new RespRateResultDB();
    }

    public static RespRateResultDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }


    /**
     * Deletes summaries for every health code, synchronously.
     */
    public void deleteAll() {
        getDao().deleteAll();
    }

    /**
     * 保存一条检测数据
     *
     * @param data 检测数据
     */
    public void save(RespRateResult data) {
        DBUtil.getInstance().save(getDao(), data);
    }

    /**
     * The DAO is looked up from DBManager's session on every call rather than kept in a field.
     */
    public RespRateResultDao getDao() {
        return DBManager.getmDaoSession().getRespRateResultDao();
    }


    public AsyncSession getAsyncSession() {
        return DBManager.getmDaoSession().startAsyncSession();
    }

    /**
     * 按照时间范围查询
     */
    public void queryDataByTime(long startTime, long endTime, IDataCallback<List<RespRateResult>> callback) {
        // Returns every summary of the user whose StartTimeStamp lies in the inclusive range,
        // oldest first.
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        Query<RespRateResult> query = getDao().queryBuilder()
                .orderAsc(RespRateResultDao.Properties.StartTimeStamp)
                .where(RespRateResultDao.Properties.StartTimeStamp.ge(startTime))
                .where(RespRateResultDao.Properties.StartTimeStamp.le(endTime))
                .where(RespRateResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()))
                .build();
        asyncSession.queryList(query);
    }

    /**
     * 根据某一天的起始时间的获取日数据概述
     *
     * @param startTimeStampOneDay 某一天的起始时间
     */
    public void queryOneDay(long startTimeStampOneDay, IDataCallback<RespRateResult> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        // Uses an exact eq match: a summary stored with start 1,000 is found for
        // startTimeStampOneDay 1,000 but not for 1,001. limit 1 keeps queryUnique to a single row,
        // and the listener gets null when no summary exists.
        Query<RespRateResult> query = getDao().queryBuilder()
                .where(RespRateResultDao.Properties.StartTimeStamp.eq(startTimeStampOneDay))
                .where(RespRateResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()))
                .limit(1).build();
        asyncSession.queryUnique(query);
    }

    /**
     * 查询所有数据
     */
    public void queryAllData(IDataCallback<List<RespRateResult>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        // Returns all summaries of the user, oldest first.
        Query<RespRateResult> query = getDao().queryBuilder()
                .orderAsc(RespRateResultDao.Properties.StartTimeStamp)
                .where(RespRateResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()))
                .build();
        asyncSession.queryList(query);
    }

    /**
     * 查询未上传到parse服务器上的检测数据概述
     */
    public void queryNotUploadToParseData(IDataCallback<List<RespRateResult>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        // Returns summaries of the user still flagged as not uploaded to Parse, oldest first.
        Query<RespRateResult> query = getDao().queryBuilder()
                .orderAsc(RespRateResultDao.Properties.StartTimeStamp)
                .where(RespRateResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()))
                .where(RespRateResultDao.Properties.UploadToParse.eq(false))
                .build();
        asyncSession.queryList(query);
    }

    /**
     * 查询未上传至hiResearch数据
     *
     * @return 查询的结果
     */
    public List<RespRateResult> queryNotUploadToHiResearch() {
        // Runs synchronously and returns an empty list when every summary is already marked
        // UploadToHiResearch.
        Query<RespRateResult> query = getDao().queryBuilder()
                .orderAsc(RespRateResultDao.Properties.StartTimeStamp)
                .where(RespRateResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()))
                .where(RespRateResultDao.Properties.UploadToHiResearch.eq(false))
                .build();
        return query.list();
    }


    /**
     * 根据某一天的起始时间查询日数据概述
     *
     * @param startTimeStampOneDay 某一天的起始时间
     */
    public RespRateResult synchronousQuery(long startTimeStampOneDay) {
        // Synchronous twin of queryOneDay; returns null when no summary has exactly that start.
        Query<RespRateResult> query = getDao().queryBuilder()
                .where(RespRateResultDao.Properties.StartTimeStamp.eq(startTimeStampOneDay))
                .where(RespRateResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()))
                .limit(1).build();
        return query.unique();
    }

    /**
     * 保存一组数据
     */
    public void saveList(List<RespRateResult> dataList) {
        // Synchronous batch write through DBUtil with this table's DAO.
        DBUtil.getInstance().saveList(getDao(), dataList);
    }

    /**
     * 查询数据库中是否存在该条数据
     *
     * @param dataUniqueId dataUniqueId
     * @return true : 存在, false : 不存在
     */
    public boolean exist(String dataUniqueId) {
        // Matches on DataUniqueId alone, across all health codes. unique() throws if more than one
        // row carries the id, so each id is expected to appear at most once. The outcome is logged
        // before it is returned.
        LogUtils.e(TAG, "data id -> " + dataUniqueId);
        Query<RespRateResult> query = getDao().queryBuilder()
                .where(RespRateResultDao.Properties.DataUniqueId.eq(dataUniqueId))
                .build();

        boolean exist = query.unique() != null;
        LogUtils.e(TAG, "exist ? " + exist);
        return exist;
    }

}
