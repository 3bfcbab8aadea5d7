/*
 * Maps RespRateData objects to the RESP_RATE_DATA SQLite table for greenDAO. It creates and drops
 * the table, binds an entity's fields to statement parameters on write, and rebuilds entities from
 * cursor rows on read. The two list fields are stored as text: the converter fields turn each list
 * into one string before binding and parse it back after reading. Column order is fixed by the
 * ordinals in Properties. The write side binds at ordinal plus one because statement parameters
 * start at 1, and the read side reads at offset plus ordinal. The key type is Void and every key
 * method returns null or false, so entities are handled without a primary key.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.db.convert.ListFloatConvert;
import com.demo.respiratoryhealthstudy.model.db.convert.ListIntConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class RespRateDataDao extends AbstractDao<RespRateData, Void> {

    public static final String TABLENAME = "RESP_RATE_DATA";
    /**
     * Turns the Integer list of confidenceArr into the CONFIDENCE_ARR text and back. One instance
     * per list field serves every write and read of this DAO.
     */
    private final ListIntConvert confidenceArrConverter = new ListIntConvert();
    private final ListFloatConvert respRateDataArrConverter = new ListFloatConvert();

    /**
     * Properties of entity RespRateData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, field name, primary-key flag and column
         * name, and none is marked as a primary key. The ordinal must match the column's position
         * in createTable and readEntity: for example, ConfidenceArr is ordinal 3, so it is bound
         * at parameter 4 and read at offset + 3.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property RespRateDataLen = new Property(1, int.class, "respRateDataLen", false, "RESP_RATE_DATA_LEN");
        public final static Property DataUniqueId = new Property(2, String.class, "dataUniqueId", false, "DATA_UNIQUE_ID");
        public final static Property ConfidenceArr = new Property(3, String.class, "confidenceArr", false, "CONFIDENCE_ARR");
        public final static Property RespRateDataArr = new Property(4, String.class, "respRateDataArr", false, "RESP_RATE_DATA_ARR");
        public final static Property StartTimeStamp = new Property(5, long.class, "startTimeStamp", false, "START_TIME_STAMP");
        public final static Property DataType = new Property(6, int.class, "dataType", false, "DATA_TYPE");
        /**
         * The boolean is kept in an INTEGER column as 1 or 0.
         */
        public final static Property UploadToHiResearch = new Property(7, boolean.class, "uploadToHiResearch", false, "UPLOAD_TO_HI_RESEARCH");
    }

    public RespRateDataDao(DaoConfig config) {
        super(config);
    }

    public RespRateDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on a
     * database that already has the table does nothing instead of failing. DATA_UNIQUE_ID is
     * UNIQUE, so inserting a second row with the same non-null value fails, while SQLite still
     * allows many rows whose value is NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RESP_RATE_DATA\" (" +
                "\"ID\" TEXT," + // 0: id
                "\"RESP_RATE_DATA_LEN\" INTEGER NOT NULL ," + // 1: respRateDataLen
                "\"DATA_UNIQUE_ID\" TEXT UNIQUE ," + // 2: dataUniqueId
                "\"CONFIDENCE_ARR\" TEXT," + // 3: confidenceArr
                "\"RESP_RATE_DATA_ARR\" TEXT," + // 4: respRateDataArr
                "\"START_TIME_STAMP\" INTEGER NOT NULL ," + // 5: startTimeStamp
                "\"DATA_TYPE\" INTEGER NOT NULL ," + // 6: dataType
                "\"UPLOAD_TO_HI_RESEARCH\" INTEGER NOT NULL );"); // 7: uploadToHiResearch
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESP_RATE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RespRateData entity) {
        // Null fields are skipped rather than bound, so clearing first is what writes them as
        // NULL. Without it, a reused statement would keep the previous entity's value at that
        // position.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getRespRateDataLen());

        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(3, dataUniqueId);
        }

        List<Integer> confidenceArr = entity.getConfidenceArr();
        if (confidenceArr != null) {
            // A null list leaves parameter 4 unbound, so the column is stored as NULL; an empty
            // list still goes through the converter.
            stmt.bindString(4, confidenceArrConverter.convertToDatabaseValue(confidenceArr));
        }

        List<Float> respRateDataArr = entity.getRespRateDataArr();
        if (respRateDataArr != null) {
            stmt.bindString(5, respRateDataArrConverter.convertToDatabaseValue(respRateDataArr));
        }
        stmt.bindLong(6, entity.getStartTimeStamp());
        stmt.bindLong(7, entity.getDataType());
        stmt.bindLong(8, entity.getUploadToHiResearch() ? 1L : 0L);
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but against Android's
     * SQLiteStatement. Both overloads must keep the same positions and null rules, or rows written
     * through the two paths will differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RespRateData entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getRespRateDataLen());

        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(3, dataUniqueId);
        }

        List<Integer> confidenceArr = entity.getConfidenceArr();
        if (confidenceArr != null) {
            stmt.bindString(4, confidenceArrConverter.convertToDatabaseValue(confidenceArr));
        }

        List<Float> respRateDataArr = entity.getRespRateDataArr();
        if (respRateDataArr != null) {
            stmt.bindString(5, respRateDataArrConverter.convertToDatabaseValue(respRateDataArr));
        }
        stmt.bindLong(6, entity.getStartTimeStamp());
        stmt.bindLong(7, entity.getDataType());
        stmt.bindLong(8, entity.getUploadToHiResearch() ? 1L : 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no primary key column, so there is no key to read from the cursor.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RespRateData readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row; with offset 0, the
        // eight fields come from columns 0 to 7 in the constructor's parameter order. Text columns
        // are checked with isNull so that NULL becomes a null field, and a list column reaches its
        // converter only when it is non-null.
        RespRateData entity = new RespRateData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1), // respRateDataLen
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dataUniqueId
            cursor.isNull(offset + 3) ? null : confidenceArrConverter.convertToEntityProperty(cursor.getString(offset + 3)), // confidenceArr
            cursor.isNull(offset + 4) ? null : respRateDataArrConverter.convertToEntityProperty(cursor.getString(offset + 4)), // respRateDataArr
            cursor.getLong(offset + 5), // startTimeStamp
            cursor.getInt(offset + 6), // dataType
            cursor.getShort(offset + 7) != 0 // uploadToHiResearch
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RespRateData entity, int offset) {
        // Refills an existing instance using the same column order as the constructor form. Every
        // field is overwritten, so nothing from the instance's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRespRateDataLen(cursor.getInt(offset + 1));
        entity.setDataUniqueId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConfidenceArr(cursor.isNull(offset + 3) ? null : confidenceArrConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setRespRateDataArr(cursor.isNull(offset + 4) ? null : respRateDataArrConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setStartTimeStamp(cursor.getLong(offset + 5));
        entity.setDataType(cursor.getInt(offset + 6));
        // Any non-zero stored value reads as true, so 1 becomes true and 0 becomes false.
        entity.setUploadToHiResearch(cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(RespRateData entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RespRateData entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(RespRateData entity) {
        // Every entity reports no key, matching the Void key type and the null results of readKey
        // and getKey.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true; RespRateData is changed through setters, as the refill form of readEntity
        // does.
        return true;
    }
}
