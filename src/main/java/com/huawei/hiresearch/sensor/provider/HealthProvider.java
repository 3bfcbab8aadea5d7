/*
 * Entry point for reading health records such as sleep, heart rate, blood pressure, blood sugar,
 * SpO2 and body composition, and for live heart-rate and RRI streams. Each instance owns one
 * HealthDataService built from the Context and access token, and every method passes its call on
 * to it. Query results are passed through a MainTransformer before they are returned. Live streams
 * start with a read listener and stop either with a stop listener or with no argument, and dispose
 * ends all of them through the service's stopAll.
 */
package com.huawei.hiresearch.sensor.provider;

import android.content.Context;

import com.huawei.hiresearch.common.model.health.realtime.HeartRateRealTimeData;
import com.huawei.hiresearch.common.model.health.realtime.RRIRealTimeData;
import com.huawei.hiresearch.common.transformer.MainTransformer;
import com.huawei.hiresearch.sensor.listener.RealTimeDataReadListener;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.huawei.hiresearch.sensor.model.response.BloodPressureResp;
import com.huawei.hiresearch.sensor.model.response.BloodSugarDataResp;
import com.huawei.hiresearch.sensor.model.response.BodyCompositionResp;
import com.huawei.hiresearch.sensor.model.response.HeartRateDataResp;
import com.huawei.hiresearch.sensor.model.response.SleepDataResp;
import com.huawei.hiresearch.sensor.model.response.Spo2DataResp;
import com.huawei.hiresearch.sensor.service.HealthDataService;

import io.reactivex.Observable;

/**
 * 获取心率，睡眠等健康数据的入口提供类，实现数据读取，实时数据采集监听器注册功能
 *
 */
public class HealthProvider {

    /**
     * One service per provider, so the streams started here are stopped through the same instance.
     */
    private final HealthDataService service;

    /**
     * The access token is an int and goes to the service unchanged.
     */
    public HealthProvider(Context context, int accessToken) {
        service = new HealthDataService(context, accessToken);
    }

    /**
     * 获取睡眠质量数据
     *
     * @param query 查询条件相关配置
     * @return 返回查询到的睡眠数据
     */
    public Observable<SleepDataResp> queryScientificSleepData(DataQuery query) {
        // A new MainTransformer is made for each call and applied to the service's Observable;
        // nothing runs until the caller subscribes.
        return service.querySleep(query).compose(new MainTransformer<>());
    }

    /**
     * 获取普通睡眠数据
     *
     * @param query 查询条件相关配置
     * @return 返回查询到的睡眠数据
     */
    public Observable<SleepDataResp> queryNormalSleepData(DataQuery query) {
        // Same pattern as the sleep query, but uses the service's common-sleep query instead of
        // its sleep query.
        return service.queryCommonSleep(query).compose(new MainTransformer<>());
    }

    /**
     * 获取身体成分数据
     *
     * @param query 查询条件相关配置
     * @return 返回查询到的身体成分数据
     */
    public Observable<BodyCompositionResp> queryBodyComposition(DataQuery query) {
        return service.queryBodyComposition(query).compose(new MainTransformer<>());
    }

    /**
     * 获取心率数据
     *
     * @param query 查询条件相关配置
     * @return 返回查询到的心率数据
     */
    public Observable<HeartRateDataResp> queryHeartRate(DataQuery query) {
        return service.queryHeartRate(query).compose(new MainTransformer<>());
    }

    /**
     * 获取血压数据
     *
     * @param query 查询条件相关配置
     * @return 返回查询到的血压数据
     */
    public Observable<BloodPressureResp> queryBloodPressure(DataQuery query) {
        return service.queryBloodPressure(query).compose(new MainTransformer<>());
    }

    /**
     * 获取血糖数据
     *
     * @param query 查询条件相关配置
     * @return 返回查询到的血糖数据
     */
    public Observable<BloodSugarDataResp> queryBloodSugar(DataQuery query) {
        return service.queryBloodSugar(query).compose(new MainTransformer<>());
    }

    /**
     * 获取血氧数据
     *
     * @param query 查询条件相关配置
     * @return 返回查询到的血氧数据
     */
    public Observable<Spo2DataResp> querySpo2(DataQuery query) {
        return service.querySpo2(query).compose(new MainTransformer<>());
    }

    /**
     * 开始接收实时心率数据回调
     *
     * @param readListener 监听回调相关配置
     */
    public void startRealtimeHeartRate(RealTimeDataReadListener<HeartRateRealTimeData> readListener) {
        // Only starts the heart-rate stream; the listener receives HeartRateRealTimeData, and
        // stopping it takes a separate call to stopRealtimeHeartRate.
        service.startHeartRateRead(readListener);
    }

    /**
     * 停止接收实时心率数据回调
     *
     * @param dataStopListener 监听回调相关配置
     */
    public void stopRealtimeHeartRate(RealTimeDataStopListener dataStopListener) {
        // Stops the stream and passes the stop listener to the service's stopHeartRateRead.
        service.stopHeartRateRead(dataStopListener);
    }

    /**
     * Calls a different service method, stopHeartRate, and takes no stop listener.
     */
    public void stopRealtimeHeartRate() {
        service.stopHeartRate();
    }

    /**
     * 开始接收实时RRI数据回调
     *
     * @param readListener 监听回调相关配置
     */
    public void startRealtimeRRI(RealTimeDataReadListener<RRIRealTimeData> readListener) {
        // Runs the same start and stop pattern as heart rate, but for the RRI stream.
        service.startRriRead(readListener);
    }

    /**
     * 停止接收实时RRI数据回调
     *
     * @param readListener 监听回调相关配置
     */
    public void stopRealtimeRRI(RealTimeDataStopListener readListener) {
        service.stopRriRead(readListener);
    }

    /**
     * Stops RRI through stopRri without a stop listener.
     */
    public void stopRealtimeRRI() {
        service.stopRri();
    }

    /**
     * 取消所有订阅
     */
    public void dispose() {
        // Calls stopAll on the service, covering whatever the service tracks, not just the streams
        // started through this provider.
        service.stopAll();
    }
}
