/*
 * Custom Android view that draws one month as a calendar: a title with previous and next arrows, a
 * weekday header row and rows of day numbers, and it turns taps into OnClickListener callbacks.
 * setMonth parses a yyyy-MM string and works out the grid shape (blank cells before day 1, row
 * count, days in the final row). onMeasure turns that shape into the view height, and the drawing
 * and tap hit-testing code read the same fields. The selection is held in mMonth and selectDay;
 * monthChange, setDate and day taps change it, request a redraw and notify the listener. mReportId
 * picks the title format and, when it is 2, highlights the Monday-to-Sunday week of the selected
 * day and of today. Coloured marker dots come from CalendarData objects keyed by yyyy-MM-dd
 * strings.
 */
package com.demo.respiratoryhealthstudy.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.utils.FontUtil;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid columns run from Sunday at column 0, because setMonth takes DAY_OF_WEEK minus one as the
 * column of day 1.
 */
public class CustomCalendar extends View {

    private static final String TAG = CustomCalendar.class.getSimpleName();

    private Context mContext;
    /**
     * 区分当前日历属于哪份报告
     */
    private int mReportId = 1;
    /**
     * 行左边的图标id
     */
    private int mMonthRowL;
    /**
     * 行右边的图标id
     */
    private int mMonthRowR;

    /**
     * 背景颜色
     */
    private int mBgMonth;
    /**
     * 日的背景
     */
    private int mBgDay;
    /**
     * 星期背景
     */
    private int mBgWeek;

    /**
     * 左右箭头的点击区域边距
     */
    private float mMonthRowSpac;
    /**
     * 月份的颜色
     */
    private int mTextColorMonth;
    /**
     * 周几 颜色
     */
    private int mTextColorWeek;
    /**
     * 日 的文字颜色
     */
    private int mTextColorDay;
    /**
     * 当前月中今天之后的日期颜色
     */
    private int mTextColorPreNull;
    /**
     * 选中周的颜色
     */
    private int mSelectWeekTextColor;
    /**
     * 选中日的字体颜色
     */
    private int mSelectTextColor;

    /**
     * 月 的文字大小
     */
    private float mTextSizeMonth;
    /**
     * 周 的文字大小
     */
    private float mTextSizeWeek;
    /**
     * 日 的文字大小
     */
    private float mTextSizeDay;

    /**
     * 当前时间背景颜色
     */
    private int mCurrentBg;
    /**
     * 选中时背景颜色
     */
    private int mSelectBg;
    /**
     * 当前时间背景circle选中的半径
     */
    private float mSelectRadius;
    /**
     * 月与日之间的 距离
     */
    private float mTextSpac;
    /**
     * 当前日期圆圈的线宽
     */
    private float mCurrentBgStrokeWidth;

    /**
     * 控件上下边距
     */
    private float mMonthSpac;
    /**
     * 行上下
     */
    private float mRowSpacingHeight;

    /**
     * Position of the last ACTION_DOWN; ACTION_UP compares against it to tell a tap from a drag.
     */
    private float eventX = 0, eventY = 0;

    private Paint mBgPaint;

    private Paint mPaint;

    private Bitmap mArrowLeft;

    private Bitmap mArrowRight;

    /**
     * Days at or above this value need no leading zero in the yyyy-MM-dd keys built by
     * getDateByDay.
     */
    private static final int TWO_DIGIT_START = 10;

    /**
     * Marker dot radius in pixels; it is also the distance the dot's centre is raised above the
     * bottom edge of the selection circle.
     */
    private static final int EXTRA_CIRCLE_RADIUS = 7;

    private static final String DEFAULT_COLOR = "#36D3C3";

    /**
     * Pattern used both to format and to parse month strings, so a string produced by getMonthStr
     * always parses back in str2Date.
     */
    private static final String MONTH_FORMAT = "yyyy-MM";

    private static final int NUMBER_OF_DAYS_IN_WEEK = 7;

