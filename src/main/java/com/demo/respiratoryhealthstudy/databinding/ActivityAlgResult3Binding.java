/*
 * Gives typed access to six views of the result screen and the static ways to obtain such an
 * object for R.layout.activity_alg_result3. The overloads that lack a component argument pass
 * DataBindingUtil's default component on to those that take one. Those call ViewDataBinding, which
 * creates the concrete subclass registered for the layout, either by inflating it or by wrapping
 * an existing tree. The six view fields are final and assigned only in the constructor, so a
 * binding never swaps its views.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.demo.respiratoryhealthstudy.R;

/**
 * Holds the views of R.layout.activity_alg_result3: the result card, its level image and state, the
 * test time, the explanation and the finish button.
 */
public abstract class ActivityAlgResult3Binding extends ViewDataBinding {

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView diseasesImg;

    @NonNull
    public final TextView diseasesState;

    /**
     * Typed as a TextView, so it exposes text and click methods but none of Button's.
     */
    @NonNull
    public final TextView finish;

    /**
     * A LinearLayout container, which the Impl maps to slot 1, right after the root.
     */
    @NonNull
    public final LinearLayout homeCard;

    @NonNull
    public final TextView testTime;

    /**
     * The views come in alphabetical order of field name, not in layout order.
     */
    protected ActivityAlgResult3Binding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView description, ImageView diseasesImg, TextView diseasesState, TextView finish,
            LinearLayout homeCard, TextView testTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.diseasesImg = diseasesImg;
        this.diseasesState = diseasesState;
        this.finish = finish;
        this.homeCard = homeCard;
        this.testTime = testTime;
    }

    @NonNull
    public static ActivityAlgResult3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the new tree joins root, but the binding still wraps the
        // layout's own root view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAlgResult3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding built for its root; the
        // component reaches any binding adapters the layout uses.
        return ViewDataBinding.<ActivityAlgResult3Binding>inflateInternal(inflater, R.layout.activity_alg_result3, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAlgResult3Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are not resolved and the caller
        // adds getRoot() to a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAlgResult3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with attachToRoot false, so the tree stays detached.
        return ViewDataBinding.<ActivityAlgResult3Binding>inflateInternal(inflater, R.layout.activity_alg_result3, null, false, component);
    }

    public static ActivityAlgResult3Binding bind(@NonNull View view) {
        // Wraps views that already exist and inflates nothing; the view must come from this layout
        // for the cast to hold.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAlgResult3Binding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must be the root of an activity_alg_result3 layout.
        return (ActivityAlgResult3Binding)bind(component, view, R.layout.activity_alg_result3);
    }
}
