/*
 * Connects FindFragment's four bound fields to views looked up by id in the given root, and nulls
 * them again in unbind. Each lookup fails when the view is missing or has the wrong type. unbind
 * may run only once; a second call throws IllegalStateException because the target is already
 * cleared. After unbind, bannerViewpager is null, which AutoHandler checks before scrolling.
 */
package com.demo.respiratoryhealthstudy.discover.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    target.bannerViewpager = Utils.findRequiredViewAsType(source, R.id.banner_viewpager, "field 'bannerViewpager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.alBar = Utils.findRequiredViewAsType(source, R.id.al_bar, "field 'alBar'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    FindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any further unbind call fail on the check above.
    this.target = null;

    target.bannerViewpager = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.alBar = null;
  }
}
