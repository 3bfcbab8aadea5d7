/*
 * Converts batches of records synced from the wearable (respiratory rate, RRI, SpO2, temperature,
 * sleep) and on-device algorithm output (active results, periodic results, feature sets) into
 * local database entities. It stores each batch and hands the same list to UploadData. Every
 * method follows one pattern: build one entity per input bean, stamp it with the current user's
 * health code from UserInfoManager, and derive a dataUniqueId of the form healthCode + "_" +
 * timestamp. It then saves the whole list through the matching DB singleton and registers it with
 * UploadData under a numeric key. The four raw-data methods also take isIm, which decides whether
 * the device's dataType is kept. The three result methods skip saving and uploading when nothing
 * was built.
 */
package com.demo.respiratoryhealthstudy.utils;

import com.alibaba.fastjson.JSON;
import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.UploadData;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmFeatureDB;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateDataDB;
import com.demo.respiratoryhealthstudy.model.db.RriDataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.SleepDataDB;
import com.demo.respiratoryhealthstudy.model.db.Spo2DataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.TempDataBeanDB;
import com.google.gson.reflect.TypeToken;
import com.misanix.common.log.LogUtils;
import com.study.createrespiratoryalg.bean.RespRespRateFeatureBean;
import com.study.createrespiratoryalg.bean.RespRriFeatureBean;
import com.study.createrespiratoryalg.bean.RespSpo2FeatureBean;
import com.study.createrespiratoryalg.bean.RespTemperatureFeatureBean;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.model.result.ActiveResultBean;
import com.study.wearlink.model.result.AlgFeatureBean;
import com.study.wearlink.model.result.AlgorithmResultBean;
import com.study.wearlink.model.sync.RespRateBean;
import com.study.wearlink.model.sync.RriDataBean;
import com.study.wearlink.model.sync.SleepStateBean;
import com.study.wearlink.model.sync.Spo2DataBean;
import com.study.wearlink.model.sync.TemperatureBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 保存本地数据库工具类
 */
public class SaveDBUtils {
    /**
     * 保存呼吸率数据
     *
     * @param beans 数据
     * @param isIm  true：保留设备上报的数据类型 false：数据类型标记为1
     **/
    public static void saveRespRateDataDB(List<RespRateBean> beans, boolean isIm) {
        // The list is built completely before any write, so a single saveList call stores the
        // batch. A null beans list throws at the loop before anything is saved.
        List<RespRateData> chipRespRateDBList = new ArrayList<>();
        for (RespRateBean dataBean : beans) {
            RespRateData chipRespRateData = new RespRateData();
            // The health code is read again for every bean, so each entry of a batch carries
            // whatever UserInfoManager holds at that moment.
            chipRespRateData.setId(UserInfoManager.getInstance().getHealthCode());
            // With isIm true the device-reported type is copied. With false every entry gets type
            // 1, whatever the device sent.
            chipRespRateData.setDataType(isIm ? dataBean.getDataType() : 1);
            chipRespRateData.setConfidenceArr(dataBean.getConfidenceArr());
            chipRespRateData.setRespRateDataLen(dataBean.getRespRateDataLen());
            chipRespRateData.setRespRateDataArr(dataBean.getRespRateDataArr());
            chipRespRateData.setStartTimeStamp(dataBean.getStartRespRateTimeStamp());
            // The key joins the health code and the start timestamp, e.g. code "u1" and start 1000
            // give "u1_1000". Two beans with the same start time in one batch therefore get the
            // same key.
            chipRespRateData.setDataUniqueId(chipRespRateData.getId() + "_" + chipRespRateData.getStartTimeStamp());
            chipRespRateDBList.add(chipRespRateData);
        }
        // Unlike the result methods further down, this is called even when beans is empty, so an
        // empty list reaches both saveList and setHiMap.
        RespRateDataDB.getInstance().saveList(chipRespRateDBList);
        //原始数据上传
        UploadData.getInstance().setHiMap(20, chipRespRateDBList);
    }

