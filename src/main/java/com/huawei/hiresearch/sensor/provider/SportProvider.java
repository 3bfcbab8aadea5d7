/*
 * Entry point for sport data: the combined sport summary, the single-sport queries for walking,
 * riding and running, and live sport streams. Each instance owns one SportDataService built from
 * the Context and access token, and every method passes its call on to it. The walk, ride and run
 * queries go through MainTransformer, while the summary query does not. Live streams start either
 * in general or for a given sport type, and each has its own stop call.
 */
package com.huawei.hiresearch.sensor.provider;

import android.content.Context;

import com.huawei.hiresearch.common.model.sport.realtime.SportRealtimeData;
import com.huawei.hiresearch.common.transformer.MainTransformer;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;
import com.huawei.hiresearch.sensor.listener.RealTimeSportDataReadListener;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.huawei.hiresearch.sensor.model.response.SingleSportDataResp;
import com.huawei.hiresearch.sensor.model.response.SportSumDataResp;
import com.huawei.hiresearch.sensor.service.SportDataService;

import io.reactivex.Observable;

/**
 * 获取运动等健康数据的入口提供类，实现数据读取，实时数据采集监听器注册功能
 *
 */
public class SportProvider {

    /**
     * Created once per provider and used by every query and stream method.
     */
    private final SportDataService service;

    public SportProvider(Context context, int accessToken) {
        service = new SportDataService(context, accessToken);
    }

    /**
     * 获取运动总数据
     *
     * @param query 查询条件配置
     */
    public Observable<SportSumDataResp> querySportSum(DataQuery query) {
        // Returns the service's Observable without a MainTransformer step, so callers get it as
        // the service built it.
        return service.querySportSum(query);
    }

    /**
     * 单独获取步行数据
     *
     * @param query 查询条件配置
     */
    public Observable<SingleSportDataResp> querySingleSportWalk(DataQuery query) {
        // Walk, ride and run differ only in which service query they call; each wraps the result
        // in a new MainTransformer.
        return service.queryWalk(query).compose(new MainTransformer<>());
    }

    /**
     * 单独获取骑行数据
     *
     * @param query 查询条件配置
     */
    public Observable<SingleSportDataResp> querySingleSportRide(DataQuery query) {
        return service.queryRide(query).compose(new MainTransformer<>());
    }

    /**
     * 单独获取跑步数据
     *
     * @param query 查询条件配置
     */
    public Observable<SingleSportDataResp> querySingleSportRun(DataQuery query) {
        return service.queryRun(query).compose(new MainTransformer<>());
    }

    /**
     * 获取实时运动数据
     *
     * @param readListener 监听回调配置
     */
    public void startRealtimeSport(RealTimeSportDataReadListener<SportRealtimeData> readListener) {
        // Starts the general live sport stream; stop it with stopRealtimeSport.
        service.startRealtimeSportRead(readListener);
    }

    /**
     * 获取指定类型的运动实时数据
     *
     * @param type 运动类型
     * @param readListener 监听回调配置
     */
    public void startSport(int type, RealTimeSportDataReadListener<SportRealtimeData> readListener) {
        // Passes the sport type straight to the service, so valid type values depend on
        // SportDataService; stop this stream with stopSport.
        service.startSportRead(type, readListener);
    }

    /**
     * 停止实时运动数据的获取
     *
     * @param dataStopListener 监听回调配置
     */
    public void stopRealtimeSport(RealTimeDataStopListener dataStopListener) {
        service.stopRealtimeSportRead(dataStopListener);
    }

    /**
     * Stops the general stream through stopRealtimeSport, with no stop listener.
     */
    public void stopRealtimeSport() {
        service.stopRealtimeSport();
    }

    /**
     * 停止指定类型的实时运动数据
     *
     * @param dataStopListener 监听回调配置
     */
    public void stopSport(RealTimeDataStopListener dataStopListener) {
        service.stopSportRead(dataStopListener);
    }

    /**
     * 取消所有订阅
     */
    public void dispose() {
        // Calls the service's pauseRealtimeSport and no other method, so only the service decides
        // what this ends.
        service.pauseRealtimeSport();
    }
}
