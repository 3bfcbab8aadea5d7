/*
 * Declares the binding type for the smart-device connection layout, holding final references to
 * the device text, progress image and state text. Its static factories either inflate
 * R.layout.fragment_smart_device_connect or attach to a view already inflated from it. Every
 * factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind. The overloads without a
 * component argument fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * overloads that take one.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.demo.respiratoryhealthstudy.R;

public abstract class FragmentSmartDeviceConnectBinding extends ViewDataBinding {
  @NonNull
  public final TextView connectDevice;

  @NonNull
  public final ImageView connectProgress;

  @NonNull
  public final TextView connectState;

  /**
   * Protected so that only a subclass supplies the view references; _localFieldCount is forwarded
   * unchanged to ViewDataBinding.
   */
  protected FragmentSmartDeviceConnectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView connectDevice, ImageView connectProgress,
      TextView connectState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectDevice = connectDevice;
    this.connectProgress = connectProgress;
    this.connectState = connectState;
  }

  @NonNull
  public static FragmentSmartDeviceConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater rules: when false, root only supplies layout parameters
    // and the caller must add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmartDeviceConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSmartDeviceConnectBinding>inflateInternal(inflater, R.layout.fragment_smart_device_connect, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSmartDeviceConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmartDeviceConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the inflated root gets no parent layout parameters and is left
    // detached.
    return ViewDataBinding.<FragmentSmartDeviceConnectBinding>inflateInternal(inflater, R.layout.fragment_smart_device_connect, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout rather than building a new tree.
   */
  public static FragmentSmartDeviceConnectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSmartDeviceConnectBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSmartDeviceConnectBinding)bind(component, view, R.layout.fragment_smart_device_connect);
  }
}
