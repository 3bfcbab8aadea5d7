/*
 * Base class for background upload services. Each start command reads an integer upload type from
 * the intent. It asks the subclass for the matching data through getData, then passes the type and
 * data to upload, which picks one of the per-destination hooks. Subclasses must implement getData
 * and decomposeMap; the four upload hooks do nothing unless overridden. workType and object hold
 * the latest type and data and are overwritten on every start.
 */
package com.demo.respiratoryhealthstudy.model;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.demo.respiratoryhealthstudy.base.ServiceCompat;
import com.misanix.common.log.LogUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class SyncService extends Service {

    /**
     * Source-retention marker with no members, so it is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UploadParse {
    }

    /**上传Parse和HI_Research平台一致*/
    public static final int UPLOAD_PARSE_INITIATIVE_TEST_RESULT = 0x000;
    public static final int UPLOAD_PARSE_ALGORITHM_RESULT = 0x001;
    public static final int UPLOAD_PARSE_RESP_RATE_RESULT = 0x002;
    public static final int UPLOAD_PARSE_ALGORITHM_FEATURE = 0x004;

    /**上传历史Parse和HI_Research平台一致*/
    public static final int UPLOAD_HISTORY_PARSE_INITIATIVE_TEST_RESULT = 0x00b;
    public static final int UPLOAD_HISTORY_PARSE_ALGORITHM_RESULT = 0x00c;
    public static final int UPLOAD_HISTORY_PARSE_RESP_RATE_RESULT = 0x00d;
    public static final int UPLOAD_HISTORY_PARSE_ALGORITHM_FEATURE = 0x00e;

    /**上传HI_Research平台*/
    public static final int UPLOAD_HIRESEARCH_INITIATIVE_TEST_RESULT = 0x005;
    public static final int UPLOAD_HIRESEARCH_ALGORITHM_RESULT = 0x006;
    public static final int UPLOAD_HIRESEARCH_RESP_RATE_RESULT = 0x007;
    public static final int UPLOAD_HIRESEARCH_ALGORITHM_FEATURE = 0x008;

    /**上传历史HI_Research平台*/
    public static final int UPLOAD_HISTORY_HIRESEARCH_INITIATIVE_TEST_RESULT = 0x00f;
    public static final int UPLOAD_HISTORY_HIRESEARCH_ALGORITHM_RESULT = 0x010;
    public static final int UPLOAD_HISTORY_HIRESEARCH_RESP_RATE_RESULT = 0x011;
    public static final int UPLOAD_HISTORY_HIRESEARCH_ALGORITHM_FEATURE = 0x012;


    /**上传HI_Research平台*/
    public static final int UPLOAD_HIRESEARCH_RESPRATE = 0x014;
    public static final int UPLOAD_HIRESEARCH_RRI = 0x015;
    public static final int UPLOAD_HIRESEARCH_SPO2 = 0x016;
    public static final int UPLOAD_HIRESEARCH_TEMP = 0x017;
    public static final int UPLOAD_HIRESEARCH_SLEEP = 0x018;

    /**
     * Whole-history uploads for each destination; upload sends them to the history hooks without
     * passing the data object.
     */
    public static final int UPLOAD_HISTORY_PARSE = 0x009;
    public static final int UPLOAD_HISTORY_HIRESEARCH = 0x00a;

    public static final int UPLOAD_RESULT_MAP = 0x013;


    /**
     * Used when the intent has no upload type; no case in upload matches it, so such a start only
     * logs.
     */
    public static final int ERROR = -1;

    /**
     * Data returned by getData for the latest start; it is replaced on each start.
     */
    protected Object object;

    /**
     * Intent extra keys; only KEY_UPLOAD_TYPE is read in this class.
     */
    protected static final String KEY_UPLOAD_TYPE = "key_upload_type";
    protected static final String KEY_UPLOAD_DATA = "key_upload_data";

    protected int workType;
    protected boolean isRetry = false;

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceCompat.onCreate(this,"正在同步数据");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips both getData and upload.
        if (intent != null) {
            // A missing extra yields ERROR, which still reaches getData and then falls to the
            // default branch of upload.
            workType = intent.getIntExtra(KEY_UPLOAD_TYPE, ERROR);
            object = getData(workType);
            upload(workType, object);
        }
        // Returns the base Service's value, so restart behaviour is the platform default.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Logs the type and the data as JSON, then dispatches. For example, type 0x002 with non-null
     * data goes to uploadParseObject, while null data ends the call silently. The per-type history
     * constants 0x00b to 0x012 match no case here and are only logged.
     */
    protected void upload(int workType, Object object) {
        LogUtils.d("SyncService", "workType:" + workType + "," + JSON.toJSONString(object));
        switch (workType) {
            // Map uploads ignore the object argument, and the subclass splits its own map in
            // decomposeMap.
            case UPLOAD_RESULT_MAP:
                decomposeMap();
                return;
            case UPLOAD_PARSE_ALGORITHM_FEATURE:
            case UPLOAD_PARSE_ALGORITHM_RESULT:
            case UPLOAD_PARSE_INITIATIVE_TEST_RESULT:
            case UPLOAD_PARSE_RESP_RATE_RESULT:
                if (checkNotNull(object)) {
                    uploadParseObject(workType, object);
                }
                return;
            case UPLOAD_HIRESEARCH_ALGORITHM_FEATURE:
            case UPLOAD_HIRESEARCH_ALGORITHM_RESULT:
            case UPLOAD_HIRESEARCH_INITIATIVE_TEST_RESULT:
            case UPLOAD_HIRESEARCH_RESP_RATE_RESULT:
            case UPLOAD_HIRESEARCH_RESPRATE:
            case UPLOAD_HIRESEARCH_RRI:
            case UPLOAD_HIRESEARCH_SPO2:
            case UPLOAD_HIRESEARCH_TEMP:
            case UPLOAD_HIRESEARCH_SLEEP:
                if (checkNotNull(object)) {
                    uploadHiResearchObject(workType, object);
                }
                return;
            case UPLOAD_HISTORY_PARSE:
                uploadParseHistory();
                return;
            case UPLOAD_HISTORY_HIRESEARCH:
                uploadHiResearchHistory();
                return;
            default:
                break;
        }
    }

    abstract protected void decomposeMap();


    /**
     * Called on every start with the requested type, including ERROR; a null result blocks the
     * per-object uploads.
     */
    abstract protected Object getData(int workType);


    /**
     * Empty by default, so a destination that is not overridden drops its data.
     */
    protected void uploadParseObject(int workType, Object object) {
    }

    protected void uploadParseHistory() {
    }

    protected void uploadHiResearchObject(int workType, Object object) {
    }

    protected void uploadHiResearchHistory() {
    }

    /**
     * The only gate for per-object uploads; overriding it changes which payloads are sent.
     */
    protected boolean checkNotNull(Object o) {
        return o != null;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pairs a payload with a retry flag; both can be changed through the setters.
     */
    protected static class SyncTask<T> {
        private T data;
        private boolean isRetry;

        public SyncTask(T data, boolean isRetry) {
            this.data = data;
            this.isRetry = isRetry;
        }

        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }

        public boolean isRetry() {
            return isRetry;
        }

        public void setRetry(boolean retry) {
            isRetry = retry;
        }
    }
}
