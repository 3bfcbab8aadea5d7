/*
 * Drives the app's Parse login against a local platform server and a Parse server, with
 * Robolectric's main looper run by hand. signInAndLogin signs in to the platform as a new random
 * account, stores the health code and the login flag, then logs in to Parse through the listener
 * registered on ParseApi. setUp then saves this device's push token through PollingManager and
 * waits until its CLASS_TOKEN row exists. The tests change the server side through rest: they end
 * the session, refuse expired platform sessions, or overwrite the push token as a second device
 * would. The app's reaction is then read after the looper has moved on. await is the shared wait
 * that all of these steps use.
 */
package com.demo.respiratoryhealthstudy.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.demo.respiratoryhealthstudy.hireasearch.HiResearchUtils;
import com.demo.respiratoryhealthstudy.main.activity.SplashActivity;
import com.demo.respiratoryhealthstudy.utils.ApplicationUtils;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.misanix.common.parse.ParseLoginListener;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.PlatformServer;

/** Parse login with the research-platform session, re-login after a 209, logout; the single-device check. */
@RunWith(RobolectricTestRunner.class)
public class ParseLoginTest {

    /**
     * Set by setUp from each fresh sign-in, and used by tokenRow and by the authData and REST
     * checks.
     */
    private String healthCode;

    /**
     * Polls the condition up to 300 times, idling the main looper and sleeping 50 ms each round.
     * That is about 15 s of wall time before the final assertTrue fails the test.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Signs in to the platform stand-in as a new account, as LoginPresenter does, and logs in to Parse. */
    public static String signInAndLogin() throws InterruptedException {
        // Starts from no Parse user, so a user left by an earlier test cannot satisfy the login
        // wait below.
        ParseApi.getInstance().logOut();
        await(() -> ParseUser.getCurrentUser() == null);
        // The platform server must be running before the sign-in call reaches it.
        PlatformServer.start();
        // A one-element array gives the lambda a flag it can set, since captured locals must be
        // effectively final. The await loop reads the same flag.
        boolean[] signed = new boolean[1];
        // A random UUID as the account id makes each call a new account. Only a successful
        // response sets the flag. An error leaves it false, and await fails once its bound runs
        // out.
        HiResearchUtils.getInstance().getAuthenticationProvider()
                .signIn(new HWSignIn(URLS.PROJECT_CODE, UUID.randomUUID().toString(), "access", null))
                .subscribe(resp -> signed[0] = true);
        await(() -> signed[0]);
        String healthCode = com.demo.respiratoryhealthstudy.login.SignInSupport.join();
        UserInfoManager.getInstance().setHealthCode(healthCode);
        // The health code and the login flag are both set before login() is called below.
        ApplicationUtils.setIsLogin(true);
        boolean[] loggedIn = new boolean[1];
        // Listeners left by earlier tests are cleared first, so only this one reacts to the login.
        ParseApi.getInstance().clearListener();
        ParseApi.getInstance().registerListener(new ParseLoginListener() {
            @Override
            public void onLoginSuccess() {
                loggedIn[0] = true;
            }

            // The error and cancel callbacks do nothing, so a failed login shows only as the await
            // on loggedIn running out.
            @Override
            public void onLoginError(Throwable throwable) {
            }

            @Override
            public void onLoginCancel() {
            }
        }).login();
        await(() -> loggedIn[0]);
        return healthCode;
    }

    /** A REST call to the Parse server with the given session, as another device would make. */
    public static String rest(String method, String path, String session, String json) throws Exception {
        // Every call carries the app id and client key headers. A null json sends no body.
        Request.Builder request = new Request.Builder().url(URLS.getParseServer() + path)
                .header("X-Parse-Application-Id", URLS.getAppId()).header("X-Parse-Client-Key", URLS.getClientKey())
                .method(method, json == null ? null : RequestBody.create(MediaType.get("application/json"), json));
        // Without a session the call is anonymous, as in the /users login with authData.
        if (session != null) {
            request.header("X-Parse-Session-Token", session);
        }
        // Runs synchronously on the test thread and returns the raw body whatever the HTTP status,
        // so callers read any error code from the JSON.
        return new OkHttpClient().newCall(request.build()).execute().body().string();
    }

