/*
 * Uploads records to Parse one at a time using blocking calls. Each record is looked up in the
 * cloud through buildDataQuery; a match is updated, otherwise a new object is built with an ACL
 * for the current user. After the save, afterUploadSuccess runs and the result is posted to the UI
 * handler. On code 209 the upload waits behind a shared re-login and is retried when the login
 * succeeds. Failed logins are retried until the count reaches MAX_PARSE_LOGIN_COUNT, and then
 * every waiting callback gets onSessionInValid.
 */
package com.demo.respiratoryhealthstudy.model.parse;

import android.text.TextUtils;
import android.util.Log;

import com.demo.respiratoryhealthstudy.callback.SyncCallback;
import com.demo.respiratoryhealthstudy.mine.listener.AbsParseLoginListener;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.misanix.common.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public abstract class BaseParseSyncTools2<DATA> implements IParseTools<DATA> {

    protected String TAG;

    /**
     * Failed login attempts since the last success or give-up, read and changed only under this
     * object's lock.
     */
    private int parseLoginCount = 0;
    private final int MAX_PARSE_LOGIN_COUNT = 2;

    @Override
    public void upload(DATA data, SyncCallback callback) {
        ThreadUtil.INST.excute(()->{
            syncUpload(data, callback);
        });
    }

    @Override
    public void uploadList(List<DATA> dataList, SyncCallback callback) {
        ThreadUtil.INST.excute(getUploadListRunnable(dataList, callback));
    }

    @Override
    public void filterListThenUpload(List<DATA> dataList, SyncCallback callback) {
        // Filtering runs on the caller's thread, before the list is handed off.
        uploadList(filter(dataList), callback);
    }


    /**
     * Uploads items one after another on one worker thread. Per-item success is not forwarded. The
     * first failure stops the loop; when that item then succeeds on its retry after a re-login,
     * the rest of the list follows. A null or empty list reports success at once.
     */
    private Runnable getUploadListRunnable(List<DATA> dataList, SyncCallback callback){
        return ()->{
            boolean flag = true;
            if(dataList != null && !dataList.isEmpty()){
                boolean returnFlag = false;
                int index = 0;
                for(DATA data : dataList){
                    // rest is a view of the items after this one (for three items, the first gets
                    // items two and three), and a later retry resumes from it.
                    final List<DATA> rest = dataList.subList(++index, dataList.size());
                    // An array so that the anonymous callback sees the flag set after syncUpload
                    // returns. It becomes true only when this item failed and stopped the loop.
                    final boolean[] stopped = {false};
                    // 逐条同步上传，任意一条失败即停止
                    returnFlag = syncUpload(data, new SyncCallback() {
                        @Override
                        public void onSuccess() {
                            if (stopped[0]) {
                                ThreadUtil.INST.excute(getUploadListRunnable(rest, callback));
                            }
                        }

                        @Override
                        public void onSessionInValid() {
                            callback.onSessionInValid();
                        }

                        @Override
                        public void onQueryFail() {
                            callback.onQueryFail();
                        }
                    });

                    if(!returnFlag){
                        stopped[0] = true;
                        flag = false;
                        break;
                    }
                }
            }


            // Posted once, and only when no item failed.
            if(flag){
                HandlerUtils.getInstance().ui(null).post(callback::onSuccess);
            }

        };
    }

    /**
     * Returns true only when the object was saved. On a false result the callback has already been
     * told, or will be after a re-login and retry. Unlike disposeParseException, code 101 on save
     * gives onQueryFail rather than success.
     */
    protected boolean syncUpload(DATA data, SyncCallback callback){
        LogUtils.e(TAG, "syncUpload");
        ParseObject parseObject = getParseObject(data, callback);
        if(parseObject == null){
            return false;
        }else {
            try {
                parseObject.save();
                afterUploadSuccess(data);
                if(callback != null){
                    HandlerUtils.getInstance().ui(null).post(callback::onSuccess);
                }
                return true;
            } catch (ParseException e) {
                e.printStackTrace();
                if(209 == e.getCode()){
                    // Once the login succeeds, the retry reruns the whole upload, including the
                    // cloud lookup.
                    loginParse(callback, ()->syncUpload(data, callback));
                }else if(101 == e.getCode()){
                    HandlerUtils.getInstance().ui(null).post(()->{
                        if(callback != null){
                            callback.onQueryFail();
                        }
                    });
                }else {
                    HandlerUtils.getInstance().ui(null).post(()->disposeParseException(e, callback));
                }

            }
        }
        return false;
    }

    /**
     * Returns the matched cloud object after updating it, or a newly built one. Returns null on
     * failure, once the callback has been told or a re-login has started.
     */
    protected ParseObject getParseObject(DATA data, SyncCallback callback){
        ParseObject parseObject = null;
        try {
            parseObject = tryGetParseObjectOnCloud(data);
            if(null == parseObject) {
                parseObject = createParseObject(data, callback);
            }else {
                updateParseObject(parseObject, data);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // 209 Session token 失效，或者token没有提供
            if (209 == e.getCode()) {
                loginParse(callback, ()->syncUpload(data, callback));
            } else {
                HandlerUtils.getInstance().ui(null).post(()->disposeParseException(e, callback));
            }
        }

        return parseObject;
    }

    protected void disposeParseException(ParseException parseException, SyncCallback syncCallback) {
        if (209 == parseException.getCode()) {
            LogUtils.w(TAG, "parse session token 失效");
            if (null != syncCallback) {
                syncCallback.onSessionInValid();
            }
        } else if (101 == parseException.getCode()) {
            LogUtils.i(TAG, "parse 查询无数据");
            if (null != syncCallback) {
                syncCallback.onSuccess();
            }
        } else {
            // 查询失败
            LogUtils.w(TAG, "parse code:" + parseException.getCode() + ", " + Log.getStackTraceString(parseException));
            if (null != syncCallback) {
                syncCallback.onQueryFail();
            }
        }
    }

    /**
     * Blocks until the server answers; when several rows match, only the first returned is used.
     */
    protected ParseObject tryGetParseObjectOnCloud(DATA data) throws ParseException{
        List<ParseObject> dataList = buildDataQuery(data).find();
        if(dataList != null && !dataList.isEmpty()){
            return dataList.get(0);
        }
        return null;
    }

    /**
     * New objects get an ACL for the current user. Without a logged-in user that has an object id,
     * the callback gets onSessionInValid and null is returned. A null from buildParseObject calls
     * onQueryFail directly on this thread, not through the UI handler.
     */
    private ParseObject createParseObject(DATA data, SyncCallback callback){
        ParseObject parseObject = buildParseObject(data);
        if(parseObject == null){
            callback.onQueryFail();
            return null;
        }
        ParseUser parseUser = ParseUser.getCurrentUser();
        if(isEffectiveParseUser(parseUser)){
            parseObject.setACL(new ParseACL(parseUser));
            return parseObject;
        }else {
            LogUtils.e(TAG, "ParseUser is Empty");
            if(callback != null){
                callback.onSessionInValid();
            }
        }

        return null;
    }

    /**
     * DATA 中健康码非空时将健康码设置到对象中，并返回True，否则返回false
     * @param parseObject
     * @param key
     * @param value
     * @return
     */
    protected boolean checkHealthCodeNotNullAndSetToParse(ParseObject parseObject, String key, String value){
        if(TextUtils.isEmpty(value)){
            return false;
        }else {
            parseObject.put(key, value);
            return true;
        }
    }


    /**
     * A user counts only if it has a non-empty object id.
     */
    protected boolean isEffectiveParseUser(ParseUser parseUser){
        return parseUser != null && !TextUtils.isEmpty(parseUser.getObjectId());
    }

    /**
     * DATA -> PaseObject
     * @param data
     * @return 返回空就表示失败了
     */
    protected abstract ParseObject buildParseObject(DATA data);

    /**
     * 用 DATA 含有的数据更新 ParseObject
     * @param parseObject
     * @param data
     */
    protected abstract void updateParseObject(ParseObject parseObject, DATA data);


    protected  abstract void afterUploadSuccess(DATA data);

    /**
     * 过滤待上传的数据
     * @param dataList
     * @return
     */
    protected abstract List<DATA> filter(List<DATA> dataList);

    protected abstract ParseQuery<ParseObject> buildDataQuery();

    protected abstract ParseQuery<ParseObject> buildDataQuery(DATA data);



    protected <T, R> List<R> changeTo(List<T> data, Function<T, R> function){
        List<R> finalData = new ArrayList<>();
        if(null != data && !data.isEmpty()){
            for(T i : data){
                finalData.add(function.apply(i));
            }
        }
        return finalData;
    }

    /**
     * Queues the callback and the retry under the lock, builds the shared listener on first use
     * and then starts a login. Both queues are cleared together, either when a login succeeds or
     * when the attempts run out.
     */
    protected void loginParse(SyncCallback syncCallback, ParseLoginCallback parseLoginCallback){
        synchronized (this){
            pendingSyncCallbacks.add(syncCallback);
            pendingLoginCallbacks.add(parseLoginCallback);
            if(parseLoginListener == null){
                parseLoginListener = new AbsParseLoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        // The retries are copied and the lock released before they run, so
                        // blocking retries do not hold the lock and new failures can still queue.
                        List<ParseLoginCallback> callbacks;
                        synchronized (BaseParseSyncTools2.this){
                            parseLoginCount = 0;
                            callbacks = new ArrayList<>(pendingLoginCallbacks);
                            pendingLoginCallbacks.clear();
                            pendingSyncCallbacks.clear();
                        }
                        for(ParseLoginCallback c : callbacks){
                            c.onLoginSuccess();
                        }
                    }

                    @Override
                    public void onLoginError(Throwable throwable) {
                        super.onLoginError(throwable);
                        List<SyncCallback> callbacks = null;
                        synchronized (BaseParseSyncTools2.this){
                            // Example with the limit of 2: the first two failures raise the count
                            // to 1 and 2 and log in again. The third finds 2, resets the count,
                            // tells every queued SyncCallback onSessionInValid and drops the
                            // queued retries.
                            if(parseLoginCount == MAX_PARSE_LOGIN_COUNT){
                                parseLoginCount = 0;
                                callbacks = new ArrayList<>(pendingSyncCallbacks);
                                pendingSyncCallbacks.clear();
                                pendingLoginCallbacks.clear();
                            }else {
                                parseLoginCount++;
                            }
                        }
                        if(callbacks != null){
                            for(SyncCallback c : callbacks){
                                if(c != null){
                                    c.onSessionInValid();
                                }
                            }
                        }else {
                            parseLoginListener.login();
                        }
                    }
                };
            }
        }
        // Registered once at a time; a call during a running login waits for that login's result.
        parseLoginListener.unregisterListener();
        parseLoginListener.login();
    }

    /**
     * Shared by every loginParse call on this instance; created once and then kept.
     */
    private AbsParseLoginListener parseLoginListener = null;
    private final List<SyncCallback> pendingSyncCallbacks = new ArrayList<>();
    private final List<ParseLoginCallback> pendingLoginCallbacks = new ArrayList<>();


    public interface ParseLoginCallback{
        void onLoginSuccess();
    }
}
