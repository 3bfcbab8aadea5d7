/*
 * Fills the pager, indicator row and begin button fields of UserGuideActivity from the given root
 * view, and clears them on unbind. findRequiredViewAsType fails with an error naming the field
 * when a view is missing or of the wrong type, so the layout must contain all three ids.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.R;

public class UserGuideActivity_ViewBinding implements Unbinder {
  private UserGuideActivity target;

  @UiThread
  public UserGuideActivity_ViewBinding(UserGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserGuideActivity_ViewBinding(UserGuideActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.llGuideIndicators = Utils.findRequiredViewAsType(source, R.id.ll_guide_indicators, "field 'llGuideIndicators'", LinearLayout.class);
    target.tvGuideBegin = Utils.findRequiredViewAsType(source, R.id.tv_guide_begin, "field 'tvGuideBegin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind hit the exception above before any field
    // is touched again.
    this.target = null;

    target.mViewPager = null;
    target.llGuideIndicators = null;
    target.tvGuideBegin = null;
  }
}
