/*
 * Tests the in-app web page screen without a network: each page is started through its static
 * start method from a bare activity and rebuilt from the captured intent, and the test calls the
 * WebView client's callbacks itself in the order a real load would. Assertions read the shadow's
 * last loaded URL, the page's visibility and the error view, and for the long press they poll for
 * the dialog the QR decode produces.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.demo.respiratoryhealthstudy.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The web pages: title, URL, the network-error view and the QR code of a long-pressed image. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * The shadow WebView only records this URL; no request is made, and the same string is fed
     * back through the client callbacks.
     */
    private static final String URL = "http://127.0.0.1:18080/pages/agreement.html";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Going through start also covers how it packs title, URL and origin into its intent: start is
     * called on a throwaway host, its intent is taken from the application's queue and the page is
     * built from it.
     */
    private CustomWebViewActivity open(String title, String url, int from) {
        CustomWebViewActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), title, url, from);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(CustomWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void pageShowsTitleLoadsUrlAndSwitchesToErrorViewAndBack() {
        CustomWebViewActivity page = open("用户协议", URL, WebViewActivity.FROM_AGREEMENTS);
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("用户协议", page.mToolbar.getTitle().toString());
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // The older error callback, which carries no request, is enough to hide the WebView and
        // show the error view.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", URL);
        View error = page.findViewById(R.id.tv_network_error);
        assertEquals(View.GONE, web.getVisibility());
        assertTrue(error.isShown());

        // tapping the error view reloads; a good load brings the page back
        ((View) error.getParent()).performClick();
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        client.onPageFinished(web, URL);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertTrue(!error.isShown());
    }

    @Test
    public void onlyAFailedMainFrameShowsTheErrorViewUntilTheNextPage() {
        CustomWebViewActivity page = open("用户协议", URL, WebViewActivity.FROM_AGREEMENTS);
        WebView web = page.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // a script of the page that fails leaves the page on screen
        client.onPageStarted(web, URL, null);
        // A request with isForMainFrame false marks a subresource failure, which leaves the page
        // visible after it finishes.
        client.onReceivedError(web, request(URL + "/ad.js", false), error());
        client.onPageFinished(web, URL);
        assertEquals(View.VISIBLE, web.getVisibility());

        client.onPageStarted(web, URL, null);
        // The same failure on the main frame hides the page once the load finishes.
        client.onReceivedError(web, request(URL, true), error());
        client.onPageFinished(web, URL);
        assertEquals(View.GONE, web.getVisibility());
        // the next page that loads without an error is shown
        client.onPageStarted(web, URL + "#next", null);
        // The failure belongs to the load it happened in, so a new start without an error shows
        // the WebView again.
        client.onPageFinished(web, URL + "#next");
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    /**
     * Only the URL and the main-frame bit vary; the other request fields return fixed values.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    /**
     * One error is shared by both loads, so only the request's main-frame bit tells them apart.
     */
    private static WebResourceError error() {
        return new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_UNKNOWN; }
            public CharSequence getDescription() { return "net::ERR_FAILED"; }
        };
    }

    @Test
    public void discoveryPageTakesTheFixedTitleAndEmptyUrlClosesWithoutLoading() {
        CustomWebViewActivity page = open("文章", URL, WebViewActivity.FROM_DISCOVERY);
        assertEquals(page.getString(R.string.title_check_detail), page.mToolbar.getTitle().toString());

        // An empty URL finishes the screen during setup before anything is loaded.
        CustomWebViewActivity empty = open("用户协议", "", WebViewActivity.FROM_AGREEMENTS);
        assertTrue(empty.isFinishing());
        assertNull(shadowOf((WebView) empty.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void longPressedQrImageOffersTheLinkAndOpensIt() throws Exception {
        // Registers a browser activity for http VIEW intents so the intent the dialog sends
        // resolves.
        ComponentName browserApp = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browserApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browserApp, filter);
        CustomWebViewActivity page = open("文章", URL, WebViewActivity.FROM_DISCOVERY);
        WebView web = page.findViewById(R.id.web_view);
        // The hit result's extra is a PNG data URI of a QR code for the join link.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                qrImage("http://127.0.0.1:18080/join")));
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        // Decoding finishes in real time, so each round sleeps 20 ms and then idles the main
        // looper, for at most 100 rounds, until a dialog appears.
        AlertDialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        // Item 0 sends a VIEW intent whose data is the decoded link.
        shadowOf(dialog).clickOnItem(0);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1:18080/join", browser.getDataString());

        // an image without a QR code offers nothing
        ShadowAlertDialog.reset();
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                png(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888))));
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        // With no dialog to wait for, a fixed half-second sleep gives the decode time to finish
        // before the looper is drained and the absence checked.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Encodes the text as a 200 by 200 QR matrix and paints set bits black and the rest white
     * before packing it as a data URI.
     */
    private static String qrImage(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return png(bitmap);
    }

    /**
     * PNG ignores the quality of 100; NO_WRAP keeps the Base64 on one line, as a data URI needs.
     */
    private static String png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
