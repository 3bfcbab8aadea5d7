/*
 * Checks a server for a newer app version, then shows an update dialog, downloads the APK or
 * installs it. The nested Builder gathers options into an UpdateConfig, fills in default handlers
 * for collecting, checking, reporting and showing, and builds the manager, which then creates its
 * own installer and download controller. checkUpdate stops early if the download service is
 * running, a dialog is open, there is no network or, with wifiOnly, the link is not Wi-Fi.
 * Otherwise the collector's callback feeds checkVersion, which hands the download info to update.
 * A static flag guarded by a lock records whether an update dialog is showing, and all instances
 * share it.
 */
package com.huawei.hiresearch.update;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.FragmentActivity;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.update.exceptions.UpdateException;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.model.bean.UpdateVersionCheckResult;
import com.huawei.hiresearch.update.model.bean.VersionInfo;
import com.huawei.hiresearch.update.model.response.VersionInfoResp;
import com.huawei.hiresearch.update.proxy.handlers.VersionCheckImpl;
import com.huawei.hiresearch.update.proxy.handlers.VersionCollector;
import com.huawei.hiresearch.update.proxy.handlers.DownloadController;
import com.huawei.hiresearch.update.proxy.handlers.FailureLogger;
import com.huawei.hiresearch.update.proxy.handlers.ApkInstaller;
import com.huawei.hiresearch.update.proxy.handlers.UpdateDialogShower;
import com.huawei.hiresearch.update.proxy.callbacks.CollectUpdateVersionInfoCallback;
import com.huawei.hiresearch.update.proxy.callbacks.DownloadUpdateVersionCallback;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionCheck;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionCollect;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionDownload;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionFailureListener;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionInstall;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionShow;
import com.huawei.hiresearch.update.service.DownloadService;
import com.huawei.hiresearch.update.utils.FileNameHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

/**
 *         app应用更新管理类
 *         <p>
 *         使用方法如下
 *
 *         Builder builder = new Builder(activity,"","projectCode");
 *         builder.build().checkUpdate();
 */


public class UpdateManager extends IUpdateProxy {

    /**
     * Used both for the connectivity queries in checkUpdate and as the context for silent
     * installs.
     */
    private final Context context;

    private final UpdateConfig updateConfig;

    private final HttpClientConfig httpClientConfig;

    private final BridgeConfig bridgeConfig;

    /**
     * After build() this, the checker and the failure listener are never null, because the builder
     * fills a default for each one left null; only updateVersionShow may be null.
     */
    private final IUpdateVersionCollect updateVersionCollect;

    private final IUpdateVersionCheck updateVersionCheck;

    private final IUpdateVersionDownload updateVersionDownload;

    private final IUpdateVersionInstall updateVersionInstall;

    private final IUpdateVersionFailureListener updateVersionFailureListener;

    private final IUpdateVersionShow updateVersionShow;

    /**
     * Created by the Builder and also handed to the default VersionCollector; cancelDownload
     * disposes it.
     */
    private final CompositeDisposable disposable;

    /**
     * Static, so one dialog state holds for every instance in the process; it is read by
     * checkUpdate and written through setIsShowUpdateDialog, always under lockObj.
     */
    private static boolean mIsShowUpdateDialog = false;

    private static final Object lockObj = new Object();

    /**
     *
     * @param context 上下文
     * @param disposable 用于最新版本网络请求
     * @param updateConfig 更新配置
     * @param bridgeConfig 安全网络请求
     */
    private UpdateManager(Context context,
                          CompositeDisposable disposable,
                          UpdateConfig updateConfig,
                          HttpClientConfig httpClientConfig,
                          BridgeConfig bridgeConfig,
                          IUpdateVersionCollect IUpdateVersionCollect,
                          IUpdateVersionCheck IUpdateVersionCheck,
                          IUpdateVersionFailureListener IUpdateVersionFailureListener,
                          IUpdateVersionShow IUpdateVersionShow) {

        // Besides storing the builder's parts, the constructor creates the installer first and
        // then the download controller, which receives that installer and the same failure
        // listener, so both report failures to one place.
        this.context = context;
        this.disposable = disposable;
        this.updateConfig = updateConfig;
        this.httpClientConfig = httpClientConfig;
        this.bridgeConfig = bridgeConfig;
        this.updateVersionCollect = IUpdateVersionCollect;
        this.updateVersionCheck = IUpdateVersionCheck;
        this.updateVersionFailureListener = IUpdateVersionFailureListener;
        this.updateVersionShow = IUpdateVersionShow;
        // 创建一个实例
        updateVersionInstall = new ApkInstaller(IUpdateVersionFailureListener);
        // 创建一个实例
        updateVersionDownload = new DownloadController(context,
            httpClientConfig,
            bridgeConfig,
            updateConfig,
            IUpdateVersionFailureListener,
            updateVersionInstall);
    }

