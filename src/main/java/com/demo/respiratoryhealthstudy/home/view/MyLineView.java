/*
 * Draws one day of measurement points as a colored polyline on a 32-to-44 scale, with a draggable
 * vertical selection line whose x is turned back into a time of day. setDatas sorts the points,
 * fixes the local midnight of the shown day in starTime and places the line on the latest point.
 * onDraw then derives realWidth from the view width, maps each point to x by timestamp and to y by
 * getMeanHr, and reports the line's x and time to the listener on every draw. onTouchEvent takes
 * hold of the line only when a press lands on its bottom button, then moves it, animates the
 * nearby hour label and redraws.
 */
package com.demo.respiratoryhealthstudy.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.model.MeasurePointBean;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 心跳折线图
 */
public class MyLineView extends View {
    private IOnAfibClickListener mListener;
    private Paint mPaintMiddleLine;
    private Paint mPaintEdgeLine;
    private Paint mPaintChartLine;
    private Paint mTimeTextPaint;
    private Paint mCircleFillPaint;
    private Canvas mCanvas;
    private Paint paintWhite;

    /**
     * Holds the list passed to setDatas itself, sorted in place by timestamp; drawing walks it in
     * that order.
     */
    private List<MeasurePointBean> mPoints = new ArrayList<>();

    /**
     * Local midnight of the shown day in ms; every x is measured from it across ONE_DAY_MS.
     */
    private long starTime;

    private static final float LEFT_EDGE = DensityUtils.dip2Px(24.0F);
    private static final float RIGHT_EDGE = DensityUtils.dip2Px(24.0F);

    // 折线图高度
    private static final int BG_HEIGHT = DensityUtils.dip2Px(210);
    //底部text横坐标（正常）
    private static final float TEXT_EDGE = DensityUtils.dip2Px(36.0F);

    //气泡半径
    private static final int RADIUS = DensityUtils.dip2Px(5);

    private static final double ERROR_RANGE = 0.0005;

    //控件实际高度
    private static final int REAL_HEIGHT = DensityUtils.dip2Px(30);

    //控件实际宽度
    private static final int REAL_WIDTH = DensityUtils.dip2Px(30);

    //底部时间刻度显示动画高度
    private static final int ANIM_HEIGHT = DensityUtils.dip2Px(12);

    //底部（时间刻度字符串）动画高度增加速度
    private static final int ANIM_EVERY_HEIGHT = DensityUtils.dip2Px(1);
    //底部（时间刻度字符串）动画（宽度余量）
    private static final int ANIM_WIDTH = DensityUtils.dip2Px(10);

    //底部时间刻度字符串对应坐标递增高度
    private int[] ascendHeight;

    //底部时间刻度文字画笔
    private Paint[] textPaints;

    private Paint bottomPaint;   //底部画笔

    private Bitmap mTopButton;  //控制线底部按钮背景

    private int mHeight;//控件测量的高度
    private int mWidth;//控件测量的宽度

    private Bitmap mBitmapGray;//控制线

    private static final long ONE_DAY_MS = 1000*60*60*24;
    private static final int ONE_SECOND_MS = 1000*60;

    /**
     * Set to the latest point's x by setDatas and to the finger's x while dragging; onDraw
     * converts it back into a time.
     */
    private float mCurrentX = 0;//控制线得当前x坐标

    /**
     * Stays zero until the first onDraw computes it, so any x derived before then collapses onto
     * xEdge.
     */
    private float realWidth;//控件展示部分实际计算宽度

    /**
     * Left end of the time axis: TEXT_EDGE in day-detail mode, LEFT_EDGE otherwise, chosen in
     * setDatas.
     */
    private float xEdge;

    private boolean isDayDetail;

    /**
     * Set by each ACTION_DOWN; only while it is true do move events drag the line.
     */
    private boolean isInside = false;

    /**
     * Set when setDatas ran before realWidth was known; onDraw then places the line on the latest
     * point.
     */
    private boolean mPendingLatestX = false;

