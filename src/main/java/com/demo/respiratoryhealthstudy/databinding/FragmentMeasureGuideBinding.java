/*
 * Gives typed access to four views of the fragment_measure_guide layout: two ImageViews and two
 * TextViews. A concrete subclass locates the views and passes them to the protected constructor in
 * alphabetical parameter order. Each inflate and bind overload ends in a ViewDataBinding helper
 * with R.layout.fragment_measure_guide. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentMeasureGuideBinding extends ViewDataBinding {

    @NonNull
    public final ImageView guideImage;

    @NonNull
    public final TextView guideMsg;

    @NonNull
    public final ImageView guideMsgPoint;

    @NonNull
    public final TextView guideTitle;

    /**
     * guideImage and guideMsgPoint are both ImageViews, and guideMsg and guideTitle are both
     * TextViews, so swapping arguments would compile yet mix up the fields.
     */
    protected FragmentMeasureGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView guideImage, TextView guideMsg, ImageView guideMsgPoint, TextView guideTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideImage = guideImage;
        this.guideMsg = guideMsg;
        this.guideMsgPoint = guideMsgPoint;
        this.guideTitle = guideTitle;
    }

    @NonNull
    public static FragmentMeasureGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component and forwards to the deprecated four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMeasureGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMeasureGuideBinding>inflateInternal(inflater, R.layout.fragment_measure_guide, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMeasureGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMeasureGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and false, the root view is returned unattached and without container
        // layout parameters.
        return ViewDataBinding.<FragmentMeasureGuideBinding>inflateInternal(inflater, R.layout.fragment_measure_guide, null, false, component);
    }

    public static FragmentMeasureGuideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMeasureGuideBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Casts the generic bind result, which assumes the view was inflated from
        // fragment_measure_guide.
        return (FragmentMeasureGuideBinding)bind(component, view, R.layout.fragment_measure_guide);
    }
}
