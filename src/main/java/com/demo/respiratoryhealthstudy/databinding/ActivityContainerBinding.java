/*
 * Gives typed access to the content container of R.layout.activity_container and the static ways
 * to obtain such an object. The overloads without a component argument forward DataBindingUtil's
 * default component to the ones that take it. Those call ViewDataBinding to inflate the layout or
 * wrap an existing tree, and to create the concrete subclass for it. The single field is final and
 * set only in the constructor.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.demo.respiratoryhealthstudy.R;

/**
 * Holds the content container of R.layout.activity_container.
 */
public abstract class ActivityContainerBinding extends ViewDataBinding {

    /**
     * A child of the root, not the root itself: the Impl maps it to slot 1 and keeps the root
     * FrameLayout apart in slot 0.
     */
    @NonNull
    public final FrameLayout content;

    /**
     * The views come in alphabetical order of field name, not in layout order.
     */
    protected ActivityContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout content) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
    }

    @NonNull
    public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the tree joins root, while the binding still wraps the layout's
        // own root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id selects both the XML and the binding class; the type argument casts the
        // result.
        return ViewDataBinding.<ActivityContainerBinding>inflateInternal(inflater, R.layout.activity_container, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller attaches getRoot() itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with attachToRoot false leaves the tree detached and its root layout_
        // attributes unresolved.
        return ViewDataBinding.<ActivityContainerBinding>inflateInternal(inflater, R.layout.activity_container, null, false, component);
    }

    public static ActivityContainerBinding bind(@NonNull View view) {
        // Wraps an existing tree of this layout and inflates nothing.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityContainerBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must be the root of an activity_container layout.
        return (ActivityContainerBinding)bind(component, view, R.layout.activity_container);
    }
}