    /**
     * 保存RRI原始数据至数据库
     *
     * @param beans 集合
     * @param isIm  true：保留设备上报的数据类型 false：数据类型标记为1
     */
    public static void saveRriDataBeanDB(List<RriDataBean> beans, boolean isIm) {
        // Fully qualified names are needed because the synced RriDataBean and the database
        // RriDataBean share a simple name. The loop variable is the synced type, and the list
        // holds the database type.
        List<com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean> rriDateList = new ArrayList<>();
        for (RriDataBean dataBean : beans) {
            com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean rriDataBean =
                    new com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean();
            rriDataBean.setId(UserInfoManager.getInstance().getHealthCode());
            rriDataBean.setDataType(isIm ? dataBean.getDataType() : 1);
            rriDataBean.setRriDataLen(dataBean.getRriDataLen());
            rriDataBean.setRriDataArr(dataBean.getRriDataArr());
            // The RRI values, their length and the SQI array are copied as received, so the entity
            // mirrors the device payload.
            rriDataBean.setSqiResultArr(dataBean.getSqiResultArr());
            rriDataBean.setStartTimeStamp(dataBean.getStartRriTimeStamp());
            // Same id scheme as the respiratory-rate data, keyed by the RRI start timestamp.
            rriDataBean.setDataUniqueId(rriDataBean.getId() + "_" + rriDataBean.getStartTimeStamp());
            rriDateList.add(rriDataBean);
        }
        // The same list object is both stored and queued for upload under key 21.
        RriDataBeanDB.getInstance().saveList(rriDateList);
        //原始数据上传
        UploadData.getInstance().setHiMap(21, rriDateList);
    }

    /**
     * 保存Spo2原始数据至数据库
     *
     * @param beans 集合
     * @param isIm  true：保留设备上报的数据类型 false：数据类型标记为1
     */
    public static void saveSpo2DataDB(List<Spo2DataBean> beans, boolean isIm) {
        // Same structure as the RRI method, again with fully qualified names to tell the database
        // Spo2DataBean from the synced type.
        List<com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean> spo2DataList = new ArrayList<>();
        for (Spo2DataBean dataBean : beans) {
            com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean spo2DataBean =
                    new com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean();
            spo2DataBean.setId(UserInfoManager.getInstance().getHealthCode());
            spo2DataBean.setDataType(isIm ? dataBean.getDataType() : 1);
            spo2DataBean.setSpo2DataArr(dataBean.getSpo2DataArr());
            spo2DataBean.setSpo2DataLen(dataBean.getSpo2DataLen());
            spo2DataBean.setSpo2SqiArr(dataBean.getSpo2SqiArr());
            spo2DataBean.setStartTimeStamp(dataBean.getStartSpo2TimeStamp());
            spo2DataBean.setDataUniqueId(spo2DataBean.getId() + "_" + spo2DataBean.getStartTimeStamp());
            spo2DataList.add(spo2DataBean);
        }
        Spo2DataBeanDB.getInstance().saveList(spo2DataList);
        //原始数据上传
        UploadData.getInstance().setHiMap(22, spo2DataList);
    }

    /**
     * 温度原始数据保存
     *
     * @param beans 集合
     * @param isIm  true：保留设备上报的数据类型 false：数据类型标记为1
     */
    public static void saveTempBeanDB(List<TemperatureBean> beans, boolean isIm) {
        List<TempDataBean> tempDataList = new ArrayList<>();
        for (TemperatureBean temperatureBean : beans) {
            TempDataBean temperatureDataBean = new TempDataBean();
            temperatureDataBean.setId(UserInfoManager.getInstance().getHealthCode());
            // As in the other raw-data methods, isIm false replaces the device type with 1.
            temperatureDataBean.setDataType(isIm ? temperatureBean.getDataType() : 1);
            temperatureDataBean.setAmbientTemperature(temperatureBean.getAmbientTemperature());
            temperatureDataBean.setBodyTemperature(temperatureBean.getBodyTemperature());
            temperatureDataBean.setSkinTemperature(temperatureBean.getSkinTemperature());
            temperatureDataBean.setStartTimeStamp(temperatureBean.getStartTemperaTimeStamp());
            temperatureDataBean.setDataUniqueId(temperatureDataBean.getId() + "_" + temperatureDataBean.getStartTimeStamp());
            // The entity's single confidence value comes from the body-temperature confidence
            // only; ambient and skin readings are stored without one.
            temperatureDataBean.setConfidence(temperatureBean.getBodyConfidence());
            tempDataList.add(temperatureDataBean);
        }
        TempDataBeanDB.getInstance().saveList(tempDataList);
        //原始数据上传
        UploadData.getInstance().setHiMap(23, tempDataList);
    }


