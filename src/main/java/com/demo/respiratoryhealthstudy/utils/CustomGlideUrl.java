/*
 * A Glide URL model whose cache key can be set explicitly. getCacheKey returns the supplied key
 * when one was given and otherwise falls back to Glide's default URL-based key. As a result, two
 * different URLs built with the same key share one cache entry.
 */
package com.demo.respiratoryhealthstudy.utils;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.misanix.common.log.LogUtils;

import java.net.URL;

public class CustomGlideUrl extends GlideUrl {
    private static final String TAG = CustomGlideUrl.class.getSimpleName();

    private String mKey;

    public CustomGlideUrl(URL url) {
        super(url);
    }

    public CustomGlideUrl(String url) {
        super(url);
    }

    public CustomGlideUrl(URL url, Headers headers) {
        super(url, headers);
    }

    public CustomGlideUrl(String url, Headers headers) {
        super(url, headers);
    }

    /**
     * Only this constructor sets mKey; with the others getCacheKey uses the default key.
     */
    public CustomGlideUrl(String url, Headers headers, String key) {
        super(url, headers);
        this.mKey = key;
    }

    @Override
    public String getCacheKey() {
        LogUtils.d(TAG, "customKey: " + mKey);
        return mKey != null ? mKey : super.getCacheKey();
    }
}