    private float columnWidth;
    private float oneHeight;
    private float titleHeight;
    private float weekHeight;
    private float dayHeight;
    /**
     * Zero-based column of day 1, which is also the number of blank cells before it in the first
     * row.
     */
    private int firstDayOfMonthPos;
    /**
     * Number of days shown in the first row, equal to 7 minus firstDayOfMonthPos.
     */
    private int firstLineNum;
    /**
     * Number of days in the final row, set by setMonth.
     */
    private int lastLineNum;
    /**
     * Total number of day rows; it drives the measured height, the drawing loop and touchDay's row
     * search.
     */
    private int mDayLineNum;
    private boolean isCurrentMonth;
    /**
     * Left x of the right-arrow bitmap, mirrored from the left arrow in onMeasure.
     */
    private float mMonthRowRStart;
    private float mMonthRowLStart;
    /**
     * Today's day of month, read once in initCompute and never refreshed afterwards.
     */
    private int currentDay;
    private int selectDay;
    /**
     * Day last reported through onDayClick; setSelectedDay resets it to 0 when the month changes.
     */
    private int lastSelectDay;
    private String selectMonth;
    /**
     * These static fields are rewritten by every constructor, so all instances share the strings
     * loaded most recently.
     */
    private static String[] weekStr;
    private static String titleFormat;
    private static String titleFormatMonth;
    private Date mMonth;
    /**
     * Cell of today from the most recent draw; touchDay uses it in the current month to refuse
     * taps on later days.
     */
    private RectF mCurrDayRectF;
    /**
     * Reused by getDateByDay for every cell on each draw, so no new builder is made per cell.
     */
    private StringBuilder builder;
    /**
     * Width of the left arrow bitmap; it sizes the layout and the tap boxes of both arrows.
     */
    private int rowWidth;
    private PointF mFocusPoint;
    /**
     * Marker data keyed by the value of CalendarData.getDate(), looked up with keys from
     * getDateByDay.
     */
    private Map<String, CalendarData> mExtras;
    private OnClickListener listener;

    private int mColorNormal;
    private int mColorHighRisk;
    private int mColorLowRisk;
    private boolean showNextIcon = false;

    public CustomCalendar(Context context) {
        this(context, null);
    }

