/*
 * Wires MonthStatsFragment to its inflated view. The constructor looks up each id in source,
 * stores thirteen views in the fragment's fields, and gives six views debounced click listeners
 * that all pass the clicked view to target.onViewClicked. unbind undoes both steps in one call and
 * may run only once per instance. A missing id or a view of the wrong type makes the constructor
 * throw, so source must be the tree that holds every listed id.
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
 * Binds MonthStatsFragment's views by id and routes its clickable views to their handlers. The
 * View references are kept only so unbind can detach their listeners.
 */
public class MonthStatsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null to detect a second call.
   */
  private MonthStatsFragment target;

  private View ivLeftView;

  private View ivRightView;

  private View selectTimeMonthView;

  private View activeMeasureView;

  private View understandRiskView;

  private View respHelpView;

  public MonthStatsFragment_ViewBinding(final MonthStatsFragment target, View source) {
    this.target = target;

    View view;
    // The description text only appears in the exception thrown when source has no view with this
    // id.
    view = Utils.findRequiredView(source, R.id.select_time_month, "field 'selectedTime' and method 'onViewClicked'");
    // castView throws if the view is not a TextView, naming the field from the description.
    target.selectedTime = Utils.castView(view, R.id.select_time_month, "field 'selectedTime'", TextView.class);
    selectTimeMonthView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and resets it
    // with a post to the main thread. A second click on any bound view before that post runs is
    // therefore dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six views go to the same handler, which must tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    // Views without listeners use findRequiredViewAsType, which does the lookup and the cast in
    // one call.
    target.monthDay = Utils.findRequiredViewAsType(source, R.id.month_day, "field 'monthDay'", TextView.class);
    target.monthLevelView = Utils.findRequiredViewAsType(source, R.id.month_level, "field 'monthLevelView'", InfectLevelView.class);
    target.aveResp = Utils.findRequiredViewAsType(source, R.id.ave_resp, "field 'aveResp'", TextView.class);
    target.rangeResp = Utils.findRequiredViewAsType(source, R.id.range_resp, "field 'rangeResp'", TextView.class);
    target.timeRange = Utils.findRequiredViewAsType(source, R.id.time_range, "field 'timeRange'", TextView.class);
    target.breatheNum = Utils.findRequiredViewAsType(source, R.id.breathe_num, "field 'breatheNum'", TextView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChartView'", BarChartView.class);
    // iv_right is both a field and a click target, so it is looked up once. The same View feeds
    // the cast, the kept reference and the listener.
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
    target.rateHead = Utils.findRequiredViewAsType(source, R.id.rate_head, "field 'rateHead'", LinearLayout.class);
    target.bottomResp = Utils.findRequiredViewAsType(source, R.id.bottom_resp, "field 'bottomResp'", LinearLayout.class);
    target.riskLevelText = Utils.findRequiredViewAsType(source, R.id.risk_level_text, "field 'riskLevelText'", TextView.class);
    // active_measure, understand_risk and resp_help get only a listener; the fragment holds no
    // field for them, so only this class keeps their View.
    view = Utils.findRequiredView(source, R.id.active_measure, "method 'onViewClicked'");
    activeMeasureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.understand_risk, "method 'onViewClicked'");
    understandRiskView = view;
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
    MonthStatsFragment target = this.target;
    // The field is nulled before any other step, so a second unbind fails here instead of touching
    // listeners that were already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedTime = null;
    target.monthDay = null;
    target.monthLevelView = null;
    target.aveResp = null;
    target.rangeResp = null;
    target.timeRange = null;
    target.breatheNum = null;
    target.barChartView = null;
    target.ivRight = null;
    target.ivLeft = null;
    target.rateHead = null;
    target.bottomResp = null;
    target.riskLevelText = null;

    // Each anonymous listener holds the fragment through the captured target, so removing it
    // leaves the views with no path back to the fragment.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    selectTimeMonthView.setOnClickListener(null);
    selectTimeMonthView = null;
    activeMeasureView.setOnClickListener(null);
    activeMeasureView = null;
    understandRiskView.setOnClickListener(null);
    understandRiskView = null;
    respHelpView.setOnClickListener(null);
    respHelpView = null;
  }
}
