/*
 * Chains asynchronous wearable-device steps (permission checks and requests, device discovery,
 * current-watch lookup, matched-watch listing) into one queue that runs step after step. A caller
 * calls begin(), adds steps through the fluent methods, then calls start(), which runs only the
 * first queued task. Each task makes a Wear Engine or HiWearKitManager call and feeds the result
 * to an AbsSuccessListener. That listener runs the user callback on the task engine and then polls
 * the next task. A callback returning true parks the engine thread on a latch until continueTask()
 * or quit() releases it; failures clear the queue and report through the stored ExceptionCallback
 * with the current action code.
 */
package com.demo.respiratoryhealthstudy.utils.device;

import android.os.Handler;
import android.util.Log;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.WatchFactory;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.wearengine.HiWear;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.auth.AuthCallback;
import com.huawei.wearengine.auth.AuthClient;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

/**
 * One instance keeps one queue, so steps added between begin() and start() form one transaction.
 * Both getInstance() and getNewDeviceTransaction() give instances, each with its own queues and
 * lock.
 */
public class TaskStreamDeviceTransaction implements DeviceTransaction<Watch> {
    String TAG = TaskStreamDeviceTransaction.class.getSimpleName();
    /**
     * Code of the step now running; each task sets it when it starts, and handleException passes
     * it to the exception callback (0 check, 1 request, 2 current watch, 3 watch list, 6 remote
     * list).
     */
    private int action;
    /**
     * Listener now blocked in waitTaskFinish; continueTask() releases it and sets this back to
     * null.
     */
    AbsSuccessListener currentCallback;
    private DataEngine<Watch> dataEngine;
    private TaskEngine taskEngine;
    /**
     * Steps not yet run; start() and taskFinished() poll from it, quit() empties it.
     */
    private Queue<Runnable> taskQueue;
    /**
     * Gets every added task as well; start() looks at it when keepTask is set and taskQueue is
     * empty.
     */
    private volatile Queue<Runnable> taskCacheQueue;
    private volatile boolean quitTask = false;//任务取消后，后续所有任务结束（捕捉异常的任务回调）
    /**
     * When true, begin() keeps taskCacheQueue from the previous transaction instead of clearing
     * it.
     */
    private volatile boolean keepTask = false;
    /**
     * Set only by start() when the queue has tasks, so failures before any start() reach no
     * callback.
     */
    private DeviceTransaction.ExceptionCallback exceptioncallback;
    /**
     * Guards both queues and quitTask across the caller thread, engine threads and SDK callback
     * threads.
     */
    private final Object lock = new Object();

    /**
     * Does not create the queues; begin() must run before any step is added or quit() is called,
     * or taskQueue is still null.
     */
    private TaskStreamDeviceTransaction() {
        dataEngine = DeviceHelper.getInstance().getEngine();
        taskEngine = MyTaskEngine.defaultEngine();
    }

    @Override
    public DeviceTransaction<Watch> taskOn(Handler handler) {
        // Replaces the engine for tasks and listener callbacks alike, so call it before start().
        taskEngine = MyTaskEngine.byHandler(handler);
        return this;
    }

    @Override
    public DeviceTransaction<Watch> taskOn(ExecutorService executorService) {
        taskEngine = MyTaskEngine.byExecutor(executorService);
        return this;
    }

    @Override
    public DeviceTransaction<Watch> setTag(String TAG) {
        this.TAG = TAG;
        return this;
    }

    @Override
    public DeviceTransaction<Watch> setDataEngine(DataEngine<Watch> engine) {
        // A null engine is ignored and the current one kept.
        if (engine != null) {
            this.dataEngine = engine;
        }
        return this;
    }

    @Override
    public DeviceTransaction<Watch> begin() {
        synchronized (lock) {
            if (taskQueue == null) {
                taskQueue = new LinkedList<>();
            } else if (!taskQueue.isEmpty()) {
                // removeAll with the queue itself as argument empties it, dropping steps left from
                // an earlier transaction.
                taskQueue.removeAll(taskQueue);
            }
            if (taskCacheQueue == null) {
                taskCacheQueue = new LinkedList<>();
            } else if (!keepTask) {
                //不保持上次缓存数据
                taskCacheQueue.removeAll(taskCacheQueue);
            }
            // Resets the flag so a transaction begun after quit() can advance again in
            // taskFinished.
            quitTask = false;
            return this;
        }
    }

