/*
 * Decides whether a click should be ignored because it repeats the previous click too quickly. The
 * single shared instance remembers the last clicked view (weakly), the last item position and the
 * time of the last click. Each public mayFilter overload compares the new click with that state
 * and then records the new click. A click is accepted when its target differs from the stored one
 * or more than 500 ms have passed. The stored time is refreshed even on filtered clicks, so a
 * burst of taps stays filtered until a 500 ms pause.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 双击过滤器
 */
public final class MultiClickFilter {

    /**
     * 两次点击按钮之间的间隔，不能小于500毫秒
     */
    private static final int DOUBLE_CLICK_INTERVAL = 500;
    /**
     * volatile so that the double-checked lazy creation in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile MultiClickFilter instance;
    /**
     * -1 means no stored position; newPosition treats any negative value as new, so clicks with
     * negative positions are never filtered.
     */
    private int mClickPosition = -1;
    private long mClickMoment;
    /**
     * Weak so the filter does not keep a view alive; once the view is collected, the next click on
     * any view counts as new.
     */
    private WeakReference<View> mWeakView;

    private MultiClickFilter() {
    }

    public static MultiClickFilter getInstance() {
        if (instance == null) {
            synchronized (MultiClickFilter.class) {
                if (instance == null) {
                    instance = new MultiClickFilter();
                }
            }
        }
        return instance;
    }

    /**
     * 用于过滤View的双击，过滤掉第二次快速点击
     *
     * @return true:不是有效点击,过滤掉这次点击 false:是有效点击
     */
    public boolean mayFilter(View v) {
        if (newView(v)) {
            newClickEvent(v);
            return false;
        }
        // Same view as before. Example: with the last click at 0 ms, a click at 300 ms is
        // filtered; the moment then becomes 300, so a click at 700 ms is filtered too, and one at
        // 1300 ms passes. A gap of exactly 500 ms is still filtered because the check is strictly
        // greater.
        boolean decision = !validClickInterval();
        updateClickMoment();
        return decision;
    }

    /**
     * 用于过滤item的双击，过滤掉第二次快速点击
     *
     * @return true:不是有效点击,过滤掉这次点击 false:是有效点击
     */
    public boolean mayFilter(int position) {
        if (newPosition(position)) {
            newClickEvent(position);
            return false;
        }

        boolean decision = !validClickInterval();
        updateClickMoment();
        return decision;
    }

    /**
     * 用于过滤View的双击，过滤掉第二次快速点击
     *
     * @return true:不是有效点击,过滤掉这次点击 false:是有效点击
     */
    public boolean mayFilter(View v, int position) {
        // Here the click counts as new and is accepted if the view changed, the position changed,
        // or the interval elapsed; only a repeat of both within 500 ms is filtered.
        if (isNewClickEvent(v, position)) {
            newClickEvent(v, position);
            return false;
        } else {
            updateClickMoment();
            return true;
        }
    }

    private boolean isNewClickEvent(View v, int position) {
        // 如果点击的view改变，这次点击为事件为新事件
        if (newView(v)) {
            return true;
        }
        // 如果点击的position改变，这次点击为新事件
        if (newPosition(position)) {
            return true;
        }
        // 如果两次点击的时间间隔超过了500ms，这次点击为新事件
        if (validClickInterval()) {
            return true;
        }
        return false;
    }

    private void newClickEvent(View view) {
        newClickEvent(view, -1);
    }

    private void newClickEvent(int position) {
        newClickEvent(null, position);
    }

    /**
     * Passing null or -1 clears the other half of the state, so switching between the View and
     * position overloads always treats the first click as new.
     */
    private void newClickEvent(View view, int position) {
        if (view == null) {
            mWeakView = null;
        } else {
            mWeakView = new WeakReference<>(view);
        }
        setClickPosition(position);
        updateClickMoment();
    }

    private void setClickPosition(int position) {
        this.mClickPosition = position;
    }

    private void updateClickMoment() {
        this.mClickMoment = currTime();
    }

    private boolean newView(View v) {
        return mWeakView == null || mWeakView.get() == null || mWeakView.get() != v;
    }

    private boolean validClickInterval() {
        return currTime() - mClickMoment > DOUBLE_CLICK_INTERVAL;
    }

    private boolean newPosition(int position) {
        return mClickPosition < 0 || mClickPosition != position;
    }

    private static long currTime() {
        return System.currentTimeMillis();
    }

}
