/*
 * Creates a WebView whose constructors all pass the given context through getFixedContext before
 * calling the WebView constructor. On API levels 21 and 22 that context is replaced by one created
 * from a new, empty Configuration. On every other level the caller's context is used unchanged.
 */
package com.demo.respiratoryhealthstudy.discover.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Fix SDK版本兼容问题，Build.VERSION_CODES.LOLLIPOP和Build.VERSION_CODES.LOLLIPOP_MR1上使用新的Configuration创建WebView
 */
public class LollipopFixedWebView extends WebView {
    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The check includes LOLLIPOP and excludes M, so only API levels 21 and 22 get the replacement
     * context.
     */
    public static Context getFixedContext(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M ?
                context.createConfigurationContext(new Configuration())
                : context;
    }
}