    @Override
    public DeviceTransaction<Watch> checkPermissions(Permission[] permissions, CheckPermissionsCallback callback) {
        // Enqueues a step that asks the auth client which of the given permissions are granted and
        // hands them to the callback as a primitive boolean array in the same order.
        addTask(() -> {
            action = 0;
            AuthClient authClient = HiWear.getAuthClient(App.getAppContext());
            LogUtils.e(TAG, "checkPermissions:" + Thread.currentThread().getName());
            authClient.checkPermissions(permissions)
                    .addOnSuccessListener(new AbsSuccessListener<Boolean[]>() {
                        @Override
                        public void onTask(Boolean[] results) {
                            LogUtils.e(TAG, "checkPermissions callback:" + Thread.currentThread().getName());
                            // With no callback or an empty result, nothing waits and the listener
                            // goes straight on to the next task.
                            if (callback != null && results.length > 0) {
                                boolean result[] = new boolean[results.length];
                                for (int i = 0; i < results.length; i++) {
                                    result[i] = results[i];
                                }
                                if (callback.checkResult(result)) {//等待用户调用continueTask方法
                                    currentCallback = this;
                                    // Blocks this engine thread; the next queued task starts only
                                    // after continueTask() is called.
                                    waitTaskFinish();
                                }
                            }
                        }
                    }).addOnFailureListener(e -> {
                // quit() clears the remaining steps and releases any blocked listener before the
                // failure is reported.
                quit();
                handleException(e);
            });
        });

        return this;
    }

    @Override
    public DeviceTransaction<Watch> requestPermissions(Permission[] permissions, RequestPermissionsCallback callback) {
        // Enqueues a step that checks the permissions first and opens the request flow only if one
        // of them is missing.
        addTask(() -> {
            action = 1;
            LogUtils.e(TAG, "requestPermissions start");
            AbsSuccessListener<Permission[]> listener = getRequestPermissionsCallback(permissions, callback);
            AuthClient authClient = HiWear.getAuthClient(App.getAppContext());
            LogUtils.e(TAG, "before request checkPermissions");
            authClient.checkPermissions(permissions)
                    .addOnSuccessListener(new OnSuccessListener<Boolean[]>() {
                        @Override
                        public void onSuccess(Boolean[] booleans) {
                            // count counts leading true values and stops at the first false; for
                            // [true, true, false] it stops at 2, which is not 3, so a request
                            // follows. An empty array gives 0 == 0 and counts as all granted.
                            int count = 0;
                            for (boolean b : booleans) {
                                if (!b) {//有一个为false，就走申请权限流程
                                    break;
                                }
                                count++;
                            }
                            if (count == booleans.length) {//长度相等，代表都授权过了
                                // All were granted, so the original array goes to the listener as
                                // if the user had granted every one.
                                listener.onSuccess(permissions);
                                return;
                            }
                            LogUtils.e(TAG, "no permission,will request");
                            HiWearKitManager.getInstance().requestPermission(new HiWearKitManager.OnRequestPermissionListener() {
                                @Override
                                public void onSuccess(Permission[] permissions) {
                                    listener.onSuccess(permissions);
                                }

                                @Override
                                public void onCancel() {
                                    // A cancelled request sends null, which the listener turns
                                    // into requestResult(true, null, null).
                                    listener.onSuccess(null);
                                }

                                @Override
                                public void onError(int i) {
                                    quit();
                                    handleException(i);
                                }
                            }, permissions);
                        }
                    }).addOnFailureListener(e -> {
                quit();
                handleException(e);
            });
        });

        return this;
    }

