package com.demo.respiratoryhealthstudy.model.db.base;

import com.demo.respiratoryhealthstudy.manager.GreenDaoManager;
import com.demo.respiratoryhealthstudy.model.DaoSession;

/**
 * Entry to the database for the *DB classes. It hands out the one session that GreenDaoManager
 * opens, so both paths share one identity scope; the database is opened on first use.
 */
public class DBManager {

    private DBManager() {
    }

    private static class SingleInstanceHolder {
        private static final DBManager INSTANCE = new DBManager();
    }

    public static DBManager getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public static DaoSession getmDaoSession() {
        return GreenDaoManager.getInstance().getmDaoSession();
    }
}
