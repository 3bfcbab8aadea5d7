/*
 * Builds watch cards for the supported-device list from a name and a local drawable resource id.
 * of() creates a new empty Device to hold the name, then attaches a Plug whose subtitle and shop
 * link stay null until set. No connected device is involved.
 */
package com.demo.respiratoryhealthstudy.model;

import android.widget.ImageView;

import com.demo.respiratoryhealthstudy.App;
import com.huawei.wearengine.device.Device;

/**
 * 设备支持列表中的手表卡片类
 * <p>
 * 模拟数据 或 本地资源
 * </p>
 *
 */
public class SupportWatch extends Watch<Integer, SupportWatch.Plug> {

    @Override
    public void adapt(ImageView iv) {
        // 支持列表没有动态资源 , 使用 rid 适配
        if (getWatchImage() > 0) {
            iv.setImageDrawable(App.getAppContext().getDrawable(getWatchImage()));
        }
    }


    public static SupportWatch of(String name, int watchImage) {
        SupportWatch supportWatch = new SupportWatch();
        // The Device is created here only to carry the name; no other device fields are set.
        supportWatch.setDevice(new Device());
        supportWatch.getDevice().setName(name);
        supportWatch.setWatchImage(watchImage);
        supportWatch.setPlug(new Plug());
        return supportWatch;
    }

    /**
     * Carries card text for the supported list; both fields are null until their setters run.
     */
    public static class Plug implements IPlug {

        private Plug() {
        }

        private String subtitle;

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getSubtitle() {
            return subtitle;
        }

        private String shopLink;


        public String getShopLink() {
            return shopLink;
        }

        public void setShopLink(String shopLink) {
            this.shopLink = shopLink;
        }
    }
}