    public MyLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        ascendHeight = new int[5];
        float[] dash = new float[2];
        dash[0] = DensityUtils.dip2Px(1.5f);//长度
        dash[1] = DensityUtils.dip2Px(1);//间距
        mPaintMiddleLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintMiddleLine.setStrokeWidth(1);
        mPaintMiddleLine.setStyle(Paint.Style.STROKE);
        mPaintMiddleLine.setColor(ContextCompat.getColor(context, R.color.bg_grey));
        mPaintMiddleLine.setPathEffect(new DashPathEffect(dash, 0));
        mPaintMiddleLine.setAntiAlias(true);

        //画笔白色
        paintWhite = new Paint();
        paintWhite.setColor(getResources().getColor(R.color.bg_white));

        mPaintEdgeLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintEdgeLine.setAntiAlias(true);
        mPaintEdgeLine.setColor(getResources().getColor(R.color.colorGray4));
        mPaintEdgeLine.setStrokeWidth(1);

        initTextPaint();

        //体温折现
        mPaintChartLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintChartLine.setAntiAlias(true);
        mPaintChartLine.setStrokeWidth(DensityUtils.dip2Px(2));
        mPaintChartLine.setStrokeCap(Paint.Cap.ROUND);
        mPaintChartLine.setDither(true);
        mPaintChartLine.setStrokeJoin(Paint.Join.ROUND);

        mCircleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCircleFillPaint.setStyle(Paint.Style.FILL);
        mCircleFillPaint.setColor(getResources().getColor(R.color.color_green));

        // Both bitmaps are decoded once here and stretched into fresh rects on each draw.
        mTopButton = BitmapFactory.decodeResource(context.getResources(), R.drawable.bottom_btn);

