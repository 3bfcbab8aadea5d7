/*
 * Persists and reads heartbeat records (RriDataBean) through DBManager's greenDAO session, exposed
 * as a lazily created singleton. Queries match the Id property against the health code that
 * UserInfoManager reports at call time and sort by StartTimeStamp; the open-ended start-time
 * queries also require DataType 1. Asynchronous methods open a fresh AsyncSession, register a
 * main-thread listener that wraps the callback, and then enqueue the query. synQueryData and
 * queryNotUploadToHiResearch return lists directly.
 */
package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBeanDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.Query;

/**
 * <p>
 * 心跳数据库操作类
 * </p>
 */
public class RriDataBeanDB {

    /**
     * Holder idiom: the instance is created once, when getInstance first touches this class.
     */
    private static class SingleInstanceHolder {
        private final static RriDataBeanDB INSTANCE = new RriDataBeanDB();
    }

    public static RriDataBeanDB getInstance() {
        return RriDataBeanDB.SingleInstanceHolder.INSTANCE;
    }

    /**
     * 获取最新的一次数据
     *
     * @param callback 查询结果回调
     */
    public void asyncGetLastData(IDataCallback<RriDataBean> callback) {
        // Newest record not later than now for the current health code. Descending order plus
        // limit 1 gives one row, or null to the listener when none exists.
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        Query<RriDataBean> query = getDao().queryBuilder()
                .orderDesc(RriDataBeanDao.Properties.StartTimeStamp)
                .where(RriDataBeanDao.Properties.StartTimeStamp.le(System.currentTimeMillis()))
                .where(RriDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                .limit(1).build();
        asyncSession.queryUnique(query);
    }

    /**
     * 同步保存一条数据
     */
    public void save(RriDataBean data) {
        // Runs on the calling thread through DBUtil.
        DBUtil.getInstance().save(getDao(), data);
    }

    /**
     * The DAO is looked up from DBManager's session on every call.
     */
    public RriDataBeanDao getDao() {
        return DBManager.getmDaoSession().getRriDataBeanDao();
    }

    /**
     * Each call returns a new session, so each query carries its own listener.
     */
    public AsyncSession getAsyncSession() {
        return DBManager.getmDaoSession().startAsyncSession();
    }

    /**
     * 保存心跳数据
     *
     * @param dataList dataList
     */
    public void saveList(List<RriDataBean> dataList) {
        DBUtil.getInstance().saveList(getDao(), dataList);
    }

    /**
     * 异步查询起始时间之后的数据
     *
     * @param startTimeStamp 起始时间戳
     * @param callback       查询回调
     */
    public void queryDataByTime(long startTimeStamp,
                                IDataCallback<List<RriDataBean>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));

        // Open-ended query: returns every DataType 1 record at or after startTimeStamp, oldest
        // first.
        Query<RriDataBean> queryDataSet = getDao().queryBuilder()
                .orderAsc(RriDataBeanDao.Properties.StartTimeStamp)
                .where(RriDataBeanDao.Properties.StartTimeStamp.ge(startTimeStamp))
                .where(RriDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                .where(RriDataBeanDao.Properties.DataType.eq(1))
                .build();

        asyncSession.queryList(queryDataSet);
    }

    /**
     * 同步查询起始时间之后的数据
     *
     * @param startTimeStamp 起始时间戳
     */
    public List<RriDataBean> synQueryData(long startTimeStamp) {
        // Uses the same filters as the single-bound queryDataByTime, but returns the list on the
        // calling thread.
        Query<RriDataBean> queryDataSet = getDao().queryBuilder()
                .orderAsc(RriDataBeanDao.Properties.StartTimeStamp)
                .where(RriDataBeanDao.Properties.StartTimeStamp.ge(startTimeStamp))
                .where(RriDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                .where(RriDataBeanDao.Properties.DataType.eq(1))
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
                                IDataCallback<List<RriDataBean>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));

        // Unlike the other list queries here, this one sorts newest first and has no DataType
        // filter; both bounds are inclusive.
        Query<RriDataBean> queryDataSet = getDao().queryBuilder()
                .orderDesc(RriDataBeanDao.Properties.StartTimeStamp)
                .where(RriDataBeanDao.Properties.StartTimeStamp.ge(startTimeStamp))
                .where(RriDataBeanDao.Properties.StartTimeStamp.le(endTimeStamp))
                .where(RriDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                .build();
        asyncSession.queryList(queryDataSet);
    }


    /**
     * 查询未上传至hiResearch数据
     */
    public List<RriDataBean> queryNotUploadToHiResearch() {
        // Rows whose UploadToHiResearch flag is false, oldest first; the list is empty when
        // nothing is pending.
        Query<RriDataBean> queryDataSet = getDao().queryBuilder()
                .orderAsc(RriDataBeanDao.Properties.StartTimeStamp)
                .where(RriDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                .where(RriDataBeanDao.Properties.UploadToHiResearch.eq(false))
                .build();
        return queryDataSet.list();
    }

    /**
     * 查询所有数据
     *
     * @param callback 查询回调
     */
    public void queryAllData(IDataCallback<List<RriDataBean>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        // Returns every record of the user, oldest first, of any DataType.
        Query<RriDataBean> queryDataSet = getDao().queryBuilder()
                .orderAsc(RriDataBeanDao.Properties.StartTimeStamp)
                .where(RriDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                .build();
        asyncSession.queryList(queryDataSet);
    }
}
