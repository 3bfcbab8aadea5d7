/*
 * Runs CollectGangedActivity against the WearWatch/WearHost test watch, with Rx io, computation
 * and new-thread schedulers all routed to one TestScheduler. Timers therefore move only when run()
 * advances the clock and the main looper together. start() applies settings lines through
 * DevicesFragmentTest, builds the activity with a MeasureData intent and runs it for 1.5 s. The
 * tests then read the frames the watch received, rows of the InitiativeTestResult table, started
 * services and started activities. started() and errorPage() drain Robolectric's queue of started
 * activities, so each read consumes what it returns. tearDown closes the screen, then restores the
 * schedulers and the default settings.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.devices.fragment.DevicesFragmentTest;
import com.demo.respiratoryhealthstudy.measure.model.ErrorPackage;
import com.demo.respiratoryhealthstudy.measure.model.MeasureData;
import com.demo.respiratoryhealthstudy.measure.util.MeasureErrorHelper;
import com.demo.respiratoryhealthstudy.model.UploadHiResearchService;
import com.demo.respiratoryhealthstudy.model.UploadParseService;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.huawei.wearengine.WearHost;
import com.huawei.wearengine.WearWatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The smart watch measurement (CollectGangedActivity) against the watch stand-in, on a test clock. */
@RunWith(RobolectricTestRunner.class)
public class CollectGangedActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TestScheduler clock = new TestScheduler();
    /**
     * The screen started last. start() replaces it without destroying the one before, so each test
     * calls close() before starting again.
     */
    private ActivityController<CollectGangedActivity> controller;

    @Before
    public void setUp() throws Exception {
        new DevicesFragmentTest().tapCurrentWatch();
        // The handlers are set before any activity starts, so every timer it creates runs on
        // clock.
        RxJavaPlugins.setIoSchedulerHandler(s -> clock);
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() {
        // The screen is destroyed while its timers still run on clock. Only then are the
        // schedulers and settings restored for the next test.
        close();
        RxJavaPlugins.reset();
        DevicesFragmentTest.defaultSettings();
    }

    private void close() {
        // A screen that is already destroyed is skipped, so close() may run twice in a row, as at
        // the end of a test and then in tearDown.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // Runs whatever the destroy posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's timers (Rx) and the main looper (watch answers, handlers) move on together. */
    private void run(double seconds) {
        // Steps in 100 ms slices: run(1.5) makes 15 steps and run(120) makes 1200. Any fraction
        // rounds up to one step, so run(0.1) and run(0.05) both make one. Each step moves the Rx
        // clock first, then the looper by the same time.
        for (int i = 0; i < seconds * 10; i++) {
            clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private CollectGangedActivity start(String... settings) throws Exception {
        DevicesFragmentTest.settings(settings);
        Intent intent = new Intent(app, CollectGangedActivity.class);
        MeasureData.boxing(intent, new MeasureData(true, "HUAWEI WATCH 3-A1B", "2.0.0.200"));
        controller = Robolectric.buildActivity(CollectGangedActivity.class, intent).setup();
        run(1.5);
        return controller.get();
    }

    /**
     * Drains every queued started-activity intent. A later call sees only screens started since
     * then.
     */
    private List<Intent> started() {
        List<Intent> list = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            list.add(i);
        }
        return list;
    }

    /** The error page the flow opened (the last one), as "title|message". */
    private String errorPage() {
        // Of the intents drained, keeps the last MeasureErrorActivity one, or null if none.
        // Intents for other screens are dropped.
        String shown = null;
        for (Intent i : started()) {
            if (i.getComponent().getClassName().equals(MeasureErrorActivity.class.getName())) {
                shown = page((ErrorPackage) i.getSerializableExtra("key_package"));
            }
        }
        return shown;
    }

    /**
     * Title and message are joined with "|", so one assertEquals compares both.
     */
    private static String page(ErrorPackage p) {
        return p.getWhatHappened() + "|" + p.getMessage();
    }

    /**
     * True when any frame the watch received ends with the given body, whatever precedes it.
     */
    private static boolean sent(String body) {
        for (String f : WearWatch.received()) {
            if (f.endsWith(body)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void wakeStopPhysiologyStoresUploadsAndShowsTheWatchResult() throws Exception {
        // The table is emptied first, so the counts of 1, 2 and 3 below are this test's rows.
        DBManager.getmDaoSession().getInitiativeTestResultDao().deleteAll();
        long begun = System.currentTimeMillis();
        CollectGangedActivity activity = measure();
        assertTrue(sent("000000030101A2020101"));
        assertTrue(sent("0000000301019E020101"));

        List<InitiativeTestResult> saved = DBManager.getmDaoSession().getInitiativeTestResultDao().loadAll();
        assertEquals(1, saved.size());
        assertEquals(0.12f, saved.get(0).getFusionInfectProb(), 1e-6);
        assertEquals(0.5f, saved.get(0).getFusionDecisionThreshold(), 1e-6);
        List<String> services = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            services.add(i.getComponent().getClassName());
        }
        assertTrue(services.contains(UploadParseService.class.getName()));
        assertTrue(services.contains(UploadHiResearchService.class.getName()));
        // The result screen must be the first activity started since start() drained nothing;
        // nothing else precedes it.
        Intent result = started().get(0);
        assertEquals(AlgResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("key_level", 0));
        assertEquals(36.6f, result.getFloatExtra("key_temperature", 0), 1e-4);
        assertEquals(2, result.getIntExtra("origin_place", 0));
        assertTrue(activity.isFinishing());
        // The detection time must lie between the test's start and now.
        long first = result.getLongExtra("key_detection_time", 0);
        assertTrue(first >= begun && first <= System.currentTimeMillis());

        // the next measurement gets its own time and is kept beside the first
        close();
        measure();
        assertTrue(started().get(0).getLongExtra("key_detection_time", 0) > first);
        assertEquals(2, DBManager.getmDaoSession().getInitiativeTestResultDao().loadAll().size());

        // a screen recreated during the physiological step (a rotation) still stores the result with its watch
        close();
        // In this third run, the screen is recreated 23 s after the record tap. 120 s more then
        // lets it finish, and its row must carry the watch name.
        start();
        run(5);
        controller.get().findViewById(R.id.recordButton).performClick();
        run(3 + 20);
        controller.recreate();
        run(120);
        saved = DBManager.getmDaoSession().getInitiativeTestResultDao().loadAll();
        assertEquals(3, saved.size());
        assertEquals("HUAWEI WATCH 3-A1B", saved.get(2).getDeviceName());
    }

    /**
     * Starts a screen and checks the first frame went out. It then waits 5 s, taps record, and
     * runs 68 s (3 + 65) so the whole flow can end.
     */
    private CollectGangedActivity measure() throws Exception {
        CollectGangedActivity activity = start();
        assertTrue(sent("00000003010101020101"));
        run(5);
        activity.findViewById(R.id.recordButton).performClick();
        run(3 + 65);
        return activity;
    }

    @Test
    public void eachWakeErrorOpensItsErrorPage() throws Exception {
        // Each case pairs a settings line with the page expected. The line is also the assertion
        // message, so a failure names its case.
        String[][] cases = {
                {"wear.reply.smart.01.01=226002", page(MeasureErrorHelper.smartDeviceNotSignAgreement())},
                {"wear.reply.smart.01.01=125006", page(MeasureErrorHelper.detectionConflictForGanged())},
                {"wear.reply.smart.01.01=226008", page(MeasureErrorHelper.micCannotUse())},
                {"wear.reply.smart.01.01=125008", page(MeasureErrorHelper.userCancel())},
                {"wear.reply.smart.01.01=1013", page(MeasureErrorHelper.openError())},
                {"wear.app.installed=false", page(MeasureErrorHelper.smartDeviceNotInstallApp())},
                {"wear.watch.1.connected=false", page(MeasureErrorHelper.disconnect())},
        };
        for (String[] c : cases) {
            // Intents left from the previous case are drained, so errorPage sees only this case's
            // screens.
            started();
            start(c[0]);
            assertEquals(c[0], c[1], errorPage());
            close();
        }
    }

    @Test
    public void aTimeoutInEachPhaseOpensTheTimeoutPage() throws Exception {
        String timeout = page(MeasureErrorHelper.timeout());
        // Three settings, each with its own wait: 30 s, 26 s, then 111 s (17 + 94). Each must end
        // on the timeout page.
        start("wear.reply.smart.01.01=");
        run(30);
        assertEquals(timeout, errorPage());
        close();

        start("wear.reply.smart.01.01=226006");
        run(26);
        assertEquals(timeout, errorPage());
        close();

        start("wear.reply.smart.9E=");
        run(17 + 94);
        assertEquals(timeout, errorPage());
    }

    @Test
    public void backStopsTheWatchAndADisconnectOpensTheDisconnectPage() throws Exception {
        CollectGangedActivity activity = start();
        // Back must send the frame that differs from the start frame only in its last byte, finish
        // the screen and open no error page.
        activity.onBackPressed();
        run(2);
        assertTrue(sent("00000003010101020100"));
        assertTrue(activity.isFinishing());
        assertEquals(null, errorPage());
        close();

        activity = start();
        // The loop gives the disconnect up to 30 rounds of 0.1 s of test time plus 20 ms of real
        // sleep, and stops early once the screen finishes.
        WearHost.setConnected("00:11:22:33:44:A1", false);
        for (int i = 0; i < 30 && !activity.isFinishing(); i++) {
            run(0.1);
            Thread.sleep(20);
        }
        run(2);
        assertTrue(activity.isFinishing());
        List<String> pages = new ArrayList<>();
        // Every started intent is read as an error page. The disconnect page only has to be among
        // them, not last.
        for (Intent i : started()) {
            pages.add(page((ErrorPackage) i.getSerializableExtra("key_package")));
        }
        assertTrue(pages.contains(page(MeasureErrorHelper.disconnect())));
    }
}
