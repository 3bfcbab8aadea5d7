/*
 * Turns a view's current look into a blurred BitmapDrawable. applyBlur captures the view as a
 * bitmap, blur halves it and runs the RenderScript intrinsic blur over the small copy, then scales
 * the result up by four. The net size change is a factor of two: a 400x800 capture is blurred at
 * 200x400 and returned at 800x1600. A single shared instance is reached through getInstance.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import com.demo.respiratoryhealthstudy.App;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.BitmapUtil;

public class BlurBGUtil {
    private static final String TAG = "BlurBGUtil";
    /**
     * Volatile so that the double-checked lazy creation in getInstance hands other threads a fully
     * built object.
     */
    private volatile static BlurBGUtil mBlurUtil;

    private BlurBGUtil() {
    }

    public static BlurBGUtil getInstance() {
        if (mBlurUtil == null) {
            synchronized (BlurBGUtil.class) {
                if (mBlurUtil == null) {
                    mBlurUtil = new BlurBGUtil();
                } else {
                    LogUtils.w(TAG, "BlurBGUtil is not null");
                }
            }
        } else {
            LogUtils.w(TAG, "BlurBGUtil is not null");
        }
        return mBlurUtil;
    }

    public BitmapDrawable applyBlur(View view) {
        return blur(BitmapUtil.getInstance().getBitmapFromView(view));
    }

    private BitmapDrawable blur(Bitmap srcBitmap) {
        long curTime = System.currentTimeMillis();
        Bitmap smallBitmap = small(srcBitmap);
        // A mutable copy of the small bitmap, which receives the blur output. If RenderScript
        // cannot be created, this copy is returned unblurred and without the fourfold enlargement.
        Bitmap bitmap = smallBitmap.copy(smallBitmap.getConfig(), true);
        RenderScript rs = RenderScript.create(App.getAppContext());
        if (rs != null) {
            // Create an Intrinsic Blur Script using the Renderscript
            final Allocation input = Allocation.createFromBitmap(rs,
                    smallBitmap, Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);
            final Allocation output = Allocation.createTyped(rs, input.getType());
            final ScriptIntrinsicBlur script = ScriptIntrinsicBlur
                    .create(rs, Element.U8_4(rs));
            // The intrinsic accepts radii above 0 up to 25 pixels, and this radius acts on the
            // halved image.
            script.setRadius(20.0f);
            script.setInput(input);
            script.forEach(output);
            // Copy the output to the blurred bitmap
            output.copyTo(bitmap);
            Bitmap bitmapB = big(bitmap);
            BitmapDrawable drawable = new BitmapDrawable(App.getAppContext().getResources(), bitmapB);
            rs.destroy();
            LogUtils.i(TAG, "blur take away:" + (System.currentTimeMillis() - curTime) + "ms");
            return drawable;
        } else {
            return new BitmapDrawable(App.getAppContext().getResources(), bitmap);
        }
    }

    private Bitmap big(Bitmap srcBitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(4f, 4f);// 长和宽放大缩小的比例
        return Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
    }

    private Bitmap small(Bitmap srcBitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(0.5f, 0.5f);// 长和宽放大缩小的比例
        return Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
    }
}