    /**
     * Builds the listener that sorts the returned permissions into granted and missing before
     * calling the RequestPermissionsCallback.
     */
    private AbsSuccessListener<Permission[]> getRequestPermissionsCallback(final Permission[] permissions, final RequestPermissionsCallback callback) {
        return new AbsSuccessListener<Permission[]>() {
            @Override
            public void onTask(final Permission[] results) {
                if (results != null) {//无结果同意码则弹窗拒绝
                    LogUtils.e(TAG, "request -> " + permissionToPrint(permissions));
                    LogUtils.e(TAG, "result -> " + permissionToPrint(results));
                    // A full grant is judged by count alone: equal lengths take the else branch
                    // with an empty missing array.
                    if (results.length != permissions.length) {//部分同意

                        // Holds the requested permissions whose names are absent from results; for
                        // requested [A, B, C] and returned [A] it has size 2 and ends as [B, C].
                        Permission[] diffResult = new Permission[permissions.length - results.length];
                        int i = 0;
                        // collect the requested permissions that are missing from the results
                        for (Permission o : permissions) {
                            boolean granted = false;
                            for (Permission each : results) {
                                if (each.getName().equals(o.getName())) {
                                    granted = true;
                                    break;
                                }
                            }
                            // The bound check keeps writes inside the array if results carry names
                            // that were not requested, which leaves fewer free slots than missing
                            // names.
                            if (!granted && i < diffResult.length) {
                                diffResult[i] = o;
                                i++;
                            }
                        }
                        if (callback.requestResult(false, results, diffResult)) {
                            currentCallback = this;
                            waitTaskFinish();
                        }
                    } else {//全部同意
                        if (callback.requestResult(false, results, new Permission[]{})) {
                            currentCallback = this;
                            waitTaskFinish();
                        }
                    }

                } else {
                    // Here results is null, meaning the request was cancelled; the first argument
                    // true marks that case.
                    if (callback.requestResult(true, null, null)) {
                        currentCallback = this;
                        waitTaskFinish();
                    }
                }
            }
        };
    }

    @Override
    public DeviceTransaction<Watch> remoteWatchList(GetRemoteListAndConnectWatchCallback<Watch> callback) {
        return remoteWatchList(null, callback);
    }

    @Override
    public DeviceTransaction<Watch> remoteWatchList(Set<String> devices, GetRemoteListAndConnectWatchCallback<Watch> callback) {
        // Enqueues a step that lists bonded devices and returns every matched watch plus the
        // connected one.
        addTask(() -> {
            action = 6;
            String[] param;
            if (devices != null) {
                param = new String[devices.size()];
                devices.toArray(param);
            } else {
                param = new String[]{};
            }
            // The filter names are stored in the shared HiWearConfig before the query and also
            // passed to getBondDevices; no filter gives an empty array.
            HiWearConfig.devicesName = param;
            LogUtils.e(TAG, "remoteWatchList start -> " + Arrays.toString(param));
            AbsSuccessListener<List<Device>> listener = getRemoteWatchCallback(devices, callback);
            HiWearKitManager.getInstance().getAvailableDevices(new HiWearKitManager.OnAvailableDevicesListener() {
                @Override
                public void onSuccess(boolean hasDevice) {
                    LogUtils.e(TAG, "hasDevice ? " + hasDevice);
                    // Bonded devices are fetched only when the manager reports an available
                    // device; otherwise the listener gets null.
                    if (hasDevice) {
                        HiWearKitManager.getInstance().getBondDevices(new HiWearKitManager.OnGetDeviceListener() {
                            @Override
                            public void onSuccess(List<Device> result) {
                                listener.onSuccess(result);
                            }

                            @Override
                            public void onError(int i) {
                                quit();
                                handleException(i);
                            }
                        }, param);
                    } else {
                        //没有指定的设备可连接
                        listener.onSuccess(null);
                    }
                }

                @Override
                public void onError(int i) {
                    if (i == 4) {// error code 4 is reported as an empty result
                        listener.onSuccess(null);
                    } else {
                        quit();
                        handleException(i);
                    }
                }
            });
        });
        return this;
    }

