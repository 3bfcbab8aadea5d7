/*
 * Runs as a background WorkManager job that turns stored respiratory-rate, RRI, SpO2, temperature
 * and sleep records into per-day inputs for the native respiratory algorithm, then stores and
 * publishes what the algorithm returns. doWork reads every table from a start time given in the
 * work input and converts the rows into the algorithm's buffer beans. buildAlgorithm splits the
 * overall time span into day windows and adds up to a week of stored baseline features plus the
 * last 24 hours of results. It then calls invokeAlgorithm for each window that holds measurements.
 * invokeAlgorithm sends JSON to the native method and archives both sides to files; on error code
 * 2 it passes the output to saveAlgResult, which saves the result and merges new baseline features
 * into a per-day table capped at seven records. The results and features fields are shared across
 * these calls: doWork allocates them, saveAlgResult appends to them, and doWork then posts and
 * queues them for upload.
 */
package com.demo.respiratoryhealthstudy.main.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.alibaba.fastjson.JSON;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.UploadData;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmFeatureDB;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateDataDB;
import com.demo.respiratoryhealthstudy.model.db.RriDataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.SleepDataDB;
import com.demo.respiratoryhealthstudy.model.db.Spo2DataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.TempDataBeanDB;
import com.demo.respiratoryhealthstudy.utils.AppUtils;
import com.demo.respiratoryhealthstudy.utils.FileUtils;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;
import com.study.createrespiratoryalg.bean.AlgInsenseInputDataBean;
import com.study.createrespiratoryalg.bean.AlgInsenseOutputBean;
import com.study.createrespiratoryalg.bean.RespAppOutputInsenseBean;
import com.study.createrespiratoryalg.bean.RespHistoryInfoBean;
import com.study.createrespiratoryalg.bean.RespPhysiFeatureBean;
import com.study.createrespiratoryalg.bean.RespRespRateBufferBean;
import com.study.createrespiratoryalg.bean.RespRespRateFeatureBean;
import com.study.createrespiratoryalg.bean.RespRriDataBufferBean;
import com.study.createrespiratoryalg.bean.RespRriFeatureBean;
import com.study.createrespiratoryalg.bean.RespSleepStateBean;
import com.study.createrespiratoryalg.bean.RespSpo2DataBufferBean;
import com.study.createrespiratoryalg.bean.RespSpo2FeatureBean;
import com.study.createrespiratoryalg.bean.RespTemperatureBufferBean;
import com.study.createrespiratoryalg.bean.RespTemperatureFeatureBean;
import com.study.createrespiratoryalg.jni.RespiratoryAlg;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitManager;
import com.huawei.wearengine.device.Device;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlgorithmWorker extends Worker {
    private final String tag = getClass().getSimpleName();
    /**
     * Kept so saveAlgResult can read the app version; it is the context the worker was constructed
     * with.
     */
    private Context mContext;
    /**
     * Results saved during one doWork run. doWork allocates this only when some measurement data
     * exists, so it stays null on runs without data; saveAlgResult appends to it and assumes that
     * allocation already happened.
     */
    private List<AlgorithmResult> results;
    /**
     * Baseline feature records saved during one doWork run. It follows the same allocation rule as
     * results and is appended to only by saveAlgResult.
     */
    private List<AlgorithmFeature> features;

    public AlgorithmWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.mContext = context;
    }

    /**
     * 所有的操作都在这里进行，
     * 具体步骤：从数据库分别取出各种数据——》放入列表中——》获取所有数据的起止时间——》获取八点天时间——》循环八点天——》
     * 相关的算法输入数据——》获得历史的基线值——》当天已有特征数据——》取前6天历史数据填充 |———》当天没有特征数据——》取前7天历史数据填充
     * <p>
     * 最终得到所有的数据，组装入参对象，调用算法获得输出结果，存储相关数据
     */
    @NonNull
    @Override
    public Result doWork() {
        // Buffers filled from the database rows below and later filtered into each day window. The
        // sleep list is not part of the "any data" check at the end of the reads.
        List<RespSpo2DataBufferBean> respSpo2DataBufferBeans = new ArrayList<>();
        List<RespRriDataBufferBean> respRriDataBufferBeans = new ArrayList<>();
        List<RespRespRateBufferBean> respRespRateBufferBeans = new ArrayList<>();
        List<RespTemperatureBufferBean> respTemperatureBufferBeans = new ArrayList<>();
        List<RespSleepStateBean> respSleepStateBeans = new ArrayList<>();

        // Defaults to 0 when the caller put no such key. Every table query below receives this
        // same value, so all five data types share one lower bound.
        long startQueryTime = getInputData().getLong("startQueryTime", 0L);
        LogUtils.i(tag, "收到的开始时间是：" + TimeUtils.formatMyTime(startQueryTime));

        // Each row is copied field by field into a buffer bean, keeping the query's order.
        // getOverallTime reads only the first and last element of each list as the earliest and
        // latest timestamps, so it depends on this order.
        List<RespRateData> respRateDatas = RespRateDataDB.getInstance().synQueryData(startQueryTime);
        for (RespRateData data : respRateDatas) {
            RespRespRateBufferBean respRespRateBufferBean = new RespRespRateBufferBean(data.getRespRateDataLen(), data.getConfidenceArr(), data.getRespRateDataArr(), data.getStartTimeStamp());
            respRespRateBufferBeans.add(respRespRateBufferBean);
        }

        List<RriDataBean> rriDataBeans = RriDataBeanDB.getInstance().synQueryData(startQueryTime);
        for (RriDataBean data : rriDataBeans) {
            RespRriDataBufferBean respRriDataBufferBean = new RespRriDataBufferBean(data.getRriDataLen(), data.getSqiResultArr(), data.getRriDataArr(), data.getStartTimeStamp());
            respRriDataBufferBeans.add(respRriDataBufferBean);
        }

        List<Spo2DataBean> spo2DataBeans = Spo2DataBeanDB.getInstance().synQueryData(startQueryTime);
        for (Spo2DataBean data : spo2DataBeans) {
            RespSpo2DataBufferBean resp = new RespSpo2DataBufferBean(data.getSpo2DataLen(), data.getSpo2SqiArr(), data.getSpo2DataArr(), data.getStartTimeStamp());
            respSpo2DataBufferBeans.add(resp);
        }

        List<TempDataBean> tempDataBeans = TempDataBeanDB.getInstance().synQueryData(startQueryTime);
        for (TempDataBean data : tempDataBeans) {
            RespTemperatureBufferBean respTemperatureBufferBean = new RespTemperatureBufferBean(data.getBodyTemperature(), data.getSkinTemperature(), data.getAmbientTemperature(), data.getConfidence(), data.getStartTimeStamp());
            respTemperatureBufferBeans.add(respTemperatureBufferBean);
        }

        List<SleepData> sleepDatas = SleepDataDB.getInstance().synQueryData(startQueryTime);
        for (SleepData data : sleepDatas) {
            // Sleep start and end are converted from milliseconds to whole seconds by integer
            // division and cast to int; for example 90_500 ms becomes 90 s. The day filter in
            // buildAlgorithm multiplies them back by 1000L before comparing with millisecond
            // window bounds.
            RespSleepStateBean respSleepStateBean = new RespSleepStateBean(data.getEndType(), data.getIndex(), (int) (data.getStartTime() / 1000), (int) (data.getEndTime() / 1000));
            respSleepStateBeans.add(respSleepStateBean);
        }

        LogUtils.i(tag, "各数据大小：" + respRespRateBufferBeans.size() + "," + respRriDataBufferBeans.size() + "," + respTemperatureBufferBeans.size() + "," + respSpo2DataBufferBeans.size());

        // Sleep data alone never starts a run: at least one of the four measurement lists must be
        // non-empty. With none, the fields stay unallocated and the job still returns success.
        if (respRespRateBufferBeans.size() > 0 || respRriDataBufferBeans.size() > 0 || respTemperatureBufferBeans.size() > 0 || respSpo2DataBufferBeans.size() > 0) {
            // Fresh lists for this run. They are filled through buildAlgorithm → invokeAlgorithm →
            // saveAlgResult, so they must exist before buildAlgorithm is called.
            results = new ArrayList<>();
            features = new ArrayList<>();
            buildAlgorithm(respRespRateBufferBeans, respRriDataBufferBeans, respTemperatureBufferBeans, respSpo2DataBufferBeans, respSleepStateBeans);
            LogUtils.i(tag, "需要上云的数据大小：" + results.size() + "," + features.size());
            if (results.size() > 0) {
                // Only a non-empty result list is posted to EventBus subscribers and handed to
                // both upload maps. The same list object goes to every consumer.
                EventBus.getDefault().post(results);
                UploadData.getInstance().setHiMap(6, results);
                UploadData.getInstance().setPMap(1, results);
            }
            // Feature records are queued for upload under their own keys, independently of whether
            // any result was produced.
            if (features.size() > 0) {
                UploadData.getInstance().setHiMap(8, features);
                UploadData.getInstance().setPMap(4, features);
            }
        }
        // Reports success in every case, including when no data was found or the algorithm saved
        // nothing.
        return Result.success();
    }

    /**
     * 获取多种数据中的最早时间和最晚时间及起始点结束点
     */
    private long[] getOverallTime(List<RespRespRateBufferBean> respRespRateBufferBeans,
                                  List<RespRriDataBufferBean> respRriDataBufferBeans,
                                  List<RespTemperatureBufferBean> respTemperatureBufferBeans,
                                  List<RespSpo2DataBufferBean> respSpo2DataBufferBeans) {

        // Zero means "not set yet". The first non-empty list in the order rate, SpO2, RRI,
        // temperature seeds both bounds; each later list can only lower the start or raise the
        // end. Example: rate first 1000 and last 5000, SpO2 first 800 and last 6000 gives [800,
        // 6000]. If all four lists are empty the result is [0, 0], which buildAlgorithm uses to
        // mean "no data". Sleep records are not part of the span.
        long startTime = 0L;
        long endTime = 0L;
        // Only the first and last element of each list are read, so inner elements never affect
        // the bounds.
        if (respRespRateBufferBeans.size() > 0) {
            startTime = respRespRateBufferBeans.get(0).getStartTimeStamp();
            endTime = respRespRateBufferBeans.get(respRespRateBufferBeans.size() - 1).getStartTimeStamp();
        }
        if (respSpo2DataBufferBeans.size() > 0) {
            // Seeds both bounds from SpO2 when the rate list was empty. The two checks below then
            // compare the list with itself and change nothing.
            if (startTime == 0 && endTime == 0) {
                startTime = respSpo2DataBufferBeans.get(0).getStartTimeStamp();
                endTime = respSpo2DataBufferBeans.get(respSpo2DataBufferBeans.size() - 1).getStartTimeStamp();
            }
            // Widens the span to the left when SpO2 data starts earlier than what was seen so far.
            if (startTime > respSpo2DataBufferBeans.get(0).getStartTimeStamp()) {
                startTime = respSpo2DataBufferBeans.get(0).getStartTimeStamp();
            }
            if (endTime < respSpo2DataBufferBeans.get(respSpo2DataBufferBeans.size() - 1).getStartTimeStamp()) {
                endTime = respSpo2DataBufferBeans.get(respSpo2DataBufferBeans.size() - 1).getStartTimeStamp();
            }
        }
        // Same seed-then-widen pattern as for SpO2, applied to RRI data.
        if (respRriDataBufferBeans.size() > 0) {
            if (startTime == 0 && endTime == 0) {
                startTime = respRriDataBufferBeans.get(0).getStartTimeStamp();
                endTime = respRriDataBufferBeans.get(respRriDataBufferBeans.size() - 1).getStartTimeStamp();
            }
            if (startTime > respRriDataBufferBeans.get(0).getStartTimeStamp()) {
                startTime = respRriDataBufferBeans.get(0).getStartTimeStamp();
            }
            if (endTime < respRriDataBufferBeans.get(respRriDataBufferBeans.size() - 1).getStartTimeStamp()) {
                endTime = respRriDataBufferBeans.get(respRriDataBufferBeans.size() - 1).getStartTimeStamp();
            }
        }
        // Same pattern again for temperature, the last list checked.
        if (respTemperatureBufferBeans.size() > 0) {
            if (startTime == 0 && endTime == 0) {
                startTime = respTemperatureBufferBeans.get(0).getStartTimeStamp();
                endTime = respTemperatureBufferBeans.get(respTemperatureBufferBeans.size() - 1).getStartTimeStamp();
            }
            if (startTime > respTemperatureBufferBeans.get(0).getStartTimeStamp()) {
                startTime = respTemperatureBufferBeans.get(0).getStartTimeStamp();
            }
            if (endTime < respTemperatureBufferBeans.get(respTemperatureBufferBeans.size() - 1).getStartTimeStamp()) {
                endTime = respTemperatureBufferBeans.get(respTemperatureBufferBeans.size() - 1).getStartTimeStamp();
            }
        }
        return new long[]{startTime, endTime};
    }

    /**
     * 循环所有的数据列表
     *
     * @param respRespRateBufferBeans    呼吸率数据
     * @param respRriDataBufferBeans     RRI数据
     * @param respTemperatureBufferBeans 体温数据
     * @param respSpo2DataBufferBeans    血氧数据
     * @param respSleepStateBeans        睡眠数据
     */
    private void buildAlgorithm(List<RespRespRateBufferBean> respRespRateBufferBeans,
                                List<RespRriDataBufferBean> respRriDataBufferBeans,
                                List<RespTemperatureBufferBean> respTemperatureBufferBeans,
                                List<RespSpo2DataBufferBean> respSpo2DataBufferBeans,
                                List<RespSleepStateBean> respSleepStateBeans) {
        //所有数据的时间范围
        long startTime = 0, endTime = 0;
        // The span over all four measurement lists decides which day windows the loop below
        // visits.
        long[] times = getOverallTime(respRespRateBufferBeans, respRriDataBufferBeans, respTemperatureBufferBeans, respSpo2DataBufferBeans);
        startTime = times[0];
        endTime = times[1];

        //从八点到第二天的八点分天
        long[] times2 = TimeUtils.getEightOfOneDay(startTime);
        // The first window is the one TimeUtils returns for the earliest timestamp; its start and
        // end are shifted together by DAY_MS on each pass.
        long todayStart = times2[0], todayEnd = times2[1];
        //分天处理数据
        while (todayStart < endTime) {
            // The day start derived from the window end is the key for stored feature records and
            // the upper bound of the history query.
            long dailyZero = TimeUtils.getDailyStartTime(todayEnd);
            // This local hides the features field and is used only to test whether a feature
            // record already exists for dailyZero.
            List<AlgorithmFeature> features = AlgorithmFeatureDB.getInstance().getDataByTime(dailyZero);
            List<AlgorithmFeature> algorithmFeatures;
            RespPhysiFeatureBean physiFeadBean = null;
            // With an existing record for this day, history spans 6 days back from dailyZero,
            // otherwise 7 days. For a day start D this is D − 6·DAY_MS to D, or D − 7·DAY_MS to D.
            // Whether the ends are included is decided by queryHistoryData.
            if (features != null && features.size() > 0) {
                LogUtils.i(tag, "这天已有数据,历史数据往后推6天");
                algorithmFeatures = AlgorithmFeatureDB.getInstance().queryHistoryData(dailyZero - 6 * TimeUtils.DAY_MS, dailyZero);
            } else {
                LogUtils.i(tag, "这天无数据，历史记录往后推7天");
                algorithmFeatures = AlgorithmFeatureDB.getInstance().queryHistoryData(dailyZero - 7 * TimeUtils.DAY_MS, dailyZero);
            }

            LogUtils.i(tag, "历史特征数据：" + JSON.toJSONString(algorithmFeatures));

            // With no history records physiFeadBean stays null, and that null is what the input
            // bean receives.
            if (algorithmFeatures.size() > 0) {
                List<RespRriFeatureBean> rriFeatureBeans = new ArrayList<>();
                List<RespSpo2FeatureBean> spo2FeatureBeans = new ArrayList<>();
                List<RespRespRateFeatureBean> respRespRateFeatureBeans = new ArrayList<>();
                List<RespTemperatureFeatureBean> respTemperatureFeatureBeans = new ArrayList<>();
                //将多天的历史特征合并到一起
                for (AlgorithmFeature feature : algorithmFeatures) {
                    // Feature arrays of every stored day are concatenated in the order the query
                    // returned the days. Null or empty arrays are skipped, so one missing type
                    // does not drop the others.
                    if (feature.getRriFeatureArr() != null && feature.getRriFeatureArr().size() > 0) {
                        rriFeatureBeans.addAll(feature.getRriFeatureArr());
                    }
                    if (feature.getSpo2FeatureArr() != null && feature.getSpo2FeatureArr().size() > 0) {
                        spo2FeatureBeans.addAll(feature.getSpo2FeatureArr());
                    }
                    if (feature.getRespRateFeatureArr() != null && feature.getRespRateFeatureArr().size() > 0) {
                        respRespRateFeatureBeans.addAll(feature.getRespRateFeatureArr());
                    }
                    if (feature.getTempFeatureArr() != null && feature.getTempFeatureArr().size() > 0) {
                        respTemperatureFeatureBeans.addAll(feature.getTempFeatureArr());
                    }
                }
                // Each list's length is passed next to the list. The constructor takes the types
                // in the order RRI, SpO2, rate, temperature, which differs from the order the
                // lists are declared above.
                physiFeadBean = new RespPhysiFeatureBean(rriFeatureBeans.size(), spo2FeatureBeans.size(), respRespRateFeatureBeans.size(), respTemperatureFeatureBeans.size(), rriFeatureBeans, spo2FeatureBeans, respRespRateFeatureBeans, respTemperatureFeatureBeans);
            }

            LogUtils.i(tag, "分天过程开始和结束时间：" + TimeUtils.formatMyTime(todayStart) + "->" + TimeUtils.formatMyTime(todayEnd));
            // A measurement is kept when its start timestamp lies inside the window, both ends
            // included. Only the start is checked, so a buffer starting just before todayEnd
            // belongs entirely to this window.
            List<RespRespRateBufferBean> respRespRates = new ArrayList<>();
            for (RespRespRateBufferBean bean : respRespRateBufferBeans) {
                if (bean.getStartTimeStamp() >= todayStart && bean.getStartTimeStamp() <= todayEnd) {
                    respRespRates.add(bean);
                }
            }
            List<RespRriDataBufferBean> respRriDataBufferBeanList = new ArrayList<>();
            for (RespRriDataBufferBean bean : respRriDataBufferBeans) {
                if (bean.getStartTimeStamp() >= todayStart && bean.getStartTimeStamp() <= todayEnd) {
                    respRriDataBufferBeanList.add(bean);
                }
            }

            List<RespTemperatureBufferBean> respTemperatureBufferBeanList = new ArrayList<>();
            for (RespTemperatureBufferBean bean : respTemperatureBufferBeans) {
                if (bean.getStartTimeStamp() >= todayStart && bean.getStartTimeStamp() <= todayEnd) {
                    respTemperatureBufferBeanList.add(bean);
                }
            }

            List<RespSpo2DataBufferBean> respSpo2DataBufferBeanList = new ArrayList<>();
            for (RespSpo2DataBufferBean bean : respSpo2DataBufferBeans) {
                if (bean.getStartTimeStamp() >= todayStart && bean.getStartTimeStamp() <= todayEnd) {
                    respSpo2DataBufferBeanList.add(bean);
                }
            }

            List<RespSleepStateBean> respSleepStateBeanList = new ArrayList<>();
            for (RespSleepStateBean bean : respSleepStateBeans) {
                // A sleep record is kept only when both its start and its end fall inside the
                // window. A session that crosses a window boundary is passed to neither window.
                if (bean.getStartTime() * 1000L >= todayStart && bean.getStartTime() * 1000L <= todayEnd && bean.getEndTime() * 1000L >= todayStart && bean.getEndTime() * 1000L <= todayEnd) {
                    respSleepStateBeanList.add(bean);
                }
            }

            List<Integer> historyRisk = new ArrayList<>();
            List<RespHistoryInfoBean> historyInfo = new ArrayList<>();

            // The 24-hour history is fetched only when the window has sleep records. It is
            // anchored at the end of the last sleep record in query order, not at the window end.
            if (respSleepStateBeanList.size() > 0) {
                RespSleepStateBean respSleepStateBean = respSleepStateBeanList.get(respSleepStateBeanList.size() - 1);
                //近24小时历史数据
                long lastEndTime = respSleepStateBean.getEndTime() * 1000L;
                List<AlgorithmResult> algorithmResultList = AlgorithmResultDB.getInstance().queryOneDayHistory(lastEndTime);
                LogUtils.i(tag, "24小时内测量数据:" + JSON.toJSONString(algorithmResultList));
                // Each stored result becomes one history entry with computed and displayed risk,
                // start time and pneumonia probability. historyRisk is used only for its size,
                // which equals the number of entries in historyInfo.
                for (AlgorithmResult result : algorithmResultList) {
                    historyRisk.add(result.getRespRiskLevel());
                    RespHistoryInfoBean info = new RespHistoryInfoBean();
                    info.setCalRiskLevel(result.getRespRiskLevel());
                    info.setDispRiskLevel(result.getShowRespRiskLevel());
                    info.setStartTimestamp(result.getStartTimestamp());
                    info.setPneuProb(result.getPhysicPneuProb());
                    historyInfo.add(info);
                }
            }

            // Every count argument is the size of the list passed with it, so the counts and lists
            // always agree.
            AlgInsenseInputDataBean algInsenseInfoBean = new AlgInsenseInputDataBean(respSpo2DataBufferBeanList.size()
                    , respRriDataBufferBeanList.size()
                    , respRespRates.size()
                    , respTemperatureBufferBeanList.size()
                    , respSleepStateBeanList.size()
                    , respSpo2DataBufferBeanList
                    , respRriDataBufferBeanList
                    , respRespRates
                    , respTemperatureBufferBeanList
                    , respSleepStateBeanList
                    , physiFeadBean
                    , historyRisk.size()
                    , historyInfo);
            // The span is recomputed on the filtered lists. A start of 0 means all four
            // measurement lists are empty in this window, so the algorithm is skipped even when
            // sleep or history data exists.
            long[] timestamps = getOverallTime(respRespRates, respRriDataBufferBeanList, respTemperatureBufferBeanList, respSpo2DataBufferBeanList);
            if (timestamps[0] != 0) {
                LogUtils.i(tag, "当天数据的最早的时间：" + TimeUtils.formatTime(timestamps[0]));
                //调用算法
                invokeAlgorithm(algInsenseInfoBean);
            }
            //轮到第二天的8点为起始点
            todayStart += TimeUtils.DAY_MS;
            // Both bounds move by the same DAY_MS, so every window keeps the width of the first
            // one.
            todayEnd += TimeUtils.DAY_MS;
        }
    }

    //调用算法
    public void invokeAlgorithm(AlgInsenseInputDataBean algInsenseInfoBean) {
        // The same special Gson instance serialises the input and parses the output, so field
        // naming matches in both directions.
        String algInsenseInputGson = GsonUtils.getSpecialGson().toJson(algInsenseInfoBean);//将算法的输入参数转化为json
        // The native method takes and returns one JSON string and keeps no state on the Java side
        // between calls.
        String algInsenseResultJson = RespiratoryAlg.CalRespAppResultInsense(algInsenseInputGson);//调用算法
        AlgInsenseOutputBean algInsenseOutputBean = GsonUtils.getSpecialGson().fromJson(algInsenseResultJson, new TypeToken<AlgInsenseOutputBean>() {
        }.getType());//获取算法的输出参数

        // The log uses fastjson, so the logged text can differ in form from the Gson string
        // actually sent.
        LogUtils.i(tag, "本次周期算法的入参：" + JSON.toJSONString(algInsenseInfoBean));
        LogUtils.i(tag, "本次周期算法的结果：" + algInsenseResultJson);

        // If parsing yields null, nothing is archived or saved for this window.
        if (algInsenseOutputBean != null) {
            RespAppOutputInsenseBean respAppOutputInsenseBean = algInsenseOutputBean.getAppOutputInsense();
            // One timestamp is shared by both file writes so that the input and output files of
            // the same call can be paired.
            long timemillo = System.currentTimeMillis();
            // The input is serialised again for the archive. Both files are grouped by the
            // formatted end timestamp reported in the output.
            FileUtils.saveFileAlg(GsonUtils.getSpecialGson().toJson(algInsenseInfoBean), TimeUtils.formatTime(respAppOutputInsenseBean.getEndTimestamp()), "inputData", timemillo);
            FileUtils.saveFileAlg(algInsenseResultJson, TimeUtils.formatTime(respAppOutputInsenseBean.getEndTimestamp()), "outputData", timemillo);
            // Only error code 2 leads to saving. Any other code leaves just the archived files,
            // and results and features are not touched.
            if (algInsenseOutputBean.getErrorCode() == 2) {
                saveAlgResult(respAppOutputInsenseBean);
            }
        }
    }

    //存储算法结果
    private void saveAlgResult(RespAppOutputInsenseBean respAppOutputInsenseBean) {
        //算法结果
        AlgorithmResult algorithmResult = new AlgorithmResult();
        // Time range and judge threshold are copied as the algorithm returned them.
        algorithmResult.setStartTimestamp(respAppOutputInsenseBean.getStartTimestamp());
        algorithmResult.setEndTimestamp(respAppOutputInsenseBean.getEndTimestamp());
        algorithmResult.setJudgeThresh(respAppOutputInsenseBean.getJudgeThresh());

        // The id is the user's health code. dataUniqueId joins it with the end timestamp, so id
        // "abc" with end 5000 gives "abc_5000".
        algorithmResult.setId(UserInfoManager.getInstance().getHealthCode());
        algorithmResult.setDataUniqueId(algorithmResult.getId() + "_" + algorithmResult.getEndTimestamp());
        // The app version is read through the worker's context.
        algorithmResult.setAppVersion(AppUtils.getAppVersionSubstring(mContext));
        Device device = HiWearKitManager.getInstance().getDevice();
        // The device name is null when the wear kit manager has no device.
        algorithmResult.setDeviceName(device == null ? null : device.getName());
        // Read from a static field of the wear configuration at save time.
        algorithmResult.setDeviceVersion(HiWearConfig.softWareVersion);

        algorithmResult.setAdviceNumber(respAppOutputInsenseBean.getAdviceNumber());
        algorithmResult.setRespRiskLevel(respAppOutputInsenseBean.getRespRiskLevel());
        algorithmResult.setShowRespRiskLevel(respAppOutputInsenseBean.getShowRespRiskLevel());
        algorithmResult.setPhysicInfectProb(respAppOutputInsenseBean.getPhysicInfectProb());
        algorithmResult.setPhysicURTIProb(respAppOutputInsenseBean.getPhysicURTIProb());
        algorithmResult.setPhysicPneuProb(respAppOutputInsenseBean.getPhysicPneuProb());
        LogUtils.i(tag, "保存的算法结果是：" + JSON.toJSONString(algorithmResult));
        // Saved to the result table first, then appended to the results list that doWork allocated
        // for this run.
        AlgorithmResultDB.getInstance().save(algorithmResult);
        results.add(algorithmResult);

        //算法基线数据
        RespPhysiFeatureBean respPhysiFeatureBean = respAppOutputInsenseBean.getResultPhysiFeature();
        // When all four feature lengths are zero nothing is stored in the feature table; the
        // result above stays saved.
        if (respPhysiFeatureBean.getRespRateFeatureLen() == 0
                && respPhysiFeatureBean.getRriFeatureLen() == 0
                && respPhysiFeatureBean.getSpo2FeatureLen() == 0
                && respPhysiFeatureBean.getTempFeatureLen() == 0) {
            //没有特征数据，不存储
        } else {
            AlgorithmFeature algorithmFeature = new AlgorithmFeature();
            //先查询数据库中有没有数据，没有直接存储，有则进行数据更新
            List<AlgorithmFeature> algorithmFeatureList = AlgorithmFeatureDB.getInstance().queryAllData();
            LogUtils.i(tag, "查询特征表中的所有数据：" + JSON.toJSONString(algorithmFeatureList));
            if (algorithmFeatureList.size() > 0) {
                //数据库中有数据
                //判断要存储的数据的所属的零点的数据是不是存在，如果存在则进行数据的追加，如果不存在，则直接存储
                LogUtils.i(tag, "当天有数据，执行数据合并，当天零点:" + TimeUtils.formatMyTime(TimeUtils.getDailyStartTime(respAppOutputInsenseBean.getEndTimestamp())));
                // Merges when the last stored record's startTimeStamp equals the day start of this
                // output's end timestamp. Each type's stored array comes first, followed by the
                // new array; null or empty arrays on either side are skipped.
                if (algorithmFeatureList.get(algorithmFeatureList.size() - 1).getStartTimeStamp() == TimeUtils.getDailyStartTime(respAppOutputInsenseBean.getEndTimestamp())) {
                    //当天有这个时间的数据
                    //将当天这一天的数据合并
                    List<RespRespRateFeatureBean> respRespRateFeatureBeans = new ArrayList<>();
                    if (algorithmFeatureList.get(algorithmFeatureList.size() - 1).getRespRateFeatureArr() != null && algorithmFeatureList.get(algorithmFeatureList.size() - 1).getRespRateFeatureArr().size() > 0) {
                        respRespRateFeatureBeans.addAll(algorithmFeatureList.get(algorithmFeatureList.size() - 1).getRespRateFeatureArr());
                    }
                    if (respPhysiFeatureBean.getRespRateFeatureArr() != null && respPhysiFeatureBean.getRespRateFeatureArr().size() > 0) {
                        respRespRateFeatureBeans.addAll(respPhysiFeatureBean.getRespRateFeatureArr());
                    }

                    List<RespRriFeatureBean> respRriFeatureBeans = new ArrayList<>();
                    if (algorithmFeatureList.get(algorithmFeatureList.size() - 1).getRriFeatureArr() != null && algorithmFeatureList.get(algorithmFeatureList.size() - 1).getRriFeatureArr().size() > 0) {
                        respRriFeatureBeans.addAll(algorithmFeatureList.get(algorithmFeatureList.size() - 1).getRriFeatureArr());
                    }
                    if (respPhysiFeatureBean.getRriFeatureArr() != null && respPhysiFeatureBean.getRriFeatureArr().size() > 0) {
                        respRriFeatureBeans.addAll(respPhysiFeatureBean.getRriFeatureArr());
                    }

                    List<RespSpo2FeatureBean> respSpo2FeatureBeans = new ArrayList<>();
                    if (algorithmFeatureList.get(algorithmFeatureList.size() - 1).getSpo2FeatureArr() != null && algorithmFeatureList.get(algorithmFeatureList.size() - 1).getSpo2FeatureArr().size() > 0) {
                        respSpo2FeatureBeans.addAll(algorithmFeatureList.get(algorithmFeatureList.size() - 1).getSpo2FeatureArr());
                    }
                    if (respPhysiFeatureBean.getSpo2FeatureArr() != null && respPhysiFeatureBean.getSpo2FeatureArr().size() > 0) {
                        respSpo2FeatureBeans.addAll(respPhysiFeatureBean.getSpo2FeatureArr());
                    }

                    List<RespTemperatureFeatureBean> respTemperatureFeatureBeans = new ArrayList<>();
                    if (algorithmFeatureList.get(algorithmFeatureList.size() - 1).getTempFeatureArr() != null && algorithmFeatureList.get(algorithmFeatureList.size() - 1).getTempFeatureArr().size() > 0) {
                        respTemperatureFeatureBeans.addAll(algorithmFeatureList.get(algorithmFeatureList.size() - 1).getTempFeatureArr());
                    }
                    if (respPhysiFeatureBean.getTempFeatureArr() != null && respPhysiFeatureBean.getTempFeatureArr().size() > 0) {
                        respTemperatureFeatureBeans.addAll(respPhysiFeatureBean.getTempFeatureArr());
                    }

                    // A new record is built from the merged arrays, stamped with that day start
                    // and the current time as its update time.
                    algorithmFeature.setRespRateFeatureArr(respRespRateFeatureBeans);
                    algorithmFeature.setRriFeatureArr(respRriFeatureBeans);
                    algorithmFeature.setSpo2FeatureArr(respSpo2FeatureBeans);
                    algorithmFeature.setTempFeatureArr(respTemperatureFeatureBeans);
                    algorithmFeature.setId(UserInfoManager.getInstance().getHealthCode());
                    algorithmFeature.setStartTimeStamp(TimeUtils.getDailyStartTime(respAppOutputInsenseBean.getEndTimestamp()));
                    algorithmFeature.setLastUpdateTime(System.currentTimeMillis());

                } else {
                    LogUtils.i(tag, "当天没有数据，不需要合并");
                    // Without a matching day the new arrays are used exactly as returned, which
                    // can include null arrays.
                    algorithmFeature.setRespRateFeatureArr(respPhysiFeatureBean.getRespRateFeatureArr());
                    algorithmFeature.setRriFeatureArr(respPhysiFeatureBean.getRriFeatureArr());
                    algorithmFeature.setSpo2FeatureArr(respPhysiFeatureBean.getSpo2FeatureArr());
                    algorithmFeature.setTempFeatureArr(respPhysiFeatureBean.getTempFeatureArr());
                    algorithmFeature.setId(UserInfoManager.getInstance().getHealthCode());
                    algorithmFeature.setStartTimeStamp(TimeUtils.getDailyStartTime(respAppOutputInsenseBean.getEndTimestamp()));
                    algorithmFeature.setLastUpdateTime(System.currentTimeMillis());
                }

                // Caps the table: with 7 or more stored records the first element of the list is
                // dropped and the table is rewritten from the rest. With 7 stored, 6 are rewritten
                // and the save below brings the count back to 7.
                if (algorithmFeatureList.size() >= 7) {
                    //历史特征数据超长就把第一条移除
                    LogUtils.i(tag, "历史特征size等于7，删除第一条数据：" + JSON.toJSONString(algorithmFeatureList.get(0)));
                    algorithmFeatureList.remove(0);
                    AlgorithmFeatureDB.getInstance().deleteAll();
                    AlgorithmFeatureDB.getInstance().saveList(algorithmFeatureList);
                }

                // The key joins id and day start, so a merged record shares its key with the
                // stored record it was merged from.
                algorithmFeature.setDataUniqueId(algorithmFeature.getId() + "_" + algorithmFeature.getStartTimeStamp());
                LogUtils.i(tag, "当天有数据，存入的数据是：" + JSON.toJSONString(algorithmFeature));
                // Saved and appended to the features list allocated by doWork.
                AlgorithmFeatureDB.getInstance().save(algorithmFeature);
                features.add(algorithmFeature);
            } else {
                // First feature record in an empty table: the new arrays are stored as they are,
                // with no merge and no cap check.
                LogUtils.i(tag, "特征数据库中完全没有数据");
                //没有数据直接按照当前的特征值进行存储
                algorithmFeature.setRespRateFeatureArr(respPhysiFeatureBean.getRespRateFeatureArr());
                algorithmFeature.setRriFeatureArr(respPhysiFeatureBean.getRriFeatureArr());
                algorithmFeature.setSpo2FeatureArr(respPhysiFeatureBean.getSpo2FeatureArr());
                algorithmFeature.setTempFeatureArr(respPhysiFeatureBean.getTempFeatureArr());
                algorithmFeature.setId(UserInfoManager.getInstance().getHealthCode());
                algorithmFeature.setStartTimeStamp(TimeUtils.getDailyStartTime(respAppOutputInsenseBean.getEndTimestamp()));
                algorithmFeature.setLastUpdateTime(System.currentTimeMillis());
                // Uses the same id-and-day-start key format as the other path, so a later run on
                // the same day finds and merges with this record.
                algorithmFeature.setDataUniqueId(algorithmFeature.getId() + "_" + algorithmFeature.getStartTimeStamp());

                LogUtils.i(tag, "当前特征数据库为空，新加入的数据是：" + JSON.toJSONString(algorithmFeature));
                AlgorithmFeatureDB.getInstance().save(algorithmFeature);
                features.add(algorithmFeature);
            }
        }
    }
}
