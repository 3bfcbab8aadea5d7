/*
 * Converts locally stored study records (raw respiratory rate, RRI, SpO2 and temperature data,
 * sleep periods, algorithm results and features, overnight respiratory-rate summaries and active
 * measurements) into the research upload entities. Every method is static and keeps no state: it
 * builds a new ArrayList and fills it in input order. Each record gets its header fields,
 * recordtime and uniqueid, from the source bean. Values are reshaped on the way: temperatures are
 * scaled, risk levels are mapped to an enum, probabilities are rounded through text and feature
 * beans are serialized to JSON strings. Records whose shown risk level is 101 are dropped.
 */
package com.demo.respiratoryhealthstudy.model;

import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.research.HiAlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.research.HiAlgorithmResult;
import com.demo.respiratoryhealthstudy.model.research.HiInitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.research.HiRespRateData;
import com.demo.respiratoryhealthstudy.model.research.HiRespRateResult;
import com.demo.respiratoryhealthstudy.model.research.HiRriData;
import com.demo.respiratoryhealthstudy.model.research.HiSleepData;
import com.demo.respiratoryhealthstudy.model.research.HiSpoData;
import com.demo.respiratoryhealthstudy.model.research.HiTempData;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BodyTemperature;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RespiratoryRiskLevel;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.TemperatureUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.TemperatureUnit;
import com.study.createrespiratoryalg.bean.RespRespRateFeatureBean;
import com.study.createrespiratoryalg.bean.RespRriFeatureBean;
import com.study.createrespiratoryalg.bean.RespSpo2FeatureBean;
import com.study.createrespiratoryalg.bean.RespTemperatureFeatureBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HiTransformTools {

    /**
     * 呼吸率实体转换
     *
     * @param respRateDataList 呼吸率实体list
     * @return HiDataKit平台上传的呼吸率实体list
     */
    public static List<HiRespRateData> parseFromRespList(List<RespRateData> respRateDataList) {
        // Returns one output per input record, in the same order. An empty input list gives an
        // empty list, and a null list throws NullPointerException when the loop starts.
        List<HiRespRateData> hiRespRateDataList = new ArrayList<>();
        for (RespRateData respRateData : respRateDataList) {
            // Length, confidence array, data array and data type go to the constructor as read.
            // Only the start timestamp and unique id are copied into the header.
            HiRespRateData hiRespRateData = new HiRespRateData(respRateData.getRespRateDataLen(), respRateData.getConfidenceArr(), respRateData.getRespRateDataArr(), respRateData.getDataType());
            // 设置header字段
            hiRespRateData.setRecordtime(respRateData.getStartTimeStamp());
            hiRespRateData.setUniqueid(respRateData.getDataUniqueId());
            hiRespRateDataList.add(hiRespRateData);
        }
        return hiRespRateDataList;
    }

    /**
     * Rri实体转换
     *
     * @param rriDataList Rri实体list
     * @return HiDataKit平台上传的Rri实体list
     */
    public static List<HiRriData> parseFromRriList(List<RriDataBean> rriDataList) {
        List<HiRriData> hiRriDataList = new ArrayList<>();
        for (RriDataBean rriDataBean : rriDataList) {
            // Follows the same pattern as parseFromRespList, with the SQI result array in place of
            // the confidence array.
            HiRriData rriData = new HiRriData(rriDataBean.getRriDataLen(), rriDataBean.getSqiResultArr(), rriDataBean.getRriDataArr(), rriDataBean.getDataType());
            // 设置header字段
            rriData.setRecordtime(rriDataBean.getStartTimeStamp());
            rriData.setUniqueid(rriDataBean.getDataUniqueId());
            hiRriDataList.add(rriData);
        }
        return hiRriDataList;
    }

    /**
     * 血氧Spo实体转换
     *
     * @param spo2DataList 血氧Spo实体list
     * @return HiDataKit平台上传的血氧Spo实体list
     */
    public static List<HiSpoData> parseFromSpoList(List<Spo2DataBean> spo2DataList) {
        List<HiSpoData> hiSpoDataList = new ArrayList<>();
        for (Spo2DataBean spo2DataBean : spo2DataList) {
            // Follows the same pattern as parseFromRespList, with the SpO2 SQI array in place of
            // the confidence array.
            HiSpoData spoData = new HiSpoData(spo2DataBean.getSpo2DataLen(), spo2DataBean.getSpo2SqiArr(), spo2DataBean.getSpo2DataArr(), spo2DataBean.getDataType());
            // 设置header字段
            spoData.setRecordtime(spo2DataBean.getStartTimeStamp());
            spoData.setUniqueid(spo2DataBean.getDataUniqueId());
            hiSpoDataList.add(spoData);
        }
        return hiSpoDataList;
    }

    /**
     * 温度实体转换
     *
     * @param tempDataList 温度实体list
     * @return HiDataKit平台上传的温度实体list
     */
    public static List<HiTempData> parseFromTempList(List<TempDataBean> tempDataList) {
        List<HiTempData> hiTempDataList = new ArrayList<>();
        for (TempDataBean tempDataBean : tempDataList) {
            // 数据传输协议中体温为实际体温值的10倍
            double bodyTemperatureValue = tempDataBean.getBodyTemperature() / 10D;

            TemperatureUnitValue bodyTemperature = new TemperatureUnitValue(bodyTemperatureValue,
                    TemperatureUnit.C_OF_TEMPERATURE);

            // Ambient and skin temperatures use the same tenfold scaling, so a stored 253 becomes
            // 25.3. The body location is always LEFT_WRIST, whatever the source record holds.
            BodyTemperature temperature = new BodyTemperature.Builder(BodyLocation.LEFT_WRIST, bodyTemperature)
                    .setAmbientTemperature(new TemperatureUnitValue(tempDataBean.getAmbientTemperature() / 10D,
                            TemperatureUnit.C_OF_TEMPERATURE))
                    .setSkinTemperature(new TemperatureUnitValue(tempDataBean.getSkinTemperature() / 10D,
                            TemperatureUnit.C_OF_TEMPERATURE))
                    .build();

            HiTempData hiTempData = new HiTempData(temperature, tempDataBean.getDataType());
            // 设置header字段
            hiTempData.setRecordtime(tempDataBean.getStartTimeStamp());
            hiTempData.setUniqueid(tempDataBean.getDataUniqueId());
            hiTempDataList.add(hiTempData);
        }
        return hiTempDataList;
    }

    /**
     * 睡眠实体转换
     *
     * @param sleepDataList 睡眠实体list
     * @return HiDataKit平台上传的睡眠实体list
     */
    public static List<HiSleepData> parseFromSleepList(List<SleepData> sleepDataList) {
        List<HiSleepData> hiSleepDataList = new ArrayList<>();
        for (SleepData sleepData : sleepDataList) {
            // The time frame runs from sleep start to sleep end. Recordtime is set from the end
            // time, unlike the raw-data converters, which use the start timestamp.
            TimeFrame timeFrame = new TimeFrame(sleepData.getStartTime(), sleepData.getEndTime());
            HiSleepData hiSleepData = new HiSleepData(timeFrame, sleepData.getEndType(), sleepData.getIndex());
            hiSleepData.setRecordtime(sleepData.getEndTime());
            hiSleepData.setUniqueid(sleepData.getDataUniqueId());
            hiSleepDataList.add(hiSleepData);
        }
        return hiSleepDataList;
    }

    /**
     * 算法结果实体转换
     *
     * @param algorithmResultList 算法结果实体list
     * @return HiDataKit平台上传的算法结果实体list
     */
    public static List<HiAlgorithmResult> parseFromAlgorithmResult(List<AlgorithmResult> algorithmResultList) {
        List<HiAlgorithmResult> hiAlgorithmResultList = new ArrayList<>();
        for (AlgorithmResult algorithmResult : algorithmResultList) {
            // 展示风险等级为101的结果不上传，需做过滤
            if (algorithmResult.getShowRespRiskLevel() == 101) {
                continue;
            }
            TimeFrame timeFrame = new TimeFrame(algorithmResult.getStartTimestamp(), algorithmResult.getEndTimestamp());
            // Only 1 maps to low, and any other value, such as 0 or 2, maps to high. The shown
            // level and the computed level are mapped independently.
            RespiratoryRiskLevel showRespRiskLevel = algorithmResult.getShowRespRiskLevel() == 1 ? RespiratoryRiskLevel.low : RespiratoryRiskLevel.high;
            RespiratoryRiskLevel respRiskLevel = algorithmResult.getRespRiskLevel() == 1 ? RespiratoryRiskLevel.low : RespiratoryRiskLevel.high;
            // The three probabilities are rounded to three decimals by getFormatFloatValue, so
            // 0.87654f becomes 0.877. The header recordtime below comes from the end timestamp,
            // not the start.
            HiAlgorithmResult hiAlgorithmResult = new HiAlgorithmResult(timeFrame, algorithmResult.getJudgeThresh(), respRiskLevel, showRespRiskLevel,
                    algorithmResult.getAdviceNumber(), algorithmResult.getAppVersion(), algorithmResult.getDeviceName(), algorithmResult.getDeviceVersion(),
                    getFormatFloatValue(algorithmResult.getPhysicInfectProb()), getFormatFloatValue(algorithmResult.getPhysicURTIProb()),
                    getFormatFloatValue(algorithmResult.getPhysicPneuProb()));
            // 设置header字段
            hiAlgorithmResult.setRecordtime(algorithmResult.getEndTimestamp());
            hiAlgorithmResult.setUniqueid(algorithmResult.getDataUniqueId());
            hiAlgorithmResultList.add(hiAlgorithmResult);
        }
        return hiAlgorithmResultList;
    }

    /**
     * Rounds to three decimals through text, e.g. 0.123456f becomes 0.123. String.format uses
     * Locale.CHINA, which writes a dot separator; if parsing fails, the unrounded value is
     * returned widened to double.
     */
    private static double getFormatFloatValue(float f) {
        try {
            String doubleString = String.format(Locale.CHINA, "%.3f", f);
            return Double.parseDouble(doubleString);
        } catch (Exception exception) {
            exception.printStackTrace();
            return f;
        }
    }

    /**
     * Rounds to six decimals through text, so 0.12345678 becomes 0.123457. Locale.CHINA writes a
     * dot separator that parseDouble reads back. On any exception it prints the stack trace and
     * returns d unrounded.
     */
    private static double getFormatDoubleValue(double d) {
        try {
            String doubleString = String.format(Locale.CHINA, "%.6f", d);
            return Double.parseDouble(doubleString);
        } catch (Exception exception) {
            exception.printStackTrace();
            return d;
        }
    }

    /**
     * 算法特征实体转换
     *
     * @param algorithmFeatureList 算法特征实体list
     * @return HiDataKit平台上传的算法特征实体list
     */
    public static List<HiAlgorithmFeature> parseFromAlgorithmFeature(List<AlgorithmFeature> algorithmFeatureList) {
        List<HiAlgorithmFeature> hiAlgorithmFeatureList = new ArrayList<>();
        for (AlgorithmFeature algorithmFeature : algorithmFeatureList) {
            // A record is skipped whole if any one of its four feature arrays is null. Empty
            // arrays still pass and yield empty lists.
            if (algorithmFeature.getRriFeatureArr() == null || algorithmFeature.getSpo2FeatureArr() == null
                    || algorithmFeature.getRespRateFeatureArr() == null || algorithmFeature.getTempFeatureArr() == null) {
                continue;
            }
            // 核心字段为各指标list，保存特征信息
            List<String> rriFeatureList = new ArrayList<>();
            List<String> spo2FeatureList = new ArrayList<>();
            List<String> respRateFeatureList = new ArrayList<>();
            List<String> tempFeatureList = new ArrayList<>();
            // Each feature bean becomes its own JSON string, keeping array order, so one list
            // element matches one bean.
            for (RespRriFeatureBean respriFeatureBean : algorithmFeature.getRriFeatureArr()) {
                rriFeatureList.add(GsonUtils.getSpecialGson().toJson(respriFeatureBean));
            }
            for (RespSpo2FeatureBean respSpo2FeatureBean : algorithmFeature.getSpo2FeatureArr()) {
                spo2FeatureList.add(GsonUtils.getSpecialGson().toJson(respSpo2FeatureBean));
            }
            for (RespRespRateFeatureBean respRateFeatureBean : algorithmFeature.getRespRateFeatureArr()) {
                respRateFeatureList.add(GsonUtils.getSpecialGson().toJson(respRateFeatureBean));
            }
            for (RespTemperatureFeatureBean temperatureFeatureBean : algorithmFeature.getTempFeatureArr()) {
                tempFeatureList.add(GsonUtils.getSpecialGson().toJson(temperatureFeatureBean));
            }

            // The four string lists are the payload; the header comes only from the start
            // timestamp and unique id.
            HiAlgorithmFeature hiAlgorithmFeature = new HiAlgorithmFeature(rriFeatureList, spo2FeatureList, respRateFeatureList, tempFeatureList);
            // 设置header字段
            hiAlgorithmFeature.setRecordtime(algorithmFeature.getStartTimeStamp());
            hiAlgorithmFeature.setUniqueid(algorithmFeature.getDataUniqueId());
            hiAlgorithmFeatureList.add(hiAlgorithmFeature);
        }
        return hiAlgorithmFeatureList;
    }

    /**
     * 呼吸率计算结果实体转换（晚间数据）
     *
     * @param respRateResultList 呼吸率计算结果实体list
     * @return HiDataKit平台上传的呼吸率计算结果实体list
     */
    public static List<HiRespRateResult> parseFromRespRateResult(List<RespRateResult> respRateResultList) {
        List<HiRespRateResult> hiRespRateResultList = new ArrayList<>();
        for (RespRateResult respRateResult : respRateResultList) {
            // The time frame covers the sleep period, but recordtime below uses getStartTimeStamp.
            TimeFrame timeFrame = new TimeFrame(respRateResult.getSleepStartTime(), respRateResult.getSleepEndTime());
            List<String> itemRespList = new ArrayList<>();
            // Each item is serialized to one JSON string in order. A null item list throws
            // NullPointerException here.
            for (ItemResp itemResp : respRateResult.getItemRespList()) {
                itemRespList.add(GsonUtils.getSpecialGson().toJson(itemResp));
            }
            // Min, max and average go through String.valueOf and then parseDouble. The resulting
            // double holds exactly the digits that String.valueOf prints.
            HiRespRateResult hiRespRateResult = new HiRespRateResult(timeFrame, respRateResult.getMeasureNumber(), itemRespList, Double.parseDouble(String.valueOf(respRateResult.getMinResp())),
                    Double.parseDouble(String.valueOf(respRateResult.getMaxResp())), Double.parseDouble(String.valueOf(respRateResult.getAveResp())));
            // 设置header字段
            hiRespRateResult.setRecordtime(respRateResult.getStartTimeStamp());
            hiRespRateResult.setUniqueid(respRateResult.getDataUniqueId());
            hiRespRateResultList.add(hiRespRateResult);
        }
        return hiRespRateResultList;
    }

    /**
     * 主动测量实体转换
     *
     * @param initiativeTestResult 主动测量实体
     * @return HiDataKit平台上传的主动测量实体
     */
    public static HiInitiativeTestResult parseFromInitiativeTestResult(InitiativeTestResult initiativeTestResult) {
        // 展示风险等级为101的结果不上传，需做过滤
        if (initiativeTestResult.getShowRespRiskLevel() == 101) {
            // Callers must handle null, which marks a filtered result. The list version skips such
            // records instead of returning null.
            return null;
        }
        // Rounds to three decimals through text with no tenfold scaling, unlike parseFromTempList,
        // so 36.54321 becomes 36.543. No try/catch surrounds this, so any formatting or parsing
        // exception reaches the caller.
        TemperatureUnitValue bodyTemperature = new TemperatureUnitValue(Double.parseDouble(String.format(Locale.CHINA, "%.3f", initiativeTestResult.getTemperature())),
                TemperatureUnit.C_OF_TEMPERATURE);
        // Only the body temperature is set; no ambient or skin values are added.
        BodyTemperature temperature = new BodyTemperature.Builder(BodyLocation.LEFT_WRIST, bodyTemperature).build();
        RespiratoryRiskLevel showRespRiskLevel = initiativeTestResult.getShowRespRiskLevel() == 1 ? RespiratoryRiskLevel.low : RespiratoryRiskLevel.high;
        RespiratoryRiskLevel respRiskLevel = initiativeTestResult.getRespRiskLevel() == 1 ? RespiratoryRiskLevel.low : RespiratoryRiskLevel.high;
        // Respiratory rate is rounded to three decimals. The three fusion probabilities and the
        // decision threshold are rounded to six decimals by getFormatDoubleValue, and respFeature
        // is passed as read. Recordtime comes from getTimestamp.
        HiInitiativeTestResult hiInitiativeTestResult = new HiInitiativeTestResult(respRiskLevel, showRespRiskLevel, initiativeTestResult.getAdviceNumber(),
                temperature, Double.parseDouble(String.format(Locale.CHINA, "%.3f", initiativeTestResult.getRespRate())), initiativeTestResult.getAppVersion(), initiativeTestResult.getDeviceName(),
                initiativeTestResult.getDeviceVersion(), getFormatDoubleValue(initiativeTestResult.getFusionInfectProb()), getFormatDoubleValue(initiativeTestResult.getFusionURTIProb()),
                getFormatDoubleValue(initiativeTestResult.getFusionPenuProb()), getFormatDoubleValue(initiativeTestResult.getFusionDecisionThreshold()),
                initiativeTestResult.getRespFeature());
        // 设置header字段
        hiInitiativeTestResult.setRecordtime(initiativeTestResult.getTimestamp());
        hiInitiativeTestResult.setUniqueid(initiativeTestResult.getDataUniqueId());
        return hiInitiativeTestResult;
    }

    /**
     * 主动测量实体转换
     *
     * @param initiativeTestResultList 主动测量实体list
     * @return HiDataKit平台上传的主动测量实体list
     */
    public static List<HiInitiativeTestResult> parseFromInitiativeTestResultList(List<InitiativeTestResult> initiativeTestResultList) {
        // Applies the same per-record mapping as parseFromInitiativeTestResult. Filtered records
        // are left out rather than added as null, so the output can be shorter than the input.
        List<HiInitiativeTestResult> hiInitiativeTestResultList = new ArrayList<>();
        for (InitiativeTestResult initiativeTestResult : initiativeTestResultList) {
            // 展示风险等级为101的结果不上传，需做过滤
            if (initiativeTestResult.getShowRespRiskLevel() == 101) {
                continue;
            }
            TemperatureUnitValue bodyTemperature = new TemperatureUnitValue(Double.parseDouble(String.format(Locale.CHINA, "%.3f", initiativeTestResult.getTemperature())),
                    TemperatureUnit.C_OF_TEMPERATURE);
            BodyTemperature temperature = new BodyTemperature.Builder(BodyLocation.LEFT_WRIST, bodyTemperature).build();
            RespiratoryRiskLevel showRespRiskLevel = initiativeTestResult.getShowRespRiskLevel() == 1 ? RespiratoryRiskLevel.low : RespiratoryRiskLevel.high;
            RespiratoryRiskLevel respRiskLevel = initiativeTestResult.getRespRiskLevel() == 1 ? RespiratoryRiskLevel.low : RespiratoryRiskLevel.high;
            HiInitiativeTestResult hiInitiativeTestResult = new HiInitiativeTestResult(respRiskLevel, showRespRiskLevel, initiativeTestResult.getAdviceNumber(),
                    temperature, Double.parseDouble(String.format(Locale.CHINA, "%.3f", initiativeTestResult.getRespRate())), initiativeTestResult.getAppVersion(), initiativeTestResult.getDeviceName(),
                    initiativeTestResult.getDeviceVersion(), getFormatDoubleValue(initiativeTestResult.getFusionInfectProb()), getFormatDoubleValue(initiativeTestResult.getFusionURTIProb()),
                    getFormatDoubleValue(initiativeTestResult.getFusionPenuProb()), getFormatDoubleValue(initiativeTestResult.getFusionDecisionThreshold()),
                    initiativeTestResult.getRespFeature());
            // 设置header字段
            hiInitiativeTestResult.setRecordtime(initiativeTestResult.getTimestamp());
            hiInitiativeTestResult.setUniqueid(initiativeTestResult.getDataUniqueId());
            hiInitiativeTestResultList.add(hiInitiativeTestResult);
        }
        return hiInitiativeTestResultList;
    }

}
