/*
 * Streams live sport data for a chosen sport type. start registers a HiSportDataCallback and then
 * calls startSport with the sportType given at construction; stop calls stopSport and then
 * unregisterSportData. Each data change is turned into a SportRealtimeData by updateSportData and
 * delivered through onRunning, then compared with lastState, so onPause, onStop or onContinue fire
 * only when the state changes. Registration and start failures go to the read listener's onError,
 * and only stopSport's result reaches the stop listener.
 */
package com.huawei.hiresearch.sensor.service.realtime;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hihealth.listener.ResultCallback;
import com.huawei.hihealthkit.data.store.HiHealthDataStore;
import com.huawei.hihealthkit.data.store.HiSportDataCallback;
import com.huawei.hiresearch.common.convertor.Convert;
import com.huawei.hiresearch.common.model.sport.realtime.SportRealtimeData;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;
import com.huawei.hiresearch.sensor.listener.RealTimeSportDataReadListener;

/**
 * 运动实时数据读取客户端
 */
public class SportReadClient extends BaseRealTimeClient<SportRealtimeData> {
    /**
     * TAG
     */
    private final String TAG = "SportReadClient";

    /**
     * Guards the listener callbacks
     */
    private final Object callbackLock = new Object();

    /**
     * 上一次运动数据状态
     */
    private int lastState = 0;

    /**
     * 运动类型
     */
    private int sportType;

    /**
     * 运动数据读取客户端构造函数
     *
     * @param context   上下文对象
     * @param sportType 运动种类
     */
    public SportReadClient(Context context, int sportType) {
        super(context);
        // Passed unchanged to startSport each time start runs.
        this.sportType = sportType;
    }

    /**
     * 开启监听
     */
    public void start() {
        // The data callback is registered before startSport is called; each reports through its
        // own callback, and a successful registration is not passed to the listener.
        HiHealthDataStore.registerSportData(context, new HiSportDataCallback() {
            @Override
            public void onResult(int resultCode) {
                if (!isSuccess(resultCode)) {
                    synchronized (callbackLock) {
                        RealTimeSportDataReadListener listener =
                                (RealTimeSportDataReadListener) SportReadClient.this.listener;
                        if (listener != null) {
                            listener.onError(resultCode, "HiHealth Kit inner error!");
                        }
                    }
                }
            }

            @Override
            public void onDataChanged(int state, Bundle bundle) {
                // All field mapping and state tracking happen in updateSportData.
                updateSportData(state, bundle);
            }
        });

        HiHealthDataStore.startSport(context, sportType, new ResultCallback() {
            public void onResult(int resultCode, Object msg) {
                synchronized (callbackLock) {
                    RealTimeSportDataReadListener listener =
                            (RealTimeSportDataReadListener) SportReadClient.this.listener;
                    // Only failures reach the listener; a String msg is used as the error text,
                    // and anything else gets a fixed message.
                    if (listener != null && !isSuccess(resultCode)) {
                        if (msg instanceof String) {
                            listener.onError(resultCode, (String) msg);
                        } else {
                            listener.onError(resultCode, "HiHealth Kit inner error!");
                        }
                    }
                }
            }
        });
    }

    /**
     * 回调运动数据和状态到客户端，仅运动状态改变的时候才会触发状态回调
     *
     * @param state  运动状态
     * @param bundle 运动数据集合
     */
    private void updateSportData(int state, Bundle bundle) {
        SportRealtimeData sportData = new SportRealtimeData();
        // returnCode keeps the raw state, while the sportState set here is overwritten from the
        // bundle whenever a bundle is present.
        sportData.setReturnCode(state);
        sportData.setSportState(state);
        // Every key whose Convert result is null is stored as 0, so a bundle lacking "pace" yields
        // pace 0; with a null bundle only returnCode and sportState are set.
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

            // The timestamp is taken when the callback is processed, not from the bundle.
            sportData.setTimeStamp(DateUtil.getUnixTimeByCalendar());


            Integer calorie = Convert.toInt(bundle.get("calorie"));
            sportData.setCalorie(calorie == null ? 0 : calorie);

            Integer pace = Convert.toInt(bundle.get("pace"));
            sportData.setPace(pace == null ? 0 : pace);

            Integer sportState = Convert.toInt(bundle.get("sportState"));
            // Replaces the sportState set from state; a bundle without "sportState" leaves it 0
            // even when state is non-zero. Transition detection below still compares state, not
            // this value.
            sportData.setSportState(sportState == null ? 0 : sportState);

            Double altitude = Convert.toDouble(bundle.get("altitude"));
            sportData.setAltitude(altitude == null ? 0 : altitude);

            Integer totalSteps = Convert.toInt(bundle.get("totalSteps"));
            sportData.setTotalSteps(totalSteps == null ? 0 : totalSteps);
            Integer stepRate = Convert.toInt(bundle.get("stepRate"));
            sportData.setStepRate(stepRate == null ? 0 : stepRate);

            Integer totalCreep = Convert.toInt(bundle.get("totalCreep"));
            sportData.setTotalCreep(totalCreep == null ? 0 : totalCreep);

            Float totalDescent=Convert.toFloat(bundle.get("totalDescent"));
            sportData.setTotalDescent(totalDescent == null ? 0 : totalDescent);
        }
        // Delivery and the lastState update share callbackLock, so concurrent updates compare against a
        // consistent previous state.
        synchronized (callbackLock) {
            RealTimeSportDataReadListener listener = (RealTimeSportDataReadListener) SportReadClient.this.listener;
            if (listener != null) {
                listener.onRunning(sportData);
                // Transitions compare the callback's state with lastState, which starts at 0:
                // states 3, 3, 1 over three callbacks give three onRunning calls, with onContinue
                // on the first and onPause on the third.
                if (state != lastState) {
                    notifySportState(state, listener);
                }
            }
            // Updated even when no listener is set, so a listener added later is not told about a
            // transition that happened without one.
            lastState = state;
        }
    }

    /**
     * 停止监听
     */
    @Override
    public void stop() {
        // The stop listener learns only stopSport's outcome.
        HiHealthDataStore.stopSport(context, new ResultCallback() {
            public void onResult(int resultCode, Object msg) {
                synchronized (callbackLock) {
                    RealTimeDataStopListener listener = (RealTimeDataStopListener) SportReadClient.this.stopListener;
                    if (listener != null) {
                        if (isSuccess(resultCode)) {
                            listener.onSuccess();
                        } else {
                            listener.onError(resultCode, "HiHealthKit inner error!");
                        }
                    }
                }
            }
        });

        // Its callbacks are empty, so the unregister outcome is never reported.
        HiHealthDataStore.unregisterSportData(context, new HiSportDataCallback() {
            public void onResult(int resultCode) {
            }

            public void onDataChanged(int state, Bundle bundle) {
            }
        });
    }

    /**
     * 运动状态变化时回调对应的监听方法
     *
     * @param state    状态
     * @param listener 监听对象
     */
    private void notifySportState(int state, RealTimeSportDataReadListener listener) {
        // State 1 maps to onPause, 4 to onStop and 3 to onContinue; any other value, including 0,
        // calls nothing.
        if (state == 1) {
            listener.onPause();
        } else if (state == 4) {
            listener.onStop();
        } else if (state == 3) {
            listener.onContinue();
        }
    }
}
