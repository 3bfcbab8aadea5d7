/*
 * Checks that the informed-consent list stores the consent list loaded on the server and opens
 * each agreement in CustomWebViewActivity with the right URL. The privacy link takes the URL of
 * the loaded version 2 consent, and the user agreement link opens agreement.html under the
 * server's URL.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PlatformServer;

/** The informed-consent list, started by an intent. */
@RunWith(RobolectricTestRunner.class)
public class AgreementsTest {

    @Test
    public void listOpensTheServersLatestConsents() throws Exception {
        // reset() clears earlier server data, so the only consent entry is the type 1, version 2
        // one loaded here.
        PlatformServer server = PlatformServer.start();
        server.reset();
        server.load("{\"consents\": [{\"type\": 1, \"version\": 2, \"url\": \"pages/privacy-2.html\"}]}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AgreementsActivity.class);
        AgreementsActivity activity = Robolectric.buildActivity(AgreementsActivity.class, start).setup().get();
        // Polls up to 100 times, idling and sleeping 50 ms each time, until the app has stored a
        // non-empty consent list under LocalInformedConsents. The final idle and assert then
        // require that list to name privacy-2.html.
        for (int n = 0; n < 100 && SPUtil.getData("LocalInformedConsents", "").isEmpty(); n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SPUtil.getData("LocalInformedConsents", "").contains("privacy-2.html"));

        activity.findViewById(R.id.tv_user_agreement).performClick();
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomWebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(server.url() + "pages/agreement.html", agreement.getStringExtra("url"));
        shadowOf(Looper.getMainLooper()).idle(); // the click debouncer lets the next click through
        activity.findViewById(R.id.tv_privacy_statement).performClick();
        // The privacy URL is the server URL joined to the relative url of the loaded consent.
        assertEquals(server.url() + "pages/privacy-2.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}
