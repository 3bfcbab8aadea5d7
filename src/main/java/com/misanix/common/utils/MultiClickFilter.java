/*
 * Decides whether a click should be ignored because it repeats the previous one within 500 ms,
 * keeping the last view (weakly), position and click time in one shared instance. Each mayFilter
 * overload first asks whether the click is new; a new click overwrites all three fields and
 * passes, otherwise only the time is refreshed. Because the time is refreshed even on filtered
 * clicks, a burst of rapid clicks stays filtered until a gap longer than 500 ms. All callers share
 * this state, so a click on one target resets the history for every other.
 */
package com.misanix.common.utils;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 类描述：过滤多重点击事件
 */
public final class MultiClickFilter {

    /**
     * 两次点击事件的间隔，这个范围之内点击将被认为是同一次点击事件
     */
    private static final int DOUBLE_CLICK_INTERVAL = 500;

    /**
     * 上次点击事件控件
     */
    private WeakReference<View> mWeakView;

    /**
     * 上次点击时刻
     */
    private long mClickMoment;

    /**
     * 点击第几个位置
     */
    private int mClickPosition = -1;

    private static MultiClickFilter instance;

    // 对外暴露的方法，获取一个单例类的实例
    public static synchronized MultiClickFilter getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    private MultiClickFilter() {
        // 私有的构造函数
    }

    private static class SingleInstanceHolder {
        // hold one instance
        private static final MultiClickFilter INSTANCE = new MultiClickFilter();
    }

    /**
     * 根据条件，如果满足，同时更新状态
     *
     * @param targetView 目标点击控件
     * @return 如果需要过滤，返回true
     */
    public boolean mayFilter(View targetView) {
        // A different view, or one whose weak reference was collected, passes; position is reset
        // to -1, so a following mayFilter(int) also counts as new.
        if (newView(targetView)) {
            newClickEvent(targetView); // update view status
            return false;
        }

        // Example on one view: clicks at 0, 400 and 1000 ms; 400 is filtered (gap 400 ≤ 500) and
        // moves the moment to 400, so 1000 passes (gap 600).
        final boolean filter = !validClickInterval();
        updateClickMoment();

        return filter;
    }

    /**
     * 适用于列表中需要支持多重复点击的单一点击，即没有 view，也可以区分多个 item 点击
     *
     * @param targetPosition 点击的第几个位置
     * @return 如果需要过滤，返回true
     */
    public boolean mayFilter(int targetPosition) {
        // Any negative position passes every time, since it is stored and newPosition treats a
        // stored negative as no previous position; the view is cleared, so a later mayFilter(View)
        // passes.
        if (newPosition(targetPosition)) {
            newClickEvent(targetPosition); // update view status
            return false;
        }

        final boolean filter = !validClickInterval();
        updateClickMoment();
        return filter;
    }

    /**
     * 在同一个控件，点击不同位置，也可以被识别出来
     *
     * @param target         控件
     * @param targetPosition 点击的第几个位置
     * @return 如果需要过滤，返回true
     */
    public boolean mayFilter(View target, int targetPosition) {
        // Only a click on the same view and same position within 500 ms is filtered; a different
        // view, a different position or a longer gap passes and resets all fields.
        if (isNewClickEvent(target, targetPosition)) {
            // update flags
            newClickEvent(target, targetPosition);
            return false;
        }

        updateClickMoment();
        return true;
    }

    private boolean isNewClickEvent(View target, int targetPosition) {
        if (newView(target)) {
            return true;
        }

        if (newPosition(targetPosition)) {
            return true;
        }

        if (validClickInterval()) {
            return true;
        }

        return false;
    }

    private void newClickEvent(View target) {
        newClickEvent(target, -1);
    }

    private void newClickEvent(int targetPosition) {
        newClickEvent(null, targetPosition);
    }

    private void newClickEvent(View target, int targetPosition) {
        if (target == null) {
            mWeakView = null;
        } else {
            mWeakView = new WeakReference<>(target);
        }
        setClickPosition(targetPosition);
        updateClickMoment();
    }

    private void setClickPosition(int targetPosition) {
        mClickPosition = targetPosition;
    }

    private void updateClickMoment() {
        mClickMoment = currTime();
    }

    private boolean newView(View target) {
        // Compared by identity, not equals.
        return mWeakView == null || mWeakView.get() == null || mWeakView.get() != target;
    }

    private boolean validClickInterval() {
        // Strictly greater: a click exactly 500 ms later is still filtered. The moment starts at
        // 0, so the first check ever passes.
        return currTime() - mClickMoment > DOUBLE_CLICK_INTERVAL;
    }

    private boolean newPosition(int targetPosition) {
        return mClickPosition < 0 || mClickPosition != targetPosition;
    }

    private static long currTime() {
        return System.currentTimeMillis();
    }
}
