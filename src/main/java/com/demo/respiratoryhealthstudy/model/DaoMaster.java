/*
 * Top-level greenDAO entry point for schema version 9: it registers a DAO class for each of
 * thirteen entity tables, creates or drops their tables in bulk, and hands out DaoSession objects
 * built from the registered configurations. The nested OpenHelper creates every table when the
 * database file is first made, and DevOpenHelper adds an upgrade path that throws all data away
 * and rebuilds the tables. The usual order is to open a database through a helper, wrap it in a
 * DaoMaster, then call newSession.
 */
package com.demo.respiratoryhealthstudy.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeatureDao;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.DBWatchDao;
import com.demo.respiratoryhealthstudy.model.bean.db.HiUserInfoDao;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateDataDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBeanDao;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepDataDao;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBeanDao;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBeanDao;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 9): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the helpers and the base class; raising it makes an existing database with a lower
     * version go through onUpgrade on its next open, which with DevOpenHelper wipes every table.
     */
    public static final int SCHEMA_VERSION = 9;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true each statement skips tables already present, so the call can be
        // repeated; with false, an existing table makes the create fail.
        DeviceInfoDao.createTable(db, ifNotExists);
        AlgorithmFeatureDao.createTable(db, ifNotExists);
        AlgorithmResultDao.createTable(db, ifNotExists);
        DBWatchDao.createTable(db, ifNotExists);
        HiUserInfoDao.createTable(db, ifNotExists);
        InitiativeTestResultDao.createTable(db, ifNotExists);
        RespRateDataDao.createTable(db, ifNotExists);
        RespRateResultDao.createTable(db, ifNotExists);
        RriDataBeanDao.createTable(db, ifNotExists);
        SleepDataDao.createTable(db, ifNotExists);
        Spo2DataBeanDao.createTable(db, ifNotExists);
        TempDataBeanDao.createTable(db, ifNotExists);
        UserInfoBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true a missing table is ignored, so dropping works even when some tables
        // were never created.
        DeviceInfoDao.dropTable(db, ifExists);
        AlgorithmFeatureDao.dropTable(db, ifExists);
        AlgorithmResultDao.dropTable(db, ifExists);
        DBWatchDao.dropTable(db, ifExists);
        HiUserInfoDao.dropTable(db, ifExists);
        InitiativeTestResultDao.dropTable(db, ifExists);
        RespRateDataDao.dropTable(db, ifExists);
        RespRateResultDao.dropTable(db, ifExists);
        RriDataBeanDao.dropTable(db, ifExists);
        SleepDataDao.dropTable(db, ifExists);
        Spo2DataBeanDao.dropTable(db, ifExists);
        TempDataBeanDao.dropTable(db, ifExists);
        UserInfoBeanDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opens the named database writable through DevOpenHelper, so a schema-version bump
        // deletes stored data here; the master built on it is used once to produce a session with
        // the default Session identity scope.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's Database interface so both constructors
        // end in the same registration code.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Every entity DAO must be registered here; DaoSession looks up each config by DAO class
        // and would fail on a class missing from daoConfigMap.
        super(db, SCHEMA_VERSION);
        registerDaoClass(DeviceInfoDao.class);
        registerDaoClass(AlgorithmFeatureDao.class);
        registerDaoClass(AlgorithmResultDao.class);
        registerDaoClass(DBWatchDao.class);
        registerDaoClass(HiUserInfoDao.class);
        registerDaoClass(InitiativeTestResultDao.class);
        registerDaoClass(RespRateDataDao.class);
        registerDaoClass(RespRateResultDao.class);
        registerDaoClass(RriDataBeanDao.class);
        registerDaoClass(SleepDataDao.class);
        registerDaoClass(Spo2DataBeanDao.class);
        registerDaoClass(TempDataBeanDao.class);
        registerDaoClass(UserInfoBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities by key within the returned session, so repeated
        // loads of the same row return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link OpenHelper#onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only for a new database file, where no
            // table exists yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops every table, ignoring absent ones, then recreates them through onCreate, so
            // all rows are lost whatever the old and new versions are.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
