/*
 * Signs in, hands a token to the push service as a start command and checks where it lands: the
 * local preference, the account on the local platform server and a token row in the Parse backend.
 * The two remote copies are polled with the login test's await.
 */
package com.demo.respiratoryhealthstudy.main.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.demo.respiratoryhealthstudy.manager.ParseLoginTest;
import com.demo.respiratoryhealthstudy.manager.PollingManager;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.huawei.hms.push.HmsMessageService;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.PlatformServer;

/** Push: a new token is stored, sent to the platform and used by the single-device check. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageServiceTest {

    /**
     * Creates the service and runs one start command whose intent carries the token in the push
     * library's token extra.
     */
    private static void push(String token) {
        Robolectric.buildService(PushMessageService.class,
                new Intent().putExtra(HmsMessageService.EXTRA_TOKEN, token)).create().startCommand(0, 1);
    }

    @SuppressWarnings("unchecked")
    private static Object platformToken(String healthCode) {
        Map<String, Object> accounts = (Map<String, Object>) PlatformServer.start().state().get("accounts");
        for (Object account : accounts.values()) {
            if (healthCode.equals(((Map<String, Object>) account).get("healthCode"))) {
                return ((Map<String, Object>) account).get("deviceToken");
            }
        }
        return null;
    }

    private static Object parseToken(String healthCode) {
        // Any failure, including no matching row, counts as no token yet, so await keeps polling.
        try {
            ParseObject row = ParseQuery.getQuery("CLASS_TOKEN").whereEqualTo("healthCode", healthCode).getFirst();
            return row.getString("pushToken");
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void newTokenIsStoredUploadedAndSavedForTheSingleDeviceCheck() throws Exception {
        String healthCode = ParseLoginTest.signInAndLogin();
        PollingManager.getInstance().clear();
        push("push-token-new");
        assertEquals("push-token-new", SPUtil.getData("push_token", ""));
        ParseLoginTest.await(() -> "push-token-new".equals(platformToken(healthCode)));
        ParseLoginTest.await(() -> "push-token-new".equals(parseToken(healthCode)));

        // an empty token is ignored: nothing stored, nothing sent
        push("");
        assertEquals("push-token-new", SPUtil.getData("push_token", ""));
        assertEquals("push-token-new", platformToken(healthCode));
    }
}
