/*
 * Drives the app's entry screens under Robolectric: splash routing on a first and a later run, the
 * guide's three pages, dots and begin button, and the guide's link into the supported-device list.
 * Every helper reads one shared queue of started intents, so each test pops the next intent right
 * after the action that should launch it.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.login.activity.SignContractActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start: splash routing, the guide and the supported-device list. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * Runs main-looper work posted with a delay of up to 500 ms, so delayed routing and pager
     * callbacks happen before the asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Pops one intent from the application's started-activity queue; a second call returns the
     * next one, or null when nothing else was started.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Builds a fresh splash screen, lets its delayed work run, requires that it finished itself,
     * and returns the class it launched.
     */
    private static String startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        assertTrue(splash.isFinishing());
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void splashOpensGuideOnFirstRunThenSignContract() {
        // Both runs share the app's stored state inside one test: the first run changes it, so the
        // second routes past the guide.
        assertEquals(UserGuideActivity.class.getName(), startSplash());
        assertEquals(SignContractActivity.class.getName(), startSplash());
    }

    @Test
    public void guideShowsThreePagesAndBeginOpensSignContract() {
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        LinearLayout dots = guide.findViewById(R.id.ll_guide_indicators);
        TextView begin = guide.findViewById(R.id.tv_guide_begin);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());

        // Jumping to index 2 without animation moves the selection from the first dot to the third
        // and shows begin.
        pager.setCurrentItem(2, false);
        idle();
        assertTrue(dots.getChildAt(2).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());
        assertEquals(View.VISIBLE, begin.getVisibility());

        guide.onBackPressed();
        assertFalse(guide.isFinishing());

        begin.performClick();
        assertEquals(SignContractActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void guideLinkListsSupportedWatches() {
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        guide.findViewById(R.id.tv_support_list).performClick();
        Intent intent = nextStarted();
        assertEquals(SupportDeviceListActivity.class.getName(), intent.getComponent().getClassName());

        SupportDeviceListActivity list = Robolectric.buildActivity(SupportDeviceListActivity.class, intent)
                .setup().get();
        idle();
        RecyclerView recycler = list.findViewById(R.id.list);
        assertEquals(1, recycler.getAdapter().getItemCount());
    }
}
