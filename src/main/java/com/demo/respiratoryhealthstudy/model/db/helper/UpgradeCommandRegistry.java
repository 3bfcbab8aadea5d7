/*
 * Collects the database upgrade steps, one inner class per old schema version from 2 to 9, each
 * tagged with DatabaseVersion. UpgradeCommandFactory finds them by reflection and runs the one
 * matching the stored version. They are inner, not static, classes, which is why the factory
 * passes a registry instance to their constructors. V7 to V9 also implement IMigrateCommand and
 * hand themselves to the three-argument MigrationHelper.migrate with a column filter and default
 * values. UpgradeCommandV2 to V6 use the two-argument migrate, which receives no such callbacks.
 * The registry itself has no fields.
 */
package com.demo.respiratoryhealthstudy.model.db.helper;

import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeatureDao;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.HiUserInfoDao;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateDataDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBeanDao;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepDataDao;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBeanDao;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBeanDao;
import com.demo.respiratoryhealthstudy.model.db.base.DatabaseVersion;
import com.demo.respiratoryhealthstudy.model.db.base.IMigrateCommand;
import com.demo.respiratoryhealthstudy.model.db.base.IUpgradeCommand;
import com.demo.respiratoryhealthstudy.model.db.base.MigrationHelper;
import com.misanix.common.log.LogUtils;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

public class UpgradeCommandRegistry{

    @DatabaseVersion(version = 9)
    public class V9 implements IMigrateCommand, IUpgradeCommand {
        @Override
        public boolean validColumnName(String columnName) {
            return columnName.compareToIgnoreCase(InitiativeTestResultDao.Properties.FusionInfectProb.columnName) == 0
                    || columnName.compareToIgnoreCase(InitiativeTestResultDao.Properties.FusionURTIProb.columnName) == 0
                    || columnName.compareToIgnoreCase(InitiativeTestResultDao.Properties.FusionPenuProb.columnName) == 0
                    || columnName.compareToIgnoreCase(InitiativeTestResultDao.Properties.FusionDecisionThreshold.columnName) == 0
                    || columnName.compareToIgnoreCase(InitiativeTestResultDao.Properties.RespFeature.columnName) == 0
                    || columnName.compareToIgnoreCase(AlgorithmResultDao.Properties.PhysicInfectProb.columnName) == 0
                    || columnName.compareToIgnoreCase(AlgorithmResultDao.Properties.PhysicURTIProb.columnName) == 0
                    || columnName.compareToIgnoreCase(AlgorithmResultDao.Properties.PhysicPneuProb.columnName) == 0;
        }

        @Override
        public boolean setDefaultValue(Database db, String columnName, List<String> defaultValue, Class<? extends AbstractDao<?, ?>>... daos) {
            // Unlike validColumnName, this check is case-sensitive and null-tolerant; only the
            // RespFeature column gets a default, added already in SQL literal form with its
            // quotes.
            if (InitiativeTestResultDao.Properties.RespFeature.columnName.equals(columnName)) {
                defaultValue.add("''"); // 空字符串
                return true;
            }
            // Any other column leaves defaultValue untouched and reports no default.
            return false;
        }
        @Override
        public void process(Database db, int oldVersion) {
            LogUtils.e("V9","V9.process");
            // InitiativeTestResult is migrated before AlgorithmResult, each with this object as
            // its migrate command.
            MigrationHelper.migrate(db, this, InitiativeTestResultDao.class);
            MigrationHelper.migrate(db, this, AlgorithmResultDao.class);
        }
    }

    @DatabaseVersion(version = 8)
    public class V8 implements IMigrateCommand, IUpgradeCommand {
        @Override
        public boolean validColumnName(String columnName) {
            return columnName.compareToIgnoreCase(InitiativeTestResultDao.Properties.ShowRespRiskLevel.columnName) == 0
                || columnName.compareToIgnoreCase(AlgorithmResultDao.Properties.AdviceNumber.columnName) == 0
                || columnName.compareToIgnoreCase(AlgorithmResultDao.Properties.RespRiskLevel.columnName) == 0
                || columnName.compareToIgnoreCase(AlgorithmResultDao.Properties.ShowRespRiskLevel.columnName) == 0
                || columnName.compareToIgnoreCase(AlgorithmResultDao.Properties.StartTimestamp.columnName) == 0
                || columnName.compareToIgnoreCase(AlgorithmResultDao.Properties.EndTimestamp.columnName) == 0;
        }

