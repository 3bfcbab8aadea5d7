/*
 * Lets code inflate or wrap R.layout.activity_device_info as a data-binding object without any
 * per-view field; callers reach views through getRoot(). Overloads without a component argument
 * pass DataBindingUtil's default component to those with one. Those in turn go through
 * ViewDataBinding, which creates the layout's concrete subclass.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.demo.respiratoryhealthstudy.R;

/**
 * Binding of R.layout.activity_device_info; no view gets a field.
 */
public abstract class ActivityDeviceInfoBinding extends ViewDataBinding {

    /**
     * Only forwards to ViewDataBinding; there are no view fields to assign.
     */
    protected ActivityDeviceInfoBinding(Object _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the tree is added to root, but the binding wraps the layout's
        // root view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id chooses both the XML and the binding class; the component reaches any
        // binding adapters the layout uses.
        return ViewDataBinding.<ActivityDeviceInfoBinding>inflateInternal(inflater, R.layout.activity_device_info, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, so the root's layout_ attributes are not resolved and the caller adds
        // getRoot() itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityDeviceInfoBinding>inflateInternal(inflater, R.layout.activity_device_info, null, false, component);
    }

    public static ActivityDeviceInfoBinding bind(@NonNull View view) {
        // Wraps views already inflated from this layout and creates none.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDeviceInfoBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must be the root of an activity_device_info layout.
        return (ActivityDeviceInfoBinding)bind(component, view, R.layout.activity_device_info);
    }
}
