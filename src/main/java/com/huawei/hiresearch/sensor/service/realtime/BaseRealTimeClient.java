/*
 * Base class for real-time HiHealthKit readers: it holds the context and the read and stop
 * listeners that subclasses consult from kit callbacks. Setting the read listener immediately
 * calls start(), and setting the stop listener immediately calls stop(), so registering a listener
 * is what begins or ends streaming.
 */
package com.huawei.hiresearch.sensor.service.realtime;

import android.content.Context;

import com.huawei.hiresearch.common.model.base.RealTimeBase;
import com.huawei.hiresearch.sensor.listener.RealTimeListener;

/**
 * 用以实时获取数据的客户端基类，存储共用的监听对象以及参数
 */
public abstract class BaseRealTimeClient<T extends RealTimeBase> {
    /**
     * TAG
     */
    private static final String TAG = BaseRealTimeClient.class.getSimpleName();

    /**
     * 增加数据的监听对象
     */
    protected RealTimeListener listener;

    /**
     * 停止数据监听对象
     */
    protected RealTimeListener stopListener;

    /**
     * Guards only the two listener assignments in the setters; subclass callbacks read the fields
     * under their own lock.
     */
    private final Object lock = new Object();

    /**
     * 上下文对象
     */
    protected Context context;

    /**
     * 用以获取数据的客户端基类构造函数
     *
     * @param context 上下文对象
     */
    public BaseRealTimeClient(Context context) {
        this.context = context;
    }

    /**
     * 设置监听对象
     *
     * @param listener 增加数据的监听对象
     */
    public void setListener(RealTimeListener listener) {
        synchronized (lock) {
            this.listener = listener;
        }
        // start() runs after the lock is released and on every call, even when the listener passed
        // is null.
        start();
    }

    /**
     * 设置停止数据的监听对象
     *
     * @param stopListener 停止数据监听对象
     */
    public void setStopListener(RealTimeListener stopListener) {
        synchronized (lock) {
            this.stopListener = stopListener;
        }
        stop();
    }

    /**
     * 开始监听
     */
    public abstract void start();

    /**
     * 停止监听
     */
    public abstract void stop();

    /**
     * HiHealthKit 结果判断
     *
     * @param code 结果码
     * @return 是否成功
     */
    public boolean isSuccess(int code) {
        int formatCode = normalizeCode(code);
        return formatCode == 0;
    }

    /**
     * 结果码规范化统一方法
     *
     * @param resultCode 结果代码
     * @return 统一结果代码
     */
    public int normalizeCode(int resultCode) {
        // Only 100000 is remapped; every other code, including 0, passes through, so isSuccess
        // accepts exactly 0 and 100000.
        if (resultCode == 100000) {
            return 0;
        }
        return resultCode;
    }
}
