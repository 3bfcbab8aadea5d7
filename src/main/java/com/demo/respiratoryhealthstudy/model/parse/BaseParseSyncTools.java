/*
 * Keeps one kind of local record in step with a Parse class. Uploads turn records into
 * ParseObjects and save them in one batch, either after dropping duplicates or after merging with
 * the rows already in the cloud by a key. Downloads fetch the current user's rows page by page on
 * a time field, and each page moves the lower bound past the newest time seen until a page comes
 * back empty. The collected rows are then converted, and only those whose key is not already
 * stored locally are saved. Subclasses supply the conversions, the local query and the page step.
 */
package com.demo.respiratoryhealthstudy.model.parse;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.demo.respiratoryhealthstudy.callback.SyncCallback;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.misanix.common.log.LogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Parse 数据同步基类：上传本地数据，分页下载云端数据并保存到本地数据库
 *
 * @param <DATA>
 */
public abstract class BaseParseSyncTools<DATA> {

    /**
     * Static, so every subclass shares it. Each constructor overwrites it with its own class name,
     * and the last instance built names the logs of all of them, Handle's logs included.
     */
    protected static String TAG;

    /**
     * Builds the ParseObject to upload for one record. upload passes the result straight to
     * uploadParseObject, which only logs a null.
     */
    protected abstract ParseObject parse(DATA data);

    /**
     * Turns a cloud row back into a record. The one-argument get below passes true for both flags.
     */
    protected abstract DATA get(ParseObject parseObject, boolean entry, boolean reserveLocalData);

    /**
     * Puts the value under key only when it is non-empty and reports whether it did, so a subclass
     * can refuse to build an object that has no health code.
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
     * Copies the record's fields onto an existing ParseObject. The merge upload uses it so that
     * the save changes a cloud row instead of adding a new one.
     */
    protected abstract void update(ParseObject parseObject, DATA data);

    /**
     * Keeps the items for which function returns false. A null or empty list gives a new empty
     * list, never null.
     */
    protected <T> List<T> filter(List<T> data, Function<T, Boolean> function){
        List<T> finalData = new ArrayList<>();
        if(null != data && !data.isEmpty()){
            LogUtils.e(TAG, "filter data.size -> " + data.size());
            for(T i : data){
                // function 返回 true 表示重复数据，将被过滤
                if(!function.apply(i)){
                    finalData.add(i);
                }else {
                    LogUtils.e(TAG, "一条重复数据，已过滤");
                }
            }
        }
        return finalData;
    }

    /**
     * Maps each item, in order, into a new list; null or empty input gives an empty list.
     */
    protected <T, R> List<R> changeTo(List<T> data, Function<T, R> function){
        List<R> finalData = new ArrayList<>();
        if(null != data && !data.isEmpty()){
            LogUtils.e(TAG, "changeTo data.size -> " + data.size());
            for(T i : data){
                finalData.add(function.apply(i));
            }
        }
        return finalData;
    }

    /**
     * Saves one object asynchronously and routes any error through disposeParseException. A null
     * object only logs, so syncCallback then gets no call at all.
     */
    protected void uploadParseObject(ParseObject parseObject, SyncCallback syncCallback){
        if(null != parseObject){
            parseObject.saveInBackground(e -> {
                if(null != e){
                    disposeParseException(e, syncCallback);
                }else {
                    syncCallback.onSuccess();
                }
            });
        }else {
            LogUtils.e(TAG, "uploadParseObject : ParseObject is null");
        }
    }

    /**
     * Saves the whole list in one batch call. An empty list only logs and never calls
     * syncCallback, so a caller waiting on it gets no result. parseObjectList must not be null.
     */
    protected void uploadParseObjectList(List<ParseObject> parseObjectList, SyncCallback syncCallback){
        if(!parseObjectList.isEmpty()){
            ParseObject.saveAllInBackground(parseObjectList, e -> {
                if(null != e){
                    disposeParseException(e, syncCallback);
                }else {
                    LogUtils.e(TAG, "上传成功，上传了" + parseObjectList.size() + "条数据");
                    syncCallback.onSuccess();
                }
            });
        }else {
            LogUtils.e(TAG, "uploadParseObjectList : ParseObject List is Empty");
        }
    }

