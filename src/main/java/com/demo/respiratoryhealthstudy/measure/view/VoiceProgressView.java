/*
 * Draws recorded audio as a row of vertical bars whose heights follow loudness, coloring the
 * played part apart from the rest, and can sweep that split with an animator. Loaders hand a file
 * path or PCM bytes to PCMHelper, which answers asynchronously. The getTime variants only record
 * the duration; setFilePath and setData also scale the volumes to 0–100 and build a
 * VoiceCalculateUnit for the current width. onDraw resamples the volumes to one value per bar
 * through that unit, and autoPlay, pause and resume move mProgress.
 */
package com.demo.respiratoryhealthstudy.measure.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.demo.respiratoryhealthstudy.utils.PCMHelper;
import com.demo.respiratoryhealthstudy.utils.PCMParser;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.DensityUtils;
import com.misanix.common.utils.HandlerUtils;

public class VoiceProgressView extends View {

    public static final String TAG = VoiceProgressView.class.getSimpleName();
    private int mSelectedColor = Color.parseColor("#666666");
    private int mUnselectedColor = Color.parseColor("#4D3D4146");
    private Paint mPaint;
    /**
     * Volumes scaled to 0–100 of PCMVolumes.MAX, one per parsed value. The field stays null until
     * a load succeeds, and onDraw draws nothing until then.
     */
    private double[] mDataPresent;
    private ObjectAnimator mObjectAnimator;
    /**
     * Bar layout for the current data. It is rebuilt on every successful load, which discards the
     * previous resampled cache.
     */
    private VoiceCalculateUnit mVoiceCalculateUnit;

    /**
     * Index of the first bar drawn in the unselected color; under autoPlay it runs from 0 to
     * lineCount.
     */
    private int mProgress;
    /**
     * Recording length in whole seconds. It is set only by getTime and by the loaders that take a
     * Callback, and it sets the autoPlay duration.
     */
    private int mSecond;

    //模式
    public static final int MODE_RELAX = 0;
    public static final int MODE_MEDIUM = 1;
    public static final int MODE_DENSE = 2;

    //模式
    private int mMode = MODE_DENSE;

    //当前秒数
    private int mCurrentSecond = 0;

    private boolean isPlaying = false;

    //暂停的时间
    private long mPauseTime = -1;

    public void setCurrentSecond(int mCurrentSecond) {
        this.mCurrentSecond = mCurrentSecond;
        invalidate();
    }

    public int getCurrentSecond() {
        return this.mCurrentSecond;
    }

    /**
     * Parses the file only to learn its length and posts it in milliseconds on the UI handler; for
     * example, 12 seconds is reported as 12000. Calling this before setFilePath(String) gives that
     * method the mSecond it reads but does not set.
     */
    public void getTime(String filePath, Callback<Long> callback) {
        PCMHelper.parser().getVolumes(filePath, new PCMHelper.PCMCallback<PCMParser.PCMVolumes>() {
            @Override
            public void onPCMSuccess(PCMParser.PCMVolumes pcmVolumes) {
                mSecond = pcmVolumes.getSecond();
                if (callback != null) {
                    HandlerUtils.getInstance().ui(null).post(() -> callback.success(mSecond * 1000L));
                }
            }

            @Override
            public void onPCMError(Exception e) {
                if (callback != null) {
                    HandlerUtils.getInstance().ui(null).post(() -> callback.error(e));
                }
            }
        });
    }

    /**
     * Loads bars without reporting the length. mSecond keeps whatever getTime or a callback loader
     * stored earlier, and that value sizes the autoPlay animation.
     */
    public void setFilePath(String filePath) {
        PCMHelper.parser().getVolumes(filePath, new PCMHelper.PCMCallback<PCMParser.PCMVolumes>() {
            @Override
            public void onPCMSuccess(PCMParser.PCMVolumes pcmVolumes) {
                double[] v = pcmVolumes.getVolumes();
                mDataPresent = new double[v.length];
                LogUtils.e(TAG, "second : " + mSecond + ",length : " + v.length + ",MAX : " + PCMParser.PCMVolumes.MAX);
                // The view should be laid out first: with a zero width, create() falls back to a
                // single bar.
                mVoiceCalculateUnit = VoiceCalculateUnit.create(getWidth(), v.length, mMode, mSecond);
                for (int i = 0; i < v.length; i++) {
                    // Scales each volume to a percentage of PCMVolumes.MAX, truncated to an
                    // integer; a volume of half MAX becomes 50. onDraw treats these values as a
                    // percentage of the view height.
                    int value = (int) (v[i] * 100 / PCMParser.PCMVolumes.MAX);
                    mDataPresent[i] = value;
                    // postInvalidate may be called off the UI thread, so a redraw is scheduled
                    // whichever thread PCMHelper calls back on.
                    postInvalidate();
                }
            }

            @Override
            public void onPCMError(Exception e) {

            }
        });
    }

