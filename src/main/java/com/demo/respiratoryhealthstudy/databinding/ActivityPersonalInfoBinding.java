/*
 * Declares one final field for each view with an id in R.layout.activity_personal_info, and a
 * constructor that fills them from arguments in alphabetical order of field name. The concrete
 * subclass supplies those arguments from the slots of its view array. The static inflate overloads
 * fill in the default component and inflate the layout through inflateInternal; the one-argument
 * form passes no parent and no attach. The bind overloads wrap a root view that was already
 * inflated from this layout. Every field is set once, in the constructor, and is never reassigned.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.demo.respiratoryhealthstudy.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of R.layout.activity_personal_info: one row per profile item, the sex and hand
 * choices and the join, save and back buttons.
 */
public abstract class ActivityPersonalInfoBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnJoin;

    @NonNull
    public final TextView btnNext;

    @NonNull
    public final ImageView ivBack;

    /**
     * A CircleImageView from the hdodenhof library, so callers can use its own methods as well as
     * those of ImageView.
     */
    @NonNull
    public final CircleImageView ivMinePhoto;

    @NonNull
    public final RelativeLayout llAvatar;

    @NonNull
    public final RelativeLayout llBirthday;

    @NonNull
    public final RelativeLayout llCity;

    @NonNull
    public final RelativeLayout llHeight;

    @NonNull
    public final RelativeLayout llNickname;

    @NonNull
    public final RelativeLayout llWeight;

    /**
     * Paired in the layout with rbMale; how the two interact depends on their parent group, which
     * has no field here.
     */
    @NonNull
    public final RadioButton rbFemale;

    /**
     * Paired with rbRightHand in the layout; neither button is grouped by any code in this class.
     */
    @NonNull
    public final RadioButton rbLeftHand;

    @NonNull
    public final RadioButton rbMale;

    @NonNull
    public final RadioButton rbRightHand;

    @NonNull
    public final TextView save;

    @NonNull
    public final TextView tvAge;

    @NonNull
    public final TextView tvCity;

    @NonNull
    public final TextView tvHeight;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvWeight;

    /**
     * Typed as plain View, so callers get only View methods on it.
     */
    @NonNull
    public final View vLine;

    /**
     * The views come in alphabetical order of field name, not in layout order.
     */
    protected ActivityPersonalInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnJoin, TextView btnNext, ImageView ivBack, CircleImageView ivMinePhoto,
            RelativeLayout llAvatar, RelativeLayout llBirthday, RelativeLayout llCity,
            RelativeLayout llHeight, RelativeLayout llNickname, RelativeLayout llWeight,
            RadioButton rbFemale, RadioButton rbLeftHand, RadioButton rbMale,
            RadioButton rbRightHand, TextView save, TextView tvAge, TextView tvCity,
            TextView tvHeight, TextView tvNickname, TextView tvWeight, View vLine) {
        // Must run first, because Java requires the super call before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment takes the argument of the same name, so a caller that swaps two
        // arguments of the same type gets two fields bound to the wrong views without any error.
        this.btnJoin = btnJoin;
        this.btnNext = btnNext;
        this.ivBack = ivBack;
        this.ivMinePhoto = ivMinePhoto;
        this.llAvatar = llAvatar;
        this.llBirthday = llBirthday;
        this.llCity = llCity;
        this.llHeight = llHeight;
        this.llNickname = llNickname;
        this.llWeight = llWeight;
        this.rbFemale = rbFemale;
        this.rbLeftHand = rbLeftHand;
        this.rbMale = rbMale;
        this.rbRightHand = rbRightHand;
        this.save = save;
        this.tvAge = tvAge;
        this.tvCity = tvCity;
        this.tvHeight = tvHeight;
        this.tvNickname = tvNickname;
        this.tvWeight = tvWeight;
        this.vLine = vLine;
    }

    @NonNull
    public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Returns the binding built for the inflated layout. With attachToRoot true, the views are
        // added to root.
        return ViewDataBinding.<ActivityPersonalInfoBinding>inflateInternal(inflater, R.layout.activity_personal_info, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the root gets no layout parameters until it is added to a
        // container.
        return ViewDataBinding.<ActivityPersonalInfoBinding>inflateInternal(inflater, R.layout.activity_personal_info, null, false, component);
    }

    public static ActivityPersonalInfoBinding bind(@NonNull View view) {
        // Forwards with the default component from DataBindingUtil, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPersonalInfoBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must be the root of an activity_personal_info layout.
        return (ActivityPersonalInfoBinding)bind(component, view, R.layout.activity_personal_info);
    }
}
