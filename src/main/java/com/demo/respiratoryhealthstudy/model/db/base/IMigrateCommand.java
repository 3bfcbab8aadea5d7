package com.demo.respiratoryhealthstudy.model.db.base;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

import java.util.List;

/**
 * Lets an upgrade step steer {@link MigrationHelper} for the columns the new schema adds.
 */
public interface IMigrateCommand {
    /**
     * @return true if this new column is expected in the step, so its default is asked for
     */
    boolean validColumnName(String columnName);

    /**
     * Appends the SQL literal that fills the new column for existing rows (e.g. "''" or "101").
     *
     * @return true if a value was appended
     */
    boolean setDefaultValue(Database db, String columnName, List<String> defaultValue,
            Class<? extends AbstractDao<?, ?>>... daos);
}
