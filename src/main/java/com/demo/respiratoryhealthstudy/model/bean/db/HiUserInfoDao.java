/*
 * Stores HiUserInfo objects in the two-column HI_USER_INFO table through greenDAO. Each row holds
 * an id and a userInfo text, both nullable. bindValues writes them as parameters 1 and 2, and
 * readEntity reads them back from offsets 0 and 1. ID is UNIQUE but not a primary key, so the key
 * type is Void and the key methods return null or false.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.demo.respiratoryhealthstudy.model.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HI_USER_INFO".
*/
public class HiUserInfoDao extends AbstractDao<HiUserInfo, Void> {

    public static final String TABLENAME = "HI_USER_INFO";

    /**
     * Properties of entity HiUserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Neither property has the primary-key flag; the ordinals give the column positions used
         * by the binds and cursor reads.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property UserInfo = new Property(1, String.class, "userInfo", false, "USER_INFO");
    }


    public HiUserInfoDao(DaoConfig config) {
        super(config);
    }
    
    public HiUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is UNIQUE, so inserting a second row with an id already present fails. SQLite still
        // allows several rows with a NULL id.
        db.execSQL("CREATE TABLE " + constraint + "\"HI_USER_INFO\" (" + //
                "\"ID\" TEXT UNIQUE ," + // 0: id
                "\"USER_INFO\" TEXT);"); // 1: userInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HI_USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HiUserInfo entity) {
        // Clearing first makes a skipped null field bind as NULL rather than keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        // A null id or userInfo is not bound and is stored as NULL.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String userInfo = entity.getUserInfo();
        if (userInfo != null) {
            stmt.bindString(2, userInfo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HiUserInfo entity) {
        // Same bindings as the DatabaseStatement overload; the two must stay in step.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String userInfo = entity.getUserInfo();
        if (userInfo != null) {
            stmt.bindString(2, userInfo);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so the key is always null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public HiUserInfo readEntity(Cursor cursor, int offset) {
        // Column order matches the HiUserInfo constructor: id at offset + 0, then userInfo at
        // offset + 1, with NULL mapped to null.
        HiUserInfo entity = new HiUserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // userInfo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HiUserInfo entity, int offset) {
        // Refreshes an existing entity in place from the same two offsets.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserInfo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(HiUserInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(HiUserInfo entity) {
        // No key exists, so every entity yields null.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(HiUserInfo entity) {
        // Every entity is reported as having no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that an existing HiUserInfo can be refreshed in place, which the setter-based
        // readEntity supports.
        return true;
    }
    
}
