/*
 * Leaves a study project and removes locally stored devices. quitProject checks the project code,
 * looks up that project's study provider and subscribes to its quit call, sending success, a
 * failed response or an error to the view. Every error path goes through onQuitProjectError, which
 * does nothing when no view is attached. clearDevice is a separate call and does not depend on the
 * quit result.
 */
package com.demo.respiratoryhealthstudy.mine.presenter;

import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.core.entry.BltDevice;
import com.demo.respiratoryhealthstudy.manager.DevicesManager;
import com.demo.respiratoryhealthstudy.mine.contract.IQuitProjectContract;
import com.demo.respiratoryhealthstudy.utils.GlobalDataCenter;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.provider.StudyProjectProvider;

import java.util.List;

public class QuitProjectPresenter extends BasePresenter<IQuitProjectContract.View> implements IQuitProjectContract.Presenter {


    @Override
    public void quitProject(String projectCode) {
        if (TextUtils.isEmpty(projectCode)) {
            onQuitProjectError("projectCode == null");
            return;
        }

        // The provider is looked up per project code, so a code with no provider stops here with
        // an error message that includes the code.
        BridgeManager instance = BridgeManager2.getInstance(projectCode);
        StudyProjectProvider provider = instance.getStudyProjectProvider();
        if (provider == null) {
            onQuitProjectError("studyProjectProvider == null, projectCode:" + projectCode);
            return;
        }
        addSubscribe(provider.quit().subscribe(response -> {
            if (mView == null) {
                return;
            }
            if (response.getSuccess()) {
                mView.onQuitProjectSuccess();
            } else {
                mView.onQuitProjectFail(response);
            }
        }, throwable -> {
            onQuitProjectError(throwable.getMessage());
        }));
    }

    private void onQuitProjectError(String errMsg) {
        if (mView != null) {
            mView.onQuitProjectError(errMsg);
        }
    }

    @Override
    public void clearDevice() {
        // Each device is removed both from the local store and from DevicesManager. The data
        // center is cleared even when the device list is null.
        List<BltDevice> devices = GlobalDataCenter.getInstance().getLocalDevices();
        if (devices != null) {
            for (BltDevice device : devices) {
                GlobalDataCenter.getInstance().mayRemoveFromLocal(device);
                DevicesManager.getInstance().removeDevice(device);
            }
        }
        GlobalDataCenter.getInstance().clear();
    }
}
