/*
 * Wraps the stored SpO2 records with save helpers and with time-based queries over StartTimeStamp,
 * each restricted to rows whose Id equals the health code that UserInfoManager returns when the
 * call runs. The DAO and AsyncSession are looked up from DBManager's shared session on every call.
 * Each asynchronous query gets its own session, whose listener delivers the result to the
 * IDataCallback on the main thread. Only the two queries keyed on a single time also require
 * DataType 1; the range query and the upload query accept every DataType.
 */
package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBeanDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;

public class Spo2DataBeanDB {

    /**
     * Lazily built singleton; class initialization guarantees a single instance.
     */
    private static class SingleInstanceHolder {
        private static final Spo2DataBeanDB INSTANCE = new Spo2DataBeanDB();
    }

    public static Spo2DataBeanDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public void save(Spo2DataBean spo2DataBean) {
        DBUtil.getInstance().save(getDao(), spo2DataBean);
    }

    public Spo2DataBeanDao getDao() {
        return DBManager.getmDaoSession().getSpo2DataBeanDao();
    }

    public AsyncSession getAsyncSession() {
        return DBManager.getmDaoSession().startAsyncSession();
    }

    public void saveList(List<Spo2DataBean> spo2DataList) {
        DBUtil.getInstance().saveList(getDao(), spo2DataList);
    }

    /**
     * Returns the most recent record that has started by now. limit(1) keeps queryUnique from
     * meeting several rows, and the callback gets null when nothing matches.
     */
    public void asyncGetLastData(IDataCallback<Spo2DataBean> callback){
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));

        asyncSession.queryUnique(
                getDao().queryBuilder()
                        .orderDesc(Spo2DataBeanDao.Properties.StartTimeStamp)
                        .where(Spo2DataBeanDao.Properties.StartTimeStamp.le(System.currentTimeMillis()))
                        .where(Spo2DataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                        .limit(1)
                        .build()
        );
    }

    /**
     * 通过时间查找数据
     *
     * @param time     时间
     */
    public void queryDataByTime(long time, IDataCallback<List<Spo2DataBean>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        asyncSession.queryList(
                getDao().queryBuilder()
                        .orderAsc(Spo2DataBeanDao.Properties.StartTimeStamp)
                        .where(Spo2DataBeanDao.Properties.StartTimeStamp.ge(time))
                        .where(Spo2DataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()))
                        .where(Spo2DataBeanDao.Properties.DataType.eq(1))
                        .build());
    }


    /**
     * Blocking counterpart of queryDataByTime(long, callback), with the same filters and ascending
     * order, returned directly instead of through a listener.
     */
    public List<Spo2DataBean> synQueryData(long time) {
        return getDao().queryBuilder()
                .orderAsc(Spo2DataBeanDao.Properties.StartTimeStamp)
                .where(Spo2DataBeanDao.Properties.StartTimeStamp.ge(time))
                .where(Spo2DataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode())) //过滤条件: 用户id
                .where(Spo2DataBeanDao.Properties.DataType.eq(1))
                .build().list();
    }

    /**
     * 通过时间查找数据
     *
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @param callback 异步查询结果
     */
    public void queryDataByTime(long startTime, long endTime, IDataCallback<List<Spo2DataBean>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));

        // Both bounds are inclusive and the order is newest first. With startTime 1000 and endTime
        // 2000, rows stamped 1000, 1500 and 2000 come back as 2000, 1500, 1000. If startTime
        // exceeds endTime, the result is empty.
        asyncSession.queryList(getDao().queryBuilder()
                .orderDesc(Spo2DataBeanDao.Properties.StartTimeStamp) //排序
                .where(Spo2DataBeanDao.Properties.StartTimeStamp.ge(startTime))
                .where(Spo2DataBeanDao.Properties.StartTimeStamp.le(endTime))
                .where(Spo2DataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode())) //过滤条件: 用户id
                .build()
        );
    }

    /**
     * Runs on the caller's thread and returns records whose UploadToHiResearch is still false,
     * oldest first, for any DataType.
     */
    public List<Spo2DataBean> queryNotUploadToHiResearch() {
        return getDao().queryBuilder()
                .orderAsc(Spo2DataBeanDao.Properties.StartTimeStamp)
                .where(Spo2DataBeanDao.Properties.Id.eq(
                        UserInfoManager.getInstance().getHealthCode()))
                .where(Spo2DataBeanDao.Properties.UploadToHiResearch.eq(false))
                .build()
                .list();
    }
}
