/*
 * Three-way outcome of a sync: success, query failure or an invalid session.
 */
package com.demo.respiratoryhealthstudy.callback;

public interface SyncCallback {
    void onSuccess();

    void onQueryFail();

    void onSessionInValid();
}
