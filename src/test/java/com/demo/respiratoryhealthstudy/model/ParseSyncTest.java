/*
 * Tests the upload of the four result kinds to Parse by UploadParseService, the download of
 * results at login and the merge of algorithm features, against the Parse server. Each test first
 * signs in and logs in to Parse to get a health code. The tests then build rows keyed on that code
 * and count the server rows that match it. runService replays the service intent that the app
 * queued and waits for the expected counts and for the service to stop itself.
 */
package com.demo.respiratoryhealthstudy.model;

import static com.demo.respiratoryhealthstudy.manager.ParseLoginTest.await;
import static com.demo.respiratoryhealthstudy.manager.ParseLoginTest.rest;
import static com.demo.respiratoryhealthstudy.manager.ParseLoginTest.signInAndLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.demo.respiratoryhealthstudy.hireasearch.HiResearchUtils;
import com.demo.respiratoryhealthstudy.login.activity.LoginActivity;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.model.bean.AuthInfo;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeatureDao;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResultDao;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmFeatureDB;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.model.parse.AlgorithmFeatureSyncTools;
import com.demo.respiratoryhealthstudy.callback.SyncCallback;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Upload of results to the Parse server, the download at login and the feature merge, against the real server. */
@RunWith(RobolectricTestRunner.class)
public class ParseSyncTest {
    /**
     * One day in milliseconds.
     */
    private static final long DAY = 86400000L;
    /**
     * Today's start in whole UTC days, minus 20 days. The integer division drops the time of day,
     * so feature day n begins exactly at T0 + n * DAY.
     */
    private static final long T0 = System.currentTimeMillis() / DAY * DAY - 20 * DAY;

    private String hc;

    @Before
    public void setUp() throws Exception {
        // signInAndLogin returns the health code that every row in the test is keyed on.
        hc = signInAndLogin();
    }

    private InitiativeTestResult active(long t) {
        InitiativeTestResult r = new InitiativeTestResult();
        r.setHealthCode(hc);
        r.setTimestamp(t);
        // The unique id is the health code joined to the timestamp, so two calls with the same t
        // make duplicates of one result.
        r.setDataUniqueId(hc + "_" + t);
        r.setRespRiskLevel(2);
        return r;
    }

    private AlgorithmResult cycle(long end, int risk) {
        AlgorithmResult r = new AlgorithmResult();
        // Cycle results carry the health code in their id. The cycle covers the one day that ends
        // at end.
        r.setId(hc);
        r.setStartTimestamp(end - DAY);
        r.setEndTimestamp(end);
        r.setDataUniqueId(hc + "_" + end);
        r.setRespRiskLevel(risk);
        return r;
    }

    private RespRateResult rate(long start) {
        RespRateResult r = new RespRateResult();
        r.setHealthCode(hc);
        r.setStartTimeStamp(start);
        r.setDataUniqueId(hc + "_" + start);
        r.setItemRespList(Collections.<ItemResp>emptyList());
        return r;
    }

    /**
     * For example, feature(4, 20) starts at T0 + 4 * DAY with a last update time of 20. The update
     * time decides which side wins in the merge.
     */
    private AlgorithmFeature feature(int day, long updated) {
        AlgorithmFeature f = new AlgorithmFeature();
        f.setId(hc);
        f.setStartTimeStamp(T0 + day * DAY);
        f.setDataUniqueId(hc + "_" + f.getStartTimeStamp());
        f.setLastUpdateTime(updated);
        return f;
    }

    /**
     * Counts the server rows in the table that carry this test's health code.
     */
    private int count(String table) throws Exception {
        return ParseQuery.getQuery(table).whereEqualTo("healthCode", hc).count();
    }

    /** Runs the upload service with the intent the app just started it with; true once it stopped itself. */
    private boolean runService(int[] expected) throws Exception {
        // Takes the next service intent the app started and runs it as start id 1. The service
        // must already have been queued by an uploadToParse call.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedService();
        ServiceController<UploadParseService> service = Robolectric.buildService(UploadParseService.class, intent).create().startCommand(0, 1);
        // Waits until the server counts for the initiative, algorithm, rate and feature tables all
        // match. A query error counts as not yet.
        await(() -> {
            try {
                return Arrays.equals(expected, new int[]{count("INITIATIVE_TEST_RESULT"), count("ALGORITHM_RESULT"),
                        count("RESP_RATE_RESULT"), count("ALGORITHM_FEATURE")});
            } catch (Exception e) {
                return false;
            }
        });
        // Stopping itself is the sign that the service finished its work. The method returns true
        // or fails in one of the two waits.
        await(() -> shadowOf(service.get()).isStoppedBySelf());
        return true;
    }

