/*
 * Maps TempDataBean to the nine-column TEMP_DATA_BEAN SQLite table for greenDAO, in the ordinal
 * order given by Properties. bindValues writes an entity into a statement, and the two readEntity
 * methods build or refill one from a cursor row, all by the same positions. A column added or
 * moved therefore has to change createTable, both bindValues overloads, both readEntity methods
 * and the entity constructor together. The key methods report that no entity has a key: readKey
 * and getKey return null, and hasKey returns false.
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
 * DAO for table "TEMP_DATA_BEAN".
*/
public class TempDataBeanDao extends AbstractDao<TempDataBean, Void> {

    /**
     * No primary key column: the key type is Void, and a re-save replaces the row through the
     * UNIQUE DATA_UNIQUE_ID.
     */
    public static final String TABLENAME = "TEMP_DATA_BEAN";

    /**
     * Properties of entity TempDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Every Property has false as its primary-key flag, so no column is the key.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property BodyTemperature = new Property(1, int.class, "bodyTemperature", false, "BODY_TEMPERATURE");
        public final static Property SkinTemperature = new Property(2, int.class, "skinTemperature", false, "SKIN_TEMPERATURE");
        public final static Property AmbientTemperature = new Property(3, int.class, "ambientTemperature", false, "AMBIENT_TEMPERATURE");
        public final static Property Confidence = new Property(4, int.class, "confidence", false, "CONFIDENCE");
        public final static Property StartTimeStamp = new Property(5, long.class, "startTimeStamp", false, "START_TIME_STAMP");
        public final static Property DataType = new Property(6, int.class, "dataType", false, "DATA_TYPE");
        public final static Property UploadToHiResearch = new Property(7, boolean.class, "uploadToHiResearch", false, "UPLOAD_TO_HI_RESEARCH");
        public final static Property DataUniqueId = new Property(8, String.class, "dataUniqueId", false, "DATA_UNIQUE_ID");
    }


    public TempDataBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TempDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as is rather than raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is plain nullable TEXT, not a key, so duplicate or null ids are accepted. Only
        // DATA_UNIQUE_ID carries a uniqueness rule, and SQLite lets any number of rows hold NULL
        // there.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMP_DATA_BEAN\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"BODY_TEMPERATURE\" INTEGER NOT NULL ," + // 1: bodyTemperature
                "\"SKIN_TEMPERATURE\" INTEGER NOT NULL ," + // 2: skinTemperature
                "\"AMBIENT_TEMPERATURE\" INTEGER NOT NULL ," + // 3: ambientTemperature
                "\"CONFIDENCE\" INTEGER NOT NULL ," + // 4: confidence
                "\"START_TIME_STAMP\" INTEGER NOT NULL ," + // 5: startTimeStamp
                "\"DATA_TYPE\" INTEGER NOT NULL ," + // 6: dataType
                "\"UPLOAD_TO_HI_RESEARCH\" INTEGER NOT NULL ," + // 7: uploadToHiResearch
                "\"DATA_UNIQUE_ID\" TEXT UNIQUE );"); // 8: dataUniqueId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMP_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TempDataBean entity) {
        // Resets all parameters so that a null id or dataUniqueId skipped below goes in as NULL,
        // not as a value left from the previous entity on this statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // Parameters are 1-based, one above each Properties ordinal. The seven primitive values
        // are always bound, since their columns are NOT NULL.
        stmt.bindLong(2, entity.getBodyTemperature());
        stmt.bindLong(3, entity.getSkinTemperature());
        stmt.bindLong(4, entity.getAmbientTemperature());
        stmt.bindLong(5, entity.getConfidence());
        stmt.bindLong(6, entity.getStartTimeStamp());
        stmt.bindLong(7, entity.getDataType());
        // The boolean is stored as 1 or 0 in an INTEGER column, so true binds 1L.
        stmt.bindLong(8, entity.getUploadToHiResearch() ? 1L: 0L);
 
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(9, dataUniqueId);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload; the two must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TempDataBean entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getBodyTemperature());
        stmt.bindLong(3, entity.getSkinTemperature());
        stmt.bindLong(4, entity.getAmbientTemperature());
        stmt.bindLong(5, entity.getConfidence());
        stmt.bindLong(6, entity.getStartTimeStamp());
        stmt.bindLong(7, entity.getDataType());
        stmt.bindLong(8, entity.getUploadToHiResearch() ? 1L: 0L);
 
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(9, dataUniqueId);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Always null, since the key type is Void and there is no key column to read at offset.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public TempDataBean readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+8 in Properties order; with offset 0 dataUniqueId is
        // column 8, and with offset 2 it is column 10.
        TempDataBean entity = new TempDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1), // bodyTemperature
            cursor.getInt(offset + 2), // skinTemperature
            cursor.getInt(offset + 3), // ambientTemperature
            cursor.getInt(offset + 4), // confidence
            cursor.getLong(offset + 5), // startTimeStamp
            cursor.getInt(offset + 6), // dataType
            cursor.getShort(offset + 7) != 0, // uploadToHiResearch
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // dataUniqueId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TempDataBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBodyTemperature(cursor.getInt(offset + 1));
        entity.setSkinTemperature(cursor.getInt(offset + 2));
        entity.setAmbientTemperature(cursor.getInt(offset + 3));
        entity.setConfidence(cursor.getInt(offset + 4));
        entity.setStartTimeStamp(cursor.getLong(offset + 5));
        entity.setDataType(cursor.getInt(offset + 6));
        // Reads the flag back as a short, as the constructor path does: a stored 1 gives true and
        // 0 gives false, the inverse of the 1L/0L binding.
        entity.setUploadToHiResearch(cursor.getShort(offset + 7) != 0);
        entity.setDataUniqueId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(TempDataBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(TempDataBean entity) {
        // Null for every entity, in line with the Void key type.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TempDataBean entity) {
        // Always false, so greenDAO treats each entity as having no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
