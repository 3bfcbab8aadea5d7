/*
 * Wires WeekStatsFragment to its inflated view. The constructor finds each id in source, assigns
 * thirteen views to the fragment's fields, and gives six views debounced listeners that all
 * forward the clicked view to target.onViewClicked. unbind reverses all of it. Construction throws
 * when an id is absent or a view has the wrong type, and a second unbind throws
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

/**
 * Binds WeekStatsFragment's views by id and routes its clickable views to their handlers. The
 * View references are kept only so unbind can detach their listeners.
 */
public class WeekStatsFragment_ViewBinding implements Unbinder {
  /**
   * Stays set between construction and unbind; unbind's null check relies on it.
   */
  private WeekStatsFragment target;

  private View ivLeftView;

  private View ivRightView;

  private View understandRiskView;

  private View activeMeasureView;

  private View respHelpView;

  private View selectTimeWeekView;

  public WeekStatsFragment_ViewBinding(final WeekStatsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step, and throws with the field named in
    // its description when the id is missing or the type differs.
    target.dayText = Utils.findRequiredViewAsType(source, R.id.day_text, "field 'dayText'", TextView.class);
    target.aveResp = Utils.findRequiredViewAsType(source, R.id.ave_resp, "field 'aveResp'", TextView.class);
    target.rangeResp = Utils.findRequiredViewAsType(source, R.id.range_resp, "field 'rangeResp'", TextView.class);
    target.bottomResp = Utils.findRequiredViewAsType(source, R.id.bottom_resp, "field 'bottomResp'", LinearLayout.class);
    // select_time_week needs both a field and a listener, so the View is found once and reused for
    // the cast, the kept reference and setOnClickListener.
    view = Utils.findRequiredView(source, R.id.select_time_week, "field 'selectedTime' and method 'onViewClicked'");
    target.selectedTime = Utils.castView(view, R.id.select_time_week, "field 'selectedTime'", TextView.class);
    selectTimeWeekView = view;
    // The debounce flag is shared by all DebouncingOnClickListener instances and re-enabled by a
    // post to the main thread. A quick second click on any of these views is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler receives the view itself and has to branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.weekLevelView = Utils.findRequiredViewAsType(source, R.id.week_level, "field 'weekLevelView'", InfectLevelView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChartView'", BarChartView.class);
    target.breatheNum = Utils.findRequiredViewAsType(source, R.id.breathe_num, "field 'breatheNum'", TextView.class);
    target.timeRange = Utils.findRequiredViewAsType(source, R.id.time_range, "field 'timeRange'", TextView.class);
    target.riskLevelText = Utils.findRequiredViewAsType(source, R.id.risk_level_text, "field 'riskLevelText'", TextView.class);
    target.rateHead = Utils.findRequiredViewAsType(source, R.id.rate_head, "field 'rateHead'", LinearLayout.class);
    // These three ids get a listener only; WeekStatsFragment keeps no field for them, so only this
    // class holds their View for unbind.
    view = Utils.findRequiredView(source, R.id.understand_risk, "method 'onViewClicked'");
    understandRiskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.active_measure, "method 'onViewClicked'");
    activeMeasureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resp_help, "method 'onViewClicked'");
    respHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WeekStatsFragment target = this.target;
    // this.target is cleared before anything else, so a repeated unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so fragment code that uses them must run only while the
    // view is bound.
    target.dayText = null;
    target.aveResp = null;
    target.rangeResp = null;
    target.bottomResp = null;
    target.selectedTime = null;
    target.ivRight = null;
    target.ivLeft = null;
    target.weekLevelView = null;
    target.barChartView = null;
    target.breatheNum = null;
    target.timeRange = null;
    target.riskLevelText = null;
    target.rateHead = null;

    // The anonymous listeners capture target, so removing them cuts the path from the views back
    // to the fragment.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    understandRiskView.setOnClickListener(null);
    understandRiskView = null;
    activeMeasureView.setOnClickListener(null);
    activeMeasureView = null;
    respHelpView.setOnClickListener(null);
    respHelpView = null;
    selectTimeWeekView.setOnClickListener(null);
    selectTimeWeekView = null;
  }
}
