/*
 * Turns a wearable Device, or a DBWatch record holding one, into the matching Watch subclass.
 * WatchHelper checks the lowercased device name first for a Galileo watch and then for a Jupiter
 * watch, and each is built with its own image resource; anything else, including missing data,
 * yields the shared NullWatch.
 */
package com.demo.respiratoryhealthstudy.model;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.model.bean.db.DBWatch;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.huawei.wearengine.device.Device;

public class WatchFactory implements IWatchFactory<DBWatch> {
    private WatchFactory() {
    }

    @Override
    public Watch createWatch(Device device) {
        // The null checks cover the device, its model and its name; matching uses the lowercased name.
        if (null == device || null == device.getModel() || null == device.getName()) {
            return NullWatch.getInstance();
        }
        String model = device.getName().toLowerCase();
        // Galileo is tested first, so a name that both checks accept becomes a GalileoWatch.
        if (WatchHelper.getInstance().isGalileoWatch(model)) {
            return GalileoWatch.of(device, R.mipmap.img_galileo_huge);
        } else if (WatchHelper.getInstance().isJupiterWatch(model)) {
            return JupiterWatch.of(device, R.mipmap.img_placeholder_connect);
        } else {
            return NullWatch.getInstance();
        }
    }

    @Override
    public Watch createWatchOfDb(DBWatch db) {
        // The record itself must not be null; only its device, model and name are checked.
        Device device = db.getDevice();
        if (null == device || null == device.getModel() || null == device.getName()) {
            return NullWatch.getInstance();
        }
        String model = device.getName().toLowerCase();
        if (WatchHelper.getInstance().isGalileoWatch(model)) {
            // Watches built from a record also restore the saved capacity state.
            return GalileoWatch.of(device, R.mipmap.img_galileo_huge, db.getCapacityState());
        } else if (WatchHelper.getInstance().isJupiterWatch(model)) {
            return JupiterWatch.of(device, R.mipmap.img_placeholder_connect, db.getCapacityState());
        } else {
            return NullWatch.getInstance();
        }
    }

    public static WatchFactory getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The holder creates the instance on the first getInstance call, and class initialisation
     * makes that creation happen once.
     */
    private static class Holder {
        private static WatchFactory INSTANCE = new WatchFactory();
    }
}
