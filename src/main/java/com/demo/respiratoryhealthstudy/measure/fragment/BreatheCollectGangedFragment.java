/*
 * Runs the timed breathing-recording screen of the combined collection flow and forwards its
 * outcomes to the hosting CollectGangedActivity. It attaches a SmartBreatheCollectPresenter and
 * drives a 15-second progress ring with its own RxJava timer, MyTimer. MyTimer moves the ring and
 * calls onSecond and onFinish once a second; onSecond updates the countdown text and the tip. When
 * the 15 seconds end uncancelled, a further 10-second countdown starts, and if the presenter has
 * not finished by then the activity gets ERROR_OVERTIME. Pressing the record button cancels the
 * timers and asks the presenter to finish.
 */
package com.demo.respiratoryhealthstudy.measure.fragment;

import android.os.Bundle;
import android.view.View;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.BaseDataBindingFragment;
import com.demo.respiratoryhealthstudy.databinding.ActivityBreatheCollectBinding;
import com.demo.respiratoryhealthstudy.measure.activity.CollectGangedActivity;
import com.demo.respiratoryhealthstudy.measure.contract.BreatheCollectContract;
import com.demo.respiratoryhealthstudy.measure.model.MeasureData;
import com.demo.respiratoryhealthstudy.measure.presenter.SmartBreatheCollectPresenter;
import com.demo.respiratoryhealthstudy.measure.view.TimerCircleProgressView;
import com.demo.respiratoryhealthstudy.utils.CountDownHelper;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BreatheCollectGangedFragment extends BaseDataBindingFragment<ActivityBreatheCollectBinding>
        implements TimerCircleProgressView.SecondTimerCallback,
        BreatheCollectContract.View {

    /**
     * Either set by create() before the view exists or built in initView; both paths attach this
     * fragment as the presenter's view.
     */
    private BreatheCollectContract.Presenter mPresenter;

    /**
     * Created only when the 15-second timer ends uncancelled, and stopped in onDestroyView.
     */
    private CountDownHelper countDownHelper;
    /**
     * Three tip strings filled in initData and indexed by getCurrentTip.
     */
    private String[] tips;
    /**
     * Guards the check-and-set of the presenter's finished flag in the overtime callback, so the
     * test and the update happen as one step.
     */
    final private Object lockObj = new Object();

    @Override
    public int getLayoutId() {
        return R.layout.activity_breathe_collect;
    }

    @Override
    public void initData(Bundle bundle) {
        tips = new String[]{getString(R.string.breathe_detection_tip_finish), getString(R.string.breathe_detection_tip2), getString(R.string.breathe_detection_tip3)};
    }

    @Override
    public void initView(View savedInstanceState) {
        // Resets the ring, installs MyTimer as its timer and sets the limit to 15 000 ms before
        // calling ready on the view.
        mBinding.progress.setPercent(0F);
        mBinding.progress.useViewTimer(new MyTimer());
        mBinding.progress.setMaxTime(mMaxSecond * 1000);
        mBinding.progress.setTimerCallback(this);
        mBinding.progress.ready();

        // A fragment made by create() already has an attached presenter; this branch covers one
        // made any other way.
        if (mPresenter == null) {
            mPresenter = new SmartBreatheCollectPresenter();
            mPresenter.attach(this);
        }
        // Recording starts at once: deviceAwakened wires the button and starts the progress timer.
        deviceAwakened();
    }

    public void setButtonEnable(boolean enable) {
        mBinding.recordButton.setEnabled(enable);
    }

    /**
     * Recording length in seconds; it also sets the progress tick period (mMaxSecond * 2 ms) and
     * the number of second ticks.
     */
    private int mMaxSecond = 15;
    /**
     * Milliseconds left, counted down by onSecond. Its initializer reads mMaxSecond, so it must
     * stay declared after it.
     */
    private long currentProgressTime = mMaxSecond * 1000;

    @Override
    public void loadData() {

    }

    @Override
    public void initListener(View savedInstanceState) {
        // do nothing
    }

    /**
     * MyTimer calls this with false when the second tick equals allMillis/1000, and with true from
     * its cancel(); only the uncancelled case acts. It arrives on an io thread, hence
     * runOnUiThread for the button.
     */
    @Override
    public void onFinish(boolean canceled) {
        LogUtils.e(tag, "onFinish -> " + canceled);
        if (!canceled) {
            // 计时结束后再等待10秒，若采集仍未完成则报告超时
            mActivity.runOnUiThread(() -> setButtonEnable(false));
            countDownHelper = new CountDownHelper(10, TimeUnit.SECONDS);
            countDownHelper.startCountDown(true, () -> {
                LogUtils.e(tag, "timer onFinish");
                if (mPresenter instanceof SmartBreatheCollectPresenter) {
                    SmartBreatheCollectPresenter presenter = (SmartBreatheCollectPresenter) mPresenter;
                    synchronized (lockObj) {
                        // If the presenter already finished, nothing happens, so a result that
                        // arrived in time is not followed by an overtime error.
                        if (!presenter.hasFinished()) {
                            presenter.setFinished(true);
                            forwardTo().awakenedError(ERROR_OVERTIME);
                        }
                    }

                }
            });
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // ignore
    }

    /**
     * Called once per second from the io-thread second timer. The cast applies to the decremented
     * long before the division: from 15000 the first tick leaves 14000 and shows 14, and the
     * fifteenth tick shows 0.
     */
    @Override
    public void onSecond() {
        int time = (int) (currentProgressTime -= 1000) / 1000;
        mActivity.runOnUiThread(() -> {
            mBinding.tip.setText(getCurrentTip(time));
            mBinding.timeShow.setText(time + "");
        });
    }

    /**
     * Maps seconds left to a tip in three-second bands that repeat. 15–13 and 6–4 use tips[0],
     * 12–10 and 3–1 use tips[1], and 9–7 and 0 use tips[2]; for example, 11 gives tips[1]. Any
     * other value falls back to the finish tip string, the same resource as tips[0].
     */
    private String getCurrentTip(int second) {
        String value;
        switch (second) {
            case 0:
            case 7:
            case 8:
            case 9:
                value = tips[2];
                break;
            case 1:
            case 2:
            case 3:
            case 10:
            case 11:
            case 12:
                value = tips[1];
                break;
            case 4:
            case 5:
            case 6:
            case 13:
            case 14:
            case 15:
                value = tips[0];
                break;
            default:
                value = getString(R.string.breathe_detection_tip_finish);
        }
        return value;
    }

    /**
     * Sets the record button's image level, hooks the stop action to it and starts the progress
     * timer.
     */
    private void deviceAwakened() {
        mBinding.recordButton.setImageLevel(1);
        mBinding.recordButton.setOnClickListener(v -> {
            // Repeated taps are dropped, so the presenter is asked to finish only once per
            // accepted click.
            if (MultiClickFilter.getInstance().mayFilter(v)) {
                return;
            }
            // Cancelling disposes both timers and calls onFinish(true), so no overtime countdown
            // starts when the user stops early.
            mBinding.progress.cancel();
            mBinding.recordButton.setEnabled(false);
            // Restores the full 15 000 ms, so a later run of onSecond counts from 14 again.
            currentProgressTime = mMaxSecond * 1000;
            forwardTo().showLoading();
            mPresenter.finishCollectVoiceByUser();

        });
        mBinding.tip.setVisibility(View.VISIBLE);
        mBinding.timeShowGroup.setVisibility(View.VISIBLE);
        LogUtils.e(tag, "进度条开始");

        mBinding.progress.start();

    }

    /**
     * Presenter callback: it freezes the button and the ring, releases the presenter, then hands
     * off to the activity.
     */
    @Override
    public void voiceCollectFinished() {
        setButtonEnable(false);
        mBinding.progress.cancel();
        mPresenter.destroy();
        forwardTo().voiceCollectFinished();
    }

    @Override
    public void cancelCollect(boolean isReboot) {
        forwardTo().cancelCollect(isReboot);
    }

    /**
     * Error types are the BreatheCollectContract.View constants, passed unchanged to the
     * activity's awakenedError.
     */
    @Override
    public void collectError(int errorType) {
        forwardTo().awakenedError(errorType);
    }

    @Override
    public void waitResultTimeout() {
        forwardTo().awakenedError(ERROR_OVERTIME);
    }

    /**
     * Assumes the host is a CollectGangedActivity; any other host throws ClassCastException here.
     */
    protected CollectGangedActivity forwardTo() {
        return (CollectGangedActivity) mActivity;
    }


    public BreatheCollectContract.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        // Releases the presenter, stops the overtime countdown if one was started, and disposes
        // the timers. That cancel also calls onFinish(true), which does nothing.
        mPresenter.destroy();
        super.onDestroyView();
        if (countDownHelper != null) {
            countDownHelper.stop();
        }
        mBinding.progress.cancel();
    }

    /**
     * Builds the fragment with a presenter already attached, so initView keeps that one instead of
     * creating another.
     */
    public static BreatheCollectGangedFragment create(int modelType, MeasureData data) {
        BreatheCollectGangedFragment fragment = new BreatheCollectGangedFragment();
        fragment.mPresenter = new SmartBreatheCollectPresenter();
        fragment.mPresenter.attach(fragment);
        return fragment;
    }

    /**
     * Timer behind the progress view: one RxJava stream moves the ring's percent, and another
     * ticks whole seconds into the fragment's callback.
     */
    public class MyTimer implements TimerCircleProgressView.ViewTimer {

        /**
         * Total time from setTime; its whole-second value decides which second tick triggers
         * onFinish(false).
         */
        private long allMillis;

        private Observable<Long> progressTimer;

        private Disposable secondTimerDisposable, progressTimerDisposable;

        private Observable<Long> secondTimer;

        /**
         * Re-created on each ready() and released when the last second tick (mMaxSecond) arrives.
         */
        private CountDownLatch countDownLatch;

        private TimerCircleProgressView.SecondTimerCallback callback;

        @Override
        public void setTime(long allMillis) {
            this.allMillis = allMillis;
            LogUtils.e(tag, "setTime " + allMillis);
        }

        @Override
        public void setTimerCallback(TimerCircleProgressView.TimerCallback callback) {
            // Only a SecondTimerCallback is kept; any other callback leaves the field unchanged
            // and receives no ticks.
            if (callback instanceof TimerCircleProgressView.SecondTimerCallback) {
                this.callback = (TimerCircleProgressView.SecondTimerCallback) callback;
            }
        }

        @Override
        public void ready() {
            // Both observables are built once and reused. With mMaxSecond 15, the progress stream
            // emits 500 values 30 ms apart after a 30 ms delay, the last at 30 + 499 × 30 = 15 000
            // ms. The second stream emits 1 to 15, one second apart.
            if (progressTimer == null) {
                progressTimer = Observable.intervalRange(0, 500, mMaxSecond * 2,
                        mMaxSecond * 2, TimeUnit.MILLISECONDS, Schedulers.io())
                        .observeOn(Schedulers.io());

                secondTimer = Observable.intervalRange(1, mMaxSecond,
                        1, 1, TimeUnit.SECONDS, Schedulers.io())
                        .observeOn(Schedulers.io());
            }
            countDownLatch = new CountDownLatch(1);
        }

        @Override
        public void start() {
            // Does nothing before ready() has built the observables, or while the view's state is
            // 1.
            if (progressTimer != null && getState() != 1) {

                progressTimer.subscribe(new Observer<Long>() {

                    private float percent = 0f;

                    @Override
                    public void onSubscribe(Disposable d) {
                        progressTimerDisposable = d;

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Each of the 500 ticks adds 0.2, so percent ends near 100. The field
                        // lives in this observer, so each start() begins from 0.
                        percent += 0.20;
                        // The value is posted through the HandlerUtils ui handler because ticks
                        // arrive on an io thread.
                        HandlerUtils.getInstance().ui(null).post(() -> {
                            mBinding.progress.setPercent(percent);
                        });
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

                secondTimer.subscribe(new Observer<Long>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        secondTimerDisposable = d;

                    }

                    @Override
                    public void onNext(Long aLong) {
                        LogUtils.e(tag, "onNext:" + aLong);
                        if (callback != null) {
                            // With allMillis at 15000 this fires on the fifteenth tick, before
                            // onSecond shows 0, and that starts the overtime countdown.
                            if (aLong == allMillis / 1000) {
                                callback.onFinish(false);
                            }
                            callback.onSecond();
                        }

                        if (aLong == mMaxSecond) {
                            countDownLatch.countDown();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }

        @Override
        public void cancel() {
            // Disposes whichever subscriptions exist, then reports onFinish(true) to any callback,
            // even if the timers had already run out.
            if (secondTimerDisposable != null && !secondTimerDisposable.isDisposed()) {
                secondTimerDisposable.dispose();
            }
            if (progressTimerDisposable != null && !progressTimerDisposable.isDisposed()) {
                progressTimerDisposable.dispose();
            }
            if (callback != null) {
                callback.onFinish(true);
            }
        }

        @Override
        public void reset() {

        }

        @Override
        public int getState() {
            // Delegates to the progress view, so start() depends on that view's state.
            return mBinding.progress.getState();
        }
    }
}