    /**
     * Does what setFilePath(String) does, but first records the length and posts the duration in
     * milliseconds to the callback.
     */
    public void setFilePath(String filePath, Callback<Long> callback) {
        PCMHelper.parser().getVolumes(filePath, new PCMHelper.PCMCallback<PCMParser.PCMVolumes>() {
            @Override
            public void onPCMSuccess(PCMParser.PCMVolumes pcmVolumes) {
                mSecond = pcmVolumes.getSecond();
                if (callback != null) {
                    HandlerUtils.getInstance().ui(null).post(() -> callback.success(mSecond * 1000L));
                }
                double[] v = pcmVolumes.getVolumes();
                mDataPresent = new double[v.length];
                LogUtils.e(TAG, "second : " + mSecond + ",length : " + v.length + ",MAX : " + PCMParser.PCMVolumes.MAX);
                mVoiceCalculateUnit = VoiceCalculateUnit.create(getWidth(), v.length, mMode, mSecond);
                for (int i = 0; i < v.length; i++) {
                    int value = (int) (v[i] * 100 / PCMParser.PCMVolumes.MAX);
                    mDataPresent[i] = value;
                    postInvalidate();
                }
            }

            @Override
            public void onPCMError(Exception e) {
                if (callback != null) {
                    HandlerUtils.getInstance().ui(null).post(() -> callback.error(e));
                }
            }
        });
    }

    /**
     * Same as setFilePath(String, Callback), but it parses PCM bytes already in memory.
     */
    public void setData(byte[] data, Callback<Long> callback) {
        PCMHelper.parser().getVolumes(data, new PCMHelper.PCMCallback<PCMParser.PCMVolumes>() {
            @Override
            public void onPCMSuccess(PCMParser.PCMVolumes pcmVolumes) {
                mSecond = pcmVolumes.getSecond();
                if (callback != null) {
                    HandlerUtils.getInstance().ui(null).post(() -> callback.success(mSecond * 1000L));
                }
                double[] v = pcmVolumes.getVolumes();
                mDataPresent = new double[v.length];
                LogUtils.e(TAG, "second : " + mSecond + ",length : " + v.length + ",MAX : " + PCMParser.PCMVolumes.MAX);
                mVoiceCalculateUnit = VoiceCalculateUnit.create(getWidth(), v.length, mMode, mSecond);
                for (int i = 0; i < v.length; i++) {
                    int value = (int) (v[i] * 100 / PCMParser.PCMVolumes.MAX);
                    mDataPresent[i] = value;
                    postInvalidate();
                }
            }

            @Override
            public void onPCMError(Exception e) {
                if (callback != null) {
                    HandlerUtils.getInstance().ui(null).post(() -> callback.error(e));
                }
            }
        });
    }

    /**
     * Byte-array counterpart of getTime(String, Callback). It records mSecond and reports it in
     * milliseconds without touching the bars.
     */
    public void getTime(byte[] data, Callback<Long> callback) {
        PCMHelper.parser().getVolumes(data, new PCMHelper.PCMCallback<PCMParser.PCMVolumes>() {
            @Override
            public void onPCMSuccess(PCMParser.PCMVolumes pcmVolumes) {
                mSecond = pcmVolumes.getSecond();
                if (callback != null) {
                    HandlerUtils.getInstance().ui(null).post(() -> callback.success(mSecond * 1000L));
                }
            }

            @Override
            public void onPCMError(Exception e) {
                if (callback != null) {
                    HandlerUtils.getInstance().ui(null).post(() -> callback.error(e));
                }
            }
        });
    }

