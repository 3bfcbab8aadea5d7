/*
 * Gives typed access to seven views of the breathing-collection screen and the static ways to get
 * such an object for R.layout.activity_breathe_collect. The overloads without a component argument
 * pass DataBindingUtil's default component to those with one. Those call ViewDataBinding, which
 * inflates the layout or wraps an existing tree and creates the subclass registered for it. The
 * fields include a TimerCircleProgressView from the measure.view package and a ConstraintLayout
 * Group. All are final and set only in the constructor.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.measure.view.TimerCircleProgressView;

/**
 * Holds the views of R.layout.activity_breathe_collect: the timer ring, the time shown with its
 * group, the record button and the content container laid over them.
 */
public abstract class ActivityBreatheCollectBinding extends ViewDataBinding {

    /**
     * A FrameLayout that the Impl maps to the last slot, 7, after every other id-bearing view.
     */
    @NonNull
    public final FrameLayout content;

    @NonNull
    public final TimerCircleProgressView progress;

    @NonNull
    public final ImageView recordButton;

    @NonNull
    public final TextView timeShow;

    /**
     * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view
     * it references in the layout.
     */
    @NonNull
    public final Group timeShowGroup;

    @NonNull
    public final TextView timeUnit;

    /**
     * Maps to slot 1, the first id-bearing view after the root.
     */
    @NonNull
    public final TextView tip;

    /**
     * The views come in alphabetical order of field name, not in layout order.
     */
    protected ActivityBreatheCollectBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout content, TimerCircleProgressView progress, ImageView recordButton,
            TextView timeShow, Group timeShowGroup, TextView timeUnit, TextView tip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.progress = progress;
        this.recordButton = recordButton;
        this.timeShow = timeShow;
        this.timeShowGroup = timeShowGroup;
        this.timeUnit = timeUnit;
        this.tip = tip;
    }

    @NonNull
    public static ActivityBreatheCollectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the tree joins root, and the binding still wraps the layout's own
        // root view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBreatheCollectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id picks the XML and the binding class; the component reaches any binding
        // adapters the layout uses.
        return ViewDataBinding.<ActivityBreatheCollectBinding>inflateInternal(inflater, R.layout.activity_breathe_collect, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityBreatheCollectBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, so the caller must add getRoot() to a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBreatheCollectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with attachToRoot false, so the root's layout_ attributes are not
        // resolved.
        return ViewDataBinding.<ActivityBreatheCollectBinding>inflateInternal(inflater, R.layout.activity_breathe_collect, null, false, component);
    }

    public static ActivityBreatheCollectBinding bind(@NonNull View view) {
        // Wraps views already inflated from this layout without inflating new ones.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityBreatheCollectBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must be the root of an activity_breathe_collect layout.
        return (ActivityBreatheCollectBinding)bind(component, view, R.layout.activity_breathe_collect);
    }
}
