/*
 * Draws a scrolling bar graph of audio input levels. Each update call turns one reading, either a
 * decibel value or a 16-bit sample, into a bar height in pixels, pushes it onto the front of
 * dataFrames and asks for a redraw. onDraw then paints one vertical bar per held value. The bar
 * count is fixed on the first draw from the view's width, and dataFrames is only allocated then,
 * so updates that arrive before the first draw are ignored.
 */
package com.demo.respiratoryhealthstudy.measure.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.misanix.common.log.LogUtils;

/**
 * 音频输入波形图
 */
public class VoiceWaveView extends View {
    private static final String TAG = VoiceWaveView.class.getSimpleName();
    private Paint mPaint;
    private int itemColor;
    /**
     * -1 means the width has not been used yet; onDraw checks it to compute the bar count and
     * margin and to allocate dataFrames on the first draw.
     */
    private int lineCount = -1;
    /**
     * Added to every 16-bit sample's height, so a zero sample still draws a bar this many pixels
     * tall.
     */
    private float minHeight = DensityUtils.dip2Px(20);
    private float fixSize;
    private float itemWidth;
    private float divisionWidth;
    private volatile float[] dataFrames;

    //当前绘制的条数
    private int currentDataSize = 0;

    public VoiceWaveView(Context context) {
        super(context);
        init(context, null);
    }

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VoiceWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public VoiceWaveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }
    protected void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.VoiceWaveView);
            // Styleable entries are read by raw index: 2 is the bar width, 0 the gap and 1 the
            // colour, each falling back to its default when absent.
            itemWidth = a.getDimension(2, DensityUtils.dip2Px(2));
            divisionWidth = a.getDimension(0, DensityUtils.dip2Px(2));
            itemColor = a.getColor(1, Color.RED);
            LogUtils.e(TAG,"color = "+itemColor);

            a.recycle();
        } else {
            itemWidth = DensityUtils.dip2Px(2);
            divisionWidth = DensityUtils.dip2Px(2);
            itemColor = Color.BLUE;
        }

        initPaint();
    }

    /**
     *  触发更新波形数据
     * @param voiceValue 分贝值，约90db对应整个控件高度
     */
    public synchronized void update(double voiceValue) {
        //由于该方法可能是非ui线程,使用整个方法的同步
        if (dataFrames == null) {
            return;
        }
        float availableVoiceValue = getAvailableVoiceValue(voiceValue);
        //需要保证
        // 1. dataFrames的容量是稳定的,
        // 2. currentDataSize在允许范围内
        // 3. 不满时应该优先填充满容量
        for (int i = currentDataSize - 1; i >= 0; i--) {
            //最后一个扔掉
            if (i != lineCount - 1) {
                // Walks from the end so each value is copied before it is overwritten; once full,
                // the last slot is skipped as a source and its value is lost. With lineCount 5 and
                // currentDataSize 3, slots 2, 1 and 0 move to 3, 2 and 1, the new value lands in 0
                // and the size becomes 4.
                dataFrames[i + 1] = dataFrames[i];
            }
        }
        dataFrames[0] = availableVoiceValue;

        currentDataSize = Math.min(lineCount, currentDataSize + 1);

        //触发重绘
        invalidate();
    }

    public synchronized void update(short voiceValue) {
        if (dataFrames == null) {
            return;
        }
        float availableVoiceValue = getAvailableVoiceValue(voiceValue);
        LogUtils.e(TAG, "update -> " + voiceValue);
        //需要保证
        //1. dataFrames的容量是稳定的,
        //2. voiceValue的长度在允许范围内
        //3. 不满时应该优先填充满容量
        for (int i = currentDataSize - 1; i >= 0; i--) {
            //最后一个扔掉
            if (i != lineCount - 1) {
                dataFrames[i + 1] = dataFrames[i];
            }
        }
        dataFrames[0] = availableVoiceValue;

        currentDataSize = Math.min(lineCount, currentDataSize + 1);

        //触发重绘
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lineCount == -1) {
            // Bar count and margin depend on getWidth, so they are worked out after layout rather
            // than in init.
            fixSize = getFixSizeWidth();
            dataFrames = new float[lineCount];
        }
        // One bar per held value, newest first from the left, centred on the view's middle line.
        float middle = getHeight() / 2f;
        for (int i = 0; i < currentDataSize; i++) {
            // Bar i's centre: skip the margin and one gap, step by a bar plus a gap per index,
            // then add half a bar, because the stroke width equals itemWidth.
            float x = fixSize + divisionWidth + i * (itemWidth + divisionWidth) + itemWidth / 2;
            float half = Math.min(dataFrames[i], getHeight()) / 2;
            drawLine(canvas, x, middle - half, x, middle + half);
        }
    }


    private void initPaint(){
        mPaint = new Paint();
        mPaint.setColor(itemColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(itemWidth);
        mPaint.setAntiAlias(true);
    }

    private float getAvailableVoiceValue(double voiceValue) {
        // Maps 90.3 dB to the full height; on a 300px view, 45.15 dB gives a 150px bar.
        return (float) (voiceValue / 90.3 * this.getHeight());
    }

    private float getAvailableVoiceValue(short voiceValue) {
        // Scales against the largest positive short: on a 300px view, 16384 gives about 150px plus
        // minHeight, and onDraw clamps the sum to the height.
        return voiceValue / 32767f *  this.getHeight() + minHeight ;
    }

    /**
     * 计算剩余的宽度
     *
     * @return 剩下的空间
     */
    private float getFixSizeWidth() {
        float viewWidth = this.getWidth();
        // Fits as many bar-plus-gap pairs as possible after one leading gap; 105px with 4px bars
        // and 4px gaps gives (105 - 4) / 8 = 12.
        lineCount = (int) ((viewWidth - divisionWidth) / (itemWidth + divisionWidth));
        // The leftover width is split evenly between the two sides: (105 - 96 - 4) / 2 = 2.5px.
        return (viewWidth - (itemWidth + divisionWidth) * lineCount - divisionWidth) / 2;
    }

    private void drawLine(Canvas canvas, float startX, float startY, float stopX, float stopY) {
        canvas.drawLine(startX, startY, stopX, stopY, mPaint);
    }


}
