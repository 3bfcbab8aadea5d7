/*
 * Abstract binding type for the support-device layout. It exposes the watch image, the watch info
 * text and the text views with ids connect and connectCourse. The constructor takes the four views
 * in alphabetical field order and stores them after the base constructor runs. Each inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_support_device, passing DataBindingUtil.getDefaultComponent() when no
 * component is given.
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

/**
 * Holds the views of R.layout.activity_support_device: the watch image and text and the two
 * buttons.
 */
public abstract class ActivitySupportDeviceBinding extends ViewDataBinding {

    /**
     * Set once from the view with id connect; the Impl reads it from slot 4, the last view in
     * layout order.
     */
    @NonNull
    public final TextView connect;

    @NonNull
    public final TextView connectCourse;

    /**
     * The only ImageView of the four; the Impl reads it from slot 1.
     */
    @NonNull
    public final ImageView watchImage;

    @NonNull
    public final TextView watchInfo;

    /**
     * The views come in alphabetical order of field name, not in layout order.
     */
    protected ActivitySupportDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView connect, TextView connectCourse, ImageView watchImage, TextView watchInfo) {
        // The local field count is the number of observed fields; the Impl passes 0, as nothing
        // here is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.connect = connect;
        this.connectCourse = connectCourse;
        this.watchImage = watchImage;
        this.watchInfo = watchInfo;
    }

    @NonNull
    public static ActivitySupportDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySupportDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the view is added to root; with false and a non-null root it only
        // uses root's layout parameters.
        return ViewDataBinding.<ActivitySupportDeviceBinding>inflateInternal(inflater, R.layout.activity_support_device, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySupportDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySupportDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root with false gives a detached view.
        return ViewDataBinding.<ActivitySupportDeviceBinding>inflateInternal(inflater, R.layout.activity_support_device, null, false, component);
    }

    public static ActivitySupportDeviceBinding bind(@NonNull View view) {
        // bind wraps an already inflated view, so the view must come from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySupportDeviceBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must be the root of an activity_support_device layout.
        return (ActivitySupportDeviceBinding)bind(component, view, R.layout.activity_support_device);
    }
}
