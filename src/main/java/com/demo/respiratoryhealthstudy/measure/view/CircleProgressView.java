/*
 * Draws a circular progress ring: a round dot at twelve o'clock, a clockwise arc whose sweep is
 * the progress share of 360 degrees, and a round dot where the arc ends. Progress, max, percent
 * and angle are kept in step by two converters, one working from progress and one from percent,
 * and the setters for progress and percent redraw the view and notify the listener. The ring
 * geometry and the arc's bounding rectangle are worked out on the first draw and reused after
 * that. All three parts share one Paint, which is reset before each part is drawn.
 */
package com.demo.respiratoryhealthstudy.measure.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.demo.respiratoryhealthstudy.R;

public class CircleProgressView extends View {
    private static final String TAG = CircleProgressView.class.getSimpleName();
    /**
     * Holds the ring geometry: r is half the view's shorter side, mr is half the bar width, and cx
     * and cy are the view's centre. For a 200 by 200 view with a 16-pixel bar, r is 100, mr is 8
     * and the centre is (100, 100).
     */
    private class CircleTrackInfo {
        float r;
        float mr;
        float cx;
        float cy;
    }

    private Paint mPaint;

    /**
     * Starts at -1, and init replaces it with the attribute value or 100 before it is used.
     */
    private int mMax = -1;
    private int mCurrentProgress;
    private float mPercent;
    private int mStartAngle;
    /**
     * The sweep in degrees, equal to mPercent times 360, so a fraction of 0.25 gives 90.
     */
    private float mCurrentAngle;
    private int mDirection;
    private int mBarColor;
    private float mBarWidth;

    private RectF mProgressRectF;
    private Path mProgressPath;

    private OnProgressChangeListener mProgressChangeListener;
    private CircleTrackInfo mCircleTrackInfo;

    public CircleProgressView(Context context) {
        super(context);
        this.init(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.mCircleTrackInfo = new CircleTrackInfo();
        if (attrs != null) {
            TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
            // 属性下标：0 颜色，1 宽度，2 最大值，3 当前进度
            this.mMax = typedArray.getInt(2, 100);
            this.mCurrentProgress = typedArray.getInt(3, 0);
            // Bar width defaults to 16 dp, converted to pixels for the screen density.
            this.mBarWidth = typedArray.getDimension(1, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, this.getContext().getResources().getDisplayMetrics()));
            this.mBarColor = typedArray.getColor(0, Color.BLUE);
            Log.e("cpv", String.format("[%d,%d,%f,%d]", new Object[]{this.mMax, this.mCurrentProgress, this.mBarWidth, this.mBarColor}));

            typedArray.recycle();
        } else {
            this.defaultValue();
        }

        // This runs on both branches, so percent and angle match the initial progress before the
        // first draw.
        this.changeProgressToAngle();

    }

