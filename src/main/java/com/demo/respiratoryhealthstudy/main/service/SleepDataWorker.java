/*
 * Turns stored sleep records into nightly respiratory-rate summaries. doWork reads a start time in
 * seconds from the work input and passes a day boundary to handleSleepData. handleSleepData splits
 * sleep records into day windows and asks the native RespiratoryAlg to merge each day into one
 * sleep span. queryRespResult compares that span with the stored result for the day and, when
 * needed, calls queryOriginalResp. queryOriginalResp filters, averages and buckets the raw rate
 * data by hour, saves a RespRateResult and appends it to respResultlist. If any results were
 * collected, handleSleepData passes them to UploadData at the end.
 */
package com.demo.respiratoryhealthstudy.main.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.alibaba.fastjson.JSON;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.ItemResp;
import com.demo.respiratoryhealthstudy.model.UploadData;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.db.RespRateDataDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.model.db.SleepDataDB;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;
import com.study.createrespiratoryalg.bean.RespSleepStateBean;
import com.study.createrespiratoryalg.jni.RespiratoryAlg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 处理睡眠数据任务
 * 按天合并睡眠时间，根据合并后的出入睡时间查询原始呼吸率数据，
 * 计算出最值、平均值等数据后入呼吸率结果表
 */
public class SleepDataWorker extends Worker {

    private final String tag = getClass().getSimpleName();
    /**
     * Collects every result saved during this run by queryOriginalResp; handleSleepData hands it
     * to UploadData only when it is non-empty.
     */
    private List<RespRateResult> respResultlist = new ArrayList<>();   //查询到当天的结果数据