        //心跳控制线
        mBitmapGray = BitmapFactory.decodeResource(context.getResources(), R.drawable.line_gray);
    }

    /**
     * 初始化文字画笔
     */
    private void initTextPaint() {
        int textSize = DensityUtils.sp2px(10.0F);
        // One paint per hour label, so that textAnimation can color each label on its own;
        // mTimeTextPaint is shared by the title and the scale labels.
        textPaints = new Paint[5];
        for (int i = 0; i < 5; i++) {
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setAntiAlias(true);
            textPaint.setColor(getResources().getColor(R.color.colorGray4));
            textPaint.setStrokeWidth(1);
            textPaint.setTextSize(textSize);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaints[i] = textPaint;
        }
        mTimeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTimeTextPaint.setStrokeWidth(1);
        mTimeTextPaint.setTextSize(textSize);
        mTimeTextPaint.setTextAlign(Paint.Align.CENTER);
        mTimeTextPaint.setColor(getResources().getColor(R.color.colorGray4));
        mTimeTextPaint.setAntiAlias(true);
        bottomPaint = new Paint();
    }

    public void setDatas(List<MeasurePointBean> points, boolean isDayDetail) {
        this.mPoints = points;
        this.isDayDetail = isDayDetail;
        xEdge = isDayDetail ? TEXT_EDGE : LEFT_EDGE;
        // The 0:00 label starts raised and highlighted when there is data, and flat and gray when
        // there is none.
        if (points.size() > 0) {
            ascendHeight[0] = ANIM_HEIGHT;
            textPaints[0].setColor(getResources().getColor(R.color.textChange));
        } else {
            ascendHeight[0] = 0;
            textPaints[0].setColor(getResources().getColor(R.color.colorGray4));
        }

        // Ascending time order makes the first point fix the day and the last point the initial
        // line position, and it lets the curve join points in time order.
        Collections.sort(mPoints, (o1, o2) -> (int) (o1.getTimeStamp() - o2.getTimeStamp()));
        Calendar calendar = Calendar.getInstance();
        if (mPoints.size() > 0) {
            calendar.setTimeInMillis(mPoints.get(0).getTimeStamp());
            // Clearing hours, minutes and seconds gives local midnight of the earliest point's
            // day.
            calendar.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),0,0,0);
            starTime = calendar.getTimeInMillis();
            calendar.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),23,59,59);
            // Example: latest point at 18:00 with realWidth 400 gives 18/24 of 400 = 300, so the
            // line sits at xEdge + 300.
            mCurrentX =((mPoints.get(mPoints.size()-1).getTimeStamp() - starTime) * realWidth)/(ONE_DAY_MS)+xEdge;
            // Before the first draw realWidth is 0 and the line lands on xEdge, so the flag asks
            // onDraw to redo this once the width is known.
            mPendingLatestX = realWidth == 0;
        }else {
            //计算控制线x坐标
            mCurrentX = xEdge;
            mPendingLatestX = false;

            // With no points the day defaults to today and the line rests at the start of the
            // axis.
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),0,0,0);
            starTime = calendar.getTimeInMillis();
            calendar.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),23,59,59);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Refreshed on every draw; drawTimeSelectLine, drawDottedLine and onTouchEvent read these
        // values.
        mWidth = getWidth();
        mHeight = getHeight();

        // The white card ends 19dp above the bottom; the rect drawn next covers the top 16dp, so
        // only the lower corners show as rounded.
        canvas.drawRoundRect(new RectF(0, 0, getWidth(),getHeight()-DensityUtils.dip2Px(19)), DensityUtils.dip2Px(16), DensityUtils.dip2Px(16), paintWhite);

        canvas.drawRect(new RectF(0,0,getWidth(),DensityUtils.dip2Px(16)),paintWhite);

        float startX1 = isDayDetail ? RIGHT_EDGE : 0;
        float startY1 = BG_HEIGHT;
        float endX1 = getWidth() - startX1;
        float endY1 = startY1;
        // The solid baseline at BG_HEIGHT is the 32 level of the scale.
        canvas.drawLine(startX1, startY1, endX1, endY1, mPaintEdgeLine);

        int padding = DensityUtils.dip2Px(isDayDetail ? 22 : 4);
        //绘制体温标题
        canvas.drawText(getContext().getString(R.string.body_heat), LEFT_EDGE+padding, (float) (BG_HEIGHT / 6)-DensityUtils.dip2Px(6), mTimeTextPaint);

        Path mPath = new Path();
        mPath.moveTo(0f, getHeight()-DensityUtils.dip2Px(26));
        startX1 = isDayDetail ? RIGHT_EDGE : 0;
        mPath.lineTo(0f, getHeight()-DensityUtils.dip2Px(19));
        drawDottedLine(canvas, mPath, startX1);

        if (isDayDetail){
            // This must run before the labels, the curve and the x-to-time conversion below, which
            // all scale by realWidth.
            realWidth = (mWidth - TEXT_EDGE * 2) - DensityUtils.dip2Px(20);
        }else {
            realWidth = (mWidth - LEFT_EDGE - RIGHT_EDGE);
        }
        // Finishes the placement that setDatas deferred, once only, as soon as a real width
        // exists.
        if (mPendingLatestX && realWidth > 0 && mPoints != null && mPoints.size() > 0) {
            mCurrentX = ((mPoints.get(mPoints.size()-1).getTimeStamp() - starTime) * realWidth)/(ONE_DAY_MS)+xEdge;
            mPendingLatestX = false;
        }

        //绘制底部时间刻度文字
        drawBottomTimeText(canvas, realWidth / 4, DensityUtils.dip2Px(240));

        // The bottom strip is painted before the selection line, so the line's button bitmap lies
        // on top of it.
        bottomPaint.setColor(getResources().getColor(R.color.bottom_paint));
        canvas.drawRect(0,getHeight()-DensityUtils.dip2Px(19),getWidth(),getHeight(),bottomPaint);

        // With no points neither the line nor the curve is drawn, yet a time is still reported
        // below.
        if (mPoints != null && mPoints.size() > 0) {
            //绘制选择线
            drawTimeSelectLine(canvas);
            //绘制体温曲线
            drawTemperatureLine(canvas);
        }
        long currentTime = 0;

        if (starTime != 0) {

            // Inverse of the point mapping: mCurrentX = xEdge + realWidth/4 gives starTime + 6
            // hours. starTime is 0 only before setDatas, and then the time stays 0.
            currentTime = (long) (((mCurrentX - xEdge) / realWidth) * (ONE_DAY_MS) + starTime);
        }

        // A line at or left of the axis start reports midnight at the start of the day.
        if (mCurrentX <= xEdge )
        {
            currentTime = starTime;
        }

        // Positions at or beyond the chart end report the following midnight.
        if (mCurrentX >= xEdge + realWidth )
        {
            currentTime = starTime + (ONE_DAY_MS);
        }

        // Fires on every draw, including drags and setDatas calls, not only on clicks.
        if (mListener != null) {
            mListener.onAfibClickListener(mCurrentX,currentTime);
        }
    }

    /**
     * Runs before the caller's setColor, so the paint still holds the previous segment's color.
     * The shader then blends from that color to the new one along the segment; green to red, for
     * example, fades from (lastX, lastY) to (x, y). Equal colors clear the shader, which draws a
     * solid line.
     */
    private void setGradient(float startX, float startY, float endX, float endY,int color) {
        if (mPaintChartLine.getColor() != getResources().getColor(color)) {
            LinearGradient gradient = new LinearGradient(startX, startY, endX, endY, mPaintChartLine.getColor(),
                    getResources().getColor(color), Shader.TileMode.CLAMP);
            mPaintChartLine.setShader(gradient);
        } else {
            mPaintChartLine.setShader(null);
        }
    }

    /**
     * 绘制温度曲线
     */
    private void drawTemperatureLine(Canvas canvas) {
        mCanvas = canvas;
        List<PointF> listRed = new ArrayList<>(0);
        List<PointF> listBlue = new ArrayList<>(0);
        List<PointF> listGreen = new ArrayList<>(0);
        List<PointF> listGray = new ArrayList<>(0);

        // Starting from the first point makes the first segment zero length, so it only sets up
        // the paint.
        float lastX = (mPoints.get(0).getTimeStamp() - starTime) * realWidth / (ONE_DAY_MS) + xEdge;
        // The value 32 maps to BG_HEIGHT and 44 maps to 0, so 38 gives BG_HEIGHT/2, the same
        // levels that drawDottedLine labels.
        float lastY = BG_HEIGHT - (mPoints.get(0).getMeanHr() -32) * BG_HEIGHT / 12;

        for (int i = 0; i < mPoints.size(); i++) {
            float x = (mPoints.get(i).getTimeStamp() - starTime) * realWidth / (ONE_DAY_MS) + xEdge;
            // The computed x is stored back on the bean.
            mPoints.get(i).setX(x);
            float y = BG_HEIGHT - (mPoints.get(i).getMeanHr() - 32) * BG_HEIGHT / 12;
            // The type picks the segment color. Type 0 segments are dashed 3dp on and 3dp off,
            // while types 1 to 3 are solid and also collected for dots.
            switch (mPoints.get(i).getRriTypeRst()) {
                case (byte) 0://灰
                    setGradient(lastX, lastY, x, y,R.color.temperature_grey);
                    mPaintChartLine.setColor(getResources().getColor(R.color.temperature_grey));
                    DashPathEffect mDashEffect = new DashPathEffect(new float[]{DensityUtils.dip2Px(3.0F), DensityUtils.dip2Px(3.0F)}, 0);
                    mPaintChartLine.setPathEffect(mDashEffect);
                    break;
                case (byte) 1://蓝
                    listBlue.add(new PointF(x,y));
                    setGradient(lastX, lastY, x, y,R.color.temperature_blue);
                    mPaintChartLine.setColor(getResources().getColor(R.color.temperature_blue));
                    mPaintChartLine.setPathEffect(null);
                    break;
                case (byte) 2://绿有效心跳
                    listGreen.add(new PointF(x,y));
                    setGradient(lastX, lastY, x, y,R.color.temperature_green);
                    mPaintChartLine.setColor(getResources().getColor(R.color.temperature_green));
                    mPaintChartLine.setPathEffect(null);
                    break;
                case (byte) 3://红
                    listRed.add(new PointF(x,y));
                    setGradient(lastX, lastY, x, y,R.color.temperature_red);
                    mPaintChartLine.setColor(getResources().getColor(R.color.temperature_red));
                    mPaintChartLine.setPathEffect(null);
                    break;
                // Any other type keeps the paint left over from the previous point.
                default:
                    break;
            }
            mCanvas.drawLine(lastX, lastY, x, y, mPaintChartLine);
            lastX = x;
            lastY = y;
        }
        drawPoint(listRed,listGreen,listBlue,listGray);
    }

    /**
     * Draws a dot only where the line's integer x equals a point's integer x, that is, when the
     * line rests on that point. The lists are drawn green, red, blue, then gray, so a later color
     * paints over an earlier one at the same spot.
     */
    private void drawPoint(List<PointF> listRed,List<PointF> listGreen,List<PointF> listBlue,List<PointF> listGray){
        for (PointF pointF : listGreen){
            if ((int) mCurrentX == (int) pointF.x) {
                mCircleFillPaint.setColor(getResources().getColor(R.color.temperature_green));
                mCanvas.drawCircle(pointF.x, pointF.y, RADIUS, mCircleFillPaint);
            }
        }

        for (PointF pointF : listRed){
            if ((int) mCurrentX == (int) pointF.x) {
                mCircleFillPaint.setColor(getResources().getColor(R.color.temperature_red));
                mCanvas.drawCircle(pointF.x, pointF.y, RADIUS, mCircleFillPaint);
            }
        }

        for (PointF pointF : listBlue){
            if ((int) mCurrentX == (int) pointF.x) {
                mCircleFillPaint.setColor(getResources().getColor(R.color.temperature_blue));
                mCanvas.drawCircle(pointF.x, pointF.y, RADIUS, mCircleFillPaint);
            }
        }

        for (PointF pointF : listGray){
            if ((int) mCurrentX == (int) pointF.x) {
                mCircleFillPaint.setColor(getResources().getColor(R.color.temperature_grey));
                mCanvas.drawCircle(pointF.x, pointF.y, RADIUS, mCircleFillPaint);
            }
        }
    }

    /**
     * 绘制底部时间刻度
     * @param height 刻度Y方向高度
     */
    private void drawBottomTimeText(Canvas canvas, float xSpacing, int height) {
        for (int i = 0; i < 5; i++) {
            // Draws 0:00, 6:00, 12:00, 18:00 and 24:00 at xEdge + i × realWidth/4, each lifted by
            // its ascendHeight.
            canvas.drawText(i * 6 +0 + ":00", xEdge + i * xSpacing, height - ascendHeight[i], textPaints[i]);
        }
    }

    /**
     * 画虚线
     */
    private void drawDottedLine(Canvas canvas, Path path, float startX) {
        // The scale labels sit TEXT_EDGE in from the right edge in day-detail mode, and
        // ANIM_HEIGHT in otherwise.
        float endX;
        if (isDayDetail){
            endX = getWidth() - TEXT_EDGE;
        }else {
            endX = getWidth() - ANIM_HEIGHT;
        }

        // Each label v sits at BG_HEIGHT × (44 − v)/12, minus 6dp so it rests above its grid line;
        // for example, 40 lands at BG_HEIGHT/3.
        canvas.drawText("42", endX, (float) (BG_HEIGHT / 6)-DensityUtils.dip2Px(6), mTimeTextPaint);
        canvas.drawText("40", endX, (float) (BG_HEIGHT / 3)-DensityUtils.dip2Px(6), mTimeTextPaint);
        canvas.drawText("38", endX, (float) (BG_HEIGHT / 2)-DensityUtils.dip2Px(6), mTimeTextPaint);
        canvas.drawText("36", endX, (float) (BG_HEIGHT * 2 / 3)-DensityUtils.dip2Px(6), mTimeTextPaint);
        canvas.drawText("34", endX, (float) (BG_HEIGHT * 5 / 6)-DensityUtils.dip2Px(6), mTimeTextPaint);
        canvas.drawText("32", endX, (float) BG_HEIGHT-DensityUtils.dip2Px(6), mTimeTextPaint);

        ///绘制虚线
        float lastX = startX;
        // Dashed lines mark 42 down to 34, from startX to mWidth − startX; the 32 level is the
        // solid baseline drawn in onDraw.
        path.moveTo(lastX, (float) (BG_HEIGHT / 6));
        path.lineTo(mWidth - lastX, (float) (BG_HEIGHT / 6));
        canvas.drawPath(path, mPaintMiddleLine);
        path.moveTo(lastX, (float) (BG_HEIGHT / 3));
        path.lineTo(mWidth - lastX, (float) (BG_HEIGHT / 3));
        canvas.drawPath(path, mPaintMiddleLine);
        path.moveTo(lastX, (float) (BG_HEIGHT / 2));
        path.lineTo(mWidth - lastX, (float) (BG_HEIGHT / 2));
        canvas.drawPath(path, mPaintMiddleLine);
        path.moveTo(lastX, (float) (BG_HEIGHT * 2 / 3));
        path.lineTo(mWidth - lastX, (float) (BG_HEIGHT * 2 / 3));
        canvas.drawPath(path, mPaintMiddleLine);
        path.moveTo(lastX, (float) (BG_HEIGHT * 5 / 6));
        path.lineTo(mWidth - lastX, (float) (BG_HEIGHT * 5 / 6));
        canvas.drawPath(path, mPaintMiddleLine);
    }

    /**
     * 字体动画
     */
    private void textAnimation() {
        float xSpacing = realWidth / 4;
        for (int i = 0; i < 5; i++) {
            // Each label has a window of ±ANIM_WIDTH around its tick. Inside it, the label rises
            // one ANIM_EVERY_HEIGHT step per call up to ANIM_HEIGHT; outside it, the label drops
            // one step per call down to 0. Because this runs once per move event, a full rise
            // takes about twelve moves.
            if (mCurrentX <= xEdge + i * xSpacing + ANIM_WIDTH && mCurrentX >= xEdge + i * xSpacing - ANIM_WIDTH) {
                if (ascendHeight[i] < ANIM_HEIGHT) {
                    ascendHeight[i] += ANIM_EVERY_HEIGHT;
                    textPaints[i].setColor(getResources().getColor(R.color.textChange));
                }
            } else {
                textPaints[i].setColor(getResources().getColor(R.color.colorGray4));
                if (ascendHeight[i] > 0) {
                    ascendHeight[i] = Math.max(0, ascendHeight[i] - ANIM_EVERY_HEIGHT);
                }
            }
        }
    }


    /**
     * 画时间选线
     */
    private void drawTimeSelectLine(Canvas canvas) {
        float w = DensityUtils.dip2Px(0.5f);
        // The line bitmap is stretched into a 1dp-wide rect centered on mCurrentX, running from
        // 16dp down to mHeight minus 60dp.
        Rect rect = new Rect((int) (mCurrentX - w), DensityUtils.dip2Px(16), (int) (mCurrentX + w), mHeight - REAL_HEIGHT-REAL_HEIGHT);//拉动条大小
        //画控制竖线
        canvas.drawBitmap(mBitmapGray, null, rect, null);
        // The button is 93dp wide, centered on mCurrentX, and reaches from 19dp + 9dp + 7dp above
        // the bottom to the bottom edge.
        Rect rectTops = new Rect((int) (mCurrentX-DensityUtils.dip2Px(93) / 2),getHeight()-DensityUtils.dip2Px(19)-DensityUtils.dip2Px(19) / 2-DensityUtils.dip2Px(7),(int) mCurrentX + DensityUtils.dip2Px(93) / 2,getHeight());

        canvas.drawBitmap(mTopButton,null,rectTops,null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The hit area is REAL_WIDTH wide, centered on the line, and covers the bottom
            // REAL_HEIGHT of the view.
            if (event.getX() > mCurrentX + REAL_WIDTH / 2.0F || event.getX() < mCurrentX - REAL_WIDTH / 2.0F || event.getY() > getHeight() || event.getY() < getHeight() - REAL_HEIGHT) {
                //说明点击的位置不在按钮上
                isInside = false;
            } else {
                //说明点击的在按钮上
                isInside = true;
            }
        } else if (isInside) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Moves closer than REAL_WIDTH/2 to either side are ignored and leave the line
                // where it was; the clamps in onDraw limit the time reported for the axis margins.
                if (event.getX() > REAL_WIDTH / 2.0F && event.getX() < mWidth - REAL_WIDTH / 2.0F) {
                    setCurrentX(event.getX());
                    //字体放大动画
                    textAnimation();
                    invalidate();
                }
            }
        }
        // Returning true on a press over the button keeps the rest of the gesture coming here;
        // false lets it go elsewhere.
        if (isInside) {
            return true;
        }
        return false;
    }


    /**
     * 移动时间选取线
     */
    private void setCurrentX(float currentX) {
        this.mCurrentX = currentX;
    }

    public void setOnAfibClickListener(IOnAfibClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event asks the parent not to intercept, so a scrolling container cannot take over
        // the horizontal drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    /**
     * MyLineView 数据改变监听器
     */
    public interface IOnAfibClickListener {
        /**
         * Receives the line's x and its time in ms; it is called from every onDraw.
         */
        void onAfibClickListener(float mCurrentX,long time);
    }
}