    private void defaultValue() {
        this.mMax = 100;
        this.mCurrentProgress = 0;
        this.mBarWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, this.getContext().getResources().getDisplayMetrics());
        this.mBarColor = Color.BLUE;
    }

    public int getMax() {
        return this.mMax;
    }

    public void setMax(int max) {
        // Zero and negative values throw instead of being stored, because max is the divisor in
        // changeProgressToAngle.
        if (max <= 0) {
            throw new IndexOutOfBoundsException("最大值不能小于0");
        } else {
            this.mMax = max;
            this.changeProgressToAngle();
            // Before the first draw only the stored values change, and the ring shows them when it
            // is first drawn.
            if (hasDraw) {
                this.postInvalidate();
            }
        }
    }

    public int getCurrentProgress() {
        return this.mCurrentProgress;
    }

    public void setCurrentProgress(int progress) {
        // Values above max are capped at max, and the listener receives the capped progress
        // together with the fraction recomputed from it.
        this.mCurrentProgress = Math.min(progress, this.mMax);

        this.changeProgressToAngle();
        this.invalidate();
        if (this.mProgressChangeListener != null) {
            this.mProgressChangeListener.onProgressChanged(this, this.mCurrentProgress, this.mPercent);
        }

    }

    public int getStartAngle() {
        return this.mStartAngle;
    }

    public void setStartAngle(int startAngle) {
        this.mStartAngle = startAngle;
    }

    public void setPercent(float percent) {
        // Here percent is given on a 0 to 100 scale, capped at 100, and stored as a fraction.
        this.mPercent = Math.min(percent, 100.0F) / 100.0F;

        // Derives the angle and an integer progress from the fraction. With max 100,
        // setPercent(50) gives angle 180 and progress 50, and setPercent(33.3) gives progress 33
        // because the cast truncates.
        this.changePercentToProgress();
        if (this.mProgressChangeListener != null) {
            this.mProgressChangeListener.onProgressChanged(this, this.mCurrentProgress, this.mPercent);
        }

        this.invalidate();
    }

    public float getPercent() {
        return this.mPercent;
    }

    public int getDirection() {
        return this.mDirection;
    }

    public void setDirection(int direction) {
        this.mDirection = direction;
    }

    public float getBarWidth() {
        return this.mBarWidth;
    }

    public void setBarWidth(float barWidth) {
        this.mBarWidth = barWidth;
    }

    public int getBarColor() {
        return this.mBarColor;
    }

    public void setBarColor(int barColor) {
        this.mBarColor = barColor;
    }

    public void setProgressChangeListener(OnProgressChangeListener progressChangeListener) {
        this.mProgressChangeListener = progressChangeListener;
    }

    public void reset() {
        // Goes through setCurrentProgress, so the listener is told of progress 0.
        this.setCurrentProgress(0);

        this.changeProgressToAngle();
        this.invalidate();
    }

    private boolean hasDraw = false;
    @Override
    protected void onDraw(Canvas canvas) {
        // Width and height are only known after layout, so the geometry is taken here on the first
        // draw and kept for every later draw.
        if (!hasDraw) {
            hasDraw = true;
            int width = getWidth();
            int height = getHeight();
            Log.e(TAG, String.format("[width:%d,height:%d]", width, height));
            // Integer division applies here, so a 201-pixel side gives r = 100.
            mCircleTrackInfo.r = Math.min(width, height) / 2;
            mCircleTrackInfo.mr = mBarWidth / 2;
            mCircleTrackInfo.cx = (getRight() - getLeft()) / 2;
            mCircleTrackInfo.cy = (getBottom() - getTop()) / 2;
        }
        // Clears the layer to transparent, then fills it: white when there is no background, the
        // background colour for a ColorDrawable, the bitmap at the top-left for a BitmapDrawable,
        // and otherwise the drawable's own draw.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        super.onDraw(canvas);
        Drawable background = this.getBackground();
        if (background == null) {
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.ADD);
        } else if (background instanceof ColorDrawable) {
            canvas.drawColor(((ColorDrawable)background).getColor(), PorterDuff.Mode.ADD);
        } else if (background instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable)background).getBitmap();
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, this.mPaint);
        } else {
            background.draw(canvas);
        }

        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The order matters because all three parts share mPaint: each getter resets the paint and
        // sets fill or stroke for the part drawn right after it. The end dot is drawn last, on top
        // of the arc's end.
        this.getStartPaint();
        this.drawStart(canvas);
        this.getProgressPaint();
        this.drawProgress(canvas);
        this.getEndPaint();
        this.drawEnd(canvas);
    }

    protected Paint getPaint() {
        // Creates the Paint once and clears its settings on later calls, so no colour or style
        // carries over from one part to the next.
        if (this.mPaint == null) {
            this.mPaint = new Paint();
        } else {
            this.mPaint.reset();
        }

        return this.mPaint;
    }

    protected void getStartPaint() {
        //画笔
        this.getPaint();
        this.mPaint.setColor(this.mBarColor);
        this.mPaint.setStyle(Paint.Style.FILL);
        this.mPaint.setStrokeWidth(this.mBarWidth);
        this.mPaint.setAntiAlias(true);
    }

    protected void getEndPaint() {
        //画笔
        this.getPaint();
        this.mPaint.setColor(this.mBarColor);
        this.mPaint.setStyle(Paint.Style.FILL);
        this.mPaint.setStrokeWidth(this.mBarWidth);
        this.mPaint.setAntiAlias(true);
    }

    protected void drawStart(Canvas canvas) {
        // The start dot sits at the top of the ring. Its y is half the bar width below the ring's
        // top, so the dot touches the ring's top edge.
        canvas.drawCircle(mCircleTrackInfo.cx, mCircleTrackInfo.cy - mCircleTrackInfo.r + mCircleTrackInfo.mr, mCircleTrackInfo.mr, this.mPaint);
    }

    protected void getProgressPaint() {
        //画笔
        this.getPaint();
        this.mPaint.setColor(this.mBarColor);
        // Stroke style draws the arc as a band mBarWidth wide, centred on the path.
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.mPaint.setStrokeWidth(this.mBarWidth);
        this.mPaint.setAntiAlias(true);
    }

    protected void drawProgress(Canvas canvas) {
        RectF progressRectF = this.getProgressRectF();
        if (this.mProgressPath == null) {
            this.mProgressPath = new Path();
        } else {
            this.mProgressPath.reset();
        }

        // In canvas angles 0 is three o'clock and a positive sweep runs clockwise, so -90 starts
        // the arc at twelve o'clock, where the start dot sits.
        this.mProgressPath.addArc(progressRectF, -90.0F, this.mCurrentAngle);
        canvas.drawPath(this.mProgressPath, this.mPaint);
    }

    protected RectF getProgressRectF() {
        if (this.mProgressRectF == null) {
            // Inset by mr on every side so the stroke's outer edge meets the ring's edge: with r
            // 100 and mr 8 around centre (100, 100), the rectangle spans 8 to 192.
            this.mProgressRectF = new RectF(
                    mCircleTrackInfo.cx - mCircleTrackInfo.r + mCircleTrackInfo.mr,
                    mCircleTrackInfo.cy - mCircleTrackInfo.r + mCircleTrackInfo.mr,
                    mCircleTrackInfo.cx + mCircleTrackInfo.r - mCircleTrackInfo.mr,
                    mCircleTrackInfo.cy + mCircleTrackInfo.r - mCircleTrackInfo.mr
            );
        }

        return this.mProgressRectF;
    }

    protected void drawEnd(Canvas canvas) {
        canvas.drawCircle(this.getEndXPoint(), this.getEndYPoint(), mCircleTrackInfo.mr, this.mPaint);
    }

    /**
     * With max 100 and progress 25, percent is 0.25 and the angle is 90.
     */
    private void changeProgressToAngle() {
        this.mPercent = (float)this.mCurrentProgress / (float)this.mMax;
        this.mCurrentAngle = this.mPercent * 360.0F;
    }

    private void changePercentToProgress() {
        this.mCurrentAngle = this.mPercent * 360.0F;
        this.mCurrentProgress = (int)(this.mPercent * this.mMax);
    }

    protected float getCurrentAngle() {
        return this.mCurrentAngle;
    }

    /**
     * Angles here are measured clockwise from twelve o'clock, so y uses minus cosine and x uses
     * sine, both on the arc radius r - mr. At 90 degrees, with r 100, mr 8 and centre (100, 100),
     * the end dot sits at (192, 100), which is three o'clock.
     */
    private float getEndYPoint() {
        return (float)((double)mCircleTrackInfo.cy - (double)(mCircleTrackInfo.r - mCircleTrackInfo.mr)
                * Math.cos(((double)this.mCurrentAngle * Math.PI) / 180.0D));
    }

    private float getEndXPoint() {
        return (float)((double)mCircleTrackInfo.cx + (double)(mCircleTrackInfo.r - mCircleTrackInfo.mr) * Math.sin(this.mCurrentAngle * Math.PI / 180.0D));
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(CircleProgressView view, int progress, float percent);
    }

}
