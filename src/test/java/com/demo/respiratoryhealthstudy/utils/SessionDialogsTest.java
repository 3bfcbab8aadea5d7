/*
 * Drives the two ways the app ends a session under Robolectric.
 * InvalidSessionUtils.checkSessionStatus returns false for session-ending codes and adds a
 * re-login DialogFragment to the calling activity. OffLineDialogActivity.start launches a dialog
 * activity that shows the given message. The tests check that each dialog is shown only once while
 * open, and that its confirm button starts LoginActivity with FLAG_ACTIVITY_CLEAR_TASK. Started
 * intents are taken one at a time from the shadow Application, so each assertion sees only the
 * launch that the step before it caused.
 */
package com.demo.respiratoryhealthstudy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.login.activity.LoginActivity;
import com.demo.respiratoryhealthstudy.main.activity.OffLineDialogActivity;
import com.demo.respiratoryhealthstudy.manager.ActivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The re-login dialog for an invalid session and the offline dialog. */
@RunWith(RobolectricTestRunner.class)
public class SessionDialogsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clears the static showing flags that the dialogs set. Without this, state left by an earlier
     * test could make a start or check here do nothing.
     */
    @Before
    public void reset() {
        InvalidSessionUtils.setIsShowing(false);
        ActivityManager.setOfflineAtTop(false);
    }

    /**
     * Takes the next recorded launch off the shadow's queue, or null when nothing was started
     * since the last call. The tests use that null to assert that no activity opened.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void invalidSessionCodeShowsReLoginDialogThatOpensLogin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // an ordinary error code passes
        assertTrue(InvalidSessionUtils.checkSessionStatus(activity, "12001"));
        assertTrue(InvalidSessionUtils.checkSessionStatus(activity, null));
        // The dialog is added through the fragment manager, so the main looper is run before
        // looking for it. Otherwise the null lookup below would prove nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("ShowReLoginDialog"));

        assertFalse(InvalidSessionUtils.checkSessionStatus(activity, "12000"));
        // A second session-ending code while the first dialog is up must not add another dialog;
        // the count of one fragment below checks that.
        assertFalse(InvalidSessionUtils.checkSessionStatus(activity, "14444"));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("ShowReLoginDialog");
        assertEquals(activity.getString(R.string.base_prompt_re_login),
                ((TextView) dialog.getView().findViewById(R.id.tv_dialog_message)).getText().toString());
        assertEquals(1, activity.getFragmentManager().getFragments().size());
        // the back key leaves it open: the session has ended, and only its button goes on
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());

        // Confirm must both start login and clear isShowing, so that a later invalid session can
        // show the dialog again.
        dialog.getView().findViewById(R.id.tv_dialog_confirm).performClick();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(InvalidSessionUtils.isShowing);
    }

    /**
     * Starts the offline dialog from a plain host activity and checks that a repeated start
     * records no launch. It then builds the dialog activity from the first captured intent, so the
     * test can work its views.
     */
    private OffLineDialogActivity offline(String msg) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OffLineDialogActivity.start(host, msg);
        Intent intent = nextStarted();
        // shown once until a button is pressed
        OffLineDialogActivity.start(host, msg);
        assertNull(nextStarted());
        return Robolectric.buildActivity(OffLineDialogActivity.class, intent).setup().get();
    }

    @Test
    public void offlineDialogCancelExitsAndReLoginOpensLogin() {
        OffLineDialogActivity dialog = offline("账号已在其他设备登录");
        assertEquals("账号已在其他设备登录", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_cancel).performClick();
        assertTrue(dialog.isFinishing());
        assertNull(nextStarted());

        // With a null message the dialog falls back to the same re-login prompt string that the
        // session dialog uses.
        dialog = offline(null);
        assertEquals(dialog.getString(R.string.base_prompt_re_login),
                ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertTrue(dialog.isFinishing());
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
