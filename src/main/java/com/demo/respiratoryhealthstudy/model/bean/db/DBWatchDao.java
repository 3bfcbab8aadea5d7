/*
 * Persists DBWatch objects in the DBWATCH table through greenDAO, keyed by the uuid text column.
 * The bindValues overloads write four parameters, with the Device passed through a WatchConvert to
 * become text. The readEntity overloads reverse this, calling the converter only for a non-null
 * DEVICE column. Column order is shared by the Properties ordinals, the CREATE TABLE list, the
 * bind indices (ordinal plus one) and the cursor offsets.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.db.convert.WatchConvert;
import com.huawei.wearengine.device.Device;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBWATCH".
 */
public class DBWatchDao extends AbstractDao<DBWatch, String> {

  public final static String TABLENAME = "DBWATCH";
  /**
   * Turns a Device into the text stored in DEVICE and turns that text back into a Device when
   * reading.
   */
  private final WatchConvert deviceConverter = new WatchConvert();

  /**
   * Properties of entity DBWatch.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {
    /**
     * The only property with the primary-key flag set, which is why the DAO's key type is String.
     */
    public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
    /**
     * Declared as String because the column holds the converter's text, not the Device object.
     */
    public final static Property Device = new Property(1, String.class, "device", false, "DEVICE");
    public final static Property CapacityState = new Property(2, boolean.class, "capacityState", false, "CAPACITY_STATE");
    public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
  }


  public DBWatchDao(DaoConfig config) {
    super(config);
  }

  public DBWatchDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /**
   * Creates the underlying database table.
   */
  public static void createTable(Database db, boolean ifNotExists) {
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    // UUID is the NOT NULL primary key. The unique index created next uses the same IF NOT EXISTS
    // prefix, so repeated calls with ifNotExists true succeed.
    db.execSQL("CREATE TABLE " + constraint + "\"DBWATCH\" (" + // 
        "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
        "\"DEVICE\" TEXT," + // 1: device
        "\"CAPACITY_STATE\" INTEGER NOT NULL ," + // 2: capacityState
        "\"USER_ID\" TEXT);"); // 3: userId
    // Add Indexes
    db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DBWATCH_UUID ON \"DBWATCH\"" +
        " (\"UUID\" ASC);");
  }

  /**
   * Drops the underlying database table.
   */
  public static void dropTable(Database db, boolean ifExists) {
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBWATCH\"";
    db.execSQL(sql);
  }

  /**
   * @inheritdoc
   */
  @Override
  protected final void bindValues(DatabaseStatement stmt, DBWatch entity) {
    // Clearing first means a skipped null field binds as NULL rather than keeping the previous
    // entity's value. A null uuid would then violate UUID's NOT NULL.
    stmt.clearBindings();

    String uuid = entity.getUuid();
    if (uuid != null) {
      stmt.bindString(1, uuid);
    }
 
    // A null device leaves DEVICE as NULL, and the converter is not called.
    Device device = entity.getDevice();
    if (device != null) {
      stmt.bindString(2, deviceConverter.convertToDatabaseValue(device));
    }
    stmt.bindLong(3, entity.getCapacityState() ? 1L: 0L);
 
    String userId = entity.getUserId();
    if (userId != null) {
      stmt.bindString(4, userId);
    }
  }

  @Override
  protected final void bindValues(SQLiteStatement stmt, DBWatch entity) {
    // Mirror of the DatabaseStatement overload; the two must bind identically.
    stmt.clearBindings();

    String uuid = entity.getUuid();
    if (uuid != null) {
      stmt.bindString(1, uuid);
    }
 
    Device device = entity.getDevice();
    if (device != null) {
      stmt.bindString(2, deviceConverter.convertToDatabaseValue(device));
    }
    stmt.bindLong(3, entity.getCapacityState() ? 1L: 0L);
 
    String userId = entity.getUserId();
    if (userId != null) {
      stmt.bindString(4, userId);
    }
  }

  @Override
  protected final String updateKeyAfterInsert(DBWatch entity, long rowId) {
    // rowId is ignored because the key is the uuid the entity already holds.
    return entity.getUuid();
  }
  
  @Override
  public String getKey(DBWatch entity) {
    // A null entity yields a null key instead of throwing.
    if(entity != null) {
      return entity.getUuid();
    } else {
      return null;
    }
  }

  @Override
  public boolean hasKey(DBWatch entity) {
    // An entity counts as keyed only once its uuid is set.
    return entity.getUuid() != null;
  }

  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }
  
  @Override
  public String readKey(Cursor cursor, int offset) {
    // The key is the uuid at column offset + 0, or null when that column is NULL.
    return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
  }    

  /** @inheritdoc */
  @Override
  public DBWatch readEntity(Cursor cursor, int offset) {
    // The converter runs only for a non-null DEVICE, so a row with NULL there yields a DBWatch
    // with a null device. Any nonzero CAPACITY_STATE reads as true.
    DBWatch entity = new DBWatch( //
        cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
        cursor.isNull(offset + 1) ? null : deviceConverter.convertToEntityProperty(cursor.getString(offset + 1)), // device
        cursor.getShort(offset + 2) != 0, // capacityState
        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // userId
    );
    return entity;
  }
     
  /** @inheritdoc */
  @Override
  public void readEntity(Cursor cursor, DBWatch entity, int offset) {
    // Refreshes an existing DBWatch in place with the same offsets and null handling as the
    // constructing overload.
    entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    entity.setDevice(cursor.isNull(offset + 1) ? null : deviceConverter.convertToEntityProperty(cursor.getString(offset + 1)));
    entity.setCapacityState(cursor.getShort(offset + 2) != 0);
    entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
  }
  
}
