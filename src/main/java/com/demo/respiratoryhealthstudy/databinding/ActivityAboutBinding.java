/*
 * Declares the five view fields of the about screen and the static entry points that produce them.
 * Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_about. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). ActivityAboutBindingImpl finds the views and hands them
 * to the protected constructor, which fills the final fields once.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.demo.respiratoryhealthstudy.R;

/**
 * Holds the views of R.layout.activity_about: the version, agreement, test and log-sync rows and
 * the sync progress.
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {

    /**
     * Each view field is final and set only by the constructor, so it stays fixed for the life of
     * the binding.
     */
    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView tvAgreements;

    @NonNull
    public final TextView tvAppVersion;

    @NonNull
    public final TextView tvSmartLog;

    @NonNull
    public final TextView tvTestParse;

    /**
     * The views come in alphabetical order of field name, not in layout order.
     */
    protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ProgressBar progress, TextView tvAgreements, TextView tvAppVersion, TextView tvSmartLog,
            TextView tvTestParse) {
        // ActivityAboutBindingImpl passes 0 as _localFieldCount, since nothing in this layout is
        // observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.progress = progress;
        this.tvAgreements = tvAgreements;
        this.tvAppVersion = tvAppVersion;
        this.tvSmartLog = tvSmartLog;
        this.tvTestParse = tvTestParse;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated layout is added to root. With false, root only
        // supplies layout params.
        return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the view is inflated detached and gets no parent layout params.
        return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
    }

    /**
     * Binds a view that is already inflated instead of inflating a new one.
     */
    public static ActivityAboutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAboutBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must be the root of an activity_about layout.
        return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
    }
}
