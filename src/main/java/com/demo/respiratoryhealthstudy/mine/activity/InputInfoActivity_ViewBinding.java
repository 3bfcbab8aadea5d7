/*
 * Connects InputInfoActivity to its layout in one pass. The constructor fills the activity's view
 * fields, sends Next to onNextClicked and eleven other views to onViewClicked, and then stays idle
 * until unbind. Every lookup is required, so a layout missing any of these ids fails at
 * construction, not later at first use. unbind reverses the work once, nulling the activity's
 * fields before detaching the twelve listeners, and a second call throws.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds InputInfoActivity's views by id and routes its clickable views to their handlers. The
 * View references are kept only so unbind can detach their listeners.
 */
public class InputInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; that check is what makes a repeat unbind throw.
   */
  private InputInfoActivity target;

  private View btnNextView;

  /**
   * The avatar, nickname, birthday, height, weight, hand and gender views have no field on the
   * activity, so these references are the only handle on them after construction.
   */
  private View llAvatarView;

  private View llNicknameView;

  private View view7f0b01bc;

  private View llBirthdayView;

  private View llHeightView;

  private View llWeightView;

  private View llCityView;

  private View rbLeftHandView;

  private View rbRightHandView;

  private View rbFemaleView;

  private View rbMaleView;

  public InputInfoActivity_ViewBinding(InputInfoActivity target) {
    // The search starts at the window's decor view, so the content view must already be set.
    // Otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public InputInfoActivity_ViewBinding(final InputInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step; when the id is absent or the view has
    // another type, the exception it throws names the field quoted here.
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_mine_photo, "field 'mCivAvatar'", CircleImageView.class);
    target.mTvHeadName = Utils.findRequiredViewAsType(source, R.id.tv_nickname_head, "field 'mTvHeadName'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvName'", TextView.class);
    target.mTvHeadAge = Utils.findRequiredViewAsType(source, R.id.tv_age_head, "field 'mTvHeadAge'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mTvHeadHeight = Utils.findRequiredViewAsType(source, R.id.tv_height_head, "field 'mTvHeadHeight'", TextView.class);
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
    target.mTvHeadWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight_head, "field 'mTvHeadWeight'", TextView.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    // For a view that is both a field and a click target, the view is found once, cast for the
    // activity's field, and kept uncast for unbind.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onNextClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    btnNextView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the main thread
    // has run the re-enable step posted by the previous one, so a rapid double tap on Next reaches
    // onNextClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked(p0);
      }
    });
    target.vLine = Utils.findRequiredViewAsType(source, R.id.v_line, "field 'vLine'", View.class);
    // The city row is both stored and clickable. Like every view below it, the row shares
    // onViewClicked, so the View passed in is the only argument that differs between them.
    view = Utils.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onViewClicked'");
    target.llCity = Utils.castView(view, R.id.ll_city, "field 'llCity'", RelativeLayout.class);
    llCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views are looked up only to receive clicks, and the activity gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onViewClicked'");
    llAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nickname, "method 'onViewClicked'");
    llNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The handler names this view by its literal generated id, so the binding does too.
    view = Utils.findRequiredView(source, 2131427772, "method 'onViewClicked'");
    view7f0b01bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onViewClicked'");
    llBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_height, "method 'onViewClicked'");
    llHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weight, "method 'onViewClicked'");
    llWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The hand and gender choices get listeners as well, so onViewClicked is also called for each
    // of those taps.
    view = Utils.findRequiredView(source, R.id.rb_left_hand, "method 'onViewClicked'");
    rbLeftHandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_right_hand, "method 'onViewClicked'");
    rbRightHandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_female, "method 'onViewClicked'");
    rbFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_male, "method 'onViewClicked'");
    rbMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading and clearing target before any other work means a second call finds null and throws
    // instead of touching released views.
    InputInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these fields finds null and fails with a
    // NullPointerException.
    target.mCivAvatar = null;
    target.mTvHeadName = null;
    target.mTvName = null;
    target.mTvHeadAge = null;
    target.mTvAge = null;
    target.mTvHeadHeight = null;
    target.mTvHeight = null;
    target.mTvHeadWeight = null;
    target.mTvWeight = null;
    target.tvCity = null;
    target.mBtnNext = null;
    target.vLine = null;
    target.llCity = null;

    // Each anonymous listener captured target, so removing it frees the activity from these views;
    // the reference is then dropped so the binding holds no view either.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    llAvatarView.setOnClickListener(null);
    llAvatarView = null;
    llNicknameView.setOnClickListener(null);
    llNicknameView = null;
    view7f0b01bc.setOnClickListener(null);
    view7f0b01bc = null;
    llBirthdayView.setOnClickListener(null);
    llBirthdayView = null;
    llHeightView.setOnClickListener(null);
    llHeightView = null;
    llWeightView.setOnClickListener(null);
    llWeightView = null;
    llCityView.setOnClickListener(null);
    llCityView = null;
    rbLeftHandView.setOnClickListener(null);
    rbLeftHandView = null;
    rbRightHandView.setOnClickListener(null);
    rbRightHandView = null;
    rbFemaleView.setOnClickListener(null);
    rbFemaleView = null;
    rbMaleView.setOnClickListener(null);
    rbMaleView = null;
  }
}
