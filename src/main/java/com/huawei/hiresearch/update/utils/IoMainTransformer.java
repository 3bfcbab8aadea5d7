/*
 * Subscribes the upstream on RxJava's IO scheduler and delivers its results on the Android main
 * thread; it is a raw type, so it accepts any element type.
 */
package com.huawei.hiresearch.update.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class IoMainTransformer implements ObservableTransformer {

    @Override
    public final ObservableSource apply(Observable source) {
        return source
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
