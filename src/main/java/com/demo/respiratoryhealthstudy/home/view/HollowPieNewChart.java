/*
 * Draws a ring chart. setDataList keeps the caller's list and a label flag, then asks for a
 * redraw. onDraw lays the slices end to end, clockwise from twelve o'clock, and fits the ring to
 * the shorter side minus any label margin.
 */
package com.demo.respiratoryhealthstudy.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.demo.respiratoryhealthstudy.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 空心饼图：按占比从12点方向顺时针画圆环，有数据时在环外侧标出各块的百分比
 */
public class HollowPieNewChart extends View {
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private List<PieDataEntity> mDataList = new ArrayList<>();
    private boolean mHasData;

    public HollowPieNewChart(Context context) {
        this(context, null);
    }

    public HollowPieNewChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextSize(DensityUtils.dip2Px(10));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param dataList 各块，占比之和为100
     * @param hasData  false时只画占位圆环，不标百分比
     */
    public void setDataList(List<PieDataEntity> dataList, boolean hasData) {
        // A null list becomes empty, so onDraw draws nothing instead of failing.
        mDataList = dataList == null ? new ArrayList<>() : dataList;
        mHasData = hasData;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each side reserves two text sizes for labels; with 30 px text in a 300 by 400 view, size
        // = 300 - 120 = 180, ringWidth = 30 and radius = 75.
        float textSpace = mHasData ? mTextPaint.getTextSize() * 2 : 0;
        float size = Math.min(getWidth(), getHeight()) - textSpace * 2;
        if (size <= 0) {
            return;
        }
        float ringWidth = size / 6;
        // The stroke is centred on radius, so the ring's outer edge lands at size / 2.
        float radius = (size - ringWidth) / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mArcPaint.setStrokeWidth(ringWidth);
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Canvas angles run clockwise from three o'clock, so -90 is twelve; a 25 percent slice
        // sweeps 90 degrees and ends at three.
        float startAngle = -90;
        for (PieDataEntity entity : mDataList) {
            float sweep = entity.getPercent() * 360 / 100;
            // Zero or negative slices neither draw nor advance the start angle.
            if (sweep <= 0) {
                continue;
            }
            mArcPaint.setColor(entity.getColor());
            canvas.drawArc(mRect, startAngle, sweep, false, mArcPaint);
            if (mHasData) {
                double middle = Math.toRadians(startAngle + sweep / 2);
                // In the example the labels sit 75 + 15 + 30 = 120 from the centre, midway across
                // the margin. Lowering the baseline by a third of the text size roughly centres
                // the text on that point.
                float textRadius = radius + ringWidth / 2 + textSpace / 2;
                canvas.drawText(Math.round(entity.getPercent()) + "%",
                        cx + (float) (textRadius * Math.cos(middle)),
                        cy + (float) (textRadius * Math.sin(middle)) + mTextPaint.getTextSize() / 3, mTextPaint);
            }
            startAngle += sweep;
        }
    }
}
