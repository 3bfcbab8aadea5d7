/*
 * Works with retryWhen: each upstream error maps either to a timer, whose emission resubscribes,
 * or to that error, which ends the stream.
 */
package com.misanix.common.http;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * retryWhen handler: resubscribes up to maxRetries times, delayMillis apart, then passes the
 * last error on.
 */
public class RetryWithDelay implements Function<Observable<? extends Throwable>, ObservableSource<?>> {

    private final int maxRetries;
    private final int delayMillis;
    /**
     * Kept per instance and never reset, so an instance shared by several subscriptions spends one
     * retry budget.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<? extends Throwable> errors) {
        return errors.flatMap(throwable -> {
            // Pre-increment: with maxRetries 3, errors 1 to 3 retry and the 4th is passed on, so
            // there are 4 attempts in all.
            if (++retryCount <= maxRetries) {
                return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
            }
            return Observable.error(throwable);
        });
    }
}