    /**
     * 检查更新
     */
    public void checkUpdate() {
        // A download already running in the service or a visible update dialog ends the check at
        // once: onAfterCheck is called and failure code 6106 goes to the listener, so a second
        // check cannot start a second flow.
        if (DownloadService.isRunning() || getIsShowUpdateDialog()) {
            updateVersionCheck.onAfterCheck();
            updateVersionFailureListener.onFailure(new UpdateException(6106, ResManager.getString(6106)));
            return;
        }

        // Any connected active network counts here; a missing ConnectivityManager is treated like
        // having no network.
        boolean isNetConnectioned = false;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr != null ? connMgr.getActiveNetworkInfo() : null;
        if (networkInfo != null && networkInfo.isConnected()) {
            // 有可用网络
            isNetConnectioned = true;
        }
        //无网络连接，请链接网络
        if (!isNetConnectioned) {
            // Without a connection, code 6107 is reported and no request is sent.
            updateVersionFailureListener.onFailure(new UpdateException(6107, ResManager.getString(6107)));
            return;
        }

        // The flag becomes true only when the active network is connected Wi-Fi; with wifiOnly on
        // and any other link, the method returns silently, with no failure callback and no
        // onAfterCheck. With wifiOnly off this block is skipped.
        boolean wifiOnlyAndNotWifi = false;
        if (updateConfig.isWifiOnly()) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                //获取连接信息
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetInfo != null && activeNetInfo.isConnected() && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    wifiOnlyAndNotWifi = true;
                }
            }
            if (!wifiOnlyAndNotWifi) {
                return;
            }

        }
        //查询版本
        updateVersionCollect.getLatestVersionInfo(updateConfig.getCurrentVersion(), new CollectUpdateVersionInfoCallback() {
            @Override
            public void onComplete(VersionInfoResp versionInfoResp) {
                // Only a response whose success flag is true reaches checkVersion; otherwise code
                // 6109 is reported with the response's toString appended to the message.
                if (versionInfoResp.getSuccess()) {
                    checkVersion(versionInfoResp.getData());
                } else {
                    updateVersionFailureListener.onFailure(new UpdateException(6109, ResManager.getString(6109) + versionInfoResp.toString()));
                }

            }

            @Override
            public void onError(Throwable e) {
                // Request errors are also mapped to 6109, keeping the throwable as the cause.
                updateVersionFailureListener.onFailure(new UpdateException(6109, ResManager.getString(6109), e));
            }
        });
    }

    /**
     * Static, so it works without an instance; it unbinds the download service, whereas destrory
     * cancels this manager's own download.
     */
    public static void onDestroy() {
        DownloadService.unBind();
    }

    /**
     * 释放资源
     */
    public void destrory() {
        cancelDownload();
    }

    /**
     * onBeforeCheck runs, then onCheck decides; the listener's onResult gets 0 for no update and 1
     * for an update. onAfterCheck is called only in the update branch, after update has started a
     * download, install or dialog.
     */
    private void checkVersion(final VersionInfo versionInfo) {
        updateVersionCheck.onBeforeCheck();
        UpdateVersionCheckResult versionChecked = updateVersionCheck.onCheck(versionInfo);
        if (!versionChecked.isHasUpdate()) {
            updateVersionFailureListener.onResult(0);
        } else {
            updateVersionFailureListener.onResult(1);
            update(versionChecked.getDownloadInfo());
            updateVersionCheck.onAfterCheck();
        }
    }

    /**
     * 执行更新或下载
     *
     */
    private void update(DownloadInfo downloadInfo) {
        // In silent mode nothing is shown: an APK that FileNameHelper reports as downloaded is
        // installed straight away, otherwise a download starts with a null progress callback.
        // Without silent mode the show handler gets this manager as its proxy, so the dialog can
        // call startDownload, backgroundDownload or cancelDownload; with no show handler nothing
        // happens.
        if (updateConfig.isSilent()) {
            boolean isDownloaded = FileNameHelper.isDownloaded(downloadInfo);
            if (!isDownloaded) {
                updateVersionDownload.startDownload(updateConfig, downloadInfo, null);
            } else {//安装
                updateVersionInstall.onInstall(context, FileNameHelper.getApkFile(downloadInfo), downloadInfo);
            }
        } else if (updateVersionShow != null) {
            updateVersionShow.show(updateConfig, downloadInfo, this);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Writes the static flag under lockObj so that checkUpdate on another thread sees the latest
     * value.
     */
    @Override
    public void setIsShowUpdateDialog(boolean isShowDialog) {
        synchronized (lockObj) {
            mIsShowUpdateDialog = isShowDialog;
        }
    }

    private boolean getIsShowUpdateDialog(){
        synchronized (lockObj) {
            return mIsShowUpdateDialog;
        }
    }

    @Override
    public void backgroundDownload() {
        updateVersionDownload.runOnBackaground();
    }

    @Override
    public void cancelDownload() {
        // Per RxJava, a disposed CompositeDisposable also disposes anything added to it later; the
        // builder gave this same instance to the default VersionCollector.
        disposable.dispose();
        updateVersionDownload.cancle();
    }

    @Override
    public void onUpdateError(UpdateException e) {
        // Lets proxy users such as the dialog route their errors to the same failure listener as
        // the manager.
        updateVersionFailureListener.onFailure(e);
    }

    @Override
    public void startDownload(UpdateConfig updateConfig, DownloadInfo downloadInfo, DownloadUpdateVersionCallback downloadUpdateVersionCallback) {
        // Uses the caller's config and callback, unlike the silent path in update, which passes
        // this manager's config and a null callback.
        updateVersionDownload.startDownload(updateConfig, downloadInfo, downloadUpdateVersionCallback);
    }

    @Override
    public void startInstallApk(Context context, File file, UpdateConfig updateConfig, DownloadInfo downloadInfo) {
        // The updateConfig argument is not used here; the given file is installed.
        updateVersionInstall.onInstall(context, file, downloadInfo);
    }

    /**
     * The UpdateConfig starts as a fresh object holding the version from the constructor, and each
     * flag setter below writes straight into it.
     */
    public static class Builder {

        private final Context context;

        private final CompositeDisposable disposable;

        private UpdateConfig config = new UpdateConfig();

        private HttpClientConfig httpClientConfig;

        private BridgeConfig bridgeConfig;

        private final String projectCode;

        private IUpdateVersionCollect updateVersionCollect;

        private IUpdateVersionCheck updateVersionCheck;

        private IUpdateVersionFailureListener updateVersionFailureListener;

        private IUpdateVersionShow updateVersionShow;
        //判断是否存在BridgeManager
        private BridgeManager bridgeManager;

        /**
         * 配置信息
         *
         * @param context 上下文配置
         */
        public Builder(Context context, String version, String projectCode) {
            this.context = context;
            this.disposable = new CompositeDisposable();
            this.config.setCurrentVersion(version);
            this.projectCode = projectCode;
            // Any exception from BridgeManager2.getInstance leaves bridgeManager null, so build
            // falls back to a new HttpClientConfig and a BridgeConfig made from the context and
            // projectCode.
            try {
                this.bridgeManager = BridgeManager2.getInstance(projectCode);
            } catch (Exception e){
                this.bridgeManager = null;
            }
        }

        public UpdateManager build() {
            // With a bridge, an http config set through httpConfig wins, but bridgeConfig always
            // comes from the bridge.
            if (bridgeManager != null){
                httpClientConfig = httpClientConfig == null ? bridgeManager.getHttpClientConfig() : httpClientConfig;
                bridgeConfig = bridgeManager.getBridgeConfig();
            } else {
                httpClientConfig = httpClientConfig == null ? new HttpClientConfig() : httpClientConfig;
                bridgeConfig = new BridgeConfig(context);
                bridgeConfig.setProjectCode(projectCode);
            }
            // Defaults are written back into the builder fields, so a second build() reuses the
            // same handlers, config object and disposable; the default checker holds the config
            // instance current at build time.
            updateVersionCollect = updateVersionCollect == null ? new VersionCollector(disposable, projectCode) : updateVersionCollect;
            updateVersionCheck = updateVersionCheck == null ? new VersionCheckImpl(config) : updateVersionCheck;
            updateVersionFailureListener = updateVersionFailureListener == null ? new FailureLogger(context) : updateVersionFailureListener;
            // A FragmentActivity gets a dialog bound to its support FragmentManager. For any other
            // non-Activity context, updateVersionShow stays whatever was set, possibly null, and
            // update() calls it whenever silent is off and it is not null.
            if (context instanceof FragmentActivity) {
                updateVersionShow = updateVersionShow == null ?  new UpdateDialogShower(((FragmentActivity) context).getSupportFragmentManager()) : updateVersionShow;
            } else if (context instanceof Activity) {
                updateVersionShow = updateVersionShow == null ? new UpdateDialogShower() : updateVersionShow;
            }
            return new UpdateManager(context, disposable, config, httpClientConfig, bridgeConfig, updateVersionCollect, updateVersionCheck, updateVersionFailureListener, updateVersionShow);
        }

        /**
         * 外部配置信息,防止被覆盖
         *
         * @param updateConfig 外部配置
         * @return this
         */

        public Builder confit(UpdateConfig updateConfig) {
            // Replaces the whole config but carries over the version from the constructor, writing
            // it into the caller's object. Flags set before this call, such as force, silent or
            // themeColor, went to the old config and are lost, so call confit first.
            String version = this.config.getCurrentVersion();
            this.config = updateConfig;
            this.config.setCurrentVersion(version);
            return this;
        }

        /**
         * http相关配置
         *
         * @param httpClientConfig http配置信息
         * @return this
         */
        public Builder httpConfig(HttpClientConfig httpClientConfig) {
            // Overrides the bridge's http config in build; there is no setter for bridgeConfig.
            this.httpClientConfig = httpClientConfig;
            return this;
        }

        /**
         * 版本收集器
         *
         * @param versionCollect 版本收集器
         * @return this
         */
        public Builder updateVersionCollect(IUpdateVersionCollect versionCollect) {
            // Passing null, or never calling this, makes build use a VersionCollector with this
            // builder's disposable and projectCode.
            this.updateVersionCollect = versionCollect;
            return this;
        }

        /**
         * 版本获取器
         *
         * @param versionCheck 版本获取器
         * @return this
         */
        public Builder updateVersionCheck(IUpdateVersionCheck versionCheck) {
            this.updateVersionCheck = versionCheck;
            return this;
        }

        /**
         * 异常分发器
         *
         * @param failureListener 异常分发器
         * @return this
         */
        public Builder updateVersionFailureListener(IUpdateVersionFailureListener failureListener) {
            this.updateVersionFailureListener = failureListener;
            return this;
        }

        /**
         * 页面调整
         *
         * @param versionShow 页面发起时机
         * @return this
         */
        public Builder updateVersionShow(IUpdateVersionShow versionShow) {
            // Without one, build creates an UpdateDialogShower only for Activity contexts; for
            // other contexts non-silent updates show nothing.
            this.updateVersionShow = versionShow;
            return this;
        }

        /**
         * 强制升级
         *
         * @param force 强制升级
         * @return this
         */
        public Builder force(boolean force) {
            // Stored in the config, which is handed to the show handler and the download
            // controller.
            this.config.setForce(force);
            return this;
        }

        /**
         * 静默下载
         *
         * @param silent true or false
         * @return this
         */
        public Builder silent(boolean silent) {
            // When true, update skips the show handler and downloads or installs directly.
            this.config.setSilent(silent);
            return this;
        }

        /**
         * 下载完毕自动安装
         *
         * @param autoInstall true or false
         * @return this
         */
        public Builder autoInstall(boolean autoInstall) {
            this.config.setAutoInstall(autoInstall);
            return this;
        }

        /**
         * 是否仅在 Wifi 下进行更新检查
         *
         * @param wifiOnly 仅在Wifi更新
         * @return this
         */
        public Builder wifiOnly(boolean wifiOnly) {
            // Read by checkUpdate: when true, checks go ahead only on a connected Wi-Fi network
            // and otherwise return without any callback.
            this.config.setWifiOnly(wifiOnly);
            return this;
        }

        /**
         * 后台下载
         *
         * @param backgroundUpdate 后台下载
         * @return this
         */
        public Builder supportBackgroundUpdate(boolean backgroundUpdate) {
            this.config.setSupportBackgroundUpdate(backgroundUpdate);
            return this;
        }

        /**
         * 能否忽略最新版本号
         *
         * @param ignorable 能否忽略最新版本号
         * @return this
         */
        public Builder ignorable(boolean ignorable) {
            this.config.setIgnorable(ignorable);
            return this;
        }

        /**
         * 主题色
         *
         * @param themeColor 主题色
         * @return this
         */
        public Builder themeColor(int themeColor) {
            // Writes into the UI config of the current UpdateConfig, so a later confit call
            // discards it.
            config.getUiConfig().setThemeColor(themeColor);
            return this;
        }

        /**
         * 背景图片资源id
         *
         * @param topResId 背景图片资源id
         * @return this
         */
        public Builder topImageResId(int topResId) {
            // Same as themeColor: stored on the current config's UI config and lost if confit is
            // called afterwards.
            config.getUiConfig().setTopImageResId(topResId);
            return this;
        }


    }
}
