/*
 * Handles HMS push callbacks. A refreshed, non-empty token is stored in shared preferences under
 * "push_token", passed to the upload presenter and followed by a PollingManager save. The message,
 * send and send-error callbacks only write logs.
 */
package com.demo.respiratoryhealthstudy.main.service;

import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.main.contract.IUploadTokenContract;
import com.demo.respiratoryhealthstudy.main.presenter.UploadTokenPresenter;
import com.demo.respiratoryhealthstudy.manager.PollingManager;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.huawei.hms.push.SendException;
import com.misanix.common.log.LogUtils;

public class PushMessageService extends HmsMessageService {
    private static final String TAG = "PushMessageService";

    /**
     * Created in onCreate, which the service lifecycle runs before any callback, and used by
     * onNewToken to upload each new token.
     */
    private IUploadTokenContract.Presenter mPresenter;

    @Override
    public void onCreate() {
        super.onCreate();
        mPresenter=new UploadTokenPresenter();
    }

    @Override
    public void onNewToken(String token) {
        LogUtils.i(TAG, "received refresh token");
        // 判断token是否为空
        if (!TextUtils.isEmpty(token)) {
            // Null or empty tokens skip the branch, so nothing is stored, uploaded or saved;
            // otherwise the token is saved locally first, then uploaded, then PollingManager
            // saves.
            SPUtil.putData("push_token",token);
            mPresenter.uploadDeviceToken(token);
            LogUtils.i(TAG, "onNewToken save");
            PollingManager.getInstance().save();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        LogUtils.i(TAG, "onMessageReceived is called");
        // 判断消息是否为空
        if (message == null) {
            LogUtils.e(TAG, "Received message entity is null!");
        }
    }

    @Override
    public void onMessageSent(String msgId) {
        LogUtils.i(TAG, "onMessageSent called, Message id:" + msgId);
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        // The error code is read by casting the exception to HMS SendException; the message id and
        // description are logged with it.
        LogUtils.i(TAG, "onSendError called, message id:" + msgId + ", ErrCode:"
            + ((SendException) exception).getErrorCode() + ", description:" + exception.getMessage());
    }
}
