/*
 * Maps DeviceInfo to the DEVICE_INFO SQLite table for greenDAO, with the text deviceId as primary
 * key. createTable and dropTable manage the schema. bindValues writes an entity into a statement,
 * and readEntity builds or refills one from a cursor row; both use the column order 0 to 4 given
 * in Properties. Because the key is a string, the row id SQLite returns on insert is ignored and
 * the key always comes from the entity itself.
 */
package com.demo.respiratoryhealthstudy.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_INFO".
 */
public class DeviceInfoDao extends AbstractDao<DeviceInfo, String> {

    public static final String TABLENAME = "DEVICE_INFO";

    /**
     * Properties of entity DeviceInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its column index in createTable and readEntity, and the true
         * flag marks DeviceId as the primary key.
         */
        public final static Property DeviceId = new Property(0, String.class, "deviceId", true, "DEVICE_ID");
        public final static Property DeviceName = new Property(1, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceType = new Property(2, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property DeviceVersion = new Property(3, String.class, "deviceVersion", false, "DEVICE_VERSION");
        public final static Property Recordtime = new Property(4, long.class, "recordtime", false, "RECORDTIME");
    }


    public DeviceInfoDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table does nothing instead of raising
        // an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_INFO\" (" + //
                "\"DEVICE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: deviceId
                "\"DEVICE_NAME\" TEXT," + // 1: deviceName
                "\"DEVICE_TYPE\" TEXT," + // 2: deviceType
                "\"DEVICE_VERSION\" TEXT," + // 3: deviceVersion
                "\"RECORDTIME\" INTEGER NOT NULL );"); // 4: recordtime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceInfo entity) {
        // Clears earlier values so that a field skipped below because it is null is written as
        // NULL. Without this it would keep what the previous entity bound on this statement.
        stmt.clearBindings();
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            // Statement parameters are 1-based, so each bind index is the Properties ordinal plus
            // one: deviceId (ordinal 0) binds to 1, and recordtime (ordinal 4) binds to 5.
            stmt.bindString(1, deviceId);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(2, deviceName);
        }
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(3, deviceType);
        }
 
        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(4, deviceVersion);
        }
        // Bound unconditionally, because recordtime is a primitive and its column is NOT NULL.
        stmt.bindLong(5, entity.getRecordtime());
    }

    /**
     * Same bindings as the DatabaseStatement overload; the two must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceInfo entity) {
        stmt.clearBindings();
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(1, deviceId);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(2, deviceName);
        }
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(3, deviceType);
        }
 
        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(4, deviceVersion);
        }
        stmt.bindLong(5, entity.getRecordtime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 of this entity's slice of the row, and offset is where that slice
        // starts; with offset 3, the key is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DeviceInfo readEntity(Cursor cursor, int offset) {
        // Passes columns offset+0 through offset+4 straight into the five-argument constructor.
        // Nullable text columns become null, while RECORDTIME needs no null check because the
        // column is NOT NULL.
        DeviceInfo entity = new DeviceInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // deviceId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceVersion
            cursor.getLong(offset + 4) // recordtime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceInfo entity, int offset) {
        // Refills an existing instance in place, using the same column mapping as the constructor
        // path.
        entity.setDeviceId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDeviceName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceVersion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRecordtime(cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DeviceInfo entity, long rowId) {
        // Returns the entity's own text key; rowId, SQLite's internal row number, plays no part,
        // so rowId 7 still yields the deviceId string.
        return entity.getDeviceId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DeviceInfo entity) {
        if (entity != null) {
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DeviceInfo entity) {
        // Unlike getKey, this reads the entity without a null check, so it needs a non-null
        // entity.
        return entity.getDeviceId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
