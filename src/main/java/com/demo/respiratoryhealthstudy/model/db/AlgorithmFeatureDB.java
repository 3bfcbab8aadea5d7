/*
 * Stores and reads AlgorithmFeature rows through greenDAO. Most reads, and deleteUserData, are
 * limited to the current user by matching the Id column against the health code from
 * UserInfoManager. Each call fetches the DAO from the shared DBManager session, so the class keeps
 * no state of its own beyond a lazily created single instance. Asynchronous reads open a fresh
 * AsyncSession, attach a main-thread DataAsyncOperationListener that wraps the caller's
 * IDataCallback, then enqueue the query. Synchronous reads build and list the query on the calling
 * thread, writes go through DBUtil, and deletes call the DAO directly.
 */
package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeatureDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.misanix.common.log.LogUtils;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class AlgorithmFeatureDB {

    /**
     * Holder idiom: INSTANCE is created on the first call to getInstance through JVM class
     * initialization, with no explicit locking.
     */
    private static class SingleInstanceHolder {
        private static final AlgorithmFeatureDB INSTANCE = new AlgorithmFeatureDB();
    }

    public static AlgorithmFeatureDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * Looked up on every call rather than cached, so it follows whatever session DBManager
     * currently holds.
     */
    public AlgorithmFeatureDao getDao() {
        return DBManager.getmDaoSession().getAlgorithmFeatureDao();
    }

    /**
     * 异步获取最后一条数据
     */
    public void asyncGetLastData(IDataCallback<AlgorithmFeature> callback) {
        // A new session per call ties this listener to this one query, and it is registered before
        // the query is enqueued so the finished operation is routed to the callback.
        AsyncSession tmpAsyncSession = getAsyncSession();
        tmpAsyncSession.setListenerMainThread(new DataAsyncOperationListener<>(callback));
        // Newest row first, ignoring rows stamped after now, for this user only. limit(1) keeps
        // queryUnique from seeing more than one row, and the result is null when nothing matches.
        QueryBuilder<AlgorithmFeature> queryBuilder = getDao().queryBuilder()
                .orderDesc(AlgorithmFeatureDao.Properties.StartTimeStamp)
                .where(AlgorithmFeatureDao.Properties.StartTimeStamp.le(System.currentTimeMillis()))
                .where(AlgorithmFeatureDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                .limit(1);
        Query<AlgorithmFeature> query = queryBuilder.build();
        tmpAsyncSession.queryUnique(query);
    }


    /**
     * Starts a new AsyncSession on each call, so no listener or queue is shared between queries.
     */
    public AsyncSession getAsyncSession() {
        return DBManager.getmDaoSession().startAsyncSession();
    }

    /**
     * Clears the whole table for every user, the same as deleteAll, unlike deleteUserData which
     * removes only the current health code's rows.
     */
    public void deleteData() {
        getDao().deleteAll();
    }

    /**
     * 存储一条数据
     */
    public void save(AlgorithmFeature data) {
        DBUtil.getInstance().save(getDao(), data);
    }

    /**
     * 查询所有元素
     */
    public List<AlgorithmFeature> queryAllData() {
        // Defaults to ascending StartTimeStamp.
        return queryAllData(true);
    }

    /**
     * 查询元素
     *
     * @param order true 正序   false 倒序
     */
    public List<AlgorithmFeature> queryAllData(boolean order) {

        // Sort direction is chosen before the user filter is added; for example order=false puts
        // the most recent StartTimeStamp first.
        QueryBuilder<AlgorithmFeature> queryBuilder = order ?
                getDao().queryBuilder().orderAsc(AlgorithmFeatureDao.Properties.StartTimeStamp) :
                getDao().queryBuilder().orderDesc(AlgorithmFeatureDao.Properties.StartTimeStamp);

        return queryBuilder
                .where(AlgorithmFeatureDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                .build().list();
    }

    /**
     * 异步查询所有数据
     */
    public void queryAllData(IDataCallback<List<AlgorithmFeature>> callback) {
        AsyncSession tmpAsyncSession = getAsyncSession();
        tmpAsyncSession.setListenerMainThread(new DataAsyncOperationListener<>(callback));
        QueryBuilder<AlgorithmFeature> queryBuilder = getDao().queryBuilder()
                .orderAsc(AlgorithmFeatureDao.Properties.StartTimeStamp)
                .where(AlgorithmFeatureDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        Query<AlgorithmFeature> query = queryBuilder.build();
        tmpAsyncSession.queryList(query);
    }

    /**
     * 异步查询未上传到Parse的数据
     */
    public void queryNotUploadToParseData(IDataCallback<List<AlgorithmFeature>> callback) {
        // Selects this user's rows whose UploadToParse flag is false, oldest first, and delivers
        // them asynchronously as a list.
        AsyncSession tmpAsyncSession = getAsyncSession();
        tmpAsyncSession.setListenerMainThread(new DataAsyncOperationListener<>(callback));
        QueryBuilder<AlgorithmFeature> queryBuilder = getDao().queryBuilder()
                .orderAsc(AlgorithmFeatureDao.Properties.StartTimeStamp)
                .where(AlgorithmFeatureDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                .where(AlgorithmFeatureDao.Properties.UploadToParse.eq(false));
        Query<AlgorithmFeature> query = queryBuilder.build();
        tmpAsyncSession.queryList(query);
    }


    /**
     * 删除一条数据
     */
    public void delete(AlgorithmFeature algorithmFeature) {
        getDao().delete(algorithmFeature);
    }


    public void deleteUserData() {
        deleteBySQL();
    }

    private void deleteBySQL() {
        // Builds DELETE FROM ALGORITHM_FEATURE WHERE <Id column>=?, taking the column name from
        // the generated Property so it matches the schema's column name.
        String sql = String.format("DELETE FROM %s WHERE %s=?", "ALGORITHM_FEATURE",
                AlgorithmFeatureDao.Properties.Id.name);
        LogUtils.e("SQL", sql);
        // 健康码作为绑定参数传入
        getDao().getDatabase().execSQL(sql,
                new Object[]{String.valueOf(UserInfoManager.getInstance().getHealthCode())});
    }

    /**
     * 删除所有数据
     */
    public void deleteAll() {
        getDao().deleteAll();
    }

    /**
     * 查询历史数据
     */
    public List<AlgorithmFeature> queryHistoryData(long startTime, long endTime) {
        // Both bounds are inclusive: with startTime=100 and endTime=200, rows stamped 100 and 200
        // are both returned, in ascending order.
        QueryBuilder<AlgorithmFeature> queryBuilder = getDao().queryBuilder()
                .orderAsc(AlgorithmFeatureDao.Properties.StartTimeStamp)
                .where(AlgorithmFeatureDao.Properties.StartTimeStamp.le(endTime))
                .where(AlgorithmFeatureDao.Properties.StartTimeStamp.ge(startTime))
                .where(AlgorithmFeatureDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));

        return queryBuilder.build().list();
    }


    /**
     * 获取指定时间戳的一条数据
     */
    public List<AlgorithmFeature> getDataByTime(long startTimeStamp) {
        // Returns a list of zero or one element rather than the entity, so callers test for an
        // empty list instead of null.
        QueryBuilder<AlgorithmFeature> queryBuilder = getDao().queryBuilder()
                .orderDesc(AlgorithmFeatureDao.Properties.StartTimeStamp)
                .where(AlgorithmFeatureDao.Properties.StartTimeStamp.eq(startTimeStamp))
                .where(AlgorithmFeatureDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                .limit(1);
        return queryBuilder.build().list();
    }

    public List<AlgorithmFeature> queryNotUploadToHiResearch() {
        // Synchronous counterpart of the Parse query, keyed on the UploadToHiResearch flag and run
        // on the calling thread.
        QueryBuilder<AlgorithmFeature> queryBuilder = getDao().queryBuilder()
                .orderAsc(AlgorithmFeatureDao.Properties.StartTimeStamp)
                .where(AlgorithmFeatureDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                .where(AlgorithmFeatureDao.Properties.UploadToHiResearch.eq(false));
        return queryBuilder.build().list();
    }

    /**
     * Batch storage is delegated to DBUtil together with this class's DAO.
     */
    public void saveList(List<AlgorithmFeature> data) {
        DBUtil.getInstance().saveList(getDao(), data);
    }

}
