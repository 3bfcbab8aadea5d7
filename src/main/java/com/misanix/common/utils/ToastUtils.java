package com.misanix.common.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Toast 封装类
 */
public class ToastUtils {

    /**
     * Holds only the last toast made by toastOnce.
     */
    private static Toast myToast;

    private ToastUtils() {
        //no instance
    }

    /**
     * 显示短吐木
     * @param msg 吐司内容
     */
    public static void toastShort(final String msg) {
        // Like the overloads below, this builds the toast inside a task posted through
        // HandlerUtils rather than on the calling thread.
        HandlerUtils.getInstance().ui(null).post(() -> Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * 显示短吐木
     * @param msgResource 文字资源id
     */
    public static void toastShort(final int msgResource) {
        // The toast is built inside the posted task, not on the caller's thread.
        HandlerUtils.getInstance().ui(null).post(() -> Toast.makeText(Utils.getApp(), msgResource, Toast.LENGTH_SHORT).show());


    }

    /**
     * 显示长吐木
     * @param msg 吐司内容
     */
    public static void toastLong(final String msg) {
        HandlerUtils.getInstance().ui(null).post(() -> Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_LONG).show());
    }

    /**
     * 显示长吐木
     * @param msgResource 文字资源id
     */
    public static void toastLong(final int msgResource) {
        HandlerUtils.getInstance().ui(null).post(() -> Toast.makeText(Utils.getApp(), msgResource, Toast.LENGTH_LONG).show());
    }

    /**
     * 自定义view toast
     * @param mView 自定义View
     */
    public static void customToast(View mView) {

        Toast toast = new Toast(Utils.getApp());
        toast.setView(mView);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public static void customToastCenter(View mView, int duration) {
        Toast toast = new Toast(Utils.getApp());
        toast.setView(mView);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void toast(Context mContext, int resourceId) {
        // Uses the given Context, not the application one.
        Toast.makeText(mContext, mContext.getString(resourceId), Toast.LENGTH_SHORT).show();

    }

    public static void toast(Context mContext, String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toastOnce(final String msg) {
        // Cancelling the previous toast makes rapid calls replace the message on screen instead of
        // queueing behind it.
        if (null != myToast) {
            myToast.cancel();
        }
        myToast = Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT);
        myToast.show();
    }
}
