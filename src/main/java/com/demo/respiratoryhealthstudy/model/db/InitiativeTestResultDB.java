/*
 * Reads and writes quick retest results (InitiativeTestResult rows) through the greenDAO session
 * held by DBManager, and is exposed as a lazily created singleton. Writes go through DBUtil with
 * this table's DAO. Every read except exist limits rows to the health code that UserInfoManager
 * reports at the moment the query is built. Asynchronous reads open a fresh AsyncSession, attach a
 * DataAsyncOperationListener that wraps the caller's callback on the main thread, and then enqueue
 * the query, so their results arrive later through the callback. Synchronous methods run on the
 * calling thread and return their rows directly.
 */
package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResultDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.Query;

/**
 * @Description: 快速重测结果数据库表操作
 */
public class InitiativeTestResultDB {
    /**
     * Log tag used by exist.
     */
    private static final String TAG = InitiativeTestResultDB.class.getSimpleName();

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so the single
     * instance is created lazily and without explicit locking.
     */
    private static class SingleInstanceHolder {
        private final static InitiativeTestResultDB INSTANCE = new InitiativeTestResultDB();
    }

    public static InitiativeTestResultDB getInstance() {
        return InitiativeTestResultDB.SingleInstanceHolder.INSTANCE;
    }

    /**
     * Each call starts a new AsyncSession, so a listener set on one session never receives another
     * query's result; callers must set the listener before enqueuing.
     */
    public AsyncSession getAsyncSession() {
        return DBManager.getmDaoSession().startAsyncSession();
    }

    /**
     * The DAO is looked up from DBManager's session on every call rather than kept in a field.
     */
    public InitiativeTestResultDao getDao() {
        return DBManager.getmDaoSession().getInitiativeTestResultDao();
    }

    /**
     * Removes rows for every health code, not only the current user's, and runs synchronously on
     * the calling thread.
     */
    public void deleteAll() {
        getDao().deleteAll();
    }

