/*
 * Builds a signed-in state directly and then checks what logout and quitting the project each
 * clear or keep. That state covers the platform sign-in and session, the health code, a local user
 * row, state flags and preferences. Logout must drop the session, the login flag, the union id and
 * the health-code preference, keep the tip, contract and first-start flags and the local user row,
 * and open login on a cleared task. Quit must drop the session and sign-in, delete the user rows,
 * empty the health code, and reset the contract and tip flags.
 */
package com.demo.respiratoryhealthstudy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.demo.respiratoryhealthstudy.hireasearch.HiResearchUtils;
import com.demo.respiratoryhealthstudy.login.activity.LoginActivity;
import com.demo.respiratoryhealthstudy.main.activity.SplashActivity;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Logout and quitting the project. */
@RunWith(RobolectricTestRunner.class)
public class LoginOutUtilsTest {

    /** A signed-in user as login leaves it: session, health code, local row, flags. */
    private static void signedIn() {
        // The session expires two hours (7,200,000 ms) ahead, so it is still valid when logout or
        // quit runs.
        AuthenticationProvider auth = HiResearchUtils.getInstance().getAuthenticationProvider();
        HiResearchUtils.getInstance().getBridgeManager().getApiClient().getUserSessionInfoProvider()
                .setSignIn(new HWSignIn("p", "open-id", "t", null));
        UserSessionInfo session = new UserSessionInfo();
        session.setHealthCode("hc-out");
        session.setSessionToken("token");
        session.setExpireAt(System.currentTimeMillis() + 7200000L);
        auth.setUserSessionInfo(session);
        UserInfoManager.getInstance().setHealthCode("hc-out");
        UserInfoBean user = new UserInfoBean();
        user.setHealthCode("hc-out");
        UserInfoBeanDB.getInstance().insertOrReplace(user);
        // The logout test expects isFirstStart() to be false afterwards and to stay so.
        StateHelper.setFirstStartState();
        StateHelper.setSignedContractState(true);
        ApplicationUtils.setIsLogin(true);
        SPUtil.putData("first_detect_tip", true);
        SPUtil.putData("key_user_union_id", "union");
    }

    @Test
    public void logoutKeepsSettingsDropsSessionAndOpensLogin() {
        signedIn();
        // A created activity supplies the context from which processLoginOut starts the next
        // screen.
        SplashActivity screen = Robolectric.buildActivity(SplashActivity.class).create().get();
        LoginOutUtils.processLoginOut(screen);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set among the intent's flags, so login replaces the
        // whole back stack.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(HiResearchUtils.getInstance().getUserSessionInfo());
        assertFalse(ApplicationUtils.isLogin());
        assertEquals("", SPUtil.getData("key_user_union_id", ""));
        assertEquals("", SPUtil.getData("key_user_health_code", ""));
        assertTrue(SPUtil.getData("first_detect_tip", false));
        assertTrue(StateHelper.hasSignedContract());
        assertFalse(StateHelper.isFirstStart());
        // the local user stays for the next login of this account
        assertEquals(1, UserInfoBeanDB.getInstance().getDao().count());
    }

    @Test
    public void quitWipesEverythingAndLeavesNoSignIn() {
        signedIn();
        // Quitting takes no activity and is checked only through the state it leaves behind.
        LoginOutUtils.quitProjectNotExit();
        assertNull(HiResearchUtils.getInstance().getUserSessionInfo());
        assertNull(HiResearchUtils.getInstance().getAuthenticationProvider().getSign());
        assertEquals(0, UserInfoBeanDB.getInstance().getDao().count());
        assertEquals("", UserInfoManager.getInstance().getHealthCode());
        assertFalse(StateHelper.hasSignedContract());
        assertFalse(SPUtil.getData("first_detect_tip", false));
    }
}