    @Before
    public void setUp() throws Exception {
        healthCode = signInAndLogin();
        // The token is stored before save, so the CLASS_TOKEN row is written with "device-one".
        SPUtil.putData("push_token", "device-one");
        PollingManager.getInstance().clear();
        PollingManager.getInstance().save();
        // tokenRow stays null until the row can be found, so this waits for the save to reach the
        // server.
        await(() -> tokenRow() != null);
    }

    /**
     * Returns the first CLASS_TOKEN row for this health code. Any exception, including no match,
     * gives null, so await can keep polling.
     */
    private ParseObject tokenRow() {
        try {
            return ParseQuery.getQuery("CLASS_TOKEN").whereEqualTo("healthCode", healthCode).getFirst();
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void loginReloginOnInvalidSessionAndLogout() throws Exception {
        ParseUser user = ParseUser.getCurrentUser();
        // The Parse user is linked through authData under "hiresearch", and its id is the health
        // code.
        assertEquals(healthCode, ((java.util.Map<?, ?>) user.getMap("authData").get("hiresearch")).get("id"));
        assertTrue(SPUtil.getData("key_has_login_parse", false));
        assertEquals("device-one", tokenRow().getString("pushToken"));

        // the server ends the Parse session: the next poll gets 209 and logs in again
        String oldSession = user.getSessionToken();
        // Only the server ends the session here. The client still holds oldSession until one of
        // its requests is refused.
        rest("POST", "/logout", oldSession, "{}");
        // Moves main-looper time 21 s forward, so the scheduled poll comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        // Waits for a current user whose session token is not the ended one. The objectId check
        // then shows it is the same Parse user, not a new one.
        await(() -> ParseUser.getCurrentUser() != null && !oldSession.equals(ParseUser.getCurrentUser().getSessionToken()));
        assertEquals(user.getObjectId(), ParseUser.getCurrentUser().getObjectId());

        ParseApi.getInstance().logOut();
        await(() -> ParseUser.getCurrentUser() == null);
        assertFalse(SPUtil.getData("key_has_login_parse", false));
        // a platform session the platform refuses gets no Parse login
        PlatformServer.start().expireSessions();
        assertEquals(101, new JSONObject(rest("POST", "/users", null, "{\"authData\":{\"hiresearch\":{\"id\":\"" + healthCode
                + "\",\"bridgeSession\":\"" + HiResearchUtils.getInstance().getUserSessionInfo().getSessionToken() + "\"}}}")).getInt("code"));
    }

    @Test
    public void secondDeviceTokenEndsFirstSession() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).create();
        // The flag is reset, so the assertion below shows that this run opened the notice.
        InvalidSessionUtils.setIsShowing(false);
        // the second device logs in with the same platform account and stores its push token
        JSONObject other = new JSONObject(rest("POST", "/users", null, "{\"authData\":{\"hiresearch\":{\"id\":\"" + healthCode
                + "\",\"bridgeSession\":\"" + HiResearchUtils.getInstance().getUserSessionInfo().getSessionToken() + "\"}}}"));
        // With that second session, the push token in this device's own row is replaced by
        // "device-two".
        rest("PUT", "/classes/CLASS_TOKEN/" + tokenRow().getObjectId(), other.getString("sessionToken"), "{\"pushToken\":\"device-two\"}");

        // After the next poll, the login flag must clear, the invalid-session notice must be
        // showing, and the Parse user must be logged out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        await(() -> !ApplicationUtils.isLogin());
        assertTrue(InvalidSessionUtils.isShowing);
        await(() -> ParseUser.getCurrentUser() == null);
    }
}