    /**
     * Result of a raw download: onSuccess receives every collected row, and onFail reports a query
     * error.
     */
    public interface SimpleCallback<T> {
        void onSuccess(T t);
        void onFail();
    }

    /**
     * Subclasses forward this to the protected paged download with their class and field names.
     * The paged method calls back into this one with the advanced lower bound and the growing
     * list, and that is how paging recurses.
     */
    public abstract void download(SyncCallback syncCallback, long lastUploadTimestamp, List<ParseObject> parseObjectList);

    /**
     * Same forwarding contract, for the download that hands rows back instead of saving them.
     */
    public abstract void download(SimpleCallback<List<ParseObject>> callback, long lastUploadTimestamp, List<ParseObject> parseObjectList);


    private static final int MAX_DOWNLOAD_STATISTIC_SIZE = 300;
    protected BaseParseSyncTools(){
        TAG = this.getClass().getSimpleName();
    }

    /**
     * Unbounded query for the current user's health code, oldest first.
     */
    public ParseQuery<ParseObject> buildParseQuery(String className, String healthCodeFieldName, String timeFieldName){
        return ParseQuery.getQuery(className)
                .whereEqualTo(healthCodeFieldName, UserInfoManager.getInstance().getHealthCode())
                .orderByAscending(timeFieldName);
    }


    /**
     * Query for one page: the current user's rows with a time strictly after lastTime and strictly
     * before now, in ascending order, so the last row of a result carries the newest time.
     */
    public ParseQuery<ParseObject> buildParseQuery(String className, String healthCodeFieldName, String timeFieldName, long lastTime){
        return ParseQuery.getQuery(className)
                .whereEqualTo(healthCodeFieldName, UserInfoManager.getInstance().getHealthCode())
                .whereGreaterThan(timeFieldName, lastTime)
                .whereLessThan(timeFieldName, System.currentTimeMillis())
                .orderByAscending(timeFieldName);
    }

    protected DATA get(ParseObject parseObject){
        return get(parseObject, true, true);
    }

    /**
     * Reads every local record asynchronously. The paged download uses it to learn which keys are
     * already stored.
     */
    protected abstract void queryAll(IDataCallback<List<DATA>> finder);

    public void upload(DATA data, SyncCallback syncCallback){
        uploadParseObject(parse(data), syncCallback);
    }


    public abstract void uploadList(List<DATA> dataList, SyncCallback syncCallback);


    /**
     *
     * @param dataList 待上传的数据
     * @param filter 过滤的方式
     * @param function 待上传数据变换的方式
     * @param syncCallback 上传结果回调
     */
    public void uploadFilterList(List<DATA> dataList,
                                 Function<DATA, Boolean> filter,
                                 Function<DATA, ParseObject> function,
                                 SyncCallback syncCallback){
        // Filtering first means changeTo converts only the items that will be sent. Reassigning
        // dataList leaves the caller's list untouched.
        dataList = filter(dataList, filter);
        List<ParseObject> parseObjectList = changeTo(dataList, function);
        uploadParseObjectList(parseObjectList, syncCallback);
    }


    public void uploadList(List<DATA> dataList, Function<DATA, ParseObject> function, SyncCallback syncCallback){
        List<ParseObject> parseObjectList = changeTo(dataList, function);
        uploadParseObjectList(parseObjectList, syncCallback);
    }

    /**
     * Merge upload. It downloads every cloud row of this user, indexes them by parseFunction, and
     * then updates the matching row for each local record or builds a new one, before saving all
     * of them in one batch. Cloud rows that share a key collapse to the last one put into the map.
     * A failed download reports onQueryFail and uploads nothing.
     */
    protected void uploadList(List<DATA> dataList,
                              Function<ParseObject, String> parseFunction,
                              Function<DATA, String> dataFunction,
                              SyncCallback syncCallback){
        download(new SimpleCallback<List<ParseObject>>() {
            @Override
            public void onSuccess(List<ParseObject> parseObjectList) {
                Map<String, ParseObject> parseObjectMap = new HashMap<>();
                for(ParseObject parseObject : parseObjectList){
                    parseObjectMap.put(parseFunction.apply(parseObject), parseObject);
                }
                List<ParseObject> updateParseObjectList = new ArrayList<>();
                Set<String> parseHealthCode = parseObjectMap.keySet();
                ParseObject parseObject;
                String dataKey;
                // Example: cloud keys a_1 and b_2 with local keys a_1 and c_3 give an updated a_1
                // row and a new c_3 row, while b_2 is left as it is.
                for(DATA dataItem : dataList){
                    dataKey = dataFunction.apply(dataItem);
                    if(parseHealthCode.contains(dataKey)){
                        // 检测结果存在于数据库中
                        parseObject = parseObjectMap.get(dataKey);
                        if(null != parseObject){
                            update(parseObject, dataItem);
                        }else {
                            parseObject = parse(dataItem);
                        }
                        updateParseObjectList.add(parseObject);

                    }else {
                        // 检测结果不存在于数据库中
                        parseObject = parse(dataItem);
                        updateParseObjectList.add(parseObject);
                    }
                }
                uploadParseObjectList(updateParseObjectList, syncCallback);
            }

            @Override
            public void onFail() {
                syncCallback.onQueryFail();
            }
        });


    }

