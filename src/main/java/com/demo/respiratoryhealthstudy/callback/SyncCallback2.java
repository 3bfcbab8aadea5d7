/*
 * Adds a success overload that carries a typed payload alongside the inherited outcomes.
 */
package com.demo.respiratoryhealthstudy.callback;

public interface SyncCallback2<T> extends SyncCallback {
    void onSuccess(T t);
}
