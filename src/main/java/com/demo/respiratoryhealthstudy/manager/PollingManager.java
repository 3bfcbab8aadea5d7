/*
 * Checks at intervals, through QueryTokenPresenter, whether the stored push token is still valid
 * on the server. save() sends the token once with SAVE_TOKEN. When the presenter answers through
 * onPolling(), hasSave becomes true, and each onPolling() posts the next check 20 seconds later on
 * the main-thread Handler. start() resumes polling for a logged-in user whose token was saved;
 * stop() and clear() cancel it; onSessionInValid() logs in to Parse again and then queries. The
 * hasStart, hasSave and hasStop flags are plain fields shared by all these paths.
 */
package com.demo.respiratoryhealthstudy.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.base.BaseActivity;
import com.demo.respiratoryhealthstudy.main.contract.IQueryTokenContract;
import com.demo.respiratoryhealthstudy.main.presenter.QueryTokenPresenter;
import com.demo.respiratoryhealthstudy.mine.listener.AbsParseLoginListener;
import com.demo.respiratoryhealthstudy.utils.ApplicationUtils;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.misanix.common.log.LogUtils;

/**
 * 轮询接口，Token固定，隔段时间查询接口是否失效
 */
public class PollingManager implements IQueryTokenContract.View {

    /** 轮询间隔 20 秒 */
    private static final int DELAY_MILLES = 20 * 1000;

    /** 轮询查询Token */
    private static final int POLLING_TOKEN = 1;

    /** 保存Token */
    public static final int SAVE_TOKEN = 2;
    private static final String TAG = "PollingManager";

    /**
     * Bound to the main looper, so each scheduled queryToken runs on the UI thread whichever
     * thread posted it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * True while a check is scheduled or in flight; start() won't post a second runnable while it
     * is set.
     */
    private boolean hasStart = false;

    private String mCurrentToken;

    /**
     * A single fixed Runnable, so removeCallbacks in stop() can cancel the posted check.
     */
    private final Runnable mRunnable = PollingManager.this::queryToken;

    /**
     * Set only in onPolling(), after the presenter has answered. start() requires it, and save()
     * skips when it is set.
     */
    private boolean hasSave = false;

    /**
     * While set, queryToken, onPolling, onSessionInValid and reLogin do nothing; save() and
     * start() clear it.
     */
    private boolean hasStop = false;

    private final QueryTokenPresenter mPresenter;

    private AbsParseLoginListener mParseLogin;

    private void queryToken() {
        LogUtils.i(TAG, "queryToken hasStart " + hasStart + " hasStop " + hasStop + " hasSave "
            + hasSave);
        LogUtils.d(TAG, "queryToken hasStart " + hasStart + " hasStop " + hasStop + " hasSave "
            + hasSave + " mCurrentToken " + mCurrentToken);

        // No query is sent without a token or after stop().
        if (TextUtils.isEmpty(mCurrentToken) || hasStop) {
            return;
        }
        hasStart = true;
        mPresenter.queryToken(mCurrentToken, POLLING_TOKEN);
    }

    private PollingManager() {
        mPresenter = new QueryTokenPresenter();
        mPresenter.attach(this);
    }

    private static final class Holder {
        private static final PollingManager INSTANCE = new PollingManager();
    }

    public static PollingManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 保存Token
     */
    public void save() {
        LogUtils.i(TAG, "save hasStart " + hasStart + " hasStop " + hasStop + " hasSave "
            + hasSave);
        if (hasSave) {
            return;
        }
        mCurrentToken = SPUtil.getData("push_token", "");
        if (!TextUtils.isEmpty(mCurrentToken)) {
            LogUtils.i(TAG, "save hasSave is true");
            hasStop = false;
            mPresenter.queryToken(mCurrentToken, SAVE_TOKEN);
        }
    }

    /**
     * 开始轮询，已登录且已保存Token时定时查询Token
     */
    public void start() {
        LogUtils.i(TAG, "start !ApplicationUtils.isLogin() " + !ApplicationUtils.isLogin());
        // 登录退出，不再轮询
        if (!ApplicationUtils.isLogin()) {
            return;
        }
        mCurrentToken = SPUtil.getData("push_token", "");
        LogUtils.d(TAG, "start mCurrentToken " + mCurrentToken);
        if (TextUtils.isEmpty(mCurrentToken)) {
            return;
        }
        LogUtils.i(TAG, "start !hasSave " + !hasSave);
        // 没有成功保存Token，不再轮询
        if (!hasSave) {
            return;
        }
        LogUtils.i(TAG, "start hasStart " + hasStart);
        if (hasStart) {
            return;
        }
        hasStart = true;
        hasStop = false;
        LogUtils.i(TAG, "save hasStart is true");
        // The first check runs after the 20-second delay, not immediately.
        mHandler.postDelayed(mRunnable, DELAY_MILLES);
    }

    public void stop() {
        LogUtils.i(TAG, "stop hasStart " + hasStart + " hasStop " + hasStop);
        // Set even when nothing is scheduled, so the answer to a query already sent does not
        // schedule another one.
        hasStop = true;
        if (!hasStart) {
            return;
        }
        hasStart = false;
        mHandler.removeCallbacks(mRunnable);
    }

    public void clear() {
        // Also forgets the save, so start() won't resume until save() succeeds again.
        hasSave = false;
        stop();
    }

    public void destroy() {
        if (mParseLogin != null) {
            mParseLogin.unregisterListener();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onSessionInValid() {
        // 停止轮询又跑进来，跳出
        if (hasStop) {
            return;
        }
        hasStart = false;
        mParseLogin = new AbsParseLoginListener((BaseActivity) null) {
            @Override
            public void onLoginSuccess() {
                mParseLogin.unregisterListener();
                queryToken();
            }

            @Override
            public void onReLogin() {
                super.onReLogin();
                reLogin();
            }
        };
        mParseLogin.login();
    }

    @Override
    public void onPolling() {
        if (hasStop) {
            return;
        }
        hasSave = true;
        LogUtils.i(TAG, "polling query");
        // Each answer schedules exactly one next check, which keeps a single chain of polls going.
        mHandler.postDelayed(mRunnable, DELAY_MILLES);
    }

    @Override
    public void onLoginOut() {
        // hasSave is cleared even when polling is stopped, so start() won't resume.
        hasSave = false;
        Activity activity = getActivity();
        if (activity == null || hasStop) {
            return;
        }
        LogUtils.i(TAG, "onLoginOut ");
        InvalidSessionUtils.onInvalidSession(activity);
    }

    private Activity getActivity() {
        return ActivityManager.getAppManager().currentActivity();
    }

    @Override
    public Context getViewContext() {
        return App.getAppContext();
    }

    private void reLogin() {
        Activity activity = getActivity();
        if (activity == null || hasStop) {
            return;
        }
        LogUtils.i(TAG, "reLogin ");
        // onReLogin may arrive off the main thread, so the invalid-session flow is posted to the
        // activity's UI thread.
        activity.runOnUiThread(() -> InvalidSessionUtils.onInvalidSession(activity));
    }
}
