/*
 * Entry point for reading the user's profile from two service queries: one for height and weight,
 * and one for gender and birthday. The queryProfileUserInfo method runs them one after the other
 * and copies height and weight from the first result into the second. The data it returns always
 * comes from the gender and birthday query.
 */
package com.huawei.hiresearch.sensor.provider;

import android.content.Context;

import com.huawei.hiresearch.common.model.user.UserProfileInfo;
import com.huawei.hiresearch.sensor.model.response.UserProfileInfoResp;
import com.huawei.hiresearch.sensor.service.UserProfileService;

import io.reactivex.Observable;

/**
 * 获取体重、身高等用户数据的入口提供类，实现数据读取
 *
 */
public class UserProvider {

    private final UserProfileService service;

    public UserProvider(Context context, int accessToken) {
        service = new UserProfileService(context, accessToken);
    }

    /**
     * 获取身高、体重等用户特征数据
     */
    public Observable<UserProfileInfoResp> queryProfileFeatureData() {
        return service.queryWeightAndHeight();
    }

    /**
     * 获取用户信息数据
     */
    public Observable<UserProfileInfoResp> queryProfileInfo() {
        return service.queryGenderAndBirthday();
    }

    /**
     * 获取全部用户数据，将特征数据中的身高、体重合并到用户信息中
     */
    public Observable<UserProfileInfoResp> queryProfileUserInfo() {

        // A one-element array lets both lambdas share one value. It starts as an empty
        // UserProfileInfo, so if the feature query fails, the merge copies that object's default
        // height and weight.
        final UserProfileInfo[] featureResp = {new UserProfileInfo()};

        // The profile-info query is only made after the feature query emits, so the two calls
        // never overlap.
        return queryProfileFeatureData()
                .flatMap(resp -> {
                    if (resp.getSuccess()) {
                        featureResp[0] = resp.getData();
                    }

                    return queryProfileInfo();
                })
                .flatMap(userProfileInfoDataResp -> {
                    // A failed info response goes out unchanged, with no height or weight merged
                    // in.
                    if (userProfileInfoDataResp.getSuccess()) {
                        UserProfileInfo data = userProfileInfoDataResp.getData();
                        data.setHeight(featureResp[0].getHeight());
                        data.setWeight(featureResp[0].getWeight());
                        userProfileInfoDataResp.setData(data);
                    }

                    // Emits the one merged response. Because of the flatMap, each emission of the
                    // feature query causes one info query.
                    return Observable.just(userProfileInfoDataResp).cache();
                });
    }
}
