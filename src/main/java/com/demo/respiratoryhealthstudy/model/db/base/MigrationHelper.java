/*
 * Migrates each given DAO's table in turn. If the table exists, its rows are copied into a
 * temporary table, and the table is dropped and recreated through the DAO's static dropTable and
 * createTable methods, found by reflection. restore then copies the rows back with one INSERT ...
 * SELECT. The copy must come before the drop and the restore after the create, and the temporary
 * table is dropped once its rows are back. A table missing from the old database is only created.
 */
package com.demo.respiratoryhealthstudy.model.db.base;

import android.database.Cursor;

import com.misanix.common.log.LogUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds tables for a new schema and keeps their rows: each table is copied to a temporary
 * table, dropped, created from its DAO and filled back with the columns both versions have.
 * Columns that are new get the command's default, or 0 when they are NOT NULL, or stay NULL.
 * Runs inside the open helper's upgrade transaction.
 */
public final class MigrationHelper {
    private static final String TAG = MigrationHelper.class.getSimpleName();
    private static final String TEMP_SUFFIX = "_TEMP";

    private MigrationHelper() {
    }

    /**
     * Without a command, new primitive columns are filled with 0 and other new columns stay NULL.
     */
    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        migrate(db, null, daoClasses);
    }

    @SafeVarargs
    public static void migrate(Database db, IMigrateCommand command,
            Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            String temp = table + TEMP_SUFFIX;
            boolean exists = tableExists(db, table);
            if (exists) {
                // Clears a temporary table left over with the same name, so the CREATE ... AS
                // SELECT cannot fail on it.
                db.execSQL("DROP TABLE IF EXISTS " + quote(temp));
                // The copy keeps rows and column names but no constraints, which is all restore
                // needs.
                db.execSQL("CREATE TEMPORARY TABLE " + quote(temp) + " AS SELECT * FROM " + quote(table));
            }
            invoke(daoClass, "dropTable", db, true);
            // ifNotExists is false because the table was just dropped, so a plain CREATE is
            // expected to succeed.
            invoke(daoClass, "createTable", db, false);
            if (exists) {
                restore(db, command, config, temp, daoClasses);
                db.execSQL("DROP TABLE " + quote(temp));
            }
            LogUtils.i(TAG, "migrate " + table + (exists ? "" : " (new)"));
        }
    }

    private static void restore(Database db, IMigrateCommand command, DaoConfig config, String temp,
            Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        List<String> oldColumns = columns(db, temp);
        List<String> columns = new ArrayList<>();
        List<String> selects = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        // Builds parallel lists: the target columns and, for each, either the same old column or a
        // ? whose value goes to args in the same order. Example with no command, old columns
        // HEALTH_CODE and USER_NAME, and new properties AGE (int) and CITY (String): columns are
        // HEALTH_CODE, USER_NAME, AGE; selects are HEALTH_CODE, USER_NAME, ?; args is [0]; CITY is
        // left out and stays NULL.
        for (Property property : config.properties) {
            String column = property.columnName;
            if (containsIgnoreCase(oldColumns, column)) {
                columns.add(quote(column));
                selects.add(quote(column));
                continue;
            }
            List<String> defaults = new ArrayList<>();
            // The command is asked only about columns it claims, and only the first literal it
            // appends is used.
            if (command != null && command.validColumnName(column)
                    && command.setDefaultValue(db, column, defaults, daoClasses) && !defaults.isEmpty()) {
                args.add(literal(defaults.get(0)));
            } else if (property.type.isPrimitive()) {
                // greenDAO makes primitive columns NOT NULL
                args.add(0);
            } else {
                continue;
            }
            columns.add(quote(column));
            selects.add("?");
        }
        // When no column can be filled, no INSERT is run and the rebuilt table stays empty.
        if (columns.isEmpty()) {
            return;
        }
        String list = join(columns);
        // Each placeholder value is the same for every copied row.
        db.execSQL("INSERT INTO " + quote(config.tablename) + " (" + list + ") SELECT " + join(selects)
                + " FROM " + quote(temp), args.toArray());
    }

    /**
     * Turns an SQL literal handed out by a command ('text', 12, 1.5) into a bind value.
     */
    private static Object literal(String value) {
        // Examples: 'it''s' gives the string it's, 12 gives Long 12, 1.5 gives Double 1.5; text
        // that is neither quoted nor numeric makes Double.valueOf throw NumberFormatException.
        String v = value.trim();
        if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
            return v.substring(1, v.length() - 1).replace("''", "'");
        }
        try {
            return Long.valueOf(v);
        } catch (NumberFormatException e) {
            return Double.valueOf(v);
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            // An empty cursor or a count of 0 both mean the table is absent.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Read with PRAGMA, which Android does not cache: a cached "SELECT *" would report the columns
     * of an earlier table with the same name.
     */
    private static List<String> columns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            int name = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(name));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private static boolean containsIgnoreCase(List<String> list, String value) {
        for (String s : list) {
            // Names are compared without case, as SQLite matches column names.
            if (s.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    private static void invoke(Class<?> daoClass, String method, Database db, boolean flag) {
        try {
            // Calls a public static method taking (Database, boolean) with no receiver; a missing
            // or throwing method becomes an IllegalStateException named like
            // UserInfoBeanDao.createTable.
            daoClass.getMethod(method, Database.class, boolean.class).invoke(null, db, flag);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(daoClass.getSimpleName() + "." + method, e);
        }
    }

    /**
     * Names are quoted: SLEEP_DATA has a column named INDEX.
     */
    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    /**
     * Joins with commas and no spaces, e.g. [A, B, C] gives A,B,C.
     */
    private static String join(List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(part);
        }
        return sb.toString();
    }
}
