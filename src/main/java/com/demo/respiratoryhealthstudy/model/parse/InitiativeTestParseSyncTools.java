/*
 * Maps InitiativeTestResult beans to and from ParseObjects of class INITIATIVE_TEST_RESULT and
 * plugs them into the shared sync logic of BaseParseSyncTools. parse builds a remote object only
 * when the health code can be set, then copies the other fields through update; get rebuilds a
 * bean from a downloaded object. The download and uploadList overrides supply the table name, the
 * key columns, the key functions and the local database's saveList to the inherited routines. One
 * shared instance is created lazily through a holder class.
 */
package com.demo.respiratoryhealthstudy.model.parse;

import com.demo.respiratoryhealthstudy.callback.SyncCallback;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResultDao;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.parse.ParseObject;

import java.util.List;

public class InitiativeTestParseSyncTools extends BaseParseSyncTools<InitiativeTestResult> {

    private static final String TAG = InitiativeTestParseSyncTools.class.getSimpleName();

    private InitiativeTestParseSyncTools() {
    }

    /**
     * Returns the one shared instance; the nested holder class is initialized on first call, so
     * construction happens once without explicit locking.
     */
    public static InitiativeTestParseSyncTools getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder{
        private static final InitiativeTestParseSyncTools INSTANCE = new InitiativeTestParseSyncTools();
    }

    @Override
    protected ParseObject parse(InitiativeTestResult data) {
        ParseObject parseObject = new ParseObject("INITIATIVE_TEST_RESULT");
        // When the health code check fails, no fields are copied and null is returned.
        if (checkHealthCodeNotNullAndSetToParse(parseObject, InitiativeTestResultDao.Properties.HealthCode.name,data.getHealthCode())) {
            update(parseObject, data);
            return parseObject;
        }
        return null;
    }

    @Override
    protected InitiativeTestResult get(ParseObject parseObject, boolean uploadToParse, boolean uploadToHiResearch) {
        InitiativeTestResult result = new InitiativeTestResult();
        result.setHealthCode(parseObject.getString(InitiativeTestResultDao.Properties.HealthCode.name));
        result.setTimestamp(parseObject.getLong(InitiativeTestResultDao.Properties.Timestamp.name));
        result.setRespRiskLevel(parseObject.getInt(InitiativeTestResultDao.Properties.RespRiskLevel.name));
        result.setShowRespRiskLevel(parseObject.getInt(InitiativeTestResultDao.Properties.ShowRespRiskLevel.name));
        result.setAdviceNumber(parseObject.getInt(InitiativeTestResultDao.Properties.AdviceNumber.name));
        // Numeric values come back as double and are narrowed to float to fit the bean's setters.
        result.setTemperature((float) parseObject.getDouble(InitiativeTestResultDao.Properties.Temperature.name));
        result.setRespRate((float) parseObject.getDouble(InitiativeTestResultDao.Properties.RespRate.name));

        // The unique id is derived from the downloaded timestamp, so the same remote record always
        // maps to the same id, which the SyncCallback download and uploadList use as the local
        // key.
        result.setDataUniqueId(result.buildDataId(result.getTimestamp()));
        result.setUploadToParse(uploadToParse);
        result.setUploadToHiResearch(uploadToHiResearch);
        return result;
    }

    @Override
    protected void update(ParseObject parseObject, InitiativeTestResult data) {
        parseObject.put(InitiativeTestResultDao.Properties.Timestamp.name,data.getTimestamp());
        parseObject.put(InitiativeTestResultDao.Properties.RespRiskLevel.name,data.getRespRiskLevel());
        parseObject.put(InitiativeTestResultDao.Properties.AdviceNumber.name,data.getAdviceNumber());
        parseObject.put(InitiativeTestResultDao.Properties.Temperature.name,data.getTemperature());
        parseObject.put(InitiativeTestResultDao.Properties.RespRate.name,data.getRespRate());
        parseObject.put(InitiativeTestResultDao.Properties.ShowRespRiskLevel.name,data.getShowRespRiskLevel());
    }

    @Override
    protected long nextStep(long timestamp, long limitTimestamp) {
        // Returns a constant step of 1 whatever the arguments, unlike the one-day step used for
        // respiratory-rate records.
        return 1;
    }

    @Override
    public void download(SimpleCallback<List<ParseObject>> callback, long timestamp, List<ParseObject> list) {
        // Passes the table, the literal "healthCode" column, the timestamp column and the start
        // time to the inherited routine, which collects results in list.
        download(callback, list, "INITIATIVE_TEST_RESULT", "healthCode",
                InitiativeTestResultDao.Properties.Timestamp.name, timestamp);
    }

    @Override
    public void download(SyncCallback callback, long timestamp, List<ParseObject> list) {
        // The unique id serves as both the match key and the update key, and records are written
        // with InitiativeTestResultDB.saveList.
        download(callback, list, "INITIATIVE_TEST_RESULT", InitiativeTestResultDao.Properties.HealthCode.name,
                InitiativeTestResultDao.Properties.Timestamp.name,timestamp,
                InitiativeTestResult::getDataUniqueId,
                InitiativeTestResult::getDataUniqueId,
                InitiativeTestResultDB.getInstance()::saveList);
    }

    @Override
    protected void queryAll(IDataCallback<List<InitiativeTestResult>> dataCallback) {
        // Loads every stored result from InitiativeTestResultDB and hands them to dataCallback.
        InitiativeTestResultDB.getInstance().queryAllData(dataCallback);
    }

    @Override
    public void uploadList(List<InitiativeTestResult> dataList, SyncCallback callback) {
        // The remote key is health code, underscore, timestamp, for example "abc_1700" for health
        // code abc and timestamp 1700; the local key is the bean's unique id, and the inherited
        // uploadList receives both key functions.
        uploadList(dataList, object -> object.getString(InitiativeTestResultDao.Properties.HealthCode.name)
                        + "_" + object.getLong(InitiativeTestResultDao.Properties.Timestamp.name)
                , InitiativeTestResult::getDataUniqueId, callback);
    }
}
