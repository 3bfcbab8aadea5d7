/*
 * Shows a connecting screen with a looping frame animation while the presenter wakes the device
 * whose name create() placed in the arguments. Presenter callbacks either update the state text or
 * forward wake success, errors and timeouts to CollectGangedActivity, which moves the session on.
 */
package com.demo.respiratoryhealthstudy.measure.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.BaseDataBindingFragment;
import com.demo.respiratoryhealthstudy.databinding.FragmentSmartDeviceConnectBinding;
import com.demo.respiratoryhealthstudy.measure.activity.CollectGangedActivity;
import com.demo.respiratoryhealthstudy.measure.contract.ConnectContract;
import com.demo.respiratoryhealthstudy.measure.presenter.ConnectContractPresenter;
import com.misanix.common.log.LogUtils;

public class SmartDeviceConnectFragment
    extends BaseDataBindingFragment<FragmentSmartDeviceConnectBinding>
    implements ConnectContract.View {

  private static final String KEY_DEVICE_NAME = "key_device_name";
  /**
   * Attached in create(); initView builds one only when it is null.
   */
  private ConnectContract.Presenter presenter;
  private AnimationDrawable animationDrawable;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_smart_device_connect;
  }

  @Override
  public void initData(Bundle savedInstanceState) {}

  @Override
  public void initView(View view) {
    String name;
    Bundle bundle = getArguments();
    // getArguments() is non-null only for instances built by create(), which stores the name under
    // KEY_DEVICE_NAME.
    name = bundle.getString(KEY_DEVICE_NAME);
    mBinding.connectDevice.setText(String.format("正在打开“%s”", name));
    animationDrawable =
        (AnimationDrawable) mBinding.connectProgress.getBackground();
    animationDrawable.start();
    if (presenter == null) {
      presenter = new ConnectContractPresenter();
      presenter.attach(this);
    }
    setPresenter(presenter);
    // Starts the device wake, whose outcome arrives through the callbacks below.
    presenter.callDevice();
  }

  @Override
  public void initListener(View view) {}

  @Override
  public void loadData() {}

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The animation is stopped here, after super.onDestroyView().
    animationDrawable.stop();
  }

  public void setConnectState(String state) {
    mBinding.connectState.setText(state);
  }

  private CollectGangedActivity forwardTo(){
    return (CollectGangedActivity) mActivity;
  }

  @Override
  public void waitDeviceGetPermission(){
    setConnectState("请同意设备侧获取录音权限");
  }

  @Override
  public void deviceAwakened() {
    LogUtils.e(tag,"deviceAwakened");
    forwardTo().deviceAwakened();
  }

  @Override
  public void awakenedError(int errorCode) {
    forwardTo().awakenedError(errorCode);
  }

  @Override
  public void callDeviceTimeout() {
    // A timeout goes through the same host path as wake errors, using code 10.
    forwardTo().awakenedError(10);
  }

  public ConnectContract.Presenter getPresenter(){
    return presenter;
  }

  public static SmartDeviceConnectFragment create(String name){
    Bundle bundle = new Bundle();
    bundle.putString(KEY_DEVICE_NAME, name);
    SmartDeviceConnectFragment fragment = new SmartDeviceConnectFragment();
    fragment.presenter = new ConnectContractPresenter();
    // Attaching here means initView reuses this presenter instead of making a new one.
    fragment.presenter.attach(fragment);
    fragment.setArguments(bundle);
    return fragment;
  }
}
