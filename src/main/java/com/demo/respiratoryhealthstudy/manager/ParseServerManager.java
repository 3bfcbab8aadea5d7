/*
 * Signs the study user in to a Parse server by trading the current research-platform session
 * (health code plus session token) for a Parse user, then reports the result to registered
 * listeners. login() is the entry point: it loads the session, then does one of three things:
 * reports success at once when the preferences record an earlier Parse login, links the user
 * through linkUser(), or goes through reLoginParse() to renew the session or show the re-login
 * dialog. The Parse login and the session refresh run inside ThreadUtil.INST.excute tasks.
 * mUserSessionInfo, mLoginIng and the "key_has_login_parse" preference are shared by all these
 * paths.
 */
package com.demo.respiratoryhealthstudy.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import bolts.Task;

import com.demo.respiratoryhealthstudy.hireasearch.HiResearchUtils;
import com.demo.respiratoryhealthstudy.utils.ApplicationUtils;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.rest.UserSessionInfoManager;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.parse.LogOutCallback;
import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.misanix.common.log.LogUtils;
import com.misanix.common.parse.ParseLoginListener;
import com.misanix.common.parse.ParseServer;
import com.misanix.common.utils.ThreadUtil;
import com.misanix.common.utils.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

/**
 * 单例实例,用于和Parse服务器通信
 */
public class ParseServerManager implements ParseServer {
    /**
     * Names of the timestamp columns that Parse keeps on its objects.
     */
    public static final String KEY_CREATED_AT = "createdAt";
    public static final String KEY_UPDATED_AT = "updatedAt";
    private static final String TAG = ParseServerManager.class.getSimpleName();

    /**
     * Provider key under which the authData map is sent in the Parse third-party login.
     */
    private static final String AUTH_TYPE = "hiresearch";

    private static final String AUTH_DATA_SESSION = "bridgeSession";

    private static final String AUTH_DATA_ID = "id";

    /**
     * Allows one automatic retry. The first failure in linkUser sets mRetryCount to this value and
     * retries; the second failure (1 < 1 is false) goes to onLoginError.
     */
    private static final int MAX_RETRY_COUNT = 1;

    /**
     * Session snapshot loaded by initUserSession. It is null before that and after clearListener,
     * and after a logOut made while a Parse user exists; a null session routes linkUser and
     * reLoginParse to their re-login or early-return paths.
     */
    private UserSessionInfo mUserSessionInfo;
    /**
     * Copy-on-write, so listeners can register or unregister while a result is being sent out.
     * clearListener swaps in a new list instead of clearing this one, hence volatile.
     */
    private volatile List<ParseLoginListener> mListeners = new CopyOnWriteArrayList<>();

    /**
     * While true, login() starts no other login; the listeners get the running one's outcome.
     * Every login outcome, the re-login dialog and logOut/clearListener set it back to false.
     */
    private volatile boolean mLoginIng = false;

    /**
     * Counts retried login failures; only a successful Parse login sets it back to 0.
     */
    private int mRetryCount = 0;

    /**
     * Runs once, on the first getInstance(), so Parse is initialized before any ParseUser call
     * made through this singleton.
     */
    private ParseServerManager(Context context) {
        String appId = URLS.getAppId();
        String clientKey = URLS.getClientKey();
        String server = URLS.getParseServer();
        LogUtils.i(TAG, "ParseServerManager appId:" + appId + " server " + server);

        Parse.initialize(new Parse.Configuration.Builder(context)
                .applicationId(appId)
                .clientKey(clientKey)
                .server(server)
                .clientBuilder(getOkHttpClientBuilder())
                .build());
        // Applied right after initialize, so ParseUser's automatic-user mode is off before this
        // class calls getCurrentUser().
        disableAutomaticUser();
    }

