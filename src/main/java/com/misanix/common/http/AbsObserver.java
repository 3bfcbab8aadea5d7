/*
 * Turns each server response string from an RxJava stream into calls on a ResultCallback.
 * onSubscribe triggers the callback's onBefore. onNext parses the JSON envelope and routes it to
 * one of four abstract handlers, chosen by whether errorCode means success and whether data holds
 * something usable. onError or onComplete then trigger onAfter. Subclasses supply the handlers,
 * and a null callback turns every step into a no-op.
 */
package com.misanix.common.http;

import android.text.TextUtils;
import android.util.Log;

import com.misanix.common.log.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Obs基类，返回的errorCode ==0 代表请求成功
 */
public abstract class AbsObserver implements Observer<String> {

    private static final String ERROR_CODE = "errorCode";
    private static final int ERR_SUCCESS = 0;
    private static final String ERROR_MSG = "msg";
    private static final String DATA = "data";
    /**
     * Null is allowed. onNext then returns before any handler runs, so subclasses may assume a
     * non-null callback inside their handlers.
     */
    private ResultCallback mWeakCallback;
    protected String mTag = "";

    public AbsObserver() {
        this(null);
    }

    public AbsObserver(ResultCallback weakCallback) {
        this.mWeakCallback = weakCallback;
        // The tag is the runtime subclass's simple name, so log lines name the concrete observer.
        // An anonymous subclass gives an empty name.
        mTag = getClass().getSimpleName();
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (getCallback() != null) {
            getCallback().onBefore();
        }
    }

    protected ResultCallback getCallback() {
        return mWeakCallback;
    }

    @Override
    public void onNext(String value) {
        if (getCallback() == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(value);
            // If the text is not JSON, or errorCode or msg is missing, a JSONException is thrown
            // and the response goes to handleError. data is optional: optString yields an empty
            // string when it is absent.
            int code = jsonObject.getInt(ERROR_CODE);
            String msg = jsonObject.getString(ERROR_MSG);
            String data = jsonObject.optString(DATA);
            // Example: {"errorCode":0,"msg":"ok","data":{"id":1}} goes to handleSuccess(data). The
            // same reply with data missing or null goes to handleSuccess(0, "ok"). errorCode 403
            // with data goes to handleFailure(data, 403, msg).
            if (isSuccess(code)) {
                if (validData(data)) {
                    handleSuccess(data);
                } else {
                    handleSuccess(code, msg);
                }
            } else {
                if (validData(data)) {
                    handleFailure(data, code, msg);
                } else {
                    handleFailure(code, msg);
                }
            }
        } catch (JSONException e) {
            LogUtils.w(mTag,"onNext::"+Log.getStackTraceString(e));
            handleError();
        }
    }

    protected boolean isSuccess(int code) {
        return code == ERR_SUCCESS;
    }

    /**
     * Treats both an empty string and the literal text null as no data, because a JSON null in the
     * data field comes out of optString as that text.
     */
    protected boolean validData(String data) {
        return !TextUtils.isEmpty(data) && !data.equals("null");
    }

    @Override
    public void onError(Throwable e) {
        // Transport failures reach the callback as the generic HTTP error. onAfter is called here
        // as well because RxJava never follows onError with onComplete.
        LogUtils.w(mTag,"onError本次请求出错"+Log.getStackTraceString(e));
        ResultCallback callback = getCallback();
        if (callback != null) {
            callback.onError(BaseResponseBean.createHttpErrorMsg());
            callback.onAfter();
        }
    }

    @Override
    public void onComplete() {
        ResultCallback callback = getCallback();
        if (callback != null) {
            callback.onAfter();
        }
    }

    /**
     * 处理成功的原始data数据
     *
     * @param data
     */
    protected abstract void handleSuccess(String data);

    /**
     * 处理成功情况下，原始data数据无效的情况
     *
     * @param code
     * @param msg
     */
    protected abstract void handleSuccess(int code, String msg);

    /**
     * 处理失败情况下，原始data数据有效的情况
     *
     * @param code
     * @param msg
     */
    protected abstract void handleFailure(String data, int code, String msg);

    /**
     * 处理失败情况下，原始data数据无效的情况
     *
     * @param code
     * @param msg
     */
    protected abstract void handleFailure(int code, String msg);

    /**
     * 处理异常
     */
    protected abstract void handleError();
}