    /**
     * Byte-array counterpart of setFilePath(String). It fills the bars but leaves mSecond as
     * previously set.
     */
    public void setData(byte[] data) {
        PCMHelper.parser().getVolumes(data, new PCMHelper.PCMCallback<PCMParser.PCMVolumes>() {
            @Override
            public void onPCMSuccess(PCMParser.PCMVolumes pcmVolumes) {
                double[] v = pcmVolumes.getVolumes();
                mDataPresent = new double[v.length];
                LogUtils.e(TAG, "second : " + mSecond + ",length : " + v.length + ",MAX : " + PCMParser.PCMVolumes.MAX);
                mVoiceCalculateUnit = VoiceCalculateUnit.create(getWidth(), v.length, mMode, mSecond);
                for (int i = 0; i < v.length; i++) {
                    int value = (int) (v[i] * 100 / PCMParser.PCMVolumes.MAX);
                    mDataPresent[i] = value;
                    postInvalidate();
                }
            }

            @Override
            public void onPCMError(Exception e) {

            }
        });
    }

    public VoiceProgressView(Context context) {
        super(context);
    }

    public VoiceProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VoiceProgressView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas is cleared and then filled with white, so earlier bars do not show through
        // under the new ones.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawRGB(255, 255, 255);
        if (mDataPresent == null || mDataPresent.length == 0) return;
        // Selected bars are drawn first, then unselected ones. Each helper reconfigures the shared
        // mPaint, so each color applies to its own pass.
        drawSelect(canvas, mProgress);
        drawUnselect(canvas, mProgress);
    }

    /**
     * Reconfigures the one shared Paint. The 1 dp stroke width is the bar thickness, since bars
     * are drawn as lines.
     */
    private void changePaintToSelectMode() {
        if (mPaint == null)
            mPaint = new Paint();
        else
            mPaint.reset();
        mPaint.setColor(mSelectedColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(DensityUtils.dip2Px(1));
        mPaint.setAntiAlias(true);
    }

    private void changePaintToUnselectMode() {
        if (mPaint == null)
            mPaint = new Paint();
        else
            mPaint.reset();
        mPaint.setColor(mUnselectedColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(DensityUtils.dip2Px(1));
        mPaint.setAntiAlias(true);
    }


    /**
     * 绘制选中的区域
     *
     * @param canvas   画布
     * @param progress 进度点
     */
    private void drawSelect(Canvas canvas, int progress) {
        LogUtils.e(TAG, "drawSelect end -> " + progress);
        int x;
        int lineHeight;
        float top;
        changePaintToSelectMode();
        // After the first draw, reload returns the cached per-bar values, so data has lineCount
        // entries, one per bar.
        double[] data = mVoiceCalculateUnit.reload(mDataPresent);
        int height = getHeight();
        int i = mVoiceCalculateUnit.getInterspaceSize();
        int pointer = 0;
        // Draws bars 0 to progress − 1. Each bar's height is its percentage of the view height,
        // centered vertically: with a height of 100 px and a value of 40, the bar runs from 30 to
        // 70. Bar n sits at x = 2n × interspaceSize.
        while (pointer < progress) {
            lineHeight = (int) (height * data[pointer] / 100d);
            top = (height - lineHeight) / 2f;
            x = pointer * 2 * i;
            canvas.drawLine(x, top, x, top + lineHeight, mPaint);
            pointer++;
            if (pointer == progress) {
                break;
            }
        }
    }

    /**
     * 绘制未选中的区域
     *
     * @param canvas   画布
     * @param progress 进度点
     */
    private void drawUnselect(Canvas canvas, int progress) {
        LogUtils.e(TAG, "drawUnselect start -> " + progress);
        int x;
        int lineHeight;
        float top;
        changePaintToUnselectMode();
        double[] data = mVoiceCalculateUnit.reload(mDataPresent);
        int height = getHeight();
        int i = mVoiceCalculateUnit.getInterspaceSize();
        // Continues from the first unselected index to the last bar. For a progress between 0 and
        // lineCount, the two passes together draw each bar once.
        int pointer = progress;
        while (pointer < data.length) {
            lineHeight = (int) (height * data[pointer] / 100d);
            top = (height - lineHeight) / 2f;
            x = pointer * 2 * i;
            canvas.drawLine(x, top, x, top + lineHeight, mPaint);
            pointer++;
        }
    }

    /**
     * Equals the bar count, which is the end value of the autoPlay animation. It needs a completed
     * load, since mVoiceCalculateUnit is only set there.
     */
    public int getMaxProgress() {
        return mVoiceCalculateUnit.lineCount;
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * ObjectAnimator calls this setter on each frame through the "progress" property. Every call
     * sets mPauseTime to 0, which is above -1, so a later autoPlay while not playing goes through
     * resume().
     */
    public void setProgress(int progress) {
        this.mProgress = progress;
        this.mPauseTime = 0;
        invalidate();
    }

    /**
     * The animator is built once, on the first call, so its end value and its duration of mSecond
     * × 1000 ms come from the data loaded then. For example, 180 bars over 10 s advances about one
     * bar every 56 ms.
     */
    public void autoPlay() {
        LogUtils.e(TAG, "max : " + getMaxProgress());
        if (mObjectAnimator == null) {
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            mObjectAnimator = ObjectAnimator.ofInt(VoiceProgressView.this, "progress", 0, getMaxProgress());
            mObjectAnimator.setDuration(mSecond * 1000);
            mObjectAnimator.setInterpolator(linearInterpolator);
            mObjectAnimator.addListener(new Animator.AnimatorListener() {

                long st = 0L;

                @Override
                public void onAnimationStart(Animator animator) {
                    isPlaying = true;
                    LogUtils.e(TAG, "onAnimationStart");
                    st = System.currentTimeMillis();
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    LogUtils.e(TAG, "onAnimationEnd");
                    isPlaying = false;
                    LogUtils.e(TAG, "animation : " + (System.currentTimeMillis() - st));
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    LogUtils.e(TAG, "onAnimationCancel");
                    isPlaying = false;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    LogUtils.e(TAG, "onAnimationRepeat");
                    isPlaying = true;
                }
            });
        }
        // Nothing happens while playing. Otherwise a saved time above -1 goes to resume(), and
        // only the -1 case starts the animator from the beginning.
        if (!isPlaying) {
            if (mPauseTime > -1) {
                resume();
            } else {
                isPlaying = true;
                mObjectAnimator.start();
            }
        }
    }

    /**
     * Stores the elapsed play time before cancelling. The cancel listener then clears isPlaying,
     * which resume() needs.
     */
    public void pause() {
        if (mObjectAnimator != null && isPlaying) {
            this.mPauseTime = this.mObjectAnimator.getCurrentPlayTime();
            this.mObjectAnimator.cancel();
        }
    }

    public void resume() {
        if (mObjectAnimator != null && !isPlaying && mPauseTime > -1) {
            LogUtils.e(TAG, "resume");
            // setCurrentPlayTime is applied to the animation just started, after which mPauseTime
            // returns to -1.
            this.mObjectAnimator.start();
            this.mObjectAnimator.setCurrentPlayTime(mPauseTime);
            mPauseTime = -1;
        }
    }

    /**
     * Turns the volume count and the view width into a bar count and spacing, and resamples the
     * volumes to exactly one value per bar.
     */
    private static class VoiceCalculateUnit {

        /**
         * 线段个数
         */
        private int lineCount;

        /**
         * 间隔
         */
        private float divisor;

        /**
         * 间隔大小
         */
        private int interspaceSize;

        /**
         * Resampled values, computed on the first reload and returned unchanged afterwards,
         * whatever array is passed later.
         */
        private double[] cache;

        /**
         * 在原始的数据上抽取或拆分部分数据以便通过计算得出的结构去显示
         *
         * @param volumes 音量们
         * @return 音量们
         */
        public double[] reload(double[] volumes) {
            // A divisor below 1 means there are fewer volumes than bars, so values are repeated;
            // otherwise neighboring values are averaged.
            if (cache == null) {
                cache = divisor < 1f ? dataMultiplexMode(volumes) : dataCompoundMode(volumes);
            }
            return cache;
        }

        /**
         * 拆分数据
         *
         * @param voices 原始录音数据
         * @return 拆分后的数据
         */
        private double[] dataMultiplexMode(double[] voices) {
            double[] newVoices = new double[lineCount];
            // Each volume fills interspace consecutive bars. With 90 volumes over 180 bars, the
            // divisor is 0.5 and interspace is 2, so bars 0–1 show volume 0 and bars 178–179 show
            // volume 89. Only the first ceil(lineCount / interspace) volumes are shown.
            int interspace = (int) Math.ceil(1f / this.divisor);
            int newVoicePointer = 0;
            for (int i = 0; i < lineCount; i++) {
                if (i > 0 && i % interspace == 0) {
                    newVoicePointer++;
                }
                newVoices[i] = voices[newVoicePointer];
            }
            return newVoices;
        }

        /**
         * 合并数据
         *
         * @param voices 原始录音数据
         * @return 合并后的数据
         */
        private double[] dataCompoundMode(double[] voices) {
            double[] newVoices = new double[lineCount];
            // Consecutive samples are merged so that every bar is filled. 1000 samples over 180
            // bars gives divisor 5.56 and groups of 5 or 6, the last group ending on the last sample.
            int divisor = (int) Math.ceil(this.divisor);
            int voicePointer = 0;
            double sumValue = 0;
            int groupSize = 0;
            for (int i = 0; i < voices.length; i++) {
                sumValue += voices[i];
                groupSize++;
                // A group closes once the values consumed reach the next bar's proportional share.
                // For 1000 values and 180 bars, bar 0 closes at i = 5, because 6 × 180 = 1080 ≥
                // 1000. The long casts keep the products from overflowing int.
                if ((long) (i + 1) * lineCount >= (long) (voicePointer + 1) * voices.length) {
                    // The cast applies to sumValue before the arithmetic, so the average is an
                    // integer division: values 40, 41 and 45 give 12600 / 300 = 42.
                    newVoices[voicePointer] = (int) sumValue * 100 / (groupSize * 100);
                    sumValue = 0;
                    groupSize = 0;
                    voicePointer++;
                }
            }
            if (sumValue > 0) {
                newVoices[voicePointer] = (sumValue / (voices.length % divisor));
            }
            return newVoices;
        }

        public int getInterspaceSize() {
            return interspaceSize;
        }

        /**
         * 实例化VoiceCalculateUnit
         *
         * @param width  界面宽度
         * @param length 音量个数
         * @param mode   模式
         * @param second 秒数
         * @return VoiceCalculateUnit
         */
        public static VoiceCalculateUnit create(int width, int length, int mode, int second) {
            LogUtils.e(TAG, String.format("[%d,%d]", width, length));
            VoiceCalculateUnit voiceCalculateUnit = new VoiceCalculateUnit();
            //线段宽度
            int lineWidthDip;
            if (mode == MODE_RELAX) {
                lineWidthDip = 8;
            } else if (mode == MODE_MEDIUM) {
                lineWidthDip = 4;
            } else {
                lineWidthDip = 2;
            }
            // lineWidth is the bar pitch in pixels, and the bar count comes from the width in dp.
            // A 360 dp view in MODE_DENSE (2 dp) gets 180 bars, and Math.max keeps the count at
            // least 1.
            int lineWidth = DensityUtils.dip2Px(lineWidthDip);
            //根据界面宽度以及线段宽度进行计算显示动画的总线段个数
            voiceCalculateUnit.lineCount = Math.max(1, DensityUtils.px2Dip(width) / lineWidthDip);
            //求音频个数和总线段数的比例
            voiceCalculateUnit.divisor = (float) length / voiceCalculateUnit.lineCount;
            //多少毫秒绘制一根线段
            long singleLineTime = second * 1000L / voiceCalculateUnit.lineCount;
            LogUtils.e(TAG, String.format("[line count : %d,divisor : %f,line time : %d]", voiceCalculateUnit.lineCount, voiceCalculateUnit.divisor, singleLineTime));
            // interspaceSize is the pitch minus 1 dp, and drawing places bars 2 × interspaceSize
            // apart. If dip2Px gives 6 px for 2 dp and 3 px for 1 dp, MODE_DENSE yields 3 px here
            // and a bar every 6 px.
            voiceCalculateUnit.interspaceSize = lineWidth - DensityUtils.dip2Px(1);
            return voiceCalculateUnit;
        }
    }

    /**
     * error has an empty default, so a lambda can implement success alone.
     */
    public interface Callback<T> {
        void success(T t);

        default void error(Exception e) {
        }
    }
}
