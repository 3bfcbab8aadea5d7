/*
 * Gives typed access to seventeen views of the fragment_devices layout, plus one bindable Boolean,
 * isDebug. The views are TextViews, ImageViews, two FrameLayouts, two RecyclerViews and two
 * ConstraintLayouts. The concrete subclass locates the views, passes them to the protected
 * constructor in alphabetical parameter order, and implements setIsDebug. getIsDebug here reads
 * the shared mIsDebug field. Each inflate and bind overload resolves to a ViewDataBinding helper
 * with R.layout.fragment_devices, and the overloads without a component supply
 * DataBindingUtil.getDefaultComponent().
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.demo.respiratoryhealthstudy.R;

public abstract class FragmentDevicesBinding extends ViewDataBinding {

    @NonNull
    public final TextView addSubTip;

    @NonNull
    public final TextView addTip;

    @NonNull
    public final FrameLayout allDevCard;

    /**
     * One of two RecyclerViews, the other being connectDevList, so the two must not be swapped
     * when the constructor arguments are edited.
     */
    @NonNull
    public final RecyclerView allDevList;

    @NonNull
    public final TextView allDevTitle;

    @NonNull
    public final ImageView background;

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView connectCourse;

    @NonNull
    public final TextView connectCurrentDevButton;

    @NonNull
    public final FrameLayout connectDevCard;

    @NonNull
    public final RecyclerView connectDevList;

    @NonNull
    public final ConstraintLayout connectNewDev;

    @NonNull
    public final ConstraintLayout currentDeviceHolder;

    @NonNull
    public final ImageView currentDeviceImage;

    @NonNull
    public final TextView currentDeviceName;

    @NonNull
    public final TextView currentDeviceTitle;

    @NonNull
    public final TextView devState;

    /**
     * Protected so the subclass setter can write it; it stays null until setIsDebug, or
     * setVariable with id 1, stores a value.
     */
    @Bindable
    protected Boolean mIsDebug;

    /**
     * Takes seventeen view parameters in alphabetical order; the subclass must keep the same order
     * because several neighbouring parameters share a type and a swap would still compile.
     */
    protected FragmentDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView addSubTip, TextView addTip, FrameLayout allDevCard, RecyclerView allDevList,
            TextView allDevTitle, ImageView background, ImageView close, TextView connectCourse,
            TextView connectCurrentDevButton, FrameLayout connectDevCard,
            RecyclerView connectDevList, ConstraintLayout connectNewDev,
            ConstraintLayout currentDeviceHolder, ImageView currentDeviceImage,
            TextView currentDeviceName, TextView currentDeviceTitle, TextView devState) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addSubTip = addSubTip;
        this.addTip = addTip;
        this.allDevCard = allDevCard;
        this.allDevList = allDevList;
        this.allDevTitle = allDevTitle;
        this.background = background;
        this.close = close;
        this.connectCourse = connectCourse;
        this.connectCurrentDevButton = connectCurrentDevButton;
        this.connectDevCard = connectDevCard;
        this.connectDevList = connectDevList;
        this.connectNewDev = connectNewDev;
        this.currentDeviceHolder = currentDeviceHolder;
        this.currentDeviceImage = currentDeviceImage;
        this.currentDeviceName = currentDeviceName;
        this.currentDeviceTitle = currentDeviceTitle;
        this.devState = devState;
    }

    /**
     * Implemented in the subclass, which only stores the value in mIsDebug.
     */
    public abstract void setIsDebug(@Nullable Boolean isDebug);

    @Nullable
    public Boolean getIsDebug() {
        return mIsDebug;
    }

    @NonNull
    public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Resolves to the concrete subclass for fragment_devices; the component may be null.
        return ViewDataBinding.<FragmentDevicesBinding>inflateInternal(inflater, R.layout.fragment_devices, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is passed, so the root is returned detached.
        return ViewDataBinding.<FragmentDevicesBinding>inflateInternal(inflater, R.layout.fragment_devices, null, false, component);
    }

    public static FragmentDevicesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDevicesBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the generic result, which assumes the view came from fragment_devices.
        return (FragmentDevicesBinding)bind(component, view, R.layout.fragment_devices);
    }
}
