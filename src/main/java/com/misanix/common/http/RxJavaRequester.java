/*
 * Runs an OkHttp ResponseBody stream. Each body is read into a string, the stream is scheduled
 * through RxSchedulersHelper.ioToMain, failures pass through RetryWithDelay, and the result goes
 * to the observer from newObserverFor. That observer is a GeneralObserver unless a subclass
 * overrides it.
 */
package com.misanix.common.http;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

public abstract class RxJavaRequester implements Requester<Observable<ResponseBody>> {
    private static final int MAX_RETRIES = 2;
    private static final int RETRY_DELAY_MILLIS = 3000;


    @Override
    public void request(Observable<ResponseBody> obs, ResultCallback callback) {
        // The two-argument form always passes retry as true, so MAX_RETRIES 2 and
        // RETRY_DELAY_MILLIS 3000 go to RetryWithDelay.
        request(obs, callback, true);
    }

    @Override
    public void request(Observable<ResponseBody> obs, ResultCallback callback, boolean retry) {
        obs.map(new Function<ResponseBody, String>() {
            @Override
            public String apply(ResponseBody responseBody) throws Exception {
                // string() consumes the whole body into memory, so the body can be read only once.
                return responseBody.string();
            }
        }).compose(RxSchedulersHelper.<String>ioToMain())
                .retryWhen(retry ? new RetryWithDelay(MAX_RETRIES, RETRY_DELAY_MILLIS) :
                        new RetryWithDelay(0, 0))
                .subscribe(newObserverFor(callback));
    }

    /**
     * 创建一个新的订阅者，派生类可以通过覆写这个方法来重新创建。
     * 例如：自写一个不依赖于错误编码的解析类
     *
     * @param callback
     * @return
     */
    protected Observer newObserverFor(ResultCallback callback) {
        return new GeneralObserver(callback);
    }

}
