/*
 * Asks the sensor SDK for permission to read the user's profile data and passes the outcome to the
 * view. requestAuth builds a personal-data permission config with the profile feature and sex/age
 * items, wraps it in the research permission config and subscribes to the authorization request.
 * It then hands the resulting Disposable to addSubscribe.
 */
package com.demo.respiratoryhealthstudy.mine.presenter;

import com.demo.respiratoryhealthstudy.mine.contract.PersonalInfoContract;
import com.huawei.hiresearch.sensor.SensorManager;
import com.huawei.hiresearch.sensor.config.HiResearchDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.PersonalDataPermissionConfig;
import com.misanix.common.log.LogUtils;

import io.reactivex.disposables.Disposable;

public class PersonalInfoPresenter extends PersonalInfoContract.Presenter {


    @Override
    public void requestAuth() {
        SensorManager sensorManager = SensorManager.getInstance();
        PersonalDataPermissionConfig personalDataPermissionConfig = new PersonalDataPermissionConfig();
        personalDataPermissionConfig.userProfileFeature();
        personalDataPermissionConfig.userSexAge();
        HiResearchDataPermissionConfig dataPermissionConfig = new HiResearchDataPermissionConfig();
        dataPermissionConfig.setUserProfile(personalDataPermissionConfig);
        // A response with getSuccess false reports the server's code and message. A thrown error
        // has no code, so null is passed along with the exception message.
        Disposable disposable =
            sensorManager.requestAuth(dataPermissionConfig).subscribe(response -> {
                if (response.getSuccess()) {
                    mView.requestAuthSuccess();
                } else {
                    String code = response.getCode();
                    String message = response.getMessage();
                    mView.requestAuthError(code, message);
                }
            }, throwable -> {
                LogUtils.e(throwable.getMessage());
                mView.requestAuthError(null, throwable.getMessage());
            });
        addSubscribe(disposable);
    }


}
