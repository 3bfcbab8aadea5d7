/*
 * Walks the sport-watch measurement through its screens on Robolectric: guide, breathing
 * recording, physiology, result, error screens and history. linkSportWatch links the watch
 * described by watch(), routes the Rx schedulers to one TestScheduler and writes a generated PCM
 * file. It also registers BreatheAlgService's binder, so any screen that binds the service gets
 * the same instance the test reads through getPath and getResult. pump moves the clock and the
 * main looper together with short real sleeps for worker threads. started polls the
 * started-activity queue, pumping between tries, until the wanted screen appears. Screens opened
 * through open are recorded, so tearDown can destroy them before it resets the schedulers, the
 * choreographer, DataSnapshot and the shared settings.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.devices.fragment.DevicesFragmentTest;
import com.demo.respiratoryhealthstudy.home.activity.ActiveMeasureActivity;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.measure.model.ErrorPackage;
import com.demo.respiratoryhealthstudy.measure.model.MeasureData;
import com.demo.respiratoryhealthstudy.measure.service.BreatheAlgService;
import com.demo.respiratoryhealthstudy.measure.util.DataSnapshot;
import com.demo.respiratoryhealthstudy.measure.util.MeasureErrorHelper;
import com.demo.respiratoryhealthstudy.measure.util.MeasureHelper;
import com.demo.respiratoryhealthstudy.model.UploadHiResearchService;
import com.demo.respiratoryhealthstudy.model.UploadParseService;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.wearengine.WearWatch;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Active measurement with a sport watch (watch stand-in as a Jupiter watch): breathing recording with
 * the microphone stand-in playing a generated PCM file, cough analysis, physiology, result and error screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SportMeasureTest {
    /**
     * START and STOP are compared whole against received frames and differ only in their last
     * byte.
     */
    private static final String START = "00000003010101020101";
    private static final String STOP = "00000003010101020100";
    private final TestScheduler clock = new TestScheduler();
    /**
     * Every controller opened, in order. The last is the newest screen, which the status-code loop
     * destroys by index.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private File cough;
    /**
     * One service instance serves every screen in a test. The test drives it directly through
     * setPath, start, getPath and getResult.
     */
    private BreatheAlgService.BreatheAlgBinder binder;

    @Before
    public void linkSportWatch() throws Exception {
        // The sport watch is linked with the base lines. Tests that need other replies replace the
        // settings later through settings(watch(...)).
        new DevicesFragmentTest().tapCurrentWatch(watch());
        // The measurement's timelines (Rx computation, io and new-thread timers) follow the test's clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> clock);
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> clock);
        cough = pcm();
        // onBind on the created service returns its binder. Registering that binder makes every
        // bindService to BreatheAlgService get this same object.
        binder = (BreatheAlgService.BreatheAlgBinder) Robolectric.buildService(BreatheAlgService.class).create().get()
                .onBind(new Intent(app, BreatheAlgService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BreatheAlgService.class), binder);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : screens) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        RxJavaPlugins.reset();
        // The analysis wrote the recording again as a WAV file beside it.
        new File(cough.getPath().replace(".pcm", ".wav")).delete();
        // The choreographer is unpaused, so the next test's screens get frames again.
        ShadowChoreographer.setPaused(false);
        DataSnapshot.clear();
        DevicesFragmentTest.defaultSettings();
    }

    /**
     * The four base lines come first, then the caller's lines in order.
     */
    private String[] watch(String... lines) {
        List<String> all = new ArrayList<>();
        all.add("wear.watch.1.kind=sport");
        all.add("wear.watch.1.name=HUAWEI JUPITER-B01");
        all.add("wear.watch.1.model=Jupiter");
        all.add("wear.watch.1.version=2.0.1.200");
        for (String line : lines) {
            all.add(line);
        }
        return all.toArray(new String[0]);
    }

    /** One second of stereo 16-bit PCM at 44100 Hz: low noise with two short coughs, loud at once and fading out. */
    private static File pcm() throws Exception {
        // The fixed seed 7 makes the same file on every run.
        Random random = new Random(7);
        // 44100 frames × 2 channels × 2 bytes gives 176400 bytes.
        byte[] bytes = new byte[176400];
        for (int i = 0; i < 44100; i++) {
            double t = i / 44100d;
            // The first burst runs from 0.2 s for 0.12 s, and the second from 0.6 s for 0.1 s. The
            // amplitude falls linearly from 12080 at a burst's start to 80 at its end. For
            // example, at t = 0.26 it is 80 + 12000 × 0.06 / 0.12 = 6080. Outside the bursts it
            // stays 80.
            double start = t > 0.6 ? 0.6 : 0.2;
            double length = t > 0.6 ? 0.1 : 0.12;
            double burst = t > start && t < start + length ? 80 + 12000 * (start + length - t) / length : 80;
            short s = (short) (random.nextGaussian() * burst);
            for (int c = 0; c < 2; c++) {
                // The sample is written little-endian, the same on both channels, 4 bytes per
                // frame.
                bytes[i * 4 + c * 2] = (byte) s;
                bytes[i * 4 + c * 2 + 1] = (byte) (s >> 8);
            }
        }
        File file = File.createTempFile("breathing", ".pcm");
        // deleteOnExit removes the PCM when the JVM ends. The WAV made from it is deleted in
        // tearDown.
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** Moves the test clock, the main looper and the worker threads on together. */
    private void pump(long millis) {
        // Steps in whole 100 ms slices, so pump(10) still moves 100 ms and pump(14_000) makes 140
        // steps. Each step also sleeps 3 ms of real time for worker threads.
        for (long t = 0; t < millis; t += 100) {
            clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(3);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt is rethrown unchecked, so pump and the tests need no throws clause for
            // it.
            throw new IllegalStateException(e);
        }
    }

    /** The next screen started, waiting for the worker threads up to the bound. */
    private Intent started(Class<?> screen) {
        // Up to 300 rounds. Each round drains queued intents, skipping those with no component or
        // for another screen, and returns the first match. Otherwise it pumps 200 ms and sleeps 20
        // ms, which bounds the wait at about 60 s of test time. Skipped intents are gone, so a
        // later call cannot find them.
        for (int i = 0; i < 300; i++) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            while (intent != null && (intent.getComponent() == null
                    || !intent.getComponent().getClassName().equals(screen.getName()))) {
                intent = shadowOf(app).getNextStartedActivity();
            }
            if (intent != null) {
                return intent;
            }
            pump(200);
            sleep(20);
        }
        throw new AssertionError("not started: " + screen.getSimpleName());
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs the screen through create, start and resume before it is recorded for
        // tearDown.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** The breathing screen after its first frame: the wave view sizes itself there (Robolectric draws none). */
    private BreatheDetectionActivity breathing(Intent intent) {
        BreatheDetectionActivity screen = open(BreatheDetectionActivity.class, intent);
        // Drawing once on an empty Canvas gives the wave view the first frame it sizes itself on.
        screen.findViewById(R.id.wv_voice_wave).draw(new Canvas());
        // Robolectric runs the 15 s ring animation to its end on its first frame, and the screen then waits
        // on the main thread for the last second's tick, which this test's clock never gets to give: no frames.
        ShadowChoreographer.setPaused(true);
        return screen;
    }

    /**
     * Builds the sport MeasureData with the same name and version as watch(), plus restart_type.
     * The tests pass 0 and 2.
     */
    private static Intent measurement(Class<?> screen, int restartType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        MeasureData.boxing(intent, new MeasureData(false, "HUAWEI JUPITER-B01", "2.0.1.200"));
        intent.putExtra("restart_type", restartType);
        return intent;
    }

    /** The physiology screen after the breathing screen handed the recording to the analysis service. */
    private PhysiologicalDataDetectionActivity physiology(File recording, String... watchLines) throws Exception {
        // The caller's extra watch lines are added to the sport watch before the screen opens, so
        // its replies apply to this measurement.
        DevicesFragmentTest.settings(watch(watchLines));
        PhysiologicalDataDetectionActivity screen = open(PhysiologicalDataDetectionActivity.class,
                measurement(PhysiologicalDataDetectionActivity.class, 2));
        // The test starts the analysis through the binder with the given recording. pump(300) then
        // lets the screen bind and begin.
        binder.setPath(recording.getPath());
        binder.start();
        pump(300);
        return screen;
    }

    private static ErrorPackage errorOf(Intent intent) {
        return (ErrorPackage) intent.getSerializableExtra("key_package");
    }

    @Test
    public void guideThenBreathingRecordingCountsDownWritesPcmAndAnalysesCoughs() throws Exception {
        // Starts from a plain Activity with the linked watch, and must lead to the guide screen.
        MeasureHelper.startForSport(open(Activity.class, new Intent()), null,
                WatchHelper.getInstance().getWatch("00:11:22:33:44:A1"));
        MeasureGuideActivity guide = open(MeasureGuideActivity.class, started(MeasureGuideActivity.class));
        guide.findViewById(R.id.start).performClick();
        pump(200);
        // Start and then go, with 200 ms of test time between, must lead to the breathing screen.
        guide.findViewById(R.id.go).performClick();
        Intent breathe = started(BreatheDetectionActivity.class);

        // The microphone is pointed at the generated file after the guide and before the breathing
        // screen opens.
        DevicesFragmentTest.settings(watch("mic.recording=" + cough.getPath()));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        BreatheDetectionActivity screen = breathing(breathe);
        screen.findViewById(R.id.iv_record_button).performClick();
        // Up to 100 rounds, each one pump step of 100 ms and a 20 ms sleep, until the wave view
        // shows.
        for (int i = 0; i < 100 && screen.findViewById(R.id.wv_voice_wave).getVisibility() != View.VISIBLE; i++) {
            pump(10);
            sleep(20);
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.wv_voice_wave).getVisibility());
        // 600 ms of real time lets the recording thread read audio before the 14 s of test time
        // goes by.
        sleep(600);
        pump(14_000);
        // The wave holds a bar per level heard: tall for the coughs, short between them.
        Canvas canvas = new Canvas();
        screen.findViewById(R.id.wv_voice_wave).draw(canvas);
        List<Float> bars = new ArrayList<>();
        // Each drawn line is one bar, and its height is stopY - startY.
        for (int i = 0; i < shadowOf(canvas).getLinePaintHistoryCount(); i++) {
            bars.add(shadowOf(canvas).getDrawnLine(i).stopY - shadowOf(canvas).getDrawnLine(i).startY);
        }
        // There must be at least two bars, and the tallest over five times the shortest.
        assertTrue(bars.toString(), bars.size() > 1 && Collections.max(bars) > 5 * Collections.min(bars));
        assertEquals("01", ((TextView) screen.findViewById(R.id.timeShow)).getText().toString());
        // 1.1 s more passes the last second. Unpausing the choreographer then lets frames run, so
        // the screen moves on to physiology.
        pump(1_100);
        ShadowChoreographer.setPaused(false);
        pump(200);

        Intent next = started(PhysiologicalDataDetectionActivity.class);
        assertEquals(2, next.getIntExtra("restart_type", -1));
        assertTrue(screen.isFinishing());
        // The analysis is done once its result is there; it wrote the recording again as a WAV file.
        JsonObject result = JsonParser.parseString(binder.getResult()).getAsJsonObject();
        File recording = new File(binder.getPath());
        // At least the 176400 bytes of the generated second.
        assertTrue(recording.length() >= 176400);
        // The WAV is the PCM plus a 44-byte header.
        assertEquals(recording.length() + 44, new File(binder.getPath().replace(".pcm", ".wav")).length());
        assertEquals(0, result.get("errorCode").getAsInt());
        JsonObject pieces = result.getAsJsonObject("mAlgPneuCoughRst").getAsJsonObject("featureArray");
        assertTrue(pieces.get("predictCoughYesPieceNum").getAsInt() >= 2);
        // Six features per cough piece. With the two coughs found, that is at least 12 entries.
        assertEquals(6 * pieces.get("predictCoughYesPieceNum").getAsInt(), pieces.getAsJsonArray("coughFeature").size());
    }

    @Test
    public void userStopOnSilenceFailsTheCoughAnalysisAndEndsOnTheNoVoiceScreen() throws Exception {
        // No recording is set: the microphone hears silence.
        BreatheDetectionActivity screen = breathing(measurement(BreatheDetectionActivity.class, 2));
        // Without the permission a tap only asks for it.
        screen.findViewById(R.id.iv_record_button).performClick();
        // Without the permission the tap only requests RECORD_AUDIO and leaves the wave invisible.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.wv_voice_wave).getVisibility());

        // The user grants it in the system dialog.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The grant is delivered straight to the screen with request code 2000, as the system
        // dialog's answer would be.
        screen.onRequestPermissionsResult(2000, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        for (int i = 0; i < 100 && screen.findViewById(R.id.wv_voice_wave).getVisibility() != View.VISIBLE; i++) {
            pump(10);
            sleep(20);
        }
        sleep(600);
        pump(2_000);
        // The second tap stops recording after 2 s of test time.
        screen.findViewById(R.id.iv_record_button).performClick();
        started(PhysiologicalDataDetectionActivity.class);
        File recording = new File(binder.getPath());
        assertTrue(recording.length() > 0);
        // The silent recording gives errorCode 2, where the generated coughs give 0.
        assertEquals(2, JsonParser.parseString(binder.getResult()).getAsJsonObject().get("errorCode").getAsInt());

        // The physiology phase still runs; the fusion then finds no voice.
        physiology(recording);
        // 75 s of test time covers the physiology phase and the fusion.
        pump(75_000);
        assertEquals("音频数据采集失败", errorOf(started(MeasureErrorActivity.class)).getWhatHappened());
        // and only once
        pump(2_000);
        sleep(200);
        pump(2_000);
        // Any screens started after the first error screen must not include a second error screen.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertTrue(!MeasureErrorActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void physiologyStartsAndStopsTheWatchSyncsFusesStoresUploadsAndShowsTheResult() throws Exception {
        physiology(cough);
        // The same 75 s as the silent case, now with the generated coughs.
        pump(75_000);
        Intent result = started(AlgResultActivity.class);

        // The settings of physiology() gave a fresh watch, so these are this measurement's frames.
        List<String> frames = WearWatch.received();
        assertTrue(frames.toString(), frames.contains(START) && frames.contains(STOP));
        long when = result.getLongExtra("key_detection_time", 0);
        // The same time as both bounds finds the row stored at the result's exact detection time.
        List<InitiativeTestResult> stored = InitiativeTestResultDB.getInstance().queryDataByTime(when, when);
        assertEquals(1, stored.size());
        // Normal vitals give a normal result, with the watch's body temperature.
        assertEquals(1, stored.get(0).getShowRespRiskLevel());
        assertEquals(1, result.getIntExtra("key_level", -1));
        assertEquals(36.5, stored.get(0).getTemperature(), 0.1);
        assertEquals(stored.get(0).getTemperature(), result.getFloatExtra("key_temperature", 0), 0.001);
        assertEquals(stored.get(0).getRespRate(), result.getFloatExtra("key_resp_rate", 0), 0.001);
        // The stored respiration rate must be within 16 to 20.
        assertTrue(stored.get(0).getRespRate() >= 16 && stored.get(0).getRespRate() <= 20);
        List<String> services = new ArrayList<>();
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
            services.add(s.getComponent().getClassName());
        }
        assertTrue(services.toString(), services.contains(UploadParseService.class.getName())
                && services.contains(UploadHiResearchService.class.getName()));

        AlgResultActivity shown = open(AlgResultActivity.class, result);
        assertEquals(app.getString(R.string.no_abnormal), ((TextView) shown.findViewById(R.id.diseasesState)).getText().toString());
        // The finish button shows when the result comes from a measurement. The history test
        // expects it gone.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.finish).getVisibility());
    }

    @Test
    public void watchStatusCodesCloseTheMeasurementAndOpenTheirErrorScreens() throws Exception {
        // Parallel arrays: codes[i] goes with banners[i] and titles[i], and 125006 and 125008
        // share a banner.
        int[] codes = {125003, 126001, 125006, 125008};
        int[] banners = {R.mipmap.bg_not_wear, R.mipmap.bg_hand_move, R.mipmap.bg_wear_error, R.mipmap.bg_wear_error};
        String[] titles = {"未佩戴设备", "测量失败", "无法测量", "测量已取消"};
        for (int i = 0; i < codes.length; i++) {
            // Each round opens a fresh physiology screen whose watch replies with that code. 6 s
            // of test time then opens the error screen.
            physiology(cough, "wear.reply.sport.01.01=" + codes[i] + "@5000");
            // The cough analysis is done first, so a watch fault asks to redo the physiology only.
            binder.getResult();
            pump(6_000);
            ErrorPackage error = errorOf(started(MeasureErrorActivity.class));
            assertEquals(titles[i], error.getWhatHappened());
            assertEquals(banners[i], error.getBannerImage());
            // The error code is 2 only for 125008 and 1 for the other three.
            assertEquals(codes[i] == 125008 ? 2 : 1, error.getCode());
            // The stop goes out a second after the ping that precedes every command.
            pump(1_100);
            assertTrue(WearWatch.received().contains(STOP));
            // The newest screen is destroyed before the next round opens another.
            screens.get(screens.size() - 1).pause().stop().destroy();
        }
    }

    @Test
    public void errorScreenShowsItsCodeAndRemeasuresThePhaseWithin30sThenTheWholeMeasurement() throws Exception {
        // One intent with restart_type 0 serves all three error screens; only key_package changes.
        Intent intent = measurement(MeasureErrorActivity.class, 0);
        intent.putExtra("key_package", MeasureErrorHelper.physiological());
        MeasureErrorActivity screen = open(MeasureErrorActivity.class, intent);
        assertEquals("生理数据采集失败", ((TextView) screen.findViewById(R.id.errorMessage)).getText().toString());
        assertEquals(R.mipmap.bg_wear_error,
                shadowOf(((ImageView) screen.findViewById(R.id.errorImage)).getDrawable()).getCreatedFromResId());
        // At 29 s, still within 30 s, remeasure goes straight to physiology with restart_type 1.
        pump(29_000);
        screen.findViewById(R.id.remeasure).performClick();
        assertEquals(1, started(PhysiologicalDataDetectionActivity.class).getIntExtra("restart_type", -1));

        intent.putExtra("key_package", MeasureErrorHelper.voice());
        screen = open(MeasureErrorActivity.class, intent);
        assertEquals(R.mipmap.bg_sound_error,
                shadowOf(((ImageView) screen.findViewById(R.id.errorImage)).getDrawable()).getCreatedFromResId());
        // After 31 s, the tap opens a dialog and the screen stays. Its commit starts breathing
        // with restart_type 2.
        pump(31_000);
        screen.findViewById(R.id.remeasure).performClick();
        assertFalse(screen.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.commit).performClick();
        assertEquals(2, started(BreatheDetectionActivity.class).getIntExtra("restart_type", -1));

        intent.putExtra("key_package", MeasureErrorHelper.disconnect());
        screen = open(MeasureErrorActivity.class, intent);
        // On the disconnect page the button carries its own label and opens MainActivity with
        // restart_type 5.
        assertEquals("查看设备", ((TextView) screen.findViewById(R.id.remeasure)).getText().toString());
        screen.findViewById(R.id.remeasure).performClick();
        assertEquals(5, started(MainActivity.class).getIntExtra("restart_type", -1));
    }

    @Test
    public void resultFromHistoryShowsTheStoredLevelAndTime() throws Exception {
        // The row is stored an hour back, and the history window is ±1 s around it.
        long time = System.currentTimeMillis() - 3_600_000;
        InitiativeTestResult stored = new InitiativeTestResult();
        stored.setDataUniqueId(stored.buildDataId(time));
        stored.setHealthCode(UserInfoManager.getInstance().getHealthCode());
        stored.setTimestamp(time);
        stored.setShowRespRiskLevel(3);
        InitiativeTestResultDB.getInstance().save(stored);
        ActiveMeasureActivity history = open(ActiveMeasureActivity.class, new Intent(app, ActiveMeasureActivity.class)
                .putExtra("startTime", time - 1000).putExtra("endTime", time + 1000));
        RecyclerView list = history.findViewById(R.id.measure_list);
        // The RecyclerView gets no layout pass here on its own. Each round pumps 100 ms, then
        // measures and lays it out at 1080×1920, for up to 100 rounds until a row appears.
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            pump(100);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
        }
        list.getChildAt(0).performClick();

        AlgResultActivity screen = open(AlgResultActivity.class, started(AlgResultActivity.class));
        assertEquals(app.getString(R.string.high_risk_home), ((TextView) screen.findViewById(R.id.diseasesState)).getText().toString());
        // The label uses "yyyy/MM/dd HH:mm" in the default time zone, so it matches only to the
        // minute.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(time)),
                ((TextView) screen.findViewById(R.id.testTime)).getText().toString());
        // Opened from history, the result screen hides the finish button.
        assertEquals(View.GONE, screen.findViewById(R.id.finish).getVisibility());
    }
}
