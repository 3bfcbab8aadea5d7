/*
 * Extends the base web view screen with geolocation and DOM storage, sends downloads to the
 * external browser, and turns long-presses on images into a QR-code lookup. The image is fetched
 * and decoded on a worker thread, and only when a code is found is a choice dialog posted back to
 * the WebView's thread. The static start methods pass title, url and key_from extras. An mFlag of
 * 2 changes both the toolbar title and the handling of long-presses on non-images.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.utils.ZXingUtils;
import com.google.zxing.Result;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.BitmapUtil;
import com.misanix.common.utils.OpenLinkUtils;
import com.misanix.common.utils.ThreadUtil;

public class CustomWebViewActivity extends WebViewActivity {

    /**
     * Resolves the string resource and delegates to the String overload, so both build the same
     * intent.
     */
    public static void start(Context context, int titleId, String url, int mFrom) {
        start(context, context.getString(titleId), url, mFrom);
    }

    public static void start(Context context, String title, String url, int mFrom) {
        Intent intent = new Intent(context, CustomWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("key_from", mFrom);
        context.startActivity(intent);
    }

    @Override
    public void initData(Intent intent) {
        super.initData(intent);
    }

    @Override
    public void initView() {
        super.initView();
        // The fixed detail title is passed in, but setupBackAsUp below ignores it when mFlag is 2.
        setupBackAsUp(getString(R.string.title_check_detail));
    }

    @Override
    protected void initWebView(WebView mWebView) {
        super.initWebView(mWebView);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
    }

    @Override
    public void initListener() {
        super.initListener();

        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press; only the non-image mFlag 2 case does so,
                // while image hits return false and other long-press handling still runs alongside
                // the QR check.
                boolean handler = false;

                WebView.HitTestResult result = mWebView.getHitTestResult();
                // IMAGE_TYPE covers plain images and SRC_IMAGE_ANCHOR_TYPE covers images inside
                // links; getExtra holds the image URL in both.
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    String imgUrl = result.getExtra();
                    handle(imgUrl);
                } else if (mFlag == 2) {
                    handler=true;
                }
                return handler;
            }
        });

        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                LogUtils.i("mLogTag", "download->url::" + url);
                // Only URLs starting with http, which includes https, go to the browser; other
                // downloads are ignored.
                if (!TextUtils.isEmpty(url) && url.startsWith("http")){
                    OpenLinkUtils.openBrowser(CustomWebViewActivity.this, url);
                }

            }
        });

    }

    // Loads the image at url in the background and offers the QR code found in it, if any.
    private void handle(final String url) {

        LogUtils.i("mLogTag", "url::" + url);

        // The bitmap is fetched off the UI thread, and the dialog is posted back through mWebView
        // because it must be shown on the view's thread.
        ThreadUtil.INST.excute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapUtil.getInstance().getBitmap(url);
                LogUtils.e("mLogTag", "bitmap:" + bitmap);
                // isQrCode gives null when nothing is decoded, and then no dialog appears.
                final Result qrCode = ZXingUtils.isQrCode(bitmap);
                LogUtils.e("mLogTag", "qrCode:" + qrCode);
                if (qrCode != null) {
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.i("mLogTag", "qrcode::" + qrCode.getText());
                            showSelectAlert(qrCode.getText());
                        }
                    });
                }
            }
        });
    }

    private void showSelectAlert(final String url) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择");
        String[] items = new String[]{"识别图中二维码"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Decoded text containing http anywhere opens in the browser; any other text is
                // HTML-escaped and shown as a page in this WebView, so "a<b" renders literally
                // instead of as markup.
                if (url.contains("http")) {
                    OpenLinkUtils.openBrowser(CustomWebViewActivity.this, url);
                }else {
                    mWebView.loadData(TextUtils.htmlEncode(url),"text/html", "utf-8");
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();

    }

    @Override
    protected void setupBackAsUp(String title) {
        // With mFlag 2 the toolbar shows mTitle instead of the passed title, and the base class
        // setup is skipped.
        if (mFlag == 2){
            mToolbar.setTitle(mTitle);
        }else {
            super.setupBackAsUp(title);
        }
    }
}
