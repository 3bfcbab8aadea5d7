/*
 * Streams live sport data through startRealTimeSportData and starts a sport session with the fixed
 * type 264, then ends both with stopSport and stopRealTimeSportData. Each data change becomes a
 * SportRealtimeData delivered through onRunning, and a change from lastSportState also triggers
 * onPause, onStop or onContinue. Start failures go to the read listener's onError, while the two
 * stop results are merged by a shared counter into a single stop-listener notification. Progress
 * is logged at error level through Logger.e. The callbacks cast the listener fields, so they must
 * hold RealTimeSportDataReadListener and RealTimeDataStopListener instances.
 */
package com.huawei.hiresearch.sensor.service.realtime;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.huawei.hihealth.listener.ResultCallback;
import com.huawei.hihealthkit.data.store.HiHealthDataStore;
import com.huawei.hihealthkit.data.store.HiSportDataCallback;
import com.huawei.hiresearch.common.convertor.Convert;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.model.sport.realtime.SportRealtimeData;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;
import com.huawei.hiresearch.sensor.listener.RealTimeSportDataReadListener;

/**
 * 实时运动数据读取客户端
 */
public class SportRealTimeReadClient extends BaseRealTimeClient<SportRealtimeData> {
    /**
     * Guards the listener callbacks
     */
    private final Object callbackLock = new Object();

    /**
     * 上一次运动数据状态
     */
    private int lastSportState = 0;

    /**
     * 运动数据读取客户端构造函数
     *
     * @param context 上下文对象
     */
    public SportRealTimeReadClient(Context context) {
        super(context);
    }

