/*
 * Answers health history queries and manages real-time heart-rate and RRI readers. Each
 * single-type query sends the query for one inner data class through queryData and turns the
 * result into its public response type with ResponseConverter. The SpO2 query runs four queries
 * one after another (max, min, mean, last), keeps each successful result in a one-slot array, and
 * merges them at the end. The first failure skips the remaining queries and is passed on as the
 * final response. Real-time readers are created the first time they are started and kept in fields
 * until a stop method clears them.
 */
package com.huawei.hiresearch.sensor.service;

import android.content.Context;

import com.huawei.hiresearch.common.model.health.Spo2Data;
import com.huawei.hiresearch.common.model.health.realtime.HeartRateRealTimeData;
import com.huawei.hiresearch.common.model.health.realtime.RRIRealTimeData;
import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.sensor.listener.RealTimeDataReadListener;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;
import com.huawei.hiresearch.sensor.model.bean.inner.health.InnerBloodPressureData;
import com.huawei.hiresearch.sensor.model.bean.inner.health.InnerBodyCompositionData;
import com.huawei.hiresearch.sensor.model.bean.inner.health.InnerCommonSleepData;
import com.huawei.hiresearch.sensor.model.bean.inner.health.InnerHeartRateData;
import com.huawei.hiresearch.sensor.model.bean.inner.health.InnerSleepData;
import com.huawei.hiresearch.sensor.model.bean.inner.health.InnerSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.bloodsugar.InnerBloodSugarData;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerLastSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerMaxSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerMeanSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerMinSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.huawei.hiresearch.sensor.model.response.BloodPressureResp;
import com.huawei.hiresearch.sensor.model.response.BloodSugarDataResp;
import com.huawei.hiresearch.sensor.model.response.BodyCompositionResp;
import com.huawei.hiresearch.sensor.model.response.HeartRateDataResp;
import com.huawei.hiresearch.sensor.model.response.SleepDataResp;
import com.huawei.hiresearch.sensor.model.response.Spo2DataResp;
import com.huawei.hiresearch.sensor.service.history.BaseHistoryClient;
import com.huawei.hiresearch.sensor.service.realtime.BaseRealTimeClient;
import com.huawei.hiresearch.sensor.service.realtime.HeartRateReadClient;
import com.huawei.hiresearch.sensor.service.realtime.RriReadClient;
import com.huawei.hiresearch.sensor.utils.InnerDataMerger;
import com.huawei.hiresearch.sensor.utils.ResponseConverter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康数据相关接口
 */
public class HealthDataService extends BaseHistoryClient {
    /**
     * Each reader is null until its start method runs, and null again after a stop method. stopAll
     * stops readers but leaves these fields set.
     */
    private BaseRealTimeClient heartRateReader;
    private BaseRealTimeClient rriReader;

    /**
     * 健康数据服务构造方法
     *
     * @param context  上下文
     * @param code     唯一码
     */
    public HealthDataService(Context context, int code) {
        super(context, code);
    }

    /**
     * stopAll 结束全部读取
     */
    public void stopAll() {
        // Stops the readers without clearing the fields. A later start call therefore reuses the
        // stopped reader and only swaps its listener.
        if (heartRateReader != null) {
            heartRateReader.stop();
        }
        if (rriReader != null) {
            rriReader.stop();
        }
    }

    /**
     * querySleep 查询睡眠数据
     *
     * @param dataQuery 查询条件
     * @return 睡眠数据响应体
     */
    public Observable<SleepDataResp> querySleep(DataQuery dataQuery) {
        // The query result is sent through flatMap so that one MessageDataResponse becomes one
        // SleepDataResp emission. The other single-type queries follow the same pattern.
        return queryData(dataQuery, InnerSleepData.class)
                .flatMap(HealthDataService::convertSleep);
    }

    /**
     * Raw ObservableSource lets one method reference fit the untyped flatMap, and the caller's
     * declared return type restores SleepDataResp.
     */
    private static ObservableSource convertSleep(MessageDataResponse healthDataResponse) {
        return ResponseConverter.convertResponse(healthDataResponse, SleepDataResp.class);
    }

    /**
     * queryCommonSleep 查询普通睡眠
     *
     * @param dataQuery 查询条件
     * @return 睡眠数据响应体
     */
    public Observable<SleepDataResp> queryCommonSleep(DataQuery dataQuery) {
        // Uses the same conversion target as querySleep, so both sleep queries return
        // SleepDataResp.
        return queryData(dataQuery, InnerCommonSleepData.class)
                .flatMap(HealthDataService::convertCommonSleep);
    }

    private static ObservableSource convertCommonSleep(MessageDataResponse healthDataResponse) {
        return ResponseConverter.convertResponse(healthDataResponse, SleepDataResp.class);
    }

