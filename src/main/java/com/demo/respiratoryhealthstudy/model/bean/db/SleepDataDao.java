/*
 * Maps SleepData objects to rows of the SLEEP_DATA table for greenDAO's AbstractDao. bindValues
 * writes an entity's seven fields into a statement, and readEntity builds a new entity or refills
 * an existing one from a cursor. The column order in createTable, the Properties ordinals, the
 * bind positions (ordinal plus one) and the cursor offsets must stay aligned. No converters are
 * needed because every field is a string or a primitive. With no primary key, the key type is
 * Void.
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
 * DAO for table "SLEEP_DATA".
*/
public class SleepDataDao extends AbstractDao<SleepData, Void> {

    public static final String TABLENAME = "SLEEP_DATA";

    /**
     * Properties of entity SleepData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 here is bind parameter 1 and cursor index offset + 0.
         */
        public final static Property DataUniqueId = new Property(0, String.class, "dataUniqueId", false, "DATA_UNIQUE_ID");
        public final static Property HealthCode = new Property(1, String.class, "healthCode", false, "HEALTH_CODE");
        public final static Property StartTime = new Property(2, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(3, long.class, "endTime", false, "END_TIME");
        public final static Property EndType = new Property(4, int.class, "endType", false, "END_TYPE");
        public final static Property Index = new Property(5, int.class, "index", false, "INDEX");
        public final static Property UploadToHiResearch = new Property(6, boolean.class, "uploadToHiResearch", false, "UPLOAD_TO_HI_RESEARCH");
    }


    public SleepDataDao(DaoConfig config) {
        super(config);
    }
    
    public SleepDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns the call into a no-op when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every name is double-quoted, which is what allows the SQL keyword INDEX to serve as a
        // column name. DATA_UNIQUE_ID is UNIQUE, so inserting a duplicate non-null value fails.
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP_DATA\" (" + //
                "\"DATA_UNIQUE_ID\" TEXT UNIQUE ," + // 0: dataUniqueId
                "\"HEALTH_CODE\" TEXT," + // 1: healthCode
                "\"START_TIME\" INTEGER NOT NULL ," + // 2: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 3: endTime
                "\"END_TYPE\" INTEGER NOT NULL ," + // 4: endType
                "\"INDEX\" INTEGER NOT NULL ," + // 5: index
                "\"UPLOAD_TO_HI_RESEARCH\" INTEGER NOT NULL );"); // 6: uploadToHiResearch
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that isn't there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepData entity) {
        // Cleared first so that a null unique id or health code, both skipped below, is stored as
        // NULL rather than as the previous entity's value.
        stmt.clearBindings();
 
        String DataUniqueId = entity.getDataUniqueId();
        if (DataUniqueId != null) {
            stmt.bindString(1, DataUniqueId);
        }
 
        String HealthCode = entity.getHealthCode();
        if (HealthCode != null) {
            stmt.bindString(2, HealthCode);
        }
        stmt.bindLong(3, entity.getStartTime());
        stmt.bindLong(4, entity.getEndTime());
        stmt.bindLong(5, entity.getEndType());
        stmt.bindLong(6, entity.getIndex());
        // true is stored as 1 and false as 0.
        stmt.bindLong(7, entity.getUploadToHiResearch() ? 1L: 0L);
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; a change to one must
     * be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepData entity) {
        stmt.clearBindings();
 
        String DataUniqueId = entity.getDataUniqueId();
        if (DataUniqueId != null) {
            stmt.bindString(1, DataUniqueId);
        }
 
        String HealthCode = entity.getHealthCode();
        if (HealthCode != null) {
            stmt.bindString(2, HealthCode);
        }
        stmt.bindLong(3, entity.getStartTime());
        stmt.bindLong(4, entity.getEndTime());
        stmt.bindLong(5, entity.getEndType());
        stmt.bindLong(6, entity.getIndex());
        stmt.bindLong(7, entity.getUploadToHiResearch() ? 1L: 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public SleepData readEntity(Cursor cursor, int offset) {
        // Arguments follow the SleepData constructor order. With offset 0 and a row whose last
        // column holds 1, uploadToHiResearch comes back true; either string comes back null when
        // its column is NULL.
        SleepData entity = new SleepData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // dataUniqueId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // healthCode
            cursor.getLong(offset + 2), // startTime
            cursor.getLong(offset + 3), // endTime
            cursor.getInt(offset + 4), // endType
            cursor.getInt(offset + 5), // index
            cursor.getShort(offset + 6) != 0 // uploadToHiResearch
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SleepData entity, int offset) {
        // Overwrites every field of the given instance, so none of its earlier state survives.
        entity.setDataUniqueId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHealthCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartTime(cursor.getLong(offset + 2));
        entity.setEndTime(cursor.getLong(offset + 3));
        entity.setEndType(cursor.getInt(offset + 4));
        entity.setIndex(cursor.getInt(offset + 5));
        entity.setUploadToHiResearch(cursor.getShort(offset + 6) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(SleepData entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(SleepData entity) {
        // There is no key column, so getKey always returns null and hasKey always returns false.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SleepData entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
