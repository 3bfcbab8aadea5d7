package com.demo.respiratoryhealthstudy.model.db.base;

import org.greenrobot.greendao.database.Database;

/**
 * One schema upgrade step, picked by UpgradeCommandFactory through its {@link DatabaseVersion}.
 */
public interface IUpgradeCommand {
    void process(Database db, int oldVersion);
}
