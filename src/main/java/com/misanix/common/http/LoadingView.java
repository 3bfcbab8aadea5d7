/*
 * Custom spinner that draws six dots of one colour with falling alpha, each rotating around the
 * view centre. Each layout pass fixes the size, places the dots at the top centre and starts six
 * endlessly repeating 0–360° animators, staggered by 100 ms. Each animator update stores its angle
 * in rotates and invalidates. onDraw then rotates the canvas per dot before drawing it. Animators
 * are cancelled on detach and rebuilt on re-attach once the dots exist.
 */
package com.misanix.common.http;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.misanix.common.R;
import com.misanix.common.utils.DensityUtils;

public class LoadingView extends View {
    /**
     * Sets the length of rotates, circles and animators; every loop in the class runs to this
     * count.
     */
    private static final int NUMBER_OF_CIRCLE = 6;
    private static final int WIDTH = DensityUtils.dip2Px(60);
    private static final int HEIGHT = DensityUtils.dip2Px(60);
    protected int width;
    protected int height;
    protected PointF center;
    /**
     * Current angle in degrees for each dot. Animator listeners write it and onDraw reads it, and
     * each entry stays 0 until its animator first updates.
     */
    private float[] rotates;
    private Circle[] circles;
    private ValueAnimator[] animators;

    public LoadingView(Context context) {
        super(context);
        initialize(context, null, 0);
    }

    private void initialize(Context context, AttributeSet set, int defStyle) {
        // Reads the color attribute of the loading_view styleable, falling back to text_blue. The
        // finally block recycles the TypedArray even if reading fails.
        TypedArray typedArray = context.obtainStyledAttributes(set, R.styleable.loading_view);
        try {
            int color = typedArray.getColor(R.styleable.loading_view_color, context.getResources()
                    .getColor(R.color.text_blue));
            setColor(color);
        } finally {
            typedArray.recycle();
        }
        rotates = new float[NUMBER_OF_CIRCLE];
    }

    /**
     * Copied into each Circle's paint only in initializeObjects, so a setColor call after layout
     * shows at the next layout pass.
     */
    protected int color_2;

    public void setColor(int color) {
        this.color_2 = color;
    }

    public LoadingView(Context context, AttributeSet set) {
        super(context, set);
        initialize(context, set, 0);
    }

    public LoadingView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        initialize(context, set, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps 60dp under UNSPECIFIED or an AT_MOST limit of at least 60dp, takes the
        // parent's size under EXACTLY, and clamps to a smaller AT_MOST limit.
        int width = resolveSize(WIDTH, widthMeasureSpec);
        int height = resolveSize(HEIGHT, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This runs on every layout pass, so dots and animators are rebuilt each time.
        // setUpAnimation cancels the old animators first so they stop running.
        setSize(getWidth(), getHeight());
        initializeObjects();
        setUpAnimation();
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        center = new PointF(this.width / 2.0f, this.height / 2.0f);
    }

    public void initializeObjects() {
        // The dot radius is a twentieth of the shorter side. For example, 60dp at density 3 is 180
        // px, which gives a radius of 9 px.
        float radius = Math.min(width, height) / 20.f;
        circles = new Circle[NUMBER_OF_CIRCLE];
        for (int i = 0; i < NUMBER_OF_CIRCLE; i++) {
            // Alpha drops by 255/7 per dot using integer math. Dot 0 is 255, dot 1 is 255-36=219,
            // and dot 5 is 255-182=73.
            int alpha = 255 - 255 * i / (NUMBER_OF_CIRCLE + 1);
            circles[i] = new Circle();
            // Every dot starts at the same point: x at the centre and y one radius below the top
            // edge, so the dot touches the top. The dots separate only through their different
            // rotation angles.
            circles[i].setCenter(center.x, radius);
            circles[i].setColor(color_2);
            circles[i].setRadius(radius);
            circles[i].setAlpha(alpha);
        }
    }

    public void setUpAnimation() {
        cancelAnimators();
        animators = new ValueAnimator[NUMBER_OF_CIRCLE];
        for (int i = 0; i < NUMBER_OF_CIRCLE; i++) {
            ValueAnimator animator = ValueAnimator.ofFloat(0.f, 360.f);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(1500);
            // Each animator sweeps 0–360° in 1500 ms forever. Dot i waits i×100 ms before
            // starting, so dot 5 starts 500 ms after dot 0 and trails it by 120° (500/1500 × 360).
            animator.setStartDelay(i * (100));
            animators[i] = animator;
            final int index = i;
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (animation != null) {
                        if (animation.getAnimatedValue() != null) {
                            // The value is cast to Float because ofFloat animators produce Float
                            // values. The captured index picks this dot's slot.
                            rotates[index] = (Float) animation.getAnimatedValue();
                        }
                    }
                    invalidate();
                }
            });
            animator.start();
        }
    }

    private void cancelAnimators() {
        if (animators == null) {
            return;
        }
        for (ValueAnimator animator : animators) {
            if (animator != null) {
                animator.cancel();
            }
        }
        // Nulling the array lets a later cancel skip animators that are already cancelled.
        animators = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the animation after a detach and re-attach. Before the first layout, circles is
        // null, and onLayout starts the animators instead.
        if (circles != null) {
            setUpAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the infinitely repeating animators from invalidating this view while it
        // is off screen.
        cancelAnimators();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < NUMBER_OF_CIRCLE; i++) {
            // save and restore undo each rotation, so angles do not add up across dots.
            canvas.save();
            canvas.rotate(rotates[i], center.x, center.y);
            circles[i].draw(canvas);
            canvas.restore();
        }
    }

    /**
     * One dot's position, radius and anti-aliased paint. Paint defaults to the FILL style, so
     * unless setStyle is called the dot is drawn as a filled disc.
     */
    public static class Circle {

        protected Paint paint;
        private PointF center;
        private float radius;

        public Circle() {
            center = new PointF();
            paint = new Paint();
            paint.setAntiAlias(true);
        }

        public void setColor(int color) {
            paint.setColor(color);
        }

        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        public void setWidth(float line_width) {
            paint.setStrokeWidth(line_width);
        }

        public void setStyle(Paint.Style style) {
            paint.setStyle(style);
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }

        public void setCenter(float x, float y) {
            center.set(x, y);
        }

        public void draw(Canvas canvas) {
            canvas.drawCircle(center.x, center.y, radius, paint);
        }
    }
}