    private AbsSuccessListener<List<Device>> getRemoteWatchCallback(final Set<String> devices, final GetRemoteListAndConnectWatchCallback<Watch> callback) {
        return new AbsSuccessListener<List<Device>>() {
            @Override
            public void onTask(List<Device> result) {
                // A null result (no device, or error code 4) reaches the callback as
                // getSuccess(null, null).
                if (result == null) {
                    if (callback.getSuccess(null, null)) {
                        currentCallback = this;
                        waitTaskFinish();
                    }
                    return;
                }
                List<Device> allDevices = new ArrayList<>(result);
                List<Watch> watchList = new ArrayList<>();
                Watch connectedDevice = null;
                LogUtils.e(TAG, "get devices -> " + devicesToPrint(allDevices));
                // Only devices the data engine accepts become Watch objects; others are skipped
                // entirely.
                for (Device each : allDevices) {
                    if (dataEngine.isMatch(each)) {
                        Watch watch = WatchFactory.getInstance().createWatch(each);
                        watchList.add(watch);
                        // isAppConnectDevice is true when the watch store already knows this
                        // device. If several matched devices are connected, the last one in the
                        // list wins both this flag and connectedDevice.
                        if (each.isConnected()) {
                            if (WatchHelper.getInstance().isNewWatch(watch.getDevice())) {
                                HiWearConfig.isAppConnectDevice = false;
                            } else {
                                HiWearConfig.isAppConnectDevice = true;
                            }
                            LogUtils.i(TAG, "已连接设备是否配对 2:" + HiWearConfig.isAppConnectDevice);
                            connectedDevice = watch;
                        }
                    }
                }
                if (callback.getSuccess(watchList, connectedDevice)) {
                    currentCallback = this;
                    waitTaskFinish();
                }

            }
        };
    }

    @Override
    public DeviceTransaction<Watch> currentWatch(GetWatchCallback<Watch> callback) {
        return currentWatch(null, callback);
    }

    @Override
    public DeviceTransaction<Watch> currentWatch(Set<String> devices, GetWatchCallback<Watch> callback) {
        // Enqueues a step that returns only the connected matched watch, found by the same
        // availability and bonded-device queries as remoteWatchList.
        addTask(() -> {
            action = 2;
            String[] param;
            if (devices != null) {
                param = new String[devices.size()];
                devices.toArray(param);
            } else {
                param = new String[]{};
            }

            HiWearConfig.devicesName = param;

            AbsSuccessListener<List<Device>> absSuccessListener = getCurrentWatchCallback(devices, callback);
            HiWearKitManager.getInstance().getAvailableDevices(new HiWearKitManager.OnAvailableDevicesListener() {
                @Override
                public void onSuccess(boolean hasDevice) {
                    LogUtils.e(TAG, "hasDevice ? " + hasDevice);
                    if (hasDevice) {
                        HiWearKitManager.getInstance().getBondDevices(new HiWearKitManager.OnGetDeviceListener() {
                            @Override
                            public void onSuccess(List<Device> result) {
                                LogUtils.e(TAG, "currentWatch -> onSuccess");
                                absSuccessListener.onSuccess(result);
                            }

                            @Override
                            public void onError(int i) {
                                LogUtils.e(TAG, "currentWatch -> onError");
                                quit();
                                handleException(i);
                            }
                        }, param);
                    } else {
                        //没有指定的设备可连接
                        absSuccessListener.onSuccess(null);
                    }
                }

                @Override
                public void onError(int i) {
                    LogUtils.e(TAG, "out currentWatch -> onError");
                    if (i == 4) {// error code 4 is reported as an empty result
                        absSuccessListener.onSuccess(null);
                    } else {
                        quit();
                        handleException(i);
                    }
                }
            });

        });
        return this;
    }

