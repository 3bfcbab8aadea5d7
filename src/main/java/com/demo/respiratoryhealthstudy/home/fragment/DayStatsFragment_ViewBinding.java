/*
 * Connects DayStatsFragment to its layout. The constructor fills seventeen view fields from the
 * source view and attaches debounced click listeners to seven views. Every one of those listeners
 * calls the fragment's single onViewClicked with the tapped view, so that method receives the view
 * it needs to tell them apart. unbind nulls every field, detaches each listener and drops the
 * stored views.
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
import com.demo.respiratoryhealthstudy.home.view.HollowPieNewChart;
import com.demo.respiratoryhealthstudy.home.view.InfectLevelView;

public class DayStatsFragment_ViewBinding implements Unbinder {
  private DayStatsFragment target;

  /**
   * Clickable views are kept here so that unbind can remove their listeners, including the three
   * views that have no field on the fragment.
   */
  private View selectTimeDayView;

  private View ivLeftView;

  private View ivRightView;

  private View showLandscapeView;

  private View understandRiskView;

  private View activeMeasureView;

  private View respHelpView;

  public DayStatsFragment_ViewBinding(final DayStatsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or if the view is not of
    // the given class.
    target.timeRange = Utils.findRequiredViewAsType(source, R.id.time_range, "field 'timeRange'", TextView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChartView'", BarChartView.class);
    target.rateHead = Utils.findRequiredViewAsType(source, R.id.rate_head, "field 'rateHead'", LinearLayout.class);
    // Ids that need both a field and a click handler are looked up once and then cast for the
    // field, so the listener is attached to that same view.
    View view = Utils.findRequiredView(source, R.id.select_time_day, "field 'selectedTime' and method 'onViewClicked'");
    target.selectedTime = Utils.castView(view, R.id.select_time_day, "field 'selectedTime'", TextView.class);
    selectTimeDayView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClicked once. Its flag is shared by all such
    // listeners, so a tap on another bound view is dropped during that window too.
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
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.showLandscape, "field 'showLandscape' and method 'onViewClicked'");
    target.showLandscape = Utils.castView(view, R.id.showLandscape, "field 'showLandscape'", ImageView.class);
    showLandscapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dayTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'dayTime'", TextView.class);
    target.aveResp = Utils.findRequiredViewAsType(source, R.id.ave_resp, "field 'aveResp'", TextView.class);
    target.rangeResp = Utils.findRequiredViewAsType(source, R.id.range_resp, "field 'rangeResp'", TextView.class);
    target.bottomResp = Utils.findRequiredViewAsType(source, R.id.bottom_resp, "field 'bottomResp'", LinearLayout.class);
    target.breatheNum = Utils.findRequiredViewAsType(source, R.id.breathe_num, "field 'breatheNum'", TextView.class);
    target.levelTitle = Utils.findRequiredViewAsType(source, R.id.risk_level_title, "field 'levelTitle'", TextView.class);
    target.dayLevel = Utils.findRequiredViewAsType(source, R.id.day_level, "field 'dayLevel'", InfectLevelView.class);
    target.picChart = Utils.findRequiredViewAsType(source, R.id.picChart, "field 'picChart'", HollowPieNewChart.class);
    // Layout ids text1 and text3 hold the low-risk and high-risk counts.
    target.lowRiskCountText = Utils.findRequiredViewAsType(source, R.id.text1, "field 'lowRiskCountText'", TextView.class);
    target.highRiskCountText = Utils.findRequiredViewAsType(source, R.id.text3, "field 'highRiskCountText'", TextView.class);
    // understand_risk, active_measure and resp_help only get a click handler; the fragment keeps
    // no field for them.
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
    DayStatsFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before listeners are removed. The removal uses the stored views rather
    // than the fragment's fields, so the three views without a field are covered too.
    target.timeRange = null;
    target.barChartView = null;
    target.rateHead = null;
    target.selectedTime = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.showLandscape = null;
    target.dayTime = null;
    target.aveResp = null;
    target.rangeResp = null;
    target.bottomResp = null;
    target.breatheNum = null;
    target.levelTitle = null;
    target.dayLevel = null;
    target.picChart = null;
    target.lowRiskCountText = null;
    target.highRiskCountText = null;

    // Removing each listener stops a late click from reaching a fragment whose fields are now
    // null.
    selectTimeDayView.setOnClickListener(null);
    selectTimeDayView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    showLandscapeView.setOnClickListener(null);
    showLandscapeView = null;
    understandRiskView.setOnClickListener(null);
    understandRiskView = null;
    activeMeasureView.setOnClickListener(null);
    activeMeasureView = null;
    respHelpView.setOnClickListener(null);
    respHelpView = null;
  }
}
