/*
 * Reads profile values by name in pairs (weight with height, gender with birthday) and combines
 * each pair into one UserProfileInfoResp. The second query runs only after the first emits. The
 * response first takes the first query's status, and the second query's failure replaces it only
 * if the first succeeded, so the earliest failure is reported. The info object is attached even
 * when a query failed, holding whichever values were read.
 */
package com.huawei.hiresearch.sensor.service;

import android.content.Context;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.user.UserProfileInfo;
import com.huawei.hiresearch.sensor.model.response.UserProfileInfoResp;
import com.huawei.hiresearch.sensor.service.history.BaseHistoryClient;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 用户信息查询类
 */
public class UserProfileService extends BaseHistoryClient {

    /**
     * 用户信息查询类
     *
     * @param context  上下文
     * @param code     唯一码
     */
    public UserProfileService(Context context, int code) {
        super(context, code);
    }

    /**
     * queryWeightAndHeight 查询体重与身高数据
     *
     * @return 用户信息响应
     */
    public Observable<UserProfileInfoResp> queryWeightAndHeight() {
        // Both Observables are built here, but the height query runs only when the first flatMap
        // returns it.
        Observable<MessageDataResponse<Object>> weightRespObservable = queryByName("getWeight");
        Observable<MessageDataResponse<Object>> heightRespObservable = queryByName("getHeight");
        // resp and info are created once per call and shared by every subscription, so
        // re-subscribing updates the same objects.
        final UserProfileInfoResp resp = new UserProfileInfoResp();
        final UserProfileInfo info = new UserProfileInfo();
        return weightRespObservable
                .flatMap(weightResp -> {
                    // The response starts with weight's code, message and success before height is
                    // checked.
                    resp.copyFrom(weightResp);
                    if (weightResp.getSuccess()) {
                        // The weight value is cast to Float, so the data for this name must be a
                        // Float.
                        info.setWeight((Float) weightResp.getData());
                    }
                    return heightRespObservable;
                })
                .flatMap(heightResp -> {
                    // A height failure overrides the status only if weight succeeded. When both
                    // fail, weight's error is kept.
                    if (heightResp.getSuccess()) {
                        info.setHeight((Integer) heightResp.getData());
                    } else if (resp.getSuccess()) {
                        resp.copyFrom(heightResp);
                    }
                    // info is attached even on failure and holds whichever values were read.
                    resp.setData(info);
                    return Observable.just(resp).cache();
                });
    }

    /**
     * queryGenderAndBirthday 查询性别和生日
     *
     * @return 用户信息响应体
     */
    public Observable<UserProfileInfoResp> queryGenderAndBirthday() {
        // Same pattern as queryWeightAndHeight, with gender first and birthday second.
        Observable<MessageDataResponse<Object>> genderRespObservable = queryByName("getGender");
        Observable<MessageDataResponse<Object>> birthdayRespObservable = queryByName("getBirthday");
        final UserProfileInfoResp resp = new UserProfileInfoResp();
        final UserProfileInfo info = new UserProfileInfo();
        return genderRespObservable
                .flatMap(genderResp -> {
                    resp.copyFrom(genderResp);
                    if (genderResp.getSuccess()) {
                        // Gender and birthday are both cast to Integer, so the data for these
                        // names must be Integer values.
                        info.setGender((Integer) genderResp.getData());
                    }
                    return birthdayRespObservable;
                })
                .flatMap(birthdayResp -> {
                    // A birthday failure replaces the status only when the gender query succeeded,
                    // so the first failure wins.
                    if (birthdayResp.getSuccess()) {
                        info.setBirthday((Integer) birthdayResp.getData());
                    } else if (resp.getSuccess()) {
                        resp.copyFrom(birthdayResp);
                    }
                    resp.setData(info);
                    return Observable.just(resp).cache();
                });
    }
}