    private AbsSuccessListener<List<Device>> getCurrentWatchCallback(final Set<String> devices, final GetWatchCallback<Watch> callback) {
        return new AbsSuccessListener<List<Device>>() {
            @Override
            public void onTask(List<Device> result) {
                if (result != null) {
                    Watch watch = null;
                    List<Device> allDevices = new ArrayList<>(result);
                    LogUtils.e(TAG, "get devices -> " + devicesToPrint(allDevices));
                    for (Device each : allDevices) {
                        // A device must be both connected and accepted by the data engine; the
                        // first such device ends the loop.
                        if (each.isConnected() && dataEngine.isMatch(each)) {
                            watch = WatchFactory.getInstance().createWatch(each);

                            if (WatchHelper.getInstance().isNewWatch(watch.getDevice())) {
                                HiWearConfig.isAppConnectDevice = false;
                            } else {
                                HiWearConfig.isAppConnectDevice = true;
                            }

                            LogUtils.i(TAG, "已连接设备是否配对 1:" + HiWearConfig.isAppConnectDevice);

                            break;
                        }
                    }
                    // Passes null when no bonded device was connected and matched.
                    if (callback.getSuccess(watch)) {
                        currentCallback = this;
                        waitTaskFinish();
                    }
                } else {
                    if (callback.getSuccess(null)) {
                        currentCallback = this;
                        waitTaskFinish();
                    }
                }
            }
        };
    }

    @Override
    public DeviceTransaction<Watch> watchList(Set<String> devices, GetWatchCallback<List<Watch>> callback) {
        // Enqueues a step that reads the already matched watches straight from the data engine,
        // with no device query.
        addTask(() -> {
            action = 3;
            LogUtils.e(TAG, "watchList start");
            // With a null callback the task posts nothing, so taskFinished is not reached and
            // later queued tasks do not run from here.
            if (callback != null) {
                try {
                    // The result still goes through AbsSuccessListener so the callback runs on the
                    // task engine and the chain goes on to the next task.
                    new AbsSuccessListener<List<Watch>>() {
                        @Override
                        public void onTask(List<Watch> watches) {
                            if (callback.getSuccess(watches)) {
                                currentCallback = this;
                                waitTaskFinish();
                            }
                        }
                    }.onSuccess(dataEngine.getMatchWatch());
                } catch (Exception e) {
                    // A failure from getMatchWatch is reported with code 3 directly, without
                    // quit(), and the chain stops here.
                    if (exceptioncallback != null) {
                        exceptioncallback.e(3, new TransactionException(Log.getStackTraceString(e)));
                    }
                }
            }
        });
        return this;
    }

    @Override
    public void start(ExceptionCallback exceptionCallback) {
        LogUtils.codeLocation("start task");
        synchronized (lock) {
            // Only the first task is started here; every later one is started by taskFinished once
            // its predecessor's callback returns or is released.
            if (taskQueue != null && !taskQueue.isEmpty()) {
                exceptioncallback = exceptionCallback;
                Runnable task = taskQueue.poll();
                if (taskEngine != null && task != null) {
                    taskEngine.run(task);
                }
            } else {
                // With keepTask, an empty queue is an error only if the cache queue is empty too;
                // otherwise it returns silently. Both error paths report code 4 with the message
                // that the task queue is empty.
                if (keepTask) {
                    if (taskCacheQueue == null || taskCacheQueue.isEmpty()) {
                        exceptionCallback.e(4, new TransactionException("任务队列为空"));
                    }
                    return;
                }
                exceptionCallback.e(4, new TransactionException("任务队列为空"));
            }
        }
    }

    @Override
    public synchronized void quit() {
        // Empties the pending steps under the lock; quitTask goes back to false before the lock is
        // released.
        synchronized (lock) {
            quitTask = true;
            taskQueue.removeAll(taskQueue);
            quitTask = false;
        }
        // Releases a listener blocked in waitTaskFinish so its engine thread can finish; its
        // taskFinished then finds an empty queue.
        continueTask();
    }

    @Override
    public synchronized DeviceTransaction<Watch> keep(boolean keepTask) {
        this.keepTask = keepTask;
        return this;
    }

    /**
     * Call this when a callback that returned true is done with its work; the blocked step
     * finishes and the next queued task starts.
     */
    public synchronized void continueTask() {
        if (currentCallback != null) {
            currentCallback.continueTask();
            currentCallback = null;
        }
    }

    /**
     * Inner class, so it shares the outer queue, lock, engine and currentCallback. The
     * AuthCallback methods are empty.
     */
    abstract class AbsSuccessListener<T> implements OnSuccessListener<T>, AuthCallback {

