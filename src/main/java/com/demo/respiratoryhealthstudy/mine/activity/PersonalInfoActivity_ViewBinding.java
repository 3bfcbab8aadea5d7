/*
 * Wires PersonalInfoActivity's layout in one pass, and every lookup is required. The constructor
 * fills the activity's fields, including the radio buttons, toolbar, save and join controls, a
 * tips text and a divider. It sends taps from thirteen views to the single onViewClicked handler,
 * so that handler receives the clicked View for every one of them. unbind runs once: it nulls the
 * fields, then detaches all thirteen listeners, and a repeat call throws.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.R;

import androidx.appcompat.widget.Toolbar;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds PersonalInfoActivity's views by id and routes its clickable views to their handlers. The
 * View references are kept only so unbind can detach their listeners.
 */
public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has finished; the binding can't be reused after that.
   */
  private PersonalInfoActivity target;

  /**
   * The avatar, nickname, birthday, height, weight and back views are not stored on the activity,
   * so these fields are the only way unbind can reach them.
   */
  private View llAvatarView;

  private View llCityView;

  private View llNicknameView;

  private View llBirthdayView;

  private View llHeightView;

  private View llWeightView;

  private View btnJoinView;

  private View rbMaleView;

  private View rbFemaleView;

  private View rbLeftHandView;

  private View rbRightHandView;

  private View saveView;

  private View ivBackView;

  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // The lookup runs from the decor view, so the layout must already be set on the window or the
    // first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_mine_photo, "field 'mCivAvatar'", CircleImageView.class);
    // Each radio button is both stored and routed to onViewClicked. Because a RadioButton toggles
    // before it calls its click listener, the handler sees the new checked state.
    view = Utils.findRequiredView(source, R.id.rb_male, "field 'mRbMale' and method 'onViewClicked'");
    target.mRbMale = Utils.castView(view, R.id.rb_male, "field 'mRbMale'", RadioButton.class);
    rbMaleView = view;
    // ButterKnife keeps the debounce flag shared across all DebouncingOnClickListener instances.
    // So a tap on one bound view also drops a tap on another that lands before the main thread
    // catches up.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_female, "field 'mRbFemale' and method 'onViewClicked'");
    target.mRbFemale = Utils.castView(view, R.id.rb_female, "field 'mRbFemale'", RadioButton.class);
    rbFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_left_hand, "field 'mRbLeft' and method 'onViewClicked'");
    target.mRbLeft = Utils.castView(view, R.id.rb_left_hand, "field 'mRbLeft'", RadioButton.class);
    rbLeftHandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_right_hand, "field 'mRbRight' and method 'onViewClicked'");
    target.mRbRight = Utils.castView(view, R.id.rb_right_hand, "field 'mRbRight'", RadioButton.class);
    rbRightHandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvName'", TextView.class);
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    // btn_join is cast to TextView, so any TextView subclass in the layout, a Button included,
    // satisfies the cast.
    view = Utils.findRequiredView(source, R.id.btn_join, "field 'mJoin' and method 'onViewClicked'");
    target.mJoin = Utils.castView(view, R.id.btn_join, "field 'mJoin'", TextView.class);
    btnJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar is a plain field with no listener here, so nothing in this binding reacts to its
    // taps.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // save gets the same treatment as the other targets: it is stored as a TextView and passed to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.save, "field 'mTvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    // mTips is looked up by the btn_next id and only needs to be a TextView; it gets no click
    // listener in this binding.
    target.mTips = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mTips'", TextView.class);
    // vLine is typed as a plain View, so any view under v_line passes the cast.
    target.vLine = Utils.findRequiredViewAsType(source, R.id.v_line, "field 'vLine'", View.class);
    // The city row is the last view that is both a field and a click target; the views after it
    // only receive clicks.
    view = Utils.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onViewClicked'");
    target.llCity = Utils.castView(view, R.id.ll_city, "field 'llCity'", RelativeLayout.class);
    llCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // The back view goes to onViewClicked like the rest; nothing in this binding finishes the
    // screen by itself.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // The first call nulls target, so a repeat call hits this check and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before listeners, so activity code that runs after unbind finds null
    // views and can't reach the old layout.
    target.mCivAvatar = null;
    target.mRbMale = null;
    target.mRbFemale = null;
    target.mRbLeft = null;
    target.mRbRight = null;
    target.mTvName = null;
    target.mTvHeight = null;
    target.mTvWeight = null;
    target.mTvAge = null;
    target.mJoin = null;
    target.mToolbar = null;
    target.mTvSave = null;
    target.mTvCity = null;
    target.mTips = null;
    target.vLine = null;
    target.llCity = null;

    // The anonymous listeners hold target, so detaching each one releases the activity from that
    // view; the reference is then nulled.
    llAvatarView.setOnClickListener(null);
    llAvatarView = null;
    llCityView.setOnClickListener(null);
    llCityView = null;
    llNicknameView.setOnClickListener(null);
    llNicknameView = null;
    llBirthdayView.setOnClickListener(null);
    llBirthdayView = null;
    llHeightView.setOnClickListener(null);
    llHeightView = null;
    llWeightView.setOnClickListener(null);
    llWeightView = null;
    btnJoinView.setOnClickListener(null);
    btnJoinView = null;
    rbMaleView.setOnClickListener(null);
    rbMaleView = null;
    rbFemaleView.setOnClickListener(null);
    rbFemaleView = null;
    rbLeftHandView.setOnClickListener(null);
    rbLeftHandView = null;
    rbRightHandView.setOnClickListener(null);
    rbRightHandView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
