/*
 * Abstract base for a connected watch that stores its Device, an image value of type R, a plug of
 * type P and a capacity flag, and returns them through the IWatch getters. Subclasses implement
 * adapt to show the watch in an ImageView.
 */
package com.demo.respiratoryhealthstudy.model;

import android.widget.ImageView;

import com.huawei.wearengine.device.Device;

public abstract class Watch<R, P extends IPlug> implements IWatch<R, P> {
    private Device device;
    private R watchImage;
    private P plug;
    /**
     * Starts false until setCapacityState is called.
     */
    private boolean capacityState;

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setWatchImage(R watchImage) {
        this.watchImage = watchImage;
    }

    public void setPlug(P plug) {
        this.plug = plug;
    }

    @Override
    public Device getDevice() {
        return device;
    }

    @Override
    public R getWatchImage() {
        return watchImage;
    }

    @Override
    public P getPlug() {
        return plug;
    }

    @Override
    public boolean isCapacityOpen() {
        return capacityState;
    }

    @Override
    public void setCapacityState(boolean state) {
        this.capacityState = state;
    }

    @Override
    public String toString() {
        // toString needs the device to be set, since it calls device.toString() directly.
        return "Watch{" +
                "device=" + device.toString() +
                ", watchImage=" + watchImage +
                ", plug=" + plug +
                ", capacityState=" + capacityState +
                '}';
    }

    public abstract void adapt(ImageView iv);
}
