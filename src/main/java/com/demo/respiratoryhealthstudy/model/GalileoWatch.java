/*
 * Pairs a Wear Engine Device with a drawable resource id for its picture, and carries a Plug that
 * styles views from the device's live connection state. Instances come only from the of factories,
 * which set the device, image and capability flag in one step; the private constructor attaches
 * the Plug first. adapt draws the stored picture. The Plug methods take the device as an argument
 * and query isConnected on each call.
 */
package com.demo.respiratoryhealthstudy.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.R;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;

/**
 * Smart watch (Galileo) backed by a Wear Engine device. The image is a drawable resource id.
 */
public class GalileoWatch extends Watch<Integer, GalileoWatch.Plug> {

    private GalileoWatch() {
        setPlug(new Plug());
    }

    @Override
    public void adapt(ImageView iv) {
        // getWatchImage holds a resource id, so it is resolved through the app context, and an id
        // with no drawable fails here.
        iv.setImageDrawable(App.getAppContext().getDrawable(getWatchImage()));
    }

    /**
     * Capability defaults to open. Use the three-argument overload for a stored state.
     */
    public static GalileoWatch of(Device device, int watchImage) {
        return of(device, watchImage, true);
    }

    public static GalileoWatch of(Device device, int watchImage, boolean isOpen) {
        GalileoWatch galileoWatch = new GalileoWatch();
        galileoWatch.setDevice(device);
        galileoWatch.setWatchImage(watchImage);
        galileoWatch.setCapacityState(isOpen);
        return galileoWatch;
    }

    /**
     * Only GalileoWatch can create this plug. Its methods read the device's current connection
     * state.
     */
    public static class Plug implements IPlug {

        private Plug() {
        }

        /**
         * 根据连接状态适配设备图片
         */
        public void adaptImageViewByState(Device device, ImageView watchView) {
            if (device.isConnected()) {
                watchView.setImageDrawable(App.getAppContext().getDrawable(R.mipmap.img_galileo_huge));
            } else {
                watchView.setImageDrawable(App.getAppContext().getDrawable(R.mipmap.img_placeholder_disconnect));
            }
        }

        /**
         * 根据设备连接状态适配{@link TextView}和{@link ImageView}
         */
        public void adaptConnectState(Device device, ImageView adaptIv, TextView stateTv, TextView otherTv) {
            LogUtils.e("GalileoWatch Plug", "isConnect -> " + device.isConnected());
            // Connected hides otherTv and uses the full text colour, while disconnected shows
            // otherTv, dims the state text and sets the closed Bluetooth icon. Every call
            // therefore sets all three views and leaves no look from an earlier call.
            if (device.isConnected()) {
                adaptIv.setImageDrawable(App.getAppContext().getDrawable(R.mipmap.icon_bluetooth_open));
                stateTv.setText("已连接");
                stateTv.setTextColor(App.getAppContext().getColor(R.color.color_656666));
                otherTv.setVisibility(View.GONE);
            } else {
                adaptIv.setImageDrawable(App.getAppContext().getDrawable(R.mipmap.icon_bluetooth_close));
                stateTv.setText("已断开");
                stateTv.setTextColor(App.getAppContext().getColor(R.color.color_656666_half));
                otherTv.setVisibility(View.VISIBLE);
            }
        }
    }
}
