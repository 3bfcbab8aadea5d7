/*
 * ButterKnife binding for HelpActivity: it finds the two question views and gives each a
 * DebouncingOnClickListener that forwards the tapped view to onViewClicked. The views are kept in
 * fields so that unbind can remove their listeners afterwards.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  /**
   * Held only so that unbind can detach the click listener it set.
   */
  private View view7f0b0245;

  private View view7f0b0246;

  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.question_connect_device, "method 'onViewClicked'");
    view7f0b0245 = view;
    // The debouncing listener forwards the tapped view unchanged, so onViewClicked can tell the
    // two questions apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_wear_device, "method 'onViewClicked'");
    view7f0b0246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of clearing the listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners breaks the link from each view back to the activity.
    view7f0b0245.setOnClickListener(null);
    view7f0b0245 = null;
    view7f0b0246.setOnClickListener(null);
    view7f0b0246 = null;
  }
}
