/*
 * Streams RRIRealTimeData readings from HiHealthKit via startReadingRri to the base class's read
 * listener, and ends them with stopReadingRri. Start failures go to the listener's onError, while
 * every onChange, successful or not, becomes an RRIRealTimeData delivered through onDataChange
 * with the normalized code attached. The stop outcome goes to the stop listener as onSuccess or
 * onError. Listener fields are cast in the callbacks, so they must hold RealTimeDataReadListener
 * and RealTimeDataStopListener instances.
 */
package com.huawei.hiresearch.sensor.service.realtime;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Strings;
import com.huawei.hihealthkit.data.store.HiHealthDataStore;
import com.huawei.hihealthkit.data.store.HiRealTimeListener;
import com.huawei.hiresearch.common.model.health.realtime.RRIRealTimeData;
import com.huawei.hiresearch.sensor.listener.RealTimeDataReadListener;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;

/**
 * 心跳间期实时数据的读取客户端
 */
public class RriReadClient extends BaseRealTimeClient<RRIRealTimeData> {
    /**
     * Guards the listener callbacks
     */
    private final Object callbackLock = new Object();

    /**
     * 心跳间期数据客户端构造函数
     *
     * @param context 上下文对象
     */
    public RriReadClient(Context context) {
        super(context);
    }

    /**
     * 开始监听心跳间期监听数据
     */
    @Override
    public void start() {
        HiHealthDataStore.startReadingRri(context, new HiRealTimeListener() {
            /**
             * 接口调用结果回调，后续实时数据由onChange方法提供
             *
             * @param resultCode 返回码
             */
            @Override
            public void onResult(int resultCode) {
                // Only failures are forwarded; the error text passed on is fixed and carries no
                // details from the kit.
                if (!isSuccess(resultCode)) {
                    synchronized (callbackLock) {
                        RealTimeDataReadListener listener = (RealTimeDataReadListener) RriReadClient.this.listener;
                        if (listener != null) {
                            listener.onError(resultCode, "HiHealthKit inner    error!");
                        }
                    }
                }
            }

            /**
             * 实时数据回调
             *
             * @param resultCode   结果码
             * @param realTimeJson 实时数据
             */
            @Override
            public void onChange(int resultCode, String realTimeJson) {
                // Normalized once, so that 100000 is stored on the reading as 0.
                int uniformCode = normalizeCode(resultCode);
                RRIRealTimeData rri = null;
                // Parsing happens only for a success code and non-empty JSON; otherwise, or if
                // parsing returns null, an empty RRIRealTimeData carries the code to the listener.
                if (isSuccess(uniformCode) && !Strings.isNullOrEmpty(realTimeJson)) {
                    rri = JSON.parseObject(realTimeJson, RRIRealTimeData.class);
                }
                if (rri == null) {
                    rri = new RRIRealTimeData();
                }
                rri.setReturnCode(uniformCode);
                // Reads the listener at delivery time under callbackLock, so replacing or clearing
                // it after start takes effect for the next reading.
                synchronized (callbackLock) {
                    RealTimeDataReadListener listener = (RealTimeDataReadListener) RriReadClient.this.listener;
                    if (listener != null) {
                        listener.onDataChange(rri);
                    }
                }
            }
        });
    }

    /**
     * 停止监听心跳间期数据
     */
    @Override
    public void stop() {
        HiHealthDataStore.stopReadingRri(context, new HiRealTimeListener() {
            @Override
            public void onResult(int resultCode) {
                // Without a stop listener the result is discarded.
                synchronized (callbackLock) {
                    RealTimeDataStopListener listener = (RealTimeDataStopListener) RriReadClient.this.stopListener;
                    if (listener != null) {
                        if (isSuccess(resultCode)) {
                            listener.onSuccess();
                        } else {
                            listener.onError(resultCode, "HiHealthKit inner error!      ");
                        }
                    }
                }
            }

            // Data passed to the stop callback is ignored.
            @Override
            public void onChange(int statusCode, String realTimeJson) {
            }
        });
    }
}
