/*
 * Exercises three screens that nothing in the app starts: device detection, the cough analysis
 * result and a timed test screen. Each one is built straight from its activity class under
 * Robolectric. The fields controller and service keep whatever a test started, so tearDown can
 * shut it down and restore DevicesFragmentTest's default settings. The cough test writes a
 * synthetic PCM recording and binds BreatheAlgService through a Robolectric shadow. It then polls
 * the result screen, advancing both main-looper time and real time.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.devices.fragment.DevicesFragmentTest;
import com.demo.respiratoryhealthstudy.measure.TestForHSActivity;
import com.demo.respiratoryhealthstudy.measure.service.BreatheAlgService;
import com.demo.respiratoryhealthstudy.measure.util.TemplateLogPrinter;
import com.huawei.wearengine.WearWatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Random;

/** The test screens that nothing in the app starts, each opened by its intent. */
@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<?> controller;
    private ServiceController<BreatheAlgService> service;

    @After
    public void tearDown() {
        // A test assigns controller only after setup returns, so a test that failed earlier leaves
        // nothing to tear down here.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
        // This runs after every test, failed ones too, so each test starts from
        // DevicesFragmentTest's defaults.
        DevicesFragmentTest.defaultSettings();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void startDeviceDetectionWakesTheWatchAndShowsThePrivacyNotice() throws Exception {
        // The watch's reply is prepared before the screen is built, so the detection the screen
        // starts on creation sees it.
        new DevicesFragmentTest().tapCurrentWatch("wear.reply.smart.01.01=226002");
        ActivityController<StartDeviceDetectionActivity> c = Robolectric.buildActivity(StartDeviceDetectionActivity.class);
        controller = c.setup();
        DevicesFragmentTest.settle();
        // Only the most recent frame sent to the watch is checked, and only its ending.
        assertTrue(WearWatch.received().get(WearWatch.received().size() - 1).endsWith("00000003010101020101"));
        assertTrue(c.get().getFragmentManager().findFragmentByTag("privacy").isAdded());
    }

    @Test
    public void algResult2ShowsTheCoughAnalysisOfARecording() throws Exception {
        // A 1 s recording as the phone records it (44100 Hz stereo 16-bit): quiet, with a cough burst.
        File pcm = new File(app.getExternalFilesDir(null), "demo/voice/test/cough_1.pcm");
        pcm.getParentFile().mkdirs();
        // A fixed seed makes the recording identical on every run.
        Random random = new Random(7);
        // One second is 44100 frames × 2 channels × 2 bytes = 176400 bytes.
        byte[] bytes = new byte[44100 * 4];
        for (int i = 0; i < 44100; i++) {
            double t = i / 44100d;
            // The noise has a standard deviation of 40 outside 0.3–0.6 s. Inside that window it
            // starts at 9000 and decays to about 9000·e^-2.4 ≈ 816 near 0.6 s.
            int v = (int) (random.nextGaussian() * (t >= 0.3 && t < 0.6 ? 9000 * Math.exp(-(t - 0.3) * 8) : 40));
            for (int ch = 0; ch < 2; ch++) {
                // Each sample is written little-endian (low byte, then high byte), and the same
                // value goes to both channels.
                bytes[i * 4 + ch * 2] = (byte) v;
                bytes[i * 4 + ch * 2 + 1] = (byte) (v >> 8);
            }
        }
        try (FileOutputStream out = new FileOutputStream(pcm)) {
            out.write(bytes);
        }
        // As the breathe screen does: the log printer, the service started, the path handed over.
        TemplateLogPrinter.setInstance(new TemplateLogPrinter(pcm.getParent() + "/log"));
        service = Robolectric.buildService(BreatheAlgService.class).create();
        BreatheAlgService.BreatheAlgBinder binder = (BreatheAlgService.BreatheAlgBinder) service.get().onBind(new Intent());
        // Makes the activity's bindService return this binder, so the screen attaches to the
        // service that was already started.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BreatheAlgService.class), binder);
        // The path is set before start, so the analysis reads this recording.
        binder.setPath(pcm.getPath());
        binder.start();

        ActivityController<AlgResultActivity2> c = Robolectric.buildActivity(AlgResultActivity2.class);
        controller = c.setup();
        // Waits at most 100 rounds for the progress text. idleFor runs posted main-thread work,
        // while the real sleep gives the service's background analysis time to run.
        for (int i = 0; i < 100 && !"解析完成~".equals(text(c.get(), R.id.tv_progress)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // The path label may fill in after the progress text, so it gets its own wait of up to 50
        // rounds.
        for (int i = 0; i < 50 && text(c.get(), R.id.tv_path).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // The path is shown relative to the demo/voice folder.
        assertEquals("test/cough_1.pcm", text(c.get(), R.id.tv_path));
        assertEquals("1", text(c.get(), R.id.tv_result2));
        assertEquals("未见异常", text(c.get(), R.id.tv_result1));
        // The analysis writes a .txt next to the recording with the same base name.
        assertTrue(new File(pcm.getPath().replace(".pcm", ".txt")).length() > 0);
    }

    @Test
    public void testForHsRunsFifteenSecondsThenShowsItsTiming() {
        ActivityController<TestForHSActivity> c = Robolectric.buildActivity(TestForHSActivity.class);
        controller = c.setup();
        c.get().findViewById(R.id.start).performClick();
        long start = SystemClock.uptimeMillis();
        // The start button stays disabled while the run lasts. This loop allows up to 300 × 100 ms
        // = 30 s of looper time for it to come back.
        for (int i = 0; i < 300 && !c.get().findViewById(R.id.start).isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Robolectric's SystemClock moves forward with idleFor, so took measures looper time in
        // 100 ms steps.
        long took = SystemClock.uptimeMillis() - start;
        // A 15 s run plus at most one partial 100 ms step must fall in [15000, 16000).
        assertTrue(took + " ms", took >= 15000 && took < 16000);
        // The result must hold three lines of digits: start time, end time and elapsed time.
        assertTrue(text(c.get(), R.id.result).matches("开始时间：\\d+\n结束时间：\\d+\n计时：\\d+"));
    }
}
