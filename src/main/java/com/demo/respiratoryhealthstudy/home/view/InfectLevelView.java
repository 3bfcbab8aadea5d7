/*
 * Draws an infection-risk chart and lets the user drag a selector along it. setDatas stores the
 * points, period code, x-axis labels and start time. It rebuilds the paints and per-label arrays
 * through init, then places the selector on the last non-null point through initPointer. onDraw
 * paints the card, labels, dashed risk guides, risk line and selector. Drags that start on the
 * bottom button move mCurrentX; textAnimation, and for month data monthAnimation, then lift nearby
 * labels and update xPosition, which onDraw reports through SlideListener unless isSelect marks
 * the draw as programmatic.
 */
package com.demo.respiratoryhealthstudy.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.model.bean.InfectLevelBean;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 感染风险分布
 */
public class InfectLevelView extends View {
    /**
     * One day in milliseconds (86,400,000, which fits in an int); day-mode x positions divide a
     * point's offset from the start of its day by this.
     */
    private static long ONE_DAY_MS = 24 * 60 * 60 * 1000;
    /**
     * Horizontal inset for the baseline, the guide lines and the clamp in setCurrentX; RIGHT_EDGE
     * is also taken out of the label spacing, keeping the right side free for the risk captions
     * that drawDottedLine writes 50dp from the edge.
     */
    private static final float LEFT_EDGE = DensityUtils.dip2Px(24.0f);
    private static final float RIGHT_EDGE = DensityUtils.dip2Px(70);
    /**
     * Radius of a point's colored fill, and the half-width of the band in which drawPoint treats
     * the selector as touching a point; WHITE_RADIUS draws a slightly larger white disc underneath
     * as a ring.
     */
    private static final int RADIUS = DensityUtils.dip2Px(3);
    private static final float WHITE_RADIUS = DensityUtils.dip2Px(3.3f);
    /**
     * Touch target of the bottom button: onTouchEvent accepts a press within half of REAL_WIDTH
     * either side of mCurrentX and within REAL_HEIGHT of the bottom edge.
     */
    private static final int REAL_HEIGHT = DensityUtils.dip2Px(30);//按钮真实高度
    private static final int REAL_WIDTH = DensityUtils.dip2Px(30);//按钮真实宽度
    /**
     * Largest lift of a selected x-axis label; textAnimation approaches it in ANIM_EVERY_HEIGHT
     * steps per move event, so six moves reach it.
     */
    private static final int ANIM_HEIGHT = DensityUtils.dip2Px(12);//移动的高度
    /**
     * Subtracted from the label spacing whenever data exists, which shortens the step between
     * labels.
     */
    private static final int WIDTH_OFFSET = DensityUtils.dip2Px(26);//宽度最面不容易选到最后一块的问题的偏移量
    //每次移动的高度
    private static final int ANIM_EVERY_HEIGHT = DensityUtils.dip2Px(2);
    private static final int MONTH_ANIM_WIDTH = DensityUtils.dip2Px(10);
    private static final int ANIM_WIDTH = DensityUtils.dip2Px(3);//每次移动的宽度
    /**
     * Left origin of the first label and of every plotted point; positions are this value plus an
     * offset along the axis.
     */
    private static final int TEXT_LEFT_WIDTH = DensityUtils.dip2Px(36);//左侧固定间距
    /**
     * Day-mode tolerance: a selector more than this far left of the first point reports no
     * selection.
     */
    private static final int DAY_MOVE_RANGE = DensityUtils.dip2Px(3);//日移动范围
    /**
     * Height of the plotting area in pixels: the baseline is drawn at this y, the labels 30dp
     * below it, and risk levels map to one third and two thirds of it.
     */
    private int BG_HEIGHT = DensityUtils.dip2Px(142); // 纵坐标的高度
    private final String tag = getClass().getSimpleName();
    private Paint bottomPaint;
    private float realWidth;
    private SlideListener slideListener;
    private List<InfectLevelBean> mPoints = new ArrayList<>();
    private Paint mPaintMiddleLine;
    private Paint paintWhite;//背景白色画笔
    private Paint mPaintEdgeLine;
    private Paint mPaintChartLine;
    private Paint mCirclePaint;
    private Paint mCircleFillPaint;
    private Bitmap mTopButton;
    /**
     * Current x of the selector line and button, in view pixels.
     */
    private float mCurrentX;
    private int mWidth;//获取到控件的宽度
    private int mHeight;
    /**
     * Set on ACTION_DOWN; while false, onTouchEvent ignores moves and returns false.
     */
    private boolean isInside;//表示是否在按钮的范围内
    /**
     * Index reported to SlideListener: a label, point or day index, or -1 when the selector is
     * between items.
     */
    private int xPosition;//表示某条线的位置
    /**
     * Per-label upward offset in pixels, from 0 to ANIM_HEIGHT; init sizes it to xCount.
     */
    private int[] moveHeight;//构造一个数组，记录上下线多高
    /**
     * Period code: 6 day, 7 week, 8 month, anything else year, per the branches in init.
     */
    private int timePeriodCode;//传过来的周期变量
    private String[] timeArray;//传过来的底部的日期字符串数组
    private Paint mTimeTextPaint;//画底部字体
    private Paint[] timeTextPaint;//画底部字体
    private int timeTextIntervalCount = 1;//根据周期，判断底部有几个时间
    /**
     * Number of x-axis labels; timeArray must hold at least this many entries, because
     * drawBottomTimeText indexes it up to xCount - 1.
     */
    private int xCount;//下面标签有几个
    /**
     * Days in the month of the start time, set only for period 8; a value of 0 disables month
     * positioning.
     */
    private int dayCountOfMon;//这个月的天数
    /**
     * Canvas of the draw in progress, saved by drawLevelLine so drawPoint can use it; valid only
     * during onDraw.
     */
    private Canvas mCanvas;
    private Bitmap mBitmapGray;
    private long starTime;
    /**
     * x of the first point in day mode, or TEXT_LEFT_WIDTH otherwise, refreshed on each draw; a
     * selector left of it yields no selection.
     */
    private float initPos = 0;
    /**
     * True after a programmatic selection, so the next onDraw skips the listener callback; onDraw
     * clears it.
     */
    private boolean isSelect;


