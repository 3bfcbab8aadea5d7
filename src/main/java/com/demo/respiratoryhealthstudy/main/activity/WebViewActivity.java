/*
 * Shows one web page in a WebView under a toolbar, taking the title, URL and source flag from the
 * launching Intent and calling finish() when the URL is empty. initView finds the views and builds
 * a network-error view whose reload callback clears loadError and calls loadData. initListener
 * then installs the page client and the chrome client. Those callbacks share loadError: an error
 * sets it, onPageStarted clears it, and onPageLoadFinished uses it to show either the page or the
 * error view. Pop-up windows are sent back into the main WebView or to the browser, and fullscreen
 * video is shown in landscape inside mContainer.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.misanix.common.log.LogUtils;
import com.misanix.common.network.NetworkView;
import com.misanix.common.network.NetworkViewManager;
import com.misanix.common.utils.OpenLinkUtils;
import com.misanix.common.utils.ToastUtils;

/**
 * Webview
 */
public class WebViewActivity extends ToolbarActivity {

    /**
     * Intent extra keys read by initData; when KEY_FROM is absent it falls back to
     * FROM_AGREEMENTS.
     */
    protected static final String KEY_TITLE = "title";
    protected static final String KEY_URL = "url";
    protected static final String KEY_FROM = "key_from";

    /**
     * Values for the KEY_FROM extra, which initData stores in mFlag.
     */
    public static final int FROM_DISCOVERY = 1;
    public static final int FROM_AGREEMENTS = 2;

    protected WebView mWebView;
    protected ProgressBar mProgressBar;
    protected NetworkView mNetworkView;

    protected String mTitle;
    protected String mUrl;
    protected int mFlag = FROM_AGREEMENTS;

    /**
     * Holds the fullscreen custom view as its last child while video plays; mayHideCustomView
     * removes whatever child is last, so nothing else should be added here in the meantime.
     */
    protected FrameLayout mContainer;
    /**
     * The disclaimer changes only when mShowDisclaimer is true and mTvDisclaimer is non-null: it
     * is hidden when a page starts and shown when it finishes. This class sets neither field, so a
     * subclass must set both.
     */
    protected TextView mTvDisclaimer;
    protected boolean mShowDisclaimer = false;
    /**
     * Kept from onShowCustomView so that onHideCustomView can tell the WebView once that the
     * custom view is gone; it is then cleared.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /** 标识当前主页是否加载异常 */
    private boolean loadError;


    @Override
    protected String getActivityTitle() {
        return "网页";
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initData(Intent intent) {
        mTitle = intent.getStringExtra(KEY_TITLE);
        mUrl = intent.getStringExtra(KEY_URL);
        mFlag = intent.getIntExtra(KEY_FROM, FROM_AGREEMENTS);
        // isEmpty covers both null and "". finish() does not return early, so mUrl stays empty and
        // loadData later skips the load.
        if(TextUtils.isEmpty(mUrl)){
            ToastUtils.toast(this, R.string.toast_url_empty);
            finish();
        }
    }

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    public void initView() {
        // Hardware acceleration is set on the window before the WebView is looked up; initWebView
        // logs whether the WebView actually got it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mContainer = (FrameLayout) findViewById(R.id.content_parent);
        mWebView = (WebView) findViewById(R.id.web_view);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_web);

        // The reload callback clears loadError before loading again, so the next
        // onPageLoadFinished shows the page unless the new load raises an error of its own.
        mNetworkView = NetworkViewManager
            .newInstance(this)
            .init((ViewStub) findViewById(R.id.vs_network_error))
            .setOnReloadCallback(() -> {
                this.loadError = false;
                loadData();
            });

        initWebView(mWebView);
    }

