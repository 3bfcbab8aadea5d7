/*
 * Implements the update library's version-check callbacks against an installed version string
 * given at construction. The before, after and result hooks only log. onCheck does the work: it
 * compares the reported latest version with the stored one, may show a toast on manual checks,
 * notifies the listener, and returns a result carrying download details.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;

import com.demo.respiratoryhealthstudy.R;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.model.bean.UpdateVersionCheckResult;
import com.huawei.hiresearch.update.model.bean.VersionInfo;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionCheck;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.AppVersionUtils;
import com.misanix.common.utils.ToastUtils;

/**
 * [检测版本更新] 类.
 *
 */
public class UpdateVersionCheck implements IUpdateVersionCheck {
    private static final String TAG = UpdateVersionCheck.class.getSimpleName();

    /**
     * When false, the check counts as user-started and may show a toast.
     */
    private final boolean mAuto;

    private final Activity mActivity;

    private final String mOldVersion;

    /**
     * Optional; when null, no notification is sent.
     */
    private OnCheckUpdateListener mListener;

    public UpdateVersionCheck(Activity activity, boolean auto, String oldVersion, OnCheckUpdateListener listener) {
        LogUtils.i(TAG, "oldVersion:" + oldVersion);
        this.mActivity = activity;
        this.mAuto = auto;
        this.mOldVersion = oldVersion;
        this.mListener = listener;
    }

    @Override
    public void onBeforeCheck() {
        LogUtils.i(TAG, "onBeforeCheck  ");
    }

    @Override
    public UpdateVersionCheckResult onCheck(VersionInfo versionInfo) {
        UpdateVersionCheckResult checkResult = new UpdateVersionCheckResult();
        LogUtils.i(TAG, "onCheck versionInfo " + GsonUtils.getSpecialGson().toJson(versionInfo));
        // A null version yields a no-update result with no download info, and the listener is not
        // called.
        if (versionInfo == null) {
            checkResult.setHasUpdate(false);
            return checkResult;
        }
        boolean hasUpdate = AppVersionUtils.compareVersion(versionInfo.getLatestVersion(), mOldVersion);
        // The update flag is the inverse of the comparison, so a true comparison means no update.
        checkResult.setHasUpdate(!hasUpdate);
        // Only manual checks toast the latest-version string; runOnUiThread shows it on the UI
        // thread from any calling thread.
        if (!mAuto && hasUpdate) {
            mActivity.runOnUiThread(() -> ToastUtils.toastLong(mActivity.getString(R.string.latest_version)));
        }
        if (mListener != null) {
            mListener.onChecked();
        }
        // Download info is attached whether or not an update was found, using the app's external
        // cache directory.
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setVersionInfo(versionInfo);
        downloadInfo.setCacheDir(mActivity.getExternalCacheDir().getAbsolutePath());
        downloadInfo.setSize(versionInfo.getSize());
        checkResult.setDownloadInfo(downloadInfo);
        return checkResult;
    }

    @Override
    public void onAfterCheck() {
        LogUtils.i(TAG, "onAfterCheck  ");
    }

    @Override
    public void onProcessResult(UpdateVersionCheckResult updateVersionCheckResult) {
        LogUtils.i(TAG, "onProcessResult updateVersionCheckResult " + updateVersionCheckResult);
    }

    /**
     * [检测更新结果回调接口]
     *
     */
    public interface OnCheckUpdateListener {
        /**
         * Called once per check with non-null version info, before download info is built.
         */
        void onChecked();
    }
}
