/*
 * Synchronizes the current user's algorithm features between the local AlgorithmFeatureDB and the
 * Parse class ALGORITHM_FEATURE, pairing records by start timestamp. Upload and download both end
 * in sync. It fetches the user's Parse objects, merges them with local features in a newest-first
 * map, and lets each POHolder decide by last update time which side overwrites the other. Only the
 * seven newest start times are kept. New or changed objects are saved to Parse in one batch with
 * up to three attempts, the user's local rows are then replaced by the merged list, and older
 * Parse objects are deleted in the background.
 */
package com.demo.respiratoryhealthstudy.model.parse;

import com.demo.respiratoryhealthstudy.callback.SyncCallback;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeatureDao;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmFeatureDB;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.misanix.common.log.LogUtils;
import com.study.createrespiratoryalg.bean.RespRespRateFeatureBean;
import com.study.createrespiratoryalg.bean.RespRriFeatureBean;
import com.study.createrespiratoryalg.bean.RespSpo2FeatureBean;
import com.study.createrespiratoryalg.bean.RespTemperatureFeatureBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AlgorithmFeatureSyncTools extends BaseParseSyncTools2<AlgorithmFeature> {

    /**
     * How many of the newest start times are kept on both sides; with 10 distinct start times, the
     * 7 newest are kept and the 3 oldest are dropped.
     */
    private final int MAX_VALUE_SIZE_ON_PARSE = 7;

    private AlgorithmFeatureSyncTools() {
        // TAG is inherited and is set here to this class's simple name for logging.
        TAG = getClass().getSimpleName();
    }

    private static class Holder {
        private final static AlgorithmFeatureSyncTools INSTANCE = new AlgorithmFeatureSyncTools();
    }

    public static AlgorithmFeatureSyncTools getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    protected List<AlgorithmFeature> filter(List<AlgorithmFeature> algorithmFeatures) {
        // No filtering: every feature passed in goes on to upload.
        return algorithmFeatures;
    }

    @Override
    protected void afterUploadSuccess(AlgorithmFeature temperatureData) {
        // Only sets the flag on the object; writing it to the database is left to the caller.
        temperatureData.setUploadToParse(true);
    }

    @Override
    public void upload(AlgorithmFeature algorithmFeature, SyncCallback callback) {
        // A single feature goes through the same merge as a list.
        List<AlgorithmFeature> features = new ArrayList<>();
        features.add(algorithmFeature);
        uploadList(features, callback);
    }

    @Override
    public void uploadList(List<AlgorithmFeature> list, SyncCallback callback) {
        // Seed with the stored features so that entries not yet on Parse stay in the merge; the
        // given list comes last so that it wins on equal start times.
        List<AlgorithmFeature> features = new ArrayList<>(AlgorithmFeatureDB.getInstance().queryAllData());
        features.addAll(list);
        sync(features, callback);
    }

    @Override
    public void filterListThenUpload(List<AlgorithmFeature> rawDataList, SyncCallback callback) {
        // There is no separate filter step; this behaves exactly like uploadList.
        uploadList(rawDataList, callback);
    }

    @Override
    public void download(SyncCallback callback) {
        // Download is a merge with no new input: the stored local features against what Parse
        // holds.
        sync(AlgorithmFeatureDB.getInstance().queryAllData(), callback);
    }

    private void sync(List<AlgorithmFeature> features, SyncCallback callback){
        // Fetches all of the user's Parse objects, newest start time first.
        ParseQuery<ParseObject> query = buildDataQuery();
        query.findInBackground((FindCallback<ParseObject>) (objects, e) -> {
            // 如果查询出错了，就走正常的异常处理流程
            if (e != null) {
                // On a failed query nothing is merged or written; the error and the callback go to
                // disposeParseException.
                disposeParseException(e, callback);

            } else {// 如果查询成功，就需要按照startTime来合并特征值
                Map<Long, POHolder> map = mergeOriginalMap(objects, features);

                Collection<POHolder> collection = map.values();

                // An empty map means neither side holds anything, so the sync succeeds right away.
                if (!collection.isEmpty()) {

                    List<AlgorithmFeature> mergeFeatureList = new ArrayList<>();
                    List<ParseObject> mergeParseObjectList = new ArrayList<>();
                    List<ParseObject> invalidPOList = new ArrayList<>();
                    // Fills the three lists from the newest-first entries: kept features, objects
                    // to save, and objects to delete.
                    shuntOriginalValue(collection, mergeFeatureList, mergeParseObjectList, invalidPOList);

                    if (!mergeParseObjectList.isEmpty()) {
                        // When anything must go to Parse, the local write and onSuccess wait until
                        // the batch save succeeds.
                        syncParseAndLocal(mergeFeatureList, mergeParseObjectList, callback);
                    } else {
                        if(!mergeFeatureList.isEmpty()){
                            // With nothing to save, the merged list is written locally at once and
                            // the sync succeeds.
                            syncLocal(mergeFeatureList);

                            LogUtils.e(TAG, "\u672c\u5730\u6570\u636e\u4fdd\u5b58\u5b8c\u6210");
                            callback.onSuccess();
                        }
                    }

                    // 将过期的信息删除
                    if(!invalidPOList.isEmpty()){
                        // Deletion runs alongside the save and does not affect the callback; its
                        // outcome is only logged.
                        deleteInvalidParseData(invalidPOList);
                    }
                } else{
                    callback.onSuccess();
                }
            }
        });
    }

    private Map<Long, POHolder> mergeOriginalMap(List<ParseObject> parseObjectList, List<AlgorithmFeature> features){
        // Descending order makes iteration start at the newest entry; keys 100, 300, 200 come out
        // as 300, 200, 100.
        Map<Long, POHolder> map = new TreeMap<>(new Comparator<Long>() {
            @Override
            public int compare(Long a, Long b) {
                // 按时间戳降序排列
                return b.compareTo(a);
            }
        });

        // 先将parse数据库里的数据放入Map中
        for (int i = 0; i < parseObjectList.size(); i++) {
            ParseObject object = parseObjectList.get(i);
            // Parse objects go in first, keyed by start time; if two share a start time, the later
            // one in the list replaces the earlier one.
            long startTime = object.getLong(AlgorithmFeatureDao.Properties.StartTimeStamp.name);
            POHolder holder = new POHolder(startTime);
            holder.object = object;
            map.put(startTime, holder);
        }

        // 再放入本地的特征值数据
        for (AlgorithmFeature feature : features) {
            // map以时间戳降序排列，第一个特征值对应的就是最新的数据
            long startTime = feature.getStartTimeStamp();
            // Reusing the holder pairs a local feature with the Parse object of the same start
            // time; a later feature with that start time replaces an earlier one.
            POHolder holder = map.get(startTime);
            if (holder == null) {
                holder = new POHolder(startTime);
            }
            holder.feature = feature;
            map.put(startTime, holder);
        }

        return map;
    }

    private void shuntOriginalValue(Collection<POHolder> collection, List<AlgorithmFeature> mergeFeatureList, List<ParseObject> mergeParseObjectList, List<ParseObject> invalidPOList){
        // Position in newest-first order, compared with MAX_VALUE_SIZE_ON_PARSE.
        int index = 0;
        for (POHolder holder : collection) {
            if (index < MAX_VALUE_SIZE_ON_PARSE) {

                // 最新的几条：需要时创建或更新PO，并保留对应的特征值
                if (holder.createOrUpdate()) {
                    // Only objects that were created or changed are saved, so an object whose data
                    // already matches is not sent again.
                    mergeParseObjectList.add(holder.object);
                }

                // Each kept entry adds its feature even when nothing is saved; for Parse-only
                // entries, createOrUpdate has just built that feature from the object.
                mergeFeatureList.add(holder.feature);

            } else if (holder.object != null) {
                // 其余的PO视为过期
                if (invalidPOList == null) {
                    invalidPOList = new ArrayList<>();
                }

                // Past the seventh entry, Parse objects are queued for deletion; local-only
                // features there are left out, so syncLocal drops them.
                invalidPOList.add(holder.object);
            }

            index++;
        }
    }

    private void syncParseAndLocal(final List<AlgorithmFeature> mergeFeatureList, final List<ParseObject> mergeParseObjectList, SyncCallback callback){

        // 逻辑既然走到了这里，那就说明mergeParseObjectList集合里不为空
        ParseObject.saveAllInBackground(mergeParseObjectList, new SaveCallback() {
            // The attempt number is shared by every retry, because each retry passes this same
            // callback. At most three saves are tried: failures one and two retry, and failure
            // three gives up.
            private int count = 1;

            @Override
            public void done(ParseException e) {
                if (e != null) {
                    if (count == 3) {
                        disposeParseException(e, callback);
                    } else {
                        count++;

                        // sessionToken 失效时，重新登录后再上传
                        if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
                            // An invalid session token triggers a new login through loginParse,
                            // which is given the retry of the same batch.
                            loginParse(callback, () ->
                                    ParseObject.saveAllInBackground(mergeParseObjectList, this));

                        } else {
                            ParseObject.saveAllInBackground(mergeParseObjectList, this);
                        }
                    }

                } else {
                    // The local table is replaced only after Parse has accepted the whole batch.
                    syncLocal(mergeFeatureList);

                    LogUtils.e(TAG, "\u7279\u5f81\u503c\u540c\u6b65\u5b8c\u6210");
                    callback.onSuccess();
                }
            }
        });
    }

    private void syncLocal(List<AlgorithmFeature> features){
        // Deletes the user's stored features, then saves the merged list with every feature marked
        // uploaded, so local entries past the seven newest disappear.
        AlgorithmFeatureDB.getInstance().deleteUserData();
        // 标记为已上传
        for (AlgorithmFeature feature : features) {
            feature.setUploadToParse(true);
        }
        AlgorithmFeatureDB.getInstance().saveList(features);
    }

    private void deleteInvalidParseData(List<ParseObject> invalidPOList){
        // A failed delete is only logged; the objects stay on Parse until a later sync queues them
        // again.
        ParseObject.deleteAllInBackground(invalidPOList, new DeleteCallback() {
            @Override
            public void done(ParseException e) {
                if (e != null) {
                    LogUtils.e(TAG, "\u8fc7\u671f\u4fe1\u606f\u5220\u9664\u5931\u8d25");
                } else {
                    LogUtils.e(TAG, "\u8fc7\u671f\u4fe1\u606f\u5220\u9664\u5b8c\u6bd5");
                }
            }
        });
    }

    @Override
    protected ParseQuery<ParseObject> buildDataQuery(AlgorithmFeature rawData) {
        // The same user query, narrowed to one start time.
        return buildDataQuery().whereEqualTo(AlgorithmFeatureDao.Properties.StartTimeStamp.name, rawData.getStartTimeStamp());
    }

    @Override
    protected ParseQuery<ParseObject> buildDataQuery() {
        // Every query is scoped to the current health code and sorted newest first;
        // mergeOriginalMap does not depend on this order, since its TreeMap sorts again.
        return ParseQuery.getQuery("ALGORITHM_FEATURE")
                .whereEqualTo("healthCode", UserInfoManager.getInstance().getHealthCode())
                .orderByDescending(AlgorithmFeatureDao.Properties.StartTimeStamp.name);
    }

    @Override
    protected ParseObject buildParseObject(AlgorithmFeature algorithmFeature) {
        return parseAlgorithmFeature(algorithmFeature);
    }

    @Override
    protected void updateParseObject(ParseObject object, AlgorithmFeature algorithmFeature) {
        // Writes the last update time and the four feature arrays, each turned by changeTo into
        // JSON strings with the special Gson; start time and healthCode are set only when the
        // object is created.
        object.put(AlgorithmFeatureDao.Properties.LastUpdateTime.name, algorithmFeature.getLastUpdateTime());

        object.put(AlgorithmFeatureDao.Properties.RriFeatureArr.name, changeTo(algorithmFeature.getRriFeatureArr(), rriFeatureBean -> GsonUtils.getSpecialGson().toJson(rriFeatureBean)));
        object.put(AlgorithmFeatureDao.Properties.Spo2FeatureArr.name, changeTo(algorithmFeature.getSpo2FeatureArr(), spo2FeatureBean -> GsonUtils.getSpecialGson().toJson(spo2FeatureBean)));
        object.put(AlgorithmFeatureDao.Properties.RespRateFeatureArr.name, changeTo(algorithmFeature.getRespRateFeatureArr(), respRateFeatureBean -> GsonUtils.getSpecialGson().toJson(respRateFeatureBean)));
        object.put(AlgorithmFeatureDao.Properties.TempFeatureArr.name, changeTo(algorithmFeature.getTempFeatureArr(), temperatureFeatureBean -> GsonUtils.getSpecialGson().toJson(temperatureFeatureBean)));
    }

    private ParseObject parseAlgorithmFeature(AlgorithmFeature feature) {
        ParseObject parseObject = new ParseObject("ALGORITHM_FEATURE");

        // The object is filled only when this health-code check passes; otherwise null is
        // returned, and createOrUpdate leaves it out of the save.
        if (checkHealthCodeNotNullAndSetToParse(parseObject, "healthCode", feature.getId())) {
            parseObject.put(AlgorithmFeatureDao.Properties.StartTimeStamp.name, feature.getStartTimeStamp());

            updateParseObject(parseObject, feature);

            return parseObject;

        }else{
            return null;
        }
    }

    private AlgorithmFeature parseObjectToAlgorithmFeature(ParseObject po) {
        AlgorithmFeature feature = new AlgorithmFeature();
        updateAlgorithmFeature(feature, po);
        return feature;
    }

    private void updateAlgorithmFeature(AlgorithmFeature feature, ParseObject po) {
        // Every field is copied from the object, including the id, which comes from healthCode.
        feature.setStartTimeStamp(po.getLong(AlgorithmFeatureDao.Properties.StartTimeStamp.name));
        feature.setId(po.getString("healthCode"));
        // The unique id joins id and start time; for example, id h1 with start time 1700 gives
        // h1_1700.
        feature.setDataUniqueId(feature.getId() + "_" + feature.getStartTimeStamp());

        feature.setLastUpdateTime(po.getLong(AlgorithmFeatureDao.Properties.LastUpdateTime.name));

        // The mapper returns null for elements that are not strings instead of trying to parse
        // them.
        List<RespRriFeatureBean> rriFeatures = changeTo(po.getList(AlgorithmFeatureDao.Properties.RriFeatureArr.name), rriFeatureBeanString -> {
            if (rriFeatureBeanString instanceof String) {
                return GsonUtils.getSpecialGson().fromJson((String) rriFeatureBeanString, new TypeToken<RespRriFeatureBean>() {}.getType());
            } else {
                return null;
            }
        });
        feature.setRriFeatureArr(rriFeatures);

        List<RespSpo2FeatureBean> spo2FeatureBeanList = changeTo(po.getList(AlgorithmFeatureDao.Properties.Spo2FeatureArr.name), spo2FeatureBeanString -> {
            if (spo2FeatureBeanString instanceof String) {
                return GsonUtils.getSpecialGson().fromJson((String) spo2FeatureBeanString, new TypeToken<RespSpo2FeatureBean>() {}.getType());
            } else {
                return null;
            }
        });
        LogUtils.e(TAG, "spo2FeatureBeanList.size" + spo2FeatureBeanList.size());
        feature.setSpo2FeatureArr(spo2FeatureBeanList);

        List<RespRespRateFeatureBean> respRateFeatureBeanList = changeTo(po.getList(AlgorithmFeatureDao.Properties.RespRateFeatureArr.name), respRateFeatureBeanString -> {
            if (respRateFeatureBeanString instanceof String) {
                return GsonUtils.getSpecialGson().fromJson((String) respRateFeatureBeanString, new TypeToken<RespRespRateFeatureBean>() {}.getType());
            } else {
                return null;
            }
        });
        feature.setRespRateFeatureArr(respRateFeatureBeanList);

        List<RespTemperatureFeatureBean> temperatureFeatureBeanList = changeTo(po.getList(AlgorithmFeatureDao.Properties.TempFeatureArr.name), temperatureFeatureBeanString -> {
            if (temperatureFeatureBeanString instanceof String) {
                return GsonUtils.getSpecialGson().fromJson((String) temperatureFeatureBeanString, new TypeToken<RespTemperatureFeatureBean>() {}.getType());
            } else {
                return null;
            }
        });
        feature.setTempFeatureArr(temperatureFeatureBeanList);
    }

    /**
     * Pairs the Parse object and the local feature that share one start time; either may be null
     * until createOrUpdate runs.
     */
    private class POHolder {
        AlgorithmFeature feature;
        ParseObject object;

        long startTime;

        public POHolder(long startTime) {
            this.startTime = startTime;
        }

        /**
         * 1、parse表中没有对应的数据，就根据本地的特征值创建一个新的ParseObject
         * <p>
         * 2、本地没有对应的特征值，就根据ParseObject创建一个新的特征值
         * <p>
         * 3、两边都有，按最后更新时间，用较新的一方更新另一方
         *
         * @return 是否需要将ParseObject保存到parse
         */
        public boolean createOrUpdate() {
            // Example: a local update time of 200 against Parse's 150 pushes the local feature
            // (true). Times of 150 against 200, or equal times, copy Parse into the local feature
            // (false).
            if (this.object == null) {

                // 根据本地特征值创建PO，并且parse用户有效时才设置ACL
                if ((this.object = buildParseObject(feature)) != null && isEffectiveParseUser(ParseUser.getCurrentUser())) {
                    // The ACL limits the new object to the current Parse user.
                    this.object.setACL(new ParseACL(ParseUser.getCurrentUser()));
                } else {// parse用户无效时，不在本次需要保存的列表中
                    // Reached when the object could not be built or the user is not valid; in the
                    // second case the object stays set but is not saved this round.
                    return false;
                }

                return true;

            } else {

                if (feature == null) {// 将ParseObject数据转为本地特征值
                    // A Parse-only entry becomes a local feature and needs no save.
                    feature = parseObjectToAlgorithmFeature(object);
                    return false;
                }

                long lastTime;

                lastTime = object.getLong(AlgorithmFeatureDao.Properties.LastUpdateTime.name);

                // The comparison is strictly greater, so on equal update times the Parse data
                // wins.
                if (feature.getLastUpdateTime() > lastTime) {// 用本地特征值更新ParseObject
                    updateParseObject(object, feature);
                    return true;

                } else {// 用ParseObject中的数据更新本地特征值
                    // Overwrites every local field with the object's values, including the id and
                    // the unique id.
                    updateAlgorithmFeature(feature, object);
                    return false;
                }
            }
        }
    }

}
