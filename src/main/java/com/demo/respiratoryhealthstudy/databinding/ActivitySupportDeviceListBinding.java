/*
 * Gives typed access to the single RecyclerView in the activity_support_device_list layout and
 * provides the static entry points that create the binding. Each inflate and bind overload ends in
 * a ViewDataBinding helper keyed on R.layout.activity_support_device_list. That helper builds the
 * concrete subclass, which passes the located view into the protected constructor. The overloads
 * without a component fill in DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * forms that take one.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.demo.respiratoryhealthstudy.R;

public abstract class ActivitySupportDeviceListBinding extends ViewDataBinding {

    /**
     * Set once in the constructor and never reassigned, so a caller can keep the reference for the
     * life of the binding.
     */
    @NonNull
    public final RecyclerView list;

    protected ActivitySupportDeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
    }

    @NonNull
    public static ActivitySupportDeviceListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters; with true, the inflated
        // view is also added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySupportDeviceListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySupportDeviceListBinding>inflateInternal(inflater, R.layout.activity_support_device_list, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySupportDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySupportDeviceListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and false, so the root view comes back detached and without
        // parent-derived layout parameters.
        return ViewDataBinding.<ActivitySupportDeviceListBinding>inflateInternal(inflater, R.layout.activity_support_device_list, null, false, component);
    }

    public static ActivitySupportDeviceListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySupportDeviceListBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The generic bind returns the base ViewDataBinding type, and this cast assumes the view
        // tree was inflated from this layout.
        return (ActivitySupportDeviceListBinding)bind(component, view, R.layout.activity_support_device_list);
    }
}
