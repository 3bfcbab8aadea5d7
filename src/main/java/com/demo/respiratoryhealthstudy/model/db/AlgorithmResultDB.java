/*
 * Reads and writes AlgorithmResult rows through greenDAO, with most queries limited to the current
 * user by comparing the Id column with UserInfoManager's health code. Each call takes the DAO from
 * DBManager's session. Async queries open their own AsyncSession with a main-thread
 * DataAsyncOperationListener wrapping the caller's callback, while sync queries run on the
 * caller's thread. Time-window queries filter on EndTimestamp, and the single-result ones plus
 * queryListShowByTime also drop rows whose ShowRespRiskLevel is 101. exist looks up by
 * DataUniqueId alone, with no user filter.
 */
package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResultDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class AlgorithmResultDB {
    private static final String TAG = AlgorithmResultDB.class.getSimpleName();

    /**
     * 异步获取最后一条数据
     */
    public void asyncGetLastData(IDataCallback<AlgorithmResult> callback) {
        // The listener is registered on a fresh session before the query is queued, so only this
        // query's result reaches the callback.
        AsyncSession tmpAsyncSession = getAsyncSession();
        tmpAsyncSession.setListenerMainThread(new DataAsyncOperationListener<>(callback));
        // Orders by StartTimestamp descending and keeps only rows not later than now. The newest
        // non-future result for this user comes back, or null when there is none.
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder()
                .orderDesc(AlgorithmResultDao.Properties.StartTimestamp)
                .where(AlgorithmResultDao.Properties.StartTimestamp.le(System.currentTimeMillis()))
                .where(AlgorithmResultDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                .limit(1);
        Query<AlgorithmResult> build = queryBuilder.build();
        tmpAsyncSession.queryUnique(build);
    }

    /**
     * Holder idiom: INSTANCE is built on the first call to getInstance by JVM class
     * initialization.
     */
    private static class SingleInstanceHolder {
        private static final AlgorithmResultDB INSTANCE = new AlgorithmResultDB();
    }


    public static AlgorithmResultDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }


    /**
     * Fetched from DBManager on each call, never cached.
     */
    public AlgorithmResultDao getDao() {
        return DBManager.getmDaoSession().getAlgorithmResultDao();
    }


    public AsyncSession getAsyncSession() {
        return DBManager.getmDaoSession().startAsyncSession();
    }


    /**
     * Only the entity and callback are passed on; DBUtil gets no DAO here, unlike save and
     * saveList.
     */
    public void asyncSave(AlgorithmResult algorithmResult, IDataCallback callback) {
        DBUtil.getInstance().asyncSave(algorithmResult, callback);
    }


    /**
     * 存储一条数据
     */
    public void save(AlgorithmResult algorithmResult) {
        DBUtil.getInstance().save(getDao(), algorithmResult);
    }


    /**
     * Batch write through DBUtil using this class's DAO.
     */
    public void saveList(List<AlgorithmResult> list) {
        DBUtil.getInstance().saveList(getDao(), list);
    }


    /**
     * 查询今天的数据，如果有多条，只获取一条
     */
    public void queryToDayData(IDataCallback<AlgorithmResult> callback) {
        // The day start comes from TimeUtils for the current instant, and the upper bound reads
        // the clock again, so the window is [start of today, now].
        long todayStartTime = TimeUtils.getDailyStartTime(System.currentTimeMillis());
        AsyncSession tmpAsyncSession = getAsyncSession();
        tmpAsyncSession.setListenerMainThread(new DataAsyncOperationListener<>(callback));
        // The latest EndTimestamp in that window wins, and limit(1) keeps queryUnique to at most
        // one row even when several results exist today.
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder()
                .orderDesc(AlgorithmResultDao.Properties.EndTimestamp)
                .where(AlgorithmResultDao.Properties.EndTimestamp.ge(todayStartTime))
                .where(AlgorithmResultDao.Properties.EndTimestamp.le(System.currentTimeMillis()))
                .where(AlgorithmResultDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                .limit(1);
        Query<AlgorithmResult> build = queryBuilder.build();
        tmpAsyncSession.queryUnique(build);
    }


    /**
     * 获取指定时间戳的数据，一天只有一条
     */
    public AlgorithmResult queryOneDayDataBySyn(long oneDayStartTimestamp) {
        // The window is one DAY_MS wide and inclusive at both ends: for oneDayStartTimestamp = T
        // it covers T through T + DAY_MS - 1, so a row ending exactly at T + DAY_MS falls into the
        // next day.
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder()
                .orderDesc(AlgorithmResultDao.Properties.EndTimestamp)
                .where(AlgorithmResultDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                .where(AlgorithmResultDao.Properties.EndTimestamp.ge(oneDayStartTimestamp))
                .where(AlgorithmResultDao.Properties.EndTimestamp.le(TimeUtils.DAY_MS + oneDayStartTimestamp - 1L))
                .where(AlgorithmResultDao.Properties.ShowRespRiskLevel.notEq(101))
                .limit(1);

        // Descending EndTimestamp with limit(1) makes unique() return the latest qualifying row,
        // or null if none; the query runs synchronously.
        return queryBuilder.build().unique();
    }

    /**
     * 获取某个时间段内的数据,查询时间范围精确到毫秒即可，查询同一时间段内的数据（参数时间戳不需要在同一天）
     */
    public void queryOneDayByTime(long startTimestamp, long endTimestamp, IDataCallback<AlgorithmResult> callback) {
        // Same single-row selection as queryOneDayDataBySyn, but over any inclusive
        // [startTimestamp, endTimestamp] range and delivered asynchronously. Nothing ties the
        // range to one calendar day.
        AsyncSession tmpAsyncSession = getAsyncSession();
        tmpAsyncSession.setListenerMainThread(new DataAsyncOperationListener<>(callback));
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder()
                .where(AlgorithmResultDao.Properties.EndTimestamp.ge(startTimestamp))
                .where(AlgorithmResultDao.Properties.EndTimestamp.le(endTimestamp))
                .where(AlgorithmResultDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                .where(AlgorithmResultDao.Properties.ShowRespRiskLevel.notEq(101))
                .orderDesc(AlgorithmResultDao.Properties.EndTimestamp)
                .limit(1);
        Query<AlgorithmResult> query = queryBuilder.build();
        tmpAsyncSession.queryUnique(query);
    }

    public void queryListByTime(long startTimestamp, long endTimestamp, IDataCallback<List<AlgorithmResult>> callback) {
        AsyncSession tmpAsyncSession = getAsyncSession();
        tmpAsyncSession.setListenerMainThread(new DataAsyncOperationListener<>(callback));
        // Returns every row in the range in ascending EndTimestamp order, including rows with
        // ShowRespRiskLevel 101.
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder()
                .where(AlgorithmResultDao.Properties.EndTimestamp.ge(startTimestamp))
                .where(AlgorithmResultDao.Properties.EndTimestamp.le(endTimestamp))
                .where(AlgorithmResultDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                .orderAsc(AlgorithmResultDao.Properties.EndTimestamp);
        tmpAsyncSession.queryList(queryBuilder.build());
    }

    public void queryListShowByTime(long startTimestamp, long endTimestamp, IDataCallback<List<AlgorithmResult>> callback) {
        AsyncSession tmpAsyncSession = getAsyncSession();
        tmpAsyncSession.setListenerMainThread(new DataAsyncOperationListener<>(callback));
        // Same as queryListByTime, except that rows with ShowRespRiskLevel 101 are excluded.
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder()
                .where(AlgorithmResultDao.Properties.EndTimestamp.ge(startTimestamp))
                .where(AlgorithmResultDao.Properties.EndTimestamp.le(endTimestamp))
                .where(AlgorithmResultDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                .where(AlgorithmResultDao.Properties.ShowRespRiskLevel.notEq(101))
                .orderAsc(AlgorithmResultDao.Properties.EndTimestamp);
        tmpAsyncSession.queryList(queryBuilder.build());
    }

    /**
     * 获取历史数据, 从结束时间往前24小时内数据
     */
    public List<AlgorithmResult> queryOneDayHistory(long endTimestamp) {
        // Filters EndTimestamp within [endTimestamp - DAY_MS, endTimestamp] but sorts by
        // StartTimestamp. For endTimestamp = E, it returns this user's rows that end between E -
        // DAY_MS and E.
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder()
                .orderAsc(AlgorithmResultDao.Properties.StartTimestamp)
                .where(AlgorithmResultDao.Properties.EndTimestamp.le(endTimestamp))
                .where(AlgorithmResultDao.Properties.EndTimestamp.ge(endTimestamp - TimeUtils.DAY_MS))
                .where(AlgorithmResultDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        return queryBuilder.build().list();
    }

    /**
     * 查询未上传到HiResearch的数据
     */
    public List<AlgorithmResult> queryNotUploadToHiResearch() {
        // Synchronous list of this user's rows whose UploadToHiResearch flag is false, earliest
        // StartTimestamp first.
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder()
                .orderAsc(AlgorithmResultDao.Properties.StartTimestamp)
                .where(AlgorithmResultDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                .where(AlgorithmResultDao.Properties.UploadToHiResearch.eq(false));

        return queryBuilder.build().list();
    }


    /**
     * 删除所有数据
     */
    public void deleteAll() {
        // Removes rows for all users, not just the current health code; deleteData below does the
        // same.
        getDao().deleteAll();
    }

    public void deleteData() {
        getDao().deleteAll();
    }


    /**
     * 异步查询所有数据
     */
    public void queryAllData(IDataCallback<List<AlgorithmResult>> callback) {
        AsyncSession tmpAsyncSession = getAsyncSession();
        tmpAsyncSession.setListenerMainThread(new DataAsyncOperationListener<>(callback));
        // Newest EndTimestamp first; the feature store's matching query sorts ascending instead.
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder()
                .orderDesc(AlgorithmResultDao.Properties.EndTimestamp)
                .where(AlgorithmResultDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        Query<AlgorithmResult> query = queryBuilder.build();
        tmpAsyncSession.queryList(query);
    }

    /**
     * 异步查询未上传到Parse的数据
     */
    public void queryNotUploadToParseData(IDataCallback<List<AlgorithmResult>> callback) {
        AsyncSession tmpAsyncSession = getAsyncSession();
        tmpAsyncSession.setListenerMainThread(new DataAsyncOperationListener<>(callback));
        // Unsent rows come back newest first here, the reverse of the feature store's Parse query.
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder()
                .orderDesc(AlgorithmResultDao.Properties.EndTimestamp)
                .where(AlgorithmResultDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                .where(AlgorithmResultDao.Properties.UploadToParse.eq(false));
        Query<AlgorithmResult> query = queryBuilder.build();
        tmpAsyncSession.queryList(query);
    }

    /**
     * 判断是否存在
     * @return true存在，false不存在
     */
    public boolean exist(String dataUniqueId) {
        // Matches on DataUniqueId only, so a row stored under another health code also counts as
        // existing.
        LogUtils.e(TAG, "data id -> " + dataUniqueId);
        AlgorithmResultDao dao = getDao();
        Query<AlgorithmResult> query = dao.queryBuilder().where(AlgorithmResultDao.Properties.DataUniqueId.eq(dataUniqueId))
                .build();
        // unique() yields null when no row matches, which maps to false.
        return query.unique() != null;
    }
}
