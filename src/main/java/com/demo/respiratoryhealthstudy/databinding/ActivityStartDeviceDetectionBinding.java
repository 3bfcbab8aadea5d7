/*
 * Abstract binding type for the start-device-detection layout, exposing its single text view as
 * the message field. The constructor stores that view after the base constructor runs. Every
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_start_device_detection, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.demo.respiratoryhealthstudy.R;

/**
 * Holds the message of R.layout.activity_start_device_detection.
 */
public abstract class ActivityStartDeviceDetectionBinding extends ViewDataBinding {

    /**
     * Set once in the constructor from the view with id message; the Impl reads it from slot 1.
     */
    @NonNull
    public final TextView message;

    /**
     * The views come in alphabetical order of field name, not in layout order.
     */
    protected ActivityStartDeviceDetectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView message) {
        // The local field count is the number of observed fields; the Impl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.message = message;
    }

    @NonNull
    public static ActivityStartDeviceDetectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityStartDeviceDetectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the view is added to root; with false and a non-null root it only
        // borrows root's layout parameters.
        return ViewDataBinding.<ActivityStartDeviceDetectionBinding>inflateInternal(inflater, R.layout.activity_start_device_detection, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityStartDeviceDetectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityStartDeviceDetectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root with false gives a detached view with no parent layout parameters.
        return ViewDataBinding.<ActivityStartDeviceDetectionBinding>inflateInternal(inflater, R.layout.activity_start_device_detection, null, false, component);
    }

    public static ActivityStartDeviceDetectionBinding bind(@NonNull View view) {
        // bind wraps an already inflated view rather than creating one, so the view's tree must
        // match this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityStartDeviceDetectionBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must be the root of an activity_start_device_detection layout.
        return (ActivityStartDeviceDetectionBinding)bind(component, view, R.layout.activity_start_device_detection);
    }
}
