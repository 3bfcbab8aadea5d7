/*
 * Logs each update failure as an error line tagged with the class's simple name; the stored
 * context is not used, and only the exception's string form is logged.
 */
package com.huawei.hiresearch.update.proxy.handlers;

import android.content.Context;

import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.update.exceptions.UpdateException;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionFailureListener;

public class FailureLogger implements IUpdateVersionFailureListener {
    private static final String TAG = FailureLogger.class.getSimpleName();
    private Context context;

    public FailureLogger(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(UpdateException e) {
        Logger.e(TAG, "onFailuer", e.toString());
    }
}
