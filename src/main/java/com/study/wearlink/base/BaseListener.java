/*
 * A generic callback pair: onSuccess takes a typed result, and onError takes an integer code.
 */
package com.study.wearlink.base;

public interface BaseListener<T> {
    void onSuccess(T t);

    void onError(int msg);
}
