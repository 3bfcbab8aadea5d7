// Stand-in for the HMF tasks library's Task (not served); listeners run on the main thread.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<OnSuccessListener<T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();

    /** A task that is not done yet; the stand-in host ends it with setResult or setException. */
    public Task() {
    }

    public static <T> Task<T> forResult(T value) {
        Task<T> task = new Task<>();
        task.setResult(value);
        return task;
    }

    public static <T> Task<T> forException(Exception e) {
        Task<T> task = new Task<>();
        task.setException(e);
        return task;
    }

    /**
     * Any holder of the task can complete it here, and setException below works the same way; in
     * the HMF library the Task class has no such setters, and a task is completed through a
     * TaskCompletionSource instead.
     */
    public void setResult(T value) {
        finish(value, null);
    }

    public void setException(Exception e) {
        finish(null, e);
    }

    private void finish(T value, Exception e) {
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            result = value;
            exception = e;
        }
        dispatch();
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized T getResult() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        synchronized (this) {
            successListeners.add(listener);
        }
        dispatch();
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        synchronized (this) {
            failureListeners.add(listener);
        }
        dispatch();
        return this;
    }

    /** Hands the outcome to each waiting listener once, posted to the main thread. */
    private void dispatch() {
        final List<OnSuccessListener<T>> ok;
        final List<OnFailureListener> fail;
        final T value;
        final Exception e;
        synchronized (this) {
            if (!complete) {
                return;
            }
            ok = new ArrayList<>(successListeners);
            fail = new ArrayList<>(failureListeners);
            successListeners.clear();
            failureListeners.clear();
            value = result;
            e = exception;
        }
        if (ok.isEmpty() && fail.isEmpty()) {
            return;
        }
        main().post(() -> {
            if (e == null) {
                for (OnSuccessListener<T> l : ok) {
                    l.onSuccess(value);
                }
            } else {
                for (OnFailureListener l : fail) {
                    l.onFailure(e);
                }
            }
        });
    }

    /** The main-thread handler, also used by the host stand-ins for their callbacks. */
    public static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}
