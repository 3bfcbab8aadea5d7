/*
 * Runs a callback once after a fixed delay, using a one-shot RxJava timer on a new thread. The
 * constructor fixes the delay. startCountDown subscribes and chooses whether the callback runs
 * directly on the timer thread or is posted to the UI handler, and stop cancels a pending run.
 */
package com.demo.respiratoryhealthstudy.utils;

import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 倒计时帮助类
 */
public class CountDownHelper {
    private Observable<Long> timer;
    private Runnable callback;
    /**
     * Set in onSubscribe for the latest subscription only. Each startCountDown call subscribes
     * again, which restarts the delay from that call.
     */
    private Disposable timerDisposable;
    private boolean callbackOnUiThread = false;
    /**
     * Becomes true only through stop(), and start resets it to false. A timer that fires on its
     * own leaves it false.
     */
    private boolean isStop;
    private String tag;

    public CountDownHelper(long delay, TimeUnit timeUnit) {
        tag = CountDownHelper.class.getSimpleName();
        timer = Observable.timer(delay, timeUnit, Schedulers.newThread());
    }

    /**
     * @param tag log用的tag
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public void startCountDown(boolean callbackOnUiThread, Runnable callback) {
        this.callback = callback;
        this.callbackOnUiThread = callbackOnUiThread;
        start();
    }

    private void start() {
        if (timer != null) {
            isStop = false;
            timer.subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    timerDisposable = d;
                }

                @Override
                public void onNext(Long aLong) {
                    if (callback != null) {
                        if (callbackOnUiThread) {
                            HandlerUtils.getInstance().ui(null).post(callback);
                        } else {
                            callback.run();
                        }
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

    public void stop() {
        // Does nothing when no subscription is held or it is already disposed, so repeated calls
        // log and set isStop at most once per subscription.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            LogUtils.e(tag, "stop...");
            isStop = true;
            timerDisposable = null;
        }
    }

    public boolean isStop() {
        return isStop;
    }
}
