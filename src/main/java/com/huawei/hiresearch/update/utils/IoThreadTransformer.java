/*
 * Runs both the subscription and delivery downstream on RxJava's IO scheduler, so a following map
 * also runs off the main thread.
 */
package com.huawei.hiresearch.update.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

/**
 * 访问IO线程转换器
 */
public final class IoThreadTransformer implements ObservableTransformer {

    @Override
    public final ObservableSource apply(Observable source) {
        return source.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }
}
