/*
 * Exercises MainActivity for a signed-in user, with WearHost and WatchHelper on the watch side. At
 * start-up it launches the history upload service. With no saved watch it offers the bonded one in
 * a NewDeviceDialog, and with a saved watch it sends frames to WearWatch instead. The tests also
 * cover the toolbar title and visibility per tab, the avatar opening PersonalInfoActivity,
 * restart_type routing, the two-second double-back exit and both outcomes of the measure button.
 * Tabs are found by fragment tag, which equals the fragment class's simple name. await and
 * latestDialog poll the main looper for asynchronous results.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.devices.fragment.DevicesFragment;
import com.demo.respiratoryhealthstudy.discover.fragment.FindFragment;
import com.demo.respiratoryhealthstudy.home.fragment.HomeFragment;
import com.demo.respiratoryhealthstudy.main.dialog.ConnectDialog;
import com.demo.respiratoryhealthstudy.main.dialog.NewDeviceDialog;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.measure.activity.MeasureGuideActivity;
import com.demo.respiratoryhealthstudy.mine.activity.PersonalInfoActivity;
import com.demo.respiratoryhealthstudy.model.GalileoWatch;
import com.demo.respiratoryhealthstudy.model.UploadParseService;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.huawei.wearengine.WearHost;
import com.huawei.wearengine.WearWatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The main screen: tabs, toolbar, avatar, back, restart_type, the start-up watch check and the measure buttons. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() {
        // Resets WearHost before each test so the bonded list and received frames start from its
        // reset state.
        WearHost.reset();
        // The nanoTime suffix gives each test its own health code, so a saved user or watch from
        // another test does not match.
        UserInfoManager.getInstance().setHealthCode("hc-" + System.nanoTime());
        UserInfoBean user = UserInfoManager.getInstance().getUserInfoBean();
        // Gender and birthday are stored because start-up sends the user's age and gender to a
        // known watch.
        user.setGender(1);
        user.setBirthday(19900101);
        UserInfoBeanDB.getInstance().save(user);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds, each advancing the main looper 100 ms of virtual time and sleeping 20
        // ms of real time so background work can post back; that is about 10 s of virtual time
        // before failing.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static Dialog latestDialog() {
        // ShadowDialog keeps the last dialog created even after dismissal, so only a showing
        // dialog counts; a dismissed NewDeviceDialog then no longer matches.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private void knownWatch() {
        // Saves the first bonded device as the known watch, so start-up sends it frames instead of
        // offering a new device; at least one bonded device is required.
        WatchHelper.getInstance().saveWatch(GalileoWatch.of(WearHost.bondedDevices().get(0), R.mipmap.bg_connect_watch));
    }

    private String nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void mainScreenSwitchesTabsOpensAvatarAndExitsOnDoubleBack() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // the history upload starts, and a watch not seen before is offered for connection
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(UploadParseService.class.getName(), upload.getComponent().getClassName());
        assertEquals(9, upload.getIntExtra("key_upload_type", 0));
        // The dialog appears only after the asynchronous watch check, so it is awaited and
        // dismissed before the toolbar checks.
        await(() -> latestDialog() instanceof NewDeviceDialog);
        latestDialog().dismiss();

        ViewGroup toolbar = main.findViewById(R.id.toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        // one title: the layout's, with no activity label beside it
        List<String> titles = new ArrayList<>();
        // Collects every non-empty TextView in the toolbar; exactly one, the layout's title
        // string, must be present.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TextView && ((TextView) toolbar.getChildAt(i)).length() > 0) {
                titles.add(((TextView) toolbar.getChildAt(i)).getText().toString());
            }
        }
        assertEquals(Collections.singletonList(main.getString(R.string.title)), titles);
        main.findViewById(R.id.content_rb_find).performClick();
        // Idling lets the fragment show and hide transaction run before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, toolbar.getVisibility());
        assertTrue(fragment(main, HomeFragment.class).isHidden());
        assertFalse(fragment(main, FindFragment.class).isHidden());
        main.findViewById(R.id.content_rb_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertTrue(fragment(main, FindFragment.class).isHidden());

        main.findViewById(R.id.icon).performClick();
        assertEquals(PersonalInfoActivity.class.getName(), nextStarted());

        // restart_type 5 (watch disconnected) opens the devices tab
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("restart_type", 5));
        // newIntent is handled on the main looper, so idling is needed before the tab state
        // changes.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment(main, DevicesFragment.class).isHidden());
        assertTrue(fragment(main, HomeFragment.class).isHidden());

        // The first back only shows the tip and the second within two seconds finishes.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Runs out the two-second window so its pending reset fires before the test ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    @Test
    public void backAfterTwoSecondsOnlyShowsTheTipAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        // 2100 ms passes the two-second window, so the second press counts as a first press again
        // and must not finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    @Test
    public void knownWatchGetsCapacityOpenedAndUserInfo() throws Exception {
        knownWatch();
        Robolectric.buildActivity(MainActivity.class).setup();
        // the capacity switch, then 2 s later the user's age and gender (tag 8E)
        await(() -> WearWatch.received().contains("00000003010103020101")
                && WearWatch.received().stream().anyMatch(f -> f.startsWith("8E04")));
        // A known watch must not trigger the new-device offer.
        assertFalse(latestDialog() instanceof NewDeviceDialog);
    }

    @Test
    public void measureButtonStartsMeasurementWithCurrentWatch() throws Exception {
        knownWatch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until at least two frames were sent, so the start-up exchange with the watch is
        // done before measuring.
        await(() -> WearWatch.received().size() >= 2);
        main.findViewById(R.id.begin_detect).performClick();
        // The start may happen asynchronously, so the started activity is polled for rather than
        // read once.
        await(() -> MeasureGuideActivity.class.getName().equals(nextStarted()));
    }

    @Test
    public void measureButtonWithoutWatchLeadsToDevicesTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start-up dialog must be dismissed first, or latestDialog would keep returning it.
        await(() -> latestDialog() instanceof NewDeviceDialog);
        latestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.begin_detect).performClick();
        await(() -> latestDialog() instanceof ConnectDialog);
        assertEquals("未连接穿戴设备，请先连接设备",
                ((TextView) latestDialog().findViewById(R.id.message)).getText().toString());
        // Committing the no-watch dialog must switch to the devices tab after the looper runs.
        latestDialog().findViewById(R.id.commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment(main, DevicesFragment.class).isHidden());
        assertNotNull(fragment(main, DevicesFragment.class));
    }

    private static androidx.fragment.app.Fragment fragment(MainActivity main, Class<?> type) {
        // Returns null when the tab's fragment has not been added yet.
        return main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }
}
