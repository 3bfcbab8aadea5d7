/*
 * Keeps the app's local respiratory database tables and the matching Parse server classes in step,
 * in both directions, for the current health code. Upload paths turn local records into
 * ParseObjects, give new objects an ACL for the current Parse user, and save them in one of three
 * ways: one object in the background, a batch in the background, or a blocking
 * query-then-insert-or-update loop on a ThreadUtil worker. Download paths query Parse, page where
 * needed, convert rows back into local beans, and use Handle to keep only rows whose unique id is
 * not stored locally yet. Algorithm features are merged both ways and trimmed to the newest seven,
 * with ParseObjectHolder recording whether each object is new, changed, unchanged or to be
 * deleted. Outcomes are reported through SyncCallback, and disposeParseException maps Parse error
 * codes onto those callbacks. The class is reached through a lazily created singleton.
 */
package com.demo.respiratoryhealthstudy.model;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.demo.respiratoryhealthstudy.callback.SyncCallback;
import com.demo.respiratoryhealthstudy.callback.SyncCallback2;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeatureDao;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResultDao;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmFeatureDB;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.parse.FindCallback;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ThreadUtil;
import com.study.createrespiratoryalg.bean.RespRespRateFeatureBean;
import com.study.createrespiratoryalg.bean.RespRriFeatureBean;
import com.study.createrespiratoryalg.bean.RespSpo2FeatureBean;
import com.study.createrespiratoryalg.bean.RespTemperatureFeatureBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/***
 *  Parse平台相关的方法
 */
public class ParseSyncTools {

    /**
     * Parse class names for the four synced tables. Each one is used both as the class name of
     * newly built ParseObjects and as the target of the queries that look for existing rows.
     */
    private final static String ACTIVITY_RESULT_TABLE = "INITIATIVE_TEST_RESULT";
    private final static String ALGORITHM_RESULT_TABLE = "ALGORITHM_RESULT";
    private final static String RESP_RATE_RESULT_TABLE = "RESP_RATE_RESULT";
    private final static String ALGORITHM_FEATURE_TABLE = "ALGORITHM_FEATURE";

    /**
     * Literal column name that the lookup queries filter on. Algorithm results and features also
     * write their health code under this name, while active results and respiration-rate results
     * write it under their DAO's HealthCode property name.
     */
    private static final String HEALTH_CODE = "healthCode";

    /**
     * Log tag, shared with the nested Handle class, which logs each step of its pipeline.
     */
    static final String TAG = ParseSyncTools.class.getSimpleName();

    private static final int MAX_DOWNLOAD_STATISTIC_SIZE = 300;


    /**
     * The constructor is private, so the only instance is the one that getInstance hands out.
     */
    private ParseSyncTools() {
    }

    /**
     * Holder.INSTANCE is created when the JVM initialises Holder, which happens on the first call
     * here, so the singleton is built lazily and exactly once.
     */
    public static ParseSyncTools getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 健康码不为空时写入ParseObject
     */
    private boolean checkHealthCodeNotNullAndSetToParse(ParseObject parseObject, String column, String healthCode) {
        // A null or empty health code makes the caller return a null ParseObject. Each upload path
        // then handles that null in its own way: it skips the record, reports a query failure, or
        // drops the null from a batch.
        if (TextUtils.isEmpty(healthCode)) {
            return false;
        }
        parseObject.put(column, healthCode);
        return true;
    }

    /**
     * Builds a blocking upload loop over localData. For each record, queryFunction returns the
     * matching server rows, or null when the lookup failed. A match is updated through
     * updateParseFunction; otherwise parseObjectFunction builds a new object. Each object is saved
     * synchronously and then passed to uploadSuccessFunction. Because find and save block, the
     * runnable must run off the main thread, which is why callers hand it to ThreadUtil.
     */
    private <T> Runnable getUploadRunnable(List<T> localData, SyncCallback callback,
                                           Function<T, List<ParseObject>> queryFunction,
                                           Function<T, ParseObject> parseObjectFunction,
                                           BiFunction<T, ParseObject, ParseObject> updateParseFunction,
                                           Consumer<T> uploadSuccessFunction) {
        return () -> {
            // Stays true unless a break ends the loop early. The failure callback is sent at the
            // point of the break, so onSuccess is sent only when every record was either handled
            // or skipped.
            boolean success = true;
            for (T local : localData) {
                try {
                    List<ParseObject> queryList = queryFunction.apply(local);
                    ParseObject parseObject;
                    if (queryList == null) {
                        // the lookup failed and has reported onQueryFail
                        success = false;
                        break;
                    } else if (!queryList.isEmpty()) {
                        parseObject = queryList.get(0);
                        updateParseFunction.apply(local, parseObject);
                        parseObject.save();
                        uploadSuccessFunction.accept(local);
                    } else {
                        parseObject = parseObjectFunction.apply(local);
                        // A null object comes from an empty health code. It is logged and skipped
                        // with continue, so one bad record does not stop the batch, and the batch
                        // can still end with onSuccess.
                        if (parseObject == null) {
                            LogUtils.e(TAG, "ParseObject is null, skipped");
                            continue;
                        }
                        // The user is checked only for new objects, because only they get an ACL.
                        // If no user with an object id is signed in, the loop stops and reports
                        // onSessionInValid.
                        ParseUser parseUser = ParseUser.getCurrentUser();
                        if (parseUser == null || TextUtils.isEmpty(parseUser.getObjectId())) {
                            LogUtils.e(TAG, "Parse User is Empty");
                            callback.onSessionInValid();
                            success = false;
                            break;
                        }
                        // The ACL is tied to the user who is signed in at save time. Updated rows
                        // keep whatever ACL they already had on the server.
                        parseObject.setACL(new ParseACL(parseUser));
                        parseObject.save();
                        uploadSuccessFunction.accept(local);
                    }
                } catch (ParseException pe) {
                    // A ParseException thrown by save ends the whole batch with onQueryFail.
                    // Records saved before it stay saved, and their success consumer has already
                    // run.
                    success = false;
                    LogUtils.e(TAG, pe.getMessage());
                    callback.onQueryFail();
                    break;
                }
            }

            if (success) {
                callback.onSuccess();
            }
        };
    }

    /**
     * The predicate answers "is this a duplicate?", so elements are kept when it returns false.
     * For example, with three records of which one is already uploaded, two are returned. Null or
     * empty input gives a new empty list, never null.
     */
    private <T> List<T> filter(List<T> local, Function<T, Boolean> filterFunction) {
        List<T> list = new ArrayList<>();
        if (local == null || local.isEmpty()) {
            return list;
        }
        LogUtils.e(TAG, "filter data.size -> "+local.size());
        for (T data : local) {
            if (!filterFunction.apply(data)) {
                list.add(data);
            } else {
                LogUtils.e(TAG, "一条重复数据，已过滤");
            }
        }
        return list;
    }

    /**
     * 将集合内所有元素迁移成另一中类型元素，并组装成集合返回
     */
    final <T, R> List<R> changeTo(List<T> data, Function<T, R> changeFunc) {
        List<R> list = new ArrayList<>();
        if (data == null || data.isEmpty()) {
            return list;
        }
        LogUtils.e(TAG, "changeTo data.size -> "+data.size());
        for (T t : data) {
            list.add(changeFunc.apply(t));
        }
        return list;
    }

    /**
     * 上传单条的ParseObject数据
     */
    private void uploadParseObject(ParseObject parseObject, SyncCallback callback) {
        // A null object, which comes from a missing health code, is logged and reported as a
        // query failure.
        if (parseObject != null) {
            // The user is checked before the ACL is set. Without a user who has an object id,
            // nothing is saved and only onSessionInValid is sent.
            ParseUser parseUser = ParseUser.getCurrentUser();
            if (!isEffectiveParseUser(parseUser)) {
                LogUtils.e(TAG, "ParseUser is Empty");
                callback.onSessionInValid();
                return;
            }
            parseObject.setACL(new ParseACL(parseUser));

            // Saves in the background and returns at once. The callback fires later: it maps a
            // ParseException through disposeParseException and reports onSuccess otherwise.
            parseObject.saveInBackground(e -> {
                if (e != null) {
                    disposeParseException(e, callback);
                } else {
                    callback.onSuccess();
                }
            });
        } else {
            LogUtils.e(TAG, "uploadParseObject : ParseObject is null");
            callback.onQueryFail();
        }
    }

    /**
     * Parse用户信息是否有效
     */
    private boolean isEffectiveParseUser(ParseUser parseUser) {
        // A user counts as valid only when it exists and has a non-empty object id. A user object
        // that has never been saved to the server has no object id.
        return parseUser != null && !TextUtils.isEmpty(parseUser.getObjectId());
    }

    /**
     * 批量上传多条ParseObject
     */
    final void uploadParseObjectList(List<ParseObject> parseObjects, SyncCallback callback) {
        // The current user is checked once per object, before anything is saved. If any check
        // fails, onSessionInValid is sent and nothing is saved, although objects earlier in the
        // list already carry the new ACL. Existing server objects in the list also have their ACL
        // replaced.
        if (!parseObjects.isEmpty()) {
            for (ParseObject obj : parseObjects) {
                ParseUser parseUser = ParseUser.getCurrentUser();
                if (parseUser == null || TextUtils.isEmpty(parseUser.getObjectId())) {
                    LogUtils.e(TAG, "ParseUser is Empty");
                    callback.onSessionInValid();
                    return;
                }
                obj.setACL(new ParseACL(parseUser));
            }
            // Saves the whole list in one background call, so a single callback reports the
            // outcome for all objects together.
            ParseObject.saveAllInBackground(parseObjects, e -> {
                if (e != null) {
                    disposeParseException(e, callback);
                } else {
                    LogUtils.e(TAG, "上传成功，上传了" + parseObjects.size() + "条数据");
                    callback.onSuccess();
                }
            });
        } else {
            // An empty list counts as success, so callers with nothing to upload still get
            // onSuccess.
            LogUtils.e(TAG, "uploadParseObjectList : ParseObject List is Empty");
            callback.onSuccess();
        }
    }

