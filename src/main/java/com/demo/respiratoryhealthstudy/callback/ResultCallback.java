/*
 * Generic completion callback that carries an integer result code and a typed payload.
 */
package com.demo.respiratoryhealthstudy.callback;

public interface ResultCallback<T> {
    void onResult(int resultCode, T t);
}