    /**
     * Starts paging from time 0 with a fresh list, so every row of the user older than now is
     * fetched.
     */
    public void download(SyncCallback syncCallback){
        download(syncCallback, 0, new ArrayList<>());
    }

    public void download(SimpleCallback<List<ParseObject>> callback){
        download(callback, 0, new ArrayList<>());
    }

    /**
     * Amount added past a page's newest time to form the next page's lower bound.
     */
    protected abstract long nextStep(long firstTime, long lastTime);

    /**
     * Paged download that ends by saving. Pages accumulate in parseObjectList, and local data is
     * compared and new rows saved only once a page comes back empty.
     */
    protected void download(SyncCallback syncCallback,
                            List<ParseObject> parseObjectList,
                            String className,
                            String choosedHealthCodeKey,
                            String fetchDataTimeKey,
                            long latestParseDataTime,
                            Function<DATA, String> localDataKeyFun,
                            Function<DATA, String> mapKeyFun,
                            Consumer<List<DATA>> saveInDB){


        buildParseQuery(className, choosedHealthCodeKey, fetchDataTimeKey, latestParseDataTime)
                .findInBackground((list, e) -> {
                    // An error on any page ends the whole download, and the rows collected so far
                    // are dropped.
                    if(null != e){
                        disposeParseException(e, syncCallback);
                    }else {
                        LogUtils.i(TAG, "查询统计数据size:" + list.size());
                        // An empty page means paging is done, so the rows collected so far are
                        // processed.
                        if (list.size() == 0) {
                            // 更新到本地
                            queryAll(new IDataCallback<List<DATA>>() {
                                @Override
                                public void onSuccess(List<DATA> dataList) {
                                    List<String> localDataKeyList = new ArrayList<>();
                                    for(DATA localData : dataList){
                                        localDataKeyList.add(localDataKeyFun.apply(localData));
                                    }
                                    // With no local records, every collected row is converted and
                                    // saved without comparison.
                                    if(localDataKeyList.size() == 0){
                                        // 直接保存到本地
                                        saveInDB.accept(changeTo(parseObjectList, BaseParseSyncTools.this::get));
                                        syncCallback.onSuccess();
                                    }else {
                                        // 进行具体的业务逻辑处理
                                        getHandle(parseObjectList, localDataKeyList)
                                                .toLocalDataBean(parseDataList -> changeTo(parseDataList, BaseParseSyncTools.this::get))
                                                .buildMapKey(mapKeyFun)
                                                .updateDatabase(saveInDatabaseDataList -> {
                                                    // The Handle chain converts all collected rows, keys
                                                    // them with mapKeyFun and passes on only those whose
                                                    // key is missing locally. saveInDB is skipped when
                                                    // nothing is new, but success is reported either
                                                    // way.
                                                    if(!saveInDatabaseDataList.isEmpty()){
                                                        LogUtils.e(TAG, "有历史数据，更新了" + saveInDatabaseDataList.size() + "条");
                                                        saveInDB.accept(saveInDatabaseDataList);
                                                    }
                                                    syncCallback.onSuccess();
                                                });
                                    }
                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    LogUtils.w(TAG, "database error -> " + Log.getStackTraceString(throwable));
                                    syncCallback.onQueryFail();
                                }
                            });
                        } else {
                            // Keeps this page and asks for the next one, whose lower bound is the
                            // larger of this page's newest time and the current bound, plus
                            // nextStep. Example: a last row at 1000, a current bound of 500 and a
                            // step of 1 give a next query for times above 1001.
                            parseObjectList.addAll(list);
                            long fetchTime = list.get(list.size() - 1).getLong(fetchDataTimeKey);
                            download(syncCallback,
                                    Math.max(fetchTime, latestParseDataTime) + nextStep(fetchTime, latestParseDataTime),
                                    parseObjectList);
                        }
                    }
                });
    }

