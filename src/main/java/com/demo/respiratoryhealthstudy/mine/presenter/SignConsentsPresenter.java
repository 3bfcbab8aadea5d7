/*
 * Joins the signed-in user to a study project. joinProject gets the project's authentication
 * provider, reads its sign-in record as HWSignIn and needs a non-empty open ID from it. It then
 * calls the project's join endpoint with that ID and reports the result through
 * onJoinProjectSuccess or onJoinProjectFail. Each failure is shown to the view when one is
 * attached and is logged otherwise.
 */
package com.demo.respiratoryhealthstudy.mine.presenter;

import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.mine.contract.ISignConsentsView;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.misanix.common.log.LogUtils;

import io.reactivex.disposables.Disposable;

public class SignConsentsPresenter extends ISignConsentsView.ISignInformedConsentsPresenter {


    @Override
    public void joinProject(String projectCode) {
        // A null provider here means the project code was empty or BridgeManager2 returned no
        // manager for it. Both cases give the same failure message.
        AuthenticationProvider provider = getAuthenticationProvider(projectCode);
        if (provider == null) {
            onJoinProjectFail("projectCode == null", " mView == null");
            return;
        }
        //执行加入项目的逻辑
        HWSignIn hwSignIn = (HWSignIn) provider.getSign();
        if (hwSignIn == null) {
            onJoinProjectFail("hwSignIn == null", "hwSignIn mView == null");
            return;
        }
        String openID = hwSignIn.getHwOpenId();

        if (TextUtils.isEmpty(openID)) {
            onJoinProjectFail("hwSignIn == null", "hwSignIn mView == null");
            return;
        }

        // The study provider comes from BridgeManager2 for the same project code that supplied the
        // authentication provider. The open ID is sent in an HWJoinInfo.
        Disposable subscribe = BridgeManager2.getInstance(projectCode).getStudyProjectProvider()
            .join(new HWJoinInfo(openID))
            .subscribe(joinInfoHttpMessageResponse -> {
                if (joinInfoHttpMessageResponse.getSuccess()) {
                    onJoinProjectSuccess();
                } else {
                    onJoinProjectFail(joinInfoHttpMessageResponse.getMessage(), "join mView == null");
                }
            }, throwable -> {
                onJoinProjectFail(throwable.getMessage(), "err mView == null");
            });
        addSubscribe(subscribe);
    }

    private void onJoinProjectSuccess() {
        if (mView != null) {
            mView.onJoinProjectSuccess();
        } else {
            LogUtils.e(mTag, "mView == null");
        }
    }

    /**
     * The second argument is only used as log text when no view is attached; the view only ever
     * receives the first.
     */
    private void onJoinProjectFail(String message, String s) {
        if (mView != null) {
            mView.onJoinProjectFail(message);
        } else {
            LogUtils.e(mTag, s);
        }
    }

    private AuthenticationProvider getAuthenticationProvider(String projectCode) {

        if (!TextUtils.isEmpty(projectCode)) {
            BridgeManager brigeManager = BridgeManager2.getInstance(projectCode);
            if (brigeManager != null) {
                return brigeManager.getAuthenticationProvider();
            }
        }

        return null;
    }
}
