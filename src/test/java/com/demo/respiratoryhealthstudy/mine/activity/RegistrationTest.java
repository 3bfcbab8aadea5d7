/*
 * Tests registration from login through the project introduction to the personal-info form,
 * pre-filled from the health profile that the host settings give, and then joining. openForm signs
 * a new account in and returns the form. pickCity fills the one field the profile leaves empty.
 * account reads the server's record of the open id. The tests check the consent flag, the health
 * code, the local row and the Parse row after a join that succeeds, one that fails on the Parse
 * save and one that is missing a city.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import static com.demo.respiratoryhealthstudy.login.SignInSupport.hosts;
import static com.demo.respiratoryhealthstudy.login.SignInSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.login.SignInSupport;
import com.demo.respiratoryhealthstudy.login.activity.LoginActivity;
import com.demo.respiratoryhealthstudy.login.activity.ProjectIntroductionActivity;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.utils.LoginOutUtils;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.PlatformServer;

/** Registration: project introduction, the form pre-filled from the health app, join, Parse row, main. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * hosts() changes shared host settings, so they are restored after each test and cannot leak
     * into the next.
     */
    @After
    public void tearDown() {
        SignInSupport.restoreHosts();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Signs a new account in (it has not joined), opens the introduction, taps join: the form. */
    private static PersonalInfoActivity openForm(String... hostSettings) throws Exception {
        // The login tap starts an activity for a result. The test answers it with RESULT_OK and
        // the request's own intent as the data.
        PlatformServer.start();
        hosts(hostSettings);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login).performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, request.intent);
        // Drops the first activity started after login, so the next intent after login finishes is
        // the introduction page.
        nextStarted();
        waitFor(login::isFinishing);
        ProjectIntroductionActivity intro = Robolectric.buildActivity(ProjectIntroductionActivity.class, nextStarted())
                .setup().get();
        intro.findViewById(R.id.join).performClick();
        Intent create = nextStarted();
        assertEquals(PersonalInfoActivity.class.getName(), create.getComponent().getClassName());
        PersonalInfoActivity form = Robolectric.buildActivity(PersonalInfoActivity.class, create).setup().get();
        TextView height = form.findViewById(R.id.tv_height);
        // The form is returned only once the profile query has filled in the height, so callers
        // see the pre-filled values.
        waitFor(() -> height.getText().length() > 0);
        return form;
    }

    private static void pickCity(PersonalInfoActivity form) {
        form.findViewById(R.id.ll_city).performClick();
        // The picker's intent is answered with the province and city extras that the form reads
        // from the result.
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("province", "广东省").putExtra("city", "深圳市"));
        // butterknife takes the next click only once the main looper has run
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> account(String openId) {
        return (Map<String, Object>) ((Map<String, Object>) PlatformServer.start().state().get("accounts")).get(openId);
    }

    @Test
    public void joinPrefillsFromHealthProfileCreatesRowAndOpensMain() throws Exception {
        PersonalInfoActivity form = openForm();
        String openId = com.huawei.HostSettings.get("account.openId", "");
        // These values come from the default health profile, because openForm is called here with
        // no host settings.
        assertEquals("170cm", ((TextView) form.findViewById(R.id.tv_height)).getText().toString());
        assertEquals("65kg", ((TextView) form.findViewById(R.id.tv_weight)).getText().toString());
        assertEquals("1990年1月1日", ((TextView) form.findViewById(R.id.tv_age)).getText().toString());
        assertTrue(((RadioButton) form.findViewById(R.id.rb_male)).isChecked());

        pickCity(form);
        form.findViewById(R.id.btn_join).performClick();
        waitFor(form::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A successful join leaves the account consented, a non-empty health code, a local row
        // that holds the picked city and exactly one Parse row with the profile height.
        assertEquals(true, account(openId).get("consented"));
        String healthCode = UserInfoManager.getInstance().getHealthCode();
        assertFalse(healthCode.isEmpty());
        waitFor(() -> UserInfoBeanDB.getInstance().getDao().load(healthCode) != null);
        assertEquals("深圳市", UserInfoBeanDB.getInstance().getDao().load(healthCode).getCity());
        List<ParseObject> rows = ParseQuery.getQuery("USER_INFO_BEAN").whereEqualTo("healthCode", healthCode).find();
        assertEquals(1, rows.size());
        assertEquals(170, rows.get(0).getInt("height"));
    }

    /** Lets anyone or no one create USER_INFO_BEAN rows on the Parse server (its schema API; all else open). */
    private static void userRowCreate(boolean allowed) throws Exception {
        // Every class-level operation is open to "*". Create is open too when allowed, or is given
        // an empty map, which lets no one create rows. The master key header is what allows the
        // schema call.
        String all = "{\"*\":true}";
        String body = "{\"classLevelPermissions\":{\"find\":" + all + ",\"count\":" + all + ",\"get\":" + all
                + ",\"update\":" + all + ",\"delete\":" + all + ",\"addField\":" + all
                + ",\"protectedFields\":{\"*\":[]},\"create\":" + (allowed ? all : "{}") + "}}";
        // POST is tried first and PUT second. The method returns on the first 200, and an
        // AssertionError is thrown only when both methods fail.
        for (String method : new String[]{"POST", "PUT"}) { // POST makes the class, PUT changes it
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    System.getProperty("parse.url") + "/schemas/USER_INFO_BEAN").openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("X-Parse-Application-Id", System.getProperty("parse.appId"));
            c.setRequestProperty("X-Parse-Master-Key", "masterKey");
            c.setRequestProperty("Content-Type", "application/json");
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes("UTF-8"));
            if (c.getResponseCode() == 200) {
                return;
            }
        }
        throw new AssertionError("schema not changed");
    }

    @Test
    public void failedParseSaveUndoesJoin() throws Exception {
        PersonalInfoActivity form = openForm();
        String openId = com.huawei.HostSettings.get("account.openId", "");
        pickCity(form);
        // With row creation closed, the Parse save in the join fails. The finally block reopens
        // creation so later tests can save rows again.
        userRowCreate(false);
        try {
            form.findViewById(R.id.btn_join).performClick();
            waitFor(() -> form.getString(R.string.join_failed_rejoin).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            userRowCreate(true);
        }
        // A failed save undoes the join: the account is no longer consented and the health code is
        // empty again.
        assertEquals(false, account(openId).get("consented"));
        assertEquals("", UserInfoManager.getInstance().getHealthCode());
    }

    @Test
    public void missingCityStopsJoinAndJoinAfterQuitFailsWithoutCrash() throws Exception {
        PersonalInfoActivity form = openForm();
        String openId = com.huawei.HostSettings.get("account.openId", "");
        // The tap without a city only toasts the prompt to pick a city, so the account stays
        // unconsented.
        form.findViewById(R.id.btn_join).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        assertEquals(false, account(openId).get("consented"));

        // what undoing a failed registration leaves: a join then reports failure, it does not crash
        LoginOutUtils.quitProjectNotExit();
        pickCity(form);
        form.findViewById(R.id.btn_join).performClick();
        waitFor(() -> form.getString(R.string.join_failed_rejoin).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, account(openId).get("consented"));
        assertFalse(form.isFinishing());
    }
}
