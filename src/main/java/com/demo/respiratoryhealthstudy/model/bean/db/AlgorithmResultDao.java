/*
 * Maps AlgorithmResult objects to rows of the ALGORITHM_RESULT table through greenDAO. createTable
 * and dropTable manage the schema. The bindValues overloads copy an entity's sixteen fields into
 * insert or update parameters, and the readEntity overloads build or refresh an entity from a
 * cursor row. One column order is shared by four things: the Properties ordinals, the CREATE TABLE
 * column list, the bind indices (ordinal plus one) and the cursor offsets. Adding or moving a
 * column means changing all four together. The table has no primary key, so the key type is Void
 * and every key method returns null or false.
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
 * DAO for table "ALGORITHM_RESULT".
*/
public class AlgorithmResultDao extends AbstractDao<AlgorithmResult, Void> {

    /**
     * Table name used by the SQL in createTable and dropTable, which repeat it as a quoted
     * literal.
     */
    public static final String TABLENAME = "ALGORITHM_RESULT";

    /**
     * Properties of entity AlgorithmResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in CREATE TABLE and the cursor offset readEntity
         * uses, and the statement parameter is one higher. For example, dataUniqueId has ordinal
         * 4, is bound at index 5 and is read at offset + 4. Every fourth argument is false, so no
         * column is marked as primary key.
         */
        public final static Property JudgeThresh = new Property(0, float.class, "judgeThresh", false, "JUDGE_THRESH");
        public final static Property StartTimestamp = new Property(1, long.class, "startTimestamp", false, "START_TIMESTAMP");
        public final static Property EndTimestamp = new Property(2, long.class, "endTimestamp", false, "END_TIMESTAMP");
        public final static Property Id = new Property(3, String.class, "id", false, "ID");
        public final static Property DataUniqueId = new Property(4, String.class, "dataUniqueId", false, "DATA_UNIQUE_ID");
        public final static Property AppVersion = new Property(5, String.class, "appVersion", false, "APP_VERSION");
        public final static Property DeviceName = new Property(6, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceVersion = new Property(7, String.class, "deviceVersion", false, "DEVICE_VERSION");
        public final static Property UploadToParse = new Property(8, boolean.class, "uploadToParse", false, "UPLOAD_TO_PARSE");
        public final static Property UploadToHiResearch = new Property(9, boolean.class, "uploadToHiResearch", false, "UPLOAD_TO_HI_RESEARCH");
        public final static Property AdviceNumber = new Property(10, int.class, "adviceNumber", false, "ADVICE_NUMBER");
        public final static Property RespRiskLevel = new Property(11, int.class, "respRiskLevel", false, "RESP_RISK_LEVEL");
        public final static Property ShowRespRiskLevel = new Property(12, int.class, "showRespRiskLevel", false, "SHOW_RESP_RISK_LEVEL");
        public final static Property PhysicInfectProb = new Property(13, float.class, "physicInfectProb", false, "PHYSIC_INFECT_PROB");
        /**
         * The column name is PHYSIC_URTIPROB, with no underscore before PROB, so hand-written SQL
         * must use that spelling.
         */
        public final static Property PhysicURTIProb = new Property(14, float.class, "physicURTIProb", false, "PHYSIC_URTIPROB");
        public final static Property PhysicPneuProb = new Property(15, float.class, "physicPneuProb", false, "PHYSIC_PNEU_PROB");
    }


    public AlgorithmResultDao(DaoConfig config) {
        super(config);
    }
    
