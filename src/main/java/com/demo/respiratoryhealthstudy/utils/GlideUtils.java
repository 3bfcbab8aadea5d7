/*
 * Glide helpers for loading a remote image with a fixed Content-Type header and an access token
 * passed to CustomGlideUrl. The image is center-cropped, given rounded corners, shows placeholder
 * and error drawables, and cross-fades in. There are also helpers to clear Glide's memory and disk
 * caches.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.misanix.common.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Glide加载图片工具类
 */

public class GlideUtils {

    private GlideUtils() {
    }

    /**
     * 加载带请求头的圆角图片
     */
    public static RequestBuilder<Drawable> showHiImg(Context mContext, String imgUrl, int placeholder, int error, String KEY_ACCESS_TOKEN) {

        DrawableCrossFadeFactory drawableCrossFadeFactory =
                new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        RequestOptions requestOptions = new RequestOptions()
                .transform(new CenterCrop(), new GlideRoundTransform(mContext))
                .placeholder(placeholder)
                .error(error);
        LogUtils.i("showHiImg", "imgUrl=" + imgUrl);
        CustomGlideUrl glideUrl = new CustomGlideUrl(imgUrl,
                () -> {
                    Map<String, String> header = new HashMap<>(0);
                    header.put("Content-Type", "application/octet-stream");
                    return header;
                },
                KEY_ACCESS_TOKEN);

        return Glide.with(mContext)
                .load(glideUrl)
                .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory)).dontAnimate()
                .apply(requestOptions);
    }


    /**
     * Glide requires clearMemory to run on the main thread and clearDiskCache to run on a
     * background thread.
     */
    public static void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    public static void clearDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }
}
