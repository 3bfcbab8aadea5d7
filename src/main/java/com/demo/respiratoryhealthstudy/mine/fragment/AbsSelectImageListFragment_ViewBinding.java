/*
 * Connects AbsSelectImageListFragment's annotated fields and click handler to views inside a given
 * root. It assigns mIvAdd and mLayoutImages, failing if either view is absent, and routes
 * add-button clicks through a debouncing listener to onViewClicked. unbind may run only once: it
 * nulls both fields and the listener, and a second call throws IllegalStateException.
 */
package com.demo.respiratoryhealthstudy.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.R;

public class AbsSelectImageListFragment_ViewBinding implements Unbinder {
  private AbsSelectImageListFragment target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View view7f0b017a;

  public AbsSelectImageListFragment_ViewBinding(final AbsSelectImageListFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_add_upload_image, "field 'mIvAdd' and method 'onViewClicked'");
    target.mIvAdd = Utils.castView(view, R.id.iv_add_upload_image, "field 'mIvAdd'", ImageView.class);
    view7f0b017a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLayoutImages = Utils.findRequiredViewAsType(source, R.id.layout_images, "field 'mLayoutImages'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AbsSelectImageListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAdd = null;
    target.mLayoutImages = null;

    view7f0b017a.setOnClickListener(null);
    view7f0b017a = null;
  }
}