        /**
         * A latch of one makes each listener instance a single-use gate: after the first release,
         * waitTaskFinish returns at once.
         */
        private final CountDownLatch countDownLatch = new CountDownLatch(1);

        public abstract void onTask(T listener);

        @Override
        public void onSuccess(T listener) {
            // onTask and taskFinished run in one runnable, so a blocking onTask holds back the
            // next task until it is released.
            taskEngine.run(() -> {
                onTask(listener);
                taskFinished();
            });
        }

        public void taskFinished() {
            LogUtils.e(TAG, "===== taskFinished =====");
            synchronized (lock) {
                // Starts at most one task per finished step, which keeps the steps strictly in
                // order.
                if (taskQueue != null && !taskQueue.isEmpty() && !quitTask) {
                    Runnable task = taskQueue.poll();
                    if (task != null) {
                        taskEngine.run(task);
                    }
                }
            }
        }

        @Override
        public void onOk(Permission[] permissions) {
        }

        @Override
        public void onCancel() {
        }

        public void waitTaskFinish() {
            LogUtils.e(TAG, "===== waitTaskFinish =====");
            try {
                // An interrupt only prints the stack trace and returns, so the flow goes on as if
                // continueTask had been called.
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * Also clears currentCallback, so the outer continueTask finds no listener to release
         * twice.
         */
        public void continueTask() {
            if (countDownLatch != null) {
                currentCallback = null;
                countDownLatch.countDown();
            }
        }
    }

    /**
     * Wear Engine exceptions keep their details through TransactionException.of; any other
     * exception becomes a generic unknown-error exception.
     */
    private void handleException(Exception e) {
        if (exceptioncallback != null) {
            if (e instanceof WearEngineException) {
                exceptioncallback.e(action, TransactionException.of((WearEngineException) e));
            } else {
                exceptioncallback.e(action, new TransactionException("未知异常"));
            }
        }
    }

    private void handleException(int code) {
        if (exceptioncallback != null) {
            // Code 16133 becomes a generic unknown-error exception; every other code goes to
            // TransactionException.of.
            if (code == 16133) {
                exceptioncallback.e(action, new TransactionException("未知异常"));
            } else {
                exceptioncallback.e(action, TransactionException.of(code));
            }
        }
    }

    /**
     * 添加任务
     */
    private synchronized void addTask(Runnable task) {
        // Each task goes into both queues: taskQueue is drained as the steps run, taskCacheQueue
        // is kept while keepTask is set.
        synchronized (lock) {
            taskQueue.add(task);
            taskCacheQueue.add(task);
        }
    }

    /**
     * The holder class creates the shared instance on first use of getInstance(), with class
     * loading doing the locking.
     */
    private static class Holder {
        private static TaskStreamDeviceTransaction INSTANCE = new TaskStreamDeviceTransaction();
    }

    public static TaskStreamDeviceTransaction getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns a separate instance whose queues and lock do not touch the shared singleton.
     */
    public static TaskStreamDeviceTransaction getNewDeviceTransaction() {
        return new TaskStreamDeviceTransaction();
    }

    /**
     * Joins the permission names in brackets, for example "[A,B]", for log output.
     */
    private String permissionToPrint(Permission[] permissions) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i = 0; i < permissions.length; i++) {
            Permission p = permissions[i];
            if (i != 0) {
                sb.append(",");
            }
            sb.append(p.getName());
        }
        return sb.append("]").toString();
    }

    /**
     * Joins each device's toString() with commas in brackets; the list is copied first and
     * iterated from the copy.
     */
    private String devicesToPrint(List<Device> list) {
        List<Device> allDevices = new ArrayList<>();
        allDevices.addAll(list);
        Iterator<Device> iterator = allDevices.iterator();
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        boolean isFirst = true;
        while (iterator.hasNext()) {
            Device device = iterator.next();
            if (!isFirst) {
                sb.append(",");
            } else {
                isFirst = false;
            }
            sb.append(device.toString());
        }
        return sb.append("]").toString();
    }
}
