package com.misanix.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.misanix.common.log.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads, scales down and compresses pictures.
 */
public class BitmapUtil {

    private static final String TAG = BitmapUtil.class.getSimpleName();
    /**
     * Longest side a decoded picture keeps.
     */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;
    private static final int TIMEOUT_MS = 15000;

    private static final BitmapUtil INSTANCE = new BitmapUtil();

    private BitmapUtil() {
    }

    public static BitmapUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Decodes the picture file, scaled down by powers of two to at most MAX_SIDE; null when the
     * path is empty or not a picture.
     */
    public static Bitmap decodeBitmapFromFile(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int sampleSize(int width, int height) {
        int size = 1;
        while (Math.max(width, height) / size > MAX_SIDE) {
            size *= 2;
        }
        return size;
    }

    /**
     * Blocking: fetches the picture at an http(s) or data: URL. Null on failure; call it off the
     * main thread.
     */
    public Bitmap getBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("data:")) {
            int comma = url.indexOf(',');
            if (comma < 0 || !url.substring(0, comma).endsWith(";base64")) {
                return null;
            }
            byte[] data;
            try {
                data = Base64.decode(url.substring(comma + 1), Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                LogUtils.w(TAG, "getBitmap failed: " + e.getMessage());
                return null;
            }
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            in = connection.getInputStream();
            return BitmapFactory.decodeStream(in);
        } catch (IOException | ClassCastException e) {
            LogUtils.w(TAG, "getBitmap failed: " + e.getMessage());
            return null;
        } finally {
            IOUtils.close(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Writes the picture at srcPath, scaled down, as JPEG into target and returns target (left as
     * it was when the source cannot be decoded).
     */
    public File compress(String srcPath, File target) {
        Bitmap bitmap = decodeBitmapFromFile(srcPath);
        if (bitmap == null) {
            LogUtils.w(TAG, "compress: not a picture");
            return target;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            LogUtils.w(TAG, "compress failed: " + e.getMessage());
        } finally {
            IOUtils.close(out);
        }
        return target;
    }

    /**
     * Draws the laid-out view into a new bitmap; null when it has no size yet.
     */
    public Bitmap getBitmapFromView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
