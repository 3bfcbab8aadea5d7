/*
 * Maps RriDataBean objects to rows of the RRI_DATA_BEAN SQLite table for greenDAO's AbstractDao.
 * bindValues writes an entity into an insert or update statement, and readEntity builds a new
 * entity or refills an existing one from a query cursor. The schema in createTable, the ordinals
 * in Properties, the 1-based bind positions and the cursor offsets all follow one column order, so
 * any column that is added or moved must change in all four places. Both integer lists pass
 * through a ListIntConvert and are stored as TEXT. The table has no primary key, so the key type
 * is Void.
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
 * DAO for table "RRI_DATA_BEAN".
*/
public class RriDataBeanDao extends AbstractDao<RriDataBean, Void> {

    public static final String TABLENAME = "RRI_DATA_BEAN";

    /**
     * Properties of entity RriDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals are 0-based and match the cursor offsets in readEntity, while bind positions
         * are one higher: Id is ordinal 0 but bind parameter 1.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property RriDataLen = new Property(1, int.class, "rriDataLen", false, "RRI_DATA_LEN");
        /**
         * Typed String because the column holds the converter's text form of the list, so query
         * conditions on this property compare against that text, not against a List.
         */
        public final static Property SqiResultArr = new Property(2, String.class, "sqiResultArr", false, "SQI_RESULT_ARR");
        public final static Property RriDataArr = new Property(3, String.class, "rriDataArr", false, "RRI_DATA_ARR");
        public final static Property StartTimeStamp = new Property(4, long.class, "startTimeStamp", false, "START_TIME_STAMP");
        public final static Property DataType = new Property(5, int.class, "dataType", false, "DATA_TYPE");
        public final static Property DataUniqueId = new Property(6, String.class, "dataUniqueId", false, "DATA_UNIQUE_ID");
        public final static Property UploadToHiResearch = new Property(7, boolean.class, "uploadToHiResearch", false, "UPLOAD_TO_HI_RESEARCH");
    }

    /**
     * One converter per list column, used both when writing in bindValues and when reading in
     * readEntity.
     */
    private final ListIntConvert sqiResultArrConverter = new ListIntConvert();
    private final ListIntConvert rriDataArrConverter = new ListIntConvert();

    public RriDataBeanDao(DaoConfig config) {
        super(config);
    }
    
    public RriDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL because the entity can't hold null for them.
        // DATA_UNIQUE_ID is UNIQUE, so a second row with the same non-null value fails with a
        // constraint error, while SQLite lets several rows hold NULL there.
        db.execSQL("CREATE TABLE " + constraint + "\"RRI_DATA_BEAN\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"RRI_DATA_LEN\" INTEGER NOT NULL ," + // 1: rriDataLen
                "\"SQI_RESULT_ARR\" TEXT," + // 2: sqiResultArr
                "\"RRI_DATA_ARR\" TEXT," + // 3: rriDataArr
                "\"START_TIME_STAMP\" INTEGER NOT NULL ," + // 4: startTimeStamp
                "\"DATA_TYPE\" INTEGER NOT NULL ," + // 5: dataType
                "\"DATA_UNIQUE_ID\" TEXT UNIQUE ," + // 6: dataUniqueId
                "\"UPLOAD_TO_HI_RESEARCH\" INTEGER NOT NULL );"); // 7: uploadToHiResearch
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RRI_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RriDataBean entity) {
        // Clearing first makes every parameter NULL, so a null id, list or unique id skipped below
        // is stored as NULL instead of keeping the previous entity's value on a reused statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getRriDataLen());
 
        List<Integer> sqiResultArr = entity.getSqiResultArr();
        if (sqiResultArr != null) {
            stmt.bindString(3, sqiResultArrConverter.convertToDatabaseValue(sqiResultArr));
        }
 
        List<Integer> rriDataArr = entity.getRriDataArr();
        if (rriDataArr != null) {
            stmt.bindString(4, rriDataArrConverter.convertToDatabaseValue(rriDataArr));
        }
        stmt.bindLong(5, entity.getStartTimeStamp());
        stmt.bindLong(6, entity.getDataType());
 
        String DataUniqueId = entity.getDataUniqueId();
        if (DataUniqueId != null) {
            stmt.bindString(7, DataUniqueId);
        }
        // Stored as 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(8, entity.getUploadToHiResearch() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement overload but for Android's SQLiteStatement; keep both
     * in step, or the two write paths store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RriDataBean entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getRriDataLen());
 
        List<Integer> sqiResultArr = entity.getSqiResultArr();
        if (sqiResultArr != null) {
            stmt.bindString(3, sqiResultArrConverter.convertToDatabaseValue(sqiResultArr));
        }
 
        List<Integer> rriDataArr = entity.getRriDataArr();
        if (rriDataArr != null) {
            stmt.bindString(4, rriDataArrConverter.convertToDatabaseValue(rriDataArr));
        }
        stmt.bindLong(5, entity.getStartTimeStamp());
        stmt.bindLong(6, entity.getDataType());
 
        String DataUniqueId = entity.getDataUniqueId();
        if (DataUniqueId != null) {
            stmt.bindString(7, DataUniqueId);
        }
        stmt.bindLong(8, entity.getUploadToHiResearch() ? 1L: 0L);
    }


    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RriDataBean readEntity(Cursor cursor, int offset) {
        // Offset is where this entity's first column sits in the cursor: with offset 0, rriDataArr
        // is read at index 3, and with offset 8, at index 11. Nullable columns are checked with
        // isNull first, while NOT NULL columns are read directly.
        RriDataBean entity = new RriDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1), // rriDataLen
            cursor.isNull(offset + 2) ? null : sqiResultArrConverter.convertToEntityProperty(cursor.getString(offset + 2)), // sqiResultArr
            cursor.isNull(offset + 3) ? null : rriDataArrConverter.convertToEntityProperty(cursor.getString(offset + 3)), // rriDataArr
            cursor.getLong(offset + 4), // startTimeStamp
            cursor.getInt(offset + 5), // dataType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // DataUniqueId
            cursor.getShort(offset + 7) != 0 // uploadToHiResearch
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RriDataBean entity, int offset) {
        // Refills an existing instance; each offset must still match the column order in
        // createTable.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRriDataLen(cursor.getInt(offset + 1));
        entity.setSqiResultArr(cursor.isNull(offset + 2) ? null : sqiResultArrConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setRriDataArr(cursor.isNull(offset + 3) ? null : rriDataArrConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setStartTimeStamp(cursor.getLong(offset + 4));
        entity.setDataType(cursor.getInt(offset + 5));
        entity.setDataUniqueId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUploadToHiResearch(cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(RriDataBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RriDataBean entity) {
        // There is no key column, so getKey always returns null and hasKey always returns false.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(RriDataBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
