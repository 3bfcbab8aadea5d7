/*
 * Maps UserInfoBean objects to rows of the USER_INFO_BEAN table for greenDAO, with the health code
 * string as the key. createTable and dropTable manage the schema. The two bindValues overloads
 * write an entity's 13 fields into a prepared statement, and readKey and both readEntity methods
 * read them back from a cursor. One column order ties these together: a property's ordinal in
 * Properties is its position in the CREATE statement, its bind index minus one, and its cursor
 * position minus offset. Adding or moving a column therefore means changing all of them at once.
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
 * DAO for table "USER_INFO_BEAN".
 */
public class UserInfoBeanDao extends AbstractDao<UserInfoBean, String> {

    /**
     * The health code is the primary key, so insertOrReplace keeps one row per user and
     * delete(entity) works.
     */
    public static final String TABLENAME = "USER_INFO_BEAN";

    /**
     * Properties of entity UserInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only HealthCode is flagged as primary key; ordinal 0 means bind index 1 and cursor
         * position offset + 0.
         */
        public final static Property HealthCode = new Property(0, String.class, "healthCode", true, "HEALTH_CODE");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property UserPhoto = new Property(2, String.class, "userPhoto", false, "USER_PHOTO");
        public final static Property Photo = new Property(3, String.class, "photo", false, "PHOTO");
        public final static Property PhoneNumber = new Property(4, String.class, "phoneNumber", false, "PHONE_NUMBER");
        /**
         * The int, float and long properties are the ones created as NOT NULL columns, and
         * bindValues always binds them, even when the value is 0.
         */
        public final static Property Height = new Property(5, int.class, "height", false, "HEIGHT");
        public final static Property Weight = new Property(6, float.class, "weight", false, "WEIGHT");
        public final static Property Gender = new Property(7, int.class, "gender", false, "GENDER");
        public final static Property Birthday = new Property(8, int.class, "birthday", false, "BIRTHDAY");
        public final static Property Age = new Property(9, int.class, "age", false, "AGE");
        public final static Property Time = new Property(10, long.class, "time", false, "TIME");
        public final static Property Province = new Property(11, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(12, String.class, "city", false, "CITY");
    }


    /**
     * Builds the DAO from the config alone, without a DaoSession.
     */
    public UserInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the owning DaoSession to the base class.
     */
    public UserInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing instead of
        // failing; MigrationHelper calls it with false right after dropping the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // String fields become nullable TEXT columns and primitive fields become NOT NULL columns;
        // weight is stored as REAL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_BEAN\" (" + //
                "\"HEALTH_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: healthCode
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"USER_PHOTO\" TEXT," + // 2: userPhoto
                "\"PHOTO\" TEXT," + // 3: photo
                "\"PHONE_NUMBER\" TEXT," + // 4: phoneNumber
                "\"HEIGHT\" INTEGER NOT NULL ," + // 5: height
                "\"WEIGHT\" REAL NOT NULL ," + // 6: weight
                "\"GENDER\" INTEGER NOT NULL ," + // 7: gender
                "\"BIRTHDAY\" INTEGER NOT NULL ," + // 8: birthday
                "\"AGE\" INTEGER NOT NULL ," + // 9: age
                "\"TIME\" INTEGER NOT NULL ," + // 10: time
                "\"PROVINCE\" TEXT," + // 11: province
                "\"CITY\" TEXT);"); // 12: city
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoBean entity) {
        // The statement is reused across entities, and a null String field skips its bind;
        // clearing first makes that index NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, one more than the property ordinal: healthCode (0) goes to 1,
        // city (12) to 13. A null health code leaves index 1 NULL, which the NOT NULL primary key
        // column rejects.
        String healthCode = entity.getHealthCode();
        if (healthCode != null) {
            stmt.bindString(1, healthCode);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String userPhoto = entity.getUserPhoto();
        if (userPhoto != null) {
            stmt.bindString(3, userPhoto);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(4, photo);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(5, phoneNumber);
        }
        // Primitive fields have no null case, so they are bound directly; the float weight is
        // widened to double for the REAL column.
        stmt.bindLong(6, entity.getHeight());
        stmt.bindDouble(7, entity.getWeight());
        stmt.bindLong(8, entity.getGender());
        stmt.bindLong(9, entity.getBirthday());
        stmt.bindLong(10, entity.getAge());
        stmt.bindLong(11, entity.getTime());
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(12, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(13, city);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload; the two must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoBean entity) {
        stmt.clearBindings();
 
        String healthCode = entity.getHealthCode();
        if (healthCode != null) {
            stmt.bindString(1, healthCode);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String userPhoto = entity.getUserPhoto();
        if (userPhoto != null) {
            stmt.bindString(3, userPhoto);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(4, photo);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(5, phoneNumber);
        }
        stmt.bindLong(6, entity.getHeight());
        stmt.bindDouble(7, entity.getWeight());
        stmt.bindLong(8, entity.getGender());
        stmt.bindLong(9, entity.getBirthday());
        stmt.bindLong(10, entity.getAge());
        stmt.bindLong(11, entity.getTime());
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(12, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(13, city);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this table's part of the row; offset is where that part
        // begins in the cursor, so offset 0 reads column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserInfoBean readEntity(Cursor cursor, int offset) {
        // Arguments go to the UserInfoBean constructor in column order; String columns are
        // null-checked, while numeric columns are read directly.
        UserInfoBean entity = new UserInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // healthCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userPhoto
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // photo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phoneNumber
            cursor.getInt(offset + 5), // height
            cursor.getFloat(offset + 6), // weight
            cursor.getInt(offset + 7), // gender
            cursor.getInt(offset + 8), // birthday
            cursor.getInt(offset + 9), // age
            cursor.getLong(offset + 10), // time
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // province
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // city
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfoBean entity, int offset) {
        // Overwrites every field of an existing instance from the row, using the same column
        // positions as the constructor path above, so both must change together.
        entity.setHealthCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserPhoto(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhoto(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhoneNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHeight(cursor.getInt(offset + 5));
        entity.setWeight(cursor.getFloat(offset + 6));
        entity.setGender(cursor.getInt(offset + 7));
        entity.setBirthday(cursor.getInt(offset + 8));
        entity.setAge(cursor.getInt(offset + 9));
        entity.setTime(cursor.getLong(offset + 10));
        entity.setProvince(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCity(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(UserInfoBean entity, long rowId) {
        // The key is the health code the entity already carries, so rowId is not used.
        return entity.getHealthCode();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(UserInfoBean entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getHealthCode();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserInfoBean entity) {
        // Needs a non-null entity; an entity whose health code has not been set yet reports no
        // key.
        return entity.getHealthCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class update existing rows and refresh instances in place through the
        // second readEntity.
        return true;
    }
    
}
