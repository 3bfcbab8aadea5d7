/*
 * A touch-driven picker whose only scroll state is a pixel offset. Drags change the offset
 * directly. A release hands it to a Scroller, which flings or snaps it to a multiple of the row
 * height, and computeScroll copies the Scroller's value back each frame. When a motion ends,
 * settle turns the offset into an index, and select stores that index and notifies the listener.
 * onDraw works out each row's place, size and fade from the offset alone, and the setters stop any
 * running motion and jump the offset straight to a row.
 */
package com.obrora.extra;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: dragging or flinging turns it, and it always comes to rest with one
 * item centred between the two lines. That item is the current position; the listener hears of
 * every change, whether made by the user or by setCurrentPosition.
 */
public class WheelPicker<T> extends View {

    /**
     * Rows the wheel asks for as its height in onMeasure; 40dp rows give a wanted height of 200dp.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int SNAP_DURATION_MS = 200;
    private static final int TEXT_COLOR = 0xFF999999;
    private static final int SELECTED_TEXT_COLOR = 0xFF333333;
    private static final int LINE_COLOR = 0xFFE5E5E5;

    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T item, int position);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    private final int mItemHeight;
    private final float mTextSize;
    private final float mSelectedTextSize;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;

    /**
     * A private copy of the caller's list, so later changes to that list do not reach the wheel.
     */
    private List<T> mDataList = new ArrayList<>();
    private boolean mCyclic = true;
    private int mCurrentPosition;
    /**
     * Scroll distance in pixels; item i is centred when it equals i * mItemHeight.
     */
    private int mOffset;
    /**
     * Finger Y of the previous event; each move scrolls by the difference.
     */
    private float mLastY;
    /**
     * Obtained at the first touch of a gesture and recycled on up or cancel.
     */
    private VelocityTracker mTracker;
    private OnWheelChangeListener<T> mListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm);
        mSelectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, dm);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, dm);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mScroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        mMinFlingVelocity = config.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = config.getScaledMaximumFlingVelocity();
    }

    public void setDataList(List<T> dataList) {
        // Keeps the current index when it still fits, else clamps it. An empty list yields 0,
        // since min(pos, -1) is -1 and max(0, -1) is 0, and the listener is not called then
        // because no item exists.
        mDataList = dataList == null ? new ArrayList<>() : new ArrayList<>(dataList);
        mScroller.forceFinished(true);
        int position = Math.max(0, Math.min(mCurrentPosition, mDataList.size() - 1));
        mOffset = position * mItemHeight;
        select(position);
        invalidate();
    }

    public void setCurrentPosition(int position) {
        // On an empty list the position stays unclamped, and select stores it without calling the
        // listener.
        if (!mDataList.isEmpty()) {
            position = Math.max(0, Math.min(position, mDataList.size() - 1));
        }
        mScroller.forceFinished(true);
        mOffset = position * mItemHeight;
        select(position);
        invalidate();
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * True lets the last item be followed by the first again.
     */
    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> listener) {
        mListener = listener;
    }

    private void select(int position) {
        // Does nothing when the index is unchanged, so re-applying the same position never
        // notifies the listener again.
        if (position == mCurrentPosition) {
            return;
        }
        mCurrentPosition = position;
        if (mListener != null && position >= 0 && position < mDataList.size()) {
            mListener.onWheelSelected(mDataList.get(position), position);
        }
    }

    private int maxOffset() {
        // In cyclic mode the bound is half the int range, which leaves room to add a drag step
        // without overflow. Otherwise it is the offset that centres the last item, or 0 for an
        // empty list.
        return mCyclic ? Integer.MAX_VALUE / 2 : Math.max(0, (mDataList.size() - 1) * mItemHeight);
    }

    private int minOffset() {
        return mCyclic ? Integer.MIN_VALUE / 2 : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mItemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = mDataList.size();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // Rows drawn on each side of the centre row. A 200-pixel view with 40-pixel rows gives
        // 200/40/2 + 1 = 3, so 7 rows are drawn; the outer ones cover rows that are partly visible
        // while scrolling.
        int half = getHeight() / mItemHeight / 2 + 1;
        int centerIndex = Math.round(mOffset / (float) mItemHeight);
        // size > 0 keeps the floorMod below from dividing by zero.
        for (int i = centerIndex - half; size > 0 && i <= centerIndex + half; i++) {
            if (!mCyclic && (i < 0 || i >= size)) {
                continue;
            }
            // Example with 40-pixel rows and offset 90: row 2 lands 10 pixels above the centre, at
            // distance 0.25, so it is drawn selected.
            float y = centerY + (float) i * mItemHeight - mOffset;
            float distance = Math.abs(y - centerY) / mItemHeight;
            boolean selected = distance < 0.5f;
            mPaint.setTextSize(selected ? mSelectedTextSize : mTextSize);
            // setColor also resets alpha, so the fade must be applied after it. With half = 3,
            // distance 1 gives 255 × (1 − 1/3.5) ≈ 182, and alpha never drops below 20%.
            mPaint.setColor(selected ? SELECTED_TEXT_COLOR : TEXT_COLOR);
            // Items fade towards the edges.
            mPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance / (half + 0.5f))));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // floorMod maps indexes outside the list back into it, e.g. −1 to size − 1 on a cyclic
            // wheel. Subtracting half of ascent + descent centres the glyphs vertically on y.
            canvas.drawText(String.valueOf(mDataList.get(Math.floorMod(i, size))), centerX,
                    y - (fm.ascent + fm.descent) / 2, mPaint);
        }
        // setColor replaces the alpha left by the last row, so the lines draw at the colour's own
        // alpha.
        mPaint.setColor(LINE_COLOR);
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty() || !isEnabled()) {
            // Returning false leaves the gesture of an empty or disabled wheel to other views.
            return false;
        }
        if (mTracker == null) {
            mTracker = VelocityTracker.obtain();
        }
        mTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up lowers getY and raises the offset, which brings later items
                // to the centre.
                mOffset = Math.max(minOffset(), Math.min(maxOffset(), mOffset + (int) (mLastY - event.getY())));
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                mTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) mTracker.getYVelocity();
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    // The velocity is negated because an upward fling is negative in Y but must
                    // raise the offset. The end point is then moved to the nearest row so the
                    // motion stops centred.
                    mScroller.fling(0, mOffset, 0, -velocity, 0, 0, minOffset(), maxOffset());
                    mScroller.setFinalY(nearest(mScroller.getFinalY()));
                } else {
                    performClick();
                    snap();
                }
                releaseTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel snaps to a row like a slow release, but performs no click.
                snap();
                releaseTracker();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int nearest(int offset) {
        // Example with 120-pixel rows: an offset of 170 gives round(1.42) = 1, so 120. The result
        // is then clamped to the bounds, which are multiples of the row height when the wheel is
        // not cyclic.
        int snapped = Math.round(offset / (float) mItemHeight) * mItemHeight;
        return Math.max(minOffset(), Math.min(maxOffset(), snapped));
    }

    private void snap() {
        int target = nearest(mOffset);
        // An offset already on a row starts no animation, so computeScroll would never settle it;
        // settle is called here instead.
        if (target == mOffset) {
            settle();
        } else {
            mScroller.startScroll(0, mOffset, 0, target - mOffset, SNAP_DURATION_MS);
        }
    }

    private void releaseTracker() {
        if (mTracker != null) {
            mTracker.recycle();
            mTracker = null;
        }
    }

    private void settle() {
        int size = mDataList.size();
        if (size > 0) {
            // Example: 12 items and an offset of −3 rows give floorMod(−3, 12) = 9.
            select(Math.floorMod(Math.round(mOffset / (float) mItemHeight), size));
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrY();
            // The frame that reaches the end still returns true and marks the scroller finished,
            // so settle runs on that frame. A motion stopped by forceFinished never settles here.
            if (mScroller.isFinished()) {
                settle();
            }
            postInvalidateOnAnimation();
        }
    }
}
