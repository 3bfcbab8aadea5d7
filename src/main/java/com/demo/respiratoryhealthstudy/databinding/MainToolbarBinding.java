/*
 * Declares the binding type for the main toolbar layout, exposing as final fields its outer
 * LinearLayout, a round icon from the CircleImageView library, the title text and the AppCompat
 * Toolbar. The static inflate overloads build a new view tree from R.layout.main_toolbar through
 * ViewDataBinding.inflateInternal, and the bind overloads attach to an existing one. The variants
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the deprecated
 * variants that take it.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.demo.respiratoryhealthstudy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class MainToolbarBinding extends ViewDataBinding {
  /**
   * This is the layout's outer container, so the field is also the binding's root view.
   */
  @NonNull
  public final LinearLayout homeRefresh;

  @NonNull
  public final CircleImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  protected MainToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout homeRefresh, CircleImageView icon, TextView title, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeRefresh = homeRefresh;
    this.icon = icon;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public static MainToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only lends layout parameters and the caller adds the view
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainToolbarBinding>inflateInternal(inflater, R.layout.main_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static MainToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the toolbar view is returned detached and without parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MainToolbarBinding>inflateInternal(inflater, R.layout.main_toolbar, null, false, component);
  }

  public static MainToolbarBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from main_toolbar instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    return (MainToolbarBinding)bind(component, view, R.layout.main_toolbar);
  }
}