        @Override
        public boolean setDefaultValue(Database db, String columnName, List<String> defaultValue, Class<? extends AbstractDao<?, ?>>... daos) {
            // The column is matched by its literal text, case-sensitively, rather than through a
            // Properties constant; a null columnName makes the switch throw NullPointerException.
            switch (columnName) {
                case "SHOW_RESP_RISK_LEVEL":
                    // Both migrated tables define a ShowRespRiskLevel property, so a column of
                    // this exact name in either table receives the literal 101.
                    defaultValue.add("101");
                    return true;
            }
            return false;
        }
        @Override
        public void process(Database db, int oldVersion) {
            LogUtils.e("V8","V8.process");
            MigrationHelper.migrate(db, this, InitiativeTestResultDao.class);
            MigrationHelper.migrate(db, this, AlgorithmResultDao.class);

        }
    }


    @DatabaseVersion(version = 7)
    public class V7 implements IMigrateCommand, IUpgradeCommand {
        @Override
        public boolean validColumnName(String columnName) {
            return columnName.compareToIgnoreCase(RespRateResultDao.Properties.LastUpdateTime.columnName) == 0;
        }

        @Override
        public boolean setDefaultValue(Database db, String columnName, List<String> defaultValue, Class<? extends AbstractDao<?, ?>>... daos) {
            switch (columnName) {
                case "LAST_UPDATE_TIME":
                    // The value is the clock reading at the moment of this call, as decimal text,
                    // so a call at 1000 ms adds "1000"; separate calls can get different values.
                    defaultValue.add(System.currentTimeMillis() + "");
                    return true;
            }
            return false;
        }
        @Override
        public void process(Database db, int oldVersion) {
            LogUtils.e("V7","V7.process");
            MigrationHelper.migrate(db, this, RespRateResultDao.class);
        }
    }

    @DatabaseVersion(version = 6)
    public class UpgradeCommandV6 implements IUpgradeCommand {
        private final String TAG = UpgradeCommandV6.class.getSimpleName();
        @Override
        public void process(Database db, int oldVersion) {
            LogUtils.e(TAG, "UpgradeCommandV6.process");
            MigrationHelper.migrate(db, AlgorithmResultDao.class);
        }
    }
    @DatabaseVersion(version=5)
    public class UpgradeCommandV5 implements IUpgradeCommand {
        private final String TAG = UpgradeCommandV5.class.getSimpleName();
        @Override
        public void process(Database db, int oldVersion) {
            LogUtils.e(TAG, "UpgradeCommandV5.process");
            MigrationHelper.migrate(db, InitiativeTestResultDao.class);
            MigrationHelper.migrate(db, AlgorithmFeatureDao.class);
        }
    }

    @DatabaseVersion(version = 4)
    public class UpgradeCommandV4 implements IUpgradeCommand {
        private final String TAG = UpgradeCommandV4.class.getSimpleName();

        @Override
        public void process(Database db, int oldVersion) {
            LogUtils.e(TAG, "UpgradeCommandV4.process");
            MigrationHelper.migrate(db, HiUserInfoDao.class);
        }
    }

    @DatabaseVersion(version = 3)
    public class UpgradeCommandV3 implements IUpgradeCommand {
        private final String TAG = UpgradeCommandV3.class.getSimpleName();

        @Override
        public void process(Database db, int oldVersion) {
            LogUtils.e(TAG, "UpgradeCommandV3.process");
            MigrationHelper.migrate(db, AlgorithmFeatureDao.class);
        }
    }

    @DatabaseVersion(version = 2)
    public class UpgradeCommandV2 implements IUpgradeCommand {
        private final String TAG = UpgradeCommandV2.class.getSimpleName();

        @Override
        public void process(Database db, int oldVersion) {
            LogUtils.e(TAG, "UpgradeCommandV2.process");
            MigrationHelper.migrate(db, AlgorithmFeatureDao.class);
            MigrationHelper.migrate(db, AlgorithmResultDao.class);
            MigrationHelper.migrate(db, InitiativeTestResultDao.class);
            MigrationHelper.migrate(db, RespRateDataDao.class);
            MigrationHelper.migrate(db, RespRateResultDao.class);
            MigrationHelper.migrate(db, RriDataBeanDao.class);
            MigrationHelper.migrate(db, SleepDataDao.class);
            MigrationHelper.migrate(db, Spo2DataBeanDao.class);
            MigrationHelper.migrate(db, TempDataBeanDao.class);
        }
    }

}