    /**
     * 创建Parse的Query
     */
    public ParseQuery<ParseObject> buildParseQuery(String tableName, String healthCodeColumn, String sequenceColumn) {
        // Filters on the health code that UserInfoManager holds when this is called, and sorts
        // ascending by the sequence column. No limit is set, so the query uses the Parse query's
        // default limit.
        return ParseQuery.getQuery(tableName)
                .whereEqualTo(healthCodeColumn, UserInfoManager.getInstance().getHealthCode())
                .orderByAscending(sequenceColumn);
    }

    /**
     * 创建Parse Query，带有开始时间，用作增量式下载
     */
    public ParseQuery<ParseObject> buildParseQuery(String tableName, String healthCodeColumn, String sequenceColumn, long startTimeStamp) {
        // Window for incremental download. Rows must be strictly after startTimeStamp and strictly
        // before the current time, and at most 500 come back in ascending order. Starting at 0
        // returns the oldest 500 rows. Callers page forward from the last row they received.
        return ParseQuery.getQuery(tableName)
                .whereEqualTo(healthCodeColumn, UserInfoManager.getInstance().getHealthCode())
                .whereGreaterThan(sequenceColumn, startTimeStamp)
                .whereLessThan(sequenceColumn, System.currentTimeMillis())
                .orderByAscending(sequenceColumn)
                .setLimit(500);
    }

    /**
     * Same window as the long version, but the bounds are Date objects, so it only matches when
     * the sequence column holds dates rather than epoch milliseconds.
     */
    public ParseQuery<ParseObject> buildParseQuery(String tableName, String healthCodeColumn, String sequenceColumn, Date startTime) {
        return ParseQuery.getQuery(tableName)
                .whereEqualTo(healthCodeColumn, UserInfoManager.getInstance().getHealthCode())
                .whereGreaterThan(sequenceColumn, startTime)
                .whereLessThan(sequenceColumn, new Date())
                .orderByAscending(sequenceColumn)
                .setLimit(500);
    }

    /**
     * Matches only rows whose sequence column equals the fixed literal, for the current health
     * code, in ascending order. It sets no time window and no limit.
     */
    public ParseQuery<ParseObject> buildParseQueryTest(String tableName, String healthCodeColumn, String sequenceColumn) {
        return ParseQuery.getQuery(tableName)
                .whereEqualTo(healthCodeColumn, UserInfoManager.getInstance().getHealthCode())
                .whereEqualTo(sequenceColumn, 1629388800000L)
                .orderByAscending(sequenceColumn);
    }

    /**
     * 将一条主动测量结果记录上传到Parse
     */
    public void syncUploadActiveResult(InitiativeTestResult activeTestResult, SyncCallback callback) {
        // If the health code is empty, the conversion returns null, and uploadParseObject reports
        // onQueryFail without saving anything.
        uploadParseObject(parseInitiativeTestResult(activeTestResult), callback);
    }

    /**
     * 将InitiativeTestResult对象转成ParseObjecte
     */
    private ParseObject parseInitiativeTestResult(InitiativeTestResult activeTestResult) {
        // The health code is written first so that a missing code can return null before any other
        // field is filled.
        ParseObject parseObject = new ParseObject(ACTIVITY_RESULT_TABLE);
        if (!checkHealthCodeNotNullAndSetToParse(parseObject, InitiativeTestResultDao.Properties.HealthCode.name, activeTestResult.getHealthCode())) {
            return null;
        }
        parseObject.put(InitiativeTestResultDao.Properties.Timestamp.name, activeTestResult.getTimestamp());
        parseObject.put(InitiativeTestResultDao.Properties.RespRiskLevel.name, activeTestResult.getRespRiskLevel());
        parseObject.put(InitiativeTestResultDao.Properties.AdviceNumber.name, activeTestResult.getAdviceNumber());
        parseObject.put(InitiativeTestResultDao.Properties.Temperature.name, activeTestResult.getTemperature());
        parseObject.put(InitiativeTestResultDao.Properties.RespRate.name, activeTestResult.getRespRate());
        parseObject.put(InitiativeTestResultDao.Properties.ShowRespRiskLevel.name, activeTestResult.getShowRespRiskLevel());
        parseObject.put(InitiativeTestResultDao.Properties.IsSmartWatches.name, activeTestResult.getIsSmartWatches());
        parseObject.put(InitiativeTestResultDao.Properties.FusionInfectProb.name, activeTestResult.getFusionInfectProb());
        parseObject.put(InitiativeTestResultDao.Properties.FusionURTIProb.name, activeTestResult.getFusionURTIProb());
        parseObject.put(InitiativeTestResultDao.Properties.FusionDecisionThreshold.name, activeTestResult.getFusionDecisionThreshold());
        parseObject.put(InitiativeTestResultDao.Properties.FusionPenuProb.name, activeTestResult.getFusionPenuProb());

        return parseObject;
    }

    /**
     * 更新ParseObject，用作重复数据（时间戳相同）
     */
    private void updateInitiativeTestResult(ParseObject parseObject, InitiativeTestResult activeTestResult) {
        // Writes the same fields as parseInitiativeTestResult except the health code, so an
        // existing server row keeps the health code it already has.
        parseObject.put(InitiativeTestResultDao.Properties.Timestamp.name, activeTestResult.getTimestamp());
        parseObject.put(InitiativeTestResultDao.Properties.RespRiskLevel.name, activeTestResult.getRespRiskLevel());
        parseObject.put(InitiativeTestResultDao.Properties.AdviceNumber.name, activeTestResult.getAdviceNumber());
        parseObject.put(InitiativeTestResultDao.Properties.Temperature.name, activeTestResult.getTemperature());
        parseObject.put(InitiativeTestResultDao.Properties.RespRate.name, activeTestResult.getRespRate());
        parseObject.put(InitiativeTestResultDao.Properties.ShowRespRiskLevel.name, activeTestResult.getShowRespRiskLevel());
        parseObject.put(InitiativeTestResultDao.Properties.IsSmartWatches.name, activeTestResult.getIsSmartWatches());
        parseObject.put(InitiativeTestResultDao.Properties.FusionInfectProb.name, activeTestResult.getFusionInfectProb());
        parseObject.put(InitiativeTestResultDao.Properties.FusionURTIProb.name, activeTestResult.getFusionURTIProb());
        parseObject.put(InitiativeTestResultDao.Properties.FusionDecisionThreshold.name, activeTestResult.getFusionDecisionThreshold());
        parseObject.put(InitiativeTestResultDao.Properties.FusionPenuProb.name, activeTestResult.getFusionPenuProb());
    }

    /**
     * 主动测量记录列表，批量插入
     */
    public void syncUploadActiveResultList(List<InitiativeTestResult> activeList, boolean checkData, SyncCallback callback) {
        // 重复数据检查
        if (checkData) {
            // Drops a record when the local row with the same DataUniqueId is already flagged as
            // uploaded. The lookup reads the local database, not the server.
            activeList = filter(activeList, initiativeTestResult -> {
                InitiativeTestResult tag = InitiativeTestResultDB.getInstance().getDao().queryBuilder()
                        .where(InitiativeTestResultDao.Properties.DataUniqueId.eq(initiativeTestResult.getDataUniqueId()))
                        .unique();
                return tag != null && tag.getUploadToParse();
            });
        }
        List<ParseObject> uploadList = changeTo(activeList, activeTestResult -> {
            if (!activeTestResult.getUploadToParse()) {
                return parseInitiativeTestResult(activeTestResult);
            }
            return null;
        });
        uploadList.removeAll(Collections.singleton(null));
        uploadParseObjectList(uploadList, callback);
    }

    /**
     * Per-record upload that checks the server first. A server row with the same health code and
     * Timestamp is updated; otherwise a new row is created. After each save, the in-memory record
     * is flagged as uploaded. A failed lookup reports onQueryFail and returns null, which stops
     * the loop.
     */
    public void syncUploadActiveResultList(List<InitiativeTestResult> activeList, SyncCallback callback) {
        Runnable runnable = getUploadRunnable(activeList, callback, initiativeTestResult -> {
            try {
                return buildActiveResultQuery(initiativeTestResult).find();
            } catch (ParseException e) {
                LogUtils.e(TAG, e.getMessage());
                callback.onQueryFail();
                return null;
            }
        }, initiativeTestResult -> {
            LogUtils.e(TAG, "主动测量(" + initiativeTestResult.getDataUniqueId() + ")Parse不存在，新增数据");
            return parseInitiativeTestResult(initiativeTestResult);
        }, (initiativeTestResult, parseObject) -> {
            LogUtils.e(TAG, "主动测量(" + initiativeTestResult.getDataUniqueId() + ")Parse已存在，更新数据");
            updateInitiativeTestResult(parseObject, initiativeTestResult);
            return parseObject;
        }, initiativeTestResult -> initiativeTestResult.setUploadToParse(true));
        // Runs on a worker thread because the runnable calls the blocking find and save.
        ThreadUtil.INST.excute(runnable);
    }