    public AlgorithmResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the call does nothing when the table already exists. With false,
        // SQLite raises an error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields are NOT NULL, while string fields may be NULL. DATA_UNIQUE_ID is
        // UNIQUE, so a second row with the same non-null dataUniqueId fails to insert, though
        // SQLite allows several rows where it is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ALGORITHM_RESULT\" (" + //
                "\"JUDGE_THRESH\" REAL NOT NULL ," + // 0: judgeThresh
                "\"START_TIMESTAMP\" INTEGER NOT NULL ," + // 1: startTimestamp
                "\"END_TIMESTAMP\" INTEGER NOT NULL ," + // 2: endTimestamp
                "\"ID\" TEXT," + // 3: id
                "\"DATA_UNIQUE_ID\" TEXT UNIQUE ," + // 4: dataUniqueId
                "\"APP_VERSION\" TEXT," + // 5: appVersion
                "\"DEVICE_NAME\" TEXT," + // 6: deviceName
                "\"DEVICE_VERSION\" TEXT," + // 7: deviceVersion
                "\"UPLOAD_TO_PARSE\" INTEGER NOT NULL ," + // 8: uploadToParse
                "\"UPLOAD_TO_HI_RESEARCH\" INTEGER NOT NULL ," + // 9: uploadToHiResearch
                "\"ADVICE_NUMBER\" INTEGER NOT NULL ," + // 10: adviceNumber
                "\"RESP_RISK_LEVEL\" INTEGER NOT NULL ," + // 11: respRiskLevel
                "\"SHOW_RESP_RISK_LEVEL\" INTEGER NOT NULL ," + // 12: showRespRiskLevel
                "\"PHYSIC_INFECT_PROB\" REAL NOT NULL ," + // 13: physicInfectProb
                "\"PHYSIC_URTIPROB\" REAL NOT NULL ," + // 14: physicURTIProb
                "\"PHYSIC_PNEU_PROB\" REAL NOT NULL );"); // 15: physicPneuProb
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALGORITHM_RESULT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlgorithmResult entity) {
        // The statement is reused between entities, and a null string field below is skipped
        // rather than bound. Clearing first makes a skipped parameter NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
        // The float is widened to double for binding. SQLite REAL holds a double, and readEntity
        // narrows it back with getFloat.
        stmt.bindDouble(1, entity.getJudgeThresh());
        stmt.bindLong(2, entity.getStartTimestamp());
        stmt.bindLong(3, entity.getEndTimestamp());
 
        // Each nullable string is bound only when present, so null stays NULL in the column.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(4, id);
        }
 
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(5, dataUniqueId);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(6, appVersion);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(7, deviceName);
        }
 
        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(8, deviceVersion);
        }
        // Booleans are stored as 1 or 0 in INTEGER columns. readEntity treats any nonzero value as
        // true.
        stmt.bindLong(9, entity.getUploadToParse() ? 1L: 0L);
        stmt.bindLong(10, entity.getUploadToHiResearch() ? 1L: 0L);
        // The int fields are widened to long for bindLong and read back with getInt.
        stmt.bindLong(11, entity.getAdviceNumber());
        stmt.bindLong(12, entity.getRespRiskLevel());
        stmt.bindLong(13, entity.getShowRespRiskLevel());
        stmt.bindDouble(14, entity.getPhysicInfectProb());
        stmt.bindDouble(15, entity.getPhysicURTIProb());
        stmt.bindDouble(16, entity.getPhysicPneuProb());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlgorithmResult entity) {
        // Same bindings as the DatabaseStatement overload, for the raw Android statement. The two
        // overloads must stay identical, or rows written by one path would differ from the other.
        stmt.clearBindings();
        stmt.bindDouble(1, entity.getJudgeThresh());
        stmt.bindLong(2, entity.getStartTimestamp());
        stmt.bindLong(3, entity.getEndTimestamp());
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(4, id);
        }
 
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(5, dataUniqueId);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(6, appVersion);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(7, deviceName);
        }
 
        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(8, deviceVersion);
        }
        stmt.bindLong(9, entity.getUploadToParse() ? 1L: 0L);
        stmt.bindLong(10, entity.getUploadToHiResearch() ? 1L: 0L);
        stmt.bindLong(11, entity.getAdviceNumber());
        stmt.bindLong(12, entity.getRespRiskLevel());
        stmt.bindLong(13, entity.getShowRespRiskLevel());
        stmt.bindDouble(14, entity.getPhysicInfectProb());
        stmt.bindDouble(15, entity.getPhysicURTIProb());
        stmt.bindDouble(16, entity.getPhysicPneuProb());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so the key is always null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public AlgorithmResult readEntity(Cursor cursor, int offset) {
        // Arguments must follow the AlgorithmResult constructor's parameter order, and the offsets
        // follow the column order. offset is where this table's columns begin in the cursor row;
        // with offset 0, deviceName comes from column 6. A NULL text column becomes null, while
        // the numeric columns are NOT NULL and read directly.
        AlgorithmResult entity = new AlgorithmResult( //
            cursor.getFloat(offset + 0), // judgeThresh
            cursor.getLong(offset + 1), // startTimestamp
            cursor.getLong(offset + 2), // endTimestamp
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dataUniqueId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // appVersion
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deviceName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // deviceVersion
            cursor.getShort(offset + 8) != 0, // uploadToParse
            cursor.getShort(offset + 9) != 0, // uploadToHiResearch
            cursor.getInt(offset + 10), // adviceNumber
            cursor.getInt(offset + 11), // respRiskLevel
            cursor.getInt(offset + 12), // showRespRiskLevel
            cursor.getFloat(offset + 13), // physicInfectProb
            cursor.getFloat(offset + 14), // physicURTIProb
            cursor.getFloat(offset + 15) // physicPneuProb
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AlgorithmResult entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same offsets as the
        // constructing overload.
        entity.setJudgeThresh(cursor.getFloat(offset + 0));
        entity.setStartTimestamp(cursor.getLong(offset + 1));
        entity.setEndTimestamp(cursor.getLong(offset + 2));
        entity.setId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDataUniqueId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAppVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeviceVersion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUploadToParse(cursor.getShort(offset + 8) != 0);
        entity.setUploadToHiResearch(cursor.getShort(offset + 9) != 0);
        entity.setAdviceNumber(cursor.getInt(offset + 10));
        entity.setRespRiskLevel(cursor.getInt(offset + 11));
        entity.setShowRespRiskLevel(cursor.getInt(offset + 12));
        entity.setPhysicInfectProb(cursor.getFloat(offset + 13));
        entity.setPhysicURTIProb(cursor.getFloat(offset + 14));
        entity.setPhysicPneuProb(cursor.getFloat(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(AlgorithmResult entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(AlgorithmResult entity) {
        // No key exists, so every entity yields null.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AlgorithmResult entity) {
        // Every entity is reported as having no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that an existing AlgorithmResult can be refreshed in place, which the
        // setter-based readEntity supports.
        return true;
    }
    
}
