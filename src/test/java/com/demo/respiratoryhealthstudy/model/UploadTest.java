/*
 * Robolectric tests of the research-platform upload. Each test clears every local table and signs
 * in, and the returned health code keys every saved record. A test saves records, takes a baseline
 * count of completed platform uploads, then calls uploadHistoryToHiResearch. It then runs the
 * service that call started, because under Robolectric a started service only runs when the test
 * drives it. Last, it polls until the per-kind not-uploaded queries reach the expected count and
 * checks how many uploads the platform completed since the baseline.
 */
package com.demo.respiratoryhealthstudy.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.demo.respiratoryhealthstudy.manager.ParseLoginTest;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmFeatureDB;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateDataDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.model.db.RriDataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.SleepDataDB;
import com.demo.respiratoryhealthstudy.model.db.Spo2DataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.TempDataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.PlatformServer;

/** The research-platform upload: each metadata kind, and the history of what is not yet uploaded. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    /**
     * Health code from the sign-in in signedIn. Records use it as id or health code, and their
     * dataUniqueIds add a distinct suffix to it.
     */
    private String hc;
    /**
     * One hour (3,600,000 ms) before the test instance is created. It is the timestamp of every
     * record, and records with a span run from t minus one hour to t.
     */
    private final long t = System.currentTimeMillis() - 3600000L;

    @Before
    public void signedIn() throws Exception {
        // Every table is emptied so that notUploaded counts only this test's records; leftover
        // rows would change the awaited totals.
        for (AbstractDao<?, ?> dao : DBManager.getmDaoSession().getAllDaos()) {
            dao.deleteAll();
        }
        // Signing in must come after the wipe, since hc is needed by every record the test saves.
        hc = ParseLoginTest.signInAndLogin();
    }

    /**
     * Polls at most 300 times, idling the main looper and then sleeping 50 ms each round, which is
     * roughly 15 s. The final assertTrue fails the test if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs the upload service the app started, as the system would. */
    private static void runStartedService() throws InterruptedException {
        Intent[] started = new Intent[1];
        // Each getNextStartedService call takes the next intent off Robolectric's queue. The
        // short-circuit therefore keeps the first intent found in started[0] and stops asking once
        // one arrives.
        await(() -> started[0] != null || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        assertEquals(UploadHiResearchService.class.getName(), started[0].getComponent().getClassName());
        // Drives the service the way the system would: create, then onStartCommand with flags 0
        // and startId 1, using the intent the app sent.
        Robolectric.buildService(UploadHiResearchService.class, started[0]).create().startCommand(0, 1);
    }

    /** The upload ids the platform completed. */
    @SuppressWarnings("unchecked")
    private static int completedUploads() {
        int n = 0;
        // Reads the platform's "uploads" map. Each value is itself a map, and it counts as
        // completed when it holds a "complete" key.
        for (Object upload : ((Map<String, Object>) PlatformServer.start().state().get("uploads")).values()) {
            n += ((Map<String, Object>) upload).containsKey("complete") ? 1 : 0;
        }
        return n;
    }

    /**
     * Saves one record of each of four result kinds: active test, algorithm result,
     * respiratory-rate result and feature. Only the active test gets activeLevel; the algorithm
     * result always has show level 1.
     */
    private void results(int activeLevel) {
        InitiativeTestResult a = new InitiativeTestResult();
        a.setHealthCode(hc);
        a.setTimestamp(t);
        a.setShowRespRiskLevel(activeLevel);
        a.setDataUniqueId(hc + "_a");
        InitiativeTestResultDB.getInstance().save(a);
        AlgorithmResult c = new AlgorithmResult();
        c.setId(hc);
        c.setStartTimestamp(t - 3600000L);
        c.setEndTimestamp(t);
        c.setShowRespRiskLevel(1);
        c.setDataUniqueId(hc + "_c");
        AlgorithmResultDB.getInstance().save(c);
        RespRateResult r = new RespRateResult();
        r.setHealthCode(hc);
        r.setStartTimeStamp(t);
        // List fields get empty lists rather than being left unset.
        r.setItemRespList(new ArrayList<>());
        r.setDataUniqueId(hc + "_r");
        RespRateResultDB.getInstance().save(r);
        AlgorithmFeature f = new AlgorithmFeature();
        f.setId(hc);
        f.setStartTimeStamp(t);
        f.setRriFeatureArr(new ArrayList<>());
        f.setSpo2FeatureArr(new ArrayList<>());
        f.setRespRateFeatureArr(new ArrayList<>());
        f.setTempFeatureArr(new ArrayList<>());
        f.setDataUniqueId(hc + "_f");
        AlgorithmFeatureDB.getInstance().save(f);
    }

    /**
     * Saves one record of each of five raw kinds. Each record has a length of 1 and single-element
     * arrays, so one raw record per kind is pending.
     */
    private void raw() {
        RespRateData resp = new RespRateData();
        resp.setId(hc);
        resp.setRespRateDataLen(1);
        resp.setRespRateDataArr(Collections.singletonList(16f));
        resp.setConfidenceArr(Collections.singletonList(1));
        resp.setStartTimeStamp(t);
        resp.setDataUniqueId(hc + "_1");
        RespRateDataDB.getInstance().save(resp);
        RriDataBean rri = new RriDataBean();
        rri.setId(hc);
        rri.setRriDataLen(1);
        rri.setRriDataArr(Collections.singletonList(800));
        rri.setSqiResultArr(Collections.singletonList(90));
        rri.setStartTimeStamp(t);
        rri.setDataUniqueId(hc + "_2");
        RriDataBeanDB.getInstance().save(rri);
        Spo2DataBean spo2 = new Spo2DataBean();
        spo2.setId(hc);
        spo2.setSpo2DataLen(1);
        spo2.setSpo2DataArr(Collections.singletonList(97));
        spo2.setSpo2SqiArr(Collections.singletonList(90));
        spo2.setStartTimeStamp(t);
        spo2.setDataUniqueId(hc + "_3");
        Spo2DataBeanDB.getInstance().save(spo2);
        TempDataBean temp = new TempDataBean();
        temp.setId(hc);
        temp.setBodyTemperature(365);
        temp.setStartTimeStamp(t);
        temp.setDataUniqueId(hc + "_4");
        TempDataBeanDB.getInstance().save(temp);
        SleepData sleep = new SleepData();
        sleep.setHealthCode(hc);
        sleep.setStartTime(t - 3600000L);
        sleep.setEndTime(t);
        sleep.setDataUniqueId(hc + "_5");
        SleepDataDB.getInstance().save(sleep);
    }

    /**
     * Sums the sizes of the nine queryNotUploadToHiResearch lists, one per kind that results and
     * raw save, so 0 means all were uploaded and marked.
     */
    private static int notUploaded() {
        List<List<?>> lists = new ArrayList<>();
        lists.add(InitiativeTestResultDB.getInstance().queryNotUploadToHiResearch());
        lists.add(AlgorithmResultDB.getInstance().queryNotUploadToHiResearch());
        lists.add(RespRateResultDB.getInstance().queryNotUploadToHiResearch());
        lists.add(AlgorithmFeatureDB.getInstance().queryNotUploadToHiResearch());
        lists.add(RespRateDataDB.getInstance().queryNotUploadToHiResearch());
        lists.add(RriDataBeanDB.getInstance().queryNotUploadToHiResearch());
        lists.add(Spo2DataBeanDB.getInstance().queryNotUploadToHiResearch());
        lists.add(TempDataBeanDB.getInstance().queryNotUploadToHiResearch());
        lists.add(SleepDataDB.getInstance().queryNotUploadToHiResearch());
        int n = 0;
        for (List<?> list : lists) {
            n += list.size();
        }
        return n;
    }

    @Test
    public void historyUploadSendsEveryKindNotYetUploadedAndMarksIt() throws Exception {
        results(1);
        raw();
        // The platform state is not cleared with the local tables, so the test compares against
        // this baseline instead of an absolute count.
        int before = completedUploads();

        UploadHiResearchService.uploadHistoryToHiResearch();
        runStartedService();

        await(() -> notUploaded() == 0);
        // 4 result records plus 5 raw records give 9 completed uploads beyond the baseline.
        assertEquals(9, completedUploads() - before);
    }

    @Test
    public void reMeasureAdviceIsNotUploadedAndStaysPending() throws Exception {
        // Level 101 on the active test. The test expects that record to stay pending while the
        // other three result records upload, which gives 1 pending and 3 completed.
        results(101);
        int before = completedUploads();

        UploadHiResearchService.uploadHistoryToHiResearch();
        runStartedService();

        await(() -> notUploaded() == 1);
        assertEquals(1, InitiativeTestResultDB.getInstance().queryNotUploadToHiResearch().size());
        assertEquals(3, completedUploads() - before);
    }
}
