/*
 * Checks SignContractActivity against a PlatformServer that serves agreement version 3 and privacy
 * statement version 4. The clickable spans in the privacy text must open CustomWebViewActivity
 * with the server's URLs and titles. Confirming stores the signed state and the improvement-switch
 * choice, then moves to LoginActivity. Cancelling finishes the activity and kills the process
 * without recording consent. setUp resets and reloads the server before each test so both tests
 * see the same consents.
 */
package com.demo.respiratoryhealthstudy.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.main.util.AgreementCheckUtils;
import com.demo.respiratoryhealthstudy.manager.SwitchManager;
import com.demo.respiratoryhealthstudy.utils.StateHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;
import java.util.Comparator;

import server.PlatformServer;

/** Consent signing: the latest consents come from the research platform. */
@RunWith(RobolectricTestRunner.class)
public class SignContractTest {
    private PlatformServer server;

    @Before
    public void setUp() {
        // The running server is kept so tests can build the expected page URLs from url().
        server = PlatformServer.start();
        // Clears whatever earlier tests loaded, then loads consent entries of type 0 and 1 with
        // relative page paths; the expected links are server.url() plus these paths.
        server.reset();
        server.load("{\"consents\": [{\"type\": 0, \"version\": 3, \"url\": \"pages/agreement-3.html\"},"
                + " {\"type\": 1, \"version\": 4, \"url\": \"pages/privacy-4.html\"}]}");
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps span i of the privacy text until the page it opens is the expected one (the links arrive from the server). */
    private static Intent openLink(TextView text, int i, String url) throws InterruptedException {
        // Retries up to 100 times with a 50 ms sleep, because the links arrive from the server
        // after the screen is built and early clicks may open another URL.
        for (int n = 0; n < 100; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Spanned spanned = (Spanned) text.getText();
            // getSpans gives no defined order, so the spans are sorted by start position; index 0
            // is then the first link in the text.
            ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
            Arrays.sort(spans, Comparator.comparingInt(spanned::getSpanStart));
            // Each click is expected to start an activity; only the url extra decides whether the
            // link has updated yet.
            spans[i].onClick(text);
            Intent intent = nextStarted();
            if (url.equals(intent.getStringExtra("url"))) {
                return intent;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("link never became " + url);
    }

    @Test
    public void linksComeFromServerAndConfirmStoresSignedVersions() throws Exception {
        SignContractActivity activity = Robolectric.buildActivity(SignContractActivity.class).setup().get();
        TextView privacy = activity.findViewById(R.id.tv_privacy);

        // Span 0 must carry agreement version 3 and span 1 privacy version 4, matching the
        // consents loaded in setUp.
        Intent agreement = openLink(privacy, 0, server.url() + "pages/agreement-3.html");
        assertEquals(CustomWebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(activity.getString(R.string.statement_1), agreement.getStringExtra("title"));
        Intent statement = openLink(privacy, 1, server.url() + "pages/privacy-4.html");
        assertEquals(activity.getString(R.string.statement_4), statement.getStringExtra("title"));

        CheckBox improve = activity.findViewById(R.id.cb_commit_log);
        // unchecked differs from the switch's unset value (true)
        improve.setChecked(false);
        // Confirm records consent and the checkbox choice before moving on, which the asserts
        // below read back.
        activity.findViewById(R.id.tv_confirm).performClick();

        assertTrue(StateHelper.hasSignedContract());
        assertFalse(SwitchManager.isJoinProductImprove());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // the login screen files the cached versions under the signed-in user
        AgreementCheckUtils.saveCache();
        // 3 and 4 are the versions served in setUp, so these prove the versions came from the
        // server.
        assertEquals(3, AgreementCheckUtils.getSaveUserAgreementVersion());
        assertEquals(4, AgreementCheckUtils.getSavePrivacyStatementVersion());
    }

    @Test
    public void cancelExits() {
        SignContractActivity activity = Robolectric.buildActivity(SignContractActivity.class).setup().get();
        activity.findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(StateHelper.hasSignedContract());
    }
}
