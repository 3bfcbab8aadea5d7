/*
 * Connects a YearStatsFragment to the views in its layout and sends clicks from five of those
 * views to the fragment's single onViewClicked method. The constructor finds each view by id under
 * source, casts it to the field's type and assigns it to the fragment. Each clickable view is also
 * kept in a private field of this class, so unbind can remove its listener even when the fragment
 * has no field for that view. unbind reverses the work and may run only once; a second call throws
 * IllegalStateException.
 */
package com.demo.respiratoryhealthstudy.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.home.view.BarChartView;
import com.demo.respiratoryhealthstudy.home.view.InfectLevelView;

public class YearStatsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in; unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  private YearStatsFragment target;

  /**
   * Holds the iv_left view so unbind can remove its click listener; the four fields below do the
   * same for iv_right, understand_risk, active_measure and resp_help.
   */
  private View view7f0b0186;

  private View view7f0b018d;

  private View view7f0b037b;

  private View view7f0b004e;

  private View view7f0b0257;

  public YearStatsFragment_ViewBinding(final YearStatsFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the field in the error Butter Knife raises if the id is missing
    // or the view has a different type; it has no effect on the lookup itself.
    target.yearLevelView = Utils.findRequiredViewAsType(source, R.id.year_level, "field 'yearLevelView'", InfectLevelView.class);
    target.selectedTime = Utils.findRequiredViewAsType(source, R.id.select_time_month, "field 'selectedTime'", TextView.class);
    // The view is looked up once without a type and then cast, because it serves both a field and
    // a click handler, as the description string says.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view7f0b0186 = view;
    // The clicked view is passed through, so onViewClicked can tell the five sources apart by id;
    // Butter Knife's debouncing listener ignores a repeat click that arrives before the previous
    // click has finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view7f0b018d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.yearMonth = Utils.findRequiredViewAsType(source, R.id.year_month, "field 'yearMonth'", TextView.class);
    target.yearRiskLevel = Utils.findRequiredViewAsType(source, R.id.year_risk_level, "field 'yearRiskLevel'", TextView.class);
    target.rateHead = Utils.findRequiredViewAsType(source, R.id.rate_head, "field 'rateHead'", LinearLayout.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChartView'", BarChartView.class);
    target.timeRange = Utils.findRequiredViewAsType(source, R.id.time_range, "field 'timeRange'", TextView.class);
    target.breatheNum = Utils.findRequiredViewAsType(source, R.id.breathe_num, "field 'breatheNum'", TextView.class);
    target.aveResp = Utils.findRequiredViewAsType(source, R.id.ave_resp, "field 'aveResp'", TextView.class);
    target.rangeResp = Utils.findRequiredViewAsType(source, R.id.range_resp, "field 'rangeResp'", TextView.class);
    target.bottomResp = Utils.findRequiredViewAsType(source, R.id.bottom_resp, "field 'bottomResp'", LinearLayout.class);
    // understand_risk, active_measure and resp_help are bound for clicks only, so the fragment
    // gets no field for them and view7f0b037b and its neighbours are the only references kept.
    view = Utils.findRequiredView(source, R.id.understand_risk, "method 'onViewClicked'");
    view7f0b037b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.active_measure, "method 'onViewClicked'");
    view7f0b004e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.resp_help, "method 'onViewClicked'");
    view7f0b0257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    YearStatsFragment target = this.target;
    // Fails fast when unbind is called twice, instead of reaching the listener calls on fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves the fragment with no references to the old view hierarchy.
    target.yearLevelView = null;
    target.selectedTime = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.yearMonth = null;
    target.yearRiskLevel = null;
    target.rateHead = null;
    target.barChartView = null;
    target.timeRange = null;
    target.breatheNum = null;
    target.aveResp = null;
    target.rangeResp = null;
    target.bottomResp = null;

    // Listeners are removed through the stored views, because three of the five clickable views
    // can only be reached here.
    view7f0b0186.setOnClickListener(null);
    view7f0b0186 = null;
    view7f0b018d.setOnClickListener(null);
    view7f0b018d = null;
    view7f0b037b.setOnClickListener(null);
    view7f0b037b = null;
    view7f0b004e.setOnClickListener(null);
    view7f0b004e = null;
    view7f0b0257.setOnClickListener(null);
    view7f0b0257 = null;
  }
}
