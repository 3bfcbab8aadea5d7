/*
 * Fills TreatResultActivity's two TextView fields from the layout and routes clicks on the
 * treatment-time row and the commit button to onViewClicked through debouncing listeners. unbind
 * reverses both steps.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.R;

public class TreatResultActivity_ViewBinding implements Unbinder {
  private TreatResultActivity target;

  private View llTreatTimeView;

  private View btnResultCommitView;

  public TreatResultActivity_ViewBinding(TreatResultActivity target) {
    // With no root given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TreatResultActivity_ViewBinding(final TreatResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails unless the id exists and is a TextView, so these fields are
    // non-null once binding completes.
    target.mTvTreatTime = Utils.findRequiredViewAsType(source, R.id.tv_treat_time, "field 'mTvTreatTime'", TextView.class);
    target.mTvAddContent = Utils.findRequiredViewAsType(source, R.id.tv_treat_add_pic_content, "field 'mTvAddContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_treat_time, "method 'onViewClicked'");
    llTreatTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_result_commit, "method 'onViewClicked'");
    btnResultCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TreatResultActivity target = this.target;
    // Only the first unbind succeeds; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields and the click listeners removes the references held between
    // the views and the activity.
    target.mTvTreatTime = null;
    target.mTvAddContent = null;

    llTreatTimeView.setOnClickListener(null);
    llTreatTimeView = null;
    btnResultCommitView.setOnClickListener(null);
    btnResultCommitView = null;
  }
}
