package com.demo.respiratoryhealthstudy.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowToast;

import com.demo.respiratoryhealthstudy.hireasearch.HiResearchUtils;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.google.gson.Gson;
import com.huawei.HostSettings;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** Test support for the sign-in tests: host settings per test, waiting, and a joined account. */
public final class SignInSupport {
    private SignInSupport() {
    }

    /** Idles the main looper until the condition holds (at most 30 s). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Points the host stand-ins at a copy of stubs/hosts.properties with a new account and the
     * given "key=value" overrides; returns the account's open id. Also drops any platform session
     * a former test of this JVM left in the SDK.
     */
    public static String hosts(String... overrides) throws Exception {
        Properties props = new Properties();
        try (InputStream in = new FileInputStream("stubs/hosts.properties")) {
            props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        String openId = "test-" + UUID.randomUUID();
        props.setProperty("account.openId", openId);
        for (String o : overrides) {
            props.setProperty(o.substring(0, o.indexOf('=')), o.substring(o.indexOf('=') + 1));
        }
        File file = File.createTempFile("hosts", ".properties");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            props.store(new java.io.OutputStreamWriter(out, StandardCharsets.UTF_8), null);
        }
        System.setProperty("hosts.settings", file.getPath());
        HostSettings.reload();
        HiResearchUtils.getInstance().signOut();
        return openId;
    }

    public static void restoreHosts() {
        System.clearProperty("hosts.settings");
        HostSettings.reload();
    }

    /** Signs the account in and joins it on the platform; returns its health code. */
    @SuppressWarnings("unchecked")
    public static String joinedUser(String openId) throws Exception {
        String platform = System.getProperty("platform.url", "http://127.0.0.1:18080/");
        Map<String, Object> session = (Map<String, Object>) post(platform + "authservice/v1/auth/hwAccountSignIn",
                "{\"hwOpenId\":\"" + openId + "\",\"accessToken\":\"t\"}", "Bridge-Session", null);
        Map<String, Object> join = (Map<String, Object>) post(
                platform + "authservice/v1/study/joinByHwAccountWithoutVerificationCode",
                "{\"hwOpenId\":\"" + openId + "\"}", "Bridge-Session", (String) session.get("sessionToken"));
        return (String) join.get("healthCode");
    }

    /**
     * Joins the account signed in through the SDK, as registration does (the platform gives a
     * health code only at joining), and waits until the session carries the health code.
     */
    public static String join() {
        HWSignIn sign = (HWSignIn) HiResearchUtils.getInstance().getAuthenticationProvider().getSign();
        BridgeManager2.getInstance(URLS.PROJECT_CODE).getStudyProjectProvider().join(new HWJoinInfo(sign.getHwOpenId()))
                .subscribe(r -> { }, e -> { });
        waitFor(() -> !android.text.TextUtils.isEmpty(HiResearchUtils.getInstance().getHealthCode()));
        return HiResearchUtils.getInstance().getHealthCode();
    }

    /** Puts the user's row on Parse, as registration leaves it. */
    public static void userRow(String healthCode, String name) throws Exception {
        post(System.getProperty("parse.url", "http://127.0.0.1:1337/parse") + "/classes/USER_INFO_BEAN",
                "{\"healthCode\":\"" + healthCode + "\",\"userName\":\"" + name + "\",\"height\":175,\"weight\":70,"
                        + "\"gender\":1,\"birthday\":19850304}", "X-Parse-Application-Id", "respiratory");
    }

    private static Object post(String url, String body, String header, String value) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/json");
        if (value != null) {
            c.setRequestProperty(header, value);
        }
        c.setRequestProperty("X-Parse-Client-Key", "clientKey");
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        assertTrue(url + " answered " + c.getResponseCode(), c.getResponseCode() / 100 == 2);
        try (InputStream in = c.getInputStream()) {
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
        }
    }
}
