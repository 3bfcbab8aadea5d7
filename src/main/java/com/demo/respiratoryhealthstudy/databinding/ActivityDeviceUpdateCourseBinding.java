/*
 * Lets code inflate or wrap R.layout.activity_device_update_course as a data-binding object. No
 * view gets a field, so views are reached through getRoot(). The overloads without a component
 * argument hand DataBindingUtil's default component to the ones with it. Those call
 * ViewDataBinding, which inflates the layout or wraps an existing tree and creates the concrete
 * subclass registered for it.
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
 * Binding of R.layout.activity_device_update_course, a text-only page; no view gets a field.
 */
public abstract class ActivityDeviceUpdateCourseBinding extends ViewDataBinding {

    /**
     * Forwards everything to ViewDataBinding; there is nothing else to store.
     */
    protected ActivityDeviceUpdateCourseBinding(Object _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityDeviceUpdateCourseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the tree joins root, but the returned binding wraps the layout's
        // own root view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeviceUpdateCourseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id selects both the XML and the binding class, and the type argument casts
        // the result.
        return ViewDataBinding.<ActivityDeviceUpdateCourseBinding>inflateInternal(inflater, R.layout.activity_device_update_course, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDeviceUpdateCourseBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must add getRoot() to a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeviceUpdateCourseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with attachToRoot false, so the root's layout_ attributes are not
        // resolved.
        return ViewDataBinding.<ActivityDeviceUpdateCourseBinding>inflateInternal(inflater, R.layout.activity_device_update_course, null, false, component);
    }

    public static ActivityDeviceUpdateCourseBinding bind(@NonNull View view) {
        // Wraps views already inflated from this layout instead of inflating new ones.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDeviceUpdateCourseBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must be the root of an activity_device_update_course layout.
        return (ActivityDeviceUpdateCourseBinding)bind(component, view, R.layout.activity_device_update_course);
    }
}
