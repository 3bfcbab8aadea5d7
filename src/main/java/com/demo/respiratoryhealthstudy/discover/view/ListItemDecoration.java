/*
 * Draws a divider drawable between the items of a RecyclerView that uses a LinearLayoutManager.
 * The constructors all lead to one constructor, which uses the given drawable or the theme's
 * listDivider. getItemOffsets reserves the divider's size after every item, and onDraw paints into
 * that gap, using vertical lines for horizontal lists and horizontal lines otherwise. Two flags
 * add a divider above the list and one after the last item.
 */
package com.demo.respiratoryhealthstudy.discover.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 使用ListItemDecoration，recylerView添加divider
 * 例：
 *   myRec.addItemDecoration(new ListItemDecoration(this));
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Holds the single theme attribute read when no divider drawable is passed in.
     */
    protected static final int[] ATRRS = new int[] {
            android.R.attr.listDivider
    };

    protected Context mContext;
    protected Drawable mDivider;
    /**
     * A width or height of zero or less means the drawable's intrinsic size is used.
     */
    protected int mWidth = 0;
    protected int mHeight = 0;
    protected int mOrientation;
    protected boolean mShowHeaderDivider = false;
    protected boolean mShowLastDivider = false;

    public ListItemDecoration(Context context, int orientation, Drawable divider) {
        this.mContext = context;
        if (divider == null) {
            // The TypedArray is recycled right after the drawable is read from it.
            TypedArray a = context.obtainStyledAttributes(ATRRS);
            mDivider = a.getDrawable(0);
            a.recycle();
        } else {
            mDivider = divider;
        }
        this.mOrientation = orientation;
    }

    public ListItemDecoration(Context context) {
        this(context, LinearLayoutManager.VERTICAL);
    }

    public ListItemDecoration(Context context, int orientation) {
        this(context, orientation, null);
    }

    public ListItemDecoration(Context context, Drawable divider) {
        this(context, LinearLayoutManager.VERTICAL, divider);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Throws for any other layout manager, because orientation comes from the constructor and
        // not from the manager.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalArgumentException("ListItemDecoration is designed just for LinearLayoutManager。");
        }
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            drawVerticalLine(c, parent);
        } else {
            drawHorizontalLine(c, parent);
        }
    }

    public void showHeaderDivider(boolean show) {
        this.mShowHeaderDivider = show;
    }

    public void showLastDivider(boolean show) {
        this.mShowLastDivider = show;
    }

    /**
     * Draws one strip at the right edge of every child, including the last, spanning the parent's
     * height inside its top and bottom padding.
     */
    public void drawVerticalLine(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts after the child's right margin, inside the gap that getItemOffsets
            // reserved.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + getDividerWidth();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    public void drawHorizontalLine(Canvas canvas, RecyclerView parent) {
        if (mShowHeaderDivider) {
            // The header divider spans the full width, ignoring padding, and uses the drawable's
            // intrinsic height rather than getDividerHeight; no space is reserved for it at the
            // top.
            mDivider.setBounds(0, 0, parent.getWidth(), mDivider.getIntrinsicHeight());
            mDivider.draw(canvas);
        }
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        // Stops one short, so the last attached child gets no divider here; that case is handled
        // by the flag below.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + getDividerHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        if (mShowLastDivider) {
            // With no children this index is -1; getChildAt then returns null, and the null check
            // skips drawing.
            final View child = parent.getChildAt(childCount - 1);
            if (child != null) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + getDividerHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // Space is reserved after every item, the last one too, even when mShowLastDivider is
            // false.
            outRect.set(0, 0, getDividerWidth(), 0);
        } else {
            outRect.set(0, 0, 0, getDividerHeight());
        }
    }

    protected int getDividerWidth() {
        // For example, mWidth 0 with a drawable 2 px wide gives 2, while mWidth 4 gives 4.
        return mWidth <= 0 ? mDivider.getIntrinsicWidth() : mWidth;
    }

    protected int getDividerHeight() {
        return mHeight <= 0 ? mDivider.getIntrinsicHeight() : mHeight;
    }
}