    /**
     * 获取最新的一次数据
     *
     * @param callback 查询结果回调
     */
    public void asyncGetLastData(IDataCallback<InitiativeTestResult> callback) {
        // Finds the newest smartwatch result for the current user. Descending Timestamp order with
        // limit 1 keeps only the latest row, and the le(now) bound skips rows stamped in the
        // future. Rows with IsSmartWatches false never match, and when nothing qualifies
        // queryUnique hands null to the listener.
        AsyncSession asyncSession = getAsyncSession();
        // The listener is attached before the query is enqueued, so the finished operation is
        // reported to the callback on the main thread.
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        Query<InitiativeTestResult> query = getDao().queryBuilder()
                .orderDesc(InitiativeTestResultDao.Properties.Timestamp)
                .where(InitiativeTestResultDao.Properties.Timestamp.le(System.currentTimeMillis()))
                .where(InitiativeTestResultDao.Properties.IsSmartWatches.eq(true))
                .where(InitiativeTestResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()))
                .limit(1).build();
        asyncSession.queryUnique(query);
    }

    /**
     * 保存一条检测数据
     *
     * @param data 检测数据
     */
    public void save(InitiativeTestResult data) {
        // Synchronous write that DBUtil performs with this table's DAO.
        DBUtil.getInstance().save(getDao(), data);
    }

    /**
     * 保存一组数据
     */
    public void saveList(List<InitiativeTestResult> dataList) {
        DBUtil.getInstance().saveList(getDao(), dataList);
    }

    /**
     * 按照时间范围查询
     */
    public void queryDataByTime(long startTime, long endTime,
                                IDataCallback<InitiativeTestResult> callback) {
        // Finds the latest result in [startTime, endTime], with both ends inclusive, for the
        // current user, skipping rows whose ShowRespRiskLevel is 101. Descending order plus limit
        // 1 picks the row closest to endTime.
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        Query<InitiativeTestResult> query = getDao().queryBuilder()
                .where(InitiativeTestResultDao.Properties.Timestamp.ge(startTime))
                .where(InitiativeTestResultDao.Properties.Timestamp.le(endTime))
                .where(InitiativeTestResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()))
                .where(InitiativeTestResultDao.Properties.ShowRespRiskLevel.notEq(101))
                .orderDesc(InitiativeTestResultDao.Properties.Timestamp)
                .limit(1)
                .build();
        asyncSession.queryUnique(query);

    }

    /**
     * 根据某一天的起始时间的获取日数据概述
     */
    public InitiativeTestResult queryOneDayDataBySyn(long startTime) {
        // The upper bound startTime + DAY_MS - 1 makes the window inclusive for one day while
        // leaving out the next day's start. For example, with startTime at a midnight, a row
        // stamped exactly at the following midnight falls outside. The query runs on the calling
        // thread and returns null when no row qualifies.
        Query<InitiativeTestResult> query = getDao().queryBuilder()
                .orderDesc(InitiativeTestResultDao.Properties.Timestamp)
                .where(InitiativeTestResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()))
                .where(InitiativeTestResultDao.Properties.Timestamp.ge(startTime))
                .where(InitiativeTestResultDao.Properties.Timestamp.le(startTime + TimeUtils.DAY_MS - 1))
                .where(InitiativeTestResultDao.Properties.ShowRespRiskLevel.notEq(101))
                .limit(1)
                .build();
        return query.unique();
    }

    /**
     * 同步查询
     */
    public List<InitiativeTestResult> queryDataByTime(long startTime, long endTime) {
        // Unlike the callback overload, this has no limit and no ShowRespRiskLevel filter, so
        // every row of the user in the inclusive range comes back, newest first. It uses the same
        // DAO expression that getDao wraps.
        Query<InitiativeTestResult> query = DBManager.getmDaoSession().getInitiativeTestResultDao().queryBuilder()
                .where(InitiativeTestResultDao.Properties.Timestamp.ge(startTime))
                .where(InitiativeTestResultDao.Properties.Timestamp.le(endTime))
                .where(InitiativeTestResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()))
                .orderDesc(InitiativeTestResultDao.Properties.Timestamp)
                .build();
        return query.list();
    }

    /**
     * 按照时间范围查询
     */
    public void queryListByTime(long startTime, long endTime,
                                IDataCallback<List<InitiativeTestResult>> callback) {
        // Returns every row of the user in the inclusive range, oldest first, including those with
        // ShowRespRiskLevel 101; queryListShowByTime is the variant that drops them.
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        Query<InitiativeTestResult> query = getDao().queryBuilder()
                .where(InitiativeTestResultDao.Properties.Timestamp.ge(startTime))
                .where(InitiativeTestResultDao.Properties.Timestamp.le(endTime))
                .where(InitiativeTestResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()))
                .orderAsc(InitiativeTestResultDao.Properties.Timestamp)
                .build();
        asyncSession.queryList(query);
    }

    /**
     * 按照时间范围查询 查询到的结果除去检测中的结果
     */
    public void queryListShowByTime(long startTime, long endTime,
                                    IDataCallback<List<InitiativeTestResult>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        // Same as queryListByTime plus the notEq(101) filter on ShowRespRiskLevel.
        Query<InitiativeTestResult> query = getDao().queryBuilder()
                .where(InitiativeTestResultDao.Properties.Timestamp.ge(startTime))
                .where(InitiativeTestResultDao.Properties.Timestamp.le(endTime))
                .where(InitiativeTestResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()))
                .where(InitiativeTestResultDao.Properties.ShowRespRiskLevel.notEq(101))
                .orderAsc(InitiativeTestResultDao.Properties.Timestamp)
                .build();
        asyncSession.queryList(query);
    }

    /**
     * 根据时间戳查询最新一天的每日检测数据
     */
    public void queryDataByTime(IDataCallback<InitiativeTestResult> callback) {
        // startTime is the start of the current day as TimeUtils derives it from now. The query
        // then takes the newest row of the user from that point up to the current time.
        long startTime = TimeUtils.getDailyStartTime(System.currentTimeMillis());
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        Query<InitiativeTestResult> query = getDao().queryBuilder()
                .where(InitiativeTestResultDao.Properties.Timestamp.ge(startTime))
                .where(InitiativeTestResultDao.Properties.Timestamp.le(System.currentTimeMillis()))
                .where(InitiativeTestResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()))
                .orderDesc(InitiativeTestResultDao.Properties.Timestamp)
                .limit(1)
                .build();
        asyncSession.queryUnique(query);
    }

    /**
     * 查询所有数据
     */
    public void queryAllData(IDataCallback<List<InitiativeTestResult>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        // Every row of the current user, newest first, with no time or upload filter.
        Query<InitiativeTestResult> query = getDao().queryBuilder()
                .orderDesc(InitiativeTestResultDao.Properties.Timestamp)
                .where(InitiativeTestResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()))
                .build();
        asyncSession.queryList(query);
    }

    /**
     * 查询未上传至hiResearch数据
     */
    public List<InitiativeTestResult> queryNotUploadToHiResearch() {
        // Rows whose UploadToHiResearch flag is false, oldest first, read on the calling thread;
        // an empty list means nothing is pending.
        Query<InitiativeTestResult> queryDataSet = getDao().queryBuilder()
                .orderAsc(InitiativeTestResultDao.Properties.Timestamp)
                .where(InitiativeTestResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()))
                .where(InitiativeTestResultDao.Properties.UploadToHiResearch.eq(false))
                .build();
        return queryDataSet.list();
    }

    /**
     * 查询未上传到parse服务器上的检测数据概述
     */
    public void queryNotUploadToParseData(IDataCallback<List<InitiativeTestResult>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        // Rows of the current user still flagged as not uploaded to Parse, newest first, delivered
        // through the callback.
        Query<InitiativeTestResult> query = getDao().queryBuilder()
                .orderDesc(InitiativeTestResultDao.Properties.Timestamp)
                .where(InitiativeTestResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()))
                .where(InitiativeTestResultDao.Properties.UploadToParse.eq(false))
                .build();
        asyncSession.queryList(query);
    }

    /**
     * 查询数据库中是否存在该条数据
     *
     * @param dataUniqueId dataUniqueId
     * @return true : 存在, false : 不存在
     */
    public boolean exist(String dataUniqueId) {
        // Matches on DataUniqueId alone, without a health-code filter, so a row saved under any
        // user counts. unique() returns null when nothing matches and throws when more than one
        // row matches, so each id is expected to appear at most once.
        LogUtils.e(TAG, "data id -> " + dataUniqueId);
        Query<InitiativeTestResult> query = getDao().queryBuilder()
                .where(InitiativeTestResultDao.Properties.DataUniqueId.eq(dataUniqueId))
                .build();

        return query.unique() != null;
    }
}
