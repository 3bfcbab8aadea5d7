/*
 * Robolectric tests for the devices tab of the main screen, plus static helpers that the watch
 * detail tests reuse. The watch host takes its answers from a properties file named by the
 * hosts.settings system property. settings writes a copy of the default file with extra lines and
 * resets the host; defaultSettings switches back. Work runs on a worker thread that posts to the
 * main looper, so each action is followed by settle. row forces a layout so list rows exist before
 * they are read.
 */
package com.demo.respiratoryhealthstudy.devices.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.devices.activity.LinkErrorActivity;
import com.demo.respiratoryhealthstudy.devices.activity.SupportDeviceActivity;
import com.demo.respiratoryhealthstudy.devices.activity.WatchDetailActivity;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.huawei.wearengine.WearHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** The devices tab of the main screen against the watch stand-in (stubs/hosts.properties: one smart watch, connected). */
@RunWith(RobolectricTestRunner.class)
public class DevicesFragmentTest {
    /**
     * Address of the single watch in the default settings file.
     */
    private static final String UUID = "00:11:22:33:44:A1";
    private ActivityController<MainActivity> controller;
    private MainActivity host;

    /** The watch host answers from stubs/hosts.properties with these lines appended. */
    public static void settings(String... lines) throws Exception {
        File file = File.createTempFile("hosts", ".properties");
        // The file must outlive this method because the host reads it later. deleteOnExit removes
        // it only when the JVM ends.
        file.deleteOnExit();
        try (FileWriter out = new FileWriter(file)) {
            // This is a relative path, so tests must run with the project directory as the working
            // directory.
            out.write(new String(Files.readAllBytes(Paths.get("stubs/hosts.properties")), "UTF-8"));
            for (String line : lines) {
                out.write("\n" + line);
            }
        }
        System.setProperty("hosts.settings", file.getPath());
        WearHost.reset();
    }

    /** Back to the default settings file, for the tests that follow in this JVM. */
    public static void defaultSettings() {
        // As in settings, the property is changed before the reset.
        System.clearProperty("hosts.settings");
        WearHost.reset();
    }

    /** The main looper and the transaction's worker thread take turns. */
    public static void settle() {
        // Thirty rounds, each of 100 ms of virtual main-looper time followed by 15 ms of real
        // sleep: 3 s of looper time and about 450 ms of wall time in all. The real sleep lets the
        // worker thread run and post results, which the next idle then delivers. Work that takes
        // longer than this leaves the assertions after settle looking at stale state.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked, so callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void showTab(String... lines) throws Exception {
        // Order matters here. Settings are applied before the activity exists, so the host already
        // answers with them. deleteAll makes the watch start as not saved. The tab is reached by
        // clicking its radio button and needs a second settle for its own loading.
        settings(lines);
        WatchHelper.getInstance().deleteAll();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        host = controller.get();
        settle();
        host.findViewById(R.id.content_rb_devices).performClick();
        settle();
    }

    /** Shows the tab and taps the current watch: the intent of the watch's detail page. */
    public Intent tapCurrentWatch(String... lines) throws Exception {
        showTab(lines);
        host.findViewById(R.id.connectCurrentDevButton).performClick();
        settle();
        Intent intent = nextStarted();
        close();
        return intent;
    }

    /** The tab's transactions share one worker thread and EventBus, so each test's tab goes. */
    public void close() {
        // Skips an activity that is already destroyed, so tapCurrentWatch can call close and
        // tearDown can call it again.
        if (host != null && !host.isDestroyed()) {
            controller.pause().stop().destroy();
            settle();
        }
    }

    @After
    public void tearDown() {
        close();
        defaultSettings();
    }

    private View row(int list, int position) {
        RecyclerView recycler = host.findViewById(list);
        // Measuring and laying out at 1080x1920 makes the list bind its view holders before one is
        // looked up. A position with no holder gives null, and the itemView access then throws.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void bondedWatchIsSavedOpensDetailAndShowsDisconnect() throws Exception {
        showTab();
        assertEquals(View.VISIBLE, host.findViewById(R.id.currentDeviceHolder).getVisibility());
        assertEquals("HUAWEI WATCH 3-A1B", ((TextView) host.findViewById(R.id.currentDeviceName)).getText().toString());

        // Tapping the current watch saves it and starts the detail page.
        host.findViewById(R.id.connectCurrentDevButton).performClick();
        settle();
        Intent detail = nextStarted();
        assertEquals(WatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(WatchHelper.getInstance().exist(UUID));
        // The saved watch must appear as the first row of the connected list, with the state text
        // 已连接.
        assertEquals("已连接", ((TextView) row(R.id.connectDevList, 0).findViewById(R.id.devState)).getText().toString());

        // The connection change in the host must reach the row after settle, turning its text into
        // 已断开.
        WearHost.setConnected(UUID, false);
        settle();
        assertEquals("已断开", ((TextView) row(R.id.connectDevList, 0).findViewById(R.id.devState)).getText().toString());
    }

    @Test
    public void supportedDeviceCardOpensItsPage() throws Exception {
        showTab();
        row(R.id.allDevList, 0).performClick();
        assertEquals(SupportDeviceActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void tooOldWatchOpensLinkErrorAndIsNotSaved() throws Exception {
        showTab("wear.watch.1.uuid=00:11:22:33:44:B2", "wear.watch.1.version=2.0.0.100");
        host.findViewById(R.id.connectCurrentDevButton).performClick();
        // There is no settle between the click and this read, so the error page must be started
        // during the click itself.
        Intent error = nextStarted();
        assertEquals(LinkErrorActivity.class.getName(), error.getComponent().getClassName());
        assertTrue(WatchHelper.getInstance().isNewWatch("00:11:22:33:44:B2"));
        // The error intent is fed to a real LinkErrorActivity to check the reason it displays.
        TextView reason = Robolectric.buildActivity(LinkErrorActivity.class, error).setup().get().findViewById(R.id.errorContent);
        assertTrue(reason.getText().toString().contains("需升级至2.0.0.191及以上版本"));
    }

    @Test
    public void refusedPermissionsAreAskedForThenTheHealthAppIsOpened() throws Exception {
        // An empty permission list with a cancel answer; the first toast expected below is the
        // not-authorized one.
        showTab("wear.permissions=", "wear.permission.answer=cancel");
        // The main screen's start shows the scope guide, then asks: refused.
        ShadowDialog.getLatestDialog().dismiss();
        settle();
        // The tab's button opens the tip dialog whose commit asks again.
        ShadowToast.reset();
        host.findViewById(R.id.connectNewDev).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.commit).performClick();
        settle();
        assertEquals("运动健康未授权，无法连接设备，请重新授予。", ShadowToast.getTextOfLatestToast());

        // Rewriting the settings drops the cancel answer but keeps the empty permissions. The same
        // taps must now end in the not-installed toast instead.
        settings("wear.permissions=");
        host.findViewById(R.id.connectNewDev).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.commit).performClick();
        settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.huawei_health_is_not_install),
                ShadowToast.getTextOfLatestToast());
    }
}