    /**
     * Only on API 24 (Android N) are connections limited to TLS 1.2 with three AES-128-GCM cipher
     * suites; every other API level keeps OkHttp's default connection specs.
     */
    private OkHttpClient.Builder getOkHttpClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .cipherSuites(
                            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                            CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256)
                    .build();
            builder.connectionSpecs(Collections.singletonList(cs));

        }
        return builder;
    }

    /**
     * Looks up disableAutomaticUser with getDeclaredMethod and calls it as a static method (null
     * receiver). setAccessible lets this work on a non-public method. Any reflection failure is
     * only printed, and initialization carries on.
     */
    private void disableAutomaticUser() {
        try {
            Method method = ParseUser.class.getDeclaredMethod("disableAutomaticUser");
            method.setAccessible(true);
            method.invoke(null);
            LogUtils.e(TAG, "disableAutomaticUser设置成功");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holder-class idiom: INSTANCE is built, and Parse initialized, lazily and thread-safely on
     * the first getInstance(), with the context from Utils.getApp().
     */
    private static class SingleInstanceHolder {
        private static final ParseServerManager INSTANCE = new ParseServerManager(Utils.getApp());
    }

    public static ParseServerManager getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * 获取用户信息
     */
    public ParseServerManager initUserSession() {
        // Runs again after refreshSession's refresh(...), so the field picks up whatever session
        // HiResearchUtils holds at that point.
        mUserSessionInfo = HiResearchUtils.getInstance().getUserSessionInfo();
        return this;
    }

    /**
     * Trades the research session for a Parse user. A null session goes straight to the re-login
     * dialog.
     */
    private void linkUser() {
        if (mUserSessionInfo == null) {
            reLogin();
            return;
        }
        // 用户能登录到这一步，user信息肯定有
        Map<String, String> userMap = new HashMap<>(0);
        /*
            授权类型（authType）应该设置为“hiresearch”。
            授权数据（authData）应包括两个键值对；一个是具有项目用户ID的“id”值对，一个是具有bridgeSession标识的“bridgeSession”值对。
         */
        userMap.put(AUTH_DATA_ID, mUserSessionInfo.getHealthCode());
        userMap.put(AUTH_DATA_SESSION, mUserSessionInfo.getSessionToken());
        LogUtils.i(TAG, "linkUser");

        ThreadUtil.INST.excute(() -> {
            // Returns a bolts Task; waitForCompletion below blocks this executor task until the
            // login ends.
            Task<ParseUser> task = ParseUser.logInWithInBackground(AUTH_TYPE, userMap);

            try {
                task.waitForCompletion();
                // The flag is cleared before the result is examined, so a cancelled or failed
                // attempt never leaves an earlier "logged in" value behind.
                SPUtil.putData("key_has_login_parse", false);
                if (task.isCancelled()) {
                    LogUtils.e(TAG, "ParseUser登录取消");
                    onLoginCancel();
                } else if (task.isFaulted()) {
                    Exception exception = task.getError();
                    LogUtils.e(TAG, "ParseUser登录失败，" + Log.getStackTraceString(exception));
                    // First failure (mRetryCount 0 < 1): mark the retry as used, release
                    // mLoginIng, and go through reLoginParse. That renews the session and raises
                    // the flag again only if it links once more.
                    if (mRetryCount < MAX_RETRY_COUNT) {
                        mRetryCount = MAX_RETRY_COUNT;
                        mLoginIng = false;
                        reLoginParse();
                    } else {
                        onLoginError(exception);
                    }
                } else {
                    ParseACL parseACL = new ParseACL();
                    String objectId = ParseUser.getCurrentUser().getObjectId();
                    LogUtils.e(TAG, "parse login success object id =" + objectId);
                    // 当前用户默认可读可写
                    parseACL.setReadAccess(ParseUser.getCurrentUser(), true);
                    parseACL.setWriteAccess(ParseUser.getCurrentUser(), true);
                    // With true, objects created later also get read and write access for whoever
                    // is the current user when each object is created.
                    ParseACL.setDefaultACL(parseACL, true);
                    SPUtil.putData("key_has_login_parse", true);
                    onLoginSuccess();
                    mRetryCount = 0;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupted wait is reported as an error with no retry.
                onLoginError(e);
            }
        });
    }

    @Override
    public void login() {
        LogUtils.i(TAG, "login mLoginIng " + mLoginIng);
        // A call made during an ongoing login waits for that login's result.
        synchronized (this) {
            if (mLoginIng) {
                return;
            }
            mLoginIng = true;
        }
        initUserSession();
        if (sessionValid()) {
            LogUtils.i(TAG, "login !isLogin() " + !isLogin());
            if (!isLogin()) {
                linkUser();
            } else {
                onLoginSuccess();
            }
        } else {
            reLoginParse();
        }
    }

    /**
     * Without a session it only releases mLoginIng. A missing reauth token or health code can't be
     * used to refresh, so the user gets the re-login dialog. Otherwise refreshSession tries to
     * renew the session.
     */
    private void reLoginParse() {
        if (mUserSessionInfo == null) {
            mLoginIng = false;
            return;
        }
        String reAuthToken = mUserSessionInfo.getReauthToken();
        String healthCode = mUserSessionInfo.getHealthCode();
        LogUtils.i(TAG, "reLoginParse reauthToken empty " + TextUtils.isEmpty(reAuthToken) + " healthCode " + healthCode);
        if (TextUtils.isEmpty(reAuthToken) || TextUtils.isEmpty(healthCode)) {
            reLogin();
        } else {
            refreshSession();
        }
    }

    @Override
    public void refreshSession() {
        ThreadUtil.INST.excute(() -> {
            LogUtils.i(TAG, "refreshSession mUserSessionInfo " + mUserSessionInfo);
            UserSessionInfoManager userSessionInfoProvider = HiResearchUtils.getInstance()
                    .getBridgeManager().getApiClient().getUserSessionInfoProvider();
            if (mUserSessionInfo != null) {
                try {
                    userSessionInfoProvider.refresh(mUserSessionInfo.getReauthToken(), mUserSessionInfo.getHealthCode());
                } catch (BridgeServiceException e) {
                    e.printStackTrace();
                    String errCode = e.getCode();
                    if (!TextUtils.isEmpty(errCode) && InvalidSessionUtils.errCodeList.contains(errCode)) {
                        reLogin();
                        return;
                    }
                    LogUtils.i(TAG, "refreshSession 其他错误码 code " + errCode);
                }
            }
            initUserSession();
            if (sessionValid() || !ApplicationUtils.isLogin()) {
                // refreshSession is public and can be entered without login(), so the in-progress
                // flag is raised here before linking.
                mLoginIng = true;
                linkUser();
            } else {
                reLogin();
            }
        });
    }

    /**
     * Releases the login lock, then shows the re-login dialog only when an activity is in front.
     */
    private void reLogin() {
        LogUtils.i(TAG, "reLogin ");
        mLoginIng = false;
        Activity activity = ActivityManager.getAppManager().currentActivity();
        if (activity != null) {
            InvalidSessionUtils.showReLoginDialog(activity);
        }
    }

    /**
     * 获取当前Parse登录状态
     *
     * @return 是否登录
     */
    private boolean isLogin() {
        // Reads the flag that linkUser and sessionValid write. It records the last local outcome
        // and does not check with the server.
        return SPUtil.getData("key_has_login_parse", false);
    }

    @Override
    public void logOut() {
        logOut(null);
    }

    @Override
    public void logOut(Consumer<Boolean> callback) {
        mLoginIng = false;
        LogUtils.i(TAG, "logOut ParseUser.getCurrentUser() " + ParseUser.getCurrentUser());
        SPUtil.putData("key_has_login_parse", false);
        if (ParseUser.getCurrentUser() != null) {
            ParseUser.logOutInBackground(new LogOutCallback() {
                @Override
                public void done(ParseException e) {
                    if (callback != null) {
                        // The callback gets true only when the logout finished without a
                        // ParseException.
                        callback.accept(e == null);
                    }
                    if (e == null) {
                        LogUtils.e(TAG, "退出Parse成功");
                    } else {
                        LogUtils.e(TAG, "退出Parse失败");
                        LogUtils.e(TAG, Log.getStackTraceString(e));
                    }
                }
            });
            mUserSessionInfo = null;
        }
    }

    @Override
    public boolean sessionValid() {
        if (mUserSessionInfo == null) {
            SPUtil.putData("key_has_login_parse", false);
            LogUtils.i(TAG, "session失效 mUserSessionInfo is null");
            return false;
        }
        if (mUserSessionInfo.getExpireAt() <= System.currentTimeMillis() && ParseUser.getCurrentUser() == null) {
            LogUtils.i(TAG, "session失效 mUserSessionInfo.getExpireAt() " + mUserSessionInfo.getExpireAt());
            SPUtil.putData("key_has_login_parse", false);
            return false;
        }
        LogUtils.i(TAG, "session未失效");
        return true;
    }

    @Override
    public void registerListener(ParseLoginListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void unregisterListener(ParseLoginListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void clearListener() {
        // A login still running in the background finishes, but it notifies the new, empty list,
        // because dispatch reads mListeners only when it sends the result.
        mLoginIng = false;
        mUserSessionInfo = null;
        mListeners = new CopyOnWriteArrayList<>();
    }

    private void onLoginSuccess() {
        LogUtils.i(TAG, "ParseUser登录成功 ParseUser.getCurrentUser(): " + (ParseUser.getCurrentUser() == null));
        if (ParseUser.getCurrentUser() != null) {
            LogUtils.d(TAG, "ParseUser登录成功 ParseUser.getUsername() " + ParseUser.getCurrentUser().getUsername());
            LogUtils.d(TAG, "ParseUser登录成功 ParseUser.getObjectId() " + ParseUser.getCurrentUser().getObjectId());
            LogUtils.d(TAG, "ParseUser登录成功 ParseUser.getSessionToken() empty "
                    + TextUtils.isEmpty(ParseUser.getCurrentUser().getSessionToken()));
        }
        // Cleared before the callbacks run, so a listener can call login() again from inside its
        // callback.
        mLoginIng = false;
        // Iterates a snapshot, so a listener that unregisters itself in its callback (as
        // PollingManager's does) doesn't disturb this pass.
        CopyOnWriteArrayList<ParseLoginListener> listeners = new CopyOnWriteArrayList<>(mListeners);
        for (ParseLoginListener listener : listeners) {
            if (listener != null) {
                listener.onLoginSuccess();
            } else {
                LogUtils.e(TAG, "mapValue == null ");
            }
        }
    }

    private void onLoginError(Throwable throwable) {
        mLoginIng = false;
        CopyOnWriteArrayList<ParseLoginListener> listeners = new CopyOnWriteArrayList<>(mListeners);
        for (ParseLoginListener listener : listeners) {
            if (listener != null) {
                listener.onLoginError(throwable);
            }
        }
    }

    private void onLoginCancel() {
        mLoginIng = false;
        CopyOnWriteArrayList<ParseLoginListener> listeners = new CopyOnWriteArrayList<>(mListeners);
        for (ParseLoginListener listener : listeners) {
            if (listener != null) {
                listener.onLoginCancel();
            }
        }
    }
}