    /**
     * 周期算法测量记录，上传到Parse数据库
     */
    public void syncUploadCycleResult(AlgorithmResult cycleTestResult, SyncCallback callback) {
        // The result is reported through uploadParseObject, so a null object from an empty id
        // becomes onQueryFail.
        uploadParseObject(parseAlgorithmResult(cycleTestResult), callback);
    }

    /**
     * 将周期算法结果对象转ParseObject
     */
    private ParseObject parseAlgorithmResult(AlgorithmResult cycleTestResult) {
        ParseObject parseObject = new ParseObject(ALGORITHM_RESULT_TABLE);
        // For algorithm results, the health code comes from getId() and is stored under the
        // literal HEALTH_CODE column.
        if (!checkHealthCodeNotNullAndSetToParse(parseObject, HEALTH_CODE, cycleTestResult.getId())) {
            return null;
        }
        updateAlgorithmResult(parseObject, cycleTestResult);
        return parseObject;
    }

    /**
     * Shared by creation and update, so a new row and an updated row always get the same set of
     * fields. The health code is not touched here.
     */
    private void updateAlgorithmResult(ParseObject parseObject, AlgorithmResult cycleTestResult) {
        parseObject.put(AlgorithmResultDao.Properties.JudgeThresh.name, cycleTestResult.getJudgeThresh());
        parseObject.put(AlgorithmResultDao.Properties.StartTimestamp.name, cycleTestResult.getStartTimestamp());
        parseObject.put(AlgorithmResultDao.Properties.EndTimestamp.name, cycleTestResult.getEndTimestamp());
        parseObject.put(AlgorithmResultDao.Properties.ShowRespRiskLevel.name, cycleTestResult.getShowRespRiskLevel());
        parseObject.put(AlgorithmResultDao.Properties.RespRiskLevel.name, cycleTestResult.getRespRiskLevel());
        parseObject.put(AlgorithmResultDao.Properties.PhysicInfectProb.name, cycleTestResult.getPhysicInfectProb());
        parseObject.put(AlgorithmResultDao.Properties.PhysicPneuProb.name, cycleTestResult.getPhysicPneuProb());
        parseObject.put(AlgorithmResultDao.Properties.PhysicURTIProb.name, cycleTestResult.getPhysicURTIProb());
    }

    /**
     * 批量上传周期算法测量结果
     */
    public void syncUploadCycleResultList(List<AlgorithmResult> cycleList, SyncCallback callback) {
        // Cycle results are matched on the server by the current health code and EndTimestamp.
        // Otherwise the flow is the same as for active results.
        Runnable runnable = getUploadRunnable(cycleList, callback, algorithmResult -> {
            try {
                return buildCycleResultQuery(algorithmResult).find();
            } catch (ParseException e) {
                LogUtils.e(TAG, e.getMessage());
                callback.onQueryFail();
                return null;
            }
        }, algorithmResult -> {
            LogUtils.e(TAG, "周期测量(" + algorithmResult.getDataUniqueId() + ")Parse不存在，新增数据");
            return parseAlgorithmResult(algorithmResult);
        }, (algorithmResult, parseObject) -> {
            LogUtils.e(TAG, "周期测量(" + algorithmResult.getDataUniqueId() + ")Parse已存在，更新数据");
            updateAlgorithmResult(parseObject, algorithmResult);
            return parseObject;
        }, algorithmResult -> algorithmResult.setUploadToParse(true));
        ThreadUtil.INST.excute(runnable);
    }

    /**
     * 上传一条新的呼吸率测量结果到Parse
     */
    public void syncUploadRespRateResult(RespRateResult respRateResult, SyncCallback callback) {
        // Single upload. An empty health code makes the conversion return null, which
        // uploadParseObject reports as onQueryFail.
        uploadParseObject(parseRespRateResult(respRateResult), callback);
    }

    /**
     * 呼吸率对象，转成Parse的数据对象
     */
    private ParseObject parseRespRateResult(RespRateResult respRateResult) {
        ParseObject parseObject = new ParseObject(RESP_RATE_RESULT_TABLE);
        if (!checkHealthCodeNotNullAndSetToParse(parseObject, RespRateResultDao.Properties.HealthCode.name, respRateResult.getHealthCode())) {
            return null;
        }
        parseObject.put(RespRateResultDao.Properties.MeasureNumber.name, respRateResult.getMeasureNumber());
        // Each ItemResp is serialized to a JSON string with the special Gson, so the server column
        // holds a list of strings. toRespRateResultList reverses this with the same Gson.
        parseObject.put(RespRateResultDao.Properties.ItemRespList.name, changeTo(respRateResult.getItemRespList(), GsonUtils.getSpecialGson()::toJson));
        parseObject.put(RespRateResultDao.Properties.AveResp.name, respRateResult.getAveResp());
        parseObject.put(RespRateResultDao.Properties.MaxResp.name, respRateResult.getMaxResp());
        parseObject.put(RespRateResultDao.Properties.MinResp.name, respRateResult.getMinResp());
        parseObject.put(RespRateResultDao.Properties.StartTimeStamp.name, respRateResult.getStartTimeStamp());
        parseObject.put(RespRateResultDao.Properties.SleepStartTime.name, respRateResult.getSleepStartTime());
        parseObject.put(RespRateResultDao.Properties.SleepEndTime.name, respRateResult.getSleepEndTime());
        // LastUpdateTime is set to the device clock at the moment of conversion, not taken from
        // the record.
        parseObject.put(RespRateResultDao.Properties.LastUpdateTime.name, System.currentTimeMillis());

        return parseObject;
    }

    /**
     * Rewrites every field, including the health code and a fresh LastUpdateTime. If the record's
     * health code is empty, it returns null before any field is written.
     */
    private ParseObject updateRespRateResult(ParseObject parseObject, RespRateResult respRateResult) {
        if (!checkHealthCodeNotNullAndSetToParse(parseObject, RespRateResultDao.Properties.HealthCode.name, respRateResult.getHealthCode())) {
            return null;
        }
        parseObject.put(RespRateResultDao.Properties.MeasureNumber.name, respRateResult.getMeasureNumber());
        parseObject.put(RespRateResultDao.Properties.ItemRespList.name, changeTo(respRateResult.getItemRespList(), GsonUtils.getSpecialGson()::toJson));
        parseObject.put(RespRateResultDao.Properties.AveResp.name, respRateResult.getAveResp());
        parseObject.put(RespRateResultDao.Properties.MaxResp.name, respRateResult.getMaxResp());
        parseObject.put(RespRateResultDao.Properties.MinResp.name, respRateResult.getMinResp());
        parseObject.put(RespRateResultDao.Properties.StartTimeStamp.name, respRateResult.getStartTimeStamp());
        parseObject.put(RespRateResultDao.Properties.SleepStartTime.name, respRateResult.getSleepStartTime());
        parseObject.put(RespRateResultDao.Properties.SleepEndTime.name, respRateResult.getSleepEndTime());
        parseObject.put(RespRateResultDao.Properties.LastUpdateTime.name, System.currentTimeMillis());

        return parseObject;
    }

    /**
     * 上传呼吸率测量结果列表
     */
    public void syncUploadRespRateResultList(List<RespRateResult> localData, boolean needFilter, SyncCallback callback) {
        // The list is processed by a blocking runnable on the ThreadUtil worker.
        Runnable runnable = getRespRateResultUploadRunnable(localData, callback);
        ThreadUtil.INST.excute(runnable);
    }

    /**
     * For each record, it looks for a server row with the same health code and StartTimeStamp,
     * then inserts or updates that row and flags the record as uploaded. Processing is sequential
     * and blocking. onSuccess is sent only if every record was handled.
     */
    private Runnable getRespRateResultUploadRunnable(List<RespRateResult> localData, SyncCallback callback) {
        return new Runnable() {
            @Override
            public void run() {
                for (RespRateResult respRateResult : localData) {
                    ParseObject parseObject;
                    LogUtils.e(TAG, "处理呼吸率："+respRateResult.getDataUniqueId());
                    try {
                        List<ParseObject> queryList = buildRespRateResultQuery(respRateResult).find();
                        // True when no server row matched, meaning the record still needs to be
                        // created.
                        boolean parseExits = queryList.isEmpty();
                        boolean parseUserLegal = false;
                        if (parseExits) {
                            // 不存在，新增这条数据
                            LogUtils.e(TAG, "parse上无此条，新增");
                            parseObject = parseRespRateResult(respRateResult);
                            ParseUser parseUser = ParseUser.getCurrentUser();
                            parseUserLegal = isEffectiveParseUser(parseUser);
                            // A new row needs both a non-null object and a valid user. If either
                            // is missing (an empty health code also gives a null object), the
                            // whole run ends with onSessionInValid.
                            if (parseObject != null && parseUserLegal) {
                                parseObject.setACL(new ParseACL(ParseUser.getCurrentUser()));
                            } else {
                                LogUtils.e(TAG, "ParseUser is Empty");
                                callback.onSessionInValid();
                                return;
                            }
                        } else {
                            // 已存在，更新这条数据
                            LogUtils.e(TAG, "parse上有此条，更新");
                            parseObject = queryList.get(0);
                            updateRespRateResult(parseObject, respRateResult);
                        }
                        // A new object reaches this point only after the user check passed. An
                        // existing object is saved straight after its fields are updated. In both
                        // cases the record is then flagged as uploaded.
                        if (parseUserLegal && parseExits) {
                            parseObject.save();
                            respRateResult.setUploadToParse(true);
                        } else if (!parseExits) {
                            parseObject.save();
                            respRateResult.setUploadToParse(true);
                        }
                    } catch (ParseException e) {
                        // A ParseException from find or save stops the remaining records and
                        // reports onQueryFail. Rows saved earlier stay saved.
                        LogUtils.e(TAG, e.getMessage());
                        callback.onQueryFail();
                        return;
                    }
                }
                callback.onSuccess();
            }
        };
    }

