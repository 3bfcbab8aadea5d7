/*
 * Draws a circular progress ring that fills up as a timer or empties as a countdown. A pluggable
 * ViewTimer drives it, and the default RxTimer emits once per second and animates the ring between
 * emissions. The outer class holds the state code, the time and the callback, and RxTimer reads
 * those fields directly through TimerCircleProgressView.this. Calls must come in this order:
 * setMaxTime and setTimerCallback, then ready, then start. This is because ready builds the tick
 * stream and start subscribes only while the state is STATE_READY. The TimerCallback gets onTick
 * once per second, then onFinish(false) at a natural end or onFinish(true) on cancel.
 */
package com.demo.respiratoryhealthstudy.measure.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.misanix.common.log.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class TimerCircleProgressView extends CircleProgressView {

    public static final int MODE_TIMER = 0;
    public static final int MODE_COUNT_DOWN = 1;

    /**
     * State codes kept in state: SETTING after a configuration change or reset, READY after
     * ready(), RUNNING after start(), FINISH when the last second's animation ends, CANCEL after
     * cancel(), and ERROR if the tick stream fails.
     */
    public static final int STATE_READY = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_FINISH = 2;
    public static final int STATE_CANCEL = 3;
    public static final int STATE_ERROR = 4;
    public static final int STATE_SETTING = -1;

    private static final String TAG = TimerCircleProgressView.class.getSimpleName();

    //自定义计时器
    private ViewTimer mViewTimer = new RxTimer();

    //定时器回调
    private TimerCallback mTimerCallback;

    //毫秒时间
    private long mMillisInFuture = -1;

    //速度值
    private long mTimeStep = -1;

    //每次递增或递减的进度值
    private float mProgressStep = -1;

    //是否是倒计时模式false:计时器
    private boolean isCountDown = false;

    //当前状态
    private int state = STATE_READY;

    /**
     * Replaces the timer engine. Call it before setMaxTime and setTimerCallback, because those
     * forward their values to whichever ViewTimer is current when they run.
     */
    public void useViewTimer(ViewTimer viewTimer) {
        this.mViewTimer = viewTimer;
    }

    public ViewTimer getViewTimer() {
        return this.mViewTimer;
    }

    /**
     * Countdown mode sets the ring to full at once so it can animate down; timer mode leaves the
     * current progress as it is.
     */
    public void setMode(int mode) {
        if (mode == MODE_COUNT_DOWN) {
            isCountDown = true;
            setPercent(100);
        } else {
            isCountDown = false;
        }
    }

    @Deprecated
    public void setTime(long mMillisInFuture) {
        setMaxTime(mMillisInFuture);
    }

    /**
     * Stores the duration in milliseconds and forwards it to the timer, which uses it as the
     * progress maximum. The state drops to STATE_SETTING, so ready() must be called again before
     * start().
     */
    public void setMaxTime(long mMillisInFuture) {
        this.mMillisInFuture = mMillisInFuture;
        state = STATE_SETTING;
        mViewTimer.setTime(mMillisInFuture);
    }

    /**
     * Forwards the callback so RxTimer can detect a SecondTimerCallback. The state also drops to
     * STATE_SETTING, so ready() has to follow.
     */
    public void setTimerCallback(TimerCallback mTimerCallback) {
        this.mTimerCallback = mTimerCallback;
        this.state = STATE_SETTING;
        mViewTimer.setTimerCallback(mTimerCallback);
    }

    public void ready() {
        mViewTimer.ready();
        state = STATE_READY;
    }

    /**
     * The timer's start() runs before the state becomes RUNNING, because RxTimer subscribes only
     * while it still reads STATE_READY.
     */
    public void start() {
        mViewTimer.start();
        state = STATE_RUNNING;
    }

    /**
     * The timer checks for STATE_RUNNING before the state is overwritten, and STATE_CANCEL is set
     * even when nothing was running.
     */
    public void cancel() {
        mViewTimer.cancel();
        state = STATE_CANCEL;
    }

    public int getState() {
        return state;
    }

    @Override
    public void reset() {
        LogUtils.e(TAG, "reset");
        this.state = STATE_SETTING;
        if (isCountDown) {
            setPercent(100);
        } else {
            setPercent(0);
        }
        mViewTimer.reset();
    }

    public TimerCircleProgressView(Context context) {
        super(context);
    }

    public TimerCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerCircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TimerCircleProgressView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Engine behind the view. Each method is called by the matching public method of the view,
     * before the view updates its own state.
     */
    public interface ViewTimer {

        void setTime(long millisInFuture);

        void setTimerCallback(TimerCallback timerCallback);

        void ready();

        void start();

        void cancel();

        int getState();

        void reset();

    }

    /**
     * 每秒回调
     */
    public interface SecondTimerCallback extends TimerCallback {
        void onSecond();
    }

    /**
     * Default engine. An RxJava interval emits at 0, 1, 2 … seconds, and each emission starts a
     * one-second linear animation, so the ring moves smoothly between ticks.
     */
    class RxTimer implements ViewTimer {

        private Disposable mDisposable;
        private int mMaxSecond;
        private Observable<Long> mTimerObservable;
        //是否回调每秒
        private boolean isSecondTimerCallback = false;
        //每秒回调
        private SecondTimerCallback mSecondTimerCallback;
        private long mCurrentMillis;
        private LinearInterpolator mLinearInterpolator;
        private ObjectAnimator mAnimator;

        @Override
        public void setTime(long millisInFuture) {
            // The progress maximum is the duration in milliseconds, so each one-second animation
            // step below moves it by 1000. For example, 5500 ms gives a maximum of 5500 and an
            // mMaxSecond of 5, because the integer division drops the half second.
            TimerCircleProgressView.this.setMax((int) millisInFuture);
            this.mMaxSecond = (int) millisInFuture / 1000;
        }

        @Override
        public void setTimerCallback(TimerCallback timerCallback) {
            // Only a SecondTimerCallback gets onSecond on each tick. Any other callback clears the
            // flag, so a previously set one is no longer called.
            if (timerCallback instanceof SecondTimerCallback) {
                this.isSecondTimerCallback = true;
                this.mSecondTimerCallback = (SecondTimerCallback) timerCallback;
            } else {
                this.isSecondTimerCallback = false;
                this.mSecondTimerCallback = null;
            }
        }

        @Override
        public void ready() {
            // Without a callback or a positive time, no stream is built and mTimerObservable keeps
            // its previous value.
            if (TimerCircleProgressView.this.mTimerCallback == null) return;
            if (TimerCircleProgressView.this.mMillisInFuture <= 0) return;
            mCurrentMillis = TimerCircleProgressView.this.mMillisInFuture;
            if (mLinearInterpolator == null) {
                mLinearInterpolator = new LinearInterpolator();
            }
            // take(mMaxSecond + 1) yields the values 0 to mMaxSecond, one per second; for 5
            // seconds that is six emissions, at 0 s through 5 s. observeOn delivers them on the
            // main thread, where the callbacks run and the animators are created.
            mTimerObservable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(mMaxSecond + 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public void start() {
            // Subscribes only when ready() has just set STATE_READY; from any other state the call
            // does nothing.
            if (TimerCircleProgressView.this.state == TimerCircleProgressView.STATE_READY) {
                mTimerObservable.subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // onTick receives the remaining time before the decrement. For 5000 ms the
                        // ticks report 5000, 4000, 3000, 2000, 1000 and 0.
                        TimerCircleProgressView.this.mTimerCallback.onTick(mCurrentMillis);
                        mCurrentMillis -= 1000;
                        if (isSecondTimerCallback) {
                            mSecondTimerCallback.onSecond();
                        }
                        // Emissions 0 to mMaxSecond − 1 each animate the progress by 1000 over one
                        // second; the final emission only ticks.
                        if (aLong < mMaxSecond) {
                            int currentProgress = getCurrentProgress();
                            //使每秒动画过渡
                            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(TimerCircleProgressView.this, "currentProgress", currentProgress, TimerCircleProgressView.this.isCountDown ? (currentProgress - 1000) : currentProgress + 1000);
                            objectAnimator.setDuration(1000);
                            objectAnimator.setInterpolator(mLinearInterpolator);
                            // Only the animation started by emission mMaxSecond − 1 carries the
                            // finishing listener, which fires when that animation ends about one
                            // second later.
                            if (aLong == mMaxSecond - 1) {
                                objectAnimator.addListener(new Animator.AnimatorListener() {
                                    private boolean mCanceled = false;

                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        // Animator.cancel() also triggers onAnimationEnd after
                                        // onAnimationCancel, so this flag keeps a cancelled run
                                        // from reporting a normal finish.
                                        if (mCanceled) return;
                                        TimerCircleProgressView.this.mTimerCallback.onFinish(false);
                                        TimerCircleProgressView.this.state = STATE_FINISH;
                                        if (TimerCircleProgressView.this.isCountDown) {
                                            countDownFix();
                                        } else {
                                            fix();
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {
                                        mCanceled = true;
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                });
                            }
                            mAnimator = objectAnimator;
                            objectAnimator.start();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed stream only records STATE_ERROR; the callback is not told.
                        TimerCircleProgressView.this.state = TimerCircleProgressView.STATE_ERROR;
                    }

                    @Override
                    public void onComplete() {
                        // Matters only for durations under one second. With mMaxSecond at 0, the
                        // single emission starts no animation, so the end of the stream is what
                        // finishes the run. For 800 ms, onTick(800) fires and then
                        // onFinish(false).
                        if (mMaxSecond == 0) {
                            TimerCircleProgressView.this.mTimerCallback.onFinish(false);
                            TimerCircleProgressView.this.state = STATE_FINISH;
                            if (TimerCircleProgressView.this.isCountDown) {
                                countDownFix();
                            } else {
                                fix();
                            }
                        }
                    }

                    private void countDownFix() {
                        if (TimerCircleProgressView.this.getPercent() > 0)
                            TimerCircleProgressView.this.setPercent(0);
                    }

                    private void fix() {
                        if (TimerCircleProgressView.this.getPercent() < 1.0F)
                            TimerCircleProgressView.this.setPercent(100);
                    }

                });
            }
        }

        @Override
        public void cancel() {
            // Only a running timer with a live subscription is stopped. The subscription is
            // disposed, the current one-second animation is cancelled where it stands, and
            // onFinish(true) is sent.
            if (TimerCircleProgressView.this.state == TimerCircleProgressView.STATE_RUNNING) {
                if (mDisposable != null && !mDisposable.isDisposed()) {
                    mDisposable.dispose();
                    if (mAnimator != null) mAnimator.cancel();
                    TimerCircleProgressView.this.mTimerCallback.onFinish(true);
                }
            }
        }

        @Override
        public int getState() {
            return TimerCircleProgressView.this.state;
        }

        @Override
        public void reset() {
            // Drops the subscription reference without disposing it and restores the full
            // remaining time. The observable from the last ready() stays in place.
            mDisposable = null;
            mCurrentMillis = TimerCircleProgressView.this.mMillisInFuture;
        }
    }

    /**
     * onTick gets the remaining milliseconds. onFinish gets true for cancel() and false for a
     * natural end.
     */
    public interface TimerCallback {
        void onTick(long mills);

        void onFinish(boolean cancel);
    }

}