    @Test
    public void uploadsActiveBatchAndHistoryOnceEach() throws Exception {
        // One saved active result is queued and must make exactly one server row. Its local row
        // must then be flagged as uploaded.
        InitiativeTestResult one = active(T0 + 1000);
        InitiativeTestResultDB.getInstance().save(one);
        UploadParseService.uploadToParse(SyncService.UPLOAD_PARSE_INITIATIVE_TEST_RESULT, one);
        runService(new int[]{1, 0, 0, 0});
        await(() -> InitiativeTestResultDB.getInstance().getDao().queryBuilder()
                .where(InitiativeTestResultDao.Properties.DataUniqueId.eq(one.getDataUniqueId())).unique().getUploadToParse());

        // after a watch sync: the same active result again plus a new one, and one row of each other kind
        List<InitiativeTestResult> synced = new ArrayList<>(Arrays.asList(active(T0 + 1000), active(T0 + 2000)));
        // The list repeats the T0 + 1000 result, so the expected active count of 2 shows that the
        // duplicate is not uploaded twice.
        InitiativeTestResultDB.getInstance().saveList(synced);
        List<AlgorithmResult> cycles = new ArrayList<>(Collections.singletonList(cycle(T0 + DAY, 1)));
        List<RespRateResult> rates = new ArrayList<>(Collections.singletonList(rate(T0)));
        List<AlgorithmFeature> features = new ArrayList<>(Collections.singletonList(feature(0, 1)));
        // The four lists go into separate slots of the shared map, and the map is cleared after it
        // is handed to the service.
        UploadData.getInstance().setPMap(0, synced);
        UploadData.getInstance().setPMap(1, cycles);
        UploadData.getInstance().setPMap(2, rates);
        UploadData.getInstance().setPMap(4, features);
        UploadParseService.uploadToParse(UploadData.getInstance().getPMapData());
        UploadData.getInstance().clearPMapData();
        runService(new int[]{2, 1, 1, 1});
        // the feature merge rewrites the local rows once its save returns
        await(() -> AlgorithmFeatureDB.getInstance().getDao().queryBuilder().where(AlgorithmFeatureDao.Properties.Id.eq(hc)).count() == 1);

        // history: rows stored but never uploaded, next to uploaded ones
        InitiativeTestResultDB.getInstance().save(active(T0 + 3000));
        AlgorithmResultDB.getInstance().save(cycle(T0 + 2 * DAY, 1));
        RespRateResultDB.getInstance().save(rate(T0 + DAY));
        AlgorithmFeatureDB.getInstance().save(feature(1, 1));
        UploadParseService.uploadHistoryToParse();
        runService(new int[]{3, 2, 2, 2});
        assertTrue(InitiativeTestResultDB.getInstance().getDao().queryBuilder()
                .where(InitiativeTestResultDao.Properties.UploadToParse.eq(false)).list().isEmpty());
        assertTrue(AlgorithmResultDB.getInstance().getDao().queryBuilder()
                .where(AlgorithmResultDao.Properties.UploadToParse.eq(false)).list().isEmpty());
        assertTrue(RespRateResultDB.getInstance().getDao().queryBuilder()
                .where(RespRateResultDao.Properties.UploadToParse.eq(false)).list().isEmpty());
    }

    @Test
    public void loginDownloadsEveryKindOfResult() throws Exception {
        // rows another install of this user uploaded: 2 active results, 105 cycle results, 1 rate, 1 feature
        JSONArray batch = new JSONArray();
        // The 105 cycle results are more than Parse's default query limit of 100. All of them must
        // still arrive locally.
        for (int i = 0; i < 2; i++) {
            batch.put(request("INITIATIVE_TEST_RESULT", new JSONObject().put("healthCode", hc).put("timestamp", T0 + i)
                    .put("respRiskLevel", 2).put("isSmartWatches", true)));
        }
        for (int i = 0; i < 105; i++) {
            batch.put(request("ALGORITHM_RESULT", new JSONObject().put("healthCode", hc).put("startTimestamp", T0 + i)
                    .put("endTimestamp", T0 + i + 1).put("respRiskLevel", 3)));
        }
        // itemRespList holds one JSON string. The download must parse it into an item whose
        // maxValue is 20.
        batch.put(request("RESP_RATE_RESULT", new JSONObject().put("healthCode", hc).put("startTimeStamp", T0)
                .put("aveResp", 16.5).put("itemRespList", new JSONArray().put("{\"minValue\":12.0,\"maxValue\":20.0}"))));
        batch.put(request("ALGORITHM_FEATURE", new JSONObject().put("healthCode", hc).put("startTimeStamp", T0)
                .put("lastUpdateTime", 5).put("rriFeatureArr", new JSONArray())));
        // Sends every row in one batch request using the current user's session token.
        rest("POST", "/batch", ParseUser.getCurrentUser().getSessionToken(), new JSONObject().put("requests", batch).toString());

        // Calling the two success callbacks directly runs the rest of login: it downloads the
        // rows, finishes and opens MainActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.onSignInHiResearchSuccess(new AuthInfo(null, HiResearchUtils.getInstance().getUserSessionInfo()));
        login.onUpdateSuccess();
        await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        List<InitiativeTestResult> actives = InitiativeTestResultDB.getInstance().getDao().queryBuilder()
                .where(InitiativeTestResultDao.Properties.HealthCode.eq(hc)).list();
        assertEquals(2, actives.size());
        // Downloaded rows keep their smart-watch flag and are marked as uploaded, so they are not
        // sent back to the server.
        assertTrue(actives.get(0).getIsSmartWatches() && actives.get(0).getUploadToParse());
        List<AlgorithmResult> cycles = AlgorithmResultDB.getInstance().getDao().queryBuilder()
                .where(AlgorithmResultDao.Properties.Id.eq(hc)).list();
        assertEquals(105, cycles.size());
        assertEquals(3, cycles.get(104).getRespRiskLevel());
        RespRateResult rate = RespRateResultDB.getInstance().getDao().queryBuilder()
                .where(RespRateResultDao.Properties.HealthCode.eq(hc)).unique();
        assertEquals(16.5f, rate.getAveResp(), 0.001f);
        assertEquals(20f, rate.getItemRespList().get(0).getMaxValue(), 0.001f);
        assertEquals(1, AlgorithmFeatureDB.getInstance().getDao().queryBuilder()
                .where(AlgorithmFeatureDao.Properties.Id.eq(hc)).count());
    }

