/*
 * Offers the factory entry points for a binding of R.layout.activity_personal_info_base. The
 * three-argument and one-argument inflate overloads fill in the default component and forward to
 * their four- and two-argument forms. Those forms call inflateInternal with the layout id, and the
 * one-argument path passes a null parent with attachToRoot false. The bind overloads wrap an
 * already inflated root view in the same way. The object they return is the concrete subclass that
 * the data binding library picks for the layout.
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
 * Binding of R.layout.activity_personal_info_base; no view gets a field.
 */
public abstract class ActivityPersonalInfoBaseBinding extends ViewDataBinding {

    /**
     * The local field count is the number of observable fields the subclass watches, and it is
     * passed unchanged to ViewDataBinding.
     */
    protected ActivityPersonalInfoBaseBinding(Object _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityPersonalInfoBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPersonalInfoBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new views are added to root; with false, root only supplies
        // layout parameters.
        return ViewDataBinding.<ActivityPersonalInfoBaseBinding>inflateInternal(inflater, R.layout.activity_personal_info_base, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPersonalInfoBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPersonalInfoBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The null parent means the root view has no layout parameters from a container until the
        // caller adds it to one.
        return ViewDataBinding.<ActivityPersonalInfoBaseBinding>inflateInternal(inflater, R.layout.activity_personal_info_base, null, false, component);
    }

    public static ActivityPersonalInfoBaseBinding bind(@NonNull View view) {
        // Uses whatever default component DataBindingUtil holds, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPersonalInfoBaseBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must be the root of an activity_personal_info_base layout.
        return (ActivityPersonalInfoBaseBinding)bind(component, view, R.layout.activity_personal_info_base);
    }
}