    public SleepDataWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        //获取到任务接收的时间（需要处理的睡眠数据起始时间）
        int startTime = getInputData().getInt("startTime", 0);
        LogUtils.i(tag, "任务接收的时间是：" + TimeUtils.formatMyTime(startTime * 1000L));
        // The input value is in seconds, and 0 also stands for "not provided", so a missing
        // startTime skips all work; element 0 of getEightOfOneDay's array becomes the first day
        // boundary.
        if (startTime != 0) {
            handleSleepData(TimeUtils.getEightOfOneDay((long) startTime * 1000L)[0]);
        }
        //执行业务逻辑，成功失败均返回成功
        return Result.success();
    }

    /**
     * 从这一天开始及之后的睡眠数据全部处理
     *
     * @param countDate 开始处理的时间
     */
    public void handleSleepData(long countDate) {
        //取睡眠数据数据库查询
        List<SleepData> tasks = SleepDataDB.getInstance().synchronousQueryList(countDate);
        LogUtils.i(tag, "查询的睡眠数据：" + JSON.toJSONString(tasks));
        //处理数据
        List<RespSleepStateBean> sleepLists = new ArrayList<>();
        // Times are cut from milliseconds to whole seconds for the algorithm bean; the window
        // checks below multiply them back by 1000.
        for (SleepData data : tasks) {
            RespSleepStateBean sleepStateBean = new RespSleepStateBean(data.getEndType(),
                    data.getIndex(), (int) (data.getStartTime() / 1000), (int) (data.getEndTime() / 1000));
            sleepLists.add(sleepStateBean);
        }
        long beginTime = countDate;
        long endTime = countDate + TimeUtils.DAY_MS;
        // Each pass of the loop below checks one window of DAY_MS length, starting at countDate
        // and moving forward a day per pass.
        List<List<RespSleepStateBean>> mList = new ArrayList<>();
        while (true) {
            LogUtils.i(tag, "分天过程的开始结束时间：" + TimeUtils.formatMyTime(beginTime) + "->" + TimeUtils.formatMyTime(endTime));
            //处理一天数据
            List<RespSleepStateBean> oneDayList = new ArrayList<>();
            for (int i = 0; i < sleepLists.size(); i++) {
                // A record is taken only if it lies wholly inside the window: its end falls in
                // [begin, end] and its start is strictly after begin and before end. A record that
                // crosses a boundary, or starts exactly on begin, lands in no window.
                if (sleepLists.get(i).getEndTime() * 1000L >= beginTime && sleepLists.get(i).getEndTime() * 1000L <= endTime
                        && sleepLists.get(i).getStartTime() * 1000L < endTime && sleepLists.get(i).getStartTime() * 1000L > beginTime) {
                    oneDayList.add(sleepLists.get(i));
                }
                // The day list is added at the last index, so when records exist every window adds
                // one list, possibly empty, and with no records none is added.
                if (i == sleepLists.size() - 1) {
                    LogUtils.i(tag, "添加的一天的数据：" + JSON.toJSONString(oneDayList));
                    mList.add(oneDayList);
                }
            }
            //开始结束时间整天递增
            beginTime = beginTime + TimeUtils.DAY_MS;
            endTime = endTime + TimeUtils.DAY_MS;
            //没有睡眠数据或已处理到最后一条睡眠数据时结束
            if (sleepLists.isEmpty()
                    || endTime - TimeUtils.DAY_MS >= sleepLists.get(sleepLists.size() - 1).getEndTime() * 1000L) {
                // The check uses the window just processed, because endTime has already moved on,
                // and stops once that window's end reaches the last listed record's end. For
                // example, if the last record ends at countDate+30h, the windows [0h,24h] and
                // [24h,48h] are built and the loop stops because 48h >= 30h.
                break;
            }
        }
        LogUtils.i(tag, "多天的睡眠数据是：" + JSON.toJSONString(mList));
        for (int i = 0; i < mList.size(); i++) {
            // Every day list, even an empty one, is serialized and sent to the native merge call;
            // its JSON result is parsed back into one bean holding the merged span in seconds.
            String sleepParam = GsonUtils.getSpecialGson().toJson(mList.get(i));
            LogUtils.i(tag, "合并算法入参：" + sleepParam);
            String result = RespiratoryAlg.RespAppGetMergeSleepState(sleepParam);
            LogUtils.i(tag, "时间合并的算法结果：" + result);
            RespSleepStateBean respSleepStateBean = GsonUtils.getSpecialGson().fromJson(result, new TypeToken<RespSleepStateBean>() {
            }.getType());
            // A zero start or end in the merged bean means there is no usable span, so that day is
            // skipped.
            if (respSleepStateBean.getStartTime() != 0 && respSleepStateBean.getEndTime() != 0) {
                queryRespResult(respSleepStateBean.getStartTime() * 1000L, respSleepStateBean.getEndTime() * 1000L);
            }
        }
        // The same list object is written into both UploadData maps, under keys 7 and 2.
        if (respResultlist != null && respResultlist.size() > 0) {
            //将结果数据存入上传数据
            UploadData.getInstance().setHiMap(7,respResultlist);
            UploadData.getInstance().setPMap(2,respResultlist);
        }
    }

    /**
     * 查询呼吸率结果表
     *
     * @param sleepStartTime 合并后的睡眠开始时间
     * @param sleepEndTime   合并后的睡眠结束时间
     */
    private void queryRespResult(long sleepStartTime, long sleepEndTime) {
        LogUtils.i(tag, "查询呼吸率结果表，入睡时间：" + TimeUtils.formatMyTime(sleepStartTime) + ",出睡时间：" + TimeUtils.formatMyTime(sleepEndTime));
        // The result key is the day start derived from the sleep end time: element 1 of
        // getEightOfOneDay, then getDailyStartTime. Nights that map to the same key therefore
        // share one stored result.
        long dayStartTime = TimeUtils.getDailyStartTime(TimeUtils.getEightOfOneDay(sleepEndTime)[1]);
        LogUtils.i(tag, "当天零点：" + TimeUtils.formatMyTime(dayStartTime));
        //根据零点时间取呼吸率结果表
        RespRateResult result = RespRateResultDB.getInstance().synchronousQuery(dayStartTime);
        //如果结果表有数据
        if (result != null) {
            //判断查询的出入时间和结果表的出入时间是否一致，不一致重新处理原始数据
            if (sleepStartTime != result.getSleepStartTime() || sleepEndTime != result.getSleepEndTime()) {
                LogUtils.i(tag, "出入睡不一致,查询原始数据库的范围是：" + TimeUtils.formatMyTime(result.getSleepStartTime()) + "-" +
                        TimeUtils.formatMyTime(sleepEndTime));
                // When the span changed, the stored start is kept and only the end comes from the
                // new span. For example, a stored 23:00-05:00 and a new 01:00-07:00 are recomputed
                // over 23:00-07:00.
                queryOriginalResp(result.getSleepStartTime(), sleepEndTime, dayStartTime);
            } else {
                LogUtils.i(tag, "出入睡时间与已存的数据相同，不需要操作");
            }
            //结果表无数据，处理原始数据入结果表
        } else {
            LogUtils.i(tag, "结果表无数据");
            // With no stored result, the merged span is used as it is.
            queryOriginalResp(sleepStartTime, sleepEndTime, dayStartTime);
        }
    }

    /**
     * 查询原始数据库进行计算
     *
     * @param sleepStartTime 入睡时间
     * @param sleepEndTime   出睡时间
     * @param countDate      当天零点时间
     */
    private void queryOriginalResp(long sleepStartTime, long sleepEndTime, long countDate) {
        LogUtils.i(tag, "查询原始呼吸率表...");
        //取入睡到出睡时间范围内的原始数据
        List<RespRateData> rateDataLists = RespRateDataDB.getInstance().synchronousQuery(sleepStartTime, sleepEndTime);
        LogUtils.i(tag, "查询的呼吸率原始数据：" + JSON.toJSONString(rateDataLists));
        //处理一天数据，根据置信位处理
        if (null != rateDataLists && rateDataLists.size() != 0) {
            // Rate values whose confidence at the same index is 0 are removed. Walking j downward
            // keeps the indices of entries not yet checked valid after each remove. Only the rate
            // list shrinks; the confidence list is left as it was.
            for (int i = 0; i < rateDataLists.size(); i++) {
                for (int j = rateDataLists.get(i).getConfidenceArr().size() - 1; j >= 0; j--) {
                    if (0 == rateDataLists.get(i).getConfidenceArr().get(j)) {
                        rateDataLists.get(i).getRespRateDataArr().remove(j);
                    }
                }
            }
            LogUtils.i(tag, "抛弃置信为0后的数据：" + JSON.toJSONString(rateDataLists));
            // The count and sum cover every kept value of the night, so the average is taken
            // before any hourly trimming.
            int mesureCount = 0;
            float sum = 0f;
            //实例化表
            RespRateResult respRateResult = new RespRateResult();
            for (int i = 0; i < rateDataLists.size(); i++) {
                //获取测量次数
                mesureCount += rateDataLists.get(i).getRespRateDataArr().size();
                //求和
                for (int m = 0; m < rateDataLists.get(i).getRespRateDataArr().size(); m++) {
                    sum += rateDataLists.get(i).getRespRateDataArr().get(m);
                }
            }
            //设置测量次数
            respRateResult.setMeasureNumber(mesureCount);
            //算平均值
            if (0 != mesureCount) {
                // Locale.ROOT keeps "." as the decimal separator so that parseFloat can read the
                // string back; for example, 14.46 becomes 14.5.
                respRateResult.setAveResp(Float.parseFloat(String.format(Locale.ROOT, "%.1f", sum / mesureCount)));
            }
            //按小时分组取数据并排序
            List<List<Float>> oneNight = new ArrayList<>();
            long hourStart = sleepStartTime;
            // The first bucket runs from the sleep start to the top of the next clock hour,
            // because formatting start+1h to "yyyy-MM-dd HH" drops the minutes. A 23:20 start
            // gives a 23:20-00:00 bucket, followed by full hours.
            long hourEnd = TimeUtils.parseTime(TimeUtils.formatTime(sleepStartTime + 60 * 60 * 1000,
                    "yyyy-MM-dd HH") + ":00", "yyyy-MM-dd HH:mm");
            while (true) {
                LogUtils.i(tag, "组装一天数据，组装开始时间：" + TimeUtils.formatTime(hourStart, "yyyy-MM-dd HH:mm")
                        + ",结束时间(不含边界)：" + TimeUtils.formatTime(hourEnd, "yyyy-MM-dd HH:mm"));
                //取这一小时的数据
                List<Float> smallHour = new ArrayList<>();
                for (int i = 0; i < rateDataLists.size(); i++) {
                    // A record is placed by its start time only, in the half-open range
                    // [hourStart, hourEnd), so it lands in at most one bucket.
                    if (rateDataLists.get(i).getStartTimeStamp() >= hourStart &&
                            rateDataLists.get(i).getStartTimeStamp() < hourEnd) {
                        smallHour.addAll(rateDataLists.get(i).getRespRateDataArr());
                    }
                    // The bucket is added at the last index, so every hour adds one list to
                    // oneNight even when no record fell in it.
                    if (i == rateDataLists.size() - 1) {
                        oneNight.add(smallHour);
                    }
                }
                hourStart = hourEnd;
                hourEnd = hourEnd + 60 * 60 * 1000;
                //如果这一小时的结束时间超过出睡时间
                if (hourStart > sleepEndTime) {
                    // Bucketing ends after the bucket whose end passes sleepEndTime. An end at
                    // 06:10 makes 06:00-07:00 the last bucket. An end at exactly 06:00 still adds
                    // a 06:00-07:00 bucket, because 06:00 is not later than 06:00.
                    LogUtils.i(tag, "oneNight:" + JSON.toJSONString(oneNight));
                    //排序,抛弃小时数值前10%和后10%
                    List<List<Float>> removeList = new ArrayList<>();
                    for (int m = 0; m < oneNight.size(); m++) {
                        //排序
                        Collections.sort(oneNight.get(m));
                        //判断是否>=10，再抛弃前10%和后10%
                        if (oneNight.get(m).size() >= 10) {
                            LogUtils.i(tag, "数量大于等于10，抛弃10%");
                            // Sorting first means the trim removes the lowest and highest values.
                            // The cut is 10% per side, rounded down: 25 values lose 2 at each end
                            // and keep 21, while fewer than 10 values are kept whole.
                            int some = (int) (oneNight.get(m).size() * 0.1);
                            List<Float> subList = oneNight.get(m).subList(some, oneNight.get(m).size() - some);
                            removeList.add(subList);
                        } else {
                            removeList.add(oneNight.get(m));
                        }
                    }
                    LogUtils.i(tag, "过滤后的数据：" + JSON.toJSONString(removeList));
                    if (removeList.size() == 0) {
                        return;
                    }
                    List<ItemResp> itemRespList = new ArrayList<>();
                    for (int n = 0; n < removeList.size(); n++) {
                        if (removeList.get(n) != null && removeList.get(n).size() > 0) {
                            // Each list is sorted, so index 0 holds the hour's minimum and the
                            // last index its maximum, each rounded to one decimal.
                            ItemResp respItem = new ItemResp();
                            //设置最小值
                            respItem.setMinValue(Float.parseFloat(String.format(Locale.ROOT, "%.1f", removeList.get(n).get(0))));
                            //设置最大值
                            respItem.setMaxValue(Float.parseFloat(String.format(Locale.ROOT, "%.1f", removeList.get(n).get(removeList.get(n).size() - 1))));
                            //入分段表
                            itemRespList.add(respItem);
                        } else {
                            // A null keeps the item list aligned with the hour buckets, so item n
                            // always belongs to bucket n.
                            itemRespList.add(null);
                        }
                    }
                    //所有数据处理，设置分段表
                    respRateResult.setItemRespList(itemRespList);
                    float respRateMax = 0;
                    float respRateMin = 0;
                    //遍历分段取最值
                    for (int i = 0; i < itemRespList.size(); i++) {
                        if (null != itemRespList.get(i)) {
                            // Both extremes start at 0, which means "not set", so the first
                            // non-null hour seeds them; if every hour is null, the night's max and
                            // min stay 0.
                            if (0 == respRateMax && 0 == respRateMin) {
                                respRateMax = itemRespList.get(i).getMaxValue();
                                respRateMin = itemRespList.get(i).getMinValue();
                            }
                            //设置最大值
                            if (respRateMax < itemRespList.get(i).getMaxValue()) {
                                respRateMax = itemRespList.get(i).getMaxValue();
                            }
                            //设置最小值
                            if (respRateMin > itemRespList.get(i).getMinValue()) {
                                respRateMin = itemRespList.get(i).getMinValue();
                            }
                        }
                    }
                    //设置最大值
                    respRateResult.setMaxResp(Float.parseFloat(String.format(Locale.ROOT, "%.1f", respRateMax)));
                    //设置最小值
                    respRateResult.setMinResp(Float.parseFloat(String.format(Locale.ROOT, "%.1f", respRateMin)));
                    //设置健康码
                    respRateResult.setHealthCode(UserInfoManager.getInstance().getHealthCode());
                    //设置睡眠入睡时间
                    respRateResult.setSleepStartTime(sleepStartTime);
                    //设置睡眠出睡时间
                    respRateResult.setSleepEndTime(sleepEndTime);
                    //起始时间
                    respRateResult.setStartTimeStamp(countDate);
                    //唯一ID
                    respRateResult.setDataUniqueId(respRateResult.getHealthCode() + "_" + respRateResult.getStartTimeStamp());
                    respRateResult.setLastUpdateTime(System.currentTimeMillis());
                    //入库
                    LogUtils.i(tag, "呼吸结果入库数据：" + JSON.toJSONString(respRateResult));
                    // The id built above is the health code, "_" and the day start, so there is
                    // one id per health code and day. The saved result is also appended to
                    // respResultlist for upload, and the break ends the bucketing loop.
                    RespRateResultDB.getInstance().save(respRateResult);
                    respResultlist.add(respRateResult);
                    break;
                }
            }
        }
    }
}
