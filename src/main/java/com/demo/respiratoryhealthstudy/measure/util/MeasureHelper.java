/*
 * Starts a measurement from the home screen and picks one of two launch paths by whether the bound
 * watch counts as a smart watch. Both paths pack a MeasureData, built from the device name and the
 * wear-kit software version, into the Intent and start the next activity in a new task. On the
 * first measurement either path goes to the guide screen instead.
 */
package com.demo.respiratoryhealthstudy.measure.util;

import android.app.Activity;
import android.content.Intent;

import com.demo.respiratoryhealthstudy.home.fragment.HomeFragment;
import com.demo.respiratoryhealthstudy.measure.activity.BreatheDetectionActivity;
import com.demo.respiratoryhealthstudy.measure.activity.CollectGangedActivity;
import com.demo.respiratoryhealthstudy.measure.activity.MeasureGuideActivity;
import com.demo.respiratoryhealthstudy.measure.model.MeasureData;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitSyncManager;

public abstract class MeasureHelper {
    public static void startMeasure(Activity context, HomeFragment f, Watch bindWatch) {
        if (WatchHelper.getInstance().isSmartWatch(bindWatch)) {
            startForSmart(context, bindWatch);
        } else {
            startForSport(context, f, bindWatch);
        }
    }

    public static void startForSmart(Activity context, Watch bindWatch) {
        String name = bindWatch.getDevice().getName();
        MeasureData data = new MeasureData(true, name, HiWearConfig.softWareVersion);

        // The true flag in MeasureData marks the smart path; this path only reads the
        // first-measure state and does not update it.
        Intent intent = new Intent(context, StateHelper.isFirstMeasure() ? MeasureGuideActivity.class : CollectGangedActivity.class);
        MeasureData.boxing(intent, data);
        MeasureFlagHelper.setFlag(intent, MeasureFlagHelper.TYPE_NEW_DETECTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startForSport(Activity context, HomeFragment f, Watch bindWatch) {
        // A file sync still running on the home screen is cancelled and its refresh ended before
        // the measurement starts.
        if(HomeFragment.isRefreshing) {
            HiWearKitSyncManager.getInstance().cancelSyncFiles(true);
            f.finishRefresh();
        }

        String name = bindWatch.getDevice().getName();
        MeasureData data = new MeasureData(false, name, HiWearConfig.softWareVersion);
        data.setStartMeasureTime(System.currentTimeMillis());

        // The target is chosen before the first-measure state is set below, so the first launch
        // opens the guide and later launches open breathe detection directly.
        Intent intent = new Intent(context, StateHelper.isFirstMeasure() ?
                MeasureGuideActivity.class : BreatheDetectionActivity.class);
        // No restart type is put on this Intent, so MeasureFlagHelper.getFlag reads its default
        // for it.
        MeasureData.boxing(intent, data);
        if(StateHelper.isFirstMeasure()) {
            StateHelper.setFirstMeasureState();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