    public CustomCalendar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CustomCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        // Strings and risk colours are loaded before initAttrs. initCompute must run last because
        // it needs the text sizes, spacing and arrow resource ids read from the attributes.
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mExtras = new HashMap<String, CalendarData>();
        weekStr = context.getResources().getStringArray(R.array.week_list);
        titleFormat = context.getString(R.string.tv_time_format);
        titleFormatMonth = context.getString(R.string.tv_month_format);
        mColorNormal = context.getResources().getColor(R.color.calendar_green);
        mColorHighRisk = context.getResources().getColor(R.color.calendar_red);
        mColorLowRisk = context.getResources().getColor(R.color.calendar_orange);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomCalendar, defStyleAttr, 0);
        initAttrs(array);
        // The TypedArray is recycled as soon as all values are copied into fields.
        array.recycle();
        initCompute();
    }


    /**
     * getDimension returns pixels, so the fallback sizes are raw pixel values that do not scale
     * with density; for example, the month text defaults to 100px.
     */
    private void initAttrs(TypedArray array) {
        mBgMonth = array.getColor(R.styleable.CustomCalendar_bgMonth, 0);
        mBgWeek = array.getColor(R.styleable.CustomCalendar_bgWeek, 0);
        mBgDay = array.getColor(R.styleable.CustomCalendar_bgDay, 0);

        mMonthRowL = array.getResourceId(R.styleable.CustomCalendar_monthRowL, R.mipmap.ic_calendar_previous);
        mMonthRowR = array.getResourceId(R.styleable.CustomCalendar_monthRowR, R.mipmap.ic_calendar_next);
        mMonthRowSpac = array.getDimension(R.styleable.CustomCalendar_monthRowSpac, 20);
        mTextColorMonth = array.getColor(R.styleable.CustomCalendar_textColorMonth, Color.BLACK);

        mTextSizeMonth = array.getDimension(R.styleable.CustomCalendar_textSizeMonth, 100);
        mMonthSpac = array.getDimension(R.styleable.CustomCalendar_monthSpac, 20);
        mTextColorWeek = array.getColor(R.styleable.CustomCalendar_textColorWeek, Color.BLACK);
        mSelectWeekTextColor = array.getColor(R.styleable.CustomCalendar_selectWeekTextColor, Color.BLACK);
        mTextSizeWeek = array.getDimension(R.styleable.CustomCalendar_textSizeWeek, 70);
        mTextColorDay = array.getColor(R.styleable.CustomCalendar_textColorDay, Color.GRAY);
        mTextSizeDay = array.getDimension(R.styleable.CustomCalendar_textSizeDay, 70);
        mTextColorPreNull = array.getColor(R.styleable.CustomCalendar_textColorPreNull, Color.BLUE);

        mSelectTextColor = array.getColor(R.styleable.CustomCalendar_selectTextColor, Color.WHITE);
        mCurrentBg = array.getColor(R.styleable.CustomCalendar_currentBg, Color.parseColor(DEFAULT_COLOR));
        mSelectBg = array.getColor(R.styleable.CustomCalendar_selectBg, Color.parseColor(DEFAULT_COLOR));
        mSelectRadius = array.getDimension(R.styleable.CustomCalendar_selectRadius, 20);
        mCurrentBgStrokeWidth = array.getDimension(R.styleable.CustomCalendar_currentBgStrokeWidth, 5);
        mRowSpacingHeight = array.getDimension(R.styleable.CustomCalendar_rowSpacingHeight, 10);
        mTextSpac = array.getDimension(R.styleable.CustomCalendar_textSpac, 20);
    }

    private void initCompute() {
        // Heights are measured by switching one Paint between the three text sizes. The paint is
        // left at the day size, but each draw method sets its own size again.
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(mTextSizeMonth);
        // The title band is the month font height plus mMonthSpac above and below.
        titleHeight = FontUtil.getFontHeight(mPaint) + 2 * mMonthSpac;

        mPaint.setTextSize(mTextSizeWeek);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // The header row uses the full top-to-bottom extent of the font so no glyph is clipped.
        weekHeight = fontMetrics.bottom - fontMetrics.top;
        mPaint.setTextSize(mTextSizeDay);
        dayHeight = FontUtil.getFontHeight(mPaint);
        // Each day row is the row spacing plus the circle diameter; with the default values that
        // is 10 + 2 * 20 = 50px.
        oneHeight = mRowSpacingHeight + mSelectRadius * 2;
        mFocusPoint = new PointF();
        mCurrDayRectF = new RectF();
        builder = new StringBuilder(0);
        // currentDay and selectDay must be set before setMonth, because setMonth clamps selectDay
        // against currentDay.
        currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        selectDay = currentDay;
        selectMonth = getMonthStr(new Date());
        setMonth(selectMonth);
        mArrowLeft = BitmapFactory.decodeResource(getResources(), mMonthRowL);
        mArrowRight = BitmapFactory.decodeResource(getResources(), mMonthRowR);
        // The arrow width has to be known before onMeasure places the right arrow.
        rowWidth = mArrowLeft.getWidth();
    }

    /**
     * Converts a dp count to pixels with the display density; onMeasure uses it for the 16dp arrow
     * inset.
     */
    private float dp2Px(int dpVal) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Example: a 31-day month whose day 1 is a Wednesday (DAY_OF_WEEK 4) gives firstDayOfMonthPos
     * 3 and firstLineNum 4. The 27 days left pass through 20, 13 and 6 in the loop, so there are 5
     * rows and lastLineNum is 6.
     */
    private void setMonth(String month) {
        mMonth = str2Date(month);
        String currMonth = getMonthStr(new Date());
        if (!TextUtils.isEmpty(currMonth)) {
            Date date = str2Date(currMonth);
            // Both dates are first-of-month instants parsed with the same pattern, so they are
            // equal only when mMonth is the current month.
            isCurrentMonth = (null != date && date.getTime() == mMonth.getTime());
            if (isCurrentMonth) {
                // In the current month the selection is pulled back to today, so a future day is
                // never selected.
                if (selectDay > currentDay) {
                    selectDay = currentDay;
                }
            }
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mMonth);
        // Calendar numbers Sunday as 1, so Sunday maps to column 0.
        firstDayOfMonthPos = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        firstLineNum = NUMBER_OF_DAYS_IN_WEEK - firstDayOfMonthPos;
        lastLineNum = 0;
        mDayLineNum = 1;
        int nums = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - firstLineNum;
        while (nums > NUMBER_OF_DAYS_IN_WEEK) {
            mDayLineNum++;
            nums = nums - NUMBER_OF_DAYS_IN_WEEK;
        }
        // The loop stops once 7 or fewer days remain, so a last week that fills its row ends with
        // lastLineNum set to 7 rather than 0.
        if (nums > 0) {
            mDayLineNum++;
            lastLineNum = nums;
        }
    }

    /**
     * Only the width follows the measure spec. The height is always derived from the row count,
     * and the overridden invalidate calls requestLayout so that the height changes when the month
     * gains or loses a row.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float heightTotle = titleHeight + weekHeight + oneHeight * mDayLineNum;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(),
                widthMeasureSpec), (int) heightTotle);
        columnWidth = getMeasuredWidth() / 7f;
        mMonthRowLStart = dp2Px(16);
        mMonthRowRStart = getMeasuredWidth() - mMonthRowLStart - rowWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each draw step sets the text size it needs on the shared mPaint, so the order of these
        // three calls does not change the sizes.
        drawMonth(canvas);
        drawWeek(canvas);
        drawDayAndPre(canvas);
    }

    private void drawMonth(Canvas canvas) {
        mPaint.setTextSize(mTextSizeMonth);
        mPaint.setColor(mTextColorMonth);
        String month = getTitleStr();
        float fontlength = FontUtil.getFontlength(mPaint, month);
        // The title is centred across the whole width; its baseline is the font leading plus the
        // top spacing.
        canvas.drawText(month, (getWidth() - fontlength) / 2, FontUtil.getFontLeading(mPaint) + mMonthSpac, mPaint);
        int arrowY = mArrowLeft.getHeight();
        // Both arrows are centred vertically in the title band.
        float arrowSpac = (titleHeight - arrowY) / 2;
        canvas.drawBitmap(mArrowLeft, mMonthRowLStart, arrowSpac, null);
        if (showNextIcon) {
            canvas.drawBitmap(mArrowRight, mMonthRowRStart, arrowSpac, null);
        }
    }

    private void drawWeek(Canvas canvas) {
        mPaint.setTextSize(mTextSizeWeek);
        int len = weekStr.length;
        for (int i = 0; i < len; i++) {
            int fontlength = (int) FontUtil.getFontlength(mPaint, weekStr[i]);
            float distanceX = (columnWidth - fontlength) / 2;
            // Header entry i is drawn in grid column i, so the weekStr order must match the
            // Sunday-first columns of the day grid.
            canvas.drawText(weekStr[i], i * columnWidth + distanceX, titleHeight + FontUtil.getFontLeading(mPaint), mPaint);
        }
    }

    private void drawDayAndPre(Canvas canvas) {
        // Row 0 starts at column firstDayOfMonthPos and every later row starts at column 0.
        // lineDiff counts the days before a row, e.g. with firstLineNum 4, row 2 starts after 4 +
        // 7 = 11 days, so its first cell is day 12.
        float top = titleHeight + weekHeight;
        mPaint.setTextSize(mTextSizeDay);
        for (int i = 0; i < mDayLineNum; i++) {
            if (i == 0) {
                drawDayAndPre(canvas, top, firstLineNum, 0, firstDayOfMonthPos);
            } else if (i == mDayLineNum - 1) {
                top += oneHeight;
                drawDayAndPre(canvas, top, lastLineNum, firstLineNum + (i - 1) * NUMBER_OF_DAYS_IN_WEEK, 0);
            } else {
                top += oneHeight;
                drawDayAndPre(canvas, top, NUMBER_OF_DAYS_IN_WEEK, firstLineNum + (i - 1) * NUMBER_OF_DAYS_IN_WEEK, 0);
            }
        }
    }

    /**
     * lineNum is the number of cells to draw, lineDiff the number of days before this row, and
     * index the starting column.
     */
    private void drawDayAndPre(Canvas canvas, float top, int lineNum, int lineDiff, int index) {
        int day;
        float x1;
        float fontLeading = FontUtil.getFontLeading(mPaint);
        float centerY = top + dayHeight / 2 + mRowSpacingHeight;
        // This local hides the touch field of the same name. It is the marker's centre: 7px above
        // the bottom of the selection circle, e.g. 13px below the text centre when the radius is
        // 20.
        float eventY = mSelectRadius + centerY - EXTRA_CIRCLE_RADIUS;
        float x2;
        int fontlength;
        int dateIndex = 2;
        Map<Integer, Integer> dateMap = null;
        Map<Integer, Integer> currMap = null;
        // Week highlighting applies only to report 2; for other reports both maps stay null and
        // only single days are marked.
        if (dateIndex == mReportId) {
            dateMap = getSelectedDays();
            currMap = getCurrentDays();
        }
        for (int i = 0; i < lineNum; i++) {
            day = i + lineDiff + 1;
            x1 = (i + index) * columnWidth;
            x2 = x1 + (columnWidth / 2);
            // Today gets a ring, and in report 2 so does each day of today's week. The rect is
            // rewritten on every ring, and because currMap holds no day after today, the last rect
            // written is today's cell.
            if (isCurrentMonth && (currentDay == day || (null != currMap && currMap.containsKey(day)))) {
                mCurrDayRectF.left = x1;
                mCurrDayRectF.top = top;
                mCurrDayRectF.right = x1 + columnWidth;
                mCurrDayRectF.bottom = top + mSelectRadius * 2;
                setTodayPaintStyle();
                // The radius is reduced by half the stroke width so the ring's outer edge lines up
                // with a filled circle of mSelectRadius.
                canvas.drawCircle(x2, centerY, mSelectRadius - mCurrentBgStrokeWidth / 2, mBgPaint);
            }
            // The fill is drawn after the ring, so a selected day covers its ring.
            if (selectDay == day || containsDay(dateMap, day)) {
                mPaint.setColor(mSelectTextColor);
                setSelectedPaintStyle();
                canvas.drawCircle(x2, centerY, mSelectRadius, mBgPaint);
            } else {
                // Days after today in the current month get the separate colour mTextColorPreNull.
                if (isCurrentMonth && day > currentDay) {
                    mPaint.setColor(mTextColorPreNull);
                } else {
                    mPaint.setColor(mTextColorDay);
                }
            }

            String dayStr = day + "";
            fontlength = (int) FontUtil.getFontlength(mPaint, dayStr);
            canvas.drawText(day + "", x1 + (columnWidth - fontlength) / 2, top + fontLeading + mRowSpacingHeight, mPaint);
            /**
             * 绘制额外标记信息
             */
            if (!mExtras.isEmpty()) {
                // The key has the yyyy-MM-dd shape that CalendarData.getDate() is documented to
                // return, so a marker is drawn only on an exact string match.
                String extraKey = getDateByDay(day);
                if (mExtras.containsKey(extraKey)) {
                    boolean draw = setExtraPaintStyle(mExtras.get(extraKey));
                    if (draw) {
                        canvas.drawCircle(x2, eventY, EXTRA_CIRCLE_RADIUS, mBgPaint);
                    }
                }
            }

        }
    }

    private boolean containsDay(Map<Integer, Integer> dateMap, int day) {
        // A null map (any report other than 2) counts as not containing the day.
        return null != dateMap && dateMap.containsKey(day);
    }

    /**
     * 设置当前日期的画笔样式
     */
    private void setTodayPaintStyle() {
        // STROKE style with the configured width makes the today circle an outline.
        mBgPaint.setColor(mCurrentBg);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(mCurrentBgStrokeWidth);
    }

    /**
     * 设置选中日期的画笔填充
     */
    private void setSelectedPaintStyle() {
        // The stroke width is reset because the paint is shared with the today ring.
        mBgPaint.setColor(mSelectBg);
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setStrokeWidth(0);
    }

    /**
     * 设置扩展项的画笔
     *
     * @param data 自定义数据
     * @return 是否需要绘制，如果没有匹配的值不进行绘制操作
     */
    private boolean setExtraPaintStyle(CalendarData data) {
        // The flags are checked in the order normal, high risk, low risk, so the first true one
        // sets the colour. When none is true, nothing is drawn and the paint is left unchanged.
        if (data.isNormal()) {
            mBgPaint.setColor(mColorNormal);
        } else if (data.isHighRisk()) {
            mBgPaint.setColor(mColorHighRisk);
        } else if (data.isLowRisk()) {
            mBgPaint.setColor(mColorLowRisk);
        } else {
            return false;
        }
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setStrokeWidth(0);
        return true;
    }

    /**
     * 根据 day返回当前显示月份的日期字符串，如2015-08-05
     */
    private String getDateByDay(int day) {
        // Example: day 5 of the displayed month becomes the month string followed by "-05"; day 12
        // becomes the month string followed by "-12".
        builder.delete(0, builder.length()).append(getDisplayedMonth()).append("-");// "yyyy-MM"
        if (day >= TWO_DIGIT_START) {
            builder.append(day);
        } else {
            builder.append(0).append(day);
        }
        return builder.toString();
    }

    private String getMonthStr(Date date) {
        // A new formatter is built on every call, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(MONTH_FORMAT);
        return sdf.format(date);
    }

    /**
     * Report 1 formats the full selected date with titleFormat, report 2 adds a week label to the
     * month format, and report 3 shows only the month. Any other id gives an empty title.
     */
    private String getTitleStr() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mMonth);
        // The selected day is set here so that the title and the week label describe the selected
        // date and not the first of the month.
        calendar.set(Calendar.DATE, selectDay);
        String dateTime = "";
        int index = 1;
        if (index == mReportId) {
            SimpleDateFormat sdf = new SimpleDateFormat(titleFormat);
            dateTime = sdf.format(calendar.getTime());
        } else if (2 == mReportId) {
            SimpleDateFormat sdf = new SimpleDateFormat(titleFormatMonth);
            // getweekOfMonth moves this calendar to day 1 before it is formatted; this is harmless
            // because the pattern used here shows only the month.
            String weekOfMonth = getweekOfMonth(calendar);
            dateTime = sdf.format(calendar.getTime()) + " " + weekOfMonth;
        } else if (3 == mReportId) {
            SimpleDateFormat sdf = new SimpleDateFormat(titleFormatMonth);
            dateTime = sdf.format(calendar.getTime());
        }
        return dateTime;
    }

    /**
     * Turns Calendar's WEEK_OF_MONTH, counted in Sunday-start weeks, into a Monday-start count. If
     * the month begins on a Sunday, that day stands alone as week 1, so other days move up one. If
     * the month begins on another day, a Sunday belongs to the week before it, so it moves down
     * one. The result is used as an index into weekStr.
     */
    private String getweekOfMonth(Calendar calendar) {
        int distance = calendar.get(Calendar.WEEK_OF_MONTH);
        int dayW = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        int firstDayW = calendar.get(Calendar.DAY_OF_WEEK);
        if (firstDayW == 1 && dayW != 1) {
            distance++;
        } else if (firstDayW != 1 && dayW == 1) {
            distance--;
        }
        return String.format(getResources().getString(R.string.week), weekStr[distance]);
    }

    private Date str2Date(String date) {
        // A null string, or one that does not parse, falls back to the current instant; a parse
        // failure is logged first.
        if (date == null)
            return new Date();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(MONTH_FORMAT);
            return sdf.parse(date);
        } catch (ParseException e) {
            LogUtils.w(TAG, Log.getStackTraceString(e));
        }
        return new Date();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index bits so that multi-touch variants still match DOWN and
        // UP.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                eventX = event.getX();
                eventY = event.getY();
                mFocusPoint.set(eventX, eventY);
                break;
            case MotionEvent.ACTION_UP:
                // Movement of 10px or less on each axis between down and up counts as a tap; the
                // focus point is still the down position.
                if (Math.abs(event.getX() - eventX) <= 10 && Math.abs(event.getY() - eventY) <= 10)
                    touchFocusMove(mFocusPoint, true);
                break;
        }
        // The event is always consumed so that the ACTION_UP of the same gesture is delivered
        // here.
        return true;
    }

    /**
     * 返回事件 title 周 月
     *
     * @param focusPoint 点击位置
     * @param click      是否为点击
     */
    public void touchFocusMove(PointF focusPoint, boolean click) {
        // The touch is routed by its y position into the title band, the header row or the day
        // grid. When click is false, every branch does nothing.
        float focusX = focusPoint.x;
        float focusY = focusPoint.y;
        if (focusY <= titleHeight) {
            if (click && listener != null) {
                // The left arrow's hit box starts at its drawn x and extends 2 * mMonthRowSpac
                // past the bitmap width; the right box uses the same width.
                if (focusX >= mMonthRowLStart && focusX < mMonthRowLStart + 2 * mMonthRowSpac + rowWidth) {
                    listener.onLeftRowClick();
                } else if (focusX > mMonthRowRStart && focusX < mMonthRowRStart + 2 * mMonthRowSpac + rowWidth) {
                    listener.onRightRowClick();
                } else if (focusX > mMonthRowLStart && focusX < mMonthRowRStart) {
                    //点击标题
                    String date = buildCurrDate();
                    // The title callback fires twice: once with the yyyy-MM-dd string, then with
                    // the parsed year, month and day. One is added to the month because
                    // Calendar.MONTH is zero-based.
                    listener.onTitleClick(date);
                    long time = TimeUtils.parseTime(date);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(time);
                    listener.onTitleClick(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                }

            }
        } else if (focusY <= titleHeight + weekHeight) {
            if (click && listener != null) {
                // Example with 100px columns: x = 150 gives week 1 and c 1, so index 1. x = 200
                // gives week 2 and c 0, so index 1 again, meaning a column edge belongs to the
                // left column. x = 0 gives index 0.
                int week = (int) (focusX / columnWidth);
                int c = focusX / columnWidth - week > 0 || week == 0 ? 1 : 0;
                listener.onWeekClick(week + c - 1, weekStr[week + c - 1]);
            }
        } else {
            //点击日
            if (click)
                touchDay(focusPoint);
        }
    }

    /**
     * In the current month, taps outside the area accepted by isPointInValidArea are dropped
     * before the row and column are worked out.
     */
    private void touchDay(PointF focusPoint) {
        if (isCurrentMonth) {
            /** 当前月份存在右上角今日选择区域，该区域不能点击 **/
            if (!isPointInValidArea(focusPoint))
                return;
        }

        // numberHeight starts at the bottom of the first day row and grows one row at a time.
        // lineIndex is 1-based, and a tap below the last row leaves isIn false.
        float numberHeight = titleHeight + weekHeight + oneHeight;
        boolean isIn = false;
        int lineIndex = 1;
        while (lineIndex <= mDayLineNum) {
            if (numberHeight >= focusPoint.y) {
                isIn = true;
                break;
            }
            numberHeight += oneHeight;
            lineIndex++;
        }
        if (isIn) {
            // The column becomes 1-based by rounding up, then is clamped to 1..7; e.g. x = 250
            // with 100px columns gives column 3.
            int weekIndex = (int) (focusPoint.x / columnWidth);
            int c = (focusPoint.x / columnWidth - weekIndex) > 0 ? 1 : 0;
            weekIndex = weekIndex + c;
            if (weekIndex == 0) {
                weekIndex = 1;
            }
            if (weekIndex > NUMBER_OF_DAYS_IN_WEEK) {
                weekIndex = NUMBER_OF_DAYS_IN_WEEK;
            }
            // Example with firstDayOfMonthPos 3: columns 1 to 3 are blank and column 5 selects day
            // 2.
            if (lineIndex == 1) {
                if (weekIndex <= firstDayOfMonthPos) {
                    LogUtils.w(TAG, "点到开始空位了");
                    return;
                }
                setSelectedDay(weekIndex - firstDayOfMonthPos);
            } else if (lineIndex == mDayLineNum) {
                if (weekIndex > lastLineNum) {
                    LogUtils.w(TAG, "点到结尾空位了");
                    return;
                }
                // Example with firstLineNum 4: row 3, column 2 selects 4 + 7 + 2 = 13. Middle rows
                // use the same formula without the blank check.
                setSelectedDay(firstLineNum + (lineIndex - 2) * NUMBER_OF_DAYS_IN_WEEK + weekIndex);
            } else {
                LogUtils.d(TAG, "中间行");
                setSelectedDay(firstLineNum + (lineIndex - 2) * NUMBER_OF_DAYS_IN_WEEK + weekIndex);
            }

        }
    }

    /**
     * A point is accepted if it lies above the top of today's cell, or left of its right edge and
     * above its bottom, i.e. on or before today in reading order. Every later cell is refused.
     */
    private boolean isPointInValidArea(PointF point) {
        if (point.x > mCurrDayRectF.right && point.y < mCurrDayRectF.top) {
            return true;
        }
        if (point.x < mCurrDayRectF.right && point.y < mCurrDayRectF.bottom) {
            return true;
        }
        return false;
    }

    /**
     * mMonth is compared with selectMonth so that the first tap after a month change always
     * reports, even when the day number is unchanged.
     */
    private void setSelectedDay(int index) {
        selectDay = index;
        String monthStr = getMonthStr(mMonth);
        if (!TextUtils.equals(monthStr, selectMonth)) {
            selectMonth = monthStr;
            lastSelectDay = 0;
        }
        // The redraw is posted before the listener runs, so it takes effect even if the callback
        // changes the view's state.
        postInvalidate();
        // lastSelectDay only changes here, so onDayClick fires only when the tapped day number
        // differs from the last one reported or the month has changed.
        if (listener != null && lastSelectDay != selectDay) {
            lastSelectDay = selectDay;
            listener.onDayClick(selectDay, buildCurrDate());
        }
    }

    /**
     * Builds the Monday-to-Sunday week that holds selectDay. Days before 1, and days after today
     * when the current month is shown, are left out.
     */
    private Map<Integer, Integer> getSelectedDays() {
        Map<Integer, Integer> selectedDays = new HashMap<Integer, Integer>(0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mMonth);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), selectDay);
        int whichDay = calendar.get(Calendar.DAY_OF_WEEK);
        if (whichDay == Calendar.SUNDAY) {
            //选择星期天
            for (int i = 0; i < NUMBER_OF_DAYS_IN_WEEK; i++) {
                // A Sunday closes its week, so it and the six days before it are taken; e.g.
                // Sunday 14 gives 8 to 14.
                if (selectDay - i <= 0 || (isCurrentMonth && selectDay - i > currentDay)) {
                    LogUtils.d("nothing to do");
                } else {
                    selectedDays.put(selectDay - i, selectDay - i);
                }
            }
            return selectedDays;
        }
        // Backs up to Monday: a Wednesday (DAY_OF_WEEK 4) on day 10 gives startDay 8 and the days
        // 8 to 14. Days past the month end stay in the map but match no drawn cell.
        int startDay = selectDay - (whichDay - 2);
        for (int i = 0; i < NUMBER_OF_DAYS_IN_WEEK; i++) {
            int day = startDay + i;
            if (day <= 0 || (isCurrentMonth && day > currentDay)) {
                LogUtils.d("nothing to do");
            } else {
                selectedDays.put(day, day);
            }
        }
        return selectedDays;
    }

    /**
     * Same Monday-to-Sunday week as getSelectedDays, but built around today and keeping only days
     * from 1 up to currentDay.
     */
    private Map<Integer, Integer> getCurrentDays() {
        Map<Integer, Integer> currentDays = new HashMap<Integer, Integer>(0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int whichDay = calendar.get(Calendar.DAY_OF_WEEK);
        if (whichDay == Calendar.SUNDAY) {
            //选择星期天
            for (int i = 0; i < NUMBER_OF_DAYS_IN_WEEK; i++) {
                if (currentDay - i <= 0 || currentDay - i > currentDay) {
                    LogUtils.d("getCurrentDays error");
                } else {
                    currentDays.put(currentDay - i, currentDay - i);
                }
            }
            return currentDays;
        }
        int startDay = currentDay - (whichDay - 2);
        for (int i = 0; i < NUMBER_OF_DAYS_IN_WEEK; i++) {
            int day = startDay + i;
            if (day <= 0 || day > currentDay) {
                LogUtils.d("getCurrentDays error");
            } else {
                currentDays.put(day, day);
            }
        }
        return currentDays;
    }

    /**
     * 刷新UI
     */
    @Override
    public void invalidate() {
        // Every invalidate also requests a layout, so setExtras and showNextMonthIcon re-measure
        // the height as well as redrawing.
        requestLayout();
        super.invalidate();
    }

    /**
     * 设置额外的信息。
     *
     * @param extras 实现CalendarData接口的对象
     */
    public void setExtras(List<? extends CalendarData> extras) {
        // Entries are keyed by getDate(), so two entries with the same date leave only the later
        // one. A null or empty list just clears the markers.
        mExtras.clear();
        if (null != extras && extras.size() > 0) {
            for (CalendarData e : extras) {
                mExtras.put(e.getDate(), e);
            }
        }
        invalidate();
    }

    /**
     * 日历变动,上/下月
     *
     * @param i 月份变化值
     */
    public void monthChange(int i) {
        // The month is moved with the selected day kept. Calendar.add pins an out-of-range day, so
        // day 31 moved into a 30-day month becomes 30.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mMonth);
        calendar.set(Calendar.DATE, selectDay);
        calendar.add(Calendar.MONTH, i);
        updateMonth(calendar);
    }

    /**
     * 设置显示日期,
     *
     * @param year  年
     * @param month 月
     * @param day   日
     * @param where 报告类型
     */
    public void setDate(int year, int month, int day, int where) {
        // month is zero-based, as Calendar.set expects. The report id is stored before
        // updateMonth, so the next draw and title use it.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        this.mReportId = where;
        updateMonth(calendar);
    }

    /**
     * selectDay must be set before setMonth so that setMonth can clamp it to today when the
     * current month is shown.
     */
    private void updateMonth(Calendar calendar) {
        selectDay = calendar.get(Calendar.DAY_OF_MONTH);
        setMonth(getMonthStr(calendar.getTime()));
        postInvalidate();
        onMonthUpdate();
    }

    /**
     * The listener receives the new month as a yyyy-MM string; nothing is sent when no listener is
     * set.
     */
    private void onMonthUpdate() {
        if (null != listener) {
            listener.onMonthUpdate(getMonthStr(mMonth));
        }
    }

    /**
     * 是否显示下一月份图标
     */
    public void showNextMonthIcon(boolean show) {
        // A redraw happens only when the flag actually changes.
        if (showNextIcon != show) {
            showNextIcon = show;
            invalidate();
        }
    }

    /**
     * Gives the selected date as yyyy-MM-dd, padding days below 10 with a zero, e.g. day 7 gives
     * the month string followed by "-07".
     */
    private String buildCurrDate() {
        StringBuilder sb = new StringBuilder(0);
        sb.append(getMonthStr(mMonth));
        sb.append("-");
        if (selectDay < 10) {
            sb.append("0");
        }
        sb.append(selectDay);
        return sb.toString();
    }

    public String getDisplayedMonth() {
        return getMonthStr(mMonth);
    }

    public int getSelectDay() {
        return selectDay;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks run on the thread that delivers touch events. onWeekClick receives a column index
     * 0 to 6 together with the matching weekStr entry.
     */
    public interface OnClickListener {
        /**
         * 左箭头点击
         */
        void onLeftRowClick();

        /**
         * 右箭头点击
         */
        void onRightRowClick();

        /**
         * 中间月份点击
         */
        void onTitleClick(String date);

        /**
         * 中间月份点击
         */
        void onTitleClick(int year, int month, int day);

        /**
         * 周几点击事件
         *
         * @param week
         */
        void onWeekClick(int week, String weekString);

        /**
         * 日点击事件
         *
         * @param day     点击到的 day
         * @param dateStr 当前日期
         */
        void onDayClick(int day, String dateStr);

        /**
         * 切换到别月份后，对月份字符串回调
         */
        void onMonthUpdate(String dateStr);

    }

    /**
     * No-op implementation of every callback, so a caller can override only the ones it needs.
     */
    public static class OnClickListenerAdapter implements OnClickListener {
        @Override
        public void onLeftRowClick() {
        }

        @Override
        public void onRightRowClick() {
        }

        @Override
        public void onTitleClick(String date) {
        }

        @Override
        public void onTitleClick(int year, int month, int day) {
        }

        @Override
        public void onWeekClick(int week, String weekString) {
        }

        @Override
        public void onDayClick(int day, String dateStr) {
        }

        @Override
        public void onMonthUpdate(String dateStr) {
        }
    }

    /**
     * 日历扩展数据设置接口。
     */
    public interface CalendarData {
        /**
         * @return 日历扩展数据的日期格式（yyyy-MM-dd） 确定绘制哪一天的扩展数据
         */
        String getDate();

        /**
         * @return 是否反馈选择高风险
         */
        boolean isHighRisk();

        /**
         * @return 是否反馈选择低风险
         */
        boolean isLowRisk();

        /**
         * @return 是否反馈选择正常
         */
        boolean isNormal();

    }
}
