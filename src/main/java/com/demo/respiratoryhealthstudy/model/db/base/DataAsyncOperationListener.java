package com.demo.respiratoryhealthstudy.model.db.base;

import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;

/**
 * Hands the result of an async greenDAO operation to an {@link IDataCallback}. Insert operations
 * have no result, so their onSuccess gets null.
 */
public class DataAsyncOperationListener<T> implements AsyncOperationListener {
    private final IDataCallback<T> callback;

    public DataAsyncOperationListener(IDataCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onAsyncOperationCompleted(AsyncOperation operation) {
        if (callback == null || operation == null) {
            return;
        }
        // getResult throws for a failed operation, so the failure is checked first.
        if (operation.isFailed()) {
            callback.onFailure(operation.getThrowable());
        } else {
            callback.onSuccess((T) operation.getResult());
        }
    }
}
