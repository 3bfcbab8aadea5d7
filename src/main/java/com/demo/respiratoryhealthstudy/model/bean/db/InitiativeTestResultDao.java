/*
 * Maps InitiativeTestResult objects to rows of the INITIATIVE_TEST_RESULT SQLite table through the
 * AbstractDao base class. Several things follow one fixed column order: the Properties ordinals,
 * the column list in createTable, the 1-based parameter indexes in both bindValues overloads and
 * the cursor offsets in both readEntity overloads. A column can only be added or moved by changing
 * all of them together. Writing goes from entity getters through bindValues into a statement;
 * reading goes from a cursor through readEntity into the entity constructor or setters. The entity
 * has no primary key: the key type is Void and every key method reports none.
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
 * DAO for table "INITIATIVE_TEST_RESULT".
 */
public class InitiativeTestResultDao extends AbstractDao<InitiativeTestResult, Void> {

    /**
     * Must equal the quoted table name in createTable and dropTable, which repeat the literal
     * instead of using this constant.
     */
    public static final String TABLENAME = "INITIATIVE_TEST_RESULT";

    /**
     * Properties of entity InitiativeTestResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, field name, a primary-key flag (false for
         * all nineteen) and column name. The ordinal equals the cursor offset read in readEntity
         * and is one less than the bind index; for example, Timestamp has ordinal 1, cursor column
         * offset+1 and bind parameter 2.
         */
        public final static Property DataUniqueId = new Property(0, String.class, "dataUniqueId", false, "DATA_UNIQUE_ID");
        public final static Property Timestamp = new Property(1, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property HealthCode = new Property(2, String.class, "healthCode", false, "HEALTH_CODE");
        public final static Property RespRiskLevel = new Property(3, int.class, "respRiskLevel", false, "RESP_RISK_LEVEL");
        public final static Property ShowRespRiskLevel = new Property(4, int.class, "showRespRiskLevel", false, "SHOW_RESP_RISK_LEVEL");
        public final static Property AdviceNumber = new Property(5, int.class, "adviceNumber", false, "ADVICE_NUMBER");
        public final static Property Temperature = new Property(6, float.class, "temperature", false, "TEMPERATURE");
        public final static Property RespRate = new Property(7, float.class, "respRate", false, "RESP_RATE");
        public final static Property AppVersion = new Property(8, String.class, "appVersion", false, "APP_VERSION");
        public final static Property DeviceName = new Property(9, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceVersion = new Property(10, String.class, "deviceVersion", false, "DEVICE_VERSION");
        public final static Property IsSmartWatches = new Property(11, boolean.class, "isSmartWatches", false, "IS_SMART_WATCHES");
        public final static Property FusionInfectProb = new Property(12, float.class, "fusionInfectProb", false, "FUSION_INFECT_PROB");
        /**
         * The column is spelled FUSION_URTIPROB with no underscore before PROB; queries must use
         * this exact spelling, which createTable also uses.
         */
        public final static Property FusionURTIProb = new Property(13, float.class, "fusionURTIProb", false, "FUSION_URTIPROB");
        public final static Property FusionPenuProb = new Property(14, float.class, "fusionPenuProb", false, "FUSION_PENU_PROB");
        public final static Property FusionDecisionThreshold = new Property(15, float.class, "fusionDecisionThreshold", false, "FUSION_DECISION_THRESHOLD");
        public final static Property RespFeature = new Property(16, String.class, "respFeature", false, "RESP_FEATURE");
        public final static Property UploadToParse = new Property(17, boolean.class, "uploadToParse", false, "UPLOAD_TO_PARSE");
        public final static Property UploadToHiResearch = new Property(18, boolean.class, "uploadToHiResearch", false, "UPLOAD_TO_HI_RESEARCH");
    }


    public InitiativeTestResultDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors only hand their arguments to AbstractDao; this one also passes the owning
     * DaoSession.
     */
    public InitiativeTestResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields become NOT NULL columns while String fields stay nullable; booleans are
        // stored as INTEGER 0 or 1 and floats as REAL. DATA_UNIQUE_ID is UNIQUE, which in SQLite
        // still admits several NULL rows but rejects a second row with the same non-null id.
        db.execSQL("CREATE TABLE " + constraint + "\"INITIATIVE_TEST_RESULT\" (" + //
                "\"DATA_UNIQUE_ID\" TEXT UNIQUE ," + // 0: dataUniqueId
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 1: timestamp
                "\"HEALTH_CODE\" TEXT," + // 2: healthCode
                "\"RESP_RISK_LEVEL\" INTEGER NOT NULL ," + // 3: respRiskLevel
                "\"SHOW_RESP_RISK_LEVEL\" INTEGER NOT NULL ," + // 4: showRespRiskLevel
                "\"ADVICE_NUMBER\" INTEGER NOT NULL ," + // 5: adviceNumber
                "\"TEMPERATURE\" REAL NOT NULL ," + // 6: temperature
                "\"RESP_RATE\" REAL NOT NULL ," + // 7: respRate
                "\"APP_VERSION\" TEXT," + // 8: appVersion
                "\"DEVICE_NAME\" TEXT," + // 9: deviceName
                "\"DEVICE_VERSION\" TEXT," + // 10: deviceVersion
                "\"IS_SMART_WATCHES\" INTEGER NOT NULL ," + // 11: isSmartWatches
                "\"FUSION_INFECT_PROB\" REAL NOT NULL ," + // 12: fusionInfectProb
                "\"FUSION_URTIPROB\" REAL NOT NULL ," + // 13: fusionURTIProb
                "\"FUSION_PENU_PROB\" REAL NOT NULL ," + // 14: fusionPenuProb
                "\"FUSION_DECISION_THRESHOLD\" REAL NOT NULL ," + // 15: fusionDecisionThreshold
                "\"RESP_FEATURE\" TEXT," + // 16: respFeature
                "\"UPLOAD_TO_PARSE\" INTEGER NOT NULL ," + // 17: uploadToParse
                "\"UPLOAD_TO_HI_RESEARCH\" INTEGER NOT NULL );"); // 18: uploadToHiResearch
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INITIATIVE_TEST_RESULT\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared statement from the entity using 1-based parameters 1 to 19, one per column
     * in ordinal order; this must mirror the SQLiteStatement overload below exactly.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, InitiativeTestResult entity) {
        // Clearing first resets every parameter to NULL, so when a reused statement meets a null
        // string field, the skipped bind leaves NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        String dataUniqueId = entity.getDataUniqueId();
        // Null strings are simply not bound and rely on the clear above to be stored as NULL.
        if (dataUniqueId != null) {
            stmt.bindString(1, dataUniqueId);
        }
        // Bind index is ordinal plus one: timestamp has ordinal 1 and binds at 2.
        stmt.bindLong(2, entity.getTimestamp());
 
        String healthCode = entity.getHealthCode();
        if (healthCode != null) {
            stmt.bindString(3, healthCode);
        }
        stmt.bindLong(4, entity.getRespRiskLevel());
        stmt.bindLong(5, entity.getShowRespRiskLevel());
        stmt.bindLong(6, entity.getAdviceNumber());
        // The float widens to double with no loss, and readEntity's getFloat narrows it back
        // exactly; for example, 36.6f is stored as 36.599998474121094 and reads back as 36.6f.
        stmt.bindDouble(7, entity.getTemperature());
        stmt.bindDouble(8, entity.getRespRate());
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(9, appVersion);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(10, deviceName);
        }
 
        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(11, deviceVersion);
        }
        // Booleans become 1 or 0; readEntity treats any nonzero value as true.
        stmt.bindLong(12, entity.getIsSmartWatches() ? 1L: 0L);
        stmt.bindDouble(13, entity.getFusionInfectProb());
        stmt.bindDouble(14, entity.getFusionURTIProb());
        stmt.bindDouble(15, entity.getFusionPenuProb());
        stmt.bindDouble(16, entity.getFusionDecisionThreshold());
 
        String respFeature = entity.getRespFeature();
        if (respFeature != null) {
            stmt.bindString(17, respFeature);
        }
        stmt.bindLong(18, entity.getUploadToParse() ? 1L: 0L);
        stmt.bindLong(19, entity.getUploadToHiResearch() ? 1L: 0L);
    }

    /**
     * Same bindings for the platform SQLiteStatement type. Any change to the other overload must
     * be repeated here, since which one runs depends on the statement type in use.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, InitiativeTestResult entity) {
        stmt.clearBindings();
 
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(1, dataUniqueId);
        }
        stmt.bindLong(2, entity.getTimestamp());
 
        String healthCode = entity.getHealthCode();
        if (healthCode != null) {
            stmt.bindString(3, healthCode);
        }
        stmt.bindLong(4, entity.getRespRiskLevel());
        stmt.bindLong(5, entity.getShowRespRiskLevel());
        stmt.bindLong(6, entity.getAdviceNumber());
        stmt.bindDouble(7, entity.getTemperature());
        stmt.bindDouble(8, entity.getRespRate());
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(9, appVersion);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(10, deviceName);
        }
 
        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(11, deviceVersion);
        }
        stmt.bindLong(12, entity.getIsSmartWatches() ? 1L: 0L);
        stmt.bindDouble(13, entity.getFusionInfectProb());
        stmt.bindDouble(14, entity.getFusionURTIProb());
        stmt.bindDouble(15, entity.getFusionPenuProb());
        stmt.bindDouble(16, entity.getFusionDecisionThreshold());
 
        String respFeature = entity.getRespFeature();
        if (respFeature != null) {
            stmt.bindString(17, respFeature);
        }
        stmt.bindLong(18, entity.getUploadToParse() ? 1L: 0L);
        stmt.bindLong(19, entity.getUploadToHiResearch() ? 1L: 0L);
    }

    /**
     * Returns null because the table has no key column to read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public InitiativeTestResult readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the nineteen columns
        // are read from offset to offset+18. Strings check isNull first and map NULL to null,
        // while NOT NULL primitive columns are read directly.
        InitiativeTestResult entity = new InitiativeTestResult( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // dataUniqueId
            cursor.getLong(offset + 1), // timestamp
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // healthCode
            cursor.getInt(offset + 3), // respRiskLevel
            cursor.getInt(offset + 4), // showRespRiskLevel
            cursor.getInt(offset + 5), // adviceNumber
            cursor.getFloat(offset + 6), // temperature
            cursor.getFloat(offset + 7), // respRate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // appVersion
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // deviceName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // deviceVersion
            cursor.getShort(offset + 11) != 0, // isSmartWatches
            cursor.getFloat(offset + 12), // fusionInfectProb
            cursor.getFloat(offset + 13), // fusionURTIProb
            cursor.getFloat(offset + 14), // fusionPenuProb
            cursor.getFloat(offset + 15), // fusionDecisionThreshold
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // respFeature
            cursor.getShort(offset + 17) != 0, // uploadToParse
            cursor.getShort(offset + 18) != 0 // uploadToHiResearch
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InitiativeTestResult entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same offsets as the
        // constructor-based overload.
        entity.setDataUniqueId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTimestamp(cursor.getLong(offset + 1));
        entity.setHealthCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRespRiskLevel(cursor.getInt(offset + 3));
        entity.setShowRespRiskLevel(cursor.getInt(offset + 4));
        entity.setAdviceNumber(cursor.getInt(offset + 5));
        entity.setTemperature(cursor.getFloat(offset + 6));
        entity.setRespRate(cursor.getFloat(offset + 7));
        entity.setAppVersion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDeviceName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDeviceVersion(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsSmartWatches(cursor.getShort(offset + 11) != 0);
        entity.setFusionInfectProb(cursor.getFloat(offset + 12));
        entity.setFusionURTIProb(cursor.getFloat(offset + 13));
        entity.setFusionPenuProb(cursor.getFloat(offset + 14));
        entity.setFusionDecisionThreshold(cursor.getFloat(offset + 15));
        // Goes through setRespFeature, which turns a NULL column into "", so this path yields ""
        // where the constructor path above yields null.
        entity.setRespFeature(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUploadToParse(cursor.getShort(offset + 17) != 0);
        entity.setUploadToHiResearch(cursor.getShort(offset + 18) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(InitiativeTestResult entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(InitiativeTestResult entity) {
        // Returns null for every entity because the table defines no primary key; the UNIQUE
        // constraint on DATA_UNIQUE_ID is the only per-row distinction the schema sets.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(InitiativeTestResult entity) {
        // Reports false for every entity, consistent with getKey and readKey returning null.
        return false;
    }

}
