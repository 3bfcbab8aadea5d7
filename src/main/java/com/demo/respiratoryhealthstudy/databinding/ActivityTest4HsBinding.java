/*
 * Gives typed access to three views of the activity_test_4_hs layout: two TextViews and a SeekBar.
 * Each inflate and bind overload resolves to a ViewDataBinding helper with
 * R.layout.activity_test_4_hs. That helper creates the concrete subclass, which passes the located
 * views to the protected constructor in parameter order. The overloads without a component use
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated forms.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.demo.respiratoryhealthstudy.R;

public abstract class ActivityTest4HsBinding extends ViewDataBinding {

    @NonNull
    public final TextView result;

    @NonNull
    public final SeekBar seek;

    @NonNull
    public final TextView start;

    /**
     * The parameter order fixes which bindings slot feeds which field, so the subclass constructor
     * must pass result, seek and start in this order.
     */
    protected ActivityTest4HsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView result, SeekBar seek, TextView start) {
        super(_bindingComponent, _root, _localFieldCount);
        this.result = result;
        this.seek = seek;
        this.start = start;
    }

    @NonNull
    public static ActivityTest4HsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTest4HsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component argument is passed through unchanged, and the annotation allows it to be
        // null.
        return ViewDataBinding.<ActivityTest4HsBinding>inflateInternal(inflater, R.layout.activity_test_4_hs, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityTest4HsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTest4HsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the caller must attach the returned root view itself.
        return ViewDataBinding.<ActivityTest4HsBinding>inflateInternal(inflater, R.layout.activity_test_4_hs, null, false, component);
    }

    public static ActivityTest4HsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTest4HsBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Looks up or creates the binding for an existing view tree of this layout and casts it to
        // this type.
        return (ActivityTest4HsBinding)bind(component, view, R.layout.activity_test_4_hs);
    }
}
