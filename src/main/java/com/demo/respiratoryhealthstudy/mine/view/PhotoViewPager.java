/*
 * ViewPager whose touch interception swallows IllegalArgumentException thrown by the pager itself.
 * Both constructors pass straight through to ViewPager.
 */
package com.demo.respiratoryhealthstudy.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 放大图片时多指手势会让ViewPager抛出IllegalArgumentException（pointerIndex out of range），这里忽略该次拦截
 */
public class PhotoViewPager extends ViewPager {
    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the pager does not intercept this one event, so it goes on to
            // the child view.
            return false;
        }
    }
}
