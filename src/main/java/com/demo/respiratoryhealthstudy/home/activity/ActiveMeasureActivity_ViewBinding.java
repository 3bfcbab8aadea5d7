/*
 * Binds ActiveMeasureActivity's result list and empty-page view by id and clears both on unbind.
 * The one-argument constructor searches the window's decor view. findRequiredViewAsType throws if
 * a view is missing or has a different type.
 */
package com.demo.respiratoryhealthstudy.home.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.R;

/**
 * 功能描述：主动测量
 *
 */
public class ActiveMeasureActivity_ViewBinding implements Unbinder {
  private ActiveMeasureActivity target;

  public ActiveMeasureActivity_ViewBinding(ActiveMeasureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActiveMeasureActivity_ViewBinding(ActiveMeasureActivity target, View source) {
    this.target = target;

    target.measureList = Utils.findRequiredViewAsType(source, R.id.measure_list, "field 'measureList'", RecyclerView.class);
    target.defaultPage = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'defaultPage'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActiveMeasureActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.measureList = null;
    target.defaultPage = null;
  }
}
