/*
 * Gives the app one shared entry point to stored sleep records, each scoped to the health code
 * that UserInfoManager reports when the call runs. Every method fetches the DAO or a new
 * AsyncSession from DBManager's shared session on each call rather than caching them. The
 * asynchronous queries attach a DataAsyncOperationListener to their own session, so each result
 * reaches the given IDataCallback on the main thread. The syn-named methods and the upload query
 * block the calling thread and return a list directly.
 */
package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepDataDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;

public class SleepDataDB {

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialization
     * makes that creation happen once even across threads.
     */
    private static class SingleInstanceHolder {
        private static final SleepDataDB INSTANCE = new SleepDataDB();
    }

    public static SleepDataDB getInstance() {
        return SleepDataDB.SingleInstanceHolder.INSTANCE;
    }

    public void save(SleepData sleepData) {
        DBUtil.getInstance().save(getDao(), sleepData);
    }

    public SleepDataDao getDao() {
        return DBManager.getmDaoSession().getSleepDataDao();
    }

    public AsyncSession getAsyncSession() {
        return DBManager.getmDaoSession().startAsyncSession();
    }

    public void saveList(List<SleepData> sleepData) {
        DBUtil.getInstance().saveList(getDao(), sleepData);
    }

    public void deleteAll() {
        getDao().deleteAll();
    }

    /**
     * Finds the latest record whose EndTime is not after now, newest first. limit(1) keeps
     * queryUnique from meeting several rows, and the callback receives null when nothing matches.
     */
    public void asyncGetLastData(IDataCallback<SleepData> callback) {
        AsyncSession asyncSession = this.getAsyncSession();
        // The listener is set before the query is enqueued, so a fast completion cannot finish
        // with no listener attached.
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        asyncSession.queryUnique(this.getDao().queryBuilder().orderDesc(SleepDataDao.Properties.EndTime).where(SleepDataDao.Properties.EndTime.le(System.currentTimeMillis())).where(SleepDataDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode())).limit(1).build());
    }

    public void queryDataByTime(long time, IDataCallback<List<SleepData>> callback) {
        AsyncSession asyncSession = this.getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        asyncSession.queryList(this.getDao().queryBuilder().orderAsc(SleepDataDao.Properties.StartTime).where(SleepDataDao.Properties.StartTime.ge(time)).where(SleepDataDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode())).build());
    }

    /**
     * Runs on the caller's thread and builds the same query as queryDataByTime, returning records
     * with StartTime at or after time, oldest first.
     */
    public List<SleepData> synQueryData(long time) {
        return this.getDao().queryBuilder().orderAsc(SleepDataDao.Properties.StartTime).where(SleepDataDao.Properties.StartTime.ge(time)).where(SleepDataDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode())).build().list();
    }

    public void queryAllData(IDataCallback<List<SleepData>> callback) {
        AsyncSession asyncSession = this.getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        asyncSession.queryList(this.getDao().queryBuilder().orderAsc(SleepDataDao.Properties.StartTime).where(SleepDataDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode())).build());
    }

    public List<SleepData> synchronousQueryList(long time) {
        return this.getDao().queryBuilder().orderAsc(SleepDataDao.Properties.StartTime).where(SleepDataDao.Properties.StartTime.ge(time)).where(SleepDataDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode())).build().list();
    }

    public List<SleepData> queryNotUploadToHiResearch() {
        return this.getDao().queryBuilder().orderAsc(SleepDataDao.Properties.StartTime).where(SleepDataDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode())).where(SleepDataDao.Properties.UploadToHiResearch.eq(false)).build().list();
    }
}
