/*
 * Answers sport history queries and manages two kinds of real-time sport readers. The summary
 * query runs four queries one after another (steps, distance, calories, intensity), keeps each
 * success in a one-slot holder, and merges them into daily SportSumData. The first failure skips
 * the remaining queries and becomes the final response. Walk, ride and run queries share one
 * generic path that converts the result to SingleSportDataResp. Reader fields hold the current
 * real-time clients until a stop method clears them.
 */
package com.huawei.hiresearch.sensor.service;

import android.content.Context;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.sport.SportSumData;
import com.huawei.hiresearch.common.model.sport.realtime.SportRealtimeData;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;
import com.huawei.hiresearch.sensor.listener.RealTimeSportDataReadListener;
import com.huawei.hiresearch.sensor.model.bean.inner.InnerSportSumData;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.single.InnerRideData;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.single.InnerRunData;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.single.InnerSingleSportData;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.single.InnerWalkData;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerCalorie;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerDistance;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerIntensity;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerStep;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.huawei.hiresearch.sensor.model.response.SingleSportDataResp;
import com.huawei.hiresearch.sensor.model.response.SportSumDataResp;
import com.huawei.hiresearch.sensor.service.history.BaseHistoryClient;
import com.huawei.hiresearch.sensor.service.realtime.BaseRealTimeClient;
import com.huawei.hiresearch.sensor.service.realtime.SportReadClient;
import com.huawei.hiresearch.sensor.service.realtime.SportRealTimeReadClient;
import com.huawei.hiresearch.sensor.utils.InnerDataMerger;
import com.huawei.hiresearch.sensor.utils.ResponseConverter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动数据查询接口
 */
public class SportDataService extends BaseHistoryClient {
    /**
     * Each field holds the current reader, or null when none is active. pauseRealtimeSport stops
     * the reader but keeps the reference.
     */
    private BaseRealTimeClient realtimeSportReader;
    private BaseRealTimeClient sportReader;

    /**
     * 运动数据服务构造方法
     *
     * @param context   上下文
     * @param code      唯一码
     */
    public SportDataService(Context context, int code) {
        super(context, code);
    }

    /**
     * pauseRealtimeSport 暂停读取实时运动数据
     */
    public void pauseRealtimeSport() {
        // Stops the live reader but keeps the field set. The next startRealtimeSportRead stops it
        // again and replaces it.
        if (realtimeSportReader != null) {
            realtimeSportReader.stop();
        }
    }

    /**
     * querySportSum 查询简单运动数据
     *
     * @param dataQuery 查询条件
     * @return 查询结果
     */
    public Observable<SportSumDataResp> querySportSum(DataQuery dataQuery) {
        // One-slot holders that the chained lambdas fill in order. They are created per call and
        // shared by all subscriptions to the returned Observable.
        final MessageDataResponse[] stepResp = new MessageDataResponse[]{null};
        final MessageDataResponse[] distanceResp = new MessageDataResponse[]{null};
        final MessageDataResponse[] calorieResp = new MessageDataResponse[]{null};
        final MessageDataResponse[] intensityResp = new MessageDataResponse[]{null};
        // Order is step, then distance, then calorie, then intensity. For example, a failed
        // distance query skips calorie and intensity, and the final response carries distance's
        // code and message.
        return queryData(dataQuery, InnerStep.class)
                .flatMap(internalResp -> queryDistance(stepResp, dataQuery, internalResp))
                .flatMap(internalResp -> queryCalorie(distanceResp, dataQuery, (MessageDataResponse) internalResp))
                .flatMap(internalResp -> queryIntensity(calorieResp, dataQuery, (MessageDataResponse) internalResp))
                .flatMap(internalResp -> combineSportSum(intensityResp, stepResp, distanceResp, calorieResp,
                        (MessageDataResponse) internalResp));
    }

    private ObservableSource queryDistance(MessageDataResponse[] stepResp, DataQuery dataQuery,
                                           MessageDataResponse internalResp) {
        // The step result is stored only on success, and only then is the distance query started.
        if (internalResp.getSuccess()) {
            stepResp[0] = internalResp;
            return queryData(dataQuery, InnerDistance.class);
        } else {
            // A failure is copied without data and passed on unchanged through queryCalorie and
            // queryIntensity to combineSportSum.
            return Observable.just(new MessageDataResponse(internalResp.getCode(), internalResp.getMessage(),
                    internalResp.getSuccess()));
        }
    }

    private ObservableSource queryCalorie(MessageDataResponse[] distanceResp, DataQuery dataQuery,
                                          MessageDataResponse internalResp) {
        if (internalResp.getSuccess()) {
            distanceResp[0] = internalResp;
            return queryData(dataQuery, InnerCalorie.class);
        } else {
            return Observable.just(new MessageDataResponse(internalResp.getCode(), internalResp.getMessage(),
                    internalResp.getSuccess()));
        }
    }

    private ObservableSource queryIntensity(MessageDataResponse[] calorieResp, DataQuery dataQuery,
                                            MessageDataResponse internalResp) {
        if (internalResp.getSuccess()) {
            calorieResp[0] = internalResp;
            return queryData(dataQuery, InnerIntensity.class);
        } else {
            return Observable.just(new MessageDataResponse(internalResp.getCode(), internalResp.getMessage(),
                    internalResp.getSuccess()));
        }
    }

