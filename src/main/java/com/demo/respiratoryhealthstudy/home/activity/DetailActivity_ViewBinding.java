/*
 * Binds DetailActivity's four tab views by id, wires each tab's click to onClickView, and undoes
 * both on unbind. Each view is cast to CustomTabView for the activity field and is also kept in a
 * ...ClickView field. unbind needs that second reference to remove the listener after the activity
 * field has been set to null. The listeners are ButterKnife DebouncingOnClickListener instances,
 * which ignore rapid repeat clicks and pass each accepted click through doClick to the same
 * handler.
 */
package com.demo.respiratoryhealthstudy.home.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.home.view.CustomTabView;

/**
 * 功能描述：趋势页面
 *
 */
public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  /**
   * Kept only so that unbind can detach the click listeners.
   */
  private View ctvDayClickView;
  private View ctvWeekClickView;
  private View ctvMonthClickView;
  private View ctvYearClickView;

  public DetailActivity_ViewBinding(DetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailActivity_ViewBinding(DetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and castView then checks the type. The
    // description string names the field and method in either error.
    view = Utils.findRequiredView(source, R.id.ctv_day, "field 'mCtvDay' and method 'onClickView'");
    target.mCtvDay = Utils.castView(view, R.id.ctv_day, "field 'mCtvDay'", CustomTabView.class);
    ctvDayClickView = view;
    // All four tabs share onClickView, which uses the clicked view's id to pick the tab.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_week, "field 'mCtvWeek' and method 'onClickView'");
    target.mCtvWeek = Utils.castView(view, R.id.ctv_week, "field 'mCtvWeek'", CustomTabView.class);
    ctvWeekClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_month, "field 'mCtvMonth' and method 'onClickView'");
    target.mCtvMonth = Utils.castView(view, R.id.ctv_month, "field 'mCtvMonth'", CustomTabView.class);
    ctvMonthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_year, "field 'mCtvYear' and method 'onClickView'");
    target.mCtvYear = Utils.castView(view, R.id.ctv_year, "field 'mCtvYear'", CustomTabView.class);
    ctvYearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DetailActivity target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCtvDay = null;
    target.mCtvWeek = null;
    target.mCtvMonth = null;
    target.mCtvYear = null;

    // Removing the listeners releases the anonymous instances that still refer to the activity.
    ctvDayClickView.setOnClickListener(null);
    ctvDayClickView = null;
    ctvWeekClickView.setOnClickListener(null);
    ctvWeekClickView = null;
    ctvMonthClickView.setOnClickListener(null);
    ctvMonthClickView = null;
    ctvYearClickView.setOnClickListener(null);
    ctvYearClickView = null;
  }
}
