/*
 * Contract for a chained sequence of wear-engine watch operations: permission checks and requests,
 * the current watch, watch lists and remote lists. Steps are queued through the builder-style
 * methods, with the thread or executor picked by taskOn and storage by setDataEngine. start runs
 * them and reports failures through ExceptionCallback, tagged with the Action constant of the step
 * that failed. TransactionException turns wear-engine errors into a code plus a message.
 */
package com.demo.respiratoryhealthstudy.utils.device;

import android.os.Handler;

import androidx.annotation.IntDef;

import com.demo.respiratoryhealthstudy.model.Watch;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.common.WearEngineErrorCode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * 對於手表的授權，列表，連接等相關操作定義
 */
public interface DeviceTransaction<W> {

    /**
     * Step identifiers passed to ExceptionCallback to name the step that raised the error.
     */
    int TRANSACTION_CHECK_PERMISSION = 0;
    int TRANSACTION_REQUEST_PERMISSION = 1;
    int TRANSACTION_CURRENT_WATCH = 2;
    int TRANSACTION_WATCH_LIST = 3;
    int TRANSACTION_START = 4;
    int TRANSACTION_OTHER = 5;
    int TRANSACTION_REMOTE_ALL = 6;

    /**
     * The annotation exists only in source, so it gives compile-time and lint checks on int
     * arguments and no runtime checks.
     */
    @IntDef({
            TRANSACTION_CHECK_PERMISSION,
            TRANSACTION_REQUEST_PERMISSION,
            TRANSACTION_CURRENT_WATCH,
            TRANSACTION_WATCH_LIST,
            TRANSACTION_START,
            TRANSACTION_OTHER,
            TRANSACTION_REMOTE_ALL,
    })

    @Retention(RetentionPolicy.SOURCE)
    public static @interface Action {
    }

    /**
     * Receives both the full remote list and one chosen watch in a single call.
     */
    interface GetRemoteListAndConnectWatchCallback<T> {
        boolean getSuccess(List<T> watches, T friendlyWatch);
    }

    DeviceTransaction<W> taskOn(Handler handler);
    DeviceTransaction<W> taskOn(ExecutorService executor);
    DeviceTransaction<W> begin();
    void start(ExceptionCallback exceptionCallback);
    DeviceTransaction<W> keep(boolean isKeep);
    DeviceTransaction<W> setTag(String tag);
    DeviceTransaction<W> setDataEngine(DataEngine<W> engine);
    DeviceTransaction<W> remoteWatchList(GetRemoteListAndConnectWatchCallback<Watch> callback);
    DeviceTransaction<W> remoteWatchList(Set<String> deviceUuids, GetRemoteListAndConnectWatchCallback<Watch> callback);
    DeviceTransaction<W> currentWatch(GetWatchCallback<Watch> callback);
    DeviceTransaction<W> currentWatch(Set<String> deviceUuids, GetWatchCallback<Watch> callback);
    DeviceTransaction<W> watchList(Set<String> deviceUuids, GetWatchCallback<List<Watch>> callback);
    DeviceTransaction<W> checkPermissions(Permission[] permissions, CheckPermissionsCallback callback);
    DeviceTransaction<W> requestPermissions(Permission[] permissions, RequestPermissionsCallback callback);
    void quit();

    interface GetWatchCallback<T> {
        boolean getSuccess(T watch);
    }

    interface CheckPermissionsCallback {
        boolean checkResult(boolean[] results);
    }

    interface RequestPermissionsCallback {
        boolean requestResult(boolean required, Permission[] needRequests, Permission[] allowed);
    }

    interface ExceptionCallback {
        /**
         * The action value tells which queued step failed.
         */
        void e(@Action int action, TransactionException exception);
    }

    class TransactionException extends Exception {

        public TransactionException(String message) {
            super(message);
        }

        /**
         * The code field is set in the constructor body, so the explicit code replaces the field's
         * default.
         */
        public TransactionException(String message, int code) {
            super(message);
            this.code = code;
        }

        public TransactionException(int code) {
            this.code = code;
        }

        /**
         * Default code used by the message-only constructor.
         */
        private int code = 0x3f05;

        public int getCode() {
            return code;
        }

        /**
         * Extracts the numeric code from the exception message, then rebuilds the message from
         * that code, so the result holds the library's standard text for the code.
         */
        public static TransactionException of(WearEngineException exception) {
            String errorMsg = exception.getMessage();
            int code = WearEngineErrorCode.getErrorCodeFromErrorMsg(errorMsg);
            errorMsg = WearEngineErrorCode.getErrorMsgFromCode(code);
            return new TransactionException(errorMsg, code);
        }

        public static TransactionException of(int code) {
            String errorMsg = WearEngineErrorCode.getErrorMsgFromCode(code);
            return new TransactionException(errorMsg, code);
        }
    }

}
