/*
 * Routes Android Message traffic between the main thread, a background HandlerThread and an extra
 * huge thread, delivering every message to one caller-supplied Callback. Callers register a
 * Callback under a string key, then call ui, work or huge with that key; each makes the key's
 * Callback the single shared current one and returns the matching handler. The main handler passes
 * messages to handleMainMessage and both worker handlers pass them to handleWorkMessage of
 * whichever Callback is current when the message is processed, not when it was sent. Callbacks are
 * held only weakly, so the caller must keep its own strong reference.
 */
package com.misanix.common.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.collection.ArrayMap;

import java.lang.ref.WeakReference;

public class HandlerUtils {

    private HandlerThread mWorkThread;
    private HugeThread mHugeWorkThread;
    private AppHandler mMainHandler;
    private AppHandler mWorkHandler;
    private static final String WORK_THREAD_NAME = "HandlerUtils-Work";
    private static final String HUGE_THREAD_NAME = "HandlerUtils-Huge";
    /**
     * Key to weakly held Callback; unRegisterCallback clears the reference but keeps the entry, so
     * selecting that key again yields a cleared reference and every message then falls through
     * with false.
     */
    private ArrayMap<String, WeakReference<Callback>> mCallbackMap;
    /**
     * The one Callback all three handlers dispatch to; overwritten by each ui, work or huge call
     * whose key is registered and left as is for unknown keys, so messages sent for one key can
     * reach another key's Callback.
     */
    private WeakReference<Callback> mCallback;
    private AppHandler mHugeWorkHandler;

    public static HandlerUtils getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder idiom: the instance, and with it the work thread, is created on the first getInstance
     * call, and class initialisation makes that happen once.
     */
    private static class Holder {
        private static HandlerUtils INSTANCE = new HandlerUtils();
    }

    private class MainCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning false lets the Handler fall back to its own handleMessage, which
            // AppHandler does not override, so the message is dropped when no Callback is set or
            // it has been collected.
            if (mCallback != null) {
                Callback callback = mCallback.get();
                if (callback != null) {
                    return callback.handleMainMessage(msg);
                }
            }
            return false;
        }
    }

    private class WorkCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            if (mCallback != null) {
                Callback callback = mCallback.get();
                if (callback != null) {
                    return callback.handleWorkMessage(msg);
                }
            }
            return false;
        }
    }

    private HandlerUtils() {
        // Bound to the main looper, so handleMainMessage always runs on the UI thread.
        mMainHandler = new AppHandler(Looper.getMainLooper(), new MainCallback());

        mWorkThread = new HandlerThread(WORK_THREAD_NAME);
        // start must come before getLooper, which blocks until the new thread has prepared its
        // looper.
        mWorkThread.start();
        mWorkHandler = new AppHandler(mWorkThread.getLooper(), new WorkCallback());
        mCallbackMap = new ArrayMap<>();
    }

    public interface Callback {
        /**
         * 运行在主线程
         * @param msg Message
         * @return boolean
         */
        boolean handleMainMessage(Message msg);


        /**
         * 运行在子线程
         * @param msg Message
         * @return boolean
         */
        boolean handleWorkMessage(Message msg);
    }

    public Handler ui(String key) {
        if (mCallbackMap.containsKey(key)) {
            mCallback = mCallbackMap.get(key);
        }
        return mMainHandler;
    }

    public Handler work(String key) {
        // Rebuilds thread and handler after quitWorkThreadSafely has nulled mWorkThread, so the
        // returned handler is not tied to a quit looper.
        if (mWorkThread == null) {
            mWorkThread = new HandlerThread(WORK_THREAD_NAME);
            mWorkThread.start();
            mWorkHandler = new AppHandler(mWorkThread.getLooper(), new WorkCallback());
        }
        if (mCallbackMap.containsKey(key)) {
            mCallback = mCallbackMap.get(key);
        }
        return mWorkHandler;
    }
    public Handler huge(String key) {
        if (mHugeWorkThread == null) {
            mHugeWorkThread = new HugeThread(HUGE_THREAD_NAME);
            mHugeWorkThread.start();
            if (mHugeWorkThread.getLooper() != null) {
                // Uses WorkCallback too, so huge-thread messages reach handleWorkMessage just like
                // work-thread messages.
                mHugeWorkHandler = new AppHandler(mHugeWorkThread.getLooper(),
                        new WorkCallback());
            }
        }
        if (mCallbackMap.containsKey(key)) {
            mCallback = mCallbackMap.get(key);
        }
        return mHugeWorkHandler;
    }

    public void registerCallback(String key, Callback callback) {
        WeakReference<Callback> weakReference = new WeakReference<>(callback);
        mCallbackMap.put(key, weakReference);
    }

    public void unRegisterCallback(String key) {
        if (mCallbackMap.containsKey(key)) {
            WeakReference<Callback> callbackWeakRef = mCallbackMap.get(key);
            if (callbackWeakRef != null) {
                callbackWeakRef.clear();
            }
        }
        // Resets the current Callback whatever key it came from, so every handler drops messages
        // until the next ui, work or huge call with a registered key.
        if (mCallback != null) {
            mCallback = null;
        }
    }

    /**
     * 安全的停止huge线程
     */
    public void quitHugeThreadSafely() {
        if (mHugeWorkThread == null) {
            return;
        }
        // The field is nulled only when quitSafely returns true, which lets the next huge call
        // build a fresh thread.
        if (mHugeWorkThread.quitSafely()) {
            mHugeWorkThread = null;
        }
    }

    /**
     * 安全的停止
     */
    public void quitWorkThreadSafely() {
        if (mWorkThread == null) {
            return;
        }
        // quitSafely handles messages already due, discards later ones and returns false if the
        // thread never started; on true the next work call rebuilds the thread.
        if (mWorkThread.quitSafely()) {
            mWorkThread = null;
        }
    }

    public static class AppHandler extends Handler {

        public AppHandler(Looper looper, Handler.Callback callback) {
            super(looper, callback);
        }
    }

}
