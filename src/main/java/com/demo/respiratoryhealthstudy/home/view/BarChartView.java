/*
 * Draws a respiration-rate range chart with a draggable cursor. It shows either one night of
 * ItemResp entries with start and end times below, or a week (code 7) or month (code 8) of
 * RespRateResult entries under timeArray labels. Each setDatas call resets the cursor, builds one
 * stroke paint per entry, puts the cursor on the last non-null entry and invalidates. onDraw
 * paints background, grid or placeholder, cursor, labels and bars, and each bar pass highlights
 * the bar under mCurrentX and reports its index or -1 to the SlideListener. onTouchEvent moves
 * mCurrentX and, for weeks and months, lifts the nearest label.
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
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.model.ItemResp;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.demo.respiratoryhealthstudy.utils.MathUtils;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;

import java.util.Arrays;
import java.util.List;

public class BarChartView extends View {

    /**
     * Horizontal pixel position of the cursor. A bar whose hit range holds it is highlighted, and
     * onDraw and limitXField keep it between LEFT_EDGE and the width minus RIGHT_EDGE.
     */
    private float mCurrentX;
    private Bitmap mTopButton, mBitmapGray, moom, sun;
    private Paint mPaintMiddleLine, mPaintEdgeLine, paintWhite;
    private Paint mTimeTextPaint, defaultPaint, bottomPaint, rightPaint;
    /**
     * Set on ACTION_DOWN when the press lands on the handle band; it is returned from onTouchEvent
     * and gates ACTION_MOVE handling.
     */
    private boolean isInside;
    private int mWidth;
    private int mHeight;
    /**
     * Left edge of the hit range of the first bar matched since the last initState, with zero
     * meaning none yet; a cursor left of it reports -1 to the listener.
     */
    private float initPos = 0f;
    private final String tag = getClass().getSimpleName();

    // 左边缘，右边缘距离
    private static final float LEFT_EDGE = DensityUtils.dip2Px(24.0F);
    /**
     * With LEFT_EDGE this bounds the cursor range; bar centres start at LEFT_EDGE + EDGE_OFFSET,
     * which is 36dp and equals TEXT_LEFT_WIDTH, so week labels sit under their bars.
     */
    private static final float RIGHT_EDGE = DensityUtils.dip2Px(24.0F);
    // 背景圆角矩形高度
    private static final int BG_HEIGHT = DensityUtils.dip2Px(210);
    // 圆角矩形半径
    private static final int RADIUS = DensityUtils.dip2Px(6);
    // 选择滑块高度和宽度
    private static final int REAL_HEIGHT = DensityUtils.dip2Px(30);
    /**
     * Together with REAL_HEIGHT this is the press target for the handle: a press within half of it
     * (15dp) of the cursor and in the bottom 30dp of the view grabs it.
     */
    private static final int REAL_WIDTH = DensityUtils.dip2Px(30);
    // 选中文字向上抬起的高度
    private static final int ANIM_HEIGHT = DensityUtils.dip2Px(12);
    // 选中文字的横向判定范围
    private static final int ANIM_WIDTH = DensityUtils.dip2Px(10);
    // 滑块边距
    private static final int EDGE_OFFSET = DensityUtils.dip2Px(12);
    // 文字抬起动画每次移动的高度
    private static final int ANIM_EVERY_HEIGHT = DensityUtils.dip2Px(1);

    // 文字距两边距离
    private static final float TEXT_EDGE = DensityUtils.dip2Px(36.0F);
    /**
     * Horizontal inset of the placeholder image outside detail mode; DP_24 is the inset in detail
     * mode.
     */
    private static final int DP_7 = DensityUtils.dip2Px(7);
    private static final int DP_24 = DensityUtils.dip2Px(24);
    // week/month 选择时每个文字风格50%长度
    private static final int TEXT_LEFT_WIDTH = DensityUtils.dip2Px(36);
    /**
     * One text paint per label in timeArray, recoloured when that label is selected.
     */
    private Paint[] xTextPaint;
    /**
     * One stroke paint per data entry, indexed like the loaded list; its colour is reset on every
     * draw to show whether the cursor is on that bar.
     */
    private Paint[] barPaintList;
    private SlideListener slideListener;
    private List<ItemResp> itemRespList;
    private boolean isDetail;
    // 记录每个文字移动的高度
    private int[] moveHeight;
    /**
     * Labels for week or month mode; its length sets the label spacing and the sizes of moveHeight
     * and xTextPaint.
     */
    private String[] timeArray;
    private List<RespRateResult> respList;
    /**
     * 6 is set for the night view, 7 selects week behaviour and 8 month behaviour; only 7 and 8
     * drive label selection on touch.
     */
    private int timePeriodCode;
    private long startTime;
    private long endTime;
    /**
     * True when there is nothing to plot: a null night list, or a week/month list with no non-null
     * entry. It switches onDraw to the placeholder page and hides the cursor and handle.
     */
    private boolean isAllNull;
    /**
     * Number of day slots used to space month bars, filled only when timePeriodCode is 8.
     */
    private int dayCountOfMon;

    /**
     * Builds every paint and decodes the icon bitmaps once through init, so onDraw reuses them.
     */
    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    /**
     * Receives the index of the bar under the cursor, or -1 when the cursor is between bars, left
     * of the first match, or on a null week/month entry; it can be called on every redraw.
     */
    public interface SlideListener {
        void onSlideListener(int pos);
    }

    private void init(Context context) {
        // Dash pattern of 1.5dp on and 1dp off for the grid lines.
        float[] timeEffects = new float[]{DensityUtils.dip2Px(1.5f), DensityUtils.dip2Px(1),};
        mPaintMiddleLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintMiddleLine.setStrokeWidth(1);
        mPaintMiddleLine.setStyle(Paint.Style.STROKE);
        mPaintMiddleLine.setColor(ContextCompat.getColor(getContext(), R.color.bg_grey));
        PathEffect pathEffect = new DashPathEffect(timeEffects, 0);
        mPaintMiddleLine.setPathEffect(pathEffect);
        mPaintMiddleLine.setAntiAlias(true);

        paintWhite = new Paint();
        paintWhite.setColor(getResources().getColor(R.color.bg_white));
        mPaintEdgeLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintEdgeLine.setAntiAlias(true);
        mPaintEdgeLine.setColor(getResources().getColor(R.color.colorGray4));
        mPaintEdgeLine.setStrokeWidth(1);
        initTextPaint();
        // Handle, cursor line, moon and sun bitmaps are decoded here and stretched into
        // destination rectangles when drawn.
        mTopButton = BitmapFactory.decodeResource(context.getResources(), R.drawable.bottom_btn);
        mBitmapGray = BitmapFactory.decodeResource(context.getResources(), R.drawable.line_gray);
        moom = BitmapFactory.decodeResource(context.getResources(), R.drawable.moon);
        sun = BitmapFactory.decodeResource(context.getResources(), R.drawable.sun);
    }

    private void initTextPaint() {
        int textSize = DensityUtils.dip2Px(10);
        mTimeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTimeTextPaint.setAntiAlias(true);
        mTimeTextPaint.setColor(getResources().getColor(R.color.colorGray4));
        mTimeTextPaint.setStrokeWidth(1);
        mTimeTextPaint.setTextSize(textSize);
        mTimeTextPaint.setTextAlign(Paint.Align.CENTER);

        defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        defaultPaint.setAntiAlias(true);
        defaultPaint.setColor(getResources().getColor(R.color.colorGray4));
        defaultPaint.setStrokeWidth(1);
        defaultPaint.setTextSize(textSize);
        defaultPaint.setTextAlign(Paint.Align.LEFT);

        bottomPaint = new Paint();

        rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightPaint.setAntiAlias(true);
        rightPaint.setColor(getResources().getColor(R.color.colorGray4));
        rightPaint.setStrokeWidth(1);
        rightPaint.setTextSize(DensityUtils.dip2Px(10));
        rightPaint.setTextAlign(Paint.Align.RIGHT);
    }

    /**
     * Loads one night of ItemResp entries. A null list switches to the placeholder page, while an
     * empty list keeps the grid but draws no bars. timePeriodCode becomes 6, so touches move the
     * cursor without label animation.
     */
    public void setDatas(List<ItemResp> data, boolean isDetail, long startTime, long endTime) {
        isAllNull = false;
        // 设置数据
        LogUtils.i(tag, "List<ItemResp> data:" + JSON.toJSONString(data));
        this.itemRespList = data;
        this.timePeriodCode = 6;
        this.isDetail = isDetail;
        this.startTime = startTime;
        this.endTime = endTime;
        // Resetting before initPointer lets the pointer be placed from scratch and lets initPos be
        // recorded again on the next draw.
        initState();
        if (data == null) {
            isAllNull = true;
        }
        if (data != null && data.size() > 0) {
            // Item点数
            barPaintList = new Paint[itemRespList.size()];
            for (int i = 0; i < itemRespList.size(); i++) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStrokeWidth(DensityUtils.dip2Px(12));
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(getResources().getColor(R.color.blue_opp));
                paint.setStrokeCap(Paint.Cap.ROUND);
                barPaintList[i] = paint;
            }
            // Places the cursor on the last non-null entry using the view width at the time of the
            // call.
            initPointer(true);
        }
        invalidate();
    }

    /**
     * Loads a week (code 7) or month (code 8) of RespRateResult entries with their axis labels.
     * timeArray must not be null, since its length sizes the label arrays. Entries may be null;
     * the chart counts as empty only if the list is null, empty or holds nothing but nulls.
     */
    public void setDatas(List<RespRateResult> respList, boolean isDetail,
                         String[] timeArray, int timePeriodCode, long lastDayOfMon) {
        isAllNull = true;
        this.timeArray = timeArray;
        this.respList = respList;
        this.isDetail = isDetail;
        this.timePeriodCode = timePeriodCode;
        if (timePeriodCode == 8) {
            // Only month mode needs the day count, which spaces bars independently of the labels.
            this.dayCountOfMon = TimeUtils.getDaysByYearMonth(lastDayOfMon);
        }
        initState();
        // Label lift and paints are rebuilt for the new label count, dropping any lift left from
        // earlier data.
        this.moveHeight = new int[timeArray.length];
        xTextPaint = new Paint[timeArray.length];
        int size = DensityUtils.dip2Px(10);
        for (int i = 0; i < this.timeArray.length; i++) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(getResources().getColor(R.color.colorGray4));
            paint.setStrokeWidth(1);
            paint.setTextSize(size);
            paint.setTextAlign(Paint.Align.CENTER);
            xTextPaint[i] = paint;
        }
        Arrays.fill(moveHeight, 0);

        // 设置数据
        LogUtils.i(tag, "data:" + JSON.toJSONString(respList));
        if (respList != null && respList.size() > 0) {
            for (RespRateResult item : respList) {
                if (item != null) {
                    isAllNull = false;
                    break;
                }
            }
        }
        if (respList != null && respList.size() > 0) {
            // Item点数
            barPaintList = new Paint[respList.size()];
            for (int i = 0; i < respList.size(); i++) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // 按月显示时设定固定值
                if (timePeriodCode == 8) {
                    paint.setStrokeWidth(DensityUtils.dip2Px(6));
                } else {
                    paint.setStrokeWidth(DensityUtils.dip2Px(12));
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(getResources().getColor(R.color.blue_opp));
                paint.setStrokeCap(Paint.Cap.ROUND);
                barPaintList[i] = paint;
            }
            // Besides moving the cursor, this raises and colours the label of the chosen entry.
            initPointer(false);
        }
        invalidate();
    }

    /**
     * Centres each label at TEXT_LEFT_WIDTH plus its slot offset, lifted by its moveHeight. With a
     * 40dp slot, label 2 is centred at 36 + 80 = 116dp, the same x as week bar 2 at LEFT_EDGE +
     * EDGE_OFFSET + 80dp.
     */
    private void drawBottomTimeText(Canvas canvas, float itemWidth, int textBottom) {
        if (timeArray == null) {
            return;
        }
        for (int i = 0; i < timeArray.length; i++) {
            canvas.drawText(timeArray[i], TEXT_LEFT_WIDTH + itemWidth * i, textBottom - moveHeight[i], xTextPaint[i]);
        }
    }

    /**
     * 设置开始默认值，每次重新赋值时要重设
     */
    private void initState() {
        mCurrentX = 0;
        initPos = 0;
    }

    /**
     * Placeholder for empty data: the default image fills the chart area, a 43dp moon icon is
     * centred vertically, and two strings are drawn to its right. The bitmaps are decoded on each
     * call.
     */
    private void drawDefaultPage(Canvas canvas, Context context) {
        Bitmap defaultImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.data_default_page);
        int xStart = isDetail ? DP_24 : DP_7;
        Rect rect = new Rect(xStart, DensityUtils.dip2Px(14), getWidth() - xStart, BG_HEIGHT);
        canvas.drawBitmap(defaultImg, null, rect, null);

        // 画moon
        Bitmap moonBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blue_moom);
        // Centres the 43dp moon in the BG_HEIGHT band by putting its top at half the leftover
        // height.
        float topHeight = (BG_HEIGHT - DensityUtils.dip2Px(43)) / 2f;
        float bottomHeight = (BG_HEIGHT - DensityUtils.dip2Px(43)) / 2f + DensityUtils.dip2Px(43);
        float startXMoon = isDetail ? DensityUtils.dip2Px(46) : DensityUtils.dip2Px(26);
        float endXMoon = isDetail ? DensityUtils.dip2Px(89) : DensityUtils.dip2Px(69);
        canvas.drawBitmap(moonBitmap, null, new RectF(startXMoon, topHeight, endXMoon, bottomHeight), null);
        // 固定位置
        Paint textPaint = new Paint();
        textPaint.setColor(getContext().getColor(R.color.home_text));
        textPaint.setTextSize(DensityUtils.dip2Px(12));
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(context.getString(R.string.home_text3), endXMoon +
                DensityUtils.dip2Px(5), topHeight + DensityUtils.dip2Px(16), textPaint);
        canvas.drawText(context.getString(R.string.home_text2), endXMoon +
                DensityUtils.dip2Px(5), bottomHeight - DensityUtils.dip2Px(4), textPaint);
    }

    /**
     * Draw order matters: background, grid or placeholder, bottom strip, cursor, labels and
     * finally bars, so bars paint over the cursor line.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mWidth = getWidth();
        mHeight = getHeight();

        // 绘制白色背景
        RectF rectF = new RectF(0, 0, getWidth(), getHeight() - DensityUtils.dip2Px(19));
        // The full-height rounded rectangle is covered at the top by a square one 16dp high, so
        // only the bottom corners stay rounded.
        canvas.drawRoundRect(rectF, DensityUtils.dip2Px(16), DensityUtils.dip2Px(16), paintWhite);
        canvas.drawRect(new RectF(0, 0, getWidth(), DensityUtils.dip2Px(16)), paintWhite);

        // pathLine 用于绘制虚线
        Path pathLine = new Path();
        if (isAllNull) {
            // 如果没有数据
            drawDefaultPage(canvas, getContext());
        } else {
            // 修改背景边距
            float coordinateOffsetX = isDetail ? RIGHT_EDGE : 0;
            // 画实线
            canvas.drawLine(coordinateOffsetX, BG_HEIGHT, getWidth() - coordinateOffsetX, BG_HEIGHT, mPaintEdgeLine);
            // 画虚线
            drawDottedLine(canvas, pathLine, coordinateOffsetX);
        }
        // 绘制情况x轴的长度，去除XY轴宽度，24条条形图总长为x
        float xLength = mWidth - LEFT_EDGE - RIGHT_EDGE;
        // 画底下矩形
        bottomPaint.setColor(getContext().getColor(R.color.bottom_paint));
        // A 19dp strip along the bottom in its own colour; the handle bitmap overlaps it.
        canvas.drawRect(0f, getHeight() - DensityUtils.dip2Px(19),
                getWidth(), getHeight(), bottomPaint);

        drawTimeSelectLine(canvas);
        // 当数据不为null时执行绘制
        if (itemRespList != null && itemRespList.size() != 0) {
            float itemWidth;
            if (isDetail) {
                // In detail mode a further EDGE_OFFSET is taken off the width, so the slots are
                // slightly narrower.
                itemWidth = (getWidth() - 2 * LEFT_EDGE - EDGE_OFFSET) / itemRespList.size();
            } else {
                itemWidth = (getWidth() - 2 * LEFT_EDGE) / itemRespList.size();
            }
            // 绘制底部时间文字信息
            drawBottomTimeText(canvas, DensityUtils.dip2Px(240));
            // 绘制条形图
            drawBarChart(canvas, itemWidth);
        }

        if (timeArray != null && timeArray.length > 0) {
            float itemWidth;
            if (isDetail) {
                itemWidth = (getWidth() - 2 * LEFT_EDGE - EDGE_OFFSET) / timeArray.length;
            } else {
                itemWidth = (getWidth() - 2 * LEFT_EDGE) / timeArray.length;
            }
            // Month labels are spread over the full width, while drawBarListChart recomputes bar
            // spacing from dayCountOfMon.
            if (timePeriodCode == 8) {
                itemWidth = (float) getWidth() / timeArray.length;
            }
            drawBottomTimeText(canvas, itemWidth, DensityUtils.dip2Px(240));
            // Bars are skipped when every entry is null, leaving only labels over the placeholder
            // page.
            if (respList != null && respList.size() > 0 && !isAllNull) {
                drawBarListChart(canvas, itemWidth);
            }
        }
        // Clamping happens after the bars are drawn, so this pass used the unclamped value; the
        // bound LEFT_EDGE + xLength equals the width minus RIGHT_EDGE, the same limit limitXField
        // applies.
        if (mCurrentX <= LEFT_EDGE) {
            mCurrentX = LEFT_EDGE;
        }
        if (mCurrentX >= xLength + LEFT_EDGE) {
            mCurrentX = xLength + LEFT_EDGE;
        }
    }

    // 绘制有数组的某周
    private void drawBarListChart(Canvas canvas, float xLength) {
        // offset is the half-width of each bar's hit range around its centre: 6dp normally, 2dp
        // for the denser month bars.
        int offset = DensityUtils.dip2Px(6);
        int radius = RADIUS;
        // In month mode the passed slot width is replaced by (width - 48dp - 30dp) /
        // dayCountOfMon; 31 days in a 360dp-wide view give about 9.1dp per bar.
        if (timePeriodCode == 8) {
            xLength = (getWidth() - 2 * LEFT_EDGE - DensityUtils.dip2Px(30)) / dayCountOfMon;
            offset = DensityUtils.dip2Px(2);
            radius /= 2;
        }
        // Each bar spans its values as converted by MathUtils.transformInteger on a 0 to 40 scale,
        // with 0 on the BG_HEIGHT baseline: y = BG_HEIGHT * (1 - v / 40). With BG_HEIGHT 210dp, a
        // range of 12 to 20 maps to y 147 and 105; the 6dp inset gives a line from 141 to 111,
        // whose round caps reach 147 and 105.
        for (int i = 0; i < respList.size(); i++) {
            if (respList.get(i) == null) {
                continue;
            }
            // 计算最大值
            float max = BG_HEIGHT - BG_HEIGHT * MathUtils.transformInteger(respList.get(i).getMinResp())
                    / 40f - radius;
            // 计算最小值
            float min = BG_HEIGHT - BG_HEIGHT * MathUtils.transformInteger(respList.get(i).getMaxResp())
                    / 40f + radius;
            // A bar is highlighted when the cursor lies within ±offset of its centre at LEFT_EDGE
            // + EDGE_OFFSET + slot * i.
            if (mCurrentX >= LEFT_EDGE + xLength * i + EDGE_OFFSET - offset
                    && mCurrentX <= LEFT_EDGE + xLength * i + EDGE_OFFSET + offset) {
                //在范围内
                barPaintList[i].setColor(getContext().getColor(R.color.blue_oppp));
            } else if (mCurrentX == 0 && i == 0 && 7 == timePeriodCode) {
                barPaintList[i].setColor(getContext().getColor(R.color.blue_oppp));
            } else {
                //不在范围内
                barPaintList[i].setColor(getContext().getColor(R.color.blue_opp));
            }
            // 绘制纵向color线条
            if (max - min <= 0) {
                canvas.drawPoint(LEFT_EDGE + xLength * i + EDGE_OFFSET,
                        (max + min) / 2.0f, barPaintList[i]);
            } else {
                canvas.drawLine(LEFT_EDGE + xLength * i + EDGE_OFFSET,
                        max, LEFT_EDGE + xLength * i + EDGE_OFFSET,
                        min, barPaintList[i]);
            }
        }

        // 选中后结束遍历
        int selectedPoint = respList.size();
        // 绘制选中条形颜色
        for (int i = 0; i < selectedPoint; i++) {
            // Only the first bar whose range holds the cursor is handled: setting selectedPoint,
            // which is also the loop bound, to i ends the loop after this iteration.
            if (mCurrentX >= LEFT_EDGE + xLength * i + EDGE_OFFSET - offset
                    && mCurrentX <= LEFT_EDGE + xLength * i + EDGE_OFFSET + offset) {
                selectedPoint = i;
                // 如果未选中没有数据的item
                if (slideListener != null) {
                    // Selecting a slot whose entry is null reports -1 rather than its index.
                    if (respList.get(i) == null) {
                        slideListener.onSlideListener(-1);
                    } else {
                        slideListener.onSlideListener(i);
                    }
                }
                // 当未选中时记录初次选择的最左边边界
                if (initPos == 0) {
                    // Recorded only on the first match after initState; matching bar 0 gives 36dp
                    // - 6dp = 30dp.
                    initPos = LEFT_EDGE + xLength * i + EDGE_OFFSET - offset;
                }
            } else {
                // -1 is also sent when the cursor sits in the gap between bar i's range and bar i
                // + 1's, or left of initPos; gaps after the first match are not checked because
                // the loop has ended.
                boolean isUnSelect = (mCurrentX <= LEFT_EDGE + xLength * (i + 1) + EDGE_OFFSET - offset
                        && mCurrentX >= LEFT_EDGE + xLength * i + EDGE_OFFSET + offset)
                        || (mCurrentX < initPos);
                if (slideListener != null && isUnSelect) {
                    slideListener.onSlideListener(-1);
                }
            }
        }
    }

    /**
     * Per-index left shift, from 0 to 10dp, applied to the initial week cursor when there are
     * seven labels; any other index gives 0.
     */
    private int getInitOffset(int x) {
        switch (x) {
            case 0:
                return DensityUtils.dip2Px(0);
            case 1:
                return DensityUtils.dip2Px(2);
            case 2:
                return DensityUtils.dip2Px(3);
            case 3:
                return DensityUtils.dip2Px(5);
            case 4:
                return DensityUtils.dip2Px(7);
            case 5:
                return DensityUtils.dip2Px(8);
            case 6:
                return DensityUtils.dip2Px(10);
            default:
                return 0;
        }
    }

    // 初始化指针位置
    private void initPointer(boolean isDayDetail) {
        // Moves the cursor onto the newest entry: each loop scans from the end and stops at the
        // first non-null one. If every entry is null the cursor stays where initState put it. Week
        // and month mode also raise that entry's label to full height at once, without the gradual
        // animation.
        if (isDayDetail) {
            // 获取item总宽度
            float itemWidth;
            if (isDetail) {
                itemWidth = (getWidth() - 2 * LEFT_EDGE - EDGE_OFFSET) / itemRespList.size();
            } else {
                itemWidth = (getWidth() - 2 * LEFT_EDGE) / itemRespList.size();
            }
            for (int i = itemRespList.size() - 1; i >= 0; i--) {
                // 为数据时将光标拖到数据以内
                if (itemRespList.get(i) != null) {
                    // Same centre formula the bar drawing uses, so the cursor lands inside that
                    // bar's hit range.
                    mCurrentX = LEFT_EDGE + (itemWidth * i) + EDGE_OFFSET;
                    LogUtils.i(tag, "initPointer:" + mCurrentX + ",size:" + itemRespList.size());
                    return;
                }
            }
        } else {
            // 获取item总宽度
            if (timePeriodCode == 7) {
                float itemWidth = (getWidth() - 2 * LEFT_EDGE) / timeArray.length;
                for (int j = respList.size() - 1; j >= 0; j--) {
                    // 为数据时将光标拖到数据以内
                    if (respList.get(j) != null) {
                        int initOffset;
                        // With seven labels the shift comes from getInitOffset; otherwise it is j
                        // dp, for example 3dp for index 3.
                        if (this.timeArray.length == 7) {
                            initOffset = getInitOffset(j);
                        } else {
                            initOffset = DensityUtils.dip2Px(j);
                        }
                        mCurrentX = LEFT_EDGE + itemWidth * j + EDGE_OFFSET - initOffset;
                        moveHeight[j] = ANIM_HEIGHT;
                        xTextPaint[j].setColor(getResources().getColor(R.color.textChange));
                        return;
                    }
                }
            } else if (timePeriodCode == 8) {
                float itemWidth = (getWidth() - 2 * LEFT_EDGE - DensityUtils.dip2Px(30)) / dayCountOfMon;
                for (int j = respList.size() - 1; j >= 0; j--) {
                    // 为数据时将光标拖到数据以内
                    if (respList.get(j) != null) {
                        // Bar centre in month spacing; the label to raise is then searched among
                        // labels spread over the full width.
                        mCurrentX = LEFT_EDGE + itemWidth * j + EDGE_OFFSET;
                        float labelSlotWidth = (float) getWidth() / timeArray.length;
                        for (int k = 0; k < timeArray.length; k++) {
                            // Only a label centred within 6dp of the cursor is raised; if none is
                            // that close, no label is marked.
                            if (mCurrentX > TEXT_LEFT_WIDTH + labelSlotWidth * k - DensityUtils.dip2Px(6) &&
                                    mCurrentX < TEXT_LEFT_WIDTH + labelSlotWidth * k + DensityUtils.dip2Px(6)) {
                                moveHeight[k] = ANIM_HEIGHT;
                                xTextPaint[k].setColor(getResources().getColor(R.color.textChange));
                                break;
                            }
                        }
                        return;
                    }
                }
            }
        }
    }

    // 绘制有数据的
    private void drawBarChart(Canvas canvas, float itemWidth) {
        // Draws the night bars like drawBarListChart, with fixed 12dp strokes, 6dp caps and a 6dp
        // hit range; here a null entry is skipped when drawing, but the listener step does not
        // check for null.
        for (int i = 0; i < itemRespList.size(); i++) {
            if (itemRespList.get(i) == null) {
                continue;
            }
            // 计算最大值
            float max = BG_HEIGHT - BG_HEIGHT * MathUtils.transformInteger(itemRespList.get(i).getMinValue())
                    / 40f - RADIUS;
            // 计算最小值
            float min = BG_HEIGHT - BG_HEIGHT * MathUtils.transformInteger(itemRespList.get(i).getMaxValue())
                    / 40f + RADIUS;
            if (mCurrentX >= LEFT_EDGE + itemWidth * i + EDGE_OFFSET - DensityUtils.dip2Px(6)
                    && mCurrentX <= LEFT_EDGE + itemWidth * i + EDGE_OFFSET + DensityUtils.dip2Px(6)) {
                //在范围内
                barPaintList[i].setColor(getContext().getColor(R.color.blue_oppp));
            } else {
                //不在范围内
                barPaintList[i].setColor(getContext().getColor(R.color.blue_opp));
            }
            // 绘制纵向color线条
            if (max - min <= 0) {
                canvas.drawPoint(LEFT_EDGE + itemWidth * i + EDGE_OFFSET,
                        (max + min) / 2.0f, barPaintList[i]);
            } else {
                canvas.drawLine(LEFT_EDGE + itemWidth * i + EDGE_OFFSET,
                        max, LEFT_EDGE + itemWidth * i + EDGE_OFFSET,
                        min, barPaintList[i]);
            }
        }

        // 初始假设选中点为截至点，选中后结束遍历
        int selectedPoint = itemRespList.size();
        // 绘制选中条形颜色
        for (int i = 0; i < selectedPoint; i++) {
            // As above, only the first bar in range is reported, because selectedPoint ends the
            // loop.
            if (mCurrentX >= LEFT_EDGE + itemWidth * i + EDGE_OFFSET - DensityUtils.dip2Px(6)
                    && mCurrentX <= LEFT_EDGE + itemWidth * i + EDGE_OFFSET + DensityUtils.dip2Px(6)) {
                selectedPoint = i;
                if (slideListener != null) {
                    slideListener.onSlideListener(i);
                }
                // 当未选中时记录初次选择的最左边边界
                if (initPos == 0) {
                    initPos = LEFT_EDGE + itemWidth * i + EDGE_OFFSET - DensityUtils.dip2Px(6);
                }
            } else {
                boolean isUnSelect = (mCurrentX <= LEFT_EDGE + itemWidth * (i + 1) + EDGE_OFFSET - DensityUtils.dip2Px(6)
                        && mCurrentX >= LEFT_EDGE + itemWidth * i + EDGE_OFFSET + DensityUtils.dip2Px(6))
                        || (mCurrentX < initPos);
                if (slideListener != null && isUnSelect) {
                    slideListener.onSlideListener(-1);
                }
            }
        }
    }

    // 绘制底部时间文字信息
    private void drawBottomTimeText(Canvas canvas, int textBottom) {
        // Draws the night's time line: a moon icon and "入睡" with the start time at the left, and
        // "醒来" with the end time right-aligned at the right, with a sun icon before it. Detail
        // mode shifts both inwards by 17dp.
        int leftOffset = EDGE_OFFSET;
        if (isDetail) {
            leftOffset += DensityUtils.dip2Px(17);
        }
        int bitmapLeft = leftOffset;
        int bitmapTop = textBottom - DensityUtils.dip2Px(22);
        int bitmapRight = isDetail ? EDGE_OFFSET + DensityUtils.dip2Px(28) : EDGE_OFFSET + DensityUtils.dip2Px(11);
        // Both icons span from 22dp to 10dp above textBottom, a 12dp band beside text whose
        // baseline is 12dp above it.
        int bitmapBottom = textBottom - DensityUtils.dip2Px(10);
        Rect rect = new Rect(bitmapLeft, bitmapTop, bitmapRight, bitmapBottom);
        canvas.drawBitmap(moom, null, rect, null);

        String journalTime = "入睡 " + TimeUtils.formatTime(startTime, "MM/dd HH:mm");
        int biasX = isDetail ? DensityUtils.dip2Px(32) : DensityUtils.dip2Px(15);
        canvas.drawText(journalTime, EDGE_OFFSET + biasX, textBottom - DensityUtils.dip2Px(12), defaultPaint);
        String wakeTime = "醒来 " + TimeUtils.formatTime(endTime, "MM/dd HH:mm");
        int endXWake = isDetail ? getWidth() - EDGE_OFFSET - DensityUtils.dip2Px(17) : getWidth() - EDGE_OFFSET;
        canvas.drawText(wakeTime, endXWake, textBottom - DensityUtils.dip2Px(12), rightPaint);
        // The measured width of the right-aligned wake text gives where that text starts; the sun
        // spans from 15dp to 4dp left of that start.
        int measuredWidth = (int) rightPaint.measureText("醒来 " + TimeUtils.formatTime(endTime, "MM/dd HH:mm"));

        int rectLeft = isDetail ? getWidth() - EDGE_OFFSET - DensityUtils.dip2Px(17) - measuredWidth
                - DensityUtils.dip2Px(15) : getWidth() - EDGE_OFFSET - measuredWidth
                - DensityUtils.dip2Px(15);
        int rectTop = textBottom - DensityUtils.dip2Px(22);
        int rectRight = isDetail ? getWidth() - EDGE_OFFSET - DensityUtils.dip2Px(17) - measuredWidth
                - DensityUtils.dip2Px(4) : getWidth() - EDGE_OFFSET - measuredWidth
                - DensityUtils.dip2Px(4);
        int rectBottom = textBottom - DensityUtils.dip2Px(10);
        Rect sunRect = new Rect(rectLeft, rectTop, rectRight, rectBottom);
        canvas.drawBitmap(sun, null, sunRect, null);
    }

    // 时间选择器竖线
    private void drawTimeSelectLine(Canvas canvas) {
        // The cursor line is a 1dp-wide stretch of the grey bitmap from 16dp down to 60dp above
        // the bottom. The handle is a 93dp-wide bitmap centred on mCurrentX and reaching the
        // bottom edge; both are hidden when isAllNull is set.
        float right = DensityUtils.dip2Px(0.5f);
        float top = DensityUtils.dip2Px(16);
        Rect rect = new Rect((int) (mCurrentX - right), (int) top, (int) (mCurrentX + right),
                mHeight - REAL_HEIGHT - REAL_HEIGHT);
        if (!isAllNull) {
            canvas.drawBitmap(mBitmapGray, null, rect, null);
        }

        Rect handleRect = new Rect((int) (mCurrentX - DensityUtils.dip2Px(93) / 2),
                getHeight() - DensityUtils.dip2Px(19) - DensityUtils.dip2Px(19) / 2
                        - DensityUtils.dip2Px(7), (int) mCurrentX + DensityUtils.dip2Px(93) / 2,
                getHeight());
        if (!isAllNull) {
            canvas.drawBitmap(mTopButton, null, handleRect, null);
        }
    }

    // 绘制虚线
    private void drawDottedLine(Canvas canvas, Path pathLine, float coordinateOffsetX) {
        // 虚线
        float dottedTextX;
        // Axis labels sit 6dp above the three dashed lines at a quarter, half and three quarters
        // of BG_HEIGHT, which on the bar scale are 30, 20 and 10. Their x is TEXT_EDGE from the
        // right in detail mode, else ANIM_HEIGHT (12dp) from it.
        if (isDetail) {
            dottedTextX = getWidth() - TEXT_EDGE;
        } else {
            dottedTextX = getWidth() - ANIM_HEIGHT;
        }
        float offMoY = DensityUtils.dip2Px(6);
        canvas.drawText("30", dottedTextX, BG_HEIGHT / 4 - offMoY, mTimeTextPaint);
        canvas.drawText("20", dottedTextX, BG_HEIGHT * 2 / 4 - offMoY, mTimeTextPaint);
        canvas.drawText("10", dottedTextX, BG_HEIGHT * 3 / 4 - offMoY, mTimeTextPaint);

        // One Path collects all three segments, so each drawPath call also strokes the segments
        // added before it.
        pathLine.moveTo(0 + coordinateOffsetX, BG_HEIGHT / 4);
        pathLine.lineTo(mWidth - coordinateOffsetX, BG_HEIGHT / 4);
        canvas.drawPath(pathLine, mPaintMiddleLine);

        pathLine.moveTo(0 + coordinateOffsetX, BG_HEIGHT * 2 / 4);
        pathLine.lineTo(mWidth - coordinateOffsetX, BG_HEIGHT * 2 / 4);
        canvas.drawPath(pathLine, mPaintMiddleLine);

        pathLine.moveTo(0 + coordinateOffsetX, BG_HEIGHT * 3 / 4);
        pathLine.lineTo(mWidth - coordinateOffsetX, BG_HEIGHT * 3 / 4);
        canvas.drawPath(pathLine, mPaintMiddleLine);
    }

    // 滑动时文字弹出动画
    private void textAnimation() {
        // Called on each drag step. A label centred within ANIM_WIDTH (10dp) of the cursor rises
        // 1dp per call up to 12dp and takes the selected colour, so it reaches full height after
        // 12 nearby move events; the other labels turn grey and sink 1dp per call down to 0.
        float itemWidth;
        if (timePeriodCode == 8) {
            itemWidth = (float) getWidth() / timeArray.length;
        } else {
            // Week slots here always subtract EDGE_OFFSET, whatever isDetail is.
            itemWidth = (getWidth() - 2 * LEFT_EDGE - EDGE_OFFSET) / timeArray.length;
        }
        for (int i = 0; i < timeArray.length; i++) {
            if (mCurrentX <= TEXT_LEFT_WIDTH + itemWidth * i + ANIM_WIDTH
                    && mCurrentX >= TEXT_LEFT_WIDTH + itemWidth * i - ANIM_WIDTH) {
                if (moveHeight[i] < ANIM_HEIGHT) {
                    moveHeight[i] += ANIM_EVERY_HEIGHT;
                    xTextPaint[i].setColor(getResources().getColor(R.color.textChange));
                }
            } else {
                xTextPaint[i].setColor(getResources().getColor(R.color.colorGray4));
                if (moveHeight[i] > 0) {
                    moveHeight[i] = Math.max(0, moveHeight[i] - ANIM_EVERY_HEIGHT);
                }
            }
        }
    }

    // 点击时直接选中对应文字
    private void clickSelect() {
        // On a press the label under the cursor jumps straight to full height and the others drop
        // to 0, using the same ±10dp test as textAnimation.
        float itemWidth;
        if (timePeriodCode == 8) {
            itemWidth = (float) getWidth() / timeArray.length;
        } else {
            itemWidth = (getWidth() - 2 * LEFT_EDGE - EDGE_OFFSET) / timeArray.length;
        }
        for (int i = 0; i < timeArray.length; i++) {
            if (mCurrentX <= TEXT_LEFT_WIDTH + itemWidth * i + ANIM_WIDTH
                    && mCurrentX >= TEXT_LEFT_WIDTH + itemWidth * i - ANIM_WIDTH) {
                moveHeight[i] = ANIM_HEIGHT;
                xTextPaint[i].setColor(getResources().getColor(R.color.textChange));
            } else {
                xTextPaint[i].setColor(getResources().getColor(R.color.colorGray4));
                moveHeight[i] = 0;
            }
        }
    }

    // 限制横向最大范围为children宽度在父控件中的最小值和最大值内
    private void limitXField() {
        // Keeps the cursor between LEFT_EDGE and the width minus RIGHT_EDGE, for example 24dp to
        // 336dp in a 360dp view.
        if (mCurrentX < LEFT_EDGE) {
            mCurrentX = LEFT_EDGE;
        }
        if (mCurrentX > mWidth - RIGHT_EDGE) {
            mCurrentX = mWidth - RIGHT_EDGE;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press moves the cursor to the touch x at once, unless the week/month data is all null
        // or no data is loaded, in which case the cursor stays put.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (itemRespList != null && itemRespList.size() > 0) {
                mCurrentX = event.getX();
                limitXField();
            } else if (respList != null && respList.size() > 0) {
                if (!isAllNull) {
                    mCurrentX = event.getX();
                    limitXField();
                }
            }
            // The press grabs the handle only if it lands within 15dp of the possibly clamped
            // cursor and in the bottom 30dp. A press at 5dp moves the cursor to 24dp, 19dp away,
            // so it misses.
            if (event.getX() > mCurrentX + (REAL_WIDTH / 2f) ||
                    event.getX() < mCurrentX - (REAL_WIDTH / 2f) ||
                    event.getY() > getHeight() || event.getY() < getHeight() - REAL_HEIGHT) {
                isInside = false;
            } else {
                isInside = true;
            }
            // Week and month mode select the label under the new cursor immediately.
            if (timePeriodCode == 7 || timePeriodCode == 8) {
                clickSelect();
            }
            invalidate();
        } else if (isInside && event.getAction() == MotionEvent.ACTION_MOVE) {
            // Drags within 15dp of either side edge are ignored, leaving the cursor where it was.
            if (event.getX() > REAL_WIDTH / 2f && event.getX() < (mWidth - REAL_WIDTH / 2f)) {
                if (itemRespList != null && itemRespList.size() > 0) {
                    mCurrentX = event.getX();
                    limitXField();
                } else if (respList != null && respList.size() > 0) {
                    if (!isAllNull) {
                        mCurrentX = event.getX();
                        limitXField();
                    }
                }
                if (timePeriodCode == 7 || timePeriodCode == 8) {
                    textAnimation();
                }
                invalidate();
            }
        }
        // Returning false for a press outside the handle leaves the gesture unconsumed, so no move
        // events follow, though the press has already moved the cursor and redrawn.
        return isInside;
    }
}
