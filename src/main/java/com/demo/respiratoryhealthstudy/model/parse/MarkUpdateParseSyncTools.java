/*
 * Extends the shared Parse sync with conflict handling for records that may differ between the
 * remote table and the local database. download fetches a page by time, appends it to a list and
 * asks the subclass's three-argument download for the next page starting just past the last time
 * seen; an empty page ends the paging. It then loads all local records: with none, every collected
 * object is converted and saved; otherwise a Handle from getHandle keeps remote-only records plus
 * local records judged newer, marks the latter and saves them. Subclasses supply the keys, the
 * newer-than test, the marking and the save.
 */
package com.demo.respiratoryhealthstudy.model.parse;

import android.util.Log;

import com.demo.respiratoryhealthstudy.callback.SyncCallback;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.misanix.common.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

public abstract class MarkUpdateParseSyncTools<DATA> extends BaseParseSyncTools<DATA> {

    @Override
    protected Handle<ParseObject, String, DATA> getHandle(List<ParseObject> parseObjects, List<String> localDataKeys) {
        return super.getHandle(parseObjects, localDataKeys);
    }

    /**
     * Builds a Handle whose local key set comes from localDataMap; isNewData receives the remote
     * bean first and the local bean second.
     */
    protected Handle<ParseObject, String, DATA> getHandle(final List<ParseObject> parseObjects, final Map<String, DATA> localDataMap, BiFunction<DATA, DATA, Boolean> isNewData, Consumer<DATA> markNeedUploadToParse) {
        return new Handle<ParseObject, String, DATA>(parseObjects, localDataMap.keySet()) {

            @Override
            void updateDatabase(Consumer<List<DATA>> action) {
                List<DATA> datas = new ArrayList<>();
                // Walks the converted remote records by key: a key absent locally adds the remote
                // bean, while a key present locally adds the local bean only when isNewData is
                // true, after marking it. A remote record whose local copy is not judged newer is
                // left out, so that local row is not rewritten.
                for (String key : parseDataAfterChangeMap.keySet()) {
                    if (!localDataKey.contains(key)) {
                        datas.add(parseDataAfterChangeMap.get(key));
                    } else {
                        DATA parseData = parseDataAfterChangeMap.get(key);
                        DATA localData = localDataMap.get(key);
                        if (isNewData.apply(parseData, localData)) {
                            markNeedUploadToParse.accept(localData);
                            datas.add(localData);
                        }
                    }
                }
                // The list handed on may be empty; download checks for that before saving.
                action.accept(datas);
            }

        };
    }

    protected void download(SyncCallback callback, List<ParseObject> list, String tableName, String healthCodeKey,
                               String timeKey, long lastTimestamp, Function<DATA, String> syncDataKey,
                               BiFunction<DATA, DATA, Boolean> localIsNewData, Consumer<DATA> markLocalDataNeedUpdated,
                               Function<DATA, String> needUpdateDataKey,
                               Consumer<List<DATA>> updateDatabase) {
        ParseQuery<ParseObject> query = buildParseQuery(tableName, healthCodeKey, timeKey, lastTimestamp);
        query.findInBackground((objects, e) -> {
            // A query error goes to disposeParseException and ends this download.
            if (e != null) {
                disposeParseException(e, callback);
            } else {
                LogUtils.i(TAG, "查询统计数据size:" + objects.size());
                // An empty page means paging is finished and list holds everything fetched across
                // earlier pages.
                if (objects.size() == 0) {
                    // get all data from database
                    queryAll(new IDataCallback<List<DATA>>() {
                        @Override
                        public void onSuccess(List<DATA> data) {
                            Map<String, DATA> map = new HashMap<>();
                            for (DATA d : data) {
                                // Keyed by syncDataKey; two local records with the same key leave
                                // only the later one in the map.
                                String key = syncDataKey.apply(d);
                                map.put(key, d);
                            }
                            // 如果数据库为空则直接保存所有新记录到数据库
                            if (data.size() == 0) {
                                // With no local data there is nothing to compare, so every
                                // collected object is converted and saved.
                                updateDatabase.accept(changeTo(list, object -> MarkUpdateParseSyncTools.this.get(object)));
                                callback.onSuccess();
                                // 如果数据库不为空，则筛选新的记录并保存至数据库
                            } else {
                                getHandle(list, map, localIsNewData, markLocalDataNeedUpdated)
                                        .toLocalDataBean(dataList -> changeTo(dataList, object -> MarkUpdateParseSyncTools.this.get(object)))
                                        .buildMapKey(needUpdateDataKey)
                                        .updateDatabase(needUpdateDataList -> {
                                            // Saving is skipped when no record qualified, but
                                            // success is reported either way.
                                            if (!needUpdateDataList.isEmpty()) {
                                                LogUtils.e(TAG, "有历史数据，更新了" + needUpdateDataList.size() + "条");
                                                updateDatabase.accept(needUpdateDataList);
                                            }
                                            callback.onSuccess();
                                        });
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            LogUtils.w(TAG, "database error -> " + Log.getStackTraceString(throwable));
                            // A local read failure is reported as a query failure and nothing is
                            // saved.
                            callback.onQueryFail();
                        }
                    });

                } else {
                    // 加到本地，继续查找
                    list.addAll(objects);
                    // The next request starts one past the time value of the last object in this
                    // page, for example a last value of 5000 resumes at 5001; the call goes
                    // through the three-argument download, so the subclass decides how paging
                    // continues.
                    long lastMills = objects.get(objects.size() - 1).getLong(timeKey);
                    download(callback, lastMills + 1, list);
                }
            }
        });
    }

}