    // 获取Handle
    protected Handle<ParseObject, String, DATA> getHandle(List<ParseObject> parseObjectList, List<String> localDataSaveInDatabaseKeyList){
        // Each call builds a new Handle over the collected rows and the local keys. Because the
        // method is protected, a subclass can override it to change the comparison.
        return new Handle<>(parseObjectList, localDataSaveInDatabaseKeyList);
    }

    // 分页查询，直到查不到更多数据时返回全部结果
    protected void download(SimpleCallback<List<ParseObject>> callback,
                            List<ParseObject> parseObjectList,
                            String className,
                            String choosedHealthCodeKey,
                            String fetchDataTimeKey,
                            long latestParseDataTime){


        // Same paging as the saving download, but the collected rows go back through callback. An
        // error on any page calls onFail and drops them.
        buildParseQuery(className, choosedHealthCodeKey, fetchDataTimeKey, latestParseDataTime)
                .findInBackground((list, e) -> {
                    if(null != e){
                        callback.onFail();
                    }else {
                        LogUtils.i(TAG, "syncDownloadCycleResult parse 查询统计数据size:" + list.size());
                        if (list.size() == 0) {
                            callback.onSuccess(parseObjectList);
                        } else {
                            parseObjectList.addAll(list);
                            long fetchTime = list.get(list.size() - 1).getLong(fetchDataTimeKey);
                            download(callback,
                                    Math.max(fetchTime, latestParseDataTime) + nextStep(fetchTime, latestParseDataTime),
                                    parseObjectList
                            );
                        }
                    }
                });
    }

    /**
     * Maps a Parse error to a callback. Code 209, logged as an expired session, gives
     * onSessionInValid; 101, logged as a query with no data, counts as success; any other code
     * gives onQueryFail. With a null callback it only logs.
     */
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
     * Compares downloaded rows (R) with local keys (K) to produce local records (T). Calls must go
     * toLocalDataBean, buildMapKey, updateDatabase in that order, since each step reads the field
     * the previous one fills.
     */
    public static class Handle<R, K, T>{
        protected List<R> parseDataList;
        protected Collection<K> localDataKey;
        protected Map<K, T> parseDataAfterChangeMap;
        protected List<T> parseDataAfterChangeList;

        public Handle(List<R> parseDataList, Collection<K> localDataKey){
            this.parseDataList = parseDataList;
            this.localDataKey = localDataKey;
        }

        Handle<R, K, T> toLocalDataBean(Function<List<R>, List<T>> function){
            LogUtils.e(TAG, "toLocalDataBean");
            parseDataAfterChangeList = function.apply(parseDataList);
            return this;
        }

        /**
         * When several rows give the same key, only the last one put is kept.
         */
        Handle<R, K, T> buildMapKey(Function<T, K> tKFunction){
            LogUtils.e(TAG, "buildMapKey");
            parseDataAfterChangeMap = new ArrayMap<>();
            for(T t : parseDataAfterChangeList){
                K key = tKFunction.apply(t);
                parseDataAfterChangeMap.put(key, t);
            }
            return this;
        }

        /**
         * Passes on the mapped records whose key is not in localDataKey. The consumer is called
         * even when the list is empty.
         */
        void updateDatabase(Consumer<List<T>> saveListInDatabase){
            LogUtils.e(TAG, "updateDatabase");
            List<T> saveInDatabaseDataList = new ArrayList<>();
            K itemK;
            for(Iterator<K> classIter = parseDataAfterChangeMap.keySet().iterator(); classIter.hasNext();){
                itemK = classIter.next();
                if(!localDataKey.contains(itemK)){
                    saveInDatabaseDataList.add(parseDataAfterChangeMap.get(itemK));
                }
            }
            saveListInDatabase.accept(saveInDatabaseDataList);
        }
    }

}
