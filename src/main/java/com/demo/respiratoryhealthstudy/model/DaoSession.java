/*
 * Per-session holder of one DAO per entity table, built from the configurations a DaoMaster
 * registered. The constructor copies each shared DaoConfig, gives the copy an identity scope of
 * the requested type, builds the DAO on that copy with this session, and registers it under its
 * entity class so the generic methods inherited from AbstractDaoSession can route an entity to its
 * DAO. clear() empties all thirteen identity caches at once, and the getters give typed access to
 * the DAOs for queries.
 */
package com.demo.respiratoryhealthstudy.model;

import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeatureDao;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.DBWatch;
import com.demo.respiratoryhealthstudy.model.bean.db.DBWatchDao;
import com.demo.respiratoryhealthstudy.model.bean.db.HiUserInfo;
import com.demo.respiratoryhealthstudy.model.bean.db.HiUserInfoDao;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateDataDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBeanDao;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepDataDao;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBeanDao;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBeanDao;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBeanDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Final DAO references, one per table, created in the constructor and never replaced, so each
     * getter returns the same instance for the whole session.
     */
    private final DeviceInfoDao deviceInfoDao;
    private final AlgorithmFeatureDao algorithmFeatureDao;
    private final AlgorithmResultDao algorithmResultDao;
    private final DBWatchDao dBWatchDao;
    private final HiUserInfoDao hiUserInfoDao;
    private final InitiativeTestResultDao initiativeTestResultDao;
    private final RespRateDataDao respRateDataDao;
    private final RespRateResultDao respRateResultDao;
    private final RriDataBeanDao rriDataBeanDao;
    private final SleepDataDao sleepDataDao;
    private final Spo2DataBeanDao spo2DataBeanDao;
    private final TempDataBeanDao tempDataBeanDao;
    private final UserInfoBeanDao userInfoBeanDao;

    /**
     * Session-owned copies of the master's configurations; they carry this session's identity
     * scope, which clear() empties.
     */
    private final DaoConfig deviceInfoDaoConfig;
    private final DaoConfig algorithmFeatureDaoConfig;
    private final DaoConfig algorithmResultDaoConfig;
    private final DaoConfig dBWatchDaoConfig;
    private final DaoConfig hiUserInfoDaoConfig;
    private final DaoConfig initiativeTestResultDaoConfig;
    private final DaoConfig respRateDataDaoConfig;
    private final DaoConfig respRateResultDaoConfig;
    private final DaoConfig rriDataBeanDaoConfig;
    private final DaoConfig sleepDataDaoConfig;
    private final DaoConfig spo2DataBeanDaoConfig;
    private final DaoConfig tempDataBeanDaoConfig;
    private final DaoConfig userInfoBeanDaoConfig;

    /**
     * The map must hold an entry for every DAO class used below; a missing key makes get return
     * null and the clone call throw a NullPointerException before the session exists.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps the database for its transaction helpers and getDatabase; the DAOs
        // built below reach the same database through their configs.
        super(db);

        // Each config is cloned before its scope is initialised, so the scope is set on this
        // session's copy rather than on the shared map entry that other sessions clone too.
        deviceInfoDaoConfig = daoConfigMap.get(DeviceInfoDao.class).clone();
        // The type decides caching for this table: Session keeps loaded entities by key, None
        // turns the cache off; the same type is applied to all thirteen tables.
        deviceInfoDaoConfig.initIdentityScope(type);

        algorithmFeatureDaoConfig = daoConfigMap.get(AlgorithmFeatureDao.class).clone();
        algorithmFeatureDaoConfig.initIdentityScope(type);

        algorithmResultDaoConfig = daoConfigMap.get(AlgorithmResultDao.class).clone();
        algorithmResultDaoConfig.initIdentityScope(type);

        dBWatchDaoConfig = daoConfigMap.get(DBWatchDao.class).clone();
        dBWatchDaoConfig.initIdentityScope(type);

        hiUserInfoDaoConfig = daoConfigMap.get(HiUserInfoDao.class).clone();
        hiUserInfoDaoConfig.initIdentityScope(type);

        initiativeTestResultDaoConfig = daoConfigMap.get(InitiativeTestResultDao.class).clone();
        initiativeTestResultDaoConfig.initIdentityScope(type);

        respRateDataDaoConfig = daoConfigMap.get(RespRateDataDao.class).clone();
        respRateDataDaoConfig.initIdentityScope(type);

        respRateResultDaoConfig = daoConfigMap.get(RespRateResultDao.class).clone();
        respRateResultDaoConfig.initIdentityScope(type);

        rriDataBeanDaoConfig = daoConfigMap.get(RriDataBeanDao.class).clone();
        rriDataBeanDaoConfig.initIdentityScope(type);

        sleepDataDaoConfig = daoConfigMap.get(SleepDataDao.class).clone();
        sleepDataDaoConfig.initIdentityScope(type);

        spo2DataBeanDaoConfig = daoConfigMap.get(Spo2DataBeanDao.class).clone();
        spo2DataBeanDaoConfig.initIdentityScope(type);

        tempDataBeanDaoConfig = daoConfigMap.get(TempDataBeanDao.class).clone();
        tempDataBeanDaoConfig.initIdentityScope(type);

        userInfoBeanDaoConfig = daoConfigMap.get(UserInfoBeanDao.class).clone();
        userInfoBeanDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its identity scope, because each DAO takes
        // its config, and with it the scope, at construction.
        deviceInfoDao = new DeviceInfoDao(deviceInfoDaoConfig, this);
        algorithmFeatureDao = new AlgorithmFeatureDao(algorithmFeatureDaoConfig, this);
        algorithmResultDao = new AlgorithmResultDao(algorithmResultDaoConfig, this);
        dBWatchDao = new DBWatchDao(dBWatchDaoConfig, this);
        hiUserInfoDao = new HiUserInfoDao(hiUserInfoDaoConfig, this);
        initiativeTestResultDao = new InitiativeTestResultDao(initiativeTestResultDaoConfig, this);
        respRateDataDao = new RespRateDataDao(respRateDataDaoConfig, this);
        respRateResultDao = new RespRateResultDao(respRateResultDaoConfig, this);
        rriDataBeanDao = new RriDataBeanDao(rriDataBeanDaoConfig, this);
        sleepDataDao = new SleepDataDao(sleepDataDaoConfig, this);
        spo2DataBeanDao = new Spo2DataBeanDao(spo2DataBeanDaoConfig, this);
        tempDataBeanDao = new TempDataBeanDao(tempDataBeanDaoConfig, this);
        userInfoBeanDao = new UserInfoBeanDao(userInfoBeanDaoConfig, this);

        // Registering by entity class lets inherited calls such as insert(entity) or load(Class,
        // key) find the right DAO from the object's class; an unregistered class would make those
        // calls fail.
        registerDao(DeviceInfo.class, deviceInfoDao);
        registerDao(AlgorithmFeature.class, algorithmFeatureDao);
        registerDao(AlgorithmResult.class, algorithmResultDao);
        registerDao(DBWatch.class, dBWatchDao);
        registerDao(HiUserInfo.class, hiUserInfoDao);
        registerDao(InitiativeTestResult.class, initiativeTestResultDao);
        registerDao(RespRateData.class, respRateDataDao);
        registerDao(RespRateResult.class, respRateResultDao);
        registerDao(RriDataBean.class, rriDataBeanDao);
        registerDao(SleepData.class, sleepDataDao);
        registerDao(Spo2DataBean.class, spo2DataBeanDao);
        registerDao(TempDataBean.class, tempDataBeanDao);
        registerDao(UserInfoBean.class, userInfoBeanDao);
    }
    
    /**
     * Empties the identity cache of every table, so later loads read rows again from the database
     * instead of returning previously cached objects; stored data is not touched. Useful after
     * changes made outside these DAOs, such as raw SQL, that cached objects would otherwise hide.
     */
    public void clear() {
        deviceInfoDaoConfig.clearIdentityScope();
        algorithmFeatureDaoConfig.clearIdentityScope();
        algorithmResultDaoConfig.clearIdentityScope();
        dBWatchDaoConfig.clearIdentityScope();
        hiUserInfoDaoConfig.clearIdentityScope();
        initiativeTestResultDaoConfig.clearIdentityScope();
        respRateDataDaoConfig.clearIdentityScope();
        respRateResultDaoConfig.clearIdentityScope();
        rriDataBeanDaoConfig.clearIdentityScope();
        sleepDataDaoConfig.clearIdentityScope();
        spo2DataBeanDaoConfig.clearIdentityScope();
        tempDataBeanDaoConfig.clearIdentityScope();
        userInfoBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Typed accessors return the DAO created for this session; its queries use this session's
     * identity scope and database.
     */
    public DeviceInfoDao getDeviceInfoDao() {
        return deviceInfoDao;
    }

    public AlgorithmFeatureDao getAlgorithmFeatureDao() {
        return algorithmFeatureDao;
    }

    public AlgorithmResultDao getAlgorithmResultDao() {
        return algorithmResultDao;
    }

    public DBWatchDao getDBWatchDao() {
        return dBWatchDao;
    }

    public HiUserInfoDao getHiUserInfoDao() {
        return hiUserInfoDao;
    }

    public InitiativeTestResultDao getInitiativeTestResultDao() {
        return initiativeTestResultDao;
    }

    public RespRateDataDao getRespRateDataDao() {
        return respRateDataDao;
    }

    public RespRateResultDao getRespRateResultDao() {
        return respRateResultDao;
    }

    public RriDataBeanDao getRriDataBeanDao() {
        return rriDataBeanDao;
    }

    public SleepDataDao getSleepDataDao() {
        return sleepDataDao;
    }

    public Spo2DataBeanDao getSpo2DataBeanDao() {
        return spo2DataBeanDao;
    }

    public TempDataBeanDao getTempDataBeanDao() {
        return tempDataBeanDao;
    }

    public UserInfoBeanDao getUserInfoBeanDao() {
        return userInfoBeanDao;
    }

}
