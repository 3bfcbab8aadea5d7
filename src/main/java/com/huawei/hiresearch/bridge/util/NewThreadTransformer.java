/*
 * Moves an Observable's subscription work and its delivery of items onto newly created threads,
 * for use with compose.
 */
package com.huawei.hiresearch.bridge.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

/**
 * Subscribes and observes the upstream on new threads.
 */
public class NewThreadTransformer<T> implements ObservableTransformer<T, T> {
    @Override
    public ObservableSource<T> apply(Observable<T> observable) {
        // A null upstream yields null rather than throwing.
        if (observable == null) {
            return null;
        }
        return observable.subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread());
    }
}
