/*
 * Runs Runnables on a shared cached thread pool, on one serial worker thread, or on the main
 * thread through a Handler, all reached through the eager singleton INST. Both executors are
 * created on first use; if creation throws, the error is logged and each task gets its own new
 * Thread instead.
 */
package com.misanix.common.utils;

import android.os.Handler;
import android.os.Looper;

import com.misanix.common.log.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程工具类
 */
public final class ThreadUtil {

    public static final ThreadUtil INST = new ThreadUtil();

    private ExecutorService executors;

    private ExecutorService singleExecutors;

    private ThreadUtil() {
    }

    /**
     * add Runnable
     *
     * @param r Runnable
     */
    public void excute(Runnable r) {
        ExecutorService service = getExecutorService();
        if (service != null) {
            // A cached pool reuses idle threads and adds new ones as needed, so tasks may run in
            // parallel with no order guarantee.
            service.execute(r);
        } else {
            // Reached only when pool creation failed, since executors then stays null.
            new Thread(r).start();

        }
    }

    private ExecutorService getExecutorService() {
        if (executors == null) {
            try {
                executors = Executors.newCachedThreadPool();
            } catch (Exception e) {
                LogUtils.e("create thread service error: getExecutorService");
            }
        }
        return executors;
    }

    /**
     * main thread
     *
     * @param mRunnable Runnable
     */
    public void excuteInMainThread(Runnable mRunnable) {
        // A new Handler is created on each call; the Runnable is queued, so it runs later even
        // when called from the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(mRunnable);

    }

    /**
     * single thread
     *
     * @param r Runnable
     */
    public void excuteSingle(Runnable r) {
        ExecutorService service = getSingleExecutors();
        if (service != null) {
            // The single-thread executor runs tasks one at a time in submission order.
            service.execute(r);
        } else {
            new Thread(r).start();
        }
    }

    private synchronized ExecutorService getSingleExecutors() {
        if (singleExecutors == null) {
            try {
                singleExecutors = Executors.newSingleThreadExecutor();
            } catch (Exception e) {
                LogUtils.e("create thread service error: getSingleExecutors");
            }
        }
        return singleExecutors;
    }

    /**
     * executors shutdown
     */
    public void shutdownExecutorNow() {
        if (executors != null) {
            // shutdownNow interrupts running tasks and drops queued ones; nulling the field lets
            // the next excute build a fresh pool, while the single executor is left running.
            executors.shutdownNow();
            executors = null;
        }
    }
}
