/*
 * Connects the two dialog buttons to OffLineDialogActivity.onViewClicked and undoes that link on
 * unbind. The constructor looks up the cancel and confirm views in the given root and attaches a
 * debounced click listener to each. It keeps both views so that unbind can detach the listeners
 * later.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.R;

public class OffLineDialogActivity_ViewBinding implements Unbinder {
  private OffLineDialogActivity target;

  private View view7f0b0326;

  private View view7f0b0328;

  @UiThread
  public OffLineDialogActivity_ViewBinding(OffLineDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OffLineDialogActivity_ViewBinding(final OffLineDialogActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_dialog_cancel, "method 'onViewClicked'");
    view7f0b0326 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_confirm, "method 'onViewClicked'");
    view7f0b0328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OffLineDialogActivity target = this.target;
    // A second unbind throws here instead of failing on view fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0b0326.setOnClickListener(null);
    view7f0b0326 = null;
    view7f0b0328.setOnClickListener(null);
    view7f0b0328 = null;
  }
}