    /**
     * 保存睡眠数据至数据库
     *
     * @param sleepStateBeans 数据
     */
    public static void saveSleepData(List<SleepStateBean> sleepStateBeans) {
        // Sleep entries use setHealthCode rather than setId. There is no isIm flag here, so the
        // device's end type and index are always copied.
        List<SleepData> sleepDataList = new ArrayList<>();
        for (SleepStateBean sleepStateBean : sleepStateBeans) {
            SleepData sleepData = new SleepData();
            sleepData.setHealthCode(UserInfoManager.getInstance().getHealthCode());
            // The device times are multiplied by 1000L, so a start of 1000 is stored as 1000000.
            // The long literal makes the product a long even if the getter returns an int, so the
            // multiplication cannot overflow int range.
            sleepData.setStartTime(sleepStateBean.getStartTime() * 1000L);
            sleepData.setEndTime(sleepStateBean.getEndTime() * 1000L);
            sleepData.setEndType(sleepStateBean.getEndType());
            sleepData.setIndex(sleepStateBean.getIndex());
            // The unique id is built from the already scaled start time, so it holds the device
            // value times 1000.
            sleepData.setDataUniqueId(sleepData.getHealthCode() + "_" + sleepData.getStartTime());
            sleepDataList.add(sleepData);
        }
        SleepDataDB.getInstance().saveList(sleepDataList);
        // Queued under key 24 right after saving, even for an empty list.
        UploadData.getInstance().setHiMap(24, sleepDataList);
    }

    /**
     * 主动测量的结果保存
     *
     * @param activeBeanList 结果
     */
    public static void saveResultFromSmartMeter(List<ActiveResultBean> activeBeanList) {
        // A raw List holds the InitiativeTestResult objects and is passed as is to saveList,
        // setPMap and setHiMap.
        List watchThresholdList = new ArrayList();
        for (ActiveResultBean activeResultBean : activeBeanList) {
            InitiativeTestResult result = new InitiativeTestResult();
            result.setTimestamp(activeResultBean.getTimestamp());
            result.setHealthCode(UserInfoManager.getInstance().getHealthCode());
            result.setRespRiskLevel(activeResultBean.getRespRiskLevel());
            result.setShowRespRiskLevel(activeResultBean.getShowRespRiskLevel());
            result.setAdviceNumber(activeResultBean.getAdviceNumber());
            //温度只保留3位小数
            result.setTemperature(Float.parseFloat(String.format(Locale.ROOT, "%.3f", activeResultBean.getTemperature())));
            result.setRespRate(activeResultBean.getRespRate());
            // Keyed by the measurement timestamp, where the raw-data methods use a start
            // timestamp.
            result.setDataUniqueId(result.getHealthCode() + "_" + result.getTimestamp());
            // App version, connected device name and watch software version are read at save time
            // for each entry, not taken from the bean.
            result.setAppVersion(AppUtils.getAppVersionSubstring(App.getAppContext()));
            result.setDeviceName(HiWearKitManager.getInstance().getDevice().getName());
            result.setDeviceVersion(HiWearConfig.softWareVersion);
            // Every entry built here is flagged as coming from a smart watch.
            result.setIsSmartWatches(true);
            result.setFusionInfectProb(activeResultBean.getFusionInfectProb());
            result.setFusionURTIProb(activeResultBean.getFusionURTIProb());
            result.setFusionPenuProb(activeResultBean.getFusionPenuProb());
            result.setFusionDecisionThreshold(activeResultBean.getFusionDecisionThreshold());
            result.setRespFeature(activeResultBean.getRespFeature());
            watchThresholdList.add(result);
        }
        // On empty input nothing is saved, logged or queued, unlike the raw-data methods.
        if (watchThresholdList.size() > 0) {
            InitiativeTestResultDB.getInstance().saveList(watchThresholdList);
            // The whole batch is serialized with fastjson only for this log line.
            LogUtils.i("SaveDBUtils", "智能表主动测量上云数据：" + JSON.toJSONString(watchThresholdList));
            // The batch is queued in two upload maps: the P map under 0 and the Hi map under 5.
            UploadData.getInstance().setPMap(0, watchThresholdList);
            UploadData.getInstance().setHiMap(5, watchThresholdList);
        }
    }

