/*
 * Wraps HiHealthKit queries as RxJava Observables that emit one MessageDataResponse and then
 * complete. queryData reads the KitDataSample id from a model class, turns the DataQuery into a
 * HiHealthDataQuery, runs HiHealthDataStore.execQuery when subscribed and converts the returned
 * data into a list of that model. queryByName reflectively calls a static HiHealthDataStore method
 * that takes a Context and a ResultCallback. Both paths build their responses through
 * fillResponse, where only code 0 counts as success and the message comes from ResManager by code.
 * Subclasses supply the context and appId through the constructor.
 */
package com.huawei.hiresearch.sensor.service.history;

import android.content.Context;

import com.huawei.hihealth.listener.ResultCallback;
import com.huawei.hihealthkit.HiHealthDataQuery;
import com.huawei.hihealthkit.data.store.HiHealthDataStore;
import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.utli.AnnoUtils;
import com.huawei.hiresearch.sensor.convert.DataConverter;
import com.huawei.hiresearch.sensor.convert.kit.ConverterRouter;
import com.huawei.hiresearch.sensor.convert.kit.ListConverter;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.huawei.hiresearch.sensor.service.query.DataQueryConverter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史数据查询封装类，对接HiHealthKit返回，并对数据和异常进行统一处理
 */
public abstract class BaseHistoryClient {

    /**
     * 全局上下文
     */
    protected Context context;

    /**
     * HiHealthKit 接口调用AppID
     */
    private final int appId;

    /**
     * 历史数据客户端构建方法
     *
     * @param context 上下文对象
     * @param appId   AppID
     */
    public BaseHistoryClient(Context context, int appId) {
        this.context = context;
        // appId is passed unchanged to every execQuery call made by queryData.
        this.appId = appId;
    }

