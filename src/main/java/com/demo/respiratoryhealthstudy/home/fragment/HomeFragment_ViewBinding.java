/*
 * Wires the views of an inflated home layout into a HomeFragment's fields and sends clicks on
 * fourteen of those views to the fragment's one onClickView handler, then undoes all of it in
 * unbind. The constructor looks up each view by resource id under source and casts it where the
 * field type needs it. It stores each view in the fragment, and keeps a private reference here to
 * every clickable view so its listener can be removed later. The constructor must run before
 * unbind, and unbind works once: a second call throws.
 */
package com.demo.respiratoryhealthstudy.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.home.view.BarChartView;
import com.demo.respiratoryhealthstudy.home.view.MyLineView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Implements ButterKnife's Unbinder, so whoever creates this binding holds it and calls unbind
 * when the fragment's views go away.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses null here as its "already cleared"
   * marker.
   */
  private HomeFragment target;

  /**
   * This field and the thirteen View fields below hold the clickable views only so unbind can
   * detach their listeners. For see_detail, help, tip, advice_new_test, resp_help, advice_help,
   * advice_tip and new_test, the fragment has no field, so these are the only references this
   * class keeps to them.
   */
  private View homeCardView;

  private View seeDescriptionView;

  private View tipsLinearlayoutView;

  private View adviceCardView;

  private View rateHeadView;

  private View failPromptView;

  private View seeDetailView;

  private View helpView;

  private View tipView;

  private View adviceNewTestView;

  private View respHelpView;

  private View adviceHelpView;

  private View adviceTipView;

  private View newTestView;

  /**
   * source is the root of the inflated layout. Every lookup is required: a missing id fails with
   * an exception that quotes the description string, and so does a view of the wrong class for the
   * field type. Binding stops at the first such failure.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.myLineView = Utils.findRequiredViewAsType(source, R.id.line_view, "field 'myLineView'", MyLineView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChartView'", BarChartView.class);
    // One scratch variable is reused for every view that gets both a field and a click listener.
    View view;
    // The description names both the field and the method, so a missing home_card id points at
    // both uses in the error.
    view = Utils.findRequiredView(source, R.id.home_card, "field 'homeCard' and method 'onClickView'");
    // castView checks the view found above against ConstraintLayout before it is stored. A layout
    // change to another view class would throw here, not later in the fragment.
    target.homeCard = Utils.castView(view, R.id.home_card, "field 'homeCard'", ConstraintLayout.class);
    homeCardView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before it resets itself on
    // the main thread, so a fast double tap should reach onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Each listener passes the clicked view itself, so onClickView must tell the fourteen
        // sources apart by the view, for example by its id.
        target.onClickView(clicked);
      }
    });
    target.diseasesState = Utils.findRequiredViewAsType(source, R.id.diseasesState, "field 'diseasesState'", TextView.class);
    target.diseasesImg = Utils.findRequiredViewAsType(source, R.id.diseases_img, "field 'diseasesImg'", ImageView.class);
    target.testTime = Utils.findRequiredViewAsType(source, R.id.testTime, "field 'testTime'", TextView.class);
    // line1 is stored as a plain View with no cast, so any view class in the layout is accepted.
    target.line = Utils.findRequiredView(source, R.id.line1, "field 'line'");
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    view = Utils.findRequiredView(source, R.id.see_description, "field 'seeDescription' and method 'onClickView'");
    target.seeDescription = Utils.castView(view, R.id.see_description, "field 'seeDescription'", TextView.class);
    seeDescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.temperatureTime = Utils.findRequiredViewAsType(source, R.id.temperature_time, "field 'temperatureTime'", TextView.class);
    target.temperatureDegrees = Utils.findRequiredViewAsType(source, R.id.temperature_degrees, "field 'temperatureDegrees'", TextView.class);
    target.timeRange = Utils.findRequiredViewAsType(source, R.id.time_range, "field 'timeRange'", TextView.class);
    target.breatheNum = Utils.findRequiredViewAsType(source, R.id.breathe_num, "field 'breatheNum'", TextView.class);
    // The SmartRefreshLayout is found like any other view. Its refresh callbacks are not set here.
    target.homeRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'homeRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tips_linearlayout, "field 'tips_linearlayout' and method 'onClickView'");
    target.tips_linearlayout = Utils.castView(view, R.id.tips_linearlayout, "field 'tips_linearlayout'", LinearLayout.class);
    tipsLinearlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.aveResp = Utils.findRequiredViewAsType(source, R.id.ave_resp, "field 'aveResp'", TextView.class);
    target.rangeResp = Utils.findRequiredViewAsType(source, R.id.range_resp, "field 'rangeResp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.adviceCard, "field 'adviceCard' and method 'onClickView'");
    target.adviceCard = Utils.castView(view, R.id.adviceCard, "field 'adviceCard'", LinearLayout.class);
    adviceCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.adviceTime = Utils.findRequiredViewAsType(source, R.id.advice_time, "field 'adviceTime'", TextView.class);
    target.adviceText = Utils.findRequiredViewAsType(source, R.id.advice_text, "field 'adviceText'", TextView.class);
    target.adviceTitle = Utils.findRequiredViewAsType(source, R.id.advice_title, "field 'adviceTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rate_head, "field 'rateHead' and method 'onClickView'");
    target.rateHead = Utils.castView(view, R.id.rate_head, "field 'rateHead'", LinearLayout.class);
    rateHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fail_prompt, "field 'failPrompt' and method 'onClickView'");
    target.failPrompt = Utils.castView(view, R.id.fail_prompt, "field 'failPrompt'", LinearLayout.class);
    failPromptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.tipMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tipMessage'", TextView.class);
    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide_icon, "field 'ivGuide'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.bottomResp = Utils.findRequiredViewAsType(source, R.id.bottom_resp, "field 'bottomResp'", LinearLayout.class);
    // Only the method is named in this description because see_detail has no fragment field. Its
    // view is kept only in seeDetailView.
    view = Utils.findRequiredView(source, R.id.see_detail, "method 'onClickView'");
    seeDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "method 'onClickView'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tip, "method 'onClickView'");
    tipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.advice_new_test, "method 'onClickView'");
    adviceNewTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.resp_help, "method 'onClickView'");
    respHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.advice_help, "method 'onClickView'");
    adviceHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.advice_tip, "method 'onClickView'");
    adviceTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // new_test is the last binding. Every clickable view stored above gets a matching
    // setOnClickListener(null) in unbind.
    view = Utils.findRequiredView(source, R.id.new_test, "method 'onClickView'");
    newTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  /**
   * Must run at most once per binding, after the constructor.
   */
  @Override
  public void unbind() {
    // The target is copied to a local so the field can be cleared before the fragment's fields are
    // nulled.
    HomeFragment target = this.target;
    // A second unbind call finds target already null and throws here, before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first means a failure later in this method still leaves the binding
    // marked as cleared.
    this.target = null;

    // Nulling the fragment's view fields stops it from holding the old view tree once its views
    // are destroyed. After this, fragment code that reads these fields sees null.
    target.myLineView = null;
    target.barChartView = null;
    target.homeCard = null;
    target.diseasesState = null;
    target.diseasesImg = null;
    target.testTime = null;
    target.line = null;
    target.description = null;
    target.seeDescription = null;
    target.temperatureTime = null;
    target.temperatureDegrees = null;
    target.timeRange = null;
    target.breatheNum = null;
    target.homeRefresh = null;
    target.tips_linearlayout = null;
    target.aveResp = null;
    target.rangeResp = null;
    target.adviceCard = null;
    target.adviceTime = null;
    target.adviceText = null;
    target.adviceTitle = null;
    target.rateHead = null;
    target.failPrompt = null;
    target.tipMessage = null;
    target.ivGuide = null;
    target.scrollView = null;
    target.bottomResp = null;

    // Each anonymous listener captured the constructor's final target parameter. Detaching them
    // stops the views from keeping the fragment reachable, and dropping the references here does
    // the same for this binding.
    homeCardView.setOnClickListener(null);
    homeCardView = null;
    seeDescriptionView.setOnClickListener(null);
    seeDescriptionView = null;
    tipsLinearlayoutView.setOnClickListener(null);
    tipsLinearlayoutView = null;
    adviceCardView.setOnClickListener(null);
    adviceCardView = null;
    rateHeadView.setOnClickListener(null);
    rateHeadView = null;
    failPromptView.setOnClickListener(null);
    failPromptView = null;
    seeDetailView.setOnClickListener(null);
    seeDetailView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    tipView.setOnClickListener(null);
    tipView = null;
    adviceNewTestView.setOnClickListener(null);
    adviceNewTestView = null;
    respHelpView.setOnClickListener(null);
    respHelpView = null;
    adviceHelpView.setOnClickListener(null);
    adviceHelpView = null;
    adviceTipView.setOnClickListener(null);
    adviceTipView = null;
    // newTestView was the last listener attached, and this is the last one cleared, so both lists
    // cover the same fourteen views.
    newTestView.setOnClickListener(null);
    newTestView = null;
  }
}
