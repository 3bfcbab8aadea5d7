/*
 * Seeds the database with made-up watch readings and sleep pieces for one health code, runs the
 * algorithm and sleep workers synchronously and reads back the result and feature rows they write.
 * The @Before step empties every table of the shared DAO session and sets the same health code the
 * helpers stamp on each row, so each test starts from an empty store. Times are offsets from two
 * clock anchors, 20:00 three days ago and the midnight that starts yesterday, so the tests follow
 * the current date.
 */
package com.demo.respiratoryhealthstudy.main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.ItemResp;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmFeatureDB;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateDataDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.model.db.SleepDataDB;
import com.demo.respiratoryhealthstudy.model.db.Spo2DataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.TempDataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.misanix.common.utils.TimeUtils;
import com.study.createrespiratoryalg.bean.RespRespRateFeatureBean;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** The home tab's background work: the periodic algorithm and the night's breathing rate. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkersTest {
    private static final long HOUR = 3600000L;
    private static final long DAY = 24 * HOUR;
    /** 20:00 three days ago, where the algorithm's 20:00-to-20:00 days begin. */
    private final long eight = TimeUtils.getEightOfOneDay(System.currentTimeMillis() - 3 * DAY)[0];

    @Before
    public void clear() {
        // All tables are wiped, not only the seeded ones, because the workers also write results
        // and features that would carry over between tests.
        for (AbstractDao<?, ?> dao : DBManager.getmDaoSession().getAllDaos()) {
            dao.deleteAll();
        }
        UserInfoManager.getInstance().setHealthCode("hc-work");
    }

    /** Runs the worker with its input, as WorkManager does on its background thread. */
    private static void run(Class<? extends Worker> worker, Data input) throws Exception {
        // Parameters get an inline executor, one run attempt and nulls for the remaining services;
        // doWork then runs on the test thread and anything but success fails the test.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, Runnable::run, null, null, null, null);
        Worker w = worker.getConstructor(Context.class, WorkerParameters.class)
                .newInstance(RuntimeEnvironment.getApplication(), params);
        assertEquals(ListenableWorker.Result.success(), w.doWork());
    }

    /**
     * Each confidence value adds one rate, shifted by i % 3 - 1: rate 14 with four confidences
     * gives 13, 14, 15, 13. The unique id comes from the start time, so two records with one start
     * share it.
     */
    private static void resp(long start, float rate, int... confidence) {
        RespRateData data = new RespRateData();
        data.setId("hc-work");
        data.setDataType(1);
        List<Float> rates = new ArrayList<>(Collections.nCopies(confidence.length, rate));
        List<Integer> conf = new ArrayList<>();
        for (int i = 0; i < confidence.length; i++) {
            rates.set(i, rate + i % 3 - 1);
            conf.add(confidence[i]);
        }
        data.setRespRateDataLen(confidence.length);
        data.setRespRateDataArr(rates);
        data.setConfidenceArr(conf);
        data.setStartTimeStamp(start);
        data.setDataUniqueId("hc-work_" + start);
        RespRateDataDB.getInstance().save(data);
    }

    /**
     * Five oxygen samples, each with quality 1, plus one temperature reading, all at the same
     * start time.
     */
    private static void spo2AndTemp(long start, int spo2, int temperature) {
        Spo2DataBean s = new Spo2DataBean();
        s.setId("hc-work");
        s.setDataType(1);
        s.setSpo2DataLen(5);
        s.setSpo2DataArr(Collections.nCopies(5, spo2));
        s.setSpo2SqiArr(Collections.nCopies(5, 1));
        s.setStartTimeStamp(start);
        s.setDataUniqueId("hc-work_" + start);
        Spo2DataBeanDB.getInstance().save(s);
        TempDataBean t = new TempDataBean();
        t.setId("hc-work");
        t.setDataType(1);
        t.setBodyTemperature(temperature);
        t.setConfidence(1);
        t.setStartTimeStamp(start);
        TempDataBeanDB.getInstance().save(t);
    }

    private static void sleep(long start, long end) {
        SleepData s = new SleepData();
        s.setHealthCode("hc-work");
        s.setStartTime(start);
        s.setEndTime(end);
        s.setEndType(1);
        s.setDataUniqueId("hc-work_" + start);
        SleepDataDB.getInstance().save(s);
    }

    @Test
    public void algorithmWorkerTurnsEachDayOfRawDataIntoAResultAndFeatures() throws Exception {
        // a calm night, then a night of fast breathing, low oxygen and fever; no watch is bound
        resp(eight + 6 * HOUR, 16, 1, 1, 1, 1, 1, 1);
        spo2AndTemp(eight + 6 * HOUR, 97, 365);
        resp(eight + DAY + 6 * HOUR, 26, 1, 1, 1, 1, 1, 1);
        spo2AndTemp(eight + DAY + 6 * HOUR, 92, 384);

        // The window opens at the 20:00 anchor, so both readings, at 02:00 of the first and of the
        // second 20:00-to-20:00 day, are processed.
        run(AlgorithmWorker.class, new Data.Builder().putLong("startQueryTime", eight).build());

        List<AlgorithmResult> list = AlgorithmResultDB.getInstance().getDao().loadAll();
        // Sorting by end time puts the calm night at index 0 and the fast-breathing night at index
        // 1.
        Collections.sort(list, (a, b) -> Long.compare(a.getEndTimestamp(), b.getEndTimestamp()));
        assertEquals(2, list.size());
        assertEquals(1, list.get(0).getShowRespRiskLevel());
        assertEquals(3, list.get(1).getShowRespRiskLevel());
        assertTrue(list.get(1).getPhysicInfectProb() > 0.5f && list.get(0).getPhysicInfectProb() < 0.5f);
        assertNull(list.get(1).getDeviceName());
        List<AlgorithmFeature> features = AlgorithmFeatureDB.getInstance().queryAllData();
        assertEquals(2, features.size());
        // The second day's six raw rates are 25, 26, 27, 25, 26, 27, whose mean equals the seeded
        // 26.
        assertEquals(26f, features.get(1).getRespRateFeatureArr().get(0).getRespRateFeatureArr().get(0), 0.01f);
    }

    @Test
    public void highResultsOfTheLastDayRaiseTheRiskAndFeaturesKeepSevenDays() throws Exception {
        // The new reading falls at 02:00 of the second day; zero is the key under which the
        // asserts below find that day's result and newest feature.
        long day = eight + DAY + 6 * HOUR;
        long zero = TimeUtils.getDailyStartTime(TimeUtils.getEightOfOneDay(day)[1]);
        // A baseline feature with a count of 4 and values 16, 1, 15, 17, reused for every seeded
        // day.
        List<RespRespRateFeatureBean> normal = new Gson().fromJson(
                "[{\"featureCnt\":4,\"respRateFeatureArr\":[16,1,15,17]}]",
                new TypeToken<List<RespRespRateFeatureBean>>() { }.getType());
        // Seeds the seven days before zero; the run adds zero's own feature, and the asserts show
        // the oldest, zero minus 7 days, is dropped to keep seven.
        for (int i = 7; i >= 1; i--) {
            AlgorithmFeature f = new AlgorithmFeature();
            f.setId("hc-work");
            f.setStartTimeStamp(zero - i * DAY);
            f.setDataUniqueId("hc-work_" + i);
            f.setRespRateFeatureArr(normal);
            AlgorithmFeatureDB.getInstance().save(f);
        }
        // Three one-hour high results ending one, two and three hours before the reading.
        for (int i = 1; i <= 3; i++) {
            AlgorithmResult high = new AlgorithmResult();
            high.setId("hc-work");
            high.setRespRiskLevel(3);
            high.setShowRespRiskLevel(3);
            high.setStartTimestamp(day - i * HOUR - HOUR);
            high.setEndTimestamp(day - i * HOUR);
            high.setDataUniqueId("hc-work_high" + i);
            AlgorithmResultDB.getInstance().save(high);
        }
        // breathing somewhat above the baseline: high only together with the last day's results
        resp(day, 20.5f, 1, 1, 1, 1, 1, 1);
        sleep(day - 2 * HOUR, day + HOUR);

        // The run starts at the sleep start, two hours before the reading; the sleep ends one hour
        // after it.
        run(AlgorithmWorker.class, new Data.Builder().putLong("startQueryTime", day - 2 * HOUR).build());

        AlgorithmResult result = AlgorithmResultDB.getInstance().queryOneDayDataBySyn(zero);
        // The result ends at the reading's time, not at the later sleep end.
        assertEquals(day, result.getEndTimestamp());
        assertEquals(3, result.getRespRiskLevel());
        List<AlgorithmFeature> features = AlgorithmFeatureDB.getInstance().queryAllData();
        assertEquals(7, features.size());
        assertEquals(zero - 6 * DAY, features.get(0).getStartTimeStamp());
        assertEquals(zero, features.get(6).getStartTimeStamp());
    }

    @Test
    public void sleepDataWorkerMakesTheNightsBreathingResult() throws Exception {
        // two sleep pieces of one night, 23:30 to 02:30; rates with confidence 0 are dropped
        long night = TimeUtils.getDailyStartTime(System.currentTimeMillis() - DAY) - HOUR / 2;
        sleep(night, night + HOUR);
        sleep(night + HOUR + 10 * 60000, night + 3 * HOUR);
        // At 23:40 four rates 13, 14, 15, 13 arrive with the 15 at confidence 0; at 00:40 ten
        // rates cycle 17, 18, 19. That keeps 3 + 10 = 13 measures, ranging from 13 to 19.
        resp(night + 10 * 60000, 14, 1, 1, 0, 1);
        resp(night + 70 * 60000, 18, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);

        // This worker takes its start as whole seconds in an int, not milliseconds.
        run(SleepDataWorker.class, new Data.Builder().putInt("startTime", (int) (night / 1000)).build());

        // The result is filed under the day start of the sleep end at 02:30.
        RespRateResult result = RespRateResultDB.getInstance()
                .synchronousQuery(TimeUtils.getDailyStartTime(night + 3 * HOUR));
        assertEquals(night, result.getSleepStartTime());
        assertEquals(night + 3 * HOUR, result.getSleepEndTime());
        assertEquals(13, result.getMeasureNumber());
        List<ItemResp> hours = result.getItemRespList();
        // Four hourly slots; only the first two receive readings, and the third stays null.
        assertEquals(4, hours.size());
        assertEquals(Arrays.asList(13f, 14f), Arrays.asList(hours.get(0).getMinValue(), hours.get(0).getMaxValue()));
        assertEquals(Arrays.asList(17f, 19f), Arrays.asList(hours.get(1).getMinValue(), hours.get(1).getMaxValue()));
        assertNull(hours.get(2));
        assertEquals(13f, result.getMinResp(), 0.01f);
        assertEquals(19f, result.getMaxResp(), 0.01f);
    }
}
