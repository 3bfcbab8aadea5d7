/*
 * Declares a final field for each of the ten views with ids in
 * R.layout.activity_physiological_data_detection. The constructor takes these views in
 * alphabetical order of field name, and the concrete subclass supplies them from its slot array.
 * The static inflate overloads fill in the default component and inflate the layout through
 * inflateInternal; the one-argument form uses no parent and does not attach. The bind overloads
 * wrap a root view already inflated from this layout. The fields are set once and never
 * reassigned.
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
import com.demo.respiratoryhealthstudy.measure.view.MyLottieAnimationView;

/**
 * Holds the views of R.layout.activity_physiological_data_detection: the tip and knowledge texts,
 * the prepare image and animation, the time shown with its group, the wait text and the connect
 * container laid over them.
 */
public abstract class ActivityPhysiologicalDataDetectionBinding extends ViewDataBinding {

    @NonNull
    public final ImageView activePrepare;

    /**
     * Typed as the app's MyLottieAnimationView, so the layout must declare that exact class for
     * the cast in the subclass to succeed.
     */
    @NonNull
    public final MyLottieAnimationView animationProgress;

    /**
     * A FrameLayout container; nothing in this class fills it.
     */
    @NonNull
    public final FrameLayout connectFragment;

    @NonNull
    public final TextView knowledge;

    @NonNull
    public final TextView timeLeftTip;

    @NonNull
    public final TextView timeRightTip;

    @NonNull
    public final TextView timeShow;

    @NonNull
    public final TextView tip;

    /**
     * A ConstraintLayout Group. Setting visibility on it sets the visibility of every view it
     * references, but which views those are is set in the layout, not here.
     */
    @NonNull
    public final Group tipGroup;

    @NonNull
    public final TextView wait;

    /**
     * The views come in alphabetical order of field name, not in layout order.
     */
    protected ActivityPhysiologicalDataDetectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView activePrepare, MyLottieAnimationView animationProgress,
            FrameLayout connectFragment, TextView knowledge, TextView timeLeftTip,
            TextView timeRightTip, TextView timeShow, TextView tip, Group tipGroup, TextView wait) {
        // The super call must come before the assignments, as Java requires.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field takes the argument of the same name. Because several arguments share the type
        // TextView, swapping two of them binds the wrong views without any error.
        this.activePrepare = activePrepare;
        this.animationProgress = animationProgress;
        this.connectFragment = connectFragment;
        this.knowledge = knowledge;
        this.timeLeftTip = timeLeftTip;
        this.timeRightTip = timeRightTip;
        this.timeShow = timeShow;
        this.tip = tip;
        this.tipGroup = tipGroup;
        this.wait = wait;
    }

    @NonNull
    public static ActivityPhysiologicalDataDetectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPhysiologicalDataDetectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout and returns its binding. With attachToRoot false, root only supplies
        // layout parameters.
        return ViewDataBinding.<ActivityPhysiologicalDataDetectionBinding>inflateInternal(inflater, R.layout.activity_physiological_data_detection, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPhysiologicalDataDetectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPhysiologicalDataDetectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is passed, so the root has no layout parameters until it is added to a
        // container.
        return ViewDataBinding.<ActivityPhysiologicalDataDetectionBinding>inflateInternal(inflater, R.layout.activity_physiological_data_detection, null, false, component);
    }

    public static ActivityPhysiologicalDataDetectionBinding bind(@NonNull View view) {
        // Uses the default component from DataBindingUtil, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPhysiologicalDataDetectionBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must be the root of an activity_physiological_data_detection layout.
        return (ActivityPhysiologicalDataDetectionBinding)bind(component, view, R.layout.activity_physiological_data_detection);
    }
}