    /**
     * queryBodyComposition 查询体侧数据
     *
     * @param dataQuery 查询条件
     * @return 身体数据响应体
     */
    public Observable<BodyCompositionResp> queryBodyComposition(DataQuery dataQuery) {
        return queryData(dataQuery, InnerBodyCompositionData.class)
                .flatMap(HealthDataService::convertBodyComposition);
    }

    private static ObservableSource convertBodyComposition(MessageDataResponse healthDataResponse) {
        return ResponseConverter.convertResponse(healthDataResponse, BodyCompositionResp.class);
    }

    /**
     * queryHeartRate 查询心率数据
     *
     * @param dataQuery 查询条件
     * @return 心率数据响应体
     */
    public Observable<HeartRateDataResp> queryHeartRate(DataQuery dataQuery) {
        return queryData(dataQuery, InnerHeartRateData.class)
                .flatMap(HealthDataService::convertHeartRate);
    }

    private static ObservableSource convertHeartRate(MessageDataResponse healthDataResponse) {
        return ResponseConverter.convertResponse(healthDataResponse, HeartRateDataResp.class);
    }

    /**
     * queryBloodPressure 查询血压数据
     *
     * @param dataQuery 查询条件
     * @return 血压数据响应体
     */
    public Observable<BloodPressureResp> queryBloodPressure(DataQuery dataQuery) {
        return queryData(dataQuery, InnerBloodPressureData.class)
                .flatMap(HealthDataService::convertBloodPressure);
    }

    private static ObservableSource convertBloodPressure(MessageDataResponse healthDataResponse) {
        return ResponseConverter.convertResponse(healthDataResponse, BloodPressureResp.class);
    }

    /**
     * queryBloodSugar 查询血糖数据
     *
     * @param dataQuery 查询条件
     * @return 血糖数据响应体
     */
    public Observable<BloodSugarDataResp> queryBloodSugar(DataQuery dataQuery) {
        return queryData(dataQuery, InnerBloodSugarData.class)
                .flatMap(HealthDataService::convertBloodSugar);
    }

    private static ObservableSource convertBloodSugar(MessageDataResponse healthDataResponse) {
        return ResponseConverter.convertResponse(healthDataResponse, BloodSugarDataResp.class);
    }

    /**
     * querySpo2 查询血氧数据
     *
     * @param dataQuery 查询条件
     * @return 血氧数据响应体
     */
    public Observable<Spo2DataResp> querySpo2(DataQuery dataQuery) {
        // One-element arrays act as mutable holders that the lambdas can fill. They are created
        // per call, so repeated subscriptions to the returned Observable share and overwrite them.
        final MessageDataResponse[] maxResp = new MessageDataResponse[]{null};
        final MessageDataResponse[] minResp = new MessageDataResponse[]{null};
        final MessageDataResponse[] meanResp = new MessageDataResponse[]{null};
        final MessageDataResponse[] lastResp = new MessageDataResponse[]{null};
        // Order is max, then min, then mean, then last. Each step stores the previous result and
        // starts the next query only if that result succeeded. For example, if min fails, mean and
        // last are never queried, and combineSpo2 reports min's code and message.
        return queryData(dataQuery, InnerMaxSpo2Data.class)
                .flatMap(internalResp -> queryMinSpo2(maxResp, dataQuery, internalResp))
                .flatMap(internalResp -> queryMeanSpo2(minResp, dataQuery, (MessageDataResponse) internalResp))
                .flatMap(internalResp -> queryLastSpo2(meanResp, dataQuery, (MessageDataResponse) internalResp))
                .flatMap(internalResp -> combineSpo2(lastResp, maxResp, minResp, meanResp, (MessageDataResponse) internalResp));
    }

    private ObservableSource queryMinSpo2(MessageDataResponse[] maxResp, DataQuery dataQuery,
                                          MessageDataResponse internalResp) {
        // On success, the max result is stored for the final merge before the min query is
        // started.
        if (internalResp.getSuccess()) {
            maxResp[0] = internalResp;
            return queryData(dataQuery, InnerMinSpo2Data.class);
        } else {
            // A failure is copied without its data and emitted at once. The later steps see
            // success false, pass it on unchanged, and skip their queries.
            return Observable.just(new MessageDataResponse(internalResp.getCode(), internalResp.getMessage(),
                    internalResp.getSuccess()));
        }
    }

