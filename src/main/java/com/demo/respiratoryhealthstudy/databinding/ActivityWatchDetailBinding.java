/*
 * Gives typed access to twelve views of the activity_watch_detail layout: TextViews, ImageViews, a
 * CheckBox and a ConstraintLayout named switchHolder. The concrete subclass finds the views and
 * passes them to the protected constructor. Because that constructor's parameter list is in
 * alphabetical order, each argument position is tied to one field. Each inflate and bind overload
 * resolves to a ViewDataBinding helper with R.layout.activity_watch_detail, and the overloads
 * without a component supply DataBindingUtil.getDefaultComponent().
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.demo.respiratoryhealthstudy.R;

public abstract class ActivityWatchDetailBinding extends ViewDataBinding {

    @NonNull
    public final TextView back;

    @NonNull
    public final ImageView banner;

    @NonNull
    public final TextView explain;

    /**
     * Declared as a CheckBox, so the layout view with this id must be a CheckBox or the subclass
     * cast fails.
     */
    @NonNull
    public final CheckBox functionSwitch;

    @NonNull
    public final TextView note;

    @NonNull
    public final TextView remove;

    @NonNull
    public final TextView state;

    @NonNull
    public final ImageView stateIcon;

    @NonNull
    public final TextView switchEffect;

    /**
     * Typed as the androidx ConstraintLayout, which matches the cast in the subclass.
     */
    @NonNull
    public final ConstraintLayout switchHolder;

    @NonNull
    public final ImageView switchIcon;

    @NonNull
    public final TextView usage;

    /**
     * Takes twelve view parameters after the three base arguments; swapping two parameters of the
     * same type would still compile but would point fields at the wrong views.
     */
    protected ActivityWatchDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView back, ImageView banner, TextView explain, CheckBox functionSwitch,
            TextView note, TextView remove, TextView state, ImageView stateIcon,
            TextView switchEffect, ConstraintLayout switchHolder, ImageView switchIcon,
            TextView usage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.banner = banner;
        this.explain = explain;
        this.functionSwitch = functionSwitch;
        this.note = note;
        this.remove = remove;
        this.state = state;
        this.stateIcon = stateIcon;
        this.switchEffect = switchEffect;
        this.switchHolder = switchHolder;
        this.switchIcon = switchIcon;
        this.usage = usage;
    }

    @NonNull
    public static ActivityWatchDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityWatchDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Returns the concrete subclass typed as this abstract class; the component may be null.
        return ViewDataBinding.<ActivityWatchDetailBinding>inflateInternal(inflater, R.layout.activity_watch_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityWatchDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityWatchDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, so layout parameters from a container are not applied.
        return ViewDataBinding.<ActivityWatchDetailBinding>inflateInternal(inflater, R.layout.activity_watch_detail, null, false, component);
    }

    public static ActivityWatchDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWatchDetailBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast relies on the view tree having been inflated from activity_watch_detail.
        return (ActivityWatchDetailBinding)bind(component, view, R.layout.activity_watch_detail);
    }
}
