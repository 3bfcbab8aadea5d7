package com.demo.respiratoryhealthstudy.model.db.base;

import android.content.Context;

import com.demo.respiratoryhealthstudy.model.DaoMaster;
import com.misanix.common.log.LogUtils;

import org.greenrobot.greendao.database.Database;

/**
 * Open helper that keeps the data on a schema upgrade, unlike DaoMaster.DevOpenHelper. The
 * encrypted (SQLCipher) helper forwards its onUpgrade to this class too.
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    private static final String TAG = MySQLiteOpenHelper.class.getSimpleName();

    public MySQLiteOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        LogUtils.i(TAG, "onUpgrade " + oldVersion + " -> " + newVersion);
        // Each step is annotated with the version it upgrades to, so the steps old+1..new run in
        // order.
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            UpgradeCommandFactory.getInstance().update(db, version);
        }
        // Tables the old schema never had are created here.
        DaoMaster.createAllTables(db, true);
    }
}