    /**
     * 使用 HiHealthDataStore.execQuery 查询数据，转化数据格式为{@link MessageDataResponse}
     *
     * @param dataQuery   {@link DataQuery}数据查询对象
     * @param targetModel {@link InnerDeviceBasicData}实现类，不必赋值，用于限定方法泛型，本方法将返回data为该模型列表
     * @return 可供外部订阅的服务
     */
    protected <T extends InnerDeviceBasicData> Observable<MessageDataResponse<List<T>>> queryData(
            DataQuery dataQuery, Class<T> targetModel) {
        // A null model class, like a class lacking KitDataSample below, yields an
        // already-completed Observable with code 6703 and null data, so HiHealthKit is never
        // called.
        if (targetModel == null) {
            return Observable.just(fillResponse(null, 6703));
        }
        // 1.类注解检查，提取类型ID
        KitDataSample kitDataSample = findAnnotation(targetModel.getAnnotations(), KitDataSample.class);
        if (kitDataSample == null) {
            return Observable.just(fillResponse(null, 6703));
        }

        // 2.构造HiHealthKit 数据查询对象
        HiHealthDataQuery healthDataQuery = DataQueryConverter.toHealthQuery(kitDataSample.id(), dataQuery);
        // 3.调用HiHealthKit接口
        return Observable.create(new ObservableOnSubscribe<MessageDataResponse<List<T>>>() {
            @Override
            public void subscribe(ObservableEmitter<MessageDataResponse<List<T>>> emitter) {
                // Nothing runs until subscription; each subscriber triggers its own execQuery and
                // receives one response followed by completion, or an error.
                HiHealthDataStore.execQuery(context, healthDataQuery, appId, new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Object data) {
                        try {
                            // A result code equal to the sample type id is treated as success: for
                            // a model whose id() is 10001, a callback code of 10001 becomes 0,
                            // which fillResponse then marks as success.
                            if (resultCode == kitDataSample.id()) {
                                resultCode = 0;
                            }
                            MessageDataResponse<List<T>> messageDataResponse = fillResponse(null, resultCode);
                            // On success the payload is converted, and null data yields an empty
                            // list rather than null. On failure the data is not converted, and the
                            // ResManager message is replaced by String.valueOf(data), which is the
                            // text null when data is null.
                            if (messageDataResponse.getSuccess()) {
                                DataConverter dataConverter = selectParser(data);
                                List<T> results =
                                        dataConverter == null ? new ArrayList<>() : dataConverter.convert(data,
                                                targetModel);
                                messageDataResponse.setData(results);
                            } else {
                                messageDataResponse.setMessage(String.valueOf(data));
                            }
                            emitter.onNext(messageDataResponse);
                            emitter.onComplete();
                        } catch (Exception e) {
                            emitter.onError(e);
                        }
                    }
                });

            }
        });
    }

    /**
     * 选取数据转换器
     *
     * @param body 可接收内容
     */
    private DataConverter selectParser(Object body) {
        // Chooses by exact runtime class: an ArrayList gets ListConverter, while any other
        // non-null object, including other List implementations, goes to ConverterRouter. Null
        // returns null, which queryData turns into an empty list.
        if (body == null) {
            return null;
        }
        if (body.getClass().equals(List.class) || body.getClass().equals(ArrayList.class)) {
            return new ListConverter();
        }
        return new ConverterRouter();
    }

    /**
     * 通过方法名获取方法，包装成Observable，返回获取结果
     *
     * @param methodName 方法名
     * @return 可供外部订阅的服务
     */
    protected <T> Observable<MessageDataResponse<T>> queryByName(String methodName) {
        MessageDataResponse<T> messageDataResponse = new MessageDataResponse<>();
        try {
            // Looks up a method declared on HiHealthDataStore with parameters (Context,
            // ResultCallback); an unknown name lands in the NoSuchMethodException branch, which
            // returns an Observable of a single response with code 6701.
            Method method = HiHealthDataStore.class.getDeclaredMethod(methodName, Context.class, ResultCallback.class);
            if (method == null) {
                messageDataResponse = fillResponse(messageDataResponse, 6701);
                return Observable.just(messageDataResponse).cache();
            } else {
                return Observable.create(new ObservableOnSubscribe<MessageDataResponse<T>>() {
                    @Override
                    public void subscribe(ObservableEmitter<MessageDataResponse<T>> emitter) {
                        if (emitter == null) {
                            return;
                        }
                        ResultCallback resultCallback = new ResultCallback() {
                            @Override
                            public void onResult(int resultCode, Object data) {
                                MessageDataResponse<T> response = fillResponse(null, resultCode);
                                if (response.getSuccess()) {
                                    // Unchecked cast to T; a type mismatch shows up only where the
                                    // subscriber uses the value.
                                    response.setData((T) data);
                                }
                                emitter.onNext(response);
                                emitter.onComplete();
                            }
                        };
                        try {
                            // Invoked with a null receiver, so the named method has to be static;
                            // reflection failures, including exceptions thrown inside the method,
                            // reach the subscriber through onError.
                            method.invoke(null, context, resultCallback);
                        } catch (Exception e) {
                            emitter.onError(e);
                        }
                    }
                });
            }
        } catch (NoSuchMethodException e) {
            messageDataResponse = fillResponse(messageDataResponse, 6701);
            return Observable.just(messageDataResponse).cache();
        }
    }

    /**
     * Creates a response when none is given, then sets success to code == 0, the code as its
     * decimal string and the message from ResManager; for example, code 6703 gives success false
     * and code "6703".
     */
    private <T> MessageDataResponse<T> fillResponse(MessageDataResponse<T> response, int code) {
        if (response == null) {
            response = new MessageDataResponse<>();
        }
        response.setSuccess(code == 0);
        response.setCode(String.valueOf(code));
        response.setMessage(ResManager.getString(code));
        return response;
    }

    /**
     * 查找注解
     *
     * @param annotations     全部注解
     * @param targetAnnotation 目标注解
     * @param <E>             目标注解类型
     * @return 目标注解，如果没有则返回null
     */
    private <E> E findAnnotation(Annotation[] annotations, Class<E> targetAnnotation) {
        // Delegates to AnnoUtils.getAnno; queryData relies on a null result when the annotation is
        // absent.
        return AnnoUtils.getAnno(annotations, targetAnnotation);
    }
}
