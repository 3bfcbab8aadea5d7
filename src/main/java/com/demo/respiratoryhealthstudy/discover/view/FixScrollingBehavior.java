/*
 * Extends the app bar scrolling-view behavior so the scrolling child also gets bottom padding
 * equal to the app bar's scroll range plus its current top. With a range of 200 the padding is 200
 * when the bar is expanded (top 0), 150 at top -50, and 0 when fully collapsed, so the child's
 * lower content stays reachable while it is pushed down.
 */
package com.demo.respiratoryhealthstudy.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixScrollingBehavior extends AppBarLayout.ScrollingViewBehavior {
    private AppBarLayout appBarLayout;

    public FixScrollingBehavior() {
    }

    public FixScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The first dependency seen is kept and reused on every later call.
        if (appBarLayout == null) {
            appBarLayout = (AppBarLayout) dependency;
        }
        boolean superRet = super.onDependentViewChanged(parent, child, dependency);
        int paddingBottom = calculateBottomPadding(appBarLayout);
        // Padding is reset and layout is requested only when the value changes, so there is no
        // layout pass on each scroll step.
        boolean needsPaddingUpdate = paddingBottom != child.getPaddingBottom();
        if (needsPaddingUpdate) {
            child.setPadding(
                    child.getPaddingLeft(),
                    child.getPaddingTop(),
                    child.getPaddingRight(),
                    paddingBottom);
            child.requestLayout();
        }
        // Returns true if either the base class moved the child or the padding changed, so
        // CoordinatorLayout knows the child was changed.
        return needsPaddingUpdate || superRet;
    }

    private int calculateBottomPadding(AppBarLayout appBarLayout) {
        return appBarLayout.getTotalScrollRange() + appBarLayout.getTop();
    }
}
