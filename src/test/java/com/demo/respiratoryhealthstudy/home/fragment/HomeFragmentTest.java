/*
 * Robolectric tests of MainActivity's home tab: the result card, last night's breathing chart and
 * pull-to-refresh syncs with a bound watch. setUp fixes GMT+08:00, calls WearHost.reset(), empties
 * every greenDAO table and sets the user "hc-home". tearDown destroys any open activity, restores
 * the zone and the watch settings, and clears the kit managers' stored device. Sync tests call
 * boundWatch, open the screen with home() and poll with await for toasts, rows or view text.
 * succeeded and runStarted then drive the WorkManager jobs and the upload services that follow a
 * sync.
 */
package com.demo.respiratoryhealthstudy.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.demo.respiratoryhealthstudy.R;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearKitSyncManager;
import org.robolectric.util.ReflectionHelpers;
import com.demo.respiratoryhealthstudy.main.service.AlgorithmWorker;
import com.demo.respiratoryhealthstudy.main.service.SleepDataWorker;
import com.demo.respiratoryhealthstudy.model.UploadHiResearchService;
import com.demo.respiratoryhealthstudy.model.UploadParseService;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.demo.respiratoryhealthstudy.model.db.RriDataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.SleepDataDB;
import com.demo.respiratoryhealthstudy.model.db.Spo2DataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.TempDataBeanDB;
import android.content.Intent;
import android.widget.Toast;
import java.util.List;
import com.demo.respiratoryhealthstudy.home.activity.FailureCauseActivity;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.demo.respiratoryhealthstudy.devices.fragment.DevicesFragmentTest;
import com.demo.respiratoryhealthstudy.manager.ParseLoginTest;
import com.demo.respiratoryhealthstudy.model.GalileoWatch;
import com.demo.respiratoryhealthstudy.model.JupiterWatch;
import com.demo.respiratoryhealthstudy.model.db.RespRateDataDB;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.huawei.wearengine.device.Device;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import com.demo.respiratoryhealthstudy.home.view.HighTipDialog;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.ItemResp;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.huawei.wearengine.WearHost;
import com.misanix.common.utils.TimeUtils;

