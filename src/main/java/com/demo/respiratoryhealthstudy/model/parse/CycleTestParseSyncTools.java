/*
 * Singleton that stores AlgorithmResult records in the Parse class ALGORITHM_RESULT, with the
 * result id in the healthCode field. A result is identified by its id and end timestamp joined
 * with an underscore, on both the local and the cloud side, so merge uploads and download
 * comparisons match on that key. The base class drives paging and saving, while this class
 * supplies the field mapping, the local query and a step of 1.
 */
package com.demo.respiratoryhealthstudy.model.parse;

import com.demo.respiratoryhealthstudy.callback.SyncCallback;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResultDao;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.parse.ParseObject;

import java.util.List;

public class CycleTestParseSyncTools extends BaseParseSyncTools<AlgorithmResult>{


    /**
     * Hides the base TAG only inside this class. Base methods still log with the static TAG that
     * the constructor sets.
     */
    private static final String TAG = CycleTestParseSyncTools.class.getSimpleName();

    private CycleTestParseSyncTools(){
        super();
    }

    public static CycleTestParseSyncTools getInstance(){
        return Holder.INSTANCE;
    }

    private static class Holder{
        private static final CycleTestParseSyncTools INSTANCE = new CycleTestParseSyncTools();
    }

    @Override
    protected ParseObject parse(AlgorithmResult data) {
        ParseObject parseObject = new ParseObject("ALGORITHM_RESULT");
        // A result with an empty id gives null instead of a row.
        if(checkHealthCodeNotNullAndSetToParse(parseObject, "healthCode", data.getId())){
            update(parseObject, data);
            return parseObject;
        }else {
            return null;
        }
    }

    @Override
    protected AlgorithmResult get(ParseObject parseUser, boolean entry, boolean reserveLocalData) {
        AlgorithmResult result = new AlgorithmResult();
        result.setId(parseUser.getString("healthCode"));
        result.setJudgeThresh((float)parseUser.getDouble(AlgorithmResultDao.Properties.JudgeThresh.name));
        result.setShowRespRiskLevel(parseUser.getInt(AlgorithmResultDao.Properties.ShowRespRiskLevel.name));
        result.setRespRiskLevel(parseUser.getInt(AlgorithmResultDao.Properties.RespRiskLevel.name));
        result.setStartTimestamp(parseUser.getLong(AlgorithmResultDao.Properties.StartTimestamp.name));
        result.setEndTimestamp(parseUser.getLong(AlgorithmResultDao.Properties.EndTimestamp.name));
        // Example: id A1 and end time 5000 give the key A1_5000, the same string uploadList builds
        // from a cloud row.
        result.setDataUniqueId(result.getId() + "_" + result.getEndTimestamp());
        // The two flags are stored as the record's upload markers. Downloads pass true for both
        // through the one-argument get.
        result.setUploadToParse(entry);
        result.setUploadToHiResearch(reserveLocalData);
        return result;
    }

    @Override
    protected void update(ParseObject parseObject, AlgorithmResult data) {
        parseObject.put(AlgorithmResultDao.Properties.JudgeThresh.name, data.getJudgeThresh());
        parseObject.put(AlgorithmResultDao.Properties.RespRiskLevel.name, data.getRespRiskLevel());
        parseObject.put(AlgorithmResultDao.Properties.ShowRespRiskLevel.name, data.getShowRespRiskLevel());
        parseObject.put(AlgorithmResultDao.Properties.StartTimestamp.name, data.getStartTimestamp());
        parseObject.put(AlgorithmResultDao.Properties.EndTimestamp.name, data.getEndTimestamp());
    }

    @Override
    public void uploadList(List<AlgorithmResult> dataList, SyncCallback syncCallback) {
        // 这里手动转化一下，primaryKey
        uploadList(dataList, parseObject -> parseObject.getString("healthCode") + "_" + parseObject.getLong(AlgorithmResultDao.Properties.EndTimestamp.name), AlgorithmResult::getDataUniqueId, syncCallback);
    }

    @Override
    protected void queryAll(IDataCallback<List<AlgorithmResult>> finder) {
        AlgorithmResultDB.getInstance().queryAllData(finder);
    }

    @Override
    public void download(SyncCallback syncCallback, long lastUploadTimestamp, List<ParseObject> parseObjectList) {
        // Pages on StartTimestamp and compares by the unique id on both sides.
        download(syncCallback,
                parseObjectList,
                "ALGORITHM_RESULT",
                "healthCode",
                AlgorithmResultDao.Properties.StartTimestamp.name,
                lastUploadTimestamp,
                AlgorithmResult::getDataUniqueId,
                AlgorithmResult::getDataUniqueId,
                AlgorithmResultDB.getInstance()::saveList);
    }

    @Override
    public void download(SimpleCallback<List<ParseObject>> callback, long lastUploadTimestamp, List<ParseObject> parseObjectList) {
        // This variant pages on EndTimestamp, unlike the saving download above.
        download(callback,
                parseObjectList,
                "ALGORITHM_RESULT",
                "healthCode",
                AlgorithmResultDao.Properties.EndTimestamp.name,
                lastUploadTimestamp
        );
    }

    @Override
    protected long nextStep(long firstTime, long lastTime) {
        // The next lower bound is one past the newest time seen. With a page ending at 2000 and a
        // bound of 0, the next query asks for times above 2001.
        return 1L;
    }
}
