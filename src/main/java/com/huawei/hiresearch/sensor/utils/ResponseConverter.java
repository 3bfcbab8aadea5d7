/*
 * Rebuilds a MessageDataResponse of one element type as a new response object of a target class,
 * copies the status fields, and returns it as a cached Observable.
 */
package com.huawei.hiresearch.sensor.utils;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.sensor.convert.Convertible;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ResponseConverter {
    /**
     * 将接口返回的MessageData对象转换为对应的AppMessageData
     *
     * @param originalResponse 原始response数据
     * @param typeResponse     目标类型的Class of response
     * @param <RT>             目标类型的response类型
     * @param <T>              目标类型的data类型
     * @param <IT>             原始类型的data类型
     * @return 转换后的Observable对象，可能会返回null
     */
    public static <RT extends MessageDataResponse<List<T>>, T, IT> Observable<RT> convertResponse(MessageDataResponse<List<IT>> originalResponse, Class<RT> typeResponse) {
        // Null arguments return a null Observable rather than an error Observable, so callers must
        // check for null before subscribing.
        if (originalResponse == null || typeResponse == null) {
            return null;
        }
        try {
            // The target class needs an accessible no-argument constructor. If creating the
            // instance fails, the exception reaches the catch block and is returned as an error
            // Observable.
            RT result = typeResponse.newInstance();
            result.setSuccess(originalResponse.getSuccess());
            result.setCode(originalResponse.getCode());
            result.setMessage(originalResponse.getMessage());
            // On failure only the status fields are copied and the data stays as the new instance
            // set it. On success a null data list throws inside the try and also becomes an error.
            if (result.getSuccess()) {
                List<T> newData = new ArrayList<>();
                for (IT oldData : originalResponse.getData()) {
                    // Elements that do not implement Convertible are dropped, so the new list can
                    // be shorter than the original.
                    if (oldData instanceof Convertible) {
                        newData.add(((Convertible<T>) oldData).convert());
                    }
                }
                result.setData(newData);
            }
            // cache() makes later subscribers receive the same result instead of a new one.
            return Observable.just(result).cache();

        } catch (Exception e) {
            return Observable.error(e);
        }
    }
}
