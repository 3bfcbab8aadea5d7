/*
 * Exposes the three TextViews of the activity_link_error layout as final fields and offers static
 * inflate and bind factories for that layout. The fields are set once, in the protected
 * constructor, from views that a concrete subclass has already looked up by id. They do not change
 * after construction. Inflate overloads pass the layout id to ViewDataBinding.inflateInternal and
 * bind overloads pass it to ViewDataBinding.bind. DataBindingUtil's default component is filled in
 * when none is given.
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
 * Holds the views of R.layout.activity_link_error. course sits directly in the root
 * ConstraintLayout.
 */
public abstract class ActivityLinkErrorBinding extends ViewDataBinding {

    @NonNull
    public final TextView course;

    @NonNull
    public final TextView errorContent;

    @NonNull
    public final TextView openHealth;

    /**
     * The views come in alphabetical order of field name, not in layout order.
     */
    protected ActivityLinkErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView course, TextView errorContent, TextView openHealth) {
        // The base setup runs first. All three views share the TextView type, so passing them out
        // of order would swap fields silently rather than cause a type error.
        super(_bindingComponent, _root, _localFieldCount);
        this.course = course;
        this.errorContent = errorContent;
        this.openHealth = openHealth;
    }

    @NonNull
    public static ActivityLinkErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component and forwards to the four-argument form,
        // which does the actual inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLinkErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityLinkErrorBinding>inflateInternal(inflater, R.layout.activity_link_error, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityLinkErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // This ends with a null parent and attachToRoot false, so the returned root belongs to no
        // ViewGroup until the caller adds it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLinkErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityLinkErrorBinding>inflateInternal(inflater, R.layout.activity_link_error, null, false, component);
    }

    /**
     * This attaches to a view that already holds the layout; the default component is used.
     */
    public static ActivityLinkErrorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLinkErrorBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must be the root of an activity_link_error layout.
        return (ActivityLinkErrorBinding)bind(component, view, R.layout.activity_link_error);
    }
}
