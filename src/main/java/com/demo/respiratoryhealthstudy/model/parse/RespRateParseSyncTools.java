/*
 * Maps respiratory-rate results to ParseObjects of class RESP_RATE_RESULT and back, using the
 * conflict-aware download of MarkUpdateParseSyncTools. update and get copy fields in both
 * directions, turning the per-item list into JSON strings and back; get also sets both upload
 * flags and builds the unique id from health code and start time. Download compares local and
 * remote last-update times, so a newer local record is kept and marked instead of overwritten. One
 * shared instance is created lazily through a holder class.
 */
package com.demo.respiratoryhealthstudy.model.parse;

import com.demo.respiratoryhealthstudy.callback.SyncCallback;
import com.demo.respiratoryhealthstudy.model.ItemResp;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResultDao;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.parse.ParseObject;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

public class RespRateParseSyncTools extends MarkUpdateParseSyncTools<RespRateResult> {

    private static final String TAG = RespRateParseSyncTools.class.getSimpleName();
    private RespRateParseSyncTools() {
    }

    public static RespRateParseSyncTools getInstance() {
        // Returns the one shared instance, built on first call through the holder class.
        return RespRateParseSyncTools.Holder.INSTANCE;
    }

    private static class Holder {
        private static final RespRateParseSyncTools INSTANCE = new RespRateParseSyncTools();
    }

    @Override
    protected ParseObject parse(RespRateResult data) {
        ParseObject parseObject = new ParseObject("RESP_RATE_RESULT");
        // When the health code check fails, no fields are copied and null is returned.
        if (checkHealthCodeNotNullAndSetToParse(parseObject, RespRateResultDao.Properties.HealthCode.name,data.getHealthCode())) {
            update(parseObject, data);
            return parseObject;
        }
        return null;
    }

    @Override
    protected void update(ParseObject parseObject, RespRateResult data) {
        parseObject.put(RespRateResultDao.Properties.MeasureNumber.name,data.getMeasureNumber());
        // Each ItemResp is serialized to its own JSON string with the special Gson, so the remote
        // column holds a list of strings that get parses back.
        parseObject.put(RespRateResultDao.Properties.ItemRespList.name,changeTo(data.getItemRespList(), itemResp -> GsonUtils.getSpecialGson().toJson(itemResp)));
        parseObject.put(RespRateResultDao.Properties.AveResp.name,data.getAveResp());
        parseObject.put(RespRateResultDao.Properties.MaxResp.name,data.getMaxResp());
        parseObject.put(RespRateResultDao.Properties.MinResp.name,data.getMinResp());
        parseObject.put(RespRateResultDao.Properties.StartTimeStamp.name,data.getStartTimeStamp());
        parseObject.put(RespRateResultDao.Properties.SleepStartTime.name,data.getSleepStartTime());
        parseObject.put(RespRateResultDao.Properties.SleepEndTime.name,data.getSleepEndTime());
        // The last-update time is stored remotely because download compares it to decide whether a
        // local copy is newer.
        parseObject.put(RespRateResultDao.Properties.LastUpdateTime.name,data.getLastUpdateTime());
    }

    @Override
    protected RespRateResult get(ParseObject parseObject, boolean uploadToParse, boolean uploadToHiResearch) {
        RespRateResult result = new RespRateResult();
        result.setHealthCode(parseObject.getString(RespRateResultDao.Properties.HealthCode.name));
        result.setMeasureNumber(parseObject.getInt(RespRateResultDao.Properties.MeasureNumber.name));
        // Each list element is cast to String and parsed back into an ItemResp with the same
        // special Gson used by update.
        result.setItemRespList(changeTo(parseObject.getList(RespRateResultDao.Properties.ItemRespList.name), itemResp -> GsonUtils.getSpecialGson().fromJson((String) itemResp, new TypeToken<ItemResp>(){}.getType())));
        result.setAveResp(parseObject.getInt(RespRateResultDao.Properties.AveResp.name));
        result.setMaxResp((float) parseObject.getDouble(RespRateResultDao.Properties.MaxResp.name));
        result.setMinResp((float) parseObject.getDouble(RespRateResultDao.Properties.MinResp.name));
        result.setStartTimeStamp(parseObject.getLong(RespRateResultDao.Properties.StartTimeStamp.name));
        result.setSleepStartTime(parseObject.getLong(RespRateResultDao.Properties.SleepStartTime.name));
        result.setSleepEndTime(parseObject.getLong(RespRateResultDao.Properties.SleepEndTime.name));

        // Both flags are set to true whatever the uploadToParse and uploadToHiResearch arguments
        // say.
        result.setUploadToParse(true);
        result.setUploadToHiResearch(true);

        // The unique id has the form health code, underscore, start time, for example
        // "abc_1700000000000"; uploadList builds the same form from remote objects, so the two
        // sides line up.
        result.setDataUniqueId(result.getHealthCode() + "_" + result.getStartTimeStamp());

        result.setLastUpdateTime(parseObject.getLong(RespRateResultDao.Properties.LastUpdateTime.name));

        return result;
    }

    @Override
    protected long nextStep(long timestamp, long limitTimestamp) {
        // A constant step of 86,400,000, one day in milliseconds (24 × 60 × 60 × 1000), regardless
        // of the arguments.
        return 24*60*60*1000;
    }

    @Override
    public void download(SimpleCallback<List<ParseObject>> callback, long timestamp, List<ParseObject> list) {
        // Raw page download keyed by start time instead of a generic timestamp column.
        download(callback, list, "RESP_RATE_RESULT", "healthCode",
                RespRateResultDao.Properties.StartTimeStamp.name, timestamp);
    }

    @Override
    protected void download(SyncCallback callback, List<ParseObject> list, String tableName,
                               String healthCodeKey, String timeKey, long lastTimestamp,
                               Function<RespRateResult, String> syncDataKey,
                               Function<RespRateResult, String> updateDataKey,
                               Consumer<List<RespRateResult>> updateDatabase) {
        // Only callback, list and lastTimestamp are used; the table, columns, key functions and
        // save action passed in are replaced by fixed ones. A local record counts as newer when
        // its last-update time is strictly greater: local 200 against remote 100 keeps the local
        // record, sets its uploadToParse to false and saves it, while equal times write nothing.
        download(callback, list, "RESP_RATE_RESULT", "healthCode",
                RespRateResultDao.Properties.StartTimeStamp.name, lastTimestamp,
                RespRateResult::getDataUniqueId,
                (parseData, localData) -> localData.getLastUpdateTime() > parseData.getLastUpdateTime(),
                backupData -> backupData.setUploadToParse(false),
                RespRateResult::getDataUniqueId,
                RespRateResultDB.getInstance()::saveList);
    }

    @Override
    public void download(SyncCallback callback, long timestamp, List<ParseObject> list) {
    }

    @Override
    protected void queryAll(IDataCallback<List<RespRateResult>> dataCallback) {
        // Loads every stored result from RespRateResultDB for the comparison done in download.
        RespRateResultDB.getInstance().queryAllData(dataCallback);
    }


    @Override
    public void uploadList(List<RespRateResult> dataList, SyncCallback callback) {
        // Remote objects are keyed as health code, underscore, start time, and local beans by
        // their unique id.
        uploadList(dataList, object -> object.getString(RespRateResultDao.Properties.HealthCode.name)
                        + "_" + object.getLong(RespRateResultDao.Properties.StartTimeStamp.name)
                , RespRateResult::getDataUniqueId, callback);
    }
}
