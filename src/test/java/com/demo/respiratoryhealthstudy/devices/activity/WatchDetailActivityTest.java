/*
 * Robolectric tests for the watch detail page. Each test gets the page's launch intent by driving
 * DevicesFragmentTest's devices tab with extra host setting lines. It then builds the page from
 * that intent, settles the looper, and checks the frames sent to the watch, the WatchHelper
 * database, posted ConfigChangeEvents and started activities. close restores the default settings,
 * so later tests in the same JVM see the default watch.
 */
package com.demo.respiratoryhealthstudy.devices.activity;

import static com.demo.respiratoryhealthstudy.devices.fragment.DevicesFragmentTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.devices.fragment.DevicesFragmentTest;
import com.demo.respiratoryhealthstudy.devices.model.eventbus.ConfigChangeEvent;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.huawei.wearengine.WearWatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The watch's detail page, opened from the devices tab, against the watch stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WatchDetailActivityTest {
    /**
     * Address of the watch defined by the default settings; WatchHelper rows are looked up by it.
     */
    private static final String UUID = "00:11:22:33:44:A1";
    /**
     * onConfig fills this only while the instance is registered on the default EventBus, and only
     * switchIsSavedOnceTheWatchEchoesItsStamp registers it.
     */
    private final List<ConfigChangeEvent> events = new ArrayList<>();
    private ActivityController<WatchDetailActivity> controller;

    @Subscribe
    public void onConfig(ConfigChangeEvent event) {
        events.add(event);
    }

    /**
     * tapCurrentWatch destroys the devices-tab activity before this page is built, so only the
     * detail page stays alive. controller is kept so close can tear the page down.
     */
    private WatchDetailActivity open(String... settings) throws Exception {
        Intent intent = new DevicesFragmentTest().tapCurrentWatch(settings);
        controller = Robolectric.buildActivity(WatchDetailActivity.class, intent).setup();
        settle();
        return controller.get();
    }

    /** The page listens on the link manager, which outlives the test. */
    @After
    public void close() {
        // Runs for every test, including those that never registered this instance.
        EventBus.getDefault().unregister(this);
        if (controller != null) {
            // controller is still null if open failed before building the page, hence the check.
            controller.pause().stop().destroy();
        }
        // Undoes any setting lines passed to open, so the next test starts from the default file.
        DevicesFragmentTest.defaultSettings();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void switchIsSavedOnceTheWatchEchoesItsStamp() throws Exception {
        EventBus.getDefault().register(this);
        WatchDetailActivity detail = open();
        List<String> frames = WearWatch.received();
        // The last frame sent to the watch is the one the page sends on opening. Only its prefix
        // and suffix are checked, as literal hex; the middle is not checked.
        String open = frames.get(frames.size() - 1);
        assertTrue(open, open.startsWith("8C") && open.endsWith("00000003010103020101"));
        // Both the stored watch row and the last posted event must report the capacity as open.
        assertTrue(WatchHelper.getInstance().getWatch(UUID).isCapacityOpen());
        assertTrue(events.get(events.size() - 1).isCapacityOpen());

        CheckBox box = detail.findViewById(R.id.functionSwitch);
        box.performClick();
        // settle gives the worker thread and the looper time to send the change and handle the
        // reply. Only then are the stored row and the last event checked as closed.
        settle();
        assertFalse(WatchHelper.getInstance().getWatch(UUID).isCapacityOpen());
        assertFalse(events.get(events.size() - 1).isCapacityOpen());

        detail.findViewById(R.id.usage).performClick();
        // Starting an activity only records it in the shadow application, so nextStarted returns
        // it without running it.
        assertEquals(AboutPeriodMeasurementActivity.class.getName(), nextStarted().getComponent().getClassName());
        detail.findViewById(R.id.remove).performClick();
        // Removing deletes the watch record, so the watch counts as new again, and the page
        // finishes.
        assertTrue(WatchHelper.getInstance().isNewWatch(UUID));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void privacyRefusalRevertsTheSwitchAndAsks() throws Exception {
        // The appended setting changes the watch's reply. The page must end with the switch
        // unchecked and a fragment tagged privacy shown.
        WatchDetailActivity detail = open("wear.reply.smart.03=226002");
        assertFalse(((CheckBox) detail.findViewById(R.id.functionSwitch)).isChecked());
        assertNotNull(detail.getFragmentManager().findFragmentByTag("privacy"));
    }

    @Test
    public void watchAppMissingOffersTheInstallLink() throws Exception {
        open("wear.app.installed=false");
        // The latest dialog is the one that offers the install. Its commit button starts the
        // install link checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.commit).performClick();
        Intent install = nextStarted();
        // The link is compared as a whole string, so any change to its parameters fails this test.
        assertEquals("huaweischeme://healthapp/devicemanagement?DeviceType=025&SubMAC=A1B", install.getDataString());
    }

    @Test
    public void staticDevicePagesOpenWithTheirContent() {
        // Each page is built without an intent and must put a child into fl_content. The page's
        // class name is the failure message.
        Class<?>[] pages = {LinkCourseActivity.class, DeviceUpdateCourseActivity.class,
                AboutPeriodMeasurementActivity.class, DeviceInfoActivity.class};
        for (Class<?> page : pages) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) page).setup().get();
            assertNotNull(page.getSimpleName(), ((android.view.ViewGroup) activity.findViewById(R.id.fl_content)).getChildAt(0));
        }
    }
}
