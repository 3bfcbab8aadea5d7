/*
 * Gives typed access to the single view with an id in R.layout.activity_project_introduction, a
 * TextView held in the final field join. The concrete subclass passes that view to the
 * constructor, which stores it once. The inflate overloads supply the default component and
 * inflate the layout through inflateInternal; the one-argument form passes no parent and does not
 * attach. The bind overloads wrap a root view that was already inflated from this layout and cast
 * the result to this type.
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

import com.demo.respiratoryhealthstudy.R;

/**
 * Holds the join button of R.layout.activity_project_introduction.
 */
public abstract class ActivityProjectIntroductionBinding extends ViewDataBinding {

    /**
     * Set once in the constructor. The subclass takes it from slot 1 of its view array.
     */
    @NonNull
    public final TextView join;

    /**
     * The views come in alphabetical order of field name, not in layout order.
     */
    protected ActivityProjectIntroductionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView join) {
        // The local field count goes unchanged to ViewDataBinding, and it must be set before join
        // is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.join = join;
    }

    @NonNull
    public static ActivityProjectIntroductionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityProjectIntroductionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated views are added to root; otherwise root only
        // supplies layout parameters.
        return ViewDataBinding.<ActivityProjectIntroductionBinding>inflateInternal(inflater, R.layout.activity_project_introduction, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityProjectIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityProjectIntroductionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is used, so the root view gets no layout parameters from a container here.
        return ViewDataBinding.<ActivityProjectIntroductionBinding>inflateInternal(inflater, R.layout.activity_project_introduction, null, false, component);
    }

    public static ActivityProjectIntroductionBinding bind(@NonNull View view) {
        // Uses the default component from DataBindingUtil, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityProjectIntroductionBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must be the root of an activity_project_introduction layout.
        return (ActivityProjectIntroductionBinding)bind(component, view, R.layout.activity_project_introduction);
    }
}
