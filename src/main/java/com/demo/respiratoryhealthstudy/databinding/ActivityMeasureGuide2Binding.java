/*
 * Exposes the ViewPager2 and the two TextViews of the activity_measure_guide2 layout as final
 * fields, with static factories to inflate that layout or bind to one already inflated. The
 * inflate overloads end in ViewDataBinding.inflateInternal with R.layout.activity_measure_guide2,
 * and the bind overloads end in ViewDataBinding.bind with the same id. DataBindingUtil's default
 * component is used when none is given. A concrete subclass looks the views up and passes them
 * once to the constructor.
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
import androidx.viewpager2.widget.ViewPager2;

import com.demo.respiratoryhealthstudy.R;

/**
 * Holds the views of R.layout.activity_measure_guide2: the guide pager and its two buttons.
 */
public abstract class ActivityMeasureGuide2Binding extends ViewDataBinding {

    @NonNull
    public final TextView go;

    @NonNull
    public final ViewPager2 guidePager;

    @NonNull
    public final TextView start;

    /**
     * The views come in alphabetical order of field name, not in layout order.
     */
    protected ActivityMeasureGuide2Binding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView go, ViewPager2 guidePager, TextView start) {
        // go and start are both TextViews, so they could be swapped in this call without a type
        // error; guidePager is the only ViewPager2.
        super(_bindingComponent, _root, _localFieldCount);
        this.go = go;
        this.guidePager = guidePager;
        this.start = start;
    }

    @NonNull
    public static ActivityMeasureGuide2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMeasureGuide2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates into root when attachToRoot is true; otherwise root only supplies layout params
        // for the new tree.
        return ViewDataBinding.<ActivityMeasureGuide2Binding>inflateInternal(inflater, R.layout.activity_measure_guide2, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMeasureGuide2Binding inflate(@NonNull LayoutInflater inflater) {
        // The overload it calls passes a null parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMeasureGuide2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityMeasureGuide2Binding>inflateInternal(inflater, R.layout.activity_measure_guide2, null, false, component);
    }

    /**
     * Attaches to an already inflated view using the default component.
     */
    public static ActivityMeasureGuide2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMeasureGuide2Binding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must be the root of an activity_measure_guide2 layout.
        return (ActivityMeasureGuide2Binding)bind(component, view, R.layout.activity_measure_guide2);
    }
}
