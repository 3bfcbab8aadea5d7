package com.study.wearlink;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Gives the wear link module its Context and tells it when the app's screens come to or leave
 * the front. The application calls init once, before the first manager is created.
 */
public class HiWearApp {

    /**
     * True while at least one activity is started.
     */
    public static volatile boolean sForeground;

    private static Context sContext;
    private static OnActivityLifeListener sListener;
    private static int sStarted;

    private HiWearApp() {
    }

    public interface OnActivityLifeListener {
        void onLifeCycleCallback(boolean isForeground);
    }

    public static void init(Application application) {
        sContext = application.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (sStarted++ == 0) {
                    changed(true);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (sStarted > 0 && --sStarted == 0) {
                    changed(false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void changed(boolean foreground) {
        sForeground = foreground;
        if (sListener != null) {
            sListener.onLifeCycleCallback(foreground);
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setOnActivityLifeListener(OnActivityLifeListener listener) {
        sListener = listener;
    }
}
