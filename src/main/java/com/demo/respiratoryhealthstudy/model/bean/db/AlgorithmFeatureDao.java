/*
 * greenDAO data-access object that maps AlgorithmFeature to the ALGORITHM_FEATURE table, with
 * dataUniqueId as the text primary key. On write, bindValues runs each feature list through its
 * converter and binds the result, with every field, to statement slots 1 to 10. On read,
 * readEntity reverses this from cursor columns offset+0 to offset+9. The Properties ordinals, the
 * column list in createTable, the bind slots and the cursor offsets all follow one order, so a new
 * column has to be added in the same position in all four places. Booleans are stored as the
 * integers 1 and 0.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.db.convert.RespRespRateFeatureConvert;
import com.demo.respiratoryhealthstudy.model.db.convert.RespRriFeatureConvert;
import com.demo.respiratoryhealthstudy.model.db.convert.RespSpo2FeatureConvert;
import com.demo.respiratoryhealthstudy.model.db.convert.RespTemperatureFeatureConvert;
import com.study.createrespiratoryalg.bean.RespRespRateFeatureBean;
import com.study.createrespiratoryalg.bean.RespRriFeatureBean;
import com.study.createrespiratoryalg.bean.RespSpo2FeatureBean;
import com.study.createrespiratoryalg.bean.RespTemperatureFeatureBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AlgorithmFeatureDao extends AbstractDao<AlgorithmFeature, String> {

    /**
     * createTable and dropTable repeat this name inside their SQL, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "ALGORITHM_FEATURE";

    /**
     * Properties of entity AlgorithmFeature.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which equals the cursor offset used in
         * readEntity and is one less than the bind slot. The fourth argument marks the primary
         * key, and only DataUniqueId sets it true.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property LastUpdateTime = new Property(1, long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        public final static Property DataUniqueId = new Property(2, String.class, "dataUniqueId", true, "DATA_UNIQUE_ID");
        public final static Property StartTimeStamp = new Property(3, long.class, "startTimeStamp", false, "START_TIME_STAMP");
        /**
         * Declared as String because the column holds the converter's text form, not the list
         * itself; the same applies to the three list properties below.
         */
        public final static Property RriFeatureArr = new Property(4, String.class, "rriFeatureArr", false, "RRI_FEATURE_ARR");
        public final static Property Spo2FeatureArr = new Property(5, String.class, "spo2FeatureArr", false, "SPO2_FEATURE_ARR");
        public final static Property RespRateFeatureArr = new Property(6, String.class, "respRateFeatureArr", false, "RESP_RATE_FEATURE_ARR");
        public final static Property TempFeatureArr = new Property(7, String.class, "tempFeatureArr", false, "TEMP_FEATURE_ARR");
        public final static Property UploadToParse = new Property(8, boolean.class, "uploadToParse", false, "UPLOAD_TO_PARSE");
        public final static Property UploadToHiResearch = new Property(9, boolean.class, "uploadToHiResearch", false, "UPLOAD_TO_HI_RESEARCH");
    }

    /**
     * One converter per list column. Each is used both in bindValues and in readEntity, so the
     * text it writes must parse back into the same kind of list.
     */
    private final RespRriFeatureConvert rriFeatureArrConverter = new RespRriFeatureConvert();
    private final RespSpo2FeatureConvert spo2FeatureArrConverter = new RespSpo2FeatureConvert();
    private final RespRespRateFeatureConvert respRateFeatureArrConverter = new RespRespRateFeatureConvert();
    private final RespTemperatureFeatureConvert tempFeatureArrConverter = new RespTemperatureFeatureConvert();

    public AlgorithmFeatureDao(DaoConfig config) {
        super(config);
    }

    public AlgorithmFeatureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table is already there
        // instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Timestamps and flags are INTEGER NOT NULL, while strings and serialized lists are
        // nullable TEXT. Only DATA_UNIQUE_ID is unique, so two rows may share an ID but not a
        // DATA_UNIQUE_ID.
        db.execSQL("CREATE TABLE " + constraint + "\"ALGORITHM_FEATURE\" (" +
                "\"ID\" TEXT," + // 0: id
                "\"LAST_UPDATE_TIME\" INTEGER NOT NULL ," + // 1: lastUpdateTime
                "\"DATA_UNIQUE_ID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 2: dataUniqueId
                "\"START_TIME_STAMP\" INTEGER NOT NULL ," + // 3: startTimeStamp
                "\"RRI_FEATURE_ARR\" TEXT," + // 4: rriFeatureArr
                "\"SPO2_FEATURE_ARR\" TEXT," + // 5: spo2FeatureArr
                "\"RESP_RATE_FEATURE_ARR\" TEXT," + // 6: respRateFeatureArr
                "\"TEMP_FEATURE_ARR\" TEXT," + // 7: tempFeatureArr
                "\"UPLOAD_TO_PARSE\" INTEGER NOT NULL ," + // 8: uploadToParse
                "\"UPLOAD_TO_HI_RESEARCH\" INTEGER NOT NULL );"); // 9: uploadToHiResearch
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table is not an error. Dropping removes every stored
        // feature row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALGORITHM_FEATURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlgorithmFeature entity) {
        // Statements are reused across entities, and a null field below is simply not bound.
        // Clearing first resets every slot to NULL, so a skipped field stores NULL rather than the
        // previous entity's value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // SQLite bind slots start at 1, so slot = property ordinal + 1; for example, id
            // (ordinal 0) goes to slot 1 and dataUniqueId (ordinal 2) to slot 3.
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getLastUpdateTime());

        String dataUniqueId = entity.getDataUniqueId();
        // A null key leaves slot 3 NULL, and the column's NOT NULL constraint then makes the
        // database reject the row.
        if (dataUniqueId != null) {
            stmt.bindString(3, dataUniqueId);
        }
        stmt.bindLong(4, entity.getStartTimeStamp());

        List<RespRriFeatureBean> rriFeatureArr = entity.getRriFeatureArr();
        // Only null is stored as NULL; an empty list still goes through the converter, so reading
        // it back gives whatever the converter makes of that text rather than null.
        if (rriFeatureArr != null) {
            stmt.bindString(5, rriFeatureArrConverter.convertToDatabaseValue(rriFeatureArr));
        }

        List<RespSpo2FeatureBean> spo2FeatureArr = entity.getSpo2FeatureArr();
        if (spo2FeatureArr != null) {
            stmt.bindString(6, spo2FeatureArrConverter.convertToDatabaseValue(spo2FeatureArr));
        }

        List<RespRespRateFeatureBean> respRateFeatureArr = entity.getRespRateFeatureArr();
        if (respRateFeatureArr != null) {
            stmt.bindString(7, respRateFeatureArrConverter.convertToDatabaseValue(respRateFeatureArr));
        }

        List<RespTemperatureFeatureBean> tempFeatureArr = entity.getTempFeatureArr();
        if (tempFeatureArr != null) {
            stmt.bindString(8, tempFeatureArrConverter.convertToDatabaseValue(tempFeatureArr));
        }
        // The two flags become 1 or 0 in slots 9 and 10, matching the INTEGER NOT NULL columns.
        stmt.bindLong(9, entity.getUploadToParse() ? 1L : 0L);
        stmt.bindLong(10, entity.getUploadToHiResearch() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlgorithmFeature entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getLastUpdateTime());

        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(3, dataUniqueId);
        }
        stmt.bindLong(4, entity.getStartTimeStamp());

        List<RespRriFeatureBean> rriFeatureArr = entity.getRriFeatureArr();
        if (rriFeatureArr != null) {
            stmt.bindString(5, rriFeatureArrConverter.convertToDatabaseValue(rriFeatureArr));
        }

        List<RespSpo2FeatureBean> spo2FeatureArr = entity.getSpo2FeatureArr();
        if (spo2FeatureArr != null) {
            stmt.bindString(6, spo2FeatureArrConverter.convertToDatabaseValue(spo2FeatureArr));
        }

        List<RespRespRateFeatureBean> respRateFeatureArr = entity.getRespRateFeatureArr();
        if (respRateFeatureArr != null) {
            stmt.bindString(7, respRateFeatureArrConverter.convertToDatabaseValue(respRateFeatureArr));
        }

        List<RespTemperatureFeatureBean> tempFeatureArr = entity.getTempFeatureArr();
        if (tempFeatureArr != null) {
            stmt.bindString(8, tempFeatureArrConverter.convertToDatabaseValue(tempFeatureArr));
        }
        stmt.bindLong(9, entity.getUploadToParse() ? 1L : 0L);
        stmt.bindLong(10, entity.getUploadToHiResearch() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the third column after offset; the offset lets the cursor carry other columns
        // first, e.g. with offset 3 the key is read from index 5.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    public AlgorithmFeature readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull before reading, and list columns pass through
        // their converter; the NOT NULL longs and flags are read directly. A flag is true for any
        // non-zero stored value.
        AlgorithmFeature entity = new AlgorithmFeature( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.getLong(offset + 1), // lastUpdateTime
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dataUniqueId
                cursor.getLong(offset + 3), // startTimeStamp
                cursor.isNull(offset + 4) ? null : rriFeatureArrConverter.convertToEntityProperty(cursor.getString(offset + 4)), // rriFeatureArr
                cursor.isNull(offset + 5) ? null : spo2FeatureArrConverter.convertToEntityProperty(cursor.getString(offset + 5)), // spo2FeatureArr
                cursor.isNull(offset + 6) ? null : respRateFeatureArrConverter.convertToEntityProperty(cursor.getString(offset + 6)), // respRateFeatureArr
                cursor.isNull(offset + 7) ? null : tempFeatureArrConverter.convertToEntityProperty(cursor.getString(offset + 7)), // tempFeatureArr
                cursor.getShort(offset + 8) != 0, // uploadToParse
                cursor.getShort(offset + 9) != 0 // uploadToHiResearch
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AlgorithmFeature entity, int offset) {
        // Refills an existing instance instead of creating one, overwriting all ten fields with
        // the same offsets and null handling as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLastUpdateTime(cursor.getLong(offset + 1));
        entity.setDataUniqueId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartTimeStamp(cursor.getLong(offset + 3));
        entity.setRriFeatureArr(cursor.isNull(offset + 4) ? null : rriFeatureArrConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setSpo2FeatureArr(cursor.isNull(offset + 5) ? null : spo2FeatureArrConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setRespRateFeatureArr(cursor.isNull(offset + 6) ? null : respRateFeatureArrConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setTempFeatureArr(cursor.isNull(offset + 7) ? null : tempFeatureArrConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        // Any non-zero stored value reads as true and 0 as false, the inverse of the 1/0 written
        // in bindValues.
        entity.setUploadToParse(cursor.getShort(offset + 8) != 0);
        entity.setUploadToHiResearch(cursor.getShort(offset + 9) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(AlgorithmFeature entity, long rowId) {
        // The key is caller-supplied text rather than a generated number, so the SQLite rowId is
        // ignored and the entity's own dataUniqueId is returned.
        return entity.getDataUniqueId();
    }

    @Override
    public String getKey(AlgorithmFeature entity) {
        // A null entity yields a null key instead of a lookup on it.
        if (entity != null) {
            return entity.getDataUniqueId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public boolean hasKey(AlgorithmFeature entity) {
        // An entity counts as keyed as soon as dataUniqueId is non-null; id plays no part.
        return entity.getDataUniqueId() != null;
    }

}