    /**
     * Gets the intensity result, or the first failure, at the end of the chain. It fills the data
     * only when every query succeeded.
     */
    private static ObservableSource combineSportSum(MessageDataResponse[] intensityResp,
                                                    MessageDataResponse[] stepResp,
                                                    MessageDataResponse[] distanceResp,
                                                    MessageDataResponse[] calorieResp,
                                                    MessageDataResponse internalResp) {
        SportSumDataResp resp = new SportSumDataResp();
        resp.setSuccess(internalResp.getSuccess());
        if (internalResp.getSuccess()) {
            intensityResp[0] = internalResp;
            // Merges the step, distance, calorie and intensity lists in that argument order. The
            // raw List casts trust that queryData returned matching inner classes.
            List<InnerSportSumData> sportSumData = InnerDataMerger.mergeSportSumData(
                    (List) stepResp[0].getData(),
                    (List) distanceResp[0].getData(),
                    (List) calorieResp[0].getData(),
                    (List) intensityResp[0].getData());

            // A null merge result leaves the data unset while success stays true.
            if (sportSumData != null) {
                List<SportSumData> temp = new ArrayList<>();
                for (InnerSportSumData data : sportSumData) {
                    // The merged record's start timestamp is turned into an int date with
                    // DateUtil. Each record becomes one SportSumData.
                    temp.add(new SportSumData(DateUtil.getIntDateFromTimeStamp(data.getDataStartTime()),
                            data.getSteps(), data.getDistance(), data.getCalories(), data.getIntensity()));
                }
                resp.setData(temp);
            }
        } else {
            resp.setCode(internalResp.getCode());
            resp.setMessage(internalResp.getMessage());
        }
        // cache() keeps the single response for any later subscribers to this inner source.
        return Observable.just(resp).cache();
    }

    /**
     * queryWalk 查询步行数据
     *
     * @param dataQuery 查询条件
     * @return 单次运动数据
     */
    public Observable<SingleSportDataResp> queryWalk(DataQuery dataQuery) {
        // Walk, ride and run differ only in the inner class passed to querySingleSport.
        return querySingleSport(dataQuery, InnerWalkData.class);
    }

    /**
     * queryRide 查询骑行数据
     *
     * @param dataQuery 查询条件
     * @return 单次运动数据
     */
    public Observable<SingleSportDataResp> queryRide(DataQuery dataQuery) {
        return querySingleSport(dataQuery, InnerRideData.class);
    }

    /**
     * queryRun 查询跑步数据
     *
     * @param dataQuery 查询条件
     * @return 单次运动数据
     */
    public Observable<SingleSportDataResp> queryRun(DataQuery dataQuery) {
        return querySingleSport(dataQuery, InnerRunData.class);
    }

    /**
     * startRealtimeSportRead 开始读取实时运动数据
     *
     * @param listener listener
     */
    public void startRealtimeSportRead(RealTimeSportDataReadListener<SportRealtimeData> listener) {
        // Unlike the heart-rate reader in HealthDataService, an existing reader is stopped and a
        // new client is always created. Each start therefore begins a new session.
        if (realtimeSportReader != null) {
            realtimeSportReader.stop();
        }
        realtimeSportReader = new SportRealTimeReadClient(context);
        realtimeSportReader.setListener(listener);
    }

    /**
     * stopRealtimeSportRead 结束读取实时运动数据
     *
     * @param listener listener
     */
    public void stopRealtimeSportRead(RealTimeDataStopListener listener) {
        // Passes the stop listener to the current reader and clears the field. stop() is not
        // called here.
        if (realtimeSportReader != null) {
            realtimeSportReader.setStopListener(listener);
        }
        realtimeSportReader = null;
    }

    /**
     * stopRealtimeSport 结束读取实时运动数据
     */
    public void stopRealtimeSport() {
        // Stops the reader directly and clears the field.
        if (realtimeSportReader != null) {
            realtimeSportReader.stop();
        }
        realtimeSportReader = null;
    }

    /**
     * startSportRead 开始读取自定义运动数据
     *
     * @param sportId  运动ID
     * @param listener 监听对象
     */
    public void startSportRead(int sportId, RealTimeSportDataReadListener<SportRealtimeData> listener) {
        // The previous reader, if any, gets the same listener as its stop listener before the
        // field is replaced. The compiler accepts the read listener type here.
        if (sportReader != null) {
            sportReader.setStopListener(listener);
        }
        // A new reader is created for every call, tied to the given sportId.
        sportReader = new SportReadClient(context, sportId);
        sportReader.setListener(listener);
    }

    /**
     * stopSportRead 结束读取自定义运动
     *
     * @param listener 监听对象
     */
    public void stopSportRead(RealTimeDataStopListener listener) {
        // Passes the stop listener to the reader and clears the field so the next startSportRead
        // builds a new one.
        if (sportReader != null) {
            sportReader.setStopListener(listener);
        }
        sportReader = null;
    }

    /**
     * The bound on T limits queries to single-sport inner classes. The result is converted with
     * the same flatMap pattern used for the health queries.
     */
    private <T extends InnerSingleSportData> Observable<SingleSportDataResp> querySingleSport(DataQuery dataQuery,
                                                                                              Class<T> dataClass) {
        return queryData(dataQuery, dataClass)
                .flatMap(SportDataService::convertSingleSport);
    }

    private static ObservableSource convertSingleSport(MessageDataResponse healthDataResponse) {
        return ResponseConverter.convertResponse(healthDataResponse, SingleSportDataResp.class);
    }
}
