/*
 * Connects the settings screen's privacy, quit and logout views to SettingActivity.onViewClicked.
 * Each view gets a DebouncingOnClickListener, and the view references are kept so unbind can
 * detach the listeners again.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View tvPrivacyView;

  private View tvQuitView;

  private View tvLogoutView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Without an explicit root, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks the id, so each of the three ids must exist in
    // activity_setting.
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quit, "method 'onViewClicked'");
    tvQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // unbind may run only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listeners drops their references to the activity, and nulling the fields
    // releases the views.
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
    tvQuitView.setOnClickListener(null);
    tvQuitView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
  }
}
