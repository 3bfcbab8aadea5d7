/*
 * Wraps the stored temperature records with save helpers and with time-based queries over
 * StartTimeStamp, each restricted to rows whose Id equals the health code that UserInfoManager
 * returns at call time. The DAO and AsyncSession come from DBManager's shared session on every
 * call, never cached here. Each asynchronous query runs on its own new session, whose listener
 * hands the result to the IDataCallback on the main thread. The two single-time queries also
 * require DataType 1, while the range, upload and all-data queries do not.
 */
package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBeanDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;

public class TempDataBeanDB {

    /**
     * Lazily built singleton; class initialization guarantees a single instance.
     */
    private static class SingleInstanceHolder {
        private static final TempDataBeanDB INSTANCE = new TempDataBeanDB();
    }

    public static TempDataBeanDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public void save(TempDataBean tempDataBean) {
        DBUtil.getInstance().save(getDao(),tempDataBean);
    }

    public TempDataBeanDao getDao() {
        return DBManager.getmDaoSession().getTempDataBeanDao();
    }

    public AsyncSession getAsyncSession() {
        return DBManager.getmDaoSession().startAsyncSession();
    }

    public void saveList(List<TempDataBean> tempDataBeanList) {
        DBUtil.getInstance().saveList(getDao(),tempDataBeanList);
    }

    /**
     * Returns the newest record whose start is not in the future. limit(1) keeps queryUnique from
     * seeing more than one row, and the callback gets null for an empty table or a health code
     * with no rows.
     */
    public void asyncGetLastData(IDataCallback<TempDataBean> callback){
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));

        asyncSession.queryUnique(
                getDao().queryBuilder()
                        .orderDesc(TempDataBeanDao.Properties.StartTimeStamp)
                        .where(TempDataBeanDao.Properties.StartTimeStamp.le(System.currentTimeMillis()))
                        .where(TempDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                        .limit(1)
                        .build()
        );
    }

    /**
     * 通过时间查找数据
     *
     * @param time     时间
     */
    public void queryDataByTime(long time, IDataCallback<List<TempDataBean>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        asyncSession.queryList(
                getDao().queryBuilder()
                        .orderAsc(TempDataBeanDao.Properties.StartTimeStamp)
                        .where(TempDataBeanDao.Properties.StartTimeStamp.ge(time))
                        .where(TempDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                        .where(TempDataBeanDao.Properties.DataType.eq(1))
                        .build());
    }


    /**
     * Blocking counterpart of queryDataByTime(long, callback), with the same filters and ascending
     * order, returned on the caller's thread.
     */
    public List<TempDataBean> synQueryData(long time) {
        return getDao().queryBuilder()
                .orderAsc(TempDataBeanDao.Properties.StartTimeStamp)
                .where(TempDataBeanDao.Properties.StartTimeStamp.ge(time))
                .where(TempDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode())) //过滤条件: 用户id
                .where(TempDataBeanDao.Properties.DataType.eq(1))
                .build().list();
    }

    public void queryDataByTime(long startTime, long endTime, IDataCallback<List<TempDataBean>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));

        // Inclusive on both ends and sorted newest first. With startTime 500 and endTime 900, rows
        // stamped 500, 700 and 900 arrive as 900, 700, 500. A startTime above endTime yields an
        // empty list.
        asyncSession.queryList(getDao().queryBuilder()
                .orderDesc(TempDataBeanDao.Properties.StartTimeStamp) //排序
                .where(TempDataBeanDao.Properties.StartTimeStamp.ge(startTime))
                .where(TempDataBeanDao.Properties.StartTimeStamp.le(endTime))
                .where(TempDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode())) //过滤条件: 用户id
                .build()
        );
    }

    /**
     * Runs synchronously and returns records whose UploadToHiResearch is still false, oldest
     * first, with no DataType filter.
     */
    public List<TempDataBean> queryNotUploadToHiResearch() {
        return getDao().queryBuilder()
                .orderAsc(TempDataBeanDao.Properties.StartTimeStamp)
                .where(TempDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                .where(TempDataBeanDao.Properties.UploadToHiResearch.eq(false))
                .build()
                .list();
    }

    /**
     * Loads every record matching the current Id filter, oldest first, with no time or DataType
     * limit. The whole result is loaded before the callback runs on the main thread.
     */
    public void queryAllData(IDataCallback<List<TempDataBean>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        asyncSession.queryList(
                getDao().queryBuilder()
                        .orderAsc(TempDataBeanDao.Properties.StartTimeStamp)
                        .where(TempDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                        .build());
    }

}
