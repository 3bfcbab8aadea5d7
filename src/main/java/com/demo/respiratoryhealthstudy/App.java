package com.demo.respiratoryhealthstudy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.work.Configuration;

import com.demo.respiratoryhealthstudy.hireasearch.MyStudyStack;
import com.demo.respiratoryhealthstudy.manager.ActivityManager;
import com.demo.respiratoryhealthstudy.manager.CrashHandler;
import com.demo.respiratoryhealthstudy.manager.DevicesManager;
import com.demo.respiratoryhealthstudy.manager.ParseApi;
import com.demo.respiratoryhealthstudy.manager.ParseServerManager;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.mine.callback.OnLoginOut;
import com.demo.respiratoryhealthstudy.utils.DialogManager;
import com.demo.respiratoryhealthstudy.utils.LoginOutUtils;
import com.demo.respiratoryhealthstudy.utils.SPNotClearUtil;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.Utils;
import com.study.wearlink.HiWearApp;

/**
 * Sets up the process-wide state every screen, service and worker relies on, in dependency
 * order, and tracks the activities.
 */
public class App extends Application implements OnLoginOut, Configuration.Provider {

    private static App sApp;

    /**
     * The research SDK keeps one registry per process and refuses a second init, so only the
     * first App of the process registers the project.
     */
    private static boolean sStudyStackReady;

    /**
     * Number of started activities; 0 means no screen of the app is visible.
     */
    private int mStartedCount;

    public static App getAppContext() {
        return sApp;
    }

    public static Context getContext() {
        return sApp;
    }

    /**
     * True while no activity is started, i.e. the UI is not visible: DialogManager shows dialogs
     * only when this is false, and CollectGangedActivity defers its error page to onRestart
     * while it is true.
     */
    public boolean isForeground() {
        return mStartedCount == 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        Utils.init(this);
        SPUtil.init(this, "healthReport");
        SPNotClearUtil.init(this, "healthReportNotClear");
        LogUtils.init(this);
        CrashHandler.getInstance().init(this);
        if (!sStudyStackReady) {
            new MyStudyStack(this, URLS.PROJECT_CODE);
            sStudyStackReady = true;
        }
        ParseApi.getInstance().setParseServer(ParseServerManager.getInstance());
        UserInfoManager.getInstance().init();
        DialogManager.setProvider(this::isForeground);
        HiWearApp.init(this);
        DevicesManager.getInstance().init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityManager.getAppManager().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mStartedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityManager.getAppManager().addActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (mStartedCount > 0) {
                    mStartedCount--;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityManager.getAppManager().removeActivity(activity);
            }
        });
    }

    /**
     * WorkManager starts on first use with its defaults (the background workers of the home tab).
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    /**
     * Re-login confirmed: sign out and open the login screen.
     */
    @Override
    public void onLoginOut(Activity activity) {
        LogUtils.i("App", "onLoginOut");
        LoginOutUtils.processLoginOut(activity);
    }
}
