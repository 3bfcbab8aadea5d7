/*
 * Wires MineFragment's three display fields to the name, avatar and phone views. It also attaches
 * click listeners to nine row views, and each listener forwards to onViewClicked, which picks the
 * action by view id. The fragment has no fields for the rows, so this class keeps each row in its
 * own field only so unbind can detach its listener. unbind clears the display fields and every
 * listener; it may run only once, and a second call throws IllegalStateException.
 */
package com.demo.respiratoryhealthstudy.mine.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Each of these nine row views is held only for unbind.
   */
  private View llQuestionAdviseView;
  private View llHelpQuestionView;
  private View llAboutView;
  private View llSettingView;
  private View llBindNumView;
  private View llFriendsFamilyAccountView;
  private View llCheckUpdateView;
  private View llPersonalProfileView;
  private View llTreatResultView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife throws if the id is missing from the layout or the view is not of the requested
    // type, using the given description in the message.
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'mCivAvatar'", CircleImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.mine_tv_pick, "field 'mTvUserName'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'phone'", TextView.class);
    // These rows are bound by method only, so the description names just onViewClicked and no
    // field is assigned.
    view = Utils.findRequiredView(source, R.id.ll_question_advise, "method 'onViewClicked'");
    llQuestionAdviseView = view;
    // Butter Knife's debouncing listener drops clicks that repeat too quickly before forwarding;
    // MultiClickFilter in onViewClicked filters again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help_question, "method 'onViewClicked'");
    llHelpQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'");
    llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onViewClicked'");
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bind_num, "method 'onViewClicked'");
    llBindNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friends_family_account, "method 'onViewClicked'");
    llFriendsFamilyAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_update, "method 'onViewClicked'");
    llCheckUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_profile, "method 'onViewClicked'");
    llPersonalProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_treat_result, "method 'onViewClicked'");
    llTreatResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the fragment's fields be cleared after this.target is nulled, which is
    // what makes a second unbind throw.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCivAvatar = null;
    target.mTvUserName = null;
    target.phone = null;

    // Detaching each listener stops the row views from holding the fragment through the listeners
    // that forward to it.
    llQuestionAdviseView.setOnClickListener(null);
    llQuestionAdviseView = null;
    llHelpQuestionView.setOnClickListener(null);
    llHelpQuestionView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    llBindNumView.setOnClickListener(null);
    llBindNumView = null;
    llFriendsFamilyAccountView.setOnClickListener(null);
    llFriendsFamilyAccountView = null;
    llCheckUpdateView.setOnClickListener(null);
    llCheckUpdateView = null;
    llPersonalProfileView.setOnClickListener(null);
    llPersonalProfileView = null;
    llTreatResultView.setOnClickListener(null);
    llTreatResultView = null;
  }
}