    /**
     * Builds one sub-request of a batch that creates a row in the given class.
     */
    private static JSONObject request(String table, JSONObject body) throws Exception {
        return new JSONObject().put("method", "POST").put("path", "/parse/classes/" + table).put("body", body);
    }

    @Test
    public void featureSyncKeepsNewestSevenDaysOnBothSides() throws Exception {
        // server: days 0-5 (day 4 older than the local copy, day 5 newer); local: days 4-8
        JSONArray batch = new JSONArray();
        // Together the two sides hold days 0-8, and the newest seven are days 2-8. Day 4 is 10 on
        // the server and 20 locally, so the local copy goes up. Day 5 is 50 on the server, so it
        // replaces the local 20.
        for (int day = 0; day < 6; day++) {
            batch.put(request("ALGORITHM_FEATURE", new JSONObject().put("healthCode", hc).put("startTimeStamp", T0 + day * DAY)
                    .put("lastUpdateTime", day == 5 ? 50 : 10).put("rriFeatureArr", new JSONArray())));
        }
        rest("POST", "/batch", ParseUser.getCurrentUser().getSessionToken(), new JSONObject().put("requests", batch).toString());
        List<AlgorithmFeature> local = new ArrayList<>();
        for (int day = 4; day < 9; day++) {
            local.add(feature(day, 20));
        }
        AlgorithmFeatureDB.getInstance().saveList(local);

        // A one-element array lets the anonymous callback set the flag that the waits read.
        boolean[] done = new boolean[1];
        SyncCallback callback = new SyncCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onSessionInValid() {
            }

            @Override
            public void onQueryFail() {
            }
        };
        AlgorithmFeatureSyncTools.getInstance().uploadList(local, callback);
        await(() -> done[0]);
        await(() -> {
            try {
                return count("ALGORITHM_FEATURE") == 7;
            } catch (Exception e) {
                return false;
            }
        });
        // The server must end up with days 2-8 in order, and day 4 must carry the local update
        // time of 20.
        List<Long> days = new ArrayList<>();
        for (com.parse.ParseObject o : ParseQuery.getQuery("ALGORITHM_FEATURE").whereEqualTo("healthCode", hc)
                .orderByAscending("startTimeStamp").find()) {
            days.add((o.getLong("startTimeStamp") - T0) / DAY);
            if (o.getLong("startTimeStamp") == T0 + 4 * DAY) {
                assertEquals(20, o.getLong("lastUpdateTime"));
            }
        }
        assertEquals(Arrays.asList(2L, 3L, 4L, 5L, 6L, 7L, 8L), days);
        List<AlgorithmFeature> kept = AlgorithmFeatureDB.getInstance().getDao().queryBuilder()
                .where(AlgorithmFeatureDao.Properties.Id.eq(hc)).orderAsc(AlgorithmFeatureDao.Properties.StartTimeStamp).list();
        // The local side keeps the same seven days. Index 3 is day 5, which now has the server's
        // 50, and the oldest kept row is flagged as uploaded.
        assertEquals(7, kept.size());
        assertEquals(T0 + 2 * DAY, kept.get(0).getStartTimeStamp());
        assertEquals(50, kept.get(3).getLastUpdateTime());
        assertTrue(kept.get(0).getUploadToParse());

        // a feature stored but not passed in (day 9) stays in the merge, so it is kept and goes up
        AlgorithmFeatureDB.getInstance().save(feature(9, 30));
        // The flag is reset so the wait below sees only the second sync.
        done[0] = false;
        AlgorithmFeatureSyncTools.getInstance().uploadList(Collections.singletonList(feature(8, 30)), callback);
        await(() -> done[0]);
        await(() -> {
            try {
                return ParseQuery.getQuery("ALGORITHM_FEATURE").whereEqualTo("healthCode", hc)
                        .whereEqualTo("startTimeStamp", T0 + 9 * DAY).count() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        // Day 9 is on the server and appears exactly once locally after the merge.
        assertEquals(1, AlgorithmFeatureDB.getInstance().getDao().queryBuilder().where(AlgorithmFeatureDao.Properties.Id.eq(hc),
                AlgorithmFeatureDao.Properties.StartTimeStamp.eq(T0 + 9 * DAY)).count());
    }
}

