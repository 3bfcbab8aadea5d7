/*
 * Stores and looks up user profile rows keyed by health code, through the UserInfoBeanDao of
 * DBManager's shared session. Writes are synchronous insert-or-replace or delete calls, except
 * asyncSave, which hands off to DBUtil. Reads either return directly or run on a new AsyncSession
 * whose listener posts the result to the callback on the main thread.
 */
package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBeanDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;

public class UserInfoBeanDB {
    private static final String TAG = UserInfoBeanDB.class.getSimpleName();

    private static class SingleInstanceHolder {
        private static final UserInfoBeanDB INSTANCE = new UserInfoBeanDB();
    }

    public static UserInfoBeanDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public void deleteUserInfo(UserInfoBean userInfoBean) {
        getDao().delete(userInfoBean);
    }

    /**
     * A null bean is ignored. Otherwise, a row with the same primary key is overwritten rather
     * than causing a conflict.
     */
    public void save(UserInfoBean userInfoBean) {
        if (userInfoBean == null) {
            return;
        }
        getDao().insertOrReplace(userInfoBean);
    }

    public AsyncSession getAsyncSession() {
        DBManager.getInstance();
        return DBManager.getmDaoSession().startAsyncSession();
    }

    public UserInfoBeanDao getDao() {
        DBManager.getInstance();
        return DBManager.getmDaoSession().getUserInfoBeanDao();
    }

    public void asyncSave(UserInfoBean userInfoBean, IDataCallback callback) {
        DBUtil.getInstance().asyncSave(userInfoBean, callback);
    }

    /**
     * The count covers the whole table, not just this health code, so it short-circuits to null
     * only when no user rows exist. unique() returns null when no row has the health code and
     * throws DaoException if several do.
     */
    public UserInfoBean getUserInfo() {
        String healthCode = UserInfoManager.getInstance().getHealthCode();
        UserInfoBean userInfoList = null;
        if (getDao().queryBuilder().count() > 0) {
            userInfoList = getDao().queryBuilder()
                    .where(UserInfoBeanDao.Properties.HealthCode.eq(healthCode))
                    .build()
                    .unique();
        }
        return userInfoList;
    }

    public void queryAllUser(IDataCallback<List<UserInfoBean>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        asyncSession.queryList(getDao().queryBuilder().build());
    }

    public void insertOrReplace(UserInfoBean userInfoBean) {
        if (userInfoBean == null) {
            return;
        }
        getDao().insertOrReplace(userInfoBean);
    }

    /**
     * The result reaches the callback on the main thread as a single bean, or null when no row
     * matches healthCode.
     */
    public void asyncQuery(String healthCode, IDataCallback callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        asyncSession.queryUnique(getDao().queryBuilder().where(UserInfoBeanDao.Properties.HealthCode.eq(healthCode)).build());
    }

    /**
     * Deletes the matching rows in SQL without detaching bean objects already loaded for them from
     * the session's identity scope.
     */
    public void deleteById(String healthCode) {
        getDao().queryBuilder()
                .where(UserInfoBeanDao.Properties.HealthCode.eq(healthCode))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
}
