/*
 * Collects user feedback, optionally with zipped screenshots and app logs, and uploads it as one
 * record with an attachment. The view drives the steps. commit creates or resumes the pending
 * UserFeedback and calls back hasPicture. zipImg zips the chosen images and calls back hasLog.
 * hasLog(boolean) zips the log folders and triggers the private commit that uploads. mBean, the
 * zip paths and submitTime persist across calls, so a failed upload can be retried; a successful
 * upload resets them.
 */
package com.demo.respiratoryhealthstudy.mine.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.Global;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.mine.contract.ISuggestView;
import com.demo.respiratoryhealthstudy.model.research.UserFeedback;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.FileUtils;
import com.misanix.common.utils.TimeUtils;
import com.misanix.common.utils.Utils;
import com.misanix.common.utils.ZipUtils;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SuggestPresenter extends ISuggestView.ISuggestPresenter {
    private String mPicturePath;
    /**
     * Path of the last zip written by zipFile; after the log step it points to the combined
     * log-and-image zip.
     */
    private String mLogPath;
    /**
     * The pending feedback; non-null means it has not yet been uploaded successfully.
     */
    private UserFeedback mBean;
    private BridgeDataProvider mBridgeDataProvider = BridgeManager2.getInstance(URLS.PROJECT_CODE).getBridgeDataProvider();
    private long submitTime;
    /**
     * Folders under the app file path that are zipped when logs are included; folders that don't
     * exist are skipped.
     */
    private static final String[] LOG_NAMES = {"/xlogs", "/CrashLogs", "/db"};

    @Override
    public void zipImg(File[] files) {
        if (mView == null) {
            return;
        }
        if (files.length > 0) {
            String tempDir = getZipPathString("/temp");
            String zipDir = getZipPathString("/zip");
            //zip 压缩图片
            mPicturePath =
                new StringBuilder().append(zipDir)
                    .append("/")
                    .append(getHealthCode().replace("/", "")
                        .replace("\n", ""))
                    .append("_")
                    .append(TimeUtils.formatTime(getTime(), "yyyy-MM-dd_HH-mm-ss"))
                    .append("_img.zip")
                    .toString();
            // The image zip name is built from the cleaned health code and the cached submission
            // time. For example, health code "AB/12\n" gives
            // zipDir/AB12_<yyyy-MM-dd_HH-mm-ss>_img.zip, with slashes and newlines stripped. On
            // success the view moves to the log step; on failure it shows the image-zip error.
            ZipUtils.zip(files, tempDir, mPicturePath, () -> flush(), new ZipUtils.ZipCallBack() {
                @Override
                public void zipSuccess() {
                    if (mView != null) {
                        mView.hasLog();
                    }
                }

                @Override
                public void zipFailure() {
                    if (mView != null) {
                        mView.onFail(Utils.getApp().getString(R.string.img_zip_fail));
                    }
                }
            });
        } else {
            mView.hasLog();
        }
    }

    private String getZipPathString(String temp) {
        String tempDir = new StringBuilder().append(FileUtils.getFilePath(Utils.getApp())).append(temp).toString();
        FileUtils.createDirs(tempDir);
        return tempDir;
    }

    private void flush() {
    }

    @Override
    public void commit(String content, String type, String deviceId) {
        if (mView == null) {
            return;
        }
        // An existing bean means an earlier attempt was not uploaded. The flow resumes at the
        // picture or log step and ignores the new arguments.
        if (mBean != null) {
            if (!TextUtils.isEmpty(mPicturePath)) {
                mView.hasPicture();
            } else {
                mView.hasLog();
            }
        } else {
            mBean = new UserFeedback();
            mBean.setQuestionDesc(content);
            mBean.setExternalid(type);
            mBean.setQuestionType(deviceId);
            mBean.setGroupid(getHealthCode());
            mView.hasPicture();
        }
    }

    private String getHealthCode() {
        return UserInfoManager.getInstance().getHealthCode();
    }

    @Override
    public void hasLog(boolean hasLog) {
        if (hasLog) {
            //写入日志
            LogUtils.flushXlog(true);

            // A one-element array lets zipFile's anonymous callback clear the flag that this
            // method reads after each zip call.
            boolean[] isSuccess = {true};
            //log 路径
            String zipDir = getZipPathString("/zip");
            // For example, if only /xlogs and /db exist, two paths are zipped. If none exist, the
            // feedback is uploaded without a log zip.
            List<String> files = new ArrayList<>(0);
            for (int i = 0; i < LOG_NAMES.length; i++) {
                File file = new File(FileUtils.getFilePath(Utils.getApp()) + LOG_NAMES[i]);
                if (file.exists()) {
                    files.add(file.getPath());
                }
            }
            if (files.size() == 0) {
                commit();
                return;
            }
            // The log folders go into <code>_<time>_log.zip. setLogFile then zips that file
            // together with the image zip into _logFile.zip. Upload proceeds only if neither zip
            // reported a failure.
            zipFile(isSuccess, zipDir, files, "_log.zip");
            if (isSuccess[0]) {
                // 全部压缩
                setLogFile(isSuccess, zipDir);
                if (isSuccess[0]) {
                    commit();
                }
            } else {
                if (mView == null) {
                    return;
                }
                mView.onFail(Utils.getApp().getString(R.string.log_zip_fail));
            }

        } else {
            commit();
        }
    }

    /**
     * fileList is built from mLogPath before zipFile reassigns it, so the first entry is the log
     * zip and the bean ends up pointing at the new combined zip.
     */
    private void setLogFile(boolean[] isSuccess, String zipDir) {
        List<String> fileList = new ArrayList<>(2);
        if (mLogPath != null && !mLogPath.isEmpty()) {
            fileList.add(String.valueOf(mLogPath));
        }
        if (mPicturePath != null && !mPicturePath.isEmpty()) {
            fileList.add(mPicturePath);
        }

        zipFile(isSuccess, zipDir, fileList, "_logFile.zip");
        if (isSuccess[0]) {
            mBean.setLogFile(mLogPath);
        }
    }

    /**
     * Sets mLogPath before zipping, using the same health-code cleanup and cached time as the
     * image zip, so all names in one submission share a timestamp.
     */
    private void zipFile(boolean[] success, String zipDir, List<String> files, String fileName) {
        mLogPath =
            new StringBuilder().append(zipDir)
                .append("/")
                .append(getHealthCode().replace("/", "")
                    .replace("\n", ""))
                .append("_")
                .append(TimeUtils.formatTime(getTime(), "yyyy-MM-dd_HH-mm-ss"))
                .append(fileName)
                .toString();
        ZipUtils.zip(files, mLogPath, new ZipUtils.ZipCallBack() {
            @Override
            public void zipSuccess() {
            }

            @Override
            public void zipFailure() {
                success[0] = false;

                if (mView == null) {
                    return;
                }
                mView.onFail(Utils.getApp().getString(R.string.log_zip_fail));
            }
        });
    }

    private void commit() {
        // Screenshots without logs go up as the attachment themselves.
        if (TextUtils.isEmpty(mBean.getLogFile()) && !TextUtils.isEmpty(mPicturePath)) {
            mBean.setLogFile(mPicturePath);
        }
        // When neither logs nor images were zipped, a file at Global.EMPTY_ZIP_PATH is used so the
        // upload still carries an attachment.
        if (TextUtils.isEmpty(mBean.getLogFile())) {
            File file = FileUtils.createFile(Global.EMPTY_ZIP_PATH);
            mBean.setLogFile(file.getPath());
            LogUtils.i(mTag, "commit 没有文件");
        }
        // The upload runs on the IO scheduler, and results are posted to the main looper through a
        // Handler so view calls happen on the UI thread. Success clears the pending bean, the
        // timestamp and the zip files so the next commit starts fresh. Failure keeps them for a
        // retry.
        addSubscribe(mBridgeDataProvider.uploadWithAttachment(mBean, null, true)
            .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post))
            .subscribeOn(Schedulers.io())
            .subscribe(response -> {
                LogUtils.i(mTag, response.toString());
                if (response.getSuccess()) {
                    mBean = null;
                    clearTime();
                    clearZipData();
                    if (mView != null) {
                        mView.onCommitSuccess();
                    }
                } else if (mView != null) {
                    mView.onFail(response.getMessage());
                }
            }, e -> {
                LogUtils.e(mTag, e.getMessage());
                if (mView != null) {
                    mView.onFail(e.getMessage());
                }
            }));
    }

    /**
     * A path is reset to empty only when its file existed and was targeted for deletion; a missing
     * file leaves the path unchanged.
     */
    @Override
    public void clearZipData() {
        if (mPicturePath != null && !mPicturePath.isEmpty()) {
            File file = new File(mPicturePath);
            if (file.exists()) {
                file.delete();
                mPicturePath = "";
            }
        }

        if (mLogPath != null && !mLogPath.isEmpty()) {
            File file = new File(mLogPath);
            if (file.exists()) {
                file.delete();
                mLogPath = "";
            }
        }
    }

    /**
     * Fixes the submission time on first use and returns that same value until clearTime runs
     * after a successful upload.
     */
    private long getTime() {
        if (submitTime == 0) {
            submitTime = System.currentTimeMillis();
        }
        return submitTime;
    }

    private void clearTime() {
        submitTime = 0;
    }
}