    protected void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        // JavaScript together with multiple-window support lets window.open and target=_blank
        // links reach onCreateWindow instead of being dropped.
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(true);    // Enable showing multiple windows
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Each load goes to the network and skips the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https page load some http subresources; this setting exists only from API
            // 21.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        LogUtils.i("mLogTag","hardwareAccelerated:"+webView.isHardwareAccelerated());
        setupJsInteraction(webView);
    }

    /**
     * 增加js交互对象，供js调用的方法需标注@JavascriptInterface
     */
    protected void setupJsInteraction(WebView webView) {
        // Exposes this activity to the page as "java_obj", the name the script in
        // onPageLoadFinished calls. The page can reach only methods marked @JavascriptInterface,
        // here getTitle.
        webView.addJavascriptInterface(this, "java_obj");
    }

    @Override
    public void initListener() {
        // Both setters dereference mWebView, so initListener must run after initView.
        setWebViewClient();
        setWebChromeClient();
    }

    protected void setWebChromeClient() {
        mWebView.setWebChromeClient(new WebChromeClient() {

            /**
             * 页面默认里跳转窗口无法打开，需覆写此方法才能打开跳转窗口
             */
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Returning true promises a window through resultMsg, which handleWindowCreation
                // fills and sends.
                handleWindowCreation(view, resultMsg);
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                LogUtils.i("mLogTag", "onShowCustomView");
                super.onShowCustomView(view, callback);
                customViewCallback = callback;
                mayShowCustomView(view);
            }

            @Override
            public void onHideCustomView() {
                LogUtils.i("mLogTag", "onHideCustomView");
                super.onHideCustomView();
                // The null check makes a repeated hide call skip the callback.
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                mayHideCustomView();
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // 不处理定位权限请求
            }
        });
    }

    protected void setWebViewClient(){
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return mayOverrideUrlLoading(view, request);
            }

            /**
             * 证书错误时取消加载
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any certificate error the load stops. loadError is not set here, so a later
                // onPageFinished decides the view from other errors only.
                handler.cancel();
                LogUtils.i(TAG, "SslError: " + error.toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap oldFavicon) {
                super.onPageStarted(view, url, oldFavicon);
                LogUtils.i("mLogTag","onPageStarted: "+url);
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    // Starting at 1 instead of 0 leaves a visible sliver on the bar before the
                    // first onProgressChanged.
                    mProgressBar.setProgress(1);
                }
                // Cleared at each start so that a load is judged only by the errors it raises
                // itself.
                loadError = false;
                if(mShowDisclaimer && mTvDisclaimer != null){
                    mTvDisclaimer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageLoadFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                handleLoadError(errorCode);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures count: a failed image or script on a page that
                // otherwise loads leaves loadError unchanged. This overload and isForMainFrame
                // exist from API 23, hence the version check.
                if(android.os.Build.VERSION.SDK_INT>= android.os.Build.VERSION_CODES.M && request.isForMainFrame()) {
                    int errorCode = error.getErrorCode();
                    String url = view.getUrl();
                    LogUtils.i("mLogTag", "code:" + errorCode + "error_msg:" + error.getDescription());
                    handleLoadError(errorCode);
                }
            }
        });
    }

    /**
     * Called from page script on a non-UI thread, so the toolbar update is posted with
     * runOnUiThread. Empty titles are ignored, and setWebViewTitle also drops titles that start
     * with "http".
     */
    @JavascriptInterface
    public void getTitle(String title) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                LogUtils.i("mLogTag","title:"+title);
                if (!TextUtils.isEmpty(title)) {
                    LogUtils.i("mLogTag","重新设置标题开始");
                    setWebViewTitle(title);
                    LogUtils.i("mLogTag","重新设置标题结束");
                }
            }
        });
    }

    /**
     * Does nothing unless both views exist; showErrorViews below does the reverse under the same
     * guard.
     */
    public void hideErrorViews() {
        if (mNetworkView != null && mWebView != null) {
            mNetworkView.hide();
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    public void showErrorViews() {
        if (mNetworkView != null && mWebView != null) {
            mNetworkView.show();
            mWebView.setVisibility(View.GONE);
        }
    }

    protected void onPageLoadFinished(WebView view, String url){
        String title = view.getTitle();
        LogUtils.i("mLogTag", "title:" +title);
        if(!TextUtils.isEmpty(title)) {
            setWebViewTitle(title);
            if(url.contains(title)){ // 主动获取标题
                // The returned value is only logged; the title reaches the toolbar through the
                // bridge method getTitle.
                view.evaluateJavascript("javascript:window.java_obj.getTitle(document.title);", value -> {
                    LogUtils.i("mLogTag", "onReceiveValue:" +value);
                });
            }
        }
        LogUtils.i("mLogTag", "onPageLoadFinished mainPageError:" + loadError);
        // loadError was cleared in onPageStarted, so only errors from this load lead to the error
        // view.
        if (loadError) {
            showErrorViews();
        } else {
            hideErrorViews();
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (mShowDisclaimer && mTvDisclaimer != null){
            mTvDisclaimer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every error code marks the load as failed so onPageLoadFinished shows the error view. Only
     * connect, timeout and host-lookup failures also switch to it at once through onPageLoadError.
     */
    private void handleLoadError(int errorCode) {
        this.loadError = true;
        if (errorCode == WebViewClient.ERROR_CONNECT  //连接失败
                || errorCode == WebViewClient.ERROR_TIMEOUT  //超时
                || errorCode == WebViewClient.ERROR_HOST_LOOKUP // 未能解析主机  error:-2 :  net::ERR_NAME_NOT_RESOLVED  这时候需要走错误代码
            ) {
            onPageLoadError();
        }
    }

    private void setWebViewTitle(String title) {
        if(!TextUtils.isEmpty(title) && !title.startsWith("http")) { // 应该多判断一下是否是Http开头的网址，防止错误的地址加载的标题是网址，
            setupBackAsUp(title);
        }
    }

    protected void setupBackAsUp(String title) {
        if(mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    /**
     * Unlike showErrorViews there are no null checks, so initView must have run before this.
     */
    protected void onPageLoadError() {
        mWebView.setVisibility(View.GONE);
        mNetworkView.show();
    }

    /**
     * A null scheme, or one starting with "http" (which also covers "https"), returns false and
     * the WebView loads the URL itself. Any other scheme, such as "mailto", goes to
     * OpenLinkUtils.openBrowser, and returning true stops the WebView from loading it.
     */
    protected boolean mayOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String uri = request.getUrl().getScheme();
        if(uri == null || uri.startsWith("http")) {
            return false;
        }
        LogUtils.w("mLogTag","Unsupported URI scheme");
        OpenLinkUtils.openBrowser(this, request.getUrl(), false);
        return true;
    }

    /**
     * 处理新窗口请求，http链接在当前WebView中打开，其他协议交给浏览器
     */
    private void handleWindowCreation(WebView webView, Message resultMsg) {
        // The new WebView is never attached to a layout; it only catches the pop-up's first
        // navigation.
        WebView newWebView = new WebView(webView.getContext());
        newWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String uri = request.getUrl().getScheme();
                if (uri == null || uri.startsWith("http")) {
                    // http(s) targets replace the current page in mWebView, so the back key can
                    // return to the opener page through goBack.
                    mWebView.loadUrl(request.getUrl().toString());
                } else {
                    LogUtils.w("mLogTag", "Unsupported URI scheme");
                    OpenLinkUtils.openBrowser(view.getContext(), request.getUrl(), false);
                }
                // Destruction is posted because the pop-up view is still inside its own callback
                // here.
                mWebView.post(view::destroy);
                return true;
            }
        });
        // resultMsg.obj carries the transport; the new view must be set on it before sendToTarget
        // hands it back to the page that opened it.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();
    }

    /**
     * Switches to landscape, sets fullscreen, hides the action bar and adds the video view as the
     * last child of mContainer. INVISIBLE, unlike GONE, keeps the WebView's layout space while the
     * video view covers it.
     */
    protected void mayShowCustomView(View webView) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setFullScreen(); // 横屏，全屏显示
        getSupportActionBar().hide();
        mContainer.addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mWebView.setVisibility(View.INVISIBLE);
    }

    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the WebView history first; only when there is no history left does
        // the activity handle the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && mWebView != null
                && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void mayHideCustomView() {
        // The orientation resets at once, and the rest runs 300 ms later on the container's
        // handler. Index getChildCount() - 1 relies on the video view still being the last child,
        // as mayShowCustomView added it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                exitFullScreen();
                getSupportActionBar().show();
                mContainer.removeViewAt(mContainer.getChildCount() - 1);
                mWebView.setVisibility(View.VISIBLE);
            }
        }, 300);
    }

    protected void exitFullScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void loadData() {
        // Repeats the initData check, so an empty URL never reaches loadUrl.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }
}
