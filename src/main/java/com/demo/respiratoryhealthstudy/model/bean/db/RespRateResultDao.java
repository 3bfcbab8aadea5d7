/*
 * Maps RespRateResult objects to the RESP_RATE_RESULT SQLite table for greenDAO. Writes go through
 * bindValues, which copies the thirteen fields to statement parameters 1 to 13, turning booleans
 * into 1 or 0 and the ItemResp list into text via ItemRespConvert. Reads go through readEntity,
 * which rebuilds or refills an instance from cursor columns offset to offset + 12. The Properties
 * ordinals, the createTable column order, the binding positions and the cursor offsets all follow
 * one order, so adding or moving a field means changing all four together. The key type is Void
 * and the key methods return null or false, so rows have no primary key.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.ItemResp;
import com.demo.respiratoryhealthstudy.model.db.convert.ItemRespConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class RespRateResultDao extends AbstractDao<RespRateResult, Void> {

    public static final String TABLENAME = "RESP_RATE_RESULT";
    /**
     * The only place the ItemResp list is turned into its stored text and back; both bindValues
     * overloads and both readEntity methods share this instance.
     */
    private final ItemRespConvert itemRespListConverter = new ItemRespConvert();

    /**
     * Properties of entity RespRateResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Here ordinal 0 is dataUniqueId, unlike RespRateDataDao, where it is id. Each ordinal
         * gives the column read at offset + ordinal and the parameter bound at ordinal + 1.
         */
        public final static Property DataUniqueId = new Property(0, String.class, "dataUniqueId", false, "DATA_UNIQUE_ID");
        public final static Property MeasureNumber = new Property(1, int.class, "measureNumber", false, "MEASURE_NUMBER");
        public final static Property HealthCode = new Property(2, String.class, "healthCode", false, "HEALTH_CODE");
        public final static Property SleepEndTime = new Property(3, long.class, "sleepEndTime", false, "SLEEP_END_TIME");
        public final static Property SleepStartTime = new Property(4, long.class, "sleepStartTime", false, "SLEEP_START_TIME");
        public final static Property StartTimeStamp = new Property(5, long.class, "startTimeStamp", false, "START_TIME_STAMP");
        /**
         * The three rates are REAL columns. They are bound as doubles and read back with getFloat,
         * so a value such as 12.5f comes back unchanged.
         */
        public final static Property MinResp = new Property(6, float.class, "minResp", false, "MIN_RESP");
        public final static Property MaxResp = new Property(7, float.class, "maxResp", false, "MAX_RESP");
        public final static Property AveResp = new Property(8, float.class, "aveResp", false, "AVE_RESP");
        public final static Property ItemRespList = new Property(9, String.class, "itemRespList", false, "ITEM_RESP_LIST");
        public final static Property LastUpdateTime = new Property(10, long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        /**
         * Both upload flags are INTEGER columns holding 1 for true and 0 for false.
         */
        public final static Property UploadToParse = new Property(11, boolean.class, "uploadToParse", false, "UPLOAD_TO_PARSE");
        public final static Property UploadToHiResearch = new Property(12, boolean.class, "uploadToHiResearch", false, "UPLOAD_TO_HI_RESEARCH");
    }

    public RespRateResultDao(DaoConfig config) {
        super(config);
    }

    public RespRateResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The IF NOT EXISTS form lets this run against a database that already has the table without
     * an error. Only DATA_UNIQUE_ID, HEALTH_CODE and ITEM_RESP_LIST allow NULL; the other columns
     * are NOT NULL, which the primitive fields always satisfy. DATA_UNIQUE_ID is UNIQUE, so a
     * second insert with the same non-null value fails, though several NULLs are allowed.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RESP_RATE_RESULT\" (" +
                "\"DATA_UNIQUE_ID\" TEXT UNIQUE ," + // 0: dataUniqueId
                "\"MEASURE_NUMBER\" INTEGER NOT NULL ," + // 1: measureNumber
                "\"HEALTH_CODE\" TEXT," + // 2: healthCode
                "\"SLEEP_END_TIME\" INTEGER NOT NULL ," +// 3: sleepEndTime
                "\"SLEEP_START_TIME\" INTEGER NOT NULL ," + // 4: sleepStartTime
                "\"START_TIME_STAMP\" INTEGER NOT NULL ," + // 5: startTimeStamp
                "\"MIN_RESP\" REAL NOT NULL ," + // 6: minResp
                "\"MAX_RESP\" REAL NOT NULL ," + // 7: maxResp
                "\"AVE_RESP\" REAL NOT NULL ," + // 8: aveResp
                "\"ITEM_RESP_LIST\" TEXT," + // 9: itemRespList
                "\"LAST_UPDATE_TIME\" INTEGER NOT NULL ," +// 10: lastUpdateTime
                "\"UPLOAD_TO_PARSE\" INTEGER NOT NULL ," + // 11: uploadToParse
                "\"UPLOAD_TO_HI_RESEARCH\" INTEGER NOT NULL );"); // 12: uploadToHiResearch
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESP_RATE_RESULT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RespRateResult entity) {
        // Null strings and a null list are skipped rather than bound, so clearing first is what
        // makes them NULL. Otherwise a reused statement would keep the previous entity's value at
        // that position.
        stmt.clearBindings();

        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(1, dataUniqueId);
        }
        stmt.bindLong(2, entity.getMeasureNumber());

        String healthCode = entity.getHealthCode();
        if (healthCode != null) {
            stmt.bindString(3, healthCode);
        }
        stmt.bindLong(4, entity.getSleepEndTime());
        stmt.bindLong(5, entity.getSleepStartTime());
        stmt.bindLong(6, entity.getStartTimeStamp());
        // Each float widens to double for binding; parameters 7, 8 and 9 hold the minimum, maximum
        // and average in that order.
        stmt.bindDouble(7, entity.getMinResp());
        stmt.bindDouble(8, entity.getMaxResp());
        stmt.bindDouble(9, entity.getAveResp());

        List<ItemResp> itemRespList = entity.getItemRespList();
        if (itemRespList != null) {
            stmt.bindString(10, itemRespListConverter.convertToDatabaseValue(itemRespList));
        }
        stmt.bindLong(11, entity.getLastUpdateTime());
        // For example, uploadToParse true and uploadToHiResearch false bind 1 at parameter 12 and
        // 0 at parameter 13.
        stmt.bindLong(12, entity.getUploadToParse() ? 1L: 0L);
        stmt.bindLong(13, entity.getUploadToHiResearch() ? 1L: 0L);
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement. A change to one must
     * be made to the other, or rows written by the two paths will differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RespRateResult entity) {
        stmt.clearBindings();

        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(1, dataUniqueId);
        }
        stmt.bindLong(2, entity.getMeasureNumber());

        String healthCode = entity.getHealthCode();
        if (healthCode != null) {
            stmt.bindString(3, healthCode);
        }
        stmt.bindLong(4, entity.getSleepEndTime());
        stmt.bindLong(5, entity.getSleepStartTime());
        stmt.bindLong(6, entity.getStartTimeStamp());
        stmt.bindDouble(7, entity.getMinResp());
        stmt.bindDouble(8, entity.getMaxResp());
        stmt.bindDouble(9, entity.getAveResp());

        List<ItemResp> itemRespList = entity.getItemRespList();
        if (itemRespList != null) {
            stmt.bindString(10, itemRespListConverter.convertToDatabaseValue(itemRespList));
        }
        stmt.bindLong(11, entity.getLastUpdateTime());
        stmt.bindLong(12, entity.getUploadToParse() ? 1L: 0L);
        stmt.bindLong(13, entity.getUploadToHiResearch() ? 1L: 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No primary key column exists, so there is nothing to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RespRateResult readEntity(Cursor cursor, int offset) {
        // With offset 0, columns 0 to 12 map straight to the constructor's parameters; a caller
        // reading a wider row passes the index where this table's columns start. Only the three
        // text columns are checked for NULL, and the list column is parsed by the converter only
        // when it is non-null.
        RespRateResult entity = new RespRateResult( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // dataUniqueId
            cursor.getInt(offset + 1), // measureNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // healthCode
            cursor.getLong(offset + 3), // sleepEndTime
            cursor.getLong(offset + 4), // sleepStartTime
            cursor.getLong(offset + 5), // startTimeStamp
            cursor.getFloat(offset + 6), // minResp
            cursor.getFloat(offset + 7), // maxResp
            cursor.getFloat(offset + 8), // aveResp
            cursor.isNull(offset + 9) ? null : itemRespListConverter.convertToEntityProperty(cursor.getString(offset + 9)), // itemRespList
            cursor.getLong(offset + 10), // lastUpdateTime
            cursor.getShort(offset + 11) != 0, // uploadToParse
            cursor.getShort(offset + 12) != 0 // uploadToHiResearch
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RespRateResult entity, int offset) {
        entity.setDataUniqueId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMeasureNumber(cursor.getInt(offset + 1));
        entity.setHealthCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSleepEndTime(cursor.getLong(offset + 3));
        entity.setSleepStartTime(cursor.getLong(offset + 4));
        entity.setStartTimeStamp(cursor.getLong(offset + 5));
        entity.setMinResp(cursor.getFloat(offset + 6));
        entity.setMaxResp(cursor.getFloat(offset + 7));
        entity.setAveResp(cursor.getFloat(offset + 8));
        // Uses the same null check as the constructor path: a NULL column sets the list to null
        // instead of calling the converter.
        entity.setItemRespList((cursor.isNull(offset + 9) ? null: itemRespListConverter.convertToEntityProperty(cursor.getString(offset + 9))));
        entity.setLastUpdateTime(cursor.getLong(offset + 10));
        entity.setUploadToParse(cursor.getShort(offset + 11) != 0);
        // A stored 0 reads as false, and any other value as true.
        entity.setUploadToHiResearch(cursor.getShort(offset + 12) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(RespRateResult entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RespRateResult entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(RespRateResult entity) {
        // Together with getKey returning null, this reports every entity as having no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true; RespRateResult has a setter for every column, which the refill form of
        // readEntity relies on.
        return true;
    }
}
