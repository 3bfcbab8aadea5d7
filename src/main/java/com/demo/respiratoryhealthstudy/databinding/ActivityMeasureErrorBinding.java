/*
 * Gives typed access to the six views of the activity_measure_error layout: one ImageView and five
 * TextViews. The protected constructor stores views that a concrete subclass has already looked
 * up, so the fields stay fixed for the binding's lifetime. Callers get an instance from an inflate
 * overload or from bind on a view that already holds the layout. Inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.activity_measure_error, and bind overloads end in
 * ViewDataBinding.bind with the same id. DataBindingUtil's default component fills in a missing
 * one.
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

/**
 * Holds the views of R.layout.activity_measure_error.
 */
public abstract class ActivityMeasureErrorBinding extends ViewDataBinding {

    @NonNull
    public final TextView course;

    @NonNull
    public final TextView errorContent;

    @NonNull
    public final ImageView errorImage;

    @NonNull
    public final TextView errorMessage;

    @NonNull
    public final TextView gangedTip;

    @NonNull
    public final TextView remeasure;

    /**
     * The views come in alphabetical order of field name, not in layout order.
     */
    protected ActivityMeasureErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView course, TextView errorContent, ImageView errorImage, TextView errorMessage,
            TextView gangedTip, TextView remeasure) {
        // The base setup runs before the fields are stored. Five of the six parameters are
        // TextViews, so passing those five in another order would swap fields without any type
        // error.
        super(_bindingComponent, _root, _localFieldCount);
        this.course = course;
        this.errorContent = errorContent;
        this.errorImage = errorImage;
        this.errorMessage = errorMessage;
        this.gangedTip = gangedTip;
        this.remeasure = remeasure;
    }

    @NonNull
    public static ActivityMeasureErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component; the four-argument overload does the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMeasureErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMeasureErrorBinding>inflateInternal(inflater, R.layout.activity_measure_error, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMeasureErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // The component overload it calls inflates with a null parent and attachToRoot false, so
        // the root comes back unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMeasureErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityMeasureErrorBinding>inflateInternal(inflater, R.layout.activity_measure_error, null, false, component);
    }

    public static ActivityMeasureErrorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMeasureErrorBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must be the root of an activity_measure_error layout.
        return (ActivityMeasureErrorBinding)bind(component, view, R.layout.activity_measure_error);
    }
}
