/*
 * Connects QuestionAdviceActivity's annotated fields and its onViewClicked handler to views found
 * under a root view. The constructor looks up each field's view by id through Utils, which fails
 * when a view is missing or has the wrong type. It gives the submit button, the six category
 * labels and the go-to-app button a DebouncingOnClickListener that passes the clicked view to
 * onViewClicked. Each clickable view is also kept in a private field so unbind can detach its
 * listener later. unbind clears the activity's fields and works only once.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.R;

public class QuestionAdviceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private QuestionAdviceActivity target;

  private View viewBtnCommit;

  private View viewTvType1;

  private View viewTvType2;

  private View viewTvType3;

  private View viewTvType4;

  private View viewTvType5;

  private View viewTvType6;

  private View viewBtnGotoWechat;

  public QuestionAdviceActivity_ViewBinding(QuestionAdviceActivity target) {
    // Without an explicit root, the window's decor view is searched, so it must hold the inflated
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public QuestionAdviceActivity_ViewBinding(final QuestionAdviceActivity target, View source) {
    this.target = target;

    View view;
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", EditText.class);
    // btn_commit is needed both as the mBtnCommit field and as a click source, so it is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onViewClicked'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    viewBtnCommit = view;
    // Debouncing drops rapid repeat clicks before they reach onViewClicked, which does its own
    // switch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLlType1 = Utils.findRequiredViewAsType(source, R.id.ll_type1, "field 'mLlType1'", LinearLayout.class);
    target.mLlType2 = Utils.findRequiredViewAsType(source, R.id.ll_type2, "field 'mLlType2'", LinearLayout.class);
    target.mWechatNumber = Utils.findRequiredViewAsType(source, R.id.wechat_number, "field 'mWechatNumber'", TextView.class);
    target.mCbCommitLog = Utils.findRequiredViewAsType(source, R.id.cb_commit_log, "field 'mCbCommitLog'", CheckBox.class);
    // The category labels are not fields on the activity; they are looked up only to attach click
    // listeners.
    view = Utils.findRequiredView(source, R.id.tv_type1, "method 'onViewClicked'");
    viewTvType1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type2, "method 'onViewClicked'");
    viewTvType2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type3, "method 'onViewClicked'");
    viewTvType3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type4, "method 'onViewClicked'");
    viewTvType4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type5, "method 'onViewClicked'");
    viewTvType5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type6, "method 'onViewClicked'");
    viewTvType6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goto_wechat, "method 'onViewClicked'");
    viewBtnGotoWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    QuestionAdviceActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mEtContact = null;
    target.mBtnCommit = null;
    target.mLlType1 = null;
    target.mLlType2 = null;
    target.mWechatNumber = null;
    target.mCbCommitLog = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
    viewTvType1.setOnClickListener(null);
    viewTvType1 = null;
    viewTvType2.setOnClickListener(null);
    viewTvType2 = null;
    viewTvType3.setOnClickListener(null);
    viewTvType3 = null;
    viewTvType4.setOnClickListener(null);
    viewTvType4 = null;
    viewTvType5.setOnClickListener(null);
    viewTvType5 = null;
    viewTvType6.setOnClickListener(null);
    viewTvType6 = null;
    viewBtnGotoWechat.setOnClickListener(null);
    viewBtnGotoWechat = null;
  }
}
