// Stand-in for the research-platform SDK's IUpdateVersionFailureListener (not served).
package com.huawei.hiresearch.update.proxy.interfaces;

import com.huawei.hiresearch.update.exceptions.UpdateException;

/**
 * Told of failures, and of a check's result (0: no update, 1: update).
 */
public interface IUpdateVersionFailureListener {
    void onFailure(UpdateException e);

    default void onResult(int result) {
    }
}