import org.greenrobot.greendao.AbstractDao;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/** The home tab: the result card, last night's breathing, the watch sync and its failures. */
@RunWith(RobolectricTestRunner.class)
// by name: the failed sync, whose watch kit state outlives its test, comes last
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomeFragmentTest {
    private static final long HOUR = 3600000L;
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Kept so tearDown can destroy the activity; set to null where a test has already destroyed
     * it.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Computed in setUp under +08:00, so a later zone change in a test does not move it.
     */
    private long today;

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        WearHost.reset();
        // Every DAO in the session is cleared, not only the result tables, so raw sync data from
        // one test cannot leak into the next.
        for (AbstractDao<?, ?> dao : DBManager.getmDaoSession().getAllDaos()) {
            dao.deleteAll();
        }
        UserInfoManager.getInstance().setHealthCode("hc-home");
        today = TimeUtils.getDailyStartTime(System.currentTimeMillis());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Destroying the activity and then advancing 3 s lets delayed posts, such as the
            // upload two seconds after a sync, run before the next test starts.
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        TimeZone.setDefault(zone);
        // Undoes the watch settings written through DevicesFragmentTest.settings.
        DevicesFragmentTest.defaultSettings();
        // the watch kit keeps its connected watch for the tests that follow in this JVM
        ReflectionHelpers.setField(HiWearKitManager.getInstance(), "mDevice", null);
        ReflectionHelpers.setField(HiWearKitSyncManager.getInstance(), "mDevice", null);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Each round advances the main looper by 100 ms, checks, then sleeps 20 ms of real time,
        // for at most 200 rounds. Unlike a plain sleep, the looper moves even when background work
        // has posted nothing yet.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private MainActivity home() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // setup() alone may return before the home tab's views exist, so wait until the card is
        // found.
        await(() -> main.findViewById(R.id.home_card) != null);
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** A time today, part of the way from midnight to now. */
    private long todayAt(double part) {
        // For example, if it is 10:00 now, part 0.5 gives 05:00. Parts below 1 keep the time today
        // and in the past, and a larger part is always a newer result.
        return today + (long) ((System.currentTimeMillis() - today) * part);
    }

    private static InitiativeTestResult active(long time, int level) {
        InitiativeTestResult r = new InitiativeTestResult();
        r.setHealthCode("hc-home");
        r.setTimestamp(time);
        // Both the raw and the shown level are set to the same value.
        r.setRespRiskLevel(level);
        r.setShowRespRiskLevel(level);
        r.setDataUniqueId("hc-home_a" + time);
        InitiativeTestResultDB.getInstance().save(r);
        return r;
    }

    private static void cycle(long end, int level) {
        AlgorithmResult r = new AlgorithmResult();
        r.setId("hc-home");
        // One-hour periodic results; the card test expects the time range to run from one hour
        // before the end to the end.
        r.setStartTimestamp(end - HOUR);
        r.setEndTimestamp(end);
        r.setRespRiskLevel(level);
        r.setShowRespRiskLevel(level);
        r.setDataUniqueId("hc-home_c" + end);
        AlgorithmResultDB.getInstance().save(r);
    }

    /** A signed-in user whose bound watch (kind sport or smart) is connected, with the health app. */
    private void boundWatch(String kind) throws Exception {
        boolean sport = "sport".equals(kind);
        // Each key=value string sets one simulated watch property; sport picks the Jupiter name,
        // model and version, and anything else picks the Galileo ones.
        DevicesFragmentTest.settings("wear.watch.1.kind=" + kind, "wear.watch.1.name=" + (sport ? "HUAWEI JUPITER-B0A1"
                : "HUAWEI WATCH 3-A1B"), "wear.watch.1.model=" + (sport ? "Jupiter" : "Galileo"),
                "wear.watch.1.version=" + (sport ? "2.0.1.133" : "2.0.0.200"));
        ParseLoginTest.signInAndLogin();
        PackageInfo health = new PackageInfo();
        health.packageName = "com.huawei.health";
        health.applicationInfo = new ApplicationInfo();
        health.applicationInfo.packageName = health.packageName;
        health.applicationInfo.enabled = true;
        // Registers an enabled package named com.huawei.health with the shadow package manager, so
        // the app sees the health app as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(health);
        // The first bonded device is wrapped for its kind and saved as the user's bound watch.
        Device device = WearHost.bondedDevices().get(0);
        WatchHelper.getInstance().saveWatch(sport ? JupiterWatch.of(device, R.mipmap.bg_connect_watch)
                : GalileoWatch.of(device, R.mipmap.bg_connect_watch));
    }

    /**
     * Waits until WorkManager has run the work that the app enqueued for this worker, with success. The main
     * looper stands still meanwhile, so the upload that follows a sync by two seconds comes after the work.
     */
    private static void succeeded(Class<?> worker) throws Exception {
        for (int i = 0; i < 200; i++) {
            // The tag is the worker's full class name; only the first matching WorkInfo is
            // checked, and get() blocks until the query finishes.
            List<WorkInfo> infos = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                    .getWorkInfosByTag(worker.getName()).get();
            if (!infos.isEmpty() && infos.get(0).getState() == WorkInfo.State.SUCCEEDED) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Runs the upload service that the app starts two seconds after a sync, with the intent it was given. */
    private static void runStarted(Class<? extends Service> service) {
        // Three seconds of looper time covers the two-second delay before the service start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent intent = null;
        // Drains every started-service intent and keeps the last one for this class. Intents for
        // other services are discarded; if none match, the service is built with a null intent.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            intent = service.getName().equals(next.getComponent().getClassName()) ? next : intent;
        }
        // Runs onStartCommand once with flags 0 and start id 1.
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // The app's toasts use a custom view, so the text comes from R.id.toast_text; returns null
        // if no toast has been shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void pullToRefreshWithSportWatchSyncsStoresAndRunsTheWorkers() throws Exception {
        boundWatch("sport");
        home();
        // the start-up check pulls to refresh; each type comes page by page and is stored
        await(() -> "同步成功".equals(lastToast()));
        // A sport-watch sync stores one not-yet-uploaded row of each raw type.
        assertEquals(1, RespRateDataDB.getInstance().queryNotUploadToHiResearch().size());
        assertEquals(16.5f, RespRateDataDB.getInstance().queryNotUploadToHiResearch().get(0).getRespRateDataArr().get(0), 0.01f);
        assertEquals(1, RriDataBeanDB.getInstance().queryNotUploadToHiResearch().size());
        assertEquals(1, Spo2DataBeanDB.getInstance().queryNotUploadToHiResearch().size());
        assertEquals(1, TempDataBeanDB.getInstance().queryNotUploadToHiResearch().size());
        assertEquals(1, SleepDataDB.getInstance().queryNotUploadToHiResearch().size());

        // the raw data goes to the platform two seconds later
        runStarted(UploadHiResearchService.class);
        // After the upload, the checked tables have no rows left waiting for upload.
        await(() -> RespRateDataDB.getInstance().queryNotUploadToHiResearch().isEmpty()
                && SleepDataDB.getInstance().queryNotUploadToHiResearch().isEmpty());

        // WorkManager runs the algorithm worker, which makes today's result, and the sleep worker
        succeeded(AlgorithmWorker.class);
        // The algorithm worker's output is one new periodic result not yet uploaded.
        assertEquals(1, AlgorithmResultDB.getInstance().queryNotUploadToHiResearch().size());
        succeeded(SleepDataWorker.class);
    }

    @Test
    public void pullToRefreshWithSmartWatchReadsItsFilesAndRefreshesTheCard() throws Exception {
        // a zone in which it is now about 10:00, so that the data file's night (8 h to 20 min ago) lies
        // within one of the app's days (20:00 to 20:00)
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00",
                Math.floorMod(10 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 12, 24) - 12)));
        boundWatch("smart");
        MainActivity main = home();
        // the watch's files: raw data, its active and periodic results; the newer periodic one is shown
        await(() -> "同步成功".equals(lastToast()));
        assertEquals(1, InitiativeTestResultDB.getInstance().queryNotUploadToHiResearch().size());
        assertEquals(1, AlgorithmResultDB.getInstance().queryNotUploadToHiResearch().size());
        // The smart-watch files give two raw breathing rows whose lengths add up to 3, the same as
        // the night's measurement count below.
        assertEquals(3, RespRateDataDB.getInstance().queryNotUploadToHiResearch().get(0).getRespRateDataLen()
                + RespRateDataDB.getInstance().queryNotUploadToHiResearch().get(1).getRespRateDataLen());
        // the night's continuous data gives last night's breathing, on the card and, with the upload after the sync, on Parse
        succeeded(SleepDataWorker.class);
        await(() -> "未见异常".equals(text(main, R.id.diseasesState)) && text(main, R.id.testTime).contains(" - "));
        // The first stored night result, built by the sleep worker from those three samples.
        RespRateResult night = RespRateResultDB.getInstance().getDao().loadAll().get(0);
        assertEquals(3, night.getMeasureNumber());
        await(() -> text(main, R.id.ave_resp).startsWith("17"));
        runStarted(UploadParseService.class);
        await(() -> {
            try {
                // Counts Parse rows matching the night's health code and start time; a
                // ParseException counts as not yet uploaded, so polling goes on.
                return ParseQuery.getQuery("RESP_RATE_RESULT").whereEqualTo("healthCode", night.getHealthCode())
                        .whereEqualTo("startTimeStamp", night.getStartTimeStamp()).count() == 1;
            } catch (ParseException e) {
                return false;
            }
        });
    }

    @Test
    public void syncFailureShowsTheBannerThatOpensFailureCause() throws Exception {
        boundWatch("smart");
        // the watch app does not answer the sync's ping
        DevicesFragmentTest.settings("wear.watch.1.kind=smart", "wear.ping=204");
        MainActivity main = home();
        await(() -> "同步失败".equals(lastToast()));
        // On failure the banner appears with the pull-to-refresh message.
        assertEquals(View.VISIBLE, main.findViewById(R.id.fail_prompt).getVisibility());
        assertEquals("数据同步失败，请下拉刷新重试", text(main, R.id.tv_message));
        main.findViewById(R.id.fail_prompt).performClick();
        // The click is checked on the application shadow's started-activity queue.
        assertEquals(FailureCauseActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // once the screen is gone, a sync that fails is no longer reported to it
        controller.pause().stop().destroy();
        // Cleared so tearDown does not destroy the activity a second time.
        controller = null;
        // Starts a sync with no screen attached; the test passes as long as nothing throws while
        // the failure is handled.
        HiWearKitSyncManager.getInstance().startHealthSyncData(1, today, System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void watchBelowItsLowestVersionEndsTheRefreshWithThePrompt() throws Exception {
        boundWatch("sport");
        // Overwrites the version set by boundWatch with one the checks below expect to be too low.
        DevicesFragmentTest.settings("wear.watch.1.kind=sport", "wear.watch.1.name=HUAWEI JUPITER-B0A1",
                "wear.watch.1.model=Jupiter", "wear.watch.1.version=1.0.0.1");
        MainActivity main = home();
        await(() -> main.findViewById(R.id.fail_prompt).getVisibility() == View.VISIBLE);
        // The banner shows the tip2 string instead of the sync-failure message.
        assertEquals(main.getString(R.string.tip2), text(main, R.id.tv_message));
    }

    /** The card's state word, readable on the card's own colour; its colour is added to the set. */
    private static void readable(MainActivity main, Set<Integer> colors) {
        int word = ((TextView) main.findViewById(R.id.diseasesState)).getCurrentTextColor();
        // Reads the card's solid fill color; this cast fails if the background is not a
        // GradientDrawable.
        int card = ((GradientDrawable) main.findViewById(R.id.home_card).getBackground()).getColor().getDefaultColor();
        assertTrue(ColorUtils.calculateContrast(word, card) >= 3);
        colors.add(word);
    }

    @Test
    public void cardShowsTodaysNewestResultWithItsLevel() throws Exception {
        // no result today: the "no data" card with the start-measuring tip
        Set<Integer> colors = new HashSet<>();
        MainActivity main = home();
        await(() -> "暂无数据".equals(text(main, R.id.diseasesState)));
        readable(main, colors);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tips_linearlayout).getVisibility());
        // Each phase destroys the screen, seeds a newer result and opens a fresh screen, so the
        // card is loaded from the current tables.
        controller.pause().stop().destroy();

        // a normal active test
        active(todayAt(0.25), 1);
        MainActivity normal = home();
        await(() -> "未见异常".equals(text(normal, R.id.diseasesState)));
        readable(normal, colors);
        controller.pause().stop().destroy();

        // and a newer high periodic result: the periodic one, with its range; each state has its own colour
        cycle(todayAt(0.5), 3);
        MainActivity high = home();
        await(() -> "存在风险".equals(text(high, R.id.diseasesState)));
        readable(high, colors);
        // Three distinct colors for the three state words: no data, normal and at risk.
        assertEquals(3, colors.size());
        assertEquals(View.GONE, high.findViewById(R.id.tips_linearlayout).getVisibility());
        assertEquals(TimeUtils.formatTime(todayAt(0.5) - HOUR, "yyyy/MM/dd HH:mm") + " - "
                + TimeUtils.formatTime(todayAt(0.5), "yyyy/MM/dd HH:mm"), text(high, R.id.testTime));
        controller.pause().stop().destroy();

        // a newer high active test: the "see reason" link opens the reason dialog
        active(todayAt(0.75), 3);
        MainActivity reason = home();
        await(() -> text(reason, R.id.testTime).startsWith("最近测试："));
        TextView description = reason.findViewById(R.id.description);
        Spanned spanned = (Spanned) description.getText();
        // The first ClickableSpan in the description is the reason link, and clicking it shows a
        // HighTipDialog.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(description);
        assertTrue(ShadowDialog.getLatestDialog() instanceof HighTipDialog);
        ShadowDialog.getLatestDialog().dismiss();
        controller.pause().stop().destroy();

        // a newest 101: the re-measure advice card instead of the result card
        active(todayAt(0.9), 101);
        MainActivity advice = home();
        await(() -> advice.findViewById(R.id.adviceCard).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, advice.findViewById(R.id.home_card).getVisibility());
        assertEquals("建议再次测量", text(advice, R.id.advice_title));
        assertEquals("建议您保持安静后再次进行主动测量，以确认结果。", text(advice, R.id.advice_text));
    }

    /**
     * An hourly item holding only its min and max; the chart reads these for the bar and the
     * cursor text.
     */
    private static ItemResp hour(float min, float max) {
        ItemResp item = new ItemResp();
        item.setMinValue(min);
        item.setMaxValue(max);
        return item;
    }

    @Test
    public void lastNightsBreathingShowsHourlyBarsAverageAndRange() throws Exception {
        RespRateResult night = new RespRateResult();
        night.setHealthCode("hc-home");
        night.setStartTimeStamp(today);
        // Sleep starts at 23:30 the previous evening in +08:00 and ends at 02:00; the list below
        // holds three hourly slots with no data in the middle one.
        night.setSleepStartTime(today - HOUR / 2);
        night.setSleepEndTime(today + 2 * HOUR);
        night.setAveResp(15.6f);
        night.setMinResp(12.4f);
        night.setMaxResp(21.7f);
        night.setMeasureNumber(30);
        night.setItemRespList(Arrays.asList(hour(12.4f, 14.2f), null, hour(17f, 21.7f)));
        night.setDataUniqueId("hc-home_n");
        RespRateResultDB.getInstance().save(night);

        MainActivity main = home();
        await(() -> text(main, R.id.ave_resp).startsWith("16"));
        // The average 15.6 shows as "16", while the min 12.4 and max 21.7 show as 12 and 21.
        assertEquals("12-21次/分钟", text(main, R.id.range_resp));
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_resp).getVisibility());
        // the chart's cursor starts on the last hour with data: its range and its time
        View chart = main.findViewById(R.id.barChart);
        // The chart is drawn once so its cursor logic runs. The last slot with data is slot 2 (17
        // to 21.7), and the expected text shows it as the 01:00 - 02:00 hour.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals("17-21次/分钟", text(main, R.id.breathe_num));
        assertEquals("01:00 - 02:00", text(main, R.id.time_range));
    }
}
