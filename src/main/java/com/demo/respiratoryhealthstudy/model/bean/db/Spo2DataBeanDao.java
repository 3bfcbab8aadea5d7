/*
 * Maps Spo2DataBean objects to rows of the SPO2_DATA_BEAN table for greenDAO's AbstractDao.
 * bindValues turns an entity into statement parameters, and readEntity turns a cursor row back
 * into a new entity or into an existing one. The two integer lists go through their own
 * ListIntConvert and are stored as TEXT. Column order stays the same across createTable, the
 * Properties ordinals, the 1-based bind positions and the cursor offsets. With no primary key
 * column, the key type is Void.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.db.convert.ListIntConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SPO2_DATA_BEAN".
*/
public class Spo2DataBeanDao extends AbstractDao<Spo2DataBean, Void> {

    public static final String TABLENAME = "SPO2_DATA_BEAN";

    /**
     * Properties of entity Spo2DataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * 0-based ordinals, used as cursor offsets; bind positions are one higher.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property Spo2DataLen = new Property(1, int.class, "spo2DataLen", false, "SPO2_DATA_LEN");
        /**
         * Typed String because the column holds the converter's text for the list, so queries on
         * it match against that text.
         */
        public final static Property Spo2SqiArr = new Property(2, String.class, "spo2SqiArr", false, "SPO2_SQI_ARR");
        public final static Property Spo2DataArr = new Property(3, String.class, "spo2DataArr", false, "SPO2_DATA_ARR");
        public final static Property StartTimeStamp = new Property(4, long.class, "startTimeStamp", false, "START_TIME_STAMP");
        public final static Property DataType = new Property(5, int.class, "dataType", false, "DATA_TYPE");
        /**
         * Unlike RriDataBeanDao, the upload flag comes before the unique id here (ordinals 6 and
         * 7, bind positions 7 and 8), so code shared between the two DAOs can't assume one order.
         */
        public final static Property UploadToHiResearch = new Property(6, boolean.class, "uploadToHiResearch", false, "UPLOAD_TO_HI_RESEARCH");
        public final static Property DataUniqueId = new Property(7, String.class, "dataUniqueId", false, "DATA_UNIQUE_ID");
    }

    /**
     * Separate converters for the two list columns, used on both the write and the read path.
     */
    private final ListIntConvert spo2SqiArrConverter = new ListIntConvert();
    private final ListIntConvert spo2DataArrConverter = new ListIntConvert();

    public Spo2DataBeanDao(DaoConfig config) {
        super(config);
    }
    
    public Spo2DataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The primitive columns are NOT NULL. DATA_UNIQUE_ID is UNIQUE, so a second row with the
        // same non-null id fails on insert, while NULL ids may repeat.
        db.execSQL("CREATE TABLE " + constraint + "\"SPO2_DATA_BEAN\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"SPO2_DATA_LEN\" INTEGER NOT NULL ," + // 1: spo2DataLen
                "\"SPO2_SQI_ARR\" TEXT," + // 2: spo2SqiArr
                "\"SPO2_DATA_ARR\" TEXT," + // 3: spo2DataArr
                "\"START_TIME_STAMP\" INTEGER NOT NULL ," + // 4: startTimeStamp
                "\"DATA_TYPE\" INTEGER NOT NULL ," + // 5: dataType
                "\"UPLOAD_TO_HI_RESEARCH\" INTEGER NOT NULL ," + // 6: uploadToHiResearch
                "\"DATA_UNIQUE_ID\" TEXT UNIQUE );"); // 7: dataUniqueId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPO2_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Spo2DataBean entity) {
        // Every parameter is reset to NULL first, so a skipped null id, list or unique id is
        // stored as NULL instead of a value left over from an earlier bind.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getSpo2DataLen());
 
        List<Integer> spo2SqiArr = entity.getSpo2SqiArr();
        if (spo2SqiArr != null) {
            stmt.bindString(3, spo2SqiArrConverter.convertToDatabaseValue(spo2SqiArr));
        }
 
        List<Integer> spo2DataArr = entity.getSpo2DataArr();
        if (spo2DataArr != null) {
            stmt.bindString(4, spo2DataArrConverter.convertToDatabaseValue(spo2DataArr));
        }
        stmt.bindLong(5, entity.getStartTimeStamp());
        stmt.bindLong(6, entity.getDataType());
        // Stored as 1 for true and 0 for false; reading treats any non-zero value as true.
        stmt.bindLong(7, entity.getUploadToHiResearch() ? 1L: 0L);
 
        String DataUniqueId = entity.getDataUniqueId();
        if (DataUniqueId != null) {
            stmt.bindString(8, DataUniqueId);
        }
    }

    /**
     * Same bindings for Android's SQLiteStatement; both overloads must keep identical positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Spo2DataBean entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getSpo2DataLen());
 
        List<Integer> spo2SqiArr = entity.getSpo2SqiArr();
        if (spo2SqiArr != null) {
            stmt.bindString(3, spo2SqiArrConverter.convertToDatabaseValue(spo2SqiArr));
        }
 
        List<Integer> spo2DataArr = entity.getSpo2DataArr();
        if (spo2DataArr != null) {
            stmt.bindString(4, spo2DataArrConverter.convertToDatabaseValue(spo2DataArr));
        }
        stmt.bindLong(5, entity.getStartTimeStamp());
        stmt.bindLong(6, entity.getDataType());
        stmt.bindLong(7, entity.getUploadToHiResearch() ? 1L: 0L);
 
        String DataUniqueId = entity.getDataUniqueId();
        if (DataUniqueId != null) {
            stmt.bindString(8, DataUniqueId);
        }
    }


    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Spo2DataBean readEntity(Cursor cursor, int offset) {
        // With offset 0, spo2DataArr is read at index 3 and the unique id at index 7. NULL text
        // columns give null lists or a null id, while the NOT NULL columns are read without a
        // check.
        Spo2DataBean entity = new Spo2DataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1), // spo2DataLen
            cursor.isNull(offset + 2) ? null : spo2SqiArrConverter.convertToEntityProperty(cursor.getString(offset + 2)), // spo2SqiArr
            cursor.isNull(offset + 3) ? null : spo2DataArrConverter.convertToEntityProperty(cursor.getString(offset + 3)), // spo2DataArr
            cursor.getLong(offset + 4), // startTimeStamp
            cursor.getInt(offset + 5), // dataType
            cursor.getShort(offset + 6) != 0, // uploadToHiResearch
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // DataUniqueId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Spo2DataBean entity, int offset) {
        // Overwrites all eight fields of the given instance, using the same offsets as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSpo2DataLen(cursor.getInt(offset + 1));
        entity.setSpo2SqiArr(cursor.isNull(offset + 2) ? null : spo2SqiArrConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setSpo2DataArr(cursor.isNull(offset + 3) ? null : spo2DataArrConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setStartTimeStamp(cursor.getLong(offset + 4));
        entity.setDataType(cursor.getInt(offset + 5));
        entity.setUploadToHiResearch(cursor.getShort(offset + 6) != 0);
        entity.setDataUniqueId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(Spo2DataBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Spo2DataBean entity) {
        // There is no key column, so getKey always returns null and hasKey always returns false.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Spo2DataBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
