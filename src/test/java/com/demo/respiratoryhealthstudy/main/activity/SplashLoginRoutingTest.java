/*
 * Verifies where SplashActivity routes once first start and signed consent are recorded. With no
 * session, no health code and no local user it opens LoginActivity. A health code and a live SDK
 * session without a local user still open LoginActivity. Only when a local user row with that
 * health code also exists does it open MainActivity. The test signs out at the end so the session
 * does not stay in the SDK for later tests.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.demo.respiratoryhealthstudy.hireasearch.HiResearchUtils;
import com.demo.respiratoryhealthstudy.login.activity.LoginActivity;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Splash routing once the guide and the consent are done: login screen or main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashLoginRoutingTest {

    private static String startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances 500 ms of virtual time for the splash to decide, then requires that it finished
        // and started exactly the returned screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(splash.isFinishing());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void notLoggedInGoesToLoginLoggedInGoesToMain() {
        // Both flags are set so the splash skips the guide and consent screens and only the login
        // state decides.
        StateHelper.setFirstStartState();
        StateHelper.setSignedContractState(true);
        HiResearchUtils.getInstance().signOut();
        // Clears the health code, the SDK session and all local users so the first run is fully
        // logged out.
        UserInfoManager.getInstance().setHealthCode("");
        UserInfoBeanDB.getInstance().getDao().deleteAll();
        assertEquals(LoginActivity.class.getName(), startSplash());

        UserInfoManager.getInstance().setHealthCode("hc-splash");
        UserSessionInfo session = new UserSessionInfo();
        session.setHealthCode("hc-splash");
        session.setSessionToken("token");
        // The expiry is two hours (7200000 ms) ahead, so the session counts as unexpired.
        session.setExpireAt(System.currentTimeMillis() + 7200000L);
        HiResearchUtils.getInstance().getAuthenticationProvider().setUserSessionInfo(session);
        // health code and session, but no local user yet
        assertEquals(LoginActivity.class.getName(), startSplash());

        UserInfoBean user = new UserInfoBean();
        user.setHealthCode("hc-splash");
        // A row keyed by the same health code is the last piece the splash needs to open the main
        // screen.
        UserInfoBeanDB.getInstance().insertOrReplace(user);
        assertEquals(MainActivity.class.getName(), startSplash());
        HiResearchUtils.getInstance().signOut();
    }
}
