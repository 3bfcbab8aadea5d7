/*
 * Tests the *DB wrappers over greenDAO and the schema upgrade. One test saves every record kind
 * twice under one dataUniqueId and checks that one row remains holding the second values. It then
 * checks the day-range and not-uploaded queries, and that async saves and queries deliver their
 * callbacks on the main thread. The other test builds a version 7 database by hand, opens it
 * through MySQLiteOpenHelper, and checks that old rows survive and that later columns and tables
 * exist. Before each test the tables are cleared, the health code is set, and mounted external
 * storage with free space is simulated.
 */
package com.demo.respiratoryhealthstudy.model.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static java.util.Arrays.asList;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.DaoMaster;
import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.HiUserInfo;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.MySQLiteOpenHelper;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.misanix.common.utils.TimeUtils;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.List;
import java.util.function.Consumer;

/** The local database: records through the *DB classes, and the schema upgrade. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {
    /**
     * Health code and id for every record; the shared uid is built from it.
     */
    private static final String HC = "hc-db";
    /**
     * Two days (2 × 86,400,000 ms) before the value TimeUtils.getDailyStartTime returns for now;
     * the day queries below are asked about this value.
     */
    private final long day = TimeUtils.getDailyStartTime(System.currentTimeMillis()) - 2 * 86400000L;

    @Before
    public void clear() {
        for (AbstractDao<?, ?> dao : DBManager.getmDaoSession().getAllDaos()) {
            dao.deleteAll();
        }
        UserInfoManager.getInstance().setHealthCode(HC);
        // HiUserInfoDB writes only when the card has room
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 100,000 total, free and available blocks for the external storage directory,
        // so the room check before HiUserInfoDB writes passes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    /** Runs an async call and waits for its callback, which must come on the main thread. */
    @SuppressWarnings("unchecked")
    private static <T> T await(Consumer<IDataCallback<T>> call) throws InterruptedException {
        // box[0] records the thread the callback ran on and box[1] its data. A non-null box[0]
        // marks completion even when the data is null.
        Object[] box = new Object[2];
        call.accept(new IDataCallback<T>() {
            @Override
            public void onSuccess(T data) {
                box[0] = Thread.currentThread();
                box[1] = data;
            }

            @Override
            public void onFailure(Throwable e) {
                // A failure callback becomes an AssertionError on whatever thread invokes it.
                throw new AssertionError(e);
            }
        });
        // Up to 500 rounds of a 10 ms sleep plus a main-looper idle, about 5 s. The idle is what
        // runs callbacks posted to the main looper.
        for (int i = 0; i < 500 && box[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if the callback ran off the main thread, and also if it never ran, because box[0]
        // is then null.
        assertSame(Looper.getMainLooper().getThread(), box[0]);
        return (T) box[1];
    }

    @Test
    public void eachRecordKindIsStoredOnceAndFoundByDayAndUploadState() throws Exception {
        long t = day + 3600000L;
        String uid = HC + "_" + t;
        // Each kind is saved twice with the same uid. The second pass changes values (risk level
        // 2, aveResp 16.5, user info n=1), so the asserts below show the second save replaced the
        // first.
        for (int i = 0; i < 2; i++) {
            InitiativeTestResult active = new InitiativeTestResult();
            active.setDataUniqueId(uid);
            active.setHealthCode(HC);
            active.setTimestamp(t);
            active.setShowRespRiskLevel(i + 1);
            InitiativeTestResultDB.getInstance().save(active);
            RespRateData rate = new RespRateData(HC, 3, uid, asList(1, 1, 1), asList(15f, 16f, 17f), t, 1, false);
            RespRateDataDB.getInstance().save(rate);
            RriDataBeanDB.getInstance().save(new RriDataBean(HC, 1, asList(1), asList(800), t, 1, uid, false));
            Spo2DataBeanDB.getInstance().save(new Spo2DataBean(HC, 1, asList(1), asList(98), t, 1, false, uid));
            TempDataBeanDB.getInstance().save(new TempDataBean(HC, 365, 340, 250, 1, t, 1, false, uid));
            SleepData sleep = new SleepData();
            sleep.setDataUniqueId(uid);
            sleep.setHealthCode(HC);
            sleep.setStartTime(t);
            sleep.setEndTime(t + 1000);
            SleepDataDB.getInstance().save(sleep);
            RespRateResult night = new RespRateResult();
            night.setDataUniqueId(uid);
            night.setHealthCode(HC);
            // The night result is stamped with day itself, not t.
            night.setStartTimeStamp(day);
            night.setAveResp(15.5f + i);
            RespRateResultDB.getInstance().save(night);
            AlgorithmFeature feature = new AlgorithmFeature();
            feature.setId(HC);
            feature.setDataUniqueId(uid);
            feature.setStartTimeStamp(t);
            AlgorithmFeatureDB.getInstance().save(feature);
            HiUserInfoDB.getInstance().save(new HiUserInfo(HC, "{\"n\":" + i + "}"));
        }
        DaoSession session = DBManager.getmDaoSession();
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            // Four tables are expected empty: algorithm result (saved only later, asynchronously),
            // user info, DB watch and device info. Every other table must hold exactly one row
            // after two saves.
            long expected = dao == session.getAlgorithmResultDao() || dao == session.getUserInfoBeanDao()
                    || dao == session.getDBWatchDao() || dao == session.getDeviceInfoDao() ? 0 : 1;
            assertEquals(dao.getTablename(), expected, dao.count());
        }
        // day queries
        assertEquals(2, InitiativeTestResultDB.getInstance().queryOneDayDataBySyn(day).getShowRespRiskLevel());
        // 15.5 + 1 = 16.5, the second pass's value, so the replacement kept the later row.
        assertEquals(16.5f, RespRateResultDB.getInstance().synchronousQuery(day).getAveResp(), 0f);
        // day + 86,399,999 is the last millisecond of the 24 hours starting at day, so the record
        // at day + 1 h falls inside.
        assertEquals(1, RespRateDataDB.getInstance().synchronousQuery(day, day + 86399999L).size());
        assertEquals(1, Spo2DataBeanDB.getInstance().synQueryData(day).size());
        assertEquals(1, TempDataBeanDB.getInstance().synQueryData(day).size());
        assertEquals(1, RriDataBeanDB.getInstance().synQueryData(day).size());
        assertEquals(1, SleepDataDB.getInstance().synQueryData(day).size());
        // not-uploaded queries
        assertEquals(1, InitiativeTestResultDB.getInstance().queryNotUploadToHiResearch().size());
        assertEquals(1, RespRateResultDB.getInstance().queryNotUploadToHiResearch().size());
        assertEquals(1, AlgorithmFeatureDB.getInstance().queryNotUploadToHiResearch().size());
        assertEquals(1, SleepDataDB.getInstance().queryNotUploadToHiResearch().size());
        assertEquals("{\"n\":1}", HiUserInfoDB.getInstance().queryAll().get(0).getUserInfo());
        // Deleting the only HiUserInfo row must leave the table empty.
        HiUserInfoDB.getInstance().deleteHiUserInfo(HiUserInfoDB.getInstance().queryAll().get(0));
        assertTrue(HiUserInfoDB.getInstance().queryAll().isEmpty());

        // async save and queries: callbacks on the main thread
        AlgorithmResult result = new AlgorithmResult();
        result.setId(HC);
        result.setDataUniqueId(uid);
        result.setEndTimestamp(t);
        result.setShowRespRiskLevel(2);
        // The first async save stores the result with uploadToParse unset.
        await(cb -> AlgorithmResultDB.getInstance().asyncSave(result, cb));
        result.setUploadToParse(true);
        // Saving the same uid again with uploadToParse true must replace the row, not add one, as
        // the count of 1 below shows.
        await(cb -> AlgorithmResultDB.getInstance().asyncSave(result, cb));
        assertEquals(1, AlgorithmResultDB.getInstance().getDao().count());
        assertTrue(AlgorithmResultDB.getInstance().exist(uid));
        assertEquals(2, AlgorithmResultDB.getInstance().queryOneDayDataBySyn(day).getShowRespRiskLevel());
        // Empty because the one stored algorithm result now has uploadToParse true.
        List<AlgorithmResult> notUploaded = await(cb -> AlgorithmResultDB.getInstance().queryNotUploadToParseData(cb));
        assertTrue(notUploaded.isEmpty());
        // The active test's parse flag was never set, so its uid is returned.
        List<InitiativeTestResult> actives = await(cb -> InitiativeTestResultDB.getInstance().queryNotUploadToParseData(cb));
        assertEquals(uid, actives.get(0).getDataUniqueId());
        // Querying the full day range for the active test must return the record stamped t.
        InitiativeTestResult shown = await(cb -> InitiativeTestResultDB.getInstance().queryDataByTime(day, day + 86399999L, cb));
        assertEquals(t, shown.getTimestamp());
    }

    @Test
    public void upgradeFromVersion7KeepsRowsAndAddsLaterColumns() {
        String name = "old.db";
        // A plain SQLite file at the app's database path with the name the helper will open later.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath(name), null);
        // version 7: no SHOW_RESP_RISK_LEVEL (v8), no fusion columns or RESP_FEATURE (v9)
        old.execSQL("CREATE TABLE INITIATIVE_TEST_RESULT (DATA_UNIQUE_ID TEXT UNIQUE, TIMESTAMP INTEGER NOT NULL,"
                + " HEALTH_CODE TEXT, RESP_RISK_LEVEL INTEGER NOT NULL, ADVICE_NUMBER INTEGER NOT NULL,"
                + " TEMPERATURE REAL NOT NULL, RESP_RATE REAL NOT NULL, APP_VERSION TEXT, DEVICE_NAME TEXT,"
                + " DEVICE_VERSION TEXT, IS_SMART_WATCHES INTEGER NOT NULL, UPLOAD_TO_PARSE INTEGER NOT NULL,"
                + " UPLOAD_TO_HI_RESEARCH INTEGER NOT NULL)");
        // Row values in column order: uid old_1, timestamp 5000, health code, risk level 2, advice
        // 7, temperature 36.5, respiration 16.0, app/device strings, smartwatch 1, uploaded to
        // parse 1, uploaded to platform 0.
        old.execSQL("INSERT INTO INITIATIVE_TEST_RESULT VALUES ('old_1', 5000, 'hc-old', 2, 7, 36.5, 16.0,"
                + " '1.0', 'watch', '2', 1, 1, 0)");
        old.execSQL("CREATE TABLE ALGORITHM_RESULT (JUDGE_THRESH REAL NOT NULL, ID TEXT, DATA_UNIQUE_ID TEXT UNIQUE,"
                + " APP_VERSION TEXT, DEVICE_NAME TEXT, DEVICE_VERSION TEXT, UPLOAD_TO_PARSE INTEGER NOT NULL,"
                + " UPLOAD_TO_HI_RESEARCH INTEGER NOT NULL)");
        old.execSQL("INSERT INTO ALGORITHM_RESULT VALUES (0.5, 'hc-old', 'old_2', '1.0', 'watch', '2', 1, 1)");
        // Version 7 is stored in the file so that the helper sees it as old and runs its upgrade
        // path when it opens the file.
        old.setVersion(7);
        old.close();

        // Opening through MySQLiteOpenHelper performs the upgrade from version 7 before the
        // session reads any row.
        DaoSession session = new DaoMaster(new MySQLiteOpenHelper(RuntimeEnvironment.getApplication(), name)
                .getEncryptedWritableDb("old301db")).newSession();
        InitiativeTestResult active = session.getInitiativeTestResultDao().queryBuilder().unique();
        assertEquals("old_1", active.getDataUniqueId());
        assertEquals(5000, active.getTimestamp());
        assertEquals(36.5f, active.getTemperature(), 0f);
        assertTrue(active.getUploadToParse());
        assertFalse(active.getUploadToHiResearch());
        // Rows that predate the show-level column read 101 after the upgrade, in both upgraded
        // tables.
        assertEquals(101, active.getShowRespRiskLevel());
        AlgorithmResult result = session.getAlgorithmResultDao().queryBuilder().unique();
        assertEquals(0.5f, result.getJudgeThresh(), 0f);
        assertEquals(101, result.getShowRespRiskLevel());
        // the v9 columns take new rows
        active.setDataUniqueId("new_1");
        active.setFusionInfectProb(0.25f);
        session.getInitiativeTestResultDao().insert(active);
        // Clearing the session's identity scope makes the query below read from the database
        // instead of returning the cached entity.
        session.clear();
        assertNotNull(session.getInitiativeTestResultDao().queryBuilder()
                .where(InitiativeTestResultDao.Properties.FusionInfectProb.eq(0.25f))
                .unique());
        // tables the old schema lacked are created
        assertEquals(0, session.getRespRateResultDao().count());
    }
}
