/*
 * Binds LandscapeActivity's chart view and its two text labels by id, and sets them to null on
 * unbind. Each lookup throws if the id is absent or the view has a different type. The
 * one-argument constructor searches the window's decor view, and unbind throws if called a second
 * time.
 */
package com.demo.respiratoryhealthstudy.home.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.home.view.InfectLevelView;

/**
 * 功能描述：旋转进入
 *
 */
public class LandscapeActivity_ViewBinding implements Unbinder {
  private LandscapeActivity target;

  public LandscapeActivity_ViewBinding(LandscapeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LandscapeActivity_ViewBinding(LandscapeActivity target, View source) {
    this.target = target;

    target.dayLevel = Utils.findRequiredViewAsType(source, R.id.day_level, "field 'dayLevel'", InfectLevelView.class);
    target.dayTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'dayTime'", TextView.class);
    target.levelTitle = Utils.findRequiredViewAsType(source, R.id.risk_level_title, "field 'levelTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    LandscapeActivity target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayLevel = null;
    target.dayTime = null;
    target.levelTitle = null;
  }
}
