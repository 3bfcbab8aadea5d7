package com.demo.respiratoryhealthstudy.model.db.base;

import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.async.AsyncSession;

import java.util.List;

/**
 * Saves entities. Every save is an INSERT OR REPLACE: most tables have no primary key, so a
 * re-saved row (e.g. with its upload flag set) replaces the old one through its UNIQUE
 * DATA_UNIQUE_ID instead of failing.
 */
public class DBUtil {

    private DBUtil() {
    }

    private static class SingleInstanceHolder {
        private static final DBUtil INSTANCE = new DBUtil();
    }

    public static DBUtil getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public <T> void save(AbstractDao<T, ?> dao, T entity) {
        if (entity == null) {
            return;
        }
        dao.insertOrReplace(entity);
    }

    /**
     * One transaction for the whole list.
     */
    public <T> void saveList(AbstractDao<T, ?> dao, List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        dao.insertOrReplaceInTx(list);
    }

    /**
     * Saves on greenDAO's worker thread; the DAO is found by the entity's class. The callback, if
     * any, runs on the main thread and gets null on success.
     */
    public void asyncSave(Object entity, IDataCallback callback) {
        AsyncSession asyncSession = DBManager.getmDaoSession().startAsyncSession();
        if (callback != null) {
            asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        }
        asyncSession.insertOrReplace(entity);
    }
}