    /**
     * A respiration-rate row is identified by the current health code and its StartTimeStamp.
     */
    private ParseQuery<ParseObject> buildRespRateResultQuery(RespRateResult rate) {
        return ParseQuery.getQuery(RESP_RATE_RESULT_TABLE)
                .whereEqualTo(HEALTH_CODE, UserInfoManager.getInstance().getHealthCode())
                .whereEqualTo(RespRateResultDao.Properties.StartTimeStamp.name, rate.getStartTimeStamp());
    }

    /**
     * An active result is identified by the current health code and its Timestamp.
     */
    private ParseQuery<ParseObject> buildActiveResultQuery(InitiativeTestResult activeResult) {
        return ParseQuery.getQuery(ACTIVITY_RESULT_TABLE)
                .whereEqualTo(HEALTH_CODE, UserInfoManager.getInstance().getHealthCode())
                .whereEqualTo(InitiativeTestResultDao.Properties.Timestamp.name, activeResult.getTimestamp());
    }

    /**
     * A cycle result is identified by the current health code and its EndTimestamp.
     */
    private ParseQuery<ParseObject> buildCycleResultQuery(AlgorithmResult algorithmResult) {
        return ParseQuery.getQuery(ALGORITHM_RESULT_TABLE)
                .whereEqualTo(HEALTH_CODE, UserInfoManager.getInstance().getHealthCode())
                .whereEqualTo(AlgorithmResultDao.Properties.EndTimestamp.name, algorithmResult.getEndTimestamp());
    }

