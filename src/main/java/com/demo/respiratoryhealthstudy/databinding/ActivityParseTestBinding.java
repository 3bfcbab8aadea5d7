/*
 * Exposes the RecyclerView of the activity_parse_test layout as the final field list, with static
 * factories to inflate that layout or bind to one already inflated. The inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.activity_parse_test, and the bind overloads end in
 * ViewDataBinding.bind with the same id. When no component is given, DataBindingUtil's default is
 * used. A concrete subclass looks up the list and passes it to the constructor, and after that it
 * never changes.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.demo.respiratoryhealthstudy.R;

/**
 * Holds the list of R.layout.activity_parse_test.
 */
public abstract class ActivityParseTestBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView list;

    /**
     * The views come in alphabetical order of field name, not in layout order.
     */
    protected ActivityParseTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView list) {
        // The base constructor receives the count of observed fields, and list is stored after it
        // returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
    }

    @NonNull
    public static ActivityParseTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityParseTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new tree is added to root; otherwise root only supplies
        // layout params.
        return ViewDataBinding.<ActivityParseTestBinding>inflateInternal(inflater, R.layout.activity_parse_test, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityParseTestBinding inflate(@NonNull LayoutInflater inflater) {
        // This goes through the component overload, which passes a null parent and attachToRoot
        // false, so the root comes back unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityParseTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityParseTestBinding>inflateInternal(inflater, R.layout.activity_parse_test, null, false, component);
    }

    public static ActivityParseTestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This deprecated form takes an explicit component. The result is whatever
     * ViewDataBinding.bind returns for this layout, cast to this type.
     */
    @Deprecated
    public static ActivityParseTestBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must be the root of an activity_parse_test layout.
        return (ActivityParseTestBinding)bind(component, view, R.layout.activity_parse_test);
    }
}
