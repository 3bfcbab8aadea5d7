/*
 * Exposes the four views with ids in R.layout.activity_sign_contract as final fields: a CheckBox
 * and three TextViews. The constructor receives them in alphabetical order of field name from the
 * concrete subclass and stores each once. The static inflate overloads fill in the default
 * component and inflate the layout through inflateInternal; the one-argument form passes no parent
 * and does not attach. The bind overloads wrap a root view already inflated from this layout and
 * cast the result to this type.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.demo.respiratoryhealthstudy.R;

/**
 * Holds the views of R.layout.activity_sign_contract: the privacy text, the product-improvement box
 * and the two buttons.
 */
public abstract class ActivitySignContractBinding extends ViewDataBinding {

    /**
     * A CheckBox, so its checked state can be read or changed directly through this field.
     */
    @NonNull
    public final CheckBox cbCommitLog;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    /**
     * Set once by the constructor, like the other fields; it is never reassigned.
     */
    @NonNull
    public final TextView tvPrivacy;

    /**
     * The views come in alphabetical order of field name, not in layout order.
     */
    protected ActivitySignContractBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CheckBox cbCommitLog, TextView tvCancel, TextView tvConfirm, TextView tvPrivacy) {
        // The super call has to come before the field assignments, as Java requires.
        super(_bindingComponent, _root, _localFieldCount);
        // Three arguments share the type TextView, so a caller that passes them out of order binds
        // the wrong views without any error.
        this.cbCommitLog = cbCommitLog;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvPrivacy = tvPrivacy;
    }

    @NonNull
    public static ActivitySignContractBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySignContractBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the views are not
        // added to it.
        return ViewDataBinding.<ActivitySignContractBinding>inflateInternal(inflater, R.layout.activity_sign_contract, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySignContractBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySignContractBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with a null parent, so the root has no container layout parameters.
        return ViewDataBinding.<ActivitySignContractBinding>inflateInternal(inflater, R.layout.activity_sign_contract, null, false, component);
    }

    public static ActivitySignContractBinding bind(@NonNull View view) {
        // Forwards with the default component from DataBindingUtil, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySignContractBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must be the root of an activity_sign_contract layout.
        return (ActivitySignContractBinding)bind(component, view, R.layout.activity_sign_contract);
    }
}
