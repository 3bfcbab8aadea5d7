/*
 * Sends a device push token to the study project's backend through the bridge SDK, keyed by the
 * project code. The subscription is registered with addSubscribe; success, failure and error are
 * only logged, and the view receives no callback.
 */
package com.demo.respiratoryhealthstudy.main.presenter;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.main.contract.IUploadTokenContract;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.misanix.common.log.LogUtils;

public class UploadTokenPresenter extends BasePresenter<IUploadTokenContract.View> implements IUploadTokenContract.Presenter
{
	@Override
	public void uploadDeviceToken(String token)
	{
		String projectCode = URLS.PROJECT_CODE;
		addSubscribe(
				//调用sdk接口，上传token
				BridgeManager2.getInstance().getBridgeManager(projectCode).getStudyProjectProvider().uploadDeviceToken(token)
						.subscribe(
								(HttpMessageResponse resp) ->
								{
									LogUtils.i(mTag, "uploadDeviceToken resp " + resp);
									// A response with success false still arrives as a normal
									// emission; only thrown errors reach the second handler.
									if (resp.getSuccess())
									{
										LogUtils.i(mTag, "uploadDeviceToken success ");
									}
									else
									{
										LogUtils.i(mTag, "uploadDeviceToken fail ");
									}
								}, (Throwable e) ->
								{
									LogUtils.i(mTag, "uploadDeviceToken errorMsg " + e);
								}));
	}

}
