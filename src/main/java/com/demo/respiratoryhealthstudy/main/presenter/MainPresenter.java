/*
 * Checks and requests two watch permissions through the HiWear auth client, and looks for a
 * connected wearable through the device client, reporting each outcome to the bound view. attach
 * must run first because it creates both clients from the view's context, and each public method
 * does nothing when no view is bound. Scanning runs as a chain: hasAvailableDevices, then
 * getBondedDevices, then a pick of the first connected device. That device is reported as new only
 * when the local watch store is empty or does not already know it.
 */
package com.demo.respiratoryhealthstudy.main.presenter;

import com.demo.respiratoryhealthstudy.main.contract.MainContract;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.huawei.wearengine.HiWear;
import com.huawei.wearengine.auth.AuthCallback;
import com.huawei.wearengine.auth.AuthClient;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.device.DeviceClient;
import com.misanix.common.log.LogUtils;

import java.util.Arrays;
import java.util.List;

public class MainPresenter extends MainContract.Presenter
{

	public static final String TAG = MainPresenter.class.getSimpleName();
	private AuthClient authClient;
	private DeviceClient deviceClient;
	/**
	 * The order matters: the callbacks read results[0] as DEVICE_MANAGER and results[1] as NOTIFY.
	 */
	private static final Permission[] permissions = {
			Permission.DEVICE_MANAGER,
			Permission.NOTIFY};

	@Override public void attach(MainContract.View view)
	{
		super.attach(view);
		deviceClient = HiWear.getDeviceClient(mView.getViewContext());
		authClient = HiWear.getAuthClient(mView.getViewContext());
	}

	@Override
	public void checkWatchPermissions()
	{
		if (hasBindView())
		{
			// Failures are only logged, and the view gets no result in that case.
			authClient.checkPermissions(permissions).addOnSuccessListener(this::checkPermissionCallback)
					.addOnFailureListener(e ->
					{
						LogUtils.e(TAG, "checkWatchPermissions");
						e.printStackTrace();
					});
		}
	}

	private void checkPermissionCallback(Boolean[] results)
	{
		// Reports true only when both DEVICE_MANAGER (index 0) and NOTIFY (index 1) are granted.
		mView.checkPermissionResult(results[0] && results[1]);
	}

	/**
	 * Applies the same AND of both grants as checkPermissionCallback, but reports through
	 * requestPermissionResult so the view can tell a request's outcome from a plain check.
	 */
	private void checkPermissionAfterRequest(Boolean[] results)
	{
		LogUtils.e(TAG, Arrays.toString(results));
		mView.requestPermissionResult(results[0] && results[1]);
	}

	@Override
	public void requestWatchPermissions()
	{
		if (hasBindView())
		{
			// onOk does not read its argument; it re-runs checkPermissions so the reported result
			// reflects the current grant state.
			authClient.requestPermission(new AuthCallback()
					{
						@Override
						public void onOk(Permission[] permissions)
						{
							LogUtils.e(TAG, "Request Watch Permissions OK");
							// The callback's array shadows the static field, so the field is
							// named explicitly. The result is logged and reported to the view.
							authClient.checkPermissions(MainPresenter.permissions)
									.addOnSuccessListener(MainPresenter.this::checkPermissionAfterRequest)
									.addOnFailureListener(e ->
									{
										LogUtils.e(TAG, "check Watch Permissions After Request");
										e.printStackTrace();
									});
						}

						@Override
						public void onCancel()
						{
							LogUtils.e(TAG, "Request Watch Permissions Cancel");
							// Cancelling reports false without a further check.
							mView.requestPermissionResult(false);
						}
					},
					permissions);
		}
	}

	@Override
	public void scanDevice()
	{
		if (hasBindView())
		{
			deviceClient.hasAvailableDevices().addOnSuccessListener(this::scanDeviceCallback)
					.addOnFailureListener(e ->
					{
						LogUtils.e(TAG, "scanDevice");
						e.printStackTrace();
					});
		}
	}

	private void scanDeviceCallback(Boolean hasDevice)
	{
		if (hasDevice)
		{
			// 有设备连接着手机的wearengine服务
			deviceClient.getBondedDevices().addOnSuccessListener(this::getDevicesCallback)
					.addOnFailureListener(e -> e.printStackTrace());
		}
		else
		{
			mView.hasNewDevice(false, null);
		}
	}

	private void getDevicesCallback(List<Device> devices)
	{
		if (!devices.isEmpty())
		{
			Device device = null;
			// The first connected device in list order wins; for example, [A disconnected, B
			// connected, C connected] picks B and ignores C.
			for (Device d : devices)
			{
				if (d.isConnected())
				{
					device = d;
					break;
				}
			}
			if (device == null)
			{
				mView.hasNewDevice(false, null);
			}
			else
			{
				// With an empty store any connected device counts as new; otherwise isNewWatch
				// decides.
				if (WatchHelper.getInstance().isEmpty() || WatchHelper.getInstance().isNewWatch(device))
				{
					mView.hasNewDevice(true, device);
				}
				else
				{
					mView.hasNewDevice(false, null);
				}
			}
		}
		else
		{
			// 无设备连接着手机的wearengine服务
			mView.hasNewDevice(false, null);
		}
	}
}
