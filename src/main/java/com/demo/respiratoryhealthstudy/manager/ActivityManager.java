package com.demo.respiratoryhealthstudy.manager;

import android.app.Activity;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities in the order they came to the front; App feeds it from its
 * lifecycle callbacks.
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    /**
     * Set while OffLineDialogActivity is shown or about to be shown.
     */
    private static volatile boolean sOffLineAtTop;

    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getAppManager() {
        return INSTANCE;
    }

    public static boolean isOffLineAtTop() {
        return sOffLineAtTop;
    }

    public static void setOfflineAtTop(boolean atTop) {
        sOffLineAtTop = atTop;
    }

    /**
     * Adds the activity, or moves it to the top when it is already held.
     */
    public synchronized void addActivity(Activity activity) {
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * The activity most recently created or resumed, or null when none is alive.
     */
    public synchronized Activity currentActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    public void finishAllActivity() {
        List<Activity> activities;
        synchronized (this) {
            activities = new ArrayList<>(mActivities);
            mActivities.clear();
        }
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Closes every screen and ends the process.
     */
    public void exitApp() {
        finishAllActivity();
        Process.killProcess(Process.myPid());
    }
}
