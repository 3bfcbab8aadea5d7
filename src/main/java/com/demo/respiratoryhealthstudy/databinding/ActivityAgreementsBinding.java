/*
 * Gives typed access to the two text rows of the agreements screen, plus the static ways to get
 * such an object: inflating R.layout.activity_agreements fresh, or wrapping a view tree already
 * inflated from it. Each inflate and bind overload without a component argument forwards to the
 * one with it, passing DataBindingUtil's default component. Those overloads call into
 * ViewDataBinding, which creates the concrete subclass registered for this layout. The two fields
 * are final and set only in the constructor, so they keep pointing at the same views for the life
 * of the object.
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
 * Holds the two link rows of R.layout.activity_agreements.
 */
public abstract class ActivityAgreementsBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvPrivacyStatement;

    @NonNull
    public final TextView tvUserAgreement;

    /**
     * The views come in alphabetical order of field name, not in layout order.
     */
    protected ActivityAgreementsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView tvPrivacyStatement, TextView tvUserAgreement) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvPrivacyStatement = tvPrivacyStatement;
        this.tvUserAgreement = tvUserAgreement;
    }

    @NonNull
    public static ActivityAgreementsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root, and the returned binding
        // still wraps the layout's own root view, not root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAgreementsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id picks both the XML to inflate and the binding class to build for it; the
        // type argument casts the result to this type.
        return ViewDataBinding.<ActivityAgreementsBinding>inflateInternal(inflater, R.layout.activity_agreements, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAgreementsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout_ attributes on the layout's root are not resolved and
        // the caller must add getRoot() to a parent itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAgreementsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as the three-argument form with a null parent and attachToRoot false, so nothing is
        // attached.
        return ViewDataBinding.<ActivityAgreementsBinding>inflateInternal(inflater, R.layout.activity_agreements, null, false, component);
    }

    public static ActivityAgreementsBinding bind(@NonNull View view) {
        // Inflates nothing and wraps views that already exist, for example a tree set with
        // setContentView.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAgreementsBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must be the root of an activity_agreements layout.
        return (ActivityAgreementsBinding)bind(component, view, R.layout.activity_agreements);
    }
}
