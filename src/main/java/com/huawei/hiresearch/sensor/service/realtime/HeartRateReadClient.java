/*
 * Streams real-time heart-rate readings from HiHealthKit to the read listener held by the base
 * class, and stops them on request. start registers a HiRealTimeListener whose onResult reports
 * only failures and whose onChange parses each JSON reading into HeartRateRealTimeData; stop
 * reports its outcome to the stop listener. The callbacks cast the listener fields, so they must
 * hold RealTimeDataReadListener and RealTimeDataStopListener instances.
 */
package com.huawei.hiresearch.sensor.service.realtime;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Strings;
import com.huawei.hihealthkit.data.store.HiHealthDataStore;
import com.huawei.hihealthkit.data.store.HiRealTimeListener;
import com.huawei.hiresearch.common.model.health.realtime.HeartRateRealTimeData;
import com.huawei.hiresearch.sensor.listener.RealTimeDataReadListener;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;

/**
 * 心率实时数据的读取客户端
 */
public class HeartRateReadClient extends BaseRealTimeClient<HeartRateRealTimeData> {

    /**
     * Guards the listener callbacks
     */
    private final Object callbackLock = new Object();

    /**
     * 心率读取客户端构造函数
     *
     * @param context 上下文对象
     */
    public HeartRateReadClient(Context context) {
        super(context);
    }

    /**
     * 开启心率实时数据的监听
     */
    @Override
    public void start() {
        HiHealthDataStore.startReadingHeartRate(context, new HiRealTimeListener() {
            @Override
            public void onResult(int resultCode) {
                // A successful start is silent here; readings then arrive only through onChange.
                if (!isSuccess(resultCode)) {
                    synchronized (callbackLock) {
                        RealTimeDataReadListener listener = (RealTimeDataReadListener) HeartRateReadClient.this.listener;
                        if (listener != null) {
                            listener.onError(resultCode, "HiHealthKit inner error!");
                        }
                    }
                }
            }

            @Override
            public void onChange(int resultCode, String realTimeJson) {
                // Normalizing first means a code of 100000 reaches the listener as 0.
                int uniformCode = normalizeCode(resultCode);
                HeartRateRealTimeData heartRate = null;
                // A failure code, or null or empty JSON, skips parsing, yet the listener still
                // receives an empty HeartRateRealTimeData carrying the code, so streaming errors
                // surface through onDataChange rather than onError.
                if (isSuccess(uniformCode) && !Strings.isNullOrEmpty(realTimeJson)) {
                    heartRate = JSON.parseObject(realTimeJson, HeartRateRealTimeData.class);
                }
                if (heartRate == null) {
                    heartRate = new HeartRateRealTimeData();
                }
                heartRate.setReturnCode(uniformCode);
                // The listener field is read at delivery time, so a listener set or cleared after
                // start is the one notified.
                synchronized (callbackLock) {
                    RealTimeDataReadListener listener = (RealTimeDataReadListener) HeartRateReadClient.this.listener;
                    if (listener != null) {
                        listener.onDataChange(heartRate);
                    }
                }
            }
        });
    }

    /**
     * 关闭心率实时数据的监听
     */
    @Override
    public void stop() {
        HiHealthDataStore.stopReadingHeartRate(context, new HiRealTimeListener() {
            @Override
            public void onResult(int resultCode) {
                // With no stop listener set, the stop result is dropped.
                synchronized (callbackLock) {
                    RealTimeDataStopListener listener = (RealTimeDataStopListener) HeartRateReadClient.this.stopListener;
                    if (listener != null) {
                        if (isSuccess(resultCode)) {
                            listener.onSuccess();
                        } else {
                            listener.onError(resultCode, "HiHealthKit inner error!");
                        }
                    }
                }
            }

            // Readings passed to the stop callback are ignored.
            @Override
            public void onChange(int statusCode, String realTimeJson) {
            }
        });
    }
}