    /**
     * 上传一条周期算法特征值到Parse
     */
    public void syncUploadAlgorithmFeature(AlgorithmFeature algorithmFeature, SyncCallback callback) {
        // Looks for the feature asynchronously, by StartTimeStamp and the record's own id. The
        // first match is updated, or a new object is built, and then uploadParseObject saves it in
        // the background. An updated object is also given a new ACL for the current user.
        buildAlgorithmFeatureQuery(algorithmFeature).findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> list, ParseException e) {
                if (e != null) {
                    disposeParseException(e, callback);
                } else {
                    ParseObject parseObject;
                    if (list != null && !list.isEmpty()) {
                        LogUtils.e(TAG, "待上传的周期特征Parse上已存在，更新。Size = " + list.size());
                        // 存在，更新
                        parseObject = list.get(0);
                        updateAlgorithmFeatureParseObject(algorithmFeature, parseObject);
                    } else {
                        // 不存在，新增
                        LogUtils.e(TAG, "待上传的周期特征Parse上不存在，上传。");
                        parseObject = parseAlgorithmFeature(algorithmFeature);
                    }
                    uploadParseObject(parseObject, callback);
                }
            }
        });
    }

    /**
     * 将周期算法特征值对象转成ParseObject对象
     */
    final ParseObject parseAlgorithmFeature(AlgorithmFeature algorithmFeature) {
        // The id is used as the health code. StartTimeStamp is written only on creation because it
        // is the key for matching; every other field comes from updateAlgorithmFeatureParseObject.
        ParseObject parseObject = new ParseObject(ALGORITHM_FEATURE_TABLE);
        if (!checkHealthCodeNotNullAndSetToParse(parseObject, HEALTH_CODE, algorithmFeature.getId())) {
            return null;
        }

        parseObject.put(AlgorithmFeatureDao.Properties.StartTimeStamp.name, algorithmFeature.getStartTimeStamp());
        updateAlgorithmFeatureParseObject(algorithmFeature, parseObject);

        return parseObject;
    }

    /**
     * 更新周期算法特征值（重复）
     */
    final void updateAlgorithmFeatureParseObject(AlgorithmFeature algorithmFeature, ParseObject parseObject) {
        // LastUpdateTime is copied from the local record rather than from the clock.
        // mergeParseAndLocalAlgorithmFeatureList compares this value to decide whether the server
        // copy is older. The four feature arrays are stored as lists of JSON strings.
        parseObject.put(AlgorithmFeatureDao.Properties.LastUpdateTime.name, algorithmFeature.getLastUpdateTime());
        parseObject.put(AlgorithmFeatureDao.Properties.RriFeatureArr.name, changeTo(algorithmFeature.getRriFeatureArr(), GsonUtils.getSpecialGson()::toJson));
        parseObject.put(AlgorithmFeatureDao.Properties.Spo2FeatureArr.name, changeTo(algorithmFeature.getSpo2FeatureArr(), GsonUtils.getSpecialGson()::toJson));
        parseObject.put(AlgorithmFeatureDao.Properties.RespRateFeatureArr.name, changeTo(algorithmFeature.getRespRateFeatureArr(), GsonUtils.getSpecialGson()::toJson));
        parseObject.put(AlgorithmFeatureDao.Properties.TempFeatureArr.name, changeTo(algorithmFeature.getTempFeatureArr(), GsonUtils.getSpecialGson()::toJson));
    }

    private ParseQuery<ParseObject> buildAlgorithmFeatureQuery(AlgorithmFeature algorithmFeature) {
        // Matches on the record's own id, not on the health code that UserInfoManager holds.
        return ParseQuery.getQuery(ALGORITHM_FEATURE_TABLE)
                .whereEqualTo(AlgorithmFeatureDao.Properties.StartTimeStamp.name, algorithmFeature.getStartTimeStamp())
                .whereEqualTo(HEALTH_CODE, algorithmFeature.getId());
    }

    /**
     * 上传周期算法特征值列表到Parse
     */
    public void syncUploadAlgorithmFeatureList(List<AlgorithmFeature> local, SyncCallback callback) {
        // A single query fetches all of the user's features, indexed by start-time string. Each
        // local feature either updates its server match or becomes a new object. Updates come
        // before inserts in the batch, nulls from empty ids are removed, and everything is saved
        // with one uploadParseObjectList call.
        buildAllAlgorithmFeatureQuery().findInBackground((list, e) -> {
            if (e != null) {
                disposeParseException(e, callback);
            } else {
                Map<String, ParseObject> parseObjectMap = buildParseAlgorithmFeatureMap(list);
                List<ParseObject> updateList = null;
                List<ParseObject> addList = null;
                for (AlgorithmFeature algorithmFeature : local) {
                    String timeStampKey = String.valueOf(algorithmFeature.getStartTimeStamp());
                    // Keys are compared as decimal strings on both sides. A local start time of
                    // 1200 looks up "1200", the same text that buildParseAlgorithmFeatureMap
                    // produces for a server row with 1200.
                    if (parseObjectMap.containsKey(timeStampKey)) {
                        // Parse已存在，更新
                        if (updateList == null) {
                            updateList = new ArrayList<>();
                        }
                        ParseObject parseObject = parseObjectMap.get(timeStampKey);
                        updateAlgorithmFeatureParseObject(algorithmFeature, parseObject);
                        updateList.add(parseObject);
                    } else {
                        // Parse不存在，新增
                        if (addList == null) {
                            addList = new ArrayList<>();
                        }
                        addList.add(parseAlgorithmFeature(algorithmFeature));
                    }
                }
                List<ParseObject> uploadList = new ArrayList<>();
                if (updateList != null) {
                    uploadList.addAll(updateList);
                }
                if (addList != null) {
                    uploadList.addAll(addList);
                }
                uploadList.removeAll(Collections.singleton(null));
                uploadParseObjectList(uploadList, callback);
            }
        });
    }

    public void syncUploadAlgorithmFeatureList2(List<AlgorithmFeature> local, SyncCallback callback) {
        buildAllAlgorithmFeatureQuery().findInBackground((list, e) -> {
            if (e != null) {
                disposeParseException(e, callback);
            } else {
                // Every fetched row is wrapped as an OLD holder and indexed by its StartTimeStamp
                // as a Long.
                List<ParseObjectHolder> parseHolderList = new ArrayList<>();
                Map<Long, ParseObjectHolder> parseHolderMap = new HashMap<>();
                for (ParseObject parseObject : list) {
                    ParseObjectHolder holder = ParseObjectHolder.getObjectHolder(parseObject);
                    parseHolderList.add(holder);
                    parseHolderMap.put(parseObject.getLong(AlgorithmFeatureDao.Properties.StartTimeStamp.name), holder);
                }
            }
        });
    }


    /**
     * 生成Map用于筛选Parse已存在的Periodic Algorithm Feature
     */
    private Map<String, ParseObject> buildParseAlgorithmFeatureMap(List<ParseObject> list) {
        // Indexes server features by StartTimeStamp as a string. If two rows share a start time,
        // the later one in the list replaces the earlier one, so only one of them can be matched
        // and updated.
        Map<String, ParseObject> map = new HashMap<>();
        for (ParseObject object : list) {
            long startTime = object.getLong(AlgorithmFeatureDao.Properties.StartTimeStamp.name);
            map.put(String.valueOf(startTime), object);
        }
        return map;
    }

    private ParseQuery<ParseObject> buildAllAlgorithmFeatureQuery() {
        // Returns every feature row for the current health code. No explicit limit is set.
        return ParseQuery.getQuery(ALGORITHM_FEATURE_TABLE)
                .whereEqualTo(HEALTH_CODE, UserInfoManager.getInstance().getHealthCode());
    }

    /********************************** ↑↑↑对本地数据库数据上传↑↑↑ *************************************/



    /********************************** ↓↓↓本地数据库，同步Parse数据↓↓↓ *************************************/

    /**
     * 获取服务器的主动测量结果
     */
    public void syncDownloadActiveResult(SyncCallback callback) {
        // Starts paging at timestamp 0 with an empty list that collects the rows from all pages.
        syncDownloadActiveResult(callback, 0, new ArrayList<>());
    }

    /**
     * Each call reads all local unique ids, then fetches one page of up to 500 server rows after
     * start. Rows are added to the shared parseObjects list, and the method calls itself from the
     * last Timestamp until a page comes back empty. Only then is anything written locally.
     */
    public void syncDownloadActiveResult(SyncCallback callback, long start, List<ParseObject> parseObjects) {
        InitiativeTestResultDB.getInstance().queryAllData(new IDataCallback<List<InitiativeTestResult>>() {
            @Override
            public void onSuccess(List<InitiativeTestResult> data) {
                List<String> localData = new ArrayList<>();
                for (InitiativeTestResult testResult : data) {
                    localData.add(testResult.getDataUniqueId());
                }
                ParseQuery<ParseObject> query = buildParseQuery(ACTIVITY_RESULT_TABLE, InitiativeTestResultDao.Properties.HealthCode.name,
                        InitiativeTestResultDao.Properties.Timestamp.name, start);

                query.findInBackground((list, e) -> {
                    if (e != null) {
                        disposeParseException(e, callback);
                    } else {
                        LogUtils.i(TAG, "syncDownloadActiveResult parse 查询统计数据size:" + list.size());
                        if (list.size() == 0) {
                            LogUtils.e(TAG, "主动下行总size："+parseObjects.size());
                            if (localData.size() == 0) {
                                // With no local rows, every downloaded row is saved without
                                // deduplication.
                                InitiativeTestResultDB.getInstance().saveList(toInitiativeTestResultList(parseObjects));
                                callback.onSuccess();
                            } else {
                                // The Handle steps must run in this order: toLocalDataBean fills
                                // the converted list, buildMapKey indexes it by DataUniqueId, and
                                // updateDatabase passes on only those entries whose id is not
                                // already local.
                                getInitiativeTestResultHandle(parseObjects, localData)
                                        .toLocalDataBean(ParseSyncTools.this::toInitiativeTestResultList)
                                        .buildMapKey(InitiativeTestResult::getDataUniqueId)
                                        .updateDatabase(needUpdate -> {
                                            if (!needUpdate.isEmpty()) {
                                                LogUtils.e(TAG, "有历史数据，更新了"+needUpdate.size()+"条");
                                                InitiativeTestResultDB.getInstance().saveList(needUpdate);
                                            }
                                            callback.onSuccess();
                                        });
                            }
                            return;
                        }

                        parseObjects.addAll(list);
                        // The query uses a strict greater-than on Timestamp and returns at most
                        // 500 rows in ascending order, so paging resumes after the last row seen.
                        // For example, a last Timestamp of 1000 makes the next page ask for rows
                        // after 1000. Paging ends only when a page comes back empty.
                        long next = list.get(list.size() - 1)
                                .getLong(InitiativeTestResultDao.Properties.Timestamp.name);
                        syncDownloadActiveResult(callback, next, parseObjects);
                    }
                });
            }

            @Override
            public void onFailure(Throwable e) {
                // A failure to read the local table is reported as onQueryFail, and no server
                // query is made.
                LogUtils.w(TAG, "database error -> " + Log.getStackTraceString(e));
                callback.onQueryFail();
            }
        });

    }

    /**
     * Fixes Handle's type parameters for active results, with ParseObject input, String keys and
     * InitiativeTestResult output.
     */
    private Handle<ParseObject, String, InitiativeTestResult> getInitiativeTestResultHandle(List<ParseObject> parseResult, List<String> localKey) {
        return new Handle<>(parseResult, localKey);
    }

    private List<InitiativeTestResult> toInitiativeTestResultList(List<ParseObject> parseObjects) {
        // Builds the local bean from the server row. Numeric columns read as double are narrowed
        // to float. DataUniqueId is healthCode + "_" + timestamp, so health code H1 with timestamp
        // 1000 gives "H1_1000", the same form as the local keys. Both upload flags are set to
        // true, so downloaded rows read as already uploaded.
        return changeTo(parseObjects, parseObject -> {
            InitiativeTestResult initiativeTestResult = new InitiativeTestResult();
            initiativeTestResult.setHealthCode(parseObject.getString(InitiativeTestResultDao.Properties.HealthCode.name));
            initiativeTestResult.setTimestamp(parseObject.getLong(InitiativeTestResultDao.Properties.Timestamp.name));
            initiativeTestResult.setRespRiskLevel(parseObject.getInt(InitiativeTestResultDao.Properties.RespRiskLevel.name));
            initiativeTestResult.setAdviceNumber(parseObject.getInt(InitiativeTestResultDao.Properties.AdviceNumber.name));
            initiativeTestResult.setTemperature((float) parseObject.getDouble(InitiativeTestResultDao.Properties.Temperature.name));
            initiativeTestResult.setRespRate((float) parseObject.getDouble(InitiativeTestResultDao.Properties.RespRate.name));
            initiativeTestResult.setDataUniqueId(initiativeTestResult.getHealthCode() + "_" + initiativeTestResult.getTimestamp());
            initiativeTestResult.setShowRespRiskLevel(parseObject.getInt(InitiativeTestResultDao.Properties.ShowRespRiskLevel.name));
            initiativeTestResult.setIsSmartWatches(parseObject.getBoolean(InitiativeTestResultDao.Properties.IsSmartWatches.name));
            initiativeTestResult.setFusionInfectProb((float) parseObject.getDouble(InitiativeTestResultDao.Properties.FusionInfectProb.name));
            initiativeTestResult.setFusionURTIProb((float) parseObject.getDouble(InitiativeTestResultDao.Properties.FusionURTIProb.name));
            initiativeTestResult.setFusionDecisionThreshold((float) parseObject.getDouble(InitiativeTestResultDao.Properties.FusionDecisionThreshold.name));
            initiativeTestResult.setFusionPenuProb((float) parseObject.getDouble(InitiativeTestResultDao.Properties.FusionPenuProb.name));
            initiativeTestResult.setUploadToParse(true);
            initiativeTestResult.setUploadToHiResearch(true);
            return initiativeTestResult;
        });
    }

    /**
     * 周期算法测量结果，从Parse下行到本地
     */
    public void syncDownloadCycleResult(SyncCallback callback) {
        // Unlike the paged downloads, this one runs a single query with an Integer.MAX_VALUE
        // limit, and dedups against the local DataUniqueIds read beforehand.
        AlgorithmResultDB.getInstance().queryAllData(new IDataCallback<List<AlgorithmResult>>() {
            @Override
            public void onSuccess(List<AlgorithmResult> algorithmResults) {
                List<String> localData = new ArrayList<>();
                for (AlgorithmResult result : algorithmResults) {
                    localData.add(result.getDataUniqueId());
                }
                // This query has no time window, so all rows are fetched in a single request.
                ParseQuery<ParseObject> query = buildParseQuery(ALGORITHM_RESULT_TABLE, HEALTH_CODE, AlgorithmResultDao.Properties.StartTimestamp.name)
                        .setLimit(Integer.MAX_VALUE);
                query.findInBackground((list, e) -> {
                    if (e != null) {
                        disposeParseException(e, callback);
                    } else {
                        LogUtils.i(TAG, "syncDownloadCycleResult parse 查询统计数据size:" + list.size());
                        // If the server has no rows, the local table is left untouched and
                        // onSuccess is sent.
                        if (list.size() == 0) {
                            callback.onSuccess();
                            return;
                        }
                        if (localData.size() == 0) {
                            AlgorithmResultDB.getInstance().saveList(toAlgorithmResultList(list));
                            callback.onSuccess();
                        } else {
                            getAlgorithmResultHandle(list, localData)
                                    .toLocalDataBean(ParseSyncTools.this::toAlgorithmResultList)
                                    .buildMapKey(AlgorithmResult::getDataUniqueId)
                                    .updateDatabase(needUpdate -> {
                                        if (!needUpdate.isEmpty()) {
                                            AlgorithmResultDB.getInstance().saveList(needUpdate);
                                        }
                                        callback.onSuccess();
                                    });
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable e) {
                LogUtils.w(TAG, "database error -> " + Log.getStackTraceString(e));
                callback.onQueryFail();
            }
        });
    }

    /**
     * Fixes Handle's type parameters for cycle results.
     */
    private Handle<ParseObject, String, AlgorithmResult> getAlgorithmResultHandle(List<ParseObject> parseResult, List<String> localKey) {
        return new Handle<>(parseResult, localKey);
    }

    /**
     * The id is read from the HEALTH_CODE column. DataUniqueId is id + "_" + EndTimestamp, which
     * matches the EndTimestamp identity used by buildCycleResultQuery.
     */
    private List<AlgorithmResult> toAlgorithmResultList(List<ParseObject> parseObjects) {
        return changeTo(parseObjects, parseObject -> {
            AlgorithmResult algorithmResult = new AlgorithmResult();
            algorithmResult.setId(parseObject.getString(HEALTH_CODE));
            algorithmResult.setJudgeThresh((float) parseObject.getDouble(AlgorithmResultDao.Properties.JudgeThresh.name));
            algorithmResult.setStartTimestamp(parseObject.getLong(AlgorithmResultDao.Properties.StartTimestamp.name));
            algorithmResult.setEndTimestamp(parseObject.getLong(AlgorithmResultDao.Properties.EndTimestamp.name));
            algorithmResult.setDataUniqueId(algorithmResult.getId() + "_" + algorithmResult.getEndTimestamp());
            algorithmResult.setShowRespRiskLevel(parseObject.getInt(AlgorithmResultDao.Properties.ShowRespRiskLevel.name));
            algorithmResult.setRespRiskLevel(parseObject.getInt(AlgorithmResultDao.Properties.RespRiskLevel.name));
            algorithmResult.setPhysicInfectProb((float) parseObject.getDouble(AlgorithmResultDao.Properties.PhysicInfectProb.name));
            algorithmResult.setPhysicPneuProb((float) parseObject.getDouble(AlgorithmResultDao.Properties.PhysicPneuProb.name));
            algorithmResult.setPhysicURTIProb((float) parseObject.getDouble(AlgorithmResultDao.Properties.PhysicURTIProb.name));
            algorithmResult.setUploadToParse(true);
            algorithmResult.setUploadToHiResearch(true);
            return algorithmResult;
        });
    }

    /**
     * 呼吸率测量结果，从Parse下行到本地
     */
    public void syncDownloadRespRateResult(SyncCallback callback) {
        // Starts paging at 0 with an empty accumulator.
        syncDownloadRespRateResult(callback, 0, new ArrayList<>());
    }

    /**
     * Wraps the paging overload. When every page has been collected, onSuccess(List) reads the
     * local ids, passes the accumulated parseResult through Handle, and saves only rows not stored
     * yet. The list that onSuccess receives is this same parseResult instance.
     */
    public void syncDownloadRespRateResult(SyncCallback callback, long start, List<ParseObject> parseResult) {
        LogUtils.e(TAG, "syncDownloadRespRateResult,start="+start);
        syncDownloadRespRateResult(new SyncCallback2<List<ParseObject>>() {
            @Override
            public void onSuccess(List<ParseObject> localDataList) {
                RespRateResultDB.getInstance().queryAllData(new IDataCallback<List<RespRateResult>>() {
                    @Override
                    public void onSuccess(List<RespRateResult> rateResults) {
                        List<String> localData = new ArrayList<>();
                        for (RespRateResult result : rateResults) {
                            localData.add(result.getDataUniqueId());
                        }
                        getRespRateResultHandle(parseResult, localData)
                                .toLocalDataBean(ParseSyncTools.this::toRespRateResultList)
                                .buildMapKey(RespRateResult::getDataUniqueId)
                                .updateDatabase(needUpdate -> {
                                    if (!needUpdate.isEmpty()) {
                                        RespRateResultDB.getInstance().saveList(needUpdate);
                                    }
                                    callback.onSuccess();
                                });
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        LogUtils.w(TAG, "database error -> " + Log.getStackTraceString(e));
                        callback.onQueryFail();
                    }
                });
            }

            // The no-argument onSuccess is reached when disposeParseException sees code 101. It is
            // forwarded without writing anything locally.
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onSessionInValid() {
                callback.onSessionInValid();
            }

            @Override
            public void onQueryFail() {
                callback.onQueryFail();
            }
        }, start, parseResult);
    }

    /**
     * Fetches up to 500 rows strictly after start and strictly before now. Rows already in
     * parseResult, judged by contains, are skipped. The next start is max(start, last
     * StartTimeStamp) plus one day: from start 0 with a last row at 5,000,000 it becomes
     * 91,400,000, so rows up to that value are not requested. An empty page ends the recursion.
     */
    public void syncDownloadRespRateResult(SyncCallback2<List<ParseObject>> callback, long start, List<ParseObject> parseResult) {
        LogUtils.e(TAG, "syncDownloadRespRateResult startTime: " + start);
        ParseQuery<ParseObject> query = buildParseQuery(RESP_RATE_RESULT_TABLE, HEALTH_CODE, RespRateResultDao.Properties.StartTimeStamp.name, start);
        query.findInBackground((list, e) -> {
            if (e != null) {
                disposeParseException(e, callback);
            } else if (list.isEmpty()) {
                callback.onSuccess(parseResult);
            } else {
                for (ParseObject parseObject : list) {
                    if (!parseResult.contains(parseObject)) {
                        parseResult.add(parseObject);
                    } else {
                        LogUtils.e(TAG, "呼吸率ParseObject已存在，跳过此条");
                    }
                }
                long startTime = list.get(list.size() - 1)
                        .getLong(RespRateResultDao.Properties.StartTimeStamp.name);
                long next = Math.max(start, startTime) + 1000 * 60 * 60 * 24;
                syncDownloadRespRateResult(callback, next, parseResult);
            }
        });
    }

    /**
     * Fixes Handle's type parameters for respiration-rate results.
     */
    private Handle<ParseObject, String, RespRateResult> getRespRateResultHandle(List<ParseObject> parseResult, List<String> localKey) {
        return new Handle<>(parseResult, localKey);
    }

    /**
     * Each ItemRespList element is cast to String before the special Gson parses it. DataUniqueId
     * is healthCode + "_" + StartTimeStamp. Both upload flags are set to true.
     */
    private List<RespRateResult> toRespRateResultList(List<ParseObject> parseObjects) {
        LogUtils.e(TAG, "toRespRateResultList -> "+parseObjects.size());
        return changeTo(parseObjects, parseObject -> {
            RespRateResult respRateResult = new RespRateResult();
            respRateResult.setHealthCode(parseObject.getString(RespRateResultDao.Properties.HealthCode.name));
            respRateResult.setMeasureNumber(parseObject.getInt(RespRateResultDao.Properties.MeasureNumber.name));
            respRateResult.setItemRespList(changeTo(parseObject.getList(RespRateResultDao.Properties.ItemRespList.name), o -> {
                return GsonUtils.getSpecialGson().fromJson((String) o, new TypeToken<ItemResp>(){}.getType());
            }));
            respRateResult.setAveResp((float) parseObject.getDouble(RespRateResultDao.Properties.AveResp.name));
            respRateResult.setMaxResp((float) parseObject.getDouble(RespRateResultDao.Properties.MaxResp.name));
            respRateResult.setMinResp((float)parseObject.getDouble(RespRateResultDao.Properties.MinResp.name));
            respRateResult.setStartTimeStamp(parseObject.getLong(RespRateResultDao.Properties.StartTimeStamp.name));
            LogUtils.e(TAG, "start time -> " + respRateResult.getStartTimeStamp());
            respRateResult.setSleepStartTime(parseObject.getLong(RespRateResultDao.Properties.SleepStartTime.name));
            respRateResult.setSleepEndTime(parseObject.getLong(RespRateResultDao.Properties.SleepEndTime.name));
            respRateResult.setUploadToParse(true);
            respRateResult.setUploadToHiResearch(true);
            respRateResult.setDataUniqueId(respRateResult.getHealthCode() + "_" + respRateResult.getStartTimeStamp());
            return respRateResult;
        });
    }

    /**
     * 周期算法特征值，从Parse下行到本地
     */
    public void syncDownloadAlgorithmFeatureList(SyncCallback callback) {
        // Merges local features into the full server list. A local feature that matches a server
        // row by start time updates that object in place; one without a match is appended as a new
        // object. The combined list is sorted newest first, at most seven entries are saved
        // locally, and the same entries are uploaded in one batch.
        buildAllAlgorithmFeatureQuery().findInBackground((list, e) -> {
            if (e != null) {
                disposeParseException(e, callback);
            } else {
                List<ParseObject> uploadParseList = new ArrayList<>(list);
                Map<String, ParseObject> parseObjectMap = buildParseAlgorithmFeatureMap(list);
                AlgorithmFeatureDB.getInstance().queryAllData(new IDataCallback<List<AlgorithmFeature>>() {
                    @Override
                    public void onSuccess(List<AlgorithmFeature> data) {
                        for (AlgorithmFeature algorithmFeature :data) {
                            String timeStampKey = String.valueOf(algorithmFeature.getStartTimeStamp());
                            if (parseObjectMap.containsKey(timeStampKey)) {
                                // 服务器存在此条数据，更新对应的Parse数据
                                updateAlgorithmFeatureParseObject(algorithmFeature, parseObjectMap.get(timeStampKey));
                            } else {
                                // 服务器不存在此条数据，添加到parse列表中
                                uploadParseList.add(parseAlgorithmFeature(algorithmFeature));
                            }
                        }
                        Collections.sort(uploadParseList, (o1, o2) -> {
                            long time1 = o1.getLong(AlgorithmFeatureDao.Properties.StartTimeStamp.name);
                            long time2 = o2.getLong(AlgorithmFeatureDao.Properties.StartTimeStamp.name);
                            return Long.compare(time2, time1);
                        });
                        LogUtils.e(TAG, "特征值下行合并 -> "+ uploadParseList.toString());

                        List<ParseObject> saveList = new ArrayList<>();

                        // With ten merged entries, indexes 0 to 6 are the newest seven, and
                        // reversing them puts them in ascending time order. The three oldest are
                        // left out of both the local save and the upload.
                        if (uploadParseList.size() > 7) {
                            // 合并后超过7条，取最新的7条，按时间从小到大排列
                            saveList.addAll(uploadParseList.subList(0, 7));
                            Collections.reverse(saveList);
                        } else {
                            // 不超过7条，全部保留，按时间从小到大排列
                            Collections.reverse(uploadParseList);
                            saveList.addAll(uploadParseList);
                        }

                        if (!saveList.isEmpty()) {
                            // 保存到本地
                            AlgorithmFeatureDB.getInstance().saveList(changeTo(saveList, parseObject -> {
                                long startTime = parseObject.getLong(AlgorithmFeatureDao.Properties.StartTimeStamp.name);
                                AlgorithmFeature algorithmFeature = new AlgorithmFeature();
                                algorithmFeature.setId(parseObject.getString(HEALTH_CODE));
                                algorithmFeature.setStartTimeStamp(startTime);
                                algorithmFeature.setDataUniqueId(algorithmFeature.getId() + "_" + startTime);
                                algorithmFeature.setRriFeatureArr(changeTo(parseObject.getList(AlgorithmFeatureDao.Properties.RriFeatureArr.name), o -> {
                                    if (o instanceof String) {
                                        return GsonUtils.getSpecialGson().fromJson((String) o, new TypeToken<RespRriFeatureBean>(){}.getType());
                                    }
                                    return null;
                                }));
                                algorithmFeature.setSpo2FeatureArr(changeTo(parseObject.getList(AlgorithmFeatureDao.Properties.Spo2FeatureArr.name), o -> {
                                    if (o instanceof String) {
                                        return GsonUtils.getSpecialGson().fromJson((String) o, new TypeToken<RespSpo2FeatureBean>(){}.getType());
                                    }
                                    return null;
                                }));
                                algorithmFeature.setRespRateFeatureArr(changeTo(parseObject.getList(AlgorithmFeatureDao.Properties.RespRateFeatureArr.name), o -> {
                                    if (o instanceof String) {
                                        return GsonUtils.getSpecialGson().fromJson((String) o, new TypeToken<RespRespRateFeatureBean>(){}.getType());
                                    }
                                    return null;
                                }));
                                algorithmFeature.setTempFeatureArr(changeTo(parseObject.getList(AlgorithmFeatureDao.Properties.TempFeatureArr.name), o -> {
                                    if (o instanceof String) {
                                        return GsonUtils.getSpecialGson().fromJson((String) o, new TypeToken<RespTemperatureFeatureBean>(){}.getType());
                                    }
                                    return null;
                                }));
                                algorithmFeature.setUploadToParse(true);
                                algorithmFeature.setUploadToHiResearch(true);
                                algorithmFeature.setLastUpdateTime(parseObject.getLong(AlgorithmFeatureDao.Properties.LastUpdateTime.name));
                                return algorithmFeature;
                            }));

                            // 上传到Parse
                            uploadParseObjectList(saveList, callback);
                        } else {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        LogUtils.w(TAG, "database error -> " + Log.getStackTraceString(e));
                        callback.onQueryFail();
                    }
                });
            }
        });
    }

    /**
     * Server rows become OLD holders keyed by their Long start time. Local features are merged in,
     * marking holders as NEED_UPDATE or NEW. The list is sorted newest first and trimmed to seven;
     * the local table is replaced, and then the server is updated on a worker.
     */
    public void syncDownloadAlgorithmFeatureList2(SyncCallback callback) {
        buildAllAlgorithmFeatureQuery().findInBackground((list, e) -> {
            if (e != null) {
                disposeParseException(e, callback);
            } else {
                List<ParseObjectHolder> parseHolderList = new ArrayList<>();
                Map<Long, ParseObjectHolder> parseHolderMap = new HashMap<>();
                for (ParseObject parseObject : list) {
                    ParseObjectHolder holder = ParseObjectHolder.getObjectHolder(parseObject);
                    parseHolderList.add(holder);
                    parseHolderMap.put(parseObject.getLong(AlgorithmFeatureDao.Properties.StartTimeStamp.name), holder);
                }
                AlgorithmFeatureDB.getInstance().queryAllData(new IDataCallback<List<AlgorithmFeature>>() {
                    @Override
                    public void onSuccess(List<AlgorithmFeature> data) {
                        // 将本地的数据合并到Parse上，同时标记新增/更新
                        mergeParseAndLocalAlgorithmFeatureList(data, parseHolderMap, parseHolderList);
                        // 从大到小排序
                        Collections.sort(parseHolderList, (o1, o2) -> {
                            // Sorting descending by StartTimeStamp puts the newest features first,
                            // which trimAlgorithmFeatureList relies on when it takes the first
                            // seven.
                            long time1 = o1.object.getLong(AlgorithmFeatureDao.Properties.StartTimeStamp.name);
                            long time2 = o2.object.getLong(AlgorithmFeatureDao.Properties.StartTimeStamp.name);
                            return Long.compare(time2, time1);
                        });
                        LogUtils.e(TAG, "特征值下行合并 -> "+parseHolderList.toString());

                        List<ParseObject> localSaveList = new ArrayList<>();
                        List<ParseObjectHolder> parseSaveList = new ArrayList<>();
                        // 保留最新的7条，其余标记删除
                        trimAlgorithmFeatureList(parseHolderList, localSaveList, parseSaveList);

                        // The save list is empty only when the server and the local table together
                        // held no features.
                        if (!localSaveList.isEmpty()) {
                            // 保存到本地
                            saveLocalAlgorithmFeatureData(localSaveList);
                            // 上传到Parse
                            saveParseAlgorithmFeatureData(parseSaveList, callback);
                        } else {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        LogUtils.w(TAG, "database error -> " + Log.getStackTraceString(e));
                        callback.onQueryFail();
                    }
                });
            }
        });
    }

    /**
     * Runs on a worker because delete and save block. For each holder, DELETE objects are deleted
     * and the others are saved. The local row with the same start time is then flagged as
     * uploaded, which relies on saveLocalAlgorithmFeatureData having already rewritten the table.
     */
    final void saveParseAlgorithmFeatureData(List<ParseObjectHolder> parseSaveList, SyncCallback callback) {
        ThreadUtil.INST.excute(() -> {
            for (ParseObjectHolder holder : parseSaveList) {
                ParseObject object = holder.object;
                // Only NEW objects get an ACL. Existing server objects keep the ACL they have.
                if (holder.isNewObject()) {
                    ParseUser parseUser = ParseUser.getCurrentUser();
                    if (parseUser == null || TextUtils.isEmpty(parseUser.getObjectId())) {
                        LogUtils.e(TAG, "Parse User is Empty");
                        callback.onSessionInValid();
                        return;
                    }
                    object.setACL(new ParseACL(parseUser));
                }
                // The first ParseException stops the remaining holders and reports onQueryFail.
                // Work done before it is not rolled back.
                try {
                    if (holder.delete()) {
                        object.delete();
                    } else {
                        object.save();
                    }
                    // For saved objects this looks up the local row by StartTimeStamp and takes the
                    // first match. Deleted objects have no local row left.
                    if (!holder.delete()) {
                        AlgorithmFeatureDB.getInstance()
                                .getDataByTime(object.getLong(AlgorithmFeatureDao.Properties.StartTimeStamp.name))
                                .get(0)
                                .setUploadToParse(true);
                    }
                } catch (ParseException e1) {
                    e1.printStackTrace();
                    callback.onQueryFail();
                    return;
                }
            }
            callback.onSuccess();
        });
    }

    /**
     * Replaces the whole local feature table: it deletes every row, then saves the kept objects
     * with the upload flag false. The flag is later set only for holders that go through
     * saveParseAlgorithmFeatureData, so unchanged OLD holders keep it false.
     */
    final void saveLocalAlgorithmFeatureData(List<ParseObject> localSaveList) {
        AlgorithmFeatureDB.getInstance().deleteAll();
        AlgorithmFeatureDB.getInstance().saveList(changeTo(localSaveList, parseObject -> {
            long startTime = parseObject.getLong(AlgorithmFeatureDao.Properties.StartTimeStamp.name);
            AlgorithmFeature algorithmFeature = new AlgorithmFeature();
            algorithmFeature.setId(parseObject.getString(HEALTH_CODE));
            algorithmFeature.setStartTimeStamp(startTime);
            algorithmFeature.setDataUniqueId(algorithmFeature.getId() + "_" + startTime);
            algorithmFeature.setRriFeatureArr(changeTo(parseObject.getList(AlgorithmFeatureDao.Properties.RriFeatureArr.name), o -> {
                if (o instanceof String) {
                    return GsonUtils.getSpecialGson().fromJson((String) o, new TypeToken<RespRriFeatureBean>(){}.getType());
                }
                return null;
            }));
            algorithmFeature.setSpo2FeatureArr(changeTo(parseObject.getList(AlgorithmFeatureDao.Properties.Spo2FeatureArr.name), o -> {
                if (o instanceof String) {
                    return GsonUtils.getSpecialGson().fromJson((String) o, new TypeToken<RespSpo2FeatureBean>(){}.getType());
                }
                return null;
            }));
            algorithmFeature.setRespRateFeatureArr(changeTo(parseObject.getList(AlgorithmFeatureDao.Properties.RespRateFeatureArr.name), o -> {
                if (o instanceof String) {
                    return GsonUtils.getSpecialGson().fromJson((String) o, new TypeToken<RespRespRateFeatureBean>(){}.getType());
                }
                return null;
            }));
            algorithmFeature.setTempFeatureArr(changeTo(parseObject.getList(AlgorithmFeatureDao.Properties.TempFeatureArr.name), o -> {
                if (o instanceof String) {
                    return GsonUtils.getSpecialGson().fromJson((String) o, new TypeToken<RespTemperatureFeatureBean>(){}.getType());
                }
                return null;
            }));
            algorithmFeature.setUploadToParse(false);
            algorithmFeature.setUploadToHiResearch(true);
            algorithmFeature.setLastUpdateTime(parseObject.getLong(AlgorithmFeatureDao.Properties.LastUpdateTime.name));
            return algorithmFeature;
        }));
    }

    /**
     * The input must be sorted newest first. For nine holders, the first seven go to localSaveList
     * and are reversed into ascending order, and those that are new or changed are also queued for
     * the server. Holders 7 and 8 are marked DELETE and queued. With seven or fewer, the caller's
     * list is reversed in place.
     */
    final void trimAlgorithmFeatureList(List<ParseObjectHolder> uploadParseList, List<ParseObject> localSaveList, List<ParseObjectHolder> parseSaveList) {
        if (uploadParseList.size() > 7) {
            // 超过7条，取最新的7条，按时间从小到大排列，其余标记删除
            for (ParseObjectHolder holder : uploadParseList.subList(0, 7)) {
                localSaveList.add(holder.object);
                if (holder.needUpdate() || holder.isNewObject()) {
                    parseSaveList.add(holder);
                }
            }
            Collections.reverse(localSaveList);
            for (int i = 7; i < uploadParseList.size(); i++) {
                ParseObjectHolder holder = uploadParseList.get(i);
                holder.markDelete();
                parseSaveList.add(holder);
            }
        } else {
            // 不超过7条，全部保留，按时间从小到大排列
            Collections.reverse(uploadParseList);
            for (ParseObjectHolder holder : uploadParseList) {
                localSaveList.add(holder.object);
                if (holder.needUpdate() || holder.isNewObject()) {
                    parseSaveList.add(holder);
                }
            }
        }
    }

    /**
     * For a start time that both sides have, the server copy is updated only when the local
     * LastUpdateTime is strictly newer. Local 2000 against server 1500 marks NEED_UPDATE; equal
     * times leave the holder OLD. A local feature with no server match becomes a NEW holder
     * appended to the list, but it is not added to the map.
     */
    final void mergeParseAndLocalAlgorithmFeatureList(List<AlgorithmFeature> localData, Map<Long, ParseObjectHolder> parseHolderMap, List<ParseObjectHolder> uploadParseList) {
        for (AlgorithmFeature algorithmFeature : localData) {
            Long timeKey = algorithmFeature.getStartTimeStamp();
            if (parseHolderMap.containsKey(timeKey)) {
                // 服务器存在此条数据，本地较新时更新对应的Parse数据
                ParseObjectHolder holder = parseHolderMap.get(timeKey);
                ParseObject parseObject = holder.object;
                long parseTime = parseObject.getLong(AlgorithmFeatureDao.Properties.LastUpdateTime.name);
                long localTime = algorithmFeature.getLastUpdateTime();

                if (localTime > parseTime) {
                    holder.markNeedUpdate();
                    updateAlgorithmFeatureParseObject(algorithmFeature, parseObject);
                }
            } else {
                // 服务器不存在此条数据，添加到parse列表中
                uploadParseList.add(ParseObjectHolder.newObjectHolder(parseAlgorithmFeature(algorithmFeature)));
            }
        }
    }

    /**
     * 处理ParseException
     */
    private void disposeParseException(ParseException e, SyncCallback callback) {
        // Code 209 is reported as onSessionInValid. Code 101 is treated as an empty result and
        // reported as onSuccess. Any other code is logged with its stack trace and reported as
        // onQueryFail. A null callback is allowed and only the log is written.
        if (209 == e.getCode()) {
            LogUtils.w(TAG, "parse session token 失效");

            if (callback != null) {
                callback.onSessionInValid();
            }

        } else if (101 == e.getCode()) {
            LogUtils.i(TAG, "parse 查询无数据");

            if (callback != null) {
                callback.onSuccess();
            }

        } else {
            LogUtils.w(TAG, "parse code:" + e.getCode() + ", " + Log.getStackTraceString(e));

            if (callback != null) {
                callback.onQueryFail();
            }
        }
    }

    /**
     * If exactly one list is null, the other list itself is returned, not a copy. Otherwise the
     * union is built through a HashSet, so duplicates by equals are dropped and the order is not
     * kept: [a, b] with [b, c] gives three elements in hash order. Two null lists give an empty
     * list.
     */
    private <T> List<T> mergeList(List<T> parse, List<T> local) {
        if (parse == null && local != null) {
            return local;
        }

        if (local == null && parse != null) {
            return parse;
        }

        List<T> mergeList = new ArrayList<>();
        Set<T> set = new HashSet<>();
        if (parse != null) {
            set.addAll(parse);
        }
        if (local != null) {
            set.addAll(local);
        }

        mergeList.addAll(set);

        return mergeList;
    }

    /**
     * Sorts both lists in place by the extracted key, then compares their toString forms. The
     * result is true when the two sorted lists print identically. The caller's lists stay
     * reordered afterwards.
     */
    private <T, U extends Comparable<? super U>> boolean isDifferentList(List<T> parse, List<T> local, Function<? super T, ? extends U> keyExtractor) {
        parse.sort(Comparator.comparing(keyExtractor));
        local.sort(Comparator.comparing(keyExtractor));

        String p = parse.toString();
        String l = local.toString();

        return p.equals(l);
    }

    /**
     * A three-step pipeline from server rows R to local beans T keyed by K. The steps must be
     * called in order, because each one reads the field that the previous step filled.
     */
    public static class Handle<R, K, T> {

        /**
         * Raw server rows, converted by toLocalDataBean.
         */
        private List<R> parseResult;
        /**
         * Keys already stored locally. contains on a List is linear, so updateDatabase takes time
         * proportional to map size times key count.
         */
        private Collection<K> localKey;
        /**
         * Converted beans, filled by toLocalDataBean.
         */
        private List<T> useResult;
        /**
         * Beans indexed by key, filled by buildMapKey.
         */
        private Map<K, T> resultMap;

        public Handle(List<R> parseResult, Collection<K> localKey) {
            this.parseResult = parseResult;
            this.localKey = localKey;
        }

        Handle<R, K, T> toLocalDataBean(Function<List<R>, List<T>> changeList) {
            LogUtils.e(TAG, "toLocalDataBean");
            // Converts all server rows at once with the supplied list function.
            useResult = changeList.apply(parseResult);
            return this;
        }

        Handle<R, K, T> buildMapKey(Function<T, K> keyFunc) {
            LogUtils.e(TAG, "buildMapKey");
            // Two beans with the same key keep only the later one, so duplicates among the
            // downloaded rows collapse to one.
            resultMap = new ArrayMap<>();
            for (T data : useResult) {
                K key = keyFunc.apply(data);
                resultMap.put(key, data);
            }
            return this;
        }

        /**
         * Passes dbUpdateAction the beans whose key is not among localKey, in map-key order. The
         * list may be empty, and callers still send onSuccess in that case.
         */
        void updateDatabase(Consumer<List<T>> dbUpdateAction) {
            LogUtils.e(TAG, "updateDatabase");
            List<T> tList = new ArrayList<>();
            for (K key : resultMap.keySet()) {
                if (!localKey.contains(key)) {
                    tList.add(resultMap.get(key));
                }
            }
            dbUpdateAction.accept(tList);
        }
    }

    /**
     * Pairs a ParseObject with a sync state. OLD is an unchanged server row, NEW is a local-only
     * row to create, NEED_UPDATE is a server row changed from local data, and DELETE is a server
     * row to remove when trimming.
     */
    static class ParseObjectHolder {
        ParseObject object;
        private static final int NEW = 0;
        private static final int NEED_UPDATE = 1;
        private static final int OLD = 2;
        private static final int DELETE = 3;
        /**
         * NEW is the field default, but every constructor call here passes an explicit state.
         */
        private int state = NEW;

        public ParseObjectHolder(ParseObject object, int state) {
            this.object = object;
            this.state = state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void markNew() {
            state = NEW;
        }

        public void markNeedUpdate() {
            state = NEED_UPDATE;
        }

        public void markDelete() {
            state = DELETE;
        }

        public boolean isNewObject() {
            return state == NEW;
        }

        public boolean needUpdate() {
            return state == NEED_UPDATE;
        }

        public boolean delete() {
            return state == DELETE;
        }

        @Override
        public String toString() {
            return object.toString();
        }

        /**
         * Marks an object that has no server row yet, so saveParseAlgorithmFeatureData gives it an
         * ACL before saving.
         */
        public static ParseObjectHolder newObjectHolder(ParseObject object) {
            return new ParseObjectHolder(object, NEW);
        }

        public static ParseObjectHolder needUpdateObjectHolder(ParseObject object) {
            return new ParseObjectHolder(object, NEED_UPDATE);
        }

        /**
         * Used for rows just fetched from the server. They stay OLD unless the merge or the trim
         * changes their state.
         */
        public static ParseObjectHolder getObjectHolder(ParseObject object) {
            return new ParseObjectHolder(object, OLD);
        }
    }

    /**
     * Holder class for the lazy singleton. INSTANCE is created when this class is first
     * initialised.
     */
    private static class Holder {
        private static final ParseSyncTools INSTANCE = new ParseSyncTools();
    }
}
