/*
 * Checks the agreement-change notice end to end: the local platform server is seeded with newer
 * consents, the real sign-contract presenter fetches them, and a test view forwards them to
 * AgreementCheckUtils.needUpdate on an agreements screen. The test then waits for the bottom
 * notice, follows its first link, confirms it and checks the saved versions and later needUpdate
 * answers.
 */
package com.demo.respiratoryhealthstudy.main.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.devices.dialog.BottomTipDialog;
import com.demo.respiratoryhealthstudy.login.contract.SignContract;
import com.demo.respiratoryhealthstudy.login.presenter.SignContractPresenter;
import com.demo.respiratoryhealthstudy.mine.activity.AgreementsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.PlatformServer;

/**
 * The agreement-change notice the main screen shows when the platform publishes newer consents.
 * (MainActivity itself cannot be inflated here yet: SmartRefreshLayout needs android.support's ViewPager.)
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementNoticeTest {

    /**
     * Returns the first shown BottomTipDialog that is still on screen, or null; the isShowing
     * check skips ones already dismissed.
     */
    private static BottomTipDialog notice() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof BottomTipDialog && dialog.isShowing()) {
                return (BottomTipDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void newerVersionsShowNoticeAndConfirmRecordsBoth() throws Exception {
        PlatformServer server = PlatformServer.start();
        // Resetting clears earlier tests' server state before loading agreement version 3 and
        // privacy version 5, each with a relative page path.
        server.reset();
        server.load("{\"consents\": [{\"type\": 0, \"version\": 3, \"url\": \"pages/agreement-3.html\"},"
                + " {\"type\": 1, \"version\": 5, \"url\": \"pages/privacy-5.html\"}]}");
        // the main screen's part: its contract presenter hands the server's versions to needUpdate
        // (MainActivity.getLinkSuccess); any screen of the app can host the notice
        Activity main = Robolectric.buildActivity(AgreementsActivity.class).setup().get();
        SignContractPresenter presenter = new SignContractPresenter();
        presenter.attach(new SignContract.View() {
            @Override
            public void getLinkSuccess(int agreement, String agreementUrl, int statement, String statementUrl) {
                AgreementCheckUtils.needUpdate(main, agreement, agreementUrl, statement, statementUrl);
            }

            @Override
            public void getLinkFail(String message, String code) {
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void dismissLoading() {
            }

            @Override
            public Context getViewContext() {
                return main;
            }
        });
        // The fetch completes asynchronously, so the loop idles the main looper and sleeps 50 ms,
        // for at most 100 rounds, until the notice shows.
        presenter.getContractLink();
        BottomTipDialog notice = null;
        for (int n = 0; n < 100 && (notice = notice()) == null; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(notice);
        assertEquals(main.getString(R.string.change_notice), ((TextView) notice.findViewById(R.id.title)).getText().toString());
        TextView message = notice.findViewById(R.id.message);
        Spanned text = (Spanned) message.getText();
        // One clickable span per changed document; the first opens the agreement page, whose URL
        // is the server base plus the consent's relative path.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(message);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(server.url() + "pages/agreement-3.html", page.getStringExtra("url"));

        // Confirming dismisses the notice and saves both versions it was shown for.
        notice.findViewById(R.id.commit).performClick();
        assertFalse(notice.isShowing());
        assertEquals(3, AgreementCheckUtils.getSaveUserAgreementVersion());
        assertEquals(5, AgreementCheckUtils.getSavePrivacyStatementVersion());
        // recorded versions are not newer any more
        assertFalse(AgreementCheckUtils.needUpdate(main, 3, "", 5, ""));
        // Raising only the privacy version to 6, one above the saved 5, is enough to need an
        // update again.
        assertTrue(AgreementCheckUtils.needUpdate(main, 3, "", 6, ""));
    }
}