    /**
     * Runs init while timePeriodCode is still 0, so the view starts with the 12-label year layout
     * until setDatas supplies a period.
     */
    public InfectLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(getContext());
    }

    /**
     * Changes the plotting height without redrawing; it must be called before setDatas to affect
     * the 180dp check there.
     */
    public void setBgHeight(int height) {
        BG_HEIGHT = height;
    }

    /**
     * Derives the label count and interval count from timePeriodCode, allocates moveHeight and
     * timeTextPaint to that count, and rebuilds every paint and bitmap. It must run after
     * timePeriodCode changes, since other methods index those arrays by xCount. There is one
     * interval fewer than there are labels, so labels span the first to the last position: 7 week
     * labels over 6 intervals.
     */
    private void init(Context context) {
        if (timePeriodCode == 7) {//周的情况
            xCount = 7;
            timeTextIntervalCount = 6;
        } else if (timePeriodCode == 8) {//月
            xCount = 4;
            timeTextIntervalCount = 3;
        } else if (timePeriodCode == 6) {//日
            xCount = 5;
            timeTextIntervalCount = 4;
        } else {//年
            xCount = 12;
            timeTextIntervalCount = 11;
        }
        moveHeight = new int[xCount];
        timeTextPaint = new Paint[xCount];
        // Dash pattern for the risk guide lines: 1.5dp drawn, then a 1dp gap.
        float[] arr = new float[]{DensityUtils.dip2Px(1.5f), DensityUtils.dip2Px(1)};
        mPaintMiddleLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintMiddleLine.setStrokeWidth(1);
        mPaintMiddleLine.setStyle(Paint.Style.STROKE);
        mPaintMiddleLine.setColor(ContextCompat.getColor(getContext(), R.color.bg_grey));
        PathEffect effect = new DashPathEffect(arr, 0);//设置画虚线
        mPaintMiddleLine.setPathEffect(effect);
        mPaintMiddleLine.setAntiAlias(true);
        paintWhite = new Paint();
        paintWhite.setColor(this.getResources().getColor(R.color.bg_white));//中间区域

        mPaintEdgeLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintEdgeLine.setAntiAlias(true);
        mPaintEdgeLine.setColor(getResources().getColor(R.color.colorGray4));
        mPaintEdgeLine.setStrokeWidth(1);//上下的那一圈
        // initTextPaint fills timeTextPaint, so it must run after that array is allocated above.
        initTextPaint();
        mPaintChartLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintChartLine.setAntiAlias(true);
        mPaintChartLine.setStrokeWidth(DensityUtils.dip2Px(1));
        mPaintChartLine.setDither(true);
        mPaintChartLine.setColor(this.getResources().getColor(R.color.line_infect));
        float strokeWidth = DensityUtils.dip2Px(0.5f);
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStrokeWidth(strokeWidth);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(this.getResources().getColor(R.color.bg_white));
        mCircleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCircleFillPaint.setStyle(Paint.Style.FILL);
        mCircleFillPaint.setColor(this.getResources().getColor(R.color.color_green));//初始颜色
        mTopButton = BitmapFactory.decodeResource(context.getResources(), R.drawable.bottom_btn);
        mBitmapGray = BitmapFactory.decodeResource(context.getResources(), R.drawable.line_gray);
    }

    /**
     * Creates the shared caption paint and one separate paint per x-axis label, so each label can
     * be recolored on its own when selected.
     */
    private void initTextPaint() {
        int textSize = DensityUtils.dip2Px(10);
        mTimeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTimeTextPaint.setAntiAlias(true);
        mTimeTextPaint.setColor(getResources().getColor(R.color.colorGray4));
        mTimeTextPaint.setStrokeWidth(1);
        mTimeTextPaint.setTextSize(textSize);
        mTimeTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xCount; i++) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(getResources().getColor(R.color.colorGray4));
            paint.setStrokeWidth(1);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            timeTextPaint[i] = paint;
        }
        bottomPaint = new Paint();
    }


    // 设置数据点
    public void setDatas(List<InfectLevelBean> points, String[] alphabet, int type, long startTime) {
        // Data is replaced, not appended.
        if (mPoints.size() > 0) mPoints.clear();
        LogUtils.i(tag, "points:" + JSON.toJSONString(points));
        // Month length is computed only for period 8; other periods keep the previous
        // dayCountOfMon.
        if (type == 8) {
            dayCountOfMon = TimeUtils.getDaysByYearMonth(startTime);
        }
        timePeriodCode = type;
        // The whole list, nulls included, is copied once a non-null entry is found; a list of only
        // nulls leaves mPoints empty, and onDraw then shows the empty page. points must not be
        // null because it is iterated.
        for (InfectLevelBean item : points) {
            if (null != item) {
                mPoints.addAll(points);
                break;
            }
        }
        //从外边设置的要显示的x轴的字符
        timeArray = alphabet;
        // Re-runs init so the label count and arrays match the new period before anything indexes
        // them.
        init(getContext());
        if (mPoints.size() > 0) {
            starTime = startTime;
            // At the 180dp height, selector placement is posted to the view's message queue and
            // followed by its own redraw; at other heights it is placed at once using the current
            // getWidth().
            if (BG_HEIGHT == DensityUtils.dip2Px(180)) {
                post(() -> {
                    initPointer(mPoints);
                    invalidate();//重新绘制
                });
            } else {
                initPointer(mPoints);
            }
        }
        invalidate();//重新绘制
    }

    /**
     * 先把所有的整个页面恢复成默认状态的文字和默认底图
     * 把所有的得默认状态记录下来，
     * 把上一个点恢复默认
     */
    private void initBottomState() {
        // Lowers every label and turns it gray, clearing the previous selection's highlight.
        for (int i = 0; i < moveHeight.length; i++) {
            moveHeight[i] = 0;
            timeTextPaint[i].setColor(getResources().getColor(R.color.colorGray4));
        }
    }

    /**
     * Empty-data page: a placeholder image inset 24dp on each side over the plot height, a
     * 43dp-tall icon centered vertically, and two text lines beside it at x 150dp. The bitmaps are
     * decoded on every call.
     */
    private void drawDefaultPage(Canvas canvas, Context context) {
        Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.data_default_page);//空页面
        int margin = DensityUtils.dip2Px(24);
        canvas.drawBitmap(defaultBitmap, null, new Rect(margin, 0, getWidth() - margin, BG_HEIGHT), null);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.infect_default);
        float top = (float) BG_HEIGHT / 2 - DensityUtils.dip2Px(21.5f);
        float bottom = (float) BG_HEIGHT / 2 + DensityUtils.dip2Px(21.5f);
        canvas.drawBitmap(bitmap, null, new RectF(DensityUtils.dip2Px(95), top, DensityUtils.dip2Px(138), bottom), null);
        Paint itemPaint = new Paint();
        itemPaint.setColor(getContext().getColor(R.color.home_text));
        itemPaint.setTextSize(DensityUtils.dip2Px(12));
        canvas.drawText(context.getString(R.string.home_text3), DensityUtils.dip2Px(150), top + DensityUtils.dip2Px(16), itemPaint);
        canvas.drawText(context.getString(R.string.day_tip), DensityUtils.dip2Px(150), bottom - DensityUtils.dip2Px(4), itemPaint);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width and height are saved on every draw; touch handling and drawTimeSelectLine read
        // these saved values.
        mWidth = getWidth();//获取到控件总宽度
        mHeight = getHeight();
        // White card with 16dp rounded corners, ending 19dp above the bottom; the extra rectangle
        // squares off the top corners.
        RectF rectF = new RectF(0, 0, getWidth(), getHeight() - DensityUtils.dip2Px(19));
        canvas.drawRoundRect(rectF, DensityUtils.dip2Px(16), DensityUtils.dip2Px(16), paintWhite);
        canvas.drawRect(new RectF(0, 0, getWidth(), DensityUtils.dip2Px(16)), paintWhite);
        canvas.drawLine(LEFT_EDGE, BG_HEIGHT, getWidth() - LEFT_EDGE, BG_HEIGHT, mPaintEdgeLine);//画最下面的横线
        Path path = new Path();
        if (mPoints != null && mPoints.size() == 0) {
            drawDefaultPage(canvas, getContext());
        }
        // realWidth is assigned only here, so day-mode positioning in initPointer uses the width
        // from the most recent draw.
        realWidth = mWidth - LEFT_EDGE - RIGHT_EDGE;
        float itemWidth;
        // Label step: for a 360dp-wide view with week data, (360 - 24 - 70 - 26) / 6 = 40dp, so
        // labels sit at 36, 76, up to 276dp.
        if (mPoints != null && mPoints.size() > 0) {
            itemWidth = (getWidth() - LEFT_EDGE - RIGHT_EDGE - WIDTH_OFFSET) / timeTextIntervalCount;
        } else {
            itemWidth = (getWidth() - LEFT_EDGE - RIGHT_EDGE) / timeTextIntervalCount;
        }
        drawBottomTimeText(canvas, itemWidth, BG_HEIGHT + DensityUtils.dip2Px(30));
        bottomPaint.setColor(getContext().getColor(R.color.bottom_paint));//底部颜色
        // Gray strip across the bottom 19dp, below the card.
        canvas.drawRect(0, getHeight() - DensityUtils.dip2Px(19), getWidth(), getHeight(), bottomPaint);//底部的灰色长方形
        if (mPoints != null && mPoints.size() > 0) {
            drawDottedLine(canvas, path);
            drawTimeSelectLine(canvas);
            drawLevelLine(canvas, itemWidth);
        }
        //分两个处理一个是第初始化的时候，要向上回调一个xPostion，其次是从第点击移动的时候要向上回调一个xPosition
        if (slideListener != null && mPoints != null && mPoints.size() > 0 && !isSelect) {
            slideListener.OnSlideListener(xPosition);//向上更新数据
        }
        isSelect = false;
    }


    /**
     * 对点线进行初始化，并记录一下
     */
    private void initPointer(List<InfectLevelBean> mPoints) {
        // Resets the labels, then moves the selector to the last non-null point, or to index 0 if
        // every entry is null.
        initBottomState();
        //移动线的位置
        int old = 0;
        for (int i = mPoints.size() - 1; i >= 0; i--) {
            if (mPoints.get(i) == null) {
                continue;
            } else {
                old = i;
                break;
            }
        }
        isSelect = true;
        LogUtils.i(tag, "timeTextIntervalCount:" + timeTextIntervalCount);
        float itemWidth;
        if (mPoints.size() > 0) {
            itemWidth = (getWidth() - LEFT_EDGE - RIGHT_EDGE - WIDTH_OFFSET) / timeTextIntervalCount;
        } else {
            itemWidth = (getWidth() - LEFT_EDGE - RIGHT_EDGE) / timeTextIntervalCount;
        }
        // Day mode places a point by its time of day: a reading at noon is half of ONE_DAY_MS, so
        // with realWidth 266dp it lands at 36 + (266 - 24) / 2 = 157dp.
        if (timePeriodCode == 6) {
            mCurrentX = (mPoints.get(old).getTime() - TimeUtils.getDailyStartTime(mPoints.get(old).getTime())) * (realWidth - DensityUtils.dip2Px(24)) / ONE_DAY_MS + TEXT_LEFT_WIDTH;
        } else if (timePeriodCode == 8) {
            // Month mode spaces days evenly; with dayCountOfMon 0, mCurrentX keeps its previous
            // value.
            if (dayCountOfMon != 0) {
                float dayWidth = (getWidth() - LEFT_EDGE - RIGHT_EDGE - DensityUtils.dip2Px(22)) / dayCountOfMon;
                mCurrentX = TEXT_LEFT_WIDTH + old * dayWidth;
            }
        } else {
            mCurrentX = TEXT_LEFT_WIDTH + old * itemWidth;
        }
        // Labels within 4dp of the selector start fully raised and highlighted, skipping the step
        // animation.
        for (int i = 0; i < xCount; i++) {
            if (Math.abs(TEXT_LEFT_WIDTH + i * itemWidth - mCurrentX) <= DensityUtils.dip2Px(4)) {
                moveHeight[i] = ANIM_HEIGHT;
                timeTextPaint[i].setColor(getResources().getColor(R.color.textChange));
            }
        }
        // xPosition is updated only when a listener is set; isSelect above makes the next onDraw
        // skip its own callback, so the index is not reported twice.
        if (slideListener != null) {
            slideListener.OnSlideListener(old);
            xPosition = old;
        }
    }

    /**
     * Computes each point's position, connects consecutive plotted points, and collects them by
     * risk color for drawPoint; in day mode it also derives xPosition from the selector.
     */
    private void drawLevelLine(Canvas canvas, float itemWidth) {
        mCanvas = canvas;
        //盛放感染低风险的点
        List<PointF> greenTemperature = new ArrayList<>(0);
        //盛放感染高风险的点
        List<PointF> redTemperature = new ArrayList<>(0);
        //盛放感染没放进去的点
        ArrayList<PointF> yellowTemperature = new ArrayList<>(0);
        float preCoordinateX;
        float preCoordinateY = 0;
        // initPos is rewritten here on each draw; textAnimation and the day checks below compare
        // against it.
        if (timePeriodCode == 6) {
            preCoordinateX = (mPoints.get(0).getTime() - TimeUtils.getDailyStartTime(mPoints.get(0).getTime())) * (realWidth - DensityUtils.dip2Px(24)) / ONE_DAY_MS + TEXT_LEFT_WIDTH;
            initPos = preCoordinateX;
        } else {
            preCoordinateX = TEXT_LEFT_WIDTH;
            initPos = TEXT_LEFT_WIDTH;
        }
        // Level 1 maps to two thirds of the height and level 3 to one third; any other level
        // leaves y at 0, which the loop treats as no point. Integer division applies: with
        // BG_HEIGHT 426, the rows fall at 284 and 142.
        if (mPoints.get(0) != null) {
            switch (mPoints.get(0).getLevel()) {
                case 1:
                    preCoordinateY = BG_HEIGHT * 2 / 3;
                    break;
                case 2:
                    break;
                case 3:
                    preCoordinateY = BG_HEIGHT / 3;
                    break;
            }
        }
        float currentX, currentY;
        for (int i = 0; i < mPoints.size(); i++) {
            // Without a month length, every month point collapses to x 0.
            if (timePeriodCode == 8) {
                if (dayCountOfMon != 0) {
                    float dayWidth = (getWidth() - LEFT_EDGE - RIGHT_EDGE - DensityUtils.dip2Px(22)) / dayCountOfMon;
                    currentX = TEXT_LEFT_WIDTH + i * dayWidth;
                } else {
                    currentX = 0;
                }
            } else if (timePeriodCode == 6) {
                // Day data is read through getTime on every entry, so it must contain no nulls.
                // Selection is recomputed in index order, so later matches win. A selector within
                // 3dp of a point selects it. It gets -1 when it sits inside a gap wider than 3dp,
                // past the last point, away from a lone point, or more than DAY_MOVE_RANGE left of
                // initPos.
                long valueX = mPoints.get(i).getTime() - TimeUtils.getDailyStartTime(mPoints.get(i).getTime());
                currentX = valueX * (realWidth - DensityUtils.dip2Px(24)) / ONE_DAY_MS + TEXT_LEFT_WIDTH;
                if (i < mPoints.size() - 1) {
                    long valueX2 = mPoints.get(i + 1).getTime() - TimeUtils.getDailyStartTime(mPoints.get(i + 1).getTime());
                    float nextX = valueX2 * (realWidth - DensityUtils.dip2Px(24)) / ONE_DAY_MS + TEXT_LEFT_WIDTH;
                    if ((nextX - currentX > DensityUtils.dip2Px(3) && mCurrentX < nextX - DensityUtils.dip2Px(5) && mCurrentX > DensityUtils.dip2Px(5) + currentX)
                            || mCurrentX < initPos - DAY_MOVE_RANGE) {
                        xPosition = -1;
                    }
                }
                if (i == mPoints.size() - 1) {
                    if (mCurrentX > currentX) {
                        xPosition = -1;
                    }
                }
                if (mPoints.size() == 1) {
                    if (mCurrentX < currentX - DensityUtils.dip2Px(3) || mCurrentX > DensityUtils.dip2Px(3) + currentX) {
                        xPosition = -1;
                    }
                }
                if (mCurrentX >= currentX - DensityUtils.dip2Px(3) && mCurrentX <= DensityUtils.dip2Px(3) + currentX) {
                    xPosition = i;
                }
            } else {
                currentX = TEXT_LEFT_WIDTH + i * itemWidth;
            }
            if (mPoints.get(i) != null) {
                switch (mPoints.get(i).getLevel()) {
                    case 1:
                        currentY = BG_HEIGHT * 2 / 3;
                        greenTemperature.add(new PointF(currentX, currentY));
                        break;
                    case 2:
                        currentY = 0;
                        break;
                    case 3:
                        currentY = BG_HEIGHT / 3;
                        redTemperature.add(new PointF(currentX, currentY));
                        break;
                    default:
                        currentY = 0;
                        break;
                }
            } else currentY = 0;
            // Lines join consecutive plotted points; a lone day-mode point gets no line.
            if (preCoordinateY != 0 && currentY != 0) {//日级别只有一个点时只画点不画线
                if (mPoints.size() == 1 && timePeriodCode == 6) {

                } else {
                    canvas.drawLine(preCoordinateX, preCoordinateY, currentX, currentY, mPaintChartLine);//连线
                }
            } else if (preCoordinateY != 0 && currentY == 0) {
                // 不画线，保留上一个点作为连线起点
                continue;
            }
            // Reached when the current point is plotted or the previous one was not. An unplotted
            // entry after a plotted one takes the continue above instead, so the next plotted
            // point connects across the gap: levels 1, null, 3 draw one line from the first point
            // to the third.
            preCoordinateX = currentX;
            preCoordinateY = currentY;
        }
        drawPoint(greenTemperature, redTemperature, yellowTemperature);
    }

    /**
     * Draws each point as a white disc with a smaller colored disc on top; both discs grow by
     * ANIM_EVERY_HEIGHT for a point whose x is within RADIUS of the selector. The shared fill
     * paint is recolored before every circle.
     */
    private void drawPoint(List<PointF> greenTemperature, List<PointF> redTemperature, List<PointF> yellowTemperature) {
        for (PointF item : greenTemperature) {
            if (mCurrentX <= item.x + RADIUS && mCurrentX >= item.x - RADIUS) {
                mCanvas.drawCircle(item.x, item.y, WHITE_RADIUS + ANIM_EVERY_HEIGHT, mCirclePaint);
                mCircleFillPaint.setColor(getResources().getColor(R.color.temperature_green));
                mCanvas.drawCircle(item.x, item.y, RADIUS + ANIM_EVERY_HEIGHT, mCircleFillPaint);
            } else {
                mCanvas.drawCircle(item.x, item.y, WHITE_RADIUS, mCirclePaint);
                mCircleFillPaint.setColor(getResources().getColor(R.color.temperature_green));
                mCanvas.drawCircle(item.x, item.y, RADIUS, mCircleFillPaint);
            }
        }
        for (PointF item : redTemperature) {
            if (mCurrentX <= item.x + RADIUS && mCurrentX >= item.x - RADIUS) {
                mCanvas.drawCircle(item.x, item.y, WHITE_RADIUS + ANIM_EVERY_HEIGHT, mCirclePaint);
                mCircleFillPaint.setColor(getResources().getColor(R.color.temperature_red));
                mCanvas.drawCircle(item.x, item.y, RADIUS + ANIM_EVERY_HEIGHT, mCircleFillPaint);
            } else {
                mCanvas.drawCircle(item.x, item.y, WHITE_RADIUS, mCirclePaint);
                mCircleFillPaint.setColor(getResources().getColor(R.color.temperature_red));
                mCanvas.drawCircle(item.x, item.y, RADIUS, mCircleFillPaint);
            }
        }
        for (PointF item : yellowTemperature) {
            if (mCurrentX <= item.x + RADIUS && mCurrentX >= item.x - RADIUS) {
                mCanvas.drawCircle(item.x, item.y, WHITE_RADIUS + ANIM_EVERY_HEIGHT, mCirclePaint);
                mCircleFillPaint.setColor(getResources().getColor(R.color.yellow_risk));
                mCanvas.drawCircle(item.x, item.y, RADIUS + ANIM_EVERY_HEIGHT, mCircleFillPaint);
            } else {
                mCanvas.drawCircle(item.x, item.y, WHITE_RADIUS, mCirclePaint);
                mCircleFillPaint.setColor(getResources().getColor(R.color.yellow_risk));
                mCanvas.drawCircle(item.x, item.y, RADIUS, mCircleFillPaint);
            }
        }
    }


    /**
     * @param y 表示底部那些字的纵坐标，他应该等于图的高度+一些偏移量
     */
    private void drawBottomTimeText(Canvas canvas, float itemWidth, int y) {
        // Skipped until setDatas provides labels; each label is lifted by its moveHeight entry.
        if (timeArray != null) {
            for (int i = 0; i < xCount; i++) {
                canvas.drawText(timeArray[i], TEXT_LEFT_WIDTH + i * itemWidth, y - moveHeight[i], timeTextPaint[i]);//x轴的点
            }
        }
    }

    /**
     * 画高度选中线
     */
    private void drawTimeSelectLine(Canvas canvas) {
        float height = DensityUtils.dip2Px(0.5f);
        // Selector line: a gray bitmap stretched to 1dp wide, from 16dp below the top to 60dp
        // above the bottom.
        Rect rect = new Rect((int) (mCurrentX - height), DensityUtils.dip2Px(16),
                (int) (mCurrentX + height), mHeight - REAL_HEIGHT - REAL_HEIGHT);//画中间的线
        if (mPoints.size() > 0) {
            canvas.drawBitmap(mBitmapGray, null, rect, null);
        }
        //画底部按钮
        Rect rect2 = new Rect((int) (mCurrentX - DensityUtils.dip2Px(93) / 2),
                getHeight() - DensityUtils.dip2Px(19) - DensityUtils.dip2Px(19) / 2 - DensityUtils.dip2Px(7),
                (int) mCurrentX + DensityUtils.dip2Px(93) / 2, getHeight());
        // Button bitmap 93dp wide, centered on mCurrentX, with its top about 35dp above the bottom
        // so it overlaps the 19dp gray strip.
        canvas.drawBitmap(mTopButton, null, rect2, null);
    }

    /**
     * 这里画两条虚线,并且画出字体
     */
    private void drawDottedLine(Canvas canvas, Path path) {
        // Captions sit 50dp from the right edge; each two-line caption ends 6dp above its guide
        // line, at the same one-third and two-thirds heights used for level 3 and level 1 points.
        float textX = getWidth() - DensityUtils.dip2Px(10) * 5;
        //画字
        canvas.drawText("肺部", textX,
                BG_HEIGHT / 3 - DensityUtils.dip2Px(6) - DensityUtils.dip2Px(10), mTimeTextPaint);
        canvas.drawText("感染高风险", textX, BG_HEIGHT / 3 - DensityUtils.dip2Px(6), mTimeTextPaint);
        canvas.drawText("肺部", textX,
                BG_HEIGHT * 2 / 3 - DensityUtils.dip2Px(6) - DensityUtils.dip2Px(10), mTimeTextPaint);
        canvas.drawText("感染低风险", textX, BG_HEIGHT * 2 / 3 - DensityUtils.dip2Px(6), mTimeTextPaint);
        //再画线
        path.moveTo(LEFT_EDGE, BG_HEIGHT / 3);
        path.lineTo(mWidth - LEFT_EDGE, BG_HEIGHT / 3);
        canvas.drawPath(path, mPaintMiddleLine);

        path.moveTo(LEFT_EDGE, BG_HEIGHT * 2 / 3);
        path.lineTo(mWidth - LEFT_EDGE, BG_HEIGHT * 2 / 3);
        canvas.drawPath(path, mPaintMiddleLine);
    }


    /**
     * 用来处理字体的动画效果
     */
    private void textAnimation() {
        // Runs once per move event, so labels rise or fall gradually. A label within the tolerance
        // climbs ANIM_EVERY_HEIGHT until it reaches ANIM_HEIGHT and turns highlighted; every other
        // label turns gray and drops by the same step, never below 0.
        int value;
        // Tolerance around each label: 9dp in day mode, 6dp otherwise.
        if (timePeriodCode == 6) {
            value = DensityUtils.dip2Px(9);
        } else {
            value = DensityUtils.dip2Px(6);
        }
        float itemWidth = (getWidth() - LEFT_EDGE - RIGHT_EDGE - WIDTH_OFFSET) / timeTextIntervalCount;
        for (int i = 0; i < xCount; i++) {
            if (mCurrentX <= TEXT_LEFT_WIDTH + (i * itemWidth) + value && mCurrentX >= TEXT_LEFT_WIDTH + (i * itemWidth) - value) {
                // Only periods 7 and 9 take xPosition from label positions; day and month data set
                // it in drawLevelLine and monthAnimation instead.
                if (timePeriodCode == 7 || timePeriodCode == 9) {
                    xPosition = i;
                }
                if (moveHeight[i] >= ANIM_HEIGHT) {
                } else {
                    moveHeight[i] += ANIM_EVERY_HEIGHT;
                    timeTextPaint[i].setColor(getResources().getColor(R.color.textChange));
                }
            } else {
                timeTextPaint[i].setColor(getResources().getColor(R.color.colorGray4));
                if (moveHeight[i] != 0) {
                    moveHeight[i] = Math.max(0, moveHeight[i] - ANIM_EVERY_HEIGHT);
                }
            }
            // Beyond the tolerance of two neighbouring labels, or left of initPos, the selection
            // clears to -1: with a 40dp step and 6dp tolerance, x between 42 and 70dp clears it.
            if (timePeriodCode == 7 || timePeriodCode == 9) {
                if (mCurrentX > TEXT_LEFT_WIDTH + (i * itemWidth) + value && mCurrentX < TEXT_LEFT_WIDTH + ((i + 1) * itemWidth) - value) {
                    xPosition = -1;
                }
                if (mCurrentX < initPos) {
                    xPosition = -1;
                }
            }
        }
    }

    /**
     * 月份处理动画效果，回传当前的天
     */
    private void monthAnimation() {
        // Without a month length nothing changes. Otherwise a selector within 2dp of a day's
        // position selects that 0-based day index, and one left of TEXT_LEFT_WIDTH minus 4dp
        // clears it to -1; elsewhere xPosition keeps its last value. If the span is 240dp over 30
        // days, the step is 8dp, and x = 36 + 8 × 14 = 148dp selects index 14.
        if (dayCountOfMon == 0) return;
        float itemWidth = (getWidth() - LEFT_EDGE - RIGHT_EDGE - DensityUtils.dip2Px(22)) / dayCountOfMon;
        for (int i = 0; i < dayCountOfMon; i++) {
            if (mCurrentX <= TEXT_LEFT_WIDTH + i * itemWidth + DensityUtils.dip2Px(2)
                    && mCurrentX >= TEXT_LEFT_WIDTH + i * itemWidth - DensityUtils.dip2Px(2)) {//增大灵敏度,投机取巧
                xPosition = i;
            }
        }
        if (mCurrentX < TEXT_LEFT_WIDTH - DensityUtils.dip2Px(4)) {
            xPosition = -1;
        }
    }

    /**
     * 初始化单条数据，默认点的动画以及空页面显示
     */
    public void singleRefresh(int x, long time) {
        // Clears label highlights even when there is no data, then returns early if mPoints is
        // empty.
        initBottomState();
        String monthData = TimeUtils.formatTime(time, "M/d");
        if (mPoints.size() == 0) return;
        // Marks the move as programmatic, so the redraw does not call the listener.
        isSelect = true;
        // With time 0, x is a label index and must be below xCount: the selector jumps to that
        // label, fully raised.
        if (time == 0) {//初始化单个
            float itemWidth = (getWidth() - LEFT_EDGE - RIGHT_EDGE - WIDTH_OFFSET) / timeTextIntervalCount;
            mCurrentX = TEXT_LEFT_WIDTH + x * itemWidth;
            moveHeight[x] = ANIM_HEIGHT;
            timeTextPaint[x].setColor(getResources().getColor(R.color.textChange));
        } else if (dayCountOfMon != 0) {
            // Otherwise x is a 1-based day of the month, so day 1 sits at TEXT_LEFT_WIDTH, and the
            // label equal to the time formatted as M/d is raised. A non-zero time with
            // dayCountOfMon 0 only clears the labels.
            float itemWidth = (getWidth() - LEFT_EDGE - RIGHT_EDGE - DensityUtils.dip2Px(22)) / dayCountOfMon;
            mCurrentX = TEXT_LEFT_WIDTH + (x - 1) * itemWidth;
            int size = timeArray.length;
            for (int i = 0; i < size; i++) {
                if (timeArray[i].equals(monthData)) {
                    moveHeight[i] = ANIM_HEIGHT;
                    timeTextPaint[i].setColor(getResources().getColor(R.color.textChange));
                }
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press counts only on the button: within REAL_WIDTH / 2 either side of mCurrentX and
        // within REAL_HEIGHT of the bottom. Returning false for ACTION_DOWN means Android sends
        // this view no further events of that gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (event.getX() > mCurrentX + REAL_WIDTH / 2.0f//判定在按钮区域内
                    || event.getX() < mCurrentX - REAL_WIDTH / 2.0f
                    || event.getY() > getHeight()
                    || event.getY() < getHeight() - REAL_HEIGHT) {
                isInside = false;
            } else {
                isInside = true;
            }
        } else {
            if (isInside && event.getAction() == MotionEvent.ACTION_MOVE) {
                // Moves closer than half a button width to either side edge are ignored; accepted
                // moves shift the selector, update label lifts and xPosition, and redraw.
                if (!(event.getX() > REAL_WIDTH / 2.0f && event.getX() < mWidth - REAL_WIDTH / 2.0f)) {//移动超过了范围，不会触发
                } else {
                    setCurrentX(event.getX());
                    textAnimation();
                    // For month data, monthAnimation runs after textAnimation, so its day index
                    // takes precedence.
                    if (timePeriodCode == 8) {
                        monthAnimation();
                    }
                    invalidate();
                }
            }
        }
        return isInside;
    }

    /**
     * 设定X位置
     */
    private void setCurrentX(float x) {
        // Clamps to [LEFT_EDGE, mWidth - LEFT_EDGE], the span of the baseline; mWidth comes from
        // the last onDraw.
        mCurrentX = x;
        if (mCurrentX < LEFT_EDGE) {
            mCurrentX = LEFT_EDGE;
        }
        if (mCurrentX > mWidth - LEFT_EDGE) {
            mCurrentX = mWidth - LEFT_EDGE;
        }
    }

    /**
     * 添加监听器
     */
    public void setOnSlideListener(SlideListener slideListener) {
        // Only one listener is kept; both callers check it for null, so passing null stops
        // callbacks.
        this.slideListener = slideListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Asks the ancestors not to intercept any event dispatched here, even one that misses the
        // button, so a scrolling parent cannot take over a drag of the selector.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    /**
     * 自定义监听器
     */
    public interface SlideListener {
        /**
         * Receives xPosition: a label, point or day index, or -1 for no selection.
         */
        void OnSlideListener(int x);
    }
}