    /**
     * 周期测量的结果保存
     *
     * @param resultBeanList 结果
     */
    public static void saveCycleResults(List<AlgorithmResultBean> resultBeanList) {
        // Periodic results follow the same flow as active results. They carry physic probabilities
        // and a judge threshold in place of fusion values, temperature and respiratory rate.
        List<AlgorithmResult> cycleResultList = new ArrayList<>();
        for (AlgorithmResultBean resultBean : resultBeanList) {
            AlgorithmResult cycleResult = new AlgorithmResult();
            cycleResult.setJudgeThresh(resultBean.getJudgeThresh());
            cycleResult.setStartTimestamp(resultBean.getStartTime());
            cycleResult.setEndTimestamp(resultBean.getEndTime());
            cycleResult.setId(UserInfoManager.getInstance().getHealthCode());
            // The id is keyed by the end timestamp, so two periods ending at the same time get the
            // same id.
            cycleResult.setDataUniqueId(cycleResult.getId() + "_" + cycleResult.getEndTimestamp());
            cycleResult.setAppVersion(AppUtils.getAppVersionSubstring(App.getAppContext()));
            cycleResult.setDeviceName(HiWearKitManager.getInstance().getDevice().getName());
            cycleResult.setDeviceVersion(HiWearConfig.softWareVersion);
            cycleResult.setAdviceNumber(resultBean.getAdviceNumber());
            cycleResult.setRespRiskLevel(resultBean.getRespRiskLevel());
            cycleResult.setShowRespRiskLevel(resultBean.getShowRespRiskLevel());
            cycleResult.setPhysicInfectProb(resultBean.getPhysicInfectProb());
            cycleResult.setPhysicURTIProb(resultBean.getPhysicURTIProb());
            cycleResult.setPhysicPneuProb(resultBean.getPhysicPneuProb());
            cycleResultList.add(cycleResult);
        }
        // Same empty-input guard; a non-empty batch goes to the P map under 1 and the Hi map under
        // 6.
        if (cycleResultList.size() > 0) {
            AlgorithmResultDB.getInstance().saveList(cycleResultList);
            LogUtils.i("SaveDBUtils", "智能表周期测量上云数据：" + JSON.toJSONString(cycleResultList));
            UploadData.getInstance().setPMap(1, cycleResultList);
            UploadData.getInstance().setHiMap(6, cycleResultList);
        }
    }

    /**
     * 保存特征
     *
     * @param algFeatureBeans 特征
     */
    public static void saveFeathers(List<AlgFeatureBean> algFeatureBeans) {
        // Each feature bean holds four JSON strings, and each is turned into a typed list on the
        // entity.
        List<AlgorithmFeature> algorithmFeatures = new ArrayList<>();
        for (AlgFeatureBean algFeatureBean : algFeatureBeans) {
            AlgorithmFeature algorithmFeature = new AlgorithmFeature();
            algorithmFeature.setId(UserInfoManager.getInstance().getHealthCode());
            // lastUpdateTime comes from the phone's clock at conversion time, not from the bean.
            algorithmFeature.setLastUpdateTime(System.currentTimeMillis());
            algorithmFeature.setStartTimeStamp(algFeatureBean.getStartTimeStamp());
            algorithmFeature.setDataUniqueId(algorithmFeature.getId() + "_" + algorithmFeature.getStartTimeStamp());
            // Each string is parsed with the special Gson instance into a list of the matching
            // feature type. The anonymous TypeToken subclass keeps the generic element type that a
            // plain class literal would lose. A string that does not parse as such a list throws
            // and ends the call before saveList runs.
            algorithmFeature.setRriFeatureArr(GsonUtils.getSpecialGson().
                    fromJson(algFeatureBean.getRriFeatureArrStr(), new TypeToken<List<RespRriFeatureBean>>() {
                    }.getType()));
            algorithmFeature.setSpo2FeatureArr(GsonUtils.getSpecialGson().
                    fromJson(algFeatureBean.getSpo2FeatureArrStr(), new TypeToken<List<RespSpo2FeatureBean>>() {
                    }.getType()));
            algorithmFeature.setRespRateFeatureArr(GsonUtils.getSpecialGson().
                    fromJson(algFeatureBean.getRespRateFeatureArrStr(), new TypeToken<List<RespRespRateFeatureBean>>() {
                    }.getType()));
            algorithmFeature.setTempFeatureArr(GsonUtils.getSpecialGson().
                    fromJson(algFeatureBean.getTempFeatureArrStr(), new TypeToken<List<RespTemperatureFeatureBean>>() {
                    }.getType()));
            algorithmFeatures.add(algorithmFeature);
        }
        // Empty input leaves the database and upload maps untouched; otherwise the batch is queued
        // under P map key 4 and Hi map key 8.
        if (algorithmFeatures.size() > 0) {
            AlgorithmFeatureDB.getInstance().saveList(algorithmFeatures);
            UploadData.getInstance().setPMap(4, algorithmFeatures);
            UploadData.getInstance().setHiMap(8, algorithmFeatures);
        }
    }
}