    /**
     * 开始监听
     */
    public void start() {
        Logger.e("SportRealTimeReadClient", "start", "start …………");

        // The real-time data stream is requested before the sport is started; each call answers
        // through its own callback.
        HiHealthDataStore.startRealTimeSportData(context, new HiSportDataCallback() {
            @Override
            public void onResult(int resultCode) {
                Logger.e("SportRealTimeReadClient", "onResult", resultCode + "");
                // Only failures are forwarded to the listener; success is just logged.
                if (!isSuccess(resultCode)) {
                    synchronized (callbackLock) {
                        RealTimeSportDataReadListener listener =
                                (RealTimeSportDataReadListener) SportRealTimeReadClient.this.listener;
                        if (listener != null) {
                            listener.onError(resultCode, "HiHealthKit inner error!    ");
                            Logger.e("SportRealTimeReadClient", "onResult", "listener.onError");
                        }
                    }
                }
            }

            @Override
            public void onDataChanged(int state, Bundle bundle) {
                // The whole bundle is serialized to JSON for the log on every change, before any
                // mapping.
                Logger.e("SportRealTimeReadClient", "onDataChanged", JSON.toJSONString(bundle));
                SportRealtimeData sportData = new SportRealtimeData();
                // returnCode keeps the raw state; whenever a bundle is present, sportState is
                // overwritten from the bundle's "sportState" key, or set to 0 when that key is
                // absent.
                sportData.setReturnCode(state);
                sportData.setSportState(state);
                // Keys whose Convert result is null default to 0, and the timestamp comes from
                // DateUtil at processing time; with a null bundle only returnCode and sportState
                // are set.
                if (bundle != null) {
                    Object objDistance = bundle.get("distance");
                    Object objDuration = bundle.get("duration");
                    Object objHeartRate = bundle.get("heartRate");
                    Object objSpeed = bundle.get("speed");
                    Integer distance = Convert.toInt(objDistance);
                    sportData.setDistance(distance == null ? 0 : distance);

                    Integer duration = Convert.toInt(objDuration);
                    sportData.setDuration(duration == null ? 0 : duration);

                    Integer heartRate = Convert.toInt(objHeartRate);
                    sportData.setHeartRate(heartRate == null ? 0 : heartRate);

                    Integer speed = Convert.toInt(objSpeed);
                    sportData.setSpeed(speed == null ? 0 : speed);

                    sportData.setTimeStamp(DateUtil.getUnixTimeByCalendar());

                    Integer calorie = Convert.toInt(bundle.get("calorie"));
                    sportData.setCalorie(calorie == null ? 0 : calorie);

                    Integer pace = Convert.toInt(bundle.get("pace"));
                    sportData.setPace(pace == null ? 0 : pace);

                    Integer sportState = Convert.toInt(bundle.get("sportState"));
                    sportData.setSportState(sportState == null ? 0 : sportState);

                    Double altitude = Convert.toDouble(bundle.get("altitude"));
                    sportData.setAltitude(altitude == null ? 0 : altitude);

                    Integer totalSteps = Convert.toInt(bundle.get("totalSteps"));
                    sportData.setTotalSteps(totalSteps == null ? 0 : totalSteps);

                    Integer stepRate = Convert.toInt(bundle.get("stepRate"));
                    sportData.setStepRate(stepRate == null ? 0 : stepRate);

                    Integer totalCreep = Convert.toInt(bundle.get("totalCreep"));
                    sportData.setTotalCreep(totalCreep == null ? 0 : totalCreep);

                    Float totalDescent = Convert.toFloat(bundle.get("totalDescent"));
                    sportData.setTotalDescent(totalDescent == null ? 0 : totalDescent);
                }
                // onRunning, the transition check and the lastSportState update run under callbackLock,
                // so concurrent updates see a consistent previous state.
                synchronized (callbackLock) {
                    RealTimeSportDataReadListener listener =
                            (RealTimeSportDataReadListener) SportRealTimeReadClient.this.listener;
                    if (listener != null) {
                        Logger.e("SportRealTimeReadClient", "start onRunning", sportData.toString());
                        listener.onRunning(sportData);
                        // lastSportState starts at 0, so a first callback with state 4 fires
                        // onStop at once, and a repeated 4 fires nothing more.
                        if (state != lastSportState) {
                            notifySportState(state, listener);
                            Logger.e("SportRealTimeReadClient", "sendCallBack", state + "");
                        }
                    }
                    // Updated even without a listener, so a listener added later misses
                    // transitions that happened while none was set.
                    lastSportState = state;
                }
            }
        });

        // Unlike SportReadClient, this client fixes the sport type here rather than taking it from
        // the constructor.
        HiHealthDataStore.startSport(context, 264, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Object msg) {
                Logger.e("SportRealTimeReadClient", "startSport", resultCode + " " + msg);
                synchronized (callbackLock) {
                    RealTimeSportDataReadListener listener =
                            (RealTimeSportDataReadListener) SportRealTimeReadClient.this.listener;
                    // Only failures reach the listener; a String msg becomes the error text, and
                    // anything else gets a fixed message.
                    if (listener != null && !isSuccess(resultCode)) {
                        if (msg instanceof String) {
                            listener.onError(resultCode, (String) msg);
                            Logger.e("SportRealTimeReadClient", "startSport onError", "");
                        } else {
                            listener.onError(resultCode, "HiHealth Kit inner error!");
                            Logger.e("SportRealTimeReadClient", "startSport onError", "HiHealth Kit inner error!");
                        }
                    }
                }
            }
        });
    }

    /**
     * 停止数据监听
     */
    @Override
    public void stop() {
        Logger.e("SportRealTimeReadClient", "stop", " ");
        // Both stop calls report to stopListener, which is notified once per stop: onError on the
        // first failure, or onSuccess after both succeed.
        final int[] pending = {2};
        // pending lives in a one-element array so both anonymous callbacks can decrement the same
        // count; it is created per stop call, so each stop reports independently.
        HiHealthDataStore.stopSport(context, new ResultCallback() {
            /**
             * HiHealth Kit 调用返回结果
             *
             * @param errCode 错误码
             * @param msg     返回信息
             */
            @Override
            public void onResult(int errCode, Object msg) {
                Logger.e("SportRealTimeReadClient", "stop", errCode + "" + msg);
                synchronized (callbackLock) {
                    // With pending at 2, a first success decrements it to 1 and returns silently,
                    // and the second result decrements it to 0 and is reported whether it
                    // succeeded or failed. A first failure also decrements to 1 but is reported at
                    // once, and zeroing pending makes the later result return at the first check.
                    // The same test runs in both callbacks under callbackLock, so arrival order
                    // does not matter.
                    if (pending[0] <= 0 || (--pending[0] > 0 && isSuccess(errCode))) {
                        return;
                    }
                    pending[0] = 0;
                    RealTimeDataStopListener listener =
                            (RealTimeDataStopListener) SportRealTimeReadClient.this.stopListener;
                    if (listener != null) {
                        if (isSuccess(errCode)) {
                            listener.onSuccess();
                            Logger.e("SportRealTimeReadClient", "stop onSuccess", "");
                        } else {
                            listener.onError(errCode, "HiHealthKit inner error!");
                            Logger.e("SportRealTimeReadClient", "stop onError", "HiHealthKit inner error!");
                        }
                    }
                }
            }
        });

        HiHealthDataStore.stopRealTimeSportData(context, new HiSportDataCallback() {
            @Override
            public void onResult(int resultCode) {
                synchronized (callbackLock) {
                    // Same counting rule as the stopSport callback: this result is reported when
                    // it is the first failure, or when it arrives second after a success.
                    if (pending[0] <= 0 || (--pending[0] > 0 && isSuccess(resultCode))) {
                        return;
                    }
                    pending[0] = 0;
                    RealTimeDataStopListener listener =
                            (RealTimeDataStopListener) SportRealTimeReadClient.this.stopListener;
                    if (listener != null) {
                        if (isSuccess(resultCode)) {
                            listener.onSuccess();
                        } else {
                            listener.onError(resultCode, "HiHealthKit inner error!   ");
                        }
                    }
                }
            }

            // Data delivered to the stop callback is ignored.
            @Override
            public void onDataChanged(int state, Bundle bundle) {
            }
        });
    }

    /**
     * Called only with a listener set and a state differing from lastSportState; 1 maps to
     * onPause, 4 to onStop and 3 to onContinue, and other values call nothing.
     */
    private void notifySportState(int newState, RealTimeSportDataReadListener listener) {
        if (newState == 1) {
            listener.onPause();
        } else if (newState == 4) {
            listener.onStop();
        } else if (newState == 3) {
            listener.onContinue();
        }
    }
}
