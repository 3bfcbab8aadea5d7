/*
 * Generic callback carrying either a result of type T or the error.
 */
package com.demo.respiratoryhealthstudy.model.interfaces;

public interface IDataCallback<T> {
    void onSuccess(T data);
    void onFailure(Throwable e);
}
