/*
 * Background service that uploads cached measurement data to Parse and replays rows the local
 * databases have not yet uploaded. The static uploadToParse methods put SyncTasks into the shared
 * dataCache keyed by upload type and start the service. decomposeMap drains that cache through
 * upload, and uploadParseObject dispatches each task by type. Upload callbacks save data locally
 * on success and park a task's first failure in failCache, which onQueryFail feeds back once the
 * cache is empty. uploadParseHistory instead runs a fixed chain of steps 11 to 14, one database
 * type each.
 */
package com.demo.respiratoryhealthstudy.model;

import android.content.Intent;
import android.os.Build;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.callback.SyncCallback;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmFeatureDB;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.demo.respiratoryhealthstudy.model.parse.AlgorithmFeatureSyncTools;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.misanix.common.log.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UploadParseService extends SyncService implements SyncCallback {
    protected static String TAG = UploadParseService.class.getSimpleName();
    /**
     * Static so the static uploadToParse methods can fill it before the service runs; every access
     * synchronizes on the map itself. A later put for the same type replaces a task that is still
     * waiting.
     */
    private static HashMap<Integer, SyncTask<Object>> dataCache = new HashMap<>();
    /**
     * Tasks whose first upload failed, keyed by type; onQueryFail moves them back into dataCache
     * for one more attempt.
     */
    HashMap<Integer, SyncTask<Object>> failCache = new HashMap<>();

    @Override
    protected Object getData(int uploadType) {
        // Removing the task hands it over once: a second call for the same type returns null.
        synchronized (dataCache) {
            return dataCache.remove(uploadType);
        }
    }

    @Override
    protected void decomposeMap() {
        synchronized (dataCache) {
            Iterator<Map.Entry<Integer, SyncTask<Object>>> iterator = dataCache.entrySet().iterator();
            while (iterator.hasNext()) {
                // Checked before each entry; when offline the loop stops and the remaining entries
                // stay cached for a later call.
                if (!NetworkUtils.isConnected()) {
                    String msg = "上传Parse失败，没有网络";
                    LogUtils.e(TAG, msg);
                    break;
                }
                Map.Entry<Integer, SyncTask<Object>> entry = iterator.next();
                // The entry is removed before upload, so an empty cache means every task has been
                // handed out, which onSuccess and onQueryFail test for.
                iterator.remove();
                SyncTask<Object> task = entry.getValue();
                upload(entry.getKey(), task);
            }
        }
    }


    @Override
    public void onSuccess() {
        synchronized (dataCache) {
            // Each successful upload calls this; the service stops only once no task remains in
            // dataCache.
            if (dataCache.isEmpty()) {
                LogUtils.e(TAG, "Upload Parse Success,Will StopSelf");
                stopSelf();
            }
        }
    }

    @Override
    public void onSessionInValid() {
        LogUtils.e(TAG, "sessionInValid,will stop");
        stopSelf();
    }

    @Override
    public void onQueryFail() {
        synchronized (dataCache) {
            // While tasks are still queued nothing happens here; once the queue is empty, failed
            // tasks get their single second attempt, and with none left the service stops. A task
            // that fails on its retry is not re-added, because its retry flag is already set.
            if (dataCache.isEmpty()) {
                if (!failCache.isEmpty()) {
                    dataCache.putAll(failCache);
                    failCache.clear();
                    decomposeMap();
                } else {
                    stopSelf();
                }

            }
        }
    }

    @Override
    protected void uploadParseObject(int type, Object data) {
        // Only SyncTask wrappers are handled and anything else is ignored; the task itself is
        // kept, not only its data, so failure callbacks can flag it and put it in failCache.
        if (!(data instanceof SyncService.SyncTask)) {
            return;
        }
        SyncTask t = (SyncTask) data;
        Object object = t.getData();
        // Types 0, 1, 2 and 4 are handled; any other type is dropped with no callback, so neither
        // onSuccess nor onQueryFail runs for it.
        switch (type) {
            case 0:
                if (object instanceof InitiativeTestResult) {
                    LogUtils.e(TAG, "主动测量结果上传");
                    // For a single result the callback sets its upload flag and saves it; the
                    // failure path follows the same once-only retry as the other types.
                    ParseSyncTools.getInstance().syncUploadActiveResult((InitiativeTestResult) object, new SyncCallbackCompat() {
                        @Override
                        public void beforeFinish() {
                            InitiativeTestResult result = (InitiativeTestResult) object;
                            result.setUploadToParse(true);
                            InitiativeTestResultDB.getInstance().save(result);
                            LogUtils.e(TAG, "主动测量结果上传成功");
                        }

                        @Override
                        public void onQueryFail() {
                            LogUtils.e(TAG, "主动测量结果上传失败");
                            if (!t.isRetry()) {
                                t.setRetry(true);
                                failCache.put(type, t);
                            }
                            super.onQueryFail();
                        }
                    });
                } else if (object instanceof List) {
                    LogUtils.e(TAG, "同步上来的主动测量结果上传");
                    // A List payload uses SyncedInitiativeResultCallback, which is given this
                    // service, the task and the type so it can fill failCache the same way as the
                    // inline callbacks.
                    ParseSyncTools.getInstance().syncUploadActiveResultList((List<InitiativeTestResult>) object,
                            new SyncedInitiativeResultCallback(this, (List) object, t, type));
                }
                break;
            case 1:
                if (object instanceof List) {
                    LogUtils.e(TAG, "周期测量结果上传");
                    // Because of erasure the list cast is unchecked and cannot fail here; the
                    // catch only covers exceptions thrown while the upload call runs on this
                    // thread.
                    try {
                        List<AlgorithmResult> cycleResults = (List<AlgorithmResult>) object;
                        ParseSyncTools.getInstance().syncUploadCycleResultList(cycleResults, new SyncCallbackCompat() {
                            @Override
                            public void beforeFinish() {
                                AlgorithmResultDB.getInstance().saveList(cycleResults);
                                LogUtils.e(TAG, "周期测量结果上传成功");
                            }

                            @Override
                            public void onQueryFail() {
                                LogUtils.e(TAG, "周期测量结果上传失败");
                                if (!t.isRetry()) {
                                    t.setRetry(true);
                                    failCache.put(type, t);
                                }
                                super.onQueryFail();
                            }
                        });
                    } catch (Exception e) {
                        LogUtils.e(TAG, "List类型不对，检查一下");
                    }
                }
                break;
            case 2:
                if (object instanceof List) {
                    LogUtils.e(TAG, "呼吸率结果上传");
                    try {
                        List<RespRateResult> respRateResults = (List<RespRateResult>) object;
                        ParseSyncTools.getInstance().syncUploadRespRateResultList(respRateResults, true, new SyncCallbackCompat() {
                            @Override
                            public void beforeFinish() {
                                RespRateResultDB.getInstance().saveList(respRateResults);
                                LogUtils.e(TAG, "呼吸率结果上传成功");
                            }

                            @Override
                            public void onQueryFail() {
                                LogUtils.e(TAG, "呼吸率结果上传失败");
                                if (!t.isRetry()) {
                                    t.setRetry(true);
                                    failCache.put(type, t);
                                }
                                super.onQueryFail();
                            }
                        });
                    } catch (Exception e) {
                        LogUtils.e(TAG, "List类型不对，检查一下");
                    }
                }
                break;
            case 4:
                if (object instanceof List) {
                    LogUtils.e(TAG, "特征值结果上传");
                    try {
                        List<AlgorithmFeature> features = (List<AlgorithmFeature>) object;
                        // The service itself is the callback, so a failure goes straight to
                        // onQueryFail without entering failCache, and features get no second
                        // attempt.
                        AlgorithmFeatureSyncTools.getInstance().uploadList(features, this);
                    } catch (Exception e) {
                        LogUtils.e(TAG, "List类型不对，检查一下");
                    }
                }
                break;
            default:
        }


    }

    /**
     * 重新上传数据库中尚未上传到Parse的数据，依次处理各类型
     */

    /**
     * History steps already retried in this replay; each step is retried once.
     */
    private final HashMap<Integer, Boolean> historyRetried = new HashMap<>();

    @Override
    protected void uploadParseHistory() {
        // Each replay starts with an empty retry record, so every step again gets one retry.
        historyRetried.clear();
        // The chain always starts at step 11; each step starts the next from its success branch or
        // its empty-result branch.
        uploadParseHistory(11);
    }

    private void uploadParseHistory(int type) {
        switch (type) {
            case 11:
                LogUtils.e(TAG, "主动测量结果重传");
                InitiativeTestResultDB.getInstance().queryNotUploadToParseData(new IDataCallbackImpl<List<InitiativeTestResult>>(type) {
                    @Override
                    public void onSuccess(final List<InitiativeTestResult> data) {
                        // An empty query result skips the upload and moves on at once, so the
                        // chain continues even when there is nothing to send.
                        if (!data.isEmpty()) {
                            ParseSyncTools.getInstance().syncUploadActiveResultList(data, new IDataCallbackImpl<List<InitiativeTestResult>>(type) {
                                @Override
                                public void onSuccess() {
                                    // The local save happens only after the upload succeeded, and
                                    // the chain advances only then; a failure goes through
                                    // onQueryFail to retryUpload.
                                    InitiativeTestResultDB.getInstance().saveList(data);
                                    LogUtils.e(TAG, "主动测量重传Parse成功");
                                    uploadParseHistory(12);
                                }
                            });
                        } else {
                            LogUtils.e(TAG, "主动测量无需重传Parse");
                            uploadParseHistory(12);
                        }
                    }
                });

                break;
            case 12:
                LogUtils.e(TAG, "周期测量结果重传");
                AlgorithmResultDB.getInstance().queryNotUploadToParseData(new IDataCallbackImpl<List<AlgorithmResult>>(type) {
                    @Override
                    public void onSuccess(final List<AlgorithmResult> data) {
                        if (!data.isEmpty()) {
                            ParseSyncTools.getInstance().syncUploadCycleResultList(data, new IDataCallbackImpl<List<AlgorithmResult>>(type) {
                                @Override
                                public void onSuccess() {
                                    AlgorithmResultDB.getInstance().saveList(data);
                                    LogUtils.e(TAG, "周期测量重传Parse成功");
                                    uploadParseHistory(13);
                                }

                            });
                        } else {
                            LogUtils.e(TAG, "周期测量无需重传Parse");
                            uploadParseHistory(13);
                        }
                    }
                });
                break;
            case 13:
                LogUtils.e(TAG, "呼吸率结果重传");
                RespRateResultDB.getInstance().queryNotUploadToParseData(new IDataCallbackImpl<List<RespRateResult>>(type) {
                    @Override
                    public void onSuccess(final List<RespRateResult> data) {
                        if (!data.isEmpty()) {
                            ParseSyncTools.getInstance().syncUploadRespRateResultList(data, false, new IDataCallbackImpl<List<RespRateResult>>(type) {
                                @Override
                                public void onSuccess() {
                                    RespRateResultDB.getInstance().saveList(data);
                                    LogUtils.e(TAG, "呼吸率重传Parse成功");
                                    uploadParseHistory(14);
                                }
                            });
                        } else {
                            LogUtils.e(TAG, "呼吸率无需重传Parse");
                            uploadParseHistory(14);
                        }
                    }
                });
                break;
            case 14:
                LogUtils.e(TAG, "特征值结果重传");
                AlgorithmFeatureDB.getInstance().queryNotUploadToParseData(new IDataCallbackImpl<List<AlgorithmFeature>>(type) {
                    @Override
                    public void onSuccess(final List<AlgorithmFeature> data) {
                        if (!data.isEmpty()) {
                            // Features use a plain SyncCallback, so failure is routed by hand to
                            // retryUpload of the surrounding IDataCallbackImpl.
                            AlgorithmFeatureSyncTools.getInstance().uploadList(data, new SyncCallback() {
                                @Override
                                public void onSuccess() {
                                    LogUtils.e(TAG, "特征值重传Parse成功");
                                    // Step 14 is the last: success ends the chain through the
                                    // service's onSuccess, which stops the service only if
                                    // dataCache is empty.
                                    UploadParseService.this.onSuccess();
                                }

                                @Override
                                public void onSessionInValid() {
                                    // The chain ends here and the service stops.
                                    LogUtils.e(TAG, "session失效，上传特征值失败");
                                    UploadParseService.this.onSessionInValid();
                                }

                                @Override
                                public void onQueryFail() {
                                    retryUpload(type, "上传特征值失败");
                                }
                            });
                        } else {
                            LogUtils.e(TAG, "特征值无需重传Parse");
                            UploadParseService.this.onSuccess();
                        }
                    }
                });
                break;

            default:
        }

    }

    /**
     * Serves both halves of a step: as IDataCallback it receives the database query result or
     * error, and as SyncCallback it receives the upload outcome. Its success methods do nothing,
     * so subclasses override whichever they need; errors from either half lead to retryUpload for
     * the stored step type.
     */
    private abstract class IDataCallbackImpl<T> implements IDataCallback<T>, SyncCallback {
        private int type;

        public IDataCallbackImpl(int type) {

            this.type = type;
        }

        @Override
        public void onFailure(Throwable throwable) {

            String msg = String.format("上传%s失败，数据库错误：%s", getTypeName(), throwable.getMessage());
            retryUpload(type, msg);
        }

        @Override
        public void onSessionInValid() {
            String msg = String.format("session失效，上传%s失败", getTypeName());
            LogUtils.e(TAG, msg);
            // Unlike the other failures, this neither retries nor moves on to the next step.
            UploadParseService.this.onSessionInValid();

        }

        @Override
        public void onQueryFail() {
            String msg = String.format("上传%s失败", getTypeName());
            retryUpload(type, msg);
        }

        private String getTypeName() {
            // Types outside 11 to 14 yield an empty name, which leaves a blank in the messages.
            String typeName = "";
            switch (type) {
                case 11:
                    typeName = "主动测量结果";
                    break;
                case 12:
                    typeName = "周期测量结果";
                    break;
                case 13:
                    typeName = "呼吸率";
                    break;
                case 14:
                    typeName = "特征值";
                    break;
                default:
            }
            return typeName;
        }

        /**
         * The first failure of a step in this replay reruns the whole step, database query
         * included. Later failures of that step are logged and the chain moves on.
         */
        public void retryUpload(int type, String msg) {
            // put returns the previous value, so null means this step has not failed before in the
            // current replay. Example: step 12 fails twice; the first failure reruns step 12, and
            // the second logs and starts step 13.
            if (historyRetried.put(type, true) == null) {
                uploadParseHistory(type);
            } else {
                LogUtils.e(TAG, msg);
                // Step 14 has no next step, so a second failure there ends the chain through
                // onSuccess.
                if (type < 14) {
                    uploadParseHistory(type + 1);
                } else {
                    UploadParseService.this.onSuccess();
                }
            }
        }

        @Override
        public void onSuccess(T data) {
        }

        @Override
        public void onSuccess() {

        }
    }

    public abstract class SyncCallbackCompat implements SyncCallback {
        public abstract void beforeFinish();

        /**
         * Subclasses save their data locally in beforeFinish, which runs before the service
         * decides whether to stop.
         */
        @Override
        public void onSuccess() {
            beforeFinish();
            UploadParseService.this.onSuccess();
        }

        @Override
        public void onSessionInValid() {
            UploadParseService.this.onSessionInValid();
        }

        @Override
        public void onQueryFail() {
            // Subclasses override onQueryFail to record the task in failCache first, then call
            // super so the service can resend failed tasks.
            UploadParseService.this.onQueryFail();
        }
    }

    public static void uploadToParse(int type, Object data) {
        Intent intent = new Intent(App.getAppContext(), UploadParseService.class);
        // The intent carries the type under key_upload_type; the data itself travels through
        // dataCache, not the intent.
        intent.putExtra("key_upload_type", type);
        synchronized (dataCache) {
            // New tasks start with the retry flag false, so their first failure can still be
            // parked in failCache.
            dataCache.put(type, new SyncTask<>(data, false));
        }
        // From API 26 on, a background start must be a foreground service, which must call
        // startForeground promptly.
        if (Build.VERSION.SDK_INT >= 26) {
            App.getAppContext().startForegroundService(intent);
        } else {
            App.getAppContext().startService(intent);
        }
    }


    public static void uploadToParse(HashMap<Integer, Object> data) {
        Intent intent = new Intent(App.getAppContext(), UploadParseService.class);
        // Every map entry becomes a task under its own key, while the intent carries 19 instead of
        // a single type.
        intent.putExtra("key_upload_type", 19);
        synchronized (dataCache) {
            for (Map.Entry<Integer, Object> entry : data.entrySet()) {
                dataCache.put(entry.getKey(), new SyncTask<>(entry.getValue(), false));
            }
        }
        if (Build.VERSION.SDK_INT >= 26) {
            App.getAppContext().startForegroundService(intent);
        } else {
            App.getAppContext().startService(intent);
        }
    }

    /**
     * Adds nothing to dataCache; only the intent with upload type 9 is sent.
     */
    public static void uploadHistoryToParse() {
        Intent intent = new Intent(App.getAppContext(), UploadParseService.class);
        intent.putExtra("key_upload_type", 9);
        if (Build.VERSION.SDK_INT >= 26) {
            App.getAppContext().startForegroundService(intent);
        } else {
            App.getAppContext().startService(intent);
        }
    }


}