    private ObservableSource queryMeanSpo2(MessageDataResponse[] minResp, DataQuery dataQuery,
                                           MessageDataResponse internalResp) {
        // minResp is filled only on this success path, so combineSpo2 reads it only when every
        // step succeeded.
        if (internalResp.getSuccess()) {
            minResp[0] = internalResp;
            return queryData(dataQuery, InnerMeanSpo2Data.class);
        } else {
            return Observable.just(new MessageDataResponse(internalResp.getCode(), internalResp.getMessage(),
                    internalResp.getSuccess()));
        }
    }

    private ObservableSource queryLastSpo2(MessageDataResponse[] meanResp, DataQuery dataQuery,
                                           MessageDataResponse internalResp) {
        if (internalResp.getSuccess()) {
            meanResp[0] = internalResp;
            return queryData(dataQuery, InnerLastSpo2Data.class);
        } else {
            return Observable.just(new MessageDataResponse(internalResp.getCode(), internalResp.getMessage(),
                    internalResp.getSuccess()));
        }
    }

    /**
     * Gets the last-value result, or the first failure, at the end of the chain. The success flag
     * is always copied. Code and message are copied only on failure.
     */
    private static ObservableSource combineSpo2(MessageDataResponse[] lastResp, MessageDataResponse[] maxResp,
                                                MessageDataResponse[] minResp, MessageDataResponse[] meanResp,
                                                MessageDataResponse internalResp) {
        Spo2DataResp resp = new Spo2DataResp();
        resp.setSuccess(internalResp.getSuccess());
        // On success, all four holders have been filled by the earlier steps, so the getData calls
        // below do not read empty slots.
        if (internalResp.getSuccess()) {
            lastResp[0] = internalResp;
            // Merges the max, min, mean and last lists in that argument order. The raw List casts
            // trust that queryData returned lists of the matching inner classes.
            List<InnerSpo2Data> spo2Data = InnerDataMerger.mergeSpo2Data(
                    (List) maxResp[0].getData(),
                    (List) minResp[0].getData(),
                    (List) meanResp[0].getData(),
                    (List) lastResp[0].getData());

            // Turns each merged inner record into the public Spo2Data through its convert method.
            List<Spo2Data> temp = new ArrayList<>();
            for (InnerSpo2Data data : spo2Data) {
                temp.add(data.convert());
            }
            resp.setData(temp);
        } else {
            resp.setCode(internalResp.getCode());
            resp.setMessage(internalResp.getMessage());
        }
        // cache() keeps this single value for any later subscribers to the inner source.
        return Observable.just(resp).cache();
    }

    /**
     * startHeartRateRead 开始读取实时心率数据
     *
     * @param listener 监听对象
     */
    public void startHeartRateRead(RealTimeDataReadListener<HeartRateRealTimeData> listener) {
        // If a reader already exists, only its listener is replaced. No second reader is created
        // and the old one is not stopped.
        if (heartRateReader != null) {
            heartRateReader.setListener(listener);
        } else {
            heartRateReader = new HeartRateReadClient(context);
            heartRateReader.setListener(listener);
        }
    }

    /**
     * stopHeartRateRead 结束读取实时心率数据
     *
     * @param listener 监听对象
     */
    public void stopHeartRateRead(RealTimeDataStopListener listener) {
        // Only hands the stop listener to the current reader and then drops the reference. stop()
        // is not called here, so any stopping depends on the reader.
        if (heartRateReader != null) {
            heartRateReader.setStopListener(listener);
        }
        heartRateReader = null;
    }

    /**
     * stopHeartRate 结束读取实时心率数据
     */
    public void stopHeartRate() {
        // Stops the reader directly, with no listener, and clears the field so the next
        // startHeartRateRead creates a new client.
        if (heartRateReader != null) {
            heartRateReader.stop();
        }
        heartRateReader = null;
    }

    /**
     * startRriRead 开始读取实时rri数据
     *
     * @param listener 监听回调对象
     */
    public void startRriRead(RealTimeDataReadListener<RRIRealTimeData> listener) {
        // Same reuse rule as for heart rate: an existing RRI reader keeps running and only gets
        // the new listener.
        if (rriReader != null) {
            rriReader.setListener(listener);
        } else {
            rriReader = new RriReadClient(context);
            rriReader.setListener(listener);
        }
    }

    /**
     * stopRriRead 结束读取实时rri数据
     *
     * @param listener 监听回调对象
     */
    public void stopRriRead(RealTimeDataStopListener listener) {
        // Like stopHeartRateRead, this passes the stop listener to the reader and clears the field
        // without calling stop().
        if (rriReader != null) {
            rriReader.setStopListener(listener);
        }
        rriReader = null;
    }

    /**
     * stopRri 结束读取实时rri数据
     */
    public void stopRri() {
        // Stops the RRI reader directly and clears the field so the next start creates a new
        // reader.
        if (rriReader != null) {
            rriReader.stop();
        }
        rriReader = null;
    }
}
