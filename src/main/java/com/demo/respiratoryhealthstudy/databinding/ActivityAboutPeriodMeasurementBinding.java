/*
 * Binding type for the period measurement text page. The protected constructor only forwards to
 * ViewDataBinding. Each inflate or bind overload resolves to
 * R.layout.activity_about_period_measurement through inflateInternal or bind, passing
 * DataBindingUtil.getDefaultComponent() when no component is given.
 * ActivityAboutPeriodMeasurementBindingImpl supplies the concrete instance.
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
 * Binding of R.layout.activity_about_period_measurement, a text-only page; no view gets a field.
 */
public abstract class ActivityAboutPeriodMeasurementBinding extends ViewDataBinding {

    protected ActivityAboutPeriodMeasurementBinding(Object _bindingComponent, View _root,
            int _localFieldCount) {
        // Only the root is kept, and ActivityAboutPeriodMeasurementBindingImpl passes 0 for
        // _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityAboutPeriodMeasurementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAboutPeriodMeasurementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the page is added to root. With false, root is only used for
        // layout params.
        return ViewDataBinding.<ActivityAboutPeriodMeasurementBinding>inflateInternal(inflater, R.layout.activity_about_period_measurement, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAboutPeriodMeasurementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAboutPeriodMeasurementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflated with no parent, so the root gets no parent layout params.
        return ViewDataBinding.<ActivityAboutPeriodMeasurementBinding>inflateInternal(inflater, R.layout.activity_about_period_measurement, null, false, component);
    }

    public static ActivityAboutPeriodMeasurementBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated instead of inflating it again.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAboutPeriodMeasurementBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must be the root of an activity_about_period_measurement layout.
        return (ActivityAboutPeriodMeasurementBinding)bind(component, view, R.layout.activity_about_period_measurement);
    }
}
