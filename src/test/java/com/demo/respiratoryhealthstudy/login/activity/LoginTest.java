/*
 * Drives LoginActivity through its sign-in round trip and checks where each account state leads. A
 * joined account with a stored row reaches MainActivity, with its health code and row saved
 * locally. A cancelled sign-in shows nothing and a failed one toasts, and neither starts a screen.
 * An account that is not joined goes to ProjectIntroductionActivity, and a joined account without
 * a row toasts a query failure. Each test first writes fresh host settings through hosts(), which
 * also signs the SDK out, and tearDown clears them again.
 */
package com.demo.respiratoryhealthstudy.login.activity;

import static com.demo.respiratoryhealthstudy.login.SignInSupport.hosts;
import static com.demo.respiratoryhealthstudy.login.SignInSupport.joinedUser;
import static com.demo.respiratoryhealthstudy.login.SignInSupport.userRow;
import static com.demo.respiratoryhealthstudy.login.SignInSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.login.SignInSupport;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.PlatformServer;

/** Login: Huawei ID, platform sign-in, Parse login, the user row, the download, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Runs after every test, failed ones included, so the hosts.settings property set by hosts()
     * does not leak into later tests in the same JVM.
     */
    @After
    public void tearDown() {
        SignInSupport.restoreHosts();
    }

    /** Taps login and hands the sign-in screen's answer back as the real one does. */
    private static LoginActivity signIn() {
        // setup() takes the activity through create, start and resume so the login button exists
        // and is clickable.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login).performClick();
        // The click must start an activity for result with request code 1000; the same intent is
        // handed back as the result data with RESULT_OK.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(1000, request.requestCode);
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, request.intent);
        // Drops one queued start from the application's list so that a later nextStarted() returns
        // the screen the login result leads to.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return login;
    }

    private static String nextStarted() {
        // Each call consumes one queued start; null means nothing was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void joinedUserLogsInThroughPlatformAndParseToMain() throws Exception {
        // The platform must be up before joinedUser posts to it, and hosts() gives a new open id
        // that earlier tests never joined.
        PlatformServer.start();
        String openId = hosts();
        String healthCode = joinedUser(openId);
        // The row's height of 175 is checked after login to prove the fields were downloaded, not
        // just the name.
        userRow(healthCode, "老用户");

        LoginActivity login = signIn();
        // Polls the main looper until the activity finishes, failing after 30 s with the latest
        // toast in the message.
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertEquals(healthCode, UserInfoManager.getInstance().getHealthCode());
        UserInfoBean stored = UserInfoBeanDB.getInstance().getDao().load(healthCode);
        assertEquals("老用户", stored.getUserName());
        assertEquals(175, stored.getHeight());
    }

    @Test
    public void cancelledSignInShowsNothingOtherFailureShowsToast() throws Exception {
        // Per the test name, account.status 2012 is the cancelled case: no toast and no next
        // screen.
        hosts("account.status=2012");
        LoginActivity login = signIn();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        assertNull(nextStarted());

        // Status 2001 is the other failure, which must toast fail_hms_auth and still start
        // nothing.
        hosts("account.status=2001");
        signIn();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.fail_hms_auth), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void accountNotJoinedGoesToProjectIntroductionJoinedWithoutRowToastsQueryFail() throws Exception {
        PlatformServer.start();
        hosts();
        LoginActivity login = signIn();
        waitFor(login::isFinishing);
        // A fresh open id that was never joined is routed to the project introduction.
        assertEquals(ProjectIntroductionActivity.class.getName(), nextStarted());

        // A second new account is joined but gets no row, so the user lookup after sign-in fails.
        joinedUser(hosts());
        LoginActivity noRow = signIn();
        // Waits on the toast rather than on finishing, since no next screen is expected here.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(noRow.getString(R.string.query_user_fail), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        // After the failed lookup the stored health code must be the empty string.
        assertEquals("", UserInfoManager.getInstance().getHealthCode());
    }
}
